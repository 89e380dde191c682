/*
 * Combo box whose item titles come either from a fixed comma-separated list or from an attribute
 * of a display group. Its selection is bound by exactly one of an index, a title, an attribute, an
 * object or an action name. Each selection setter given a non-null name first clears the competing
 * ones through reset, and every change fires a property-change event for listeners. Each
 * display-group setter also clears the bindings that no longer fit.
 */
package org.zalmerix.component;

import com.webobjects.foundation.NSKeyValueCoding;

import javax.swing.JComboBox;

public class COComboBox extends JComboBox implements NSKeyValueCoding {

	/**
	 * These selection names compete with one another; setting one through its setter clears the
	 * others, as listed per setter below.
	 */
	private String actionName,titleAttribute,indexForSelection,titleForSelection,attributeForSelection,objectForSelection,enabledMethod;
	/**
	 * titles holds the split fixed list; titles() rebuilds it as one comma-joined string.
	 */
	private String[] titles;
	/**
	 * Each editor group is set with its matching title or selection group and can be changed on
	 * its own afterwards.
	 */
	private CODisplayGroup displayGroupForTitle, displayGroupForEditor,displayGroupForSelection,displayGroupEditorForSelection;


/////////////////////////////////////////////////
    ////////////// Constructeurs
   /////////////////////////////////////////////
    public COComboBox() {
    	super();
    	Utilities.logDebugMessage("--->new COComboBox");
    	setFont(COConstants.defaultFont());
    }


//////////////////////////////////////////////////
   /////////// METHODES DE CLASSE ///////////////
 //////////////////////////////////////////////////
   ///////// Accesseurs /////////////
    public CODisplayGroup displayGroupForTitle() {
		return displayGroupForTitle;
	}
	/**
	 * A non-null group replaces the fixed titles and drops the action binding. A null group clears
	 * both groups and titleAttribute but does not restore any fixed titles.
	 */
	public void setDisplayGroupForTitle(CODisplayGroup displayGroup) {
    	Utilities.logDebugMessage("--->setDisplayGroupForTitle : "+displayGroup);
		if (displayGroup != null) {
	    	reset("actionName");

			String ancienNoms = titles();
	    	// Only the array is cleared here; items already added to the box stay in it.
	    	titles = null;
	    	fireProperty("titles", ancienNoms, null);

	    	displayGroupForTitle = displayGroup;
			displayGroupForEditor = displayGroup;

	    	firePropertyChange("displayGroupForTitle",null,displayGroup);
		}
		else {
	    	displayGroupForTitle = null;
			displayGroupForEditor = null;
			reset("titleAttribute");
			firePropertyChange("displayGroupForTitle",null,displayGroup);
			firePropertyChange("displayGroupForEditor",null,displayGroupForEditor);

		}
	}

    public CODisplayGroup displayGroupForSelection() {
		return displayGroupForSelection;
	}
	/**
	 * A non-null group clears the action, title and index bindings; the attribute and object
	 * bindings are kept. A null group clears only the two groups.
	 */
	public void setDisplayGroupForSelection(CODisplayGroup displayGroup) {
    	Utilities.logDebugMessage("--->setDisplayGroupForSelection : "+displayGroup);
		if (displayGroup != null) {
	    	reset("actionName");
	    	reset("titleForSelection");
	    	reset("indexForSelection");
	    	displayGroupForSelection = displayGroup;
	    	displayGroupEditorForSelection = displayGroup;

	    	firePropertyChange("displayGroupForSelection",null,displayGroup);
		}
		else {
	    	displayGroupForSelection = null;
	    	displayGroupEditorForSelection = null;
			firePropertyChange("displayGroupForSelection",null,displayGroup);
			firePropertyChange("displayGroupEditorForSelection",null,displayGroupEditorForSelection);
		}
	}

	public CODisplayGroup displayGroupForEditor() {
		return displayGroupForEditor;
	}
	public void setDisplayGroupForEditor(CODisplayGroup displayGroup) {
		displayGroupForEditor = displayGroup;
	}

	public CODisplayGroup displayGroupEditorForSelection() {
		return displayGroupEditorForSelection;
	}
	public void setDisplayGroupEditorForSelection(CODisplayGroup displayGroup) {
		displayGroupEditorForSelection = displayGroup;
	}

