package org.zalmerix.component;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Editeur de propriété pour le choix du nom de la valeur a afficher pour une
 * case a cocher. Permet de choisir parmi les attributs de type boolean. Si une
 * action a été nommée alors seul <code>&lt;none&gt;</code> est proposé.
 * 
 * @see PropertyEditorSupport
 */
public class COCheckboxValueEditor extends COEditorForAssociation implements PropertyChangeListener {
	private COCheckbox checkbox;
	private boolean hasTags;

	/**
	 * Constructeur avec la case a cocher comme source.
	 * 
	 * @param source
	 *            Source de laquelle trouver les attributs possible.
	 */
	public COCheckboxValueEditor(Object source) {
		// COConstants.BOOLEAN_ACCESSOR goes to COEditorForAssociation. source() must be a COCheckbox, or the
		// cast fails.
		super(source, COConstants.BOOLEAN_ACCESSOR);
		checkbox = (COCheckbox) source();
		checkbox.addPropertyChangeListener("actionName", this);
		checkbox.addPropertyChangeListener("displayGroupForValue", this);
		hasTags = true;
	}

	/**
	 * Here checkbox stays null, so getTags returns an empty array.
	 */
	public COCheckboxValueEditor() {
		super(null, COConstants.BOOLEAN_ACCESSOR);
	}

	public String[] getTags() {
		if (!hasTags)
			return new String[] { "<none>" };
		if (checkbox == null)
			return new String[0];
		// The lookup order is the value group, then the editor group, then the parent's list. An
		// entity name gives its boolean attribute names; otherwise the group's keys are used as
		// text.
		CODisplayGroup group = checkbox.displayGroupForValue();
		if (group == null)
			group = checkbox.displayGroupForEditor();
		if (group == null)
			return super.getTags();
		if (group.entityName() != null)
			return ModelHelper.booleanAttributesNamesForEntityNamed(group.entityName());
		else if (group.keys() != null && group.keys().length > 0) {
			Object keys[] = group.keys();
			String result[] = new String[keys.length];
			for (int i = 0; i < group.keys().length; i++)
				result[i] = keys[i].toString();
			return result;
		}
		else
			return super.getTags();
	}

	public void setValue(Object object) {
		super.setValue(object);
		hasTags = true;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("actionName") && propertyChanged(evt.getOldValue(), evt.getNewValue())) {
			if (evt.getNewValue() == null || evt.getNewValue().toString().length() == 0)
				hasTags = true;
			else
				hasTags = false;
		}
		else if (evt.getPropertyName().equals("displayGroupForValue")) {
			// A newly chosen or cleared display group always shows the full list again.
			hasTags = true;
		}
	}
}
