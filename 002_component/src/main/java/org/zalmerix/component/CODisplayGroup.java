/*
 * Extends the EOF display group with properties a form designer can set: an entity name, a list of
 * keys, a delegate flag, a main-group flag and an editing context. Fetching on load starts turned
 * off. Once those properties are set, prepareDataSource turns the entity name into a distributed
 * data source bound to the editing context, creating a context when none was given.
 */
package org.zalmerix.component;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedDataSource;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

public class CODisplayGroup extends EODisplayGroup
{
    private String entityName;
    private EOEditingContext editingContext;
    private boolean hasDelegate, isMainDisplayGroupForController;

    public CODisplayGroup()
    {
        super();
        Utilities.logDebugMessage("--->new CODisplayGroup");
        setFetchesOnLoad(false);
    }

    public String entityName()
    {
        return entityName;
    }

    public void setEntityName(String entityName)
    {
        Utilities.logDebugMessage("--->setEntityName : " + entityName);
        // An empty name or COConstants.NONE means no entity.
        if (entityName != null && (entityName.length() == 0 || entityName.equals(COConstants.NONE)))
            entityName = null;
        this.entityName = entityName;
    }

    public boolean hasDelegate()
    {
        return hasDelegate;
    }

    public void setHasDelegate(boolean aBool)
    {
        Utilities.logDebugMessage("--->setHasDelegate : " + aBool);
        hasDelegate = aBool;
    }

    public boolean isMainDisplayGroupForController()
    {
        return isMainDisplayGroupForController;
    }

    public void setIsMainDisplayGroupForController(boolean aBool)
    {
        Utilities.logDebugMessage("--->isMainDisplayGroupForController : " + aBool);
        isMainDisplayGroupForController = aBool;
    }

    public Object[] keys()
    {
        // localKeys() is compared by identity with the shared NSArray.EmptyArray, so only that
        // instance reports null; any other empty NSArray gives a zero-length array.
        if (localKeys() == NSArray.EmptyArray)
        {
            return null;
        }
        return localKeys().objects();
    }

    public void setKeys(Object[] keys)
    {
        // Null and a zero-length array are treated alike and both clear the local keys.
        if (keys == null || keys.length == 0)
        {
            Utilities.logDebugMessage("--->setKeys : no key");
            setLocalKeys(null);
        }
        else
        {
            setLocalKeys(new NSArray(keys));
            Utilities.logDebugMessage("--->setKeys : " + localKeys());
        }
    }

    public EOEditingContext editingContext()
    {
        return editingContext;
    }

    public void setEditingContext(EOEditingContext editingContext)
    {
        Utilities.logDebugMessage("--->setEditingContext");
        this.editingContext = editingContext;
    }

    public void prepareDataSource()
    {
        // Without an entity name nothing is set, and the display group keeps whatever data source
        // it already had.
        if (entityName() != null)
        {
            if (editingContext() == null)
            {
                editingContext = new EOEditingContext();
            }

            setDataSource(new EODistributedDataSource(editingContext(), entityName()));
        }
    }

}
