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

/**
 * Cette classe reçoit une Vue et l'affiche dans un JDialog
 */

public class DialogForAttributeSelection extends JDialog implements PropertyChangeListener, ActionListener {

	private JButton okButton;
	private String pathSelected;
	
	private static final String TITLE = "Attribute Selection";
	/** Notification Action envoyee lors d'une selection d'attribut */
	public static final String UPDATE_ATTRIBUTE ="AttributeChanged";

	public DialogForAttributeSelection(JDialog parent, JPanel mainComponent) {
		super(parent, TITLE, true);

		// Closing from the window frame does nothing, so the dialog closes only through OK or
		// Cancel.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		JPanel contentPane = new JPanel(new EOViewLayout());
		contentPane.setSize(new Dimension(500, 400));
		
		mainComponent.setSize(new Dimension(488, 346));
		GraphicsUtility.addComponentToPanel(mainComponent, contentPane);
		
		final JButton cancelButton = GraphicsUtility.makeButtonNoFontWithActionListener("Cancel", 312, 356, 82, 32, this);
		GraphicsUtility.addComponentToPanel(cancelButton, contentPane);

		okButton = GraphicsUtility.makeButtonNoFontWithActionListener("OK", 406, 356, 82, 32, this);
		// OK stays disabled until the selection component reports a non-null path.
		okButton.setEnabled(false);
		
		GraphicsUtility.addComponentToPanel(okButton, contentPane);

		getContentPane().add(contentPane);
        
        this.setLocationRelativeTo(parent);
        mainComponent.addPropertyChangeListener("valueChanged",this);
        mainComponent.addPropertyChangeListener("keyChanged",this);
		pack();
	}

	public void actionPerformed(ActionEvent e) { 	        
        if (e.getSource() == okButton) {
        	// Only OK notifies listeners. The old value is null, so the event fires even when the
        	// same path is picked again.
        	firePropertyChange(UPDATE_ATTRIBUTE, null, pathSelected);        	
        }

        // Both OK and Cancel close the dialog.
        dispose();
	}

	/** Observe les notifications du Composant de selection pour recuperer le keyPath selectionne */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("valueChanged")) {
			// For valueChanged, a null value (a relationship node) clears the selection and other
			// non-String values are ignored. keyChanged below casts directly, so a non-String value
			// there throws ClassCastException.
			if (evt.getNewValue() == null || evt.getNewValue() instanceof String) {
				selectValue((String)evt.getNewValue());
			}
		}
		else if (evt.getPropertyName().equals("keyChanged")) {
			selectValue((String)evt.getNewValue());
		}
	}
	
	private void selectValue(String value) {
		  pathSelected = value;
		  // OK is enabled only while a value is selected.
		  okButton.setEnabled(pathSelected != null);
	}
	
}
