package org.zalmerix.component;

import java.awt.Font;

public class COConstants {

	/**
	 * Marker that the setters treat the same as an empty name, as no value.
	 */
	public static final String NONE = "<none>";

	/**
	 * Built on first use. Components take the font when constructed, so a change only affects
	 * those created after it.
	 */
	private static Font defaultFont = null;
	
	// types de methodes recherchees
	public static final int ACCESSORS = 0;
	public static final int BOOLEAN_ACCESSOR = 1;                // boolean seulement
	public static final int INTEGER_ACCESSOR = 2;                // integer seulement
	public static final int STRING_ACCESSOR = 3;                // accesseurs aux attributs String seulement
	public static final int TEXT_ACCESSOR = 4;                        // accesseurs aux attributs TEXT seulement
	public static final int OBJECT_ACCESSOR = 5;                // accesseurs aux attributs ou relations de l'objet courant
	public static final int IMAGE_ACCESSOR = 8;
	
	
	public static final int ACTIONS = 6;
	public static final int ENABLING_METHOD = 7;

	
	// la police par defaut pour les composants
    public static Font defaultFont() {
    	// Setting the font to null makes the next call rebuild Helvetica plain 12.
    	if (defaultFont == null)
    		defaultFont = new Font("Helvetica", Font.PLAIN, 12);
    	return defaultFont;
    }
    public static void setDefaultFont(Font font) {
    	defaultFont = font;
    }

}
