/*
 * Edits a CODisplayGroup's key array in a property sheet, holding it in localValues. The keys come
 * from the display group given to the constructor, from setValue, or from the
 * PanelForDisplayGroupKeys that getCustomEditor opens. That panel's "localKeysChanged" event is
 * passed through setValue and then announced with firePropertyChange. getAsText and
 * getJavaInitializationString turn the array into display text and into Java source.
 */
package org.zalmerix.component;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JPanel;

public class CODisplayGroupKeyEditor extends PropertyEditorSupport implements PropertyChangeListener {

    private Object[] localValues;
    private JPanel customEditor;
    private CODisplayGroup source;

    public CODisplayGroupKeyEditor(Object aSource) {
        super(aSource);
        if (aSource instanceof CODisplayGroup) {
            source = (CODisplayGroup) aSource;
            localValues = source.keys();
        }
    }

    public CODisplayGroupKeyEditor() {
        super();
    }

    @Override
	public boolean supportsCustomEditor() {
        return true;
    }

    @Override
	public Component getCustomEditor() {
        customEditor = new PanelForDisplayGroupKeys(localValues, true);
        customEditor.addPropertyChangeListener("localKeysChanged", this);
        return customEditor;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("localKeysChanged")) {
            setValue(evt.getNewValue());
            firePropertyChange();
        }
    }

    @Override
	public Object getValue() {
        if (localValues == null) {
            return null;
        }
        return localValues;
    }

    @Override
	public void setValue(Object value) {
        if (value == null) {
            localValues = null;
        } else { 
            // A non-null value that is not an Object[] is ignored, and the previous keys stay.
            if (value instanceof Object[]) {
                localValues = (Object[]) value;
            }
        }
    }

    @Override
	public String getAsText() {
        // Keys id and name give {"id","name"}; null or an empty array gives null.
        if (localValues != null && localValues.length != 0) {
            String text = "{";
            for (int i = 0; i < localValues.length; i++) {
                String key = (String) localValues[i];
                text += "\"" + key + "\"";
                if (i < localValues.length-1) {
                    text += ",";
                }
            }
            text += "}";
            return text;
        }
        return null;
    }

    @Override
	public String getJavaInitializationString() {
        // No keys give an empty string, keys id and name give new Object[] {"id","name"}, and an
        // empty array gives new Object[] {}.
        if (localValues == null) {
            return "";
        }
        String text = "new Object[] {";
        for (int i = 0; i < localValues.length; i++) {
            Object object = localValues[i];
            text += "\"" + object.toString() + "\"";
            if (i < localValues.length-1) {
                text += ",";
            }
        }
        text += "}";
        return text;
    }

}
