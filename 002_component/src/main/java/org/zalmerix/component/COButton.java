package org.zalmerix.component;

import com.webobjects.eoapplication.EOUserInterfaceParameters;
import com.webobjects.foundation.NSKeyValueCoding;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Représentation Java d'un bouton générique.
 * 
 * @see JButton
 */

public class COButton extends JButton implements NSKeyValueCoding {
	private String actionName;
	private String iconName;
	private String enabledMethod;

	/**
	 * Constructeur par défaut.
	 */
	public COButton() {

		Utilities.logDebugMessage("--->new COButton");
		setFont(COConstants.defaultFont());
	}

	/**
	 * Constructeur avec le nom du bouton.
	 * 
	 * @param title
	 *            Nom du bouton.
	 */
	public COButton(String title) {
		super(title);
		Utilities.logDebugMessage("--->new COButton, title : " + title);
		setFont(COConstants.defaultFont());
	}

	/**
	 * Renvoie la methode qui permet de savoir si le bouton doit etre actif.
	 * 
	 * @return nom de la methode qui autorise le bouton.
	 */
	public String enabledMethod() {
		return enabledMethod;
	}

	/**
	 * Defini la methode qui permet de savoir si le bouton doit etre actif.
	 * 
	 * @param enabledMethod
	 *            nom de la methode qui autorise le bouton.
	 */
	public void setEnabledMethod(String enabledMethod) {
		Utilities.logDebugMessage("--->setEnabledMethod : " + enabledMethod);
		if (enabledMethod == null || enabledMethod.length() <= 0 || enabledMethod.equals("null"))
			enabledMethod = null;
		this.enabledMethod = enabledMethod;
	}

	/**
	 * Renvoie le nom de l'icône du bouton.
	 * 
	 * @return nom de l'icône.
	 */
	public String iconName() {

		return iconName;
	}

	/**
	 * Defini le nom de l'icône du bouton.
	 * 
	 * @param iconName
	 *            nom de l'icône a utiliser pour ce bouton.
	 */

	public void setIconName(String iconName) {
		Utilities.logDebugMessage("--->setIconName : " + iconName);
		if (iconName == null || iconName.length() <= 0 || iconName.equals("<none>"))
			iconName = null;
		this.iconName = iconName;
	}

	/**
	 * Renvoie l'icone du bouton.
	 * 
	 * @return icone du bouton.
	 */
	public Icon getIcon() {

		// The localized icon is looked up by bare name, with no directories and no extension:
		// "img/ok.png" gives "ok". A leading dot of the file name, or a dot in a directory, is not
		// taken as an extension. If no localized icon is found, the full name is loaded as a
		// resource.
		if (iconName() == null)
			return null;
		String name = iconName();
		int index = iconName().lastIndexOf(".");
		if (index > iconName().lastIndexOf("/") + 1)
			name = iconName().substring(0, index);
		index = name.lastIndexOf("/");
		if (index >= 0)
			name = name.substring(index + 1);
		Icon icon = EOUserInterfaceParameters.localizedIcon(name);
		if (icon == null) {
			// The leading slash makes the path absolute on the classpath instead of relative to
			// this class's package.
			URL path = getClass().getResource("/" + iconName());
			if (path != null)
				icon = new ImageIcon(path);
		}
		return icon;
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
	 * Defini le nom de l'action.
	 * 
	 * @param actionName
	 *            nom de l'action.
	 */
	public void setActionName(String actionName) {
		Utilities.logDebugMessage("--->setActionName : " + actionName);
		this.actionName = actionName;
	}

	/**
	 * @see NSKeyValueCoding
	 */
	public void takeValueForKey(Object valeur, String cle) {
		NSKeyValueCoding.DefaultImplementation.takeValueForKey(this, valeur, cle);
	}

	/**
	 * @see NSKeyValueCoding
	 */
	public Object valueForKey(java.lang.String cle) {
		return NSKeyValueCoding.DefaultImplementation.valueForKey(this, cle);
	}

}
