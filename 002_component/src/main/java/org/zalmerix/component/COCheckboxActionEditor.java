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
        // A non-null action value shows the list again. Null empties it.
        hasTags = (object != null);
    }

    /**
     * Both valueName and displayGroupForValue events arrive here. Any non-empty new value,
     * including a newly set group, empties the list.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getNewValue() == null || evt.getNewValue().toString().length() == 0)
            hasTags = true;
        else
            hasTags = false;
    }
}
