/*
 * Check box bound either to a value, meaning a value key read through a display group, or to an
 * action name. Setting one of the two clears the other through reset, which writes null through
 * key-value coding so the clearing setter runs too. Each change fires a property-change event so
 * that listeners see the widget's binding state. The editor display group follows the value group
 * unless it is set on its own.
 */
package org.zalmerix.component;

import com.webobjects.foundation.NSKeyValueCoding;

import javax.swing.JCheckBox;

public class COCheckbox extends JCheckBox implements NSKeyValueCoding {
	/**
	 * The setters keep at most one of actionName and valueName non-null.
	 */
	private String actionName, valueName, enabledMethod;
	/**
	 * displayGroupForEditor is set together with displayGroupForValue but may be overridden
	 * afterwards through its own setter.
	 */
	private CODisplayGroup displayGroupForValue, displayGroupForEditor;

/////////////////////////////////////////////////
    ////////////// Constructeurs
   /////////////////////////////////////////////
    public COCheckbox() {
    	super();
    	Utilities.logDebugMessage("--->new COCheckbox");
    	setHorizontalTextPosition(RIGHT);
    	setVerticalTextPosition(JCheckBox.CENTER);
    	setFont(COConstants.defaultFont());
    }

    public COCheckbox(String aTitle) {
    	super(aTitle);
    	Utilities.logDebugMessage("--->new COCheckbox, title : "+aTitle);
    	setHorizontalTextPosition(RIGHT);
    	setVerticalTextPosition(CENTER);
    	setFont(COConstants.defaultFont());
    }

//////////////////////////////////////////////////
   /////////// METHODES DE CLASSE ///////////////
 //////////////////////////////////////////////////
   ///////// Accesseurs /////////////
    public CODisplayGroup displayGroupForValue() {
		return displayGroupForValue;
	}
	/**
	 * A non-null group clears both the action and the value names, so the value key must be chosen
	 * again after the group. A null group clears only the groups and leaves the names as they
	 * were.
	 */
	public void setDisplayGroupForValue(CODisplayGroup displayGroupForValue) {
    	Utilities.logDebugMessage("--->setDisplayGroupForValue : "+displayGroupForValue);
		if (displayGroupForValue != null) {
			reset("actionName");
			reset("valueName");
			this.displayGroupForValue = displayGroupForValue;
			displayGroupForEditor = displayGroupForValue;

			// The old value is passed as null, so Swing always fires the event, even when the same
			// group is set twice.
			firePropertyChange("displayGroupForValue",null,displayGroupForValue);
		}
		else {
			this.displayGroupForValue = null;
			displayGroupForEditor = null;
			firePropertyChange("displayGroupForValue",null,this.displayGroupForValue);
			firePropertyChange("displayGroupForEditor",null,this.displayGroupForEditor);
		}
	}
	public CODisplayGroup displayGroupForEditor() {
		return displayGroupForEditor;
	}
	public void setDisplayGroupForEditor(CODisplayGroup displayGroup) {
		displayGroupForEditor = displayGroup;
	}

	public String enabledMethod() {
    	return enabledMethod;
    }
    public void setEnabledMethod(String aName) {
    	Utilities.logDebugMessage("--->setEnabledMethod : "+aName);
    	// Unlike COButton, the literal text "null" is kept here; only an empty string or
    	// COConstants.NONE becomes null.
    	if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE) ))
    		aName = null;
    	enabledMethod = aName;
    }
    public String actionName() { return actionName;}
    public void setActionName(String aName) {
    	Utilities.logDebugMessage("--->setActionName : "+aName);
    	if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE) ))
    		aName = null;

    	// Any call, even with null, clears a value name that is set, so choosing an action always
    	// drops the value binding.
    	if (valueName() != null)
			reset("valueName");

    	String oldValue = actionName;
		actionName = aName;
		firePropertyChange("actionName",oldValue,actionName);
    }

    public String valueName() { return valueName;}
    public void setValueName(String aName) {
    	Utilities.logDebugMessage("--->setValueName : "+aName);
    	if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE) ))
    		aName = null;

       	// Here too any call clears a set action name before the value name is stored.
       	if (actionName() != null)
			reset("actionName");

    	String oldValue = valueName;
		valueName = aName;
		firePropertyChange("valueName",oldValue,valueName);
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
	 * The null goes through takeValueForKey, so the setter's own clearing and events run as well.
	 * Setters that fire their own event cause the same change to be announced twice, once by the
	 * setter and once here.
	 */
	private void reset(String param) {
    	String oldValue = (String)valueForKey(param);
    	takeValueForKey(null, param);
    	firePropertyChange(param,oldValue,null);
	}
}