	public String enabledMethod() {
    	return enabledMethod;
    }
    public void setEnabledMethod(String aName) {
    	Utilities.logDebugMessage("--->setEnabledMethod : "+aName);
    	if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE)))
    		aName = null;
    	String oldMethod = enabledMethod;
    	enabledMethod = aName;
    	fireProperty("enabledMethod", oldMethod, aName);
    }
    public String actionName() { return actionName;}
    public void setActionName(String aName) {
    	Utilities.logDebugMessage("--->setActionName : "+aName);
    	if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE) ))
    		aName = null;

    	// After the normalization above, a non-null name is never empty, so this tests only for a
    	// real action name. The object binding is not among those cleared.
    	if (aName != null && (aName.length() > 0)) {
    		reset("titleForSelection");
    		reset("indexForSelection");
    		reset("attributeForSelection");
    	}
    	String oldAction = actionName;
    	actionName = aName;
    	fireProperty("actionName", oldAction, aName);
    }

    // titres à afficher
    public String titleAttribute() { return titleAttribute;}
    public void setTitleAttribute(String aName) {
    	Utilities.logDebugMessage("--->setTitleAttribute : "+aName);
    	titleAttribute = aName;
    }
    // attribut en entree
    public String attributeForSelection() {
    	return attributeForSelection;
    }

    /**
     * A real attribute name clears all four other selection bindings, action included. Null clears
     * nothing and only unsets the attribute.
     */
    public void setAttributeForSelection(String aName) {
    	Utilities.logDebugMessage("--->setTitleAttribute : "+aName);
    	if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE) ))
    		aName = null;

    	if (aName != null && (aName.length() > 0)) {
    		reset("indexForSelection");
    		reset("titleForSelection");
    		reset("actionName");
    		reset("objectForSelection");
    	}
		String oldValue = attributeForSelection;
		attributeForSelection = aName;
		fireProperty("attributeForSelection",oldValue,attributeForSelection);

		attributeForSelection = aName;

    }
    // objet en entree
    public String objectForSelection() {
    	return objectForSelection;
    }

    /**
     * Same rule as for the attribute: a real name clears the index, title, action and attribute
     * bindings.
     */
    public void setObjectForSelection(String aName) {
    	Utilities.logDebugMessage("--->setObjectForSelection : "+aName);
    	if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE) ))
    		aName = null;

    	if (aName != null && (aName.length() > 0)) {
    		reset("indexForSelection");
    		reset("titleForSelection");
    		reset("actionName");
    		reset("attributeForSelection");
    	}

		String oldValue = objectForSelection;
		objectForSelection = aName;
		fireProperty("objectForSelection",oldValue,objectForSelection);

		objectForSelection = aName;

    }
    // index de l'enregistrement en entree
    public String indexForSelection() {
    	return indexForSelection;
    }
    /**
     * The index clears the attribute, title and action bindings but leaves objectForSelection as
     * it is.
     */
    public void setIndexForSelection(String aName) {
    	Utilities.logDebugMessage("--->setIndexForSelection : "+aName);
    	if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE) ))
    		aName = null;

    	if (aName != null && (aName.length() > 0)) {
    		reset("attributeForSelection");
    		reset("titleForSelection");
    		reset("actionName");
    	}

    	String oldValue = indexForSelection;
		indexForSelection = aName;
		fireProperty("indexForSelection",oldValue,indexForSelection);

    }
    // valeur de l'attribut (alternative à l'index) de l'enregistrement en entree
    public String titleForSelection() {
    	return titleForSelection;
    }
    /**
     * The title clears the attribute, index and action bindings; objectForSelection is kept here
     * too.
     */
    public void setTitleForSelection(String aName) {
    	Utilities.logDebugMessage("--->titleForSelection : "+aName);
    	if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE) ))
    		aName = null;

    	if (aName != null && (aName.length() > 0)) {
    		reset("attributeForSelection");
    		reset("indexForSelection");
    		reset("actionName");
    	}
    	String oldValue = titleForSelection;
    	titleForSelection = aName;
    	fireProperty("titleForSelection",oldValue,aName);
    }

    // titres fixes, separes par des virgules
    public String titles() {
    	if (titles == null)
    		return "";

    	String libelle="";
    	for (int i = 0; i < titles.length; i++) {
    		libelle = libelle + titles[i];
    		if (i < titles.length-1)
    			libelle = libelle + ",";
    	}
    	return libelle;
    }
    public void setTitles(String aName) {
    	Utilities.logDebugMessage("--->setTitles : "+aName);

    	String ancienNoms = titles();
    	if (aName != null) {
    		// String.split drops trailing empty parts, so "A,B," yields two items, while "" yields
    		// one empty item.
    		titles = aName.split(",");
	    	// Items are appended to whatever the box already holds.
	    	for (int i = 0; i < titles.length; i++)
	    		addItem(titles[i]);
    		}
    	else {
    		// Null is the only input that empties the box.
    		titles = null;
    		removeAllItems();
    	}
		firePropertyChange("titles",ancienNoms,titles());

    }

//////////////////////////////////////////
     ///// IMPLEMENTATION PROTOCOLE NSKEYVALUECODING /////
    /////////////////////////////////////////

    public void takeValueForKey(Object value, String key) {
    	NSKeyValueCoding.DefaultImplementation.takeValueForKey(this,value,key);
    }

    public Object valueForKey(String key) {
    	return NSKeyValueCoding.DefaultImplementation.valueForKey(this,key);
    }

	/**
	 * Writing the null through takeValueForKey runs the matching setter. In that setter null
	 * clears no other binding, so a reset does not cascade.
	 */
	private void reset(String param) {
    	String oldValue = (String)valueForKey(param);
    	takeValueForKey(null, param);
    	firePropertyChange(param,oldValue,null);
	}

	/**
	 * Forwards to Swing's firePropertyChange with the same arguments.
	 */
	private void fireProperty(String param, String ancienEtat, String etat) {
    	firePropertyChange(param,ancienEtat,etat);
	}

}
