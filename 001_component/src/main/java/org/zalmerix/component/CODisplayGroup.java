/*
 * Display group configured through setters with an entity name, local keys, an editing context and
 * two flags, none of which fetches anything by itself. prepareDataSource must be called after the
 * entity name is set. It builds a distributed data source for that entity in the group's editing
 * context, creating the context if none was given. The flags are only stored and returned here.
 */
package org.zalmerix.component;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedDataSource;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

public class CODisplayGroup extends EODisplayGroup {

	private String entityName;

	// objet a fabriquer
	private EOEditingContext editingContext;

	private boolean hasDelegate,isMainDisplayGroupForController;

	public CODisplayGroup() {
		Utilities.logDebugMessage("--->new CODisplayGroup");
		// Loading the group fetches nothing, so objects appear only after an explicit fetch on the
		// prepared data source.
		setFetchesOnLoad(false);
	}



//////////// METHODES DE CLASSE ////////////
    public String entityName() { return entityName;}
    public void setEntityName(String entity) {
    	Utilities.logDebugMessage("--->setEntityName : "+entity);
    	// An empty name or COConstants.NONE means no entity.
    	if (entity != null && (entity.length() == 0 || entity.equals(COConstants.NONE)))
    		entity = null;
    	entityName = entity;
    }

    public boolean hasDelegate() { return hasDelegate;}
    public void setHasDelegate(boolean hasOne) {
    	Utilities.logDebugMessage("--->setHasDelegate : "+hasOne);
    	hasDelegate = hasOne;
    }


    public boolean isMainDisplayGroupForController() { return isMainDisplayGroupForController;}
    public void setIsMainDisplayGroupForController(boolean bol) {
    	Utilities.logDebugMessage("--->isMainDisplayGroupForController : "+bol);
    	isMainDisplayGroupForController = bol;
    }

    /**
     * Null is returned only when localKeys() is the shared NSArray.EmptyArray instance; otherwise
     * its objects are copied into a plain array.
     */
    public Object[] keys() {
    	if (localKeys() == NSArray.EmptyArray)
    		return null;
    	else
    		return localKeys().objects();
    }
    public void setKeys(Object[] objects) {
    	// Null and a zero-length array are both passed on as null local keys.
    	if (objects == null || objects.length == 0) {
    		Utilities.logDebugMessage("--->setKeys : no key");
    		setLocalKeys(null);
    	}
    	else {
    		setLocalKeys(new NSArray(objects));
    		Utilities.logDebugMessage("--->setKeys : "+localKeys());
    	}
    }

	public EOEditingContext editingContext() {
		return editingContext;
	}
	public void setEditingContext(EOEditingContext editingContext) {
    	Utilities.logDebugMessage("--->setEditingContext");
    	this.editingContext = editingContext;
	}

	/**
	 * Does nothing while the entity name is null, so the entity must be set first.
	 */
	public void prepareDataSource() {
		if (entityName() != null) {
        	if (editingContext() == null)
        		editingContext = new EOEditingContext();
			setDataSource(new EODistributedDataSource(editingContext(),entityName()));
		}
	}

}
