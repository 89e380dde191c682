package org.zalmerix.component;

import java.beans.PropertyChangeEvent;

public class COComboBoxTitleSelectionEditor extends COComboBoxSelectionEditor
{
    /** Ajout pour permettre la selection <none> */
    private boolean noSelectionIndexDefined;

    public COComboBoxTitleSelectionEditor(Object source)
    {
        // The combo box's "indexForSelection" changes are watched so the tag list follows them.
        super(source, COConstants.STRING_ACCESSOR);
        if (source instanceof COComboBox)
        {
            COComboBox combo = (COComboBox) source;

            combo.addPropertyChangeListener("indexForSelection", this);
            // The flag is true when the combo box has no index for selection, whether null or
            // empty.
            noSelectionIndexDefined = combo.indexForSelection() == null
                    || combo.indexForSelection().length() == 0;
        }
    }

    @Override
    public String[] getTags()
    {
        if (noSelectionIndexDefined)
        {
            return super.getTags();
        }
        String[] elements = new String[1];
        elements[0] = "<none>";
        return elements;
    }

    @Override
    public void setValue(Object value)
    {
        super.setValue(value);
        // A title clears the combo box's index; no title (null, empty or <none>) says nothing of
        // the index, so the flag then keeps what the constructor and the listener found.
        if (nomAssociation() != null)
            noSelectionIndexDefined = true;
    }

    /**
     * Ecoute les changements de parametres de la combox, si il y a changement du
     * DG ou de la key de suiv on previent l'inspector par une notification.
     *
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Events whose old and new values are equal are ignored.
        if (propertyChanged(evt.getOldValue(), evt.getNewValue()))
        {
            if (evt.getPropertyName().equals("indexForSelection"))
            {
                // This event is handled here and not passed to the superclass.
                noSelectionIndexDefined = (evt.getNewValue() == null || evt.getNewValue().toString()
                        .length() == 0);
                firePropertyChange();
            }
            else
            {
                super.propertyChange(evt);
            }
        }
    }
}
