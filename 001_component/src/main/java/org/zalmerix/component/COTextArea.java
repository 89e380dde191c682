/*
 * Wraps an EOTextArea so that font and tooltip settings reach the inner text component, and stores
 * binding settings that callers read back through plain accessors: a value name, an enabled
 * method, refresh and background flags, and two display groups. Font calls go to textArea()
 * whenever it exists and to the wrapper otherwise, so getFont and setFont stay consistent. Setting
 * the value display group also sets the editor group, so setDisplayGroupForEditor must be called
 * after it to choose a different one. valueForKey and takeValueForKey let key-value coding reach
 * these accessors by key name.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOTextArea;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.Font;

/**
 * Text area pour affichage d'info, permet l'hérédité du font et du widget parent.
 *
 */
public class COTextArea extends EOTextArea {

	private String valueName;
	private boolean shouldRefreshImmediately;
	private boolean supportsBackgroundColor;
	private String enabledMethod;
	private CODisplayGroup displayGroupForValue;
	private CODisplayGroup displayGroupForEditor;


	public COTextArea() {
		super();
		supportsBackgroundColor = false;
		shouldRefreshImmediately = false;
		valueName = "";
		Utilities.logDebugMessage("--->new COTextArea");
		// setFont here is the override below, so the font lands on textArea() when that already
		// exists and on the wrapper otherwise.
		setFont(COConstants.defaultFont());
		if (textArea() != null)
			textArea().setFont(COConstants.defaultFont());
	}


	public CODisplayGroup displayGroupForValue() {
		return displayGroupForValue;
	}


	public void setDisplayGroupForValue(CODisplayGroup displayGroupForValue) {
		Utilities.logDebugMessage("--->setDisplayGroupForValue : " + displayGroupForValue);
		// Both fields end up equal to the argument, null included, so any earlier editor group is
		// replaced.
		if (displayGroupForValue != null) {
			this.displayGroupForValue = displayGroupForValue;
			this.displayGroupForEditor = displayGroupForValue;
		}
		else {
			this.displayGroupForValue = null;
			this.displayGroupForEditor = null;
		}
		// The old value is given as null, so Component never drops the event as unchanged, even
		// when the same group is set twice.
		firePropertyChange("displayGroupForValue", null, displayGroupForValue);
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


	public void setEnabledMethod(String enabledMethod) {
		Utilities.logDebugMessage("--->setEnabledMethod : " + enabledMethod);
		// Null, the empty string and the literal text "null" all store null, so callers need only
		// test enabledMethod() against null; any other string is kept as given.
		if (enabledMethod == null || enabledMethod.length() <= 0 || enabledMethod.equals("null"))
			this.enabledMethod = null;
		else
			this.enabledMethod = enabledMethod;
	}


	public String valueName() {
		return valueName;
	}


	public void setValueName(String valueName) {
		Utilities.logDebugMessage("--->setValueName : " + valueName);
		this.valueName = valueName;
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
		// The argument must be non-null, since it is unboxed here with booleanValue().
		supportsBackgroundColor = hasBackgroundColor.booleanValue();
	}


	public void setToolTipText(String text) {
		Utilities.logDebugMessage("--->setToolTipText : " + text);
		super.setToolTipText(text);
		// The tip is set on both the wrapper and the inner text area, so it shows over either one.
		if (textArea() != null)
			textArea().setToolTipText(text);
	}


	public Font getFont() {
		if (textArea() != null)
			return textArea().getFont();
		else
			return super.getFont();
	}


	public void setFont(Font font) {
		Utilities.logDebugMessage("--->setFont : " + font);
		if (textArea() != null)
			textArea().setFont(font);
		else
			super.setFont(font);
	}


	public String address() {
		// Builds the class name plus the hexadecimal hashCode; for example, a hash of 255 gives
		// the class name followed by "@ff".
		return (getClass().getName() + '@' + Integer.toHexString(hashCode()));
	}


	public void takeValueForKey(Object valeur, String cle) {
		// Resolves the key by reflection against this object's accessors; for example, the key
		// "valueName" reaches setValueName() here and valueName() in valueForKey.
		NSKeyValueCoding.DefaultImplementation.takeValueForKey(this, valeur, cle);
	}


	public Object valueForKey(String cle) {
		return NSKeyValueCoding.DefaultImplementation.valueForKey(this, cle);
	}
}
