/*
 * Extends EOTextField with stored settings for binding it: a value name, an action name, a single
 * display format, an enabled method, and refresh, localized-pattern and background flags. The date
 * and number format accessors both read and write the one fieldFormat field, so whichever is set
 * last wins. A null or empty format never clears an existing one. Setting the value display group
 * copies it into the editor group, so a distinct editor group must be set afterwards. The
 * NSKeyValueCoding methods let other code reach any of these accessors by key name.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOTextField;
import com.webobjects.foundation.NSKeyValueCoding;

import javax.swing.SwingConstants;

/**
 * Donne un comportement heritable a un EOTextField :
 *  - formats de date/nombre
 *  - enabledMethod.
 */


public class COTextField extends EOTextField implements NSKeyValueCoding {

	/**
	 * fieldFormat holds both date and number patterns; null means no format has been set yet.
	 */
	private String actionName, valueName, fieldFormat;
	private boolean shouldRefreshImmediately, patternLocalized, supportsBackgroundColor;
	private String enabledMethod;
	private CODisplayGroup displayGroupForValue;
	private CODisplayGroup displayGroupForEditor;

	public COTextField() {
		super();
		Utilities.logDebugMessage("--->new COTextField");
		// The flags start false and valueName starts empty rather than null; left alignment and
		// the default font are applied once here.
		patternLocalized = false;
		supportsBackgroundColor = false;
		shouldRefreshImmediately = false;
		fieldFormat = null;
		valueName = "";
		setHorizontalAlignment(SwingConstants.LEFT);
		setFont(COConstants.defaultFont());
	}


	public CODisplayGroup displayGroupForValue() {
		return displayGroupForValue;
	}


	public void setDisplayGroupForValue(CODisplayGroup displayGroupForValue) {
		Utilities.logDebugMessage("--->setDisplayGroupForValue : " + displayGroupForValue);
		// The value and editor groups are set together, null included, which replaces any editor
		// group chosen earlier.
		if (displayGroupForValue != null) {
			this.displayGroupForValue = displayGroupForValue;
			this.displayGroupForEditor = displayGroupForValue;
		}
		else {
			this.displayGroupForValue = null;
			this.displayGroupForEditor = null;
		}
		// A null old value keeps Component from dropping the event when the same group is set
		// twice.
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
		// Null, the empty string and the text "null" all become null, so callers can test
		// enabledMethod() against null alone.
		if (enabledMethod == null || enabledMethod.length() <= 0 || enabledMethod.equals("null"))
			this.enabledMethod = null;
		else
			this.enabledMethod = enabledMethod;
	}


	public String fieldFormat() {
		return fieldFormat;
	}


	public void setFieldFormat(String fieldFormat) {
		Utilities.logDebugMessage("--->setFieldFormat : " + fieldFormat);
		// Null or empty input is ignored: after "dd/MM/yyyy" has been set, setFieldFormat("")
		// leaves "dd/MM/yyyy" in place.
		if (fieldFormat != null && fieldFormat.length() > 0)
			this.fieldFormat = fieldFormat;
	}


	public String actionName() {
		return actionName;
	}


	public void setActionName(String actionName) {
		Utilities.logDebugMessage("--->setActionName : " + actionName);
		this.actionName = actionName;
	}


	public String valueName() {
		return valueName;
	}


	public void setValueName(String valueName) {
		Utilities.logDebugMessage("--->setValueName : " + valueName);
		this.valueName = valueName;
	}


	public String dateFieldFormat() {
		// Returns the shared format, whichever setter stored it, so this may be a number pattern.
		return fieldFormat;
	}


	public void setDateFieldFormat(String fieldFormat) {
		// Delegates so that the same null/empty rule applies; a valid date pattern also replaces
		// any number pattern.
		setFieldFormat(fieldFormat);
	}


	public String numberFieldFormat() {
		return fieldFormat;
	}


	public void setNumberFieldFormat(String fieldFormat) {
		// Shares the same field as the date setter, so a later setDateFieldFormat overwrites this
		// value.
		setFieldFormat(fieldFormat);
	}


	public boolean shouldRefreshImmediately() {
		return shouldRefreshImmediately;
	}


	public void setShouldRefreshImmediately(boolean shouldRefreshImmediately) {
		Utilities.logDebugMessage("--->setShouldRefreshImmediately : " + shouldRefreshImmediately);
		this.shouldRefreshImmediately = shouldRefreshImmediately;
	}


	public boolean isPatternLocalized() {
		return patternLocalized;
	}


	public void setPatternLocalized(boolean patternLocalized) {

		Utilities.logDebugMessage("--->setPatternLocalized : " + patternLocalized);
		this.patternLocalized = patternLocalized;
	}


	public void setPatternLocalized(Boolean patternLocalized) {

		Utilities.logDebugMessage("--->setPatternLocalized : " + patternLocalized);
		// Requires a non-null Boolean, since it is unboxed here.
		this.patternLocalized = patternLocalized.booleanValue();
	}


	public boolean supportsBackgroundColor() {
		return supportsBackgroundColor;
	}


	public void setSupportsBackgroundColor(boolean supportsBackgroundColor) {
		Utilities.logDebugMessage("--->setSupportsBackgroundColor : " + supportsBackgroundColor);
		this.supportsBackgroundColor = supportsBackgroundColor;
	}


	public void setSupportsBackgroundColor(Boolean supportsBackgroundColor) {
		// Unlike the boolean overload, this one does not log; the argument must be non-null, since
		// it is unboxed.
		this.supportsBackgroundColor = supportsBackgroundColor.booleanValue();
	}


	public String address() {
		return (getClass().getName() + '@' + Integer.toHexString(hashCode()));
	}


	public void takeValueForKey(Object valeur, String cle) {
		// Key-value coding resolves the key by reflection, so a key such as "fieldFormat" reaches
		// setFieldFormat and its empty-input rule.
		NSKeyValueCoding.DefaultImplementation.takeValueForKey(this, valeur, cle);
	}


	public Object valueForKey(String cle) {
		return NSKeyValueCoding.DefaultImplementation.valueForKey(this, cle);
	}


}
