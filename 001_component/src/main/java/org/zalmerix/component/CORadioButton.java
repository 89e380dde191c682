/*
 * Radio button with the default font that stores an optional action name and enabled-method name,
 * turns placeholder values into null, and exposes both by key through the NSKeyValueCoding default
 * implementation.
 */
package org.zalmerix.component;

import com.webobjects.foundation.NSKeyValueCoding;

import javax.swing.JRadioButton;

public class CORadioButton extends JRadioButton implements NSKeyValueCoding {

	private String actionName;
	private String enabledMethod;	

	public CORadioButton() {
		super();
		Utilities.logDebugMessage("--->new CORadioButton");
		setFont(COConstants.defaultFont());
	}
	/**
	 * @param title
	 */
	public CORadioButton(String title) {
		super(title);
		Utilities.logDebugMessage("--->new CORadioButton, title : " + title);
		// The font is set in this constructor as well, so both constructors give the same look.
		setFont(COConstants.defaultFont());
	}

	public String enabledMethod() {
		return enabledMethod;
	}
	/**
	 * @param enabledMethod
	 */
	public void setEnabledMethod(String enabledMethod) {
		Utilities.logDebugMessage("--->setEnabledMethod : " + enabledMethod);
		// Empty text and the literal "null" count as no method, as does null.
		if (enabledMethod !=  null && enabledMethod.length() > 0 && !enabledMethod.equals("null")) 			
			this.enabledMethod = enabledMethod;
		else this.enabledMethod = null;
	}

	public String actionName() {
		return actionName;
	}
	/**
	 * @param actionName
	 */
	public void setActionName(String actionName) {
		Utilities.logDebugMessage("--->setActionName : " + actionName);
		if (actionName != null && (actionName.length() == 0 || actionName.equals("<none>"))) actionName = null;
		this.actionName = actionName;
	}

	/* (non-Javadoc)
	 * @see com.webobjects.foundation.NSKeyValueCoding#takeValueForKey(java.lang.Object, java.lang.String)
	 */
	public void takeValueForKey(Object aValue, String key) {
		NSKeyValueCoding.DefaultImplementation.takeValueForKey(this, aValue, key);
	}
	/* (non-Javadoc)
	 * @see com.webobjects.foundation.NSKeyValueCoding#valueForKey(java.lang.String)
	 */
	public Object valueForKey(String key) {
		return NSKeyValueCoding.DefaultImplementation.valueForKey(this, key);
	}



}
