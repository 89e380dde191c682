package org.zalmerix.component;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Editeur de propriété pour le choix de l'action pour une case a cocher.
 * Contraint par la valeur à afficher.
 * 
 * @see PropertyEditorSupport
 */
public class COCheckboxActionEditor extends COActionEditor implements PropertyChangeListener {
    /**
     * This is true only while no value name is chosen. Otherwise getTags offers nothing, so an
     * action cannot be picked alongside a value.
     */
    private boolean hasTags;

    /**
     * Constructeur avec le bouton source.
     * 
     * @param source
     *            Source de laquelle trouver les associations possible.
     */
    public COCheckboxActionEditor(Object source) {
        super(source);
        if (source instanceof COCheckbox) {
            COCheckbox checkbox = (COCheckbox) source;
            checkbox.addPropertyChangeListener("valueName", this);
            checkbox.addPropertyChangeListener("displayGroupForValue", this);
            hasTags = (checkbox.valueName() == null);
        }
    }

    public String[] getTags() {
        if (!hasTags)
            return new String[0];
        return super.getTags();
    }

    public void setValue(Object object) {
        super.setValue(object);
        // A non-null action value shows the list again. Null shows it only while no value name is
        // chosen.
        hasTags = (object != null || (source() instanceof COCheckbox && ((COCheckbox) source()).valueName() == null));
    }

    /**
     * Both valueName and displayGroupForValue events arrive here. A non-empty new value name
     * empties the list; a group change keeps it as the checkbox's value name decides.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("displayGroupForValue"))
            hasTags = (((COCheckbox) evt.getSource()).valueName() == null);
        else if (evt.getNewValue() == null || evt.getNewValue().toString().length() == 0)
            hasTags = true;
        else
            hasTags = false;
    }
}
