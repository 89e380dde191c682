package org.zalmerix.component;

import java.awt.Font;
import java.beans.PropertyEditorSupport;

/**
 * Editeur de propriété pour une police. Le texte est de la forme que lit Font.decode, par exemple
 * "Helvetica-BOLD-12".
 * 
 * @see PropertyEditorSupport
 */
public class FontEditor extends PropertyEditorSupport {

	/**
	 * Constructeur sans source.
	 */
	public FontEditor() {
		super();
	}

	/** Nom-STYLE-taille, null sans police. */
	public String getAsText() {
		Font police = (Font) getValue();
		if (police == null)
			return null;
		return police.getName() + "-" + styleName(police.getStyle()) + "-" + police.getSize();
	}

	/** Un texte vide enleve la police. */
	public void setAsText(String text) {
		if (text == null || text.trim().length() == 0)
			setValue(null);
		else
			setValue(Font.decode(text.trim()));
	}

	/** Par exemple new java.awt.Font("Helvetica", java.awt.Font.BOLD, 12). */
	public String getJavaInitializationString() {
		Font police = (Font) getValue();
		if (police == null)
			return "null";
		return "new java.awt.Font(\"" + police.getName() + "\", " + styleConstant(police.getStyle()) + ", " + police.getSize() + ")";
	}

	// noms de style compris par Font.decode
	private static String styleName(int style) {
		if ((style & Font.BOLD) != 0 && (style & Font.ITALIC) != 0)
			return "BOLDITALIC";
		if ((style & Font.BOLD) != 0)
			return "BOLD";
		if ((style & Font.ITALIC) != 0)
			return "ITALIC";
		return "PLAIN";
	}

	private static String styleConstant(int style) {
		if ((style & Font.BOLD) != 0 && (style & Font.ITALIC) != 0)
			return "java.awt.Font.BOLD | java.awt.Font.ITALIC";
		if ((style & Font.BOLD) != 0)
			return "java.awt.Font.BOLD";
		if ((style & Font.ITALIC) != 0)
			return "java.awt.Font.ITALIC";
		return "java.awt.Font.PLAIN";
	}
}
