package org.zalmerix.component;

import com.webobjects.foundation.NSKeyValueCoding;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Representation Java d'une case a cocher generique qui affiche la valeur et
 * permet d'interagir avec la valeur via une action.
 * 
 * @see JCheckBox
 * @see NSKeyValueCoding
 */
public class COCheckbox extends JCheckBox implements NSKeyValueCoding {
	/**
	 * actionName and valueName exclude each other. Setting either one, even to null, clears the
	 * other and fires a change for it.
	 */
	private String actionName;
	private String valueName;
	private String enabledMethod;
	private CODisplayGroup displayGroupForValue;
	/**
	 * This follows displayGroupForValue whenever that is set, but can also be set on its own.
	 */
	private CODisplayGroup displayGroupForEditor;

	/**
	 * Constructeur par défaut.
	 */
	public COCheckbox() {
		Utilities.logDebugMessage("--->new COCheckbox");
		// Text sits to the right of the box, vertically centred. COCheckboxBeanInfo offers both
		// positions as choices.
		setHorizontalTextPosition(SwingConstants.RIGHT);
		setVerticalTextPosition(SwingConstants.CENTER);
		setFont(COConstants.defaultFont());
	}

	/**
	 * Constructeur avec le nom de la case a cocher.
	 * 
	 * @param title
	 *            Nom de la case a cocher.
	 */
	public COCheckbox(String title) {
		super(title);
		Utilities.logDebugMessage("--->new COCheckbox, title : " + title);
		setHorizontalTextPosition(SwingConstants.RIGHT);
		setVerticalTextPosition(SwingConstants.CENTER);
		setFont(COConstants.defaultFont());
	}

	public CODisplayGroup displayGroupForValue() {
		return displayGroupForValue;
	}

	/**
	 * A new group clears both names, since they were chosen against the previous group. Null
	 * clears only the groups and keeps the names. The old value is passed as null, so the event
	 * fires even when the same group is set again.
	 */
	public void setDisplayGroupForValue(CODisplayGroup aGroup) {
		Utilities.logDebugMessage("--->setDisplayGroupForValue : " + aGroup);
		if (aGroup != null) {
			reset("actionName");
			reset("valueName");
			displayGroupForValue = aGroup;
			displayGroupForEditor = aGroup;
			firePropertyChange("displayGroupForValue", null, aGroup);
		}
		else {
			displayGroupForValue = null;
			displayGroupForEditor = null;
			firePropertyChange("displayGroupForValue", null, aGroup);
			firePropertyChange("displayGroupForEditor", null, displayGroupForEditor);
		}
	}

	public CODisplayGroup displayGroupForEditor() {
		return displayGroupForEditor;
	}

	/**
	 * Unlike setDisplayGroupForValue, this fires no change event and leaves the names untouched.
	 */
	public void setDisplayGroupForEditor(CODisplayGroup group) {
		displayGroupForEditor = group;
	}

	/**
	 * Renvoie la methode qui permet de savoir si la case doit etre active.
	 * 
	 * @return nom de la methode qui autorise la case.
	 */

	public String enabledMethod() {
		return enabledMethod;
	}

	/**
	 * Defini la methode qui permet de savoir si la case doit etre active.
	 * 
	 * @param enabledMethod
	 *            nom de la methode qui autorise la case.
	 */
	public void setEnabledMethod(String enabledMethod) {
		Utilities.logDebugMessage("--->setEnabledMethod : " + enabledMethod);
		if (enabledMethod != null && (enabledMethod.length() == 0 || enabledMethod.equals("<none>")))
			enabledMethod = null;
		this.enabledMethod = enabledMethod;
	}

	/**
	 * Renvoie le nom de l'action.
	 * 
	 * @return nom de l'action.
	 */
	public String actionName() {
		return actionName;
	}

	/**
	 * Defini le nom de l'action. Le nom de la valeur, s'il est défini, est
	 * effacé.
	 * 
	 * @param actionName
	 *            nom de l'action.
	 */
	public void setActionName(String actionName) {
		Utilities.logDebugMessage("--->setActionName : " + actionName);
		if (actionName != null && (actionName.length() == 0 || actionName.equals("<none>")))
			actionName = null;
		// valueName is cleared first, so its change event reaches listeners before the actionName
		// event.
		if (valueName() != null)
			reset("valueName");
		String oldValue = this.actionName;
		this.actionName = actionName;
		firePropertyChange("actionName", oldValue, this.actionName);
	}

	/**
	 * Renvoie le nom de la valeur à afficher.
	 * 
	 * @return nom de la valeur à afficher.
	 */
	public String valueName() {
		return valueName;
	}

	/**
	 * Defini le nom de la valeur a afficher dans la case a cocher. Le nom de
	 * l'action, s'il est défini, est effacé.
	 * 
	 * @param valueName
	 *            nom de la valeur a afficher.
	 */
	public void setValueName(String valueName) {
		Utilities.logDebugMessage("--->setValueName : " + valueName);
		if (valueName != null && (valueName.length() == 0 || valueName.equals("<none>")))
			valueName = null;
		if (actionName() != null)
			reset("actionName");
		String oldValue = this.valueName;
		this.valueName = valueName;
		firePropertyChange("valueName", oldValue, this.valueName);
	}

	/**
	 * @see NSKeyValueCoding
	 */
	public void takeValueForKey(Object valeur, java.lang.String cle) {
		NSKeyValueCoding.DefaultImplementation.takeValueForKey(this, valeur, cle);
	}

	/**
	 * @see NSKeyValueCoding
	 */
	public Object valueForKey(java.lang.String cle) {
		return NSKeyValueCoding.DefaultImplementation.valueForKey(this, cle);
	}

	/**
	 * This goes through key-value coding and then fires the change with the previous value. The
	 * property must hold a String or the cast fails.
	 */
	private void reset(String propertyName) {
		String oldValue = (String) valueForKey(propertyName);
		takeValueForKey(null, propertyName);
		firePropertyChange(propertyName, oldValue, null);
	}
}
