package org.zalmerix.component;

import java.beans.PropertyEditorSupport;

/**
 * Editeur de propriété pour les colonnes d'une table. Chaque colonne est un
 * tableau de valeurs ; la méthode <code>getAsText</code> renvoie les colonnes
 * sous la forme <code>{{...},{...}}</code>.
 * 
 * @see PropertyEditorSupport
 */
public class COColumnsEditor extends PropertyEditorSupport {
	/**
	 * Each element must itself be an Object[], or the text and initialization builders throw
	 * ClassCastException.
	 */
	private Object columns[];

	public COColumnsEditor() {
	}

	public COColumnsEditor(Object source) {
		super(source);
		if (source instanceof COTable)
			columns = ((COTable) source).columns();
	}

	public void setValue(Object value) {
		// Values that are not Object[] are ignored, and the previous columns stay.
		if (value instanceof Object[])
			columns = (Object[]) value;
	}

	public Object getValue() {
		return columns();
	}

	/**
	 * Renvoie les attributs de colonnes sous forme de chaine de caractere :
	 * chaque colonne entre accolades, séparées par des virgules.
	 * 
	 * @return chaine de caractere des attributs de colonne, vide s'il n'y a
	 *         pas de colonne.
	 */
	public String getAsText() {
		// For example, {{"a",1},{"b",null}} gives {{"a",new Integer(1)},{"b",null}}. Null or an
		// empty array gives empty text.
		Object objects[] = columns();
		if (objects == null || objects.length == 0)
			return "";
		String result = "{";
		for (int i = 0; i < objects.length; i++) {
			Object column[] = (Object[]) objects[i];
			result += "{" + arrayAsString(column) + "}";
			if (i < objects.length - 1)
				result += ",";
		}
		result += "}";
		return result;
	}

	/**
	 * Ne fait rien : les colonnes ne sont pas éditables sous forme de chaine de
	 * caractere.
	 */
	public void setAsText(String s) {
	}

	public boolean supportsCustomEditor() {
		return false;
	}

	/**
	 * Donne le code Java d'initialisation des colonnes, sous la forme
	 * 
	 * <PRE>
	 * <CODE>&nbsp;&nbsp;</CODE>new Object[] {{ "valeur", new Integer(1), ...}}
	 * </PRE>
	 */
	public String getJavaInitializationString() {
		Object objects[] = columns();
		// Unlike getAsText, an empty array yields "new Object[][] {}". Only null yields empty
		// text.
		if (objects == null)
			return "";
		String result = "new Object[][] {";
		for (int i = 0; i < objects.length; i++) {
			Object column[] = (Object[]) objects[i];
			result += "{" + arrayAsString(column) + "}";
			if (i < objects.length - 1)
				result += ",";
		}
		result += "}";
		return result;
	}

	private String arrayAsString(Object array[]) {
		if (array == null)
			return "";
		String result = "";
		for (int i = 0; i < array.length; i++) {
			Object obj = array[i];
			// Null is written as the literal null, and a String as a literal with its backslashes
			// and quotes escaped. Any value that is not a String is written as new Integer(...)
			// from its toString, so such values must be integers for the generated code to compile.
			if (obj == null)
				result += obj;
			else if (obj instanceof String)
				result += "\"" + ((String) obj).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			else
				result += "new Integer(" + obj.toString() + ")";
			if (i < array.length - 1)
				result += ",";
		}
		return result;
	}

	private Object[] columns() {
		return columns;
	}
}
