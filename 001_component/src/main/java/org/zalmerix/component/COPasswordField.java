/*
 * Password field holding string settings (action name, value name, enabled method), two flags and
 * two display groups. Each change is logged, and all of them are reachable by key through the
 * NSKeyValueCoding default implementation. Setting the value group also sets the editor group, so
 * a separate editor group must be set after it.
 */
package org.zalmerix.component;

import com.webobjects.foundation.NSKeyValueCoding;

import javax.swing.JPasswordField;

public class COPasswordField extends JPasswordField implements NSKeyValueCoding {
 
	private String actionName;
	private String valueName;
	private boolean shouldRefreshImmediately;  
	private boolean supportsBackgroundColor =  false;
	private String enabledMethod;
	private CODisplayGroup displayGroupForValue, displayGroupForEditor;
	
	public COPasswordField() {
		super();
		shouldRefreshImmediately = false;
		// Starts as an empty string rather than null, so valueName() returns non-null until set
		// otherwise.
		valueName =  "";
		setFont(COConstants.defaultFont());
		Utilities.logDebugMessage("--->new COPasswordField");
	}
	
	public CODisplayGroup displayGroupForValue() {
		return displayGroupForValue;
	}
	
	public void setDisplayGroupForValue(CODisplayGroup displayGroup) {
		Utilities.logDebugMessage("--->setDisplayGroupForValue : " + displayGroup);
		if (displayGroup != null) {
			displayGroupForValue = displayGroup;
			// The editor group follows the value group; a later setDisplayGroupForEditor call can
			// make them differ.
			displayGroupForEditor = displayGroup;
		}
		else {
			displayGroupForValue = null;
			displayGroupForEditor = null;
		}
		// With null as the old value, the event is sent on every call, even when the group did not
		// change.
		firePropertyChange("displayGroupForValue", null, displayGroup);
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
	/**
	 * @param enabledMethod
	 */
	public void setEnabledMethod(String enabledMethod) {
		Utilities.logDebugMessage("--->setEnabledMethod : " + enabledMethod);
		// null, an empty string and the literal text "null" are all stored as null.
		if (enabledMethod !=  null && enabledMethod.length() > 0 && !enabledMethod.equals("null")) 			
			this.enabledMethod = enabledMethod;
		else this.enabledMethod = null;
	}

	public String actionName() {
		return actionName;
	}
	
	/**
	 * 
	 * @param actionName
	 */
	public void setActionName(String actionName) {
		Utilities.logDebugMessage("--->setActionName : " + actionName);
		this.actionName = actionName;
	}

	public String valueName() {
		return valueName;
	}
	
	public void setValueName(String aValue) {
		Utilities.logDebugMessage("--->setValueName : " + aValue);
		valueName = aValue;
	}
	
	public boolean shouldRefreshImmediately() {
		return shouldRefreshImmediately;
	}
	public void setShouldRefreshImmediately(boolean isImmediateRefresh) {
		Utilities.logDebugMessage("--->setShouldRefreshImmediately : " + isImmediateRefresh);
		shouldRefreshImmediately = isImmediateRefresh;
	}

	public boolean supportsBackgroundColor() {
		return supportsBackgroundColor;
	}
	public void setSupportsBackgroundColor(boolean hasBackgroundColor) {
		Utilities.logDebugMessage("--->setSupportsBackgroundColor : " + hasBackgroundColor);
		supportsBackgroundColor = hasBackgroundColor;
	}
	public void setSupportsBackgroundColor(Boolean hasBackgroundColor) {
		Utilities.logDebugMessage("--->setSupportsBackgroundColor : " + hasBackgroundColor);
		supportsBackgroundColor = hasBackgroundColor.booleanValue();
	}

	public String address() {
		// Example: a hash code of 255 gives the class name followed by "@ff".
		return getClass().getName()+'@'+Integer.toHexString(hashCode());
	}
	/**
	 * Key access goes through the default implementation, which resolves a key such as "valueName"
	 * to the matching accessor pair here.
	 */
	public void takeValueForKey(Object aValue, String key) {
		NSKeyValueCoding.DefaultImplementation.takeValueForKey(this, aValue, key);
	}
	public Object valueForKey(String key) {
		return NSKeyValueCoding.DefaultImplementation.valueForKey(this, key);
	}
	
}
