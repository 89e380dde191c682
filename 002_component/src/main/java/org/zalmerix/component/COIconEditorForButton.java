package org.zalmerix.component;

import java.beans.PropertyEditorSupport;

/**
 * Editeur de propriété pour le nom de l'icone d'un COButton. Un nom vide ou "<none>" veut dire
 * pas d'icone (null).
 * 
 * @see PropertyEditorSupport
 */
public class COIconEditorForButton extends PropertyEditorSupport {

	/**
	 * Constructeur avec le bouton source.
	 * 
	 * @param source
	 *            Bouton dont l'icone est choisie.
	 */
	public COIconEditorForButton(Object source) {
		super(source);
	}

	public void setValue(Object value) {
		String nom = null;
		if (value instanceof String && ((String) value).length() > 0 && !value.equals(COConstants.NONE))
			nom = (String) value;
		super.setValue(nom);
	}

	/** Le nom de l'icone, vide sans icone. */
	public String getAsText() {
		Object nom = getValue();
		return nom == null ? "" : (String) nom;
	}

	public void setAsText(String text) {
		setValue(text);
	}

	/** Le nom entre guillemets, null sans icone. */
	public String getJavaInitializationString() {
		String nom = (String) getValue();
		if (nom == null)
			return null;
		return "\"" + nom + "\"";
	}
}
