/*
 * Modal dialog that wraps a caller-supplied selection panel and reports the chosen attribute path
 * to its own property-change listeners. The panel signals choices through "valueChanged" and
 * "keyChanged" events, and selectValue turns them into pathSelected and the OK button's state.
 * Pressing OK fires UPDATE_ATTRIBUTE with that path. Either button then disposes the dialog, and
 * the window's close box does nothing.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOViewLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class DialogForAttributeSelection extends JDialog implements PropertyChangeListener, ActionListener {

    private JButton okButton;
    private String pathSelected;
    private final static String TITLE = "Attribute Selection";

    public final static String UPDATE_ATTRIBUTE =     "AttributeChanged";
    public DialogForAttributeSelection(JDialog dialog, JPanel mainComponent) {
        super(dialog, TITLE, true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JPanel contentPane = new JPanel(new EOViewLayout());
        contentPane.setSize(new Dimension(500, 400));
        
        // The panel is 12 pixels narrower and 54 pixels shorter than the 500x400 pane, which
        // leaves the bottom strip free for the buttons at y 356.
        mainComponent.setSize(new Dimension(500 - 12, 400 - 54));
        GraphicsUtility.addComponentToPanel(mainComponent, contentPane);
        GraphicsUtility.addComponentToPanel(GraphicsUtility.makeButtonNoFontWithActionListener("Cancel", 312, 360 - 4, 82, 32, this), contentPane);
        // OK sits at x 406: Cancel's x of 312, plus its width of 82, plus a 12-pixel gap. OK
        // starts disabled until a value is selected.
        okButton = GraphicsUtility.makeButtonNoFontWithActionListener("OK", 312 + 94, 360 - 4, 82, 32, this);
        okButton.setEnabled(false);
        GraphicsUtility.addComponentToPanel(okButton, contentPane);
        getContentPane().add(contentPane);
        setLocationRelativeTo(dialog);
        mainComponent.addPropertyChangeListener("valueChanged", this);
        mainComponent.addPropertyChangeListener("keyChanged", this);
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == okButton) {
        	firePropertyChange(UPDATE_ATTRIBUTE,null,pathSelected);
        }
        this.dispose();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if(evt.getPropertyName().equals("valueChanged")) {
            // A null value (a relationship node) clears the selection; other non-String values
            // are ignored.
            if(evt.getNewValue() == null || evt.getNewValue() instanceof String) {
                selectValue((String)evt.getNewValue());
        }}
        else if(evt.getPropertyName().equals("keyChanged")) {
            // The value of a key event must be a String or null, because it is cast here without a
            // type check.
            selectValue((String)evt.getNewValue());
    }}
    
    private void selectValue(String value){
    	pathSelected = value;
    	// OK is enabled only while a value is selected.
    	okButton.setEnabled(pathSelected != null);
    
    }
}
