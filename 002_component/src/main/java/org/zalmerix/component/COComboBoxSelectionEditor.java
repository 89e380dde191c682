package org.zalmerix.component;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Editeur d'une selection de COComboBox : il suit le display group de selection de la combo et
 * previent la feuille de proprietes quand il change.
 */
public class COComboBoxSelectionEditor extends COEditorForAssociation implements PropertyChangeListener {

	public COComboBoxSelectionEditor(Object source, int type) {
		super(source, type);
		if (source instanceof COComboBox)
			((COComboBox) source).addPropertyChangeListener("displayGroupForSelection", this);
	}

	/** Sur un vrai changement, la feuille de proprietes est rafraichie. */
	public void propertyChange(PropertyChangeEvent evt) {
		if (propertyChanged(evt.getOldValue(), evt.getNewValue()))
			firePropertyChange();
	}
}
