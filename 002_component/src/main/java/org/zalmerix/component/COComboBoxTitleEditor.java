/*
 * Edits, in a bean property sheet, the name of the attribute a COComboBox shows as its title, held
 * as a string in attributeForTitle. The value arrives through setValue, through setAsText, or from
 * the selection panel that getCustomEditor builds, whose "valueChanged" events come back through
 * propertyChange. Each of these paths fires a property change so the sheet rereads the value. The
 * combo box given to the constructor decides, through its title or editor display group, whether
 * that panel is offered and what it lists.
 */
package org.zalmerix.component;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JPanel;

public class COComboBoxTitleEditor extends PropertyEditorSupport implements PropertyChangeListener
{

    private String attributeForTitle;
    private JPanel customEditor;
    private COComboBox comboBox;

    public COComboBoxTitleEditor(Object source)
    {
        // The source must be a COComboBox: any other object makes this cast throw
        // ClassCastException, while null leaves comboBox null and turns the custom editor off.
        comboBox = (COComboBox) source;
    }

    @Override
    public String[] getTags()
    {
        // Null means there is no fixed list of choices, so the title is typed as free text.
        return null;
    }

    @Override
    public Object getValue()
    {
        return attributeForTitle;
    }

    @Override
    public void setValue(Object value)
    {
        if (value != null)
        {
            attributeForTitle = new String((String) value);
        }
        else
        {
            attributeForTitle = null;
        }
        firePropertyChange();
    }

    @Override
    public boolean supportsCustomEditor()
    {
        if (comboBox == null)
        {
            return false;
        }
        CODisplayGroup displayGroup = comboBox.displayGroupForTitle();
        if (displayGroup == null)
        {
            displayGroup = comboBox.displayGroupForEditor();
        }
        if (displayGroup == null)
        {
            return false;
        }
        // The panel is offered only when the chosen group names an entity or has at least one key;
        // a group with no entity and an empty key array gives false.
        return (displayGroup.entityName() != null || (displayGroup.keys() != null && displayGroup.keys().length > 0));
    }

    @Override
    public Component getCustomEditor()
    {
        // A new panel is built on every call, with this editor registered as its listener. It lists
        // the group supportsCustomEditor found: the title display group, else the editor's.
        CODisplayGroup displayGroup = comboBox.displayGroupForTitle() != null ? comboBox.displayGroupForTitle() : comboBox.displayGroupForEditor();
        customEditor = new SelectionPanelForEntity(displayGroup.entityName(),
                displayGroup.keys());
        customEditor.addPropertyChangeListener("valueChanged", this);
        return customEditor;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("valueChanged"))
        {
            // setValue copies this value again and fires the change the sheet listens for.
            attributeForTitle = (String) evt.getNewValue();
            setValue(attributeForTitle);
        }
    }

    @Override
    public String getAsText()
    {
        return attributeForTitle;
    }

    @Override
    public void setAsText(String text)
    {
        // The property sheet writes the typed title to the bean on the change event.
        attributeForTitle = text;
        firePropertyChange();
    }

    @Override
    public String getJavaInitializationString()
    {
        System.out.println("getJavaInitializationString " + this.getClass() + " " + attributeForTitle);
        // A title of name gives the source literal "name"; no title gives null.
        if (attributeForTitle == null)
        {
            return "null";
        }
        return "\"" + attributeForTitle + "\"";
    }

}
