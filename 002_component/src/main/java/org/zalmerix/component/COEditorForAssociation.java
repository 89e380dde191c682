package org.zalmerix.component;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;

import java.beans.PropertyEditorSupport;

import javax.swing.JComponent;

public abstract class COEditorForAssociation extends PropertyEditorSupport {
    private Object source;
    private String nomAssociation;
    /**
     * Method type passed to COController.lookForMethods, fixed by each subclass, for example
     * COConstants.ENABLING_METHOD.
     */
    private int typeAssociation;
    private COController controllerPourMethodes;

    public COEditorForAssociation(Object aSource, int typeAss) {
        super();
        source = aSource;
        typeAssociation = typeAss;
    }

    /**
     * renvoie le nom de l'association...
     */
    @Override
	public Object getValue() {
        return nomAssociation;
    }

    /**
     * attribue le nom de l'association...
     */
    @Override
	public void setValue(Object value) {
        if (value != null && value instanceof String && ((String) value).length() > 0 && !((String) value).equals("<none>")) {
            nomAssociation = new String((String) value);
        } else {
            nomAssociation = null;
        }
        firePropertyChange();
    }

    @Override
	public String[] getTags() { 
        if (source == null) {
            return new String[0];
        }

        // si le controleur n'est pas defini, on le cherche, sinon on ne va pas le chercher a chaque fois...
        if (controllerPourMethodes == null) {
            if (!(source instanceof JComponent)) {
                return new String[0];
            }
            COFrame frame = COFrame.lookForMainContainer((JComponent) source);
            if (frame == null) {
                return new String[0];
            }
            String classeControleur = frame.getControllerClassName();
            if (classeControleur == null) {
                return new String[0];
            }
            // The controller is built once, from the frame found on the first successful lookup,
            // and kept for later calls, so a later change to the frame's controller class name is
            // not seen.
            controllerPourMethodes = new COController(classeControleur);
        }

        Class classForMethod = null;
        // Only COConstants.IMAGE_ACCESSOR passes NSData.class as the object class; all other types pass null.
        if (typeAssociation == COConstants.IMAGE_ACCESSOR) {
            classForMethod = NSData.class;
        } 

        NSArray methodes = controllerPourMethodes.lookForMethods(typeAssociation, classForMethod);
        if (methodes == null || methodes.count() ==0) {
            return new String[] { "<none>" };
        }
        else {
            return Utilities.arrayFromNSArray(methodes);
        }
    }

    @Override
	public String getAsText() {
        return nomAssociation;
    }

    @Override
	public void setAsText(String text) {
        nomAssociation = text;
    }

    @Override
	public String getJavaInitializationString() {
        if (nomAssociation() == null || nomAssociation().length() <= 0 || nomAssociation().equals("<none>")) {
            return null;
        }
        return "\"" + nomAssociation() + "\"";
    }

    protected String nomAssociation() {
        return nomAssociation;
    }

    protected Object source() {
        return source;
    }

    protected COController controllerPourMethodes() {
        return controllerPourMethodes;
    }

    protected boolean propertyChanged(Object oldProperty, Object newProperty) {
        // Old null with new non-null is a change and both null is not; old non-null with new null
        // falls through to the identity test and counts as a change. Strings compare by content,
        // so "a" and new String("a") are equal, while other objects compare by identity.
        if (oldProperty == null && newProperty != null) {
            return true;
        } else if (oldProperty == null && newProperty == null) {
            return false;
        }

        if (oldProperty instanceof String && newProperty instanceof String) {
            return !((String) oldProperty).equals(newProperty);
        } else {
            return oldProperty != newProperty;
        }
    }
}
