/*
 * Shows a list of display group keys and, when built as a custom editor, lets the user add, remove
 * and rename them. The constructor fills a list model from the given array. In editor mode the +
 * and - buttons and the text field below the list change that model, and each of those changes
 * ends in fireListeners, which publishes the normalized keys under VALUE_CHANGED. Selecting a row
 * publishes its text under KEY_SELECTED in both modes. In editor mode the text field edits only
 * the selected row, so a row must be selected before typing has any effect.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOViewLayout;
import com.webobjects.foundation.NSComparator;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelForDisplayGroupKeys extends JPanel implements ListSelectionListener, DocumentListener, ActionListener {

	private JList keyList;
	private JTextField textField;
	private JButton buttonRemove;
	/**
	 * Fixed at construction; when false, createInterface builds no buttons or text field, so
	 * textField and buttonRemove stay null and only selection events are published.
	 */
	private boolean isCustomEditor;

	// Constantes
	private static final String ADD_KEY = "+";
	private static final String REMOVE_KEY = "-";
	public static final String VALUE_CHANGED = "localKeysChanged";
	public static final String KEY_SELECTED = "keyChanged";

	/**
	 * keyArray may be null or empty, which gives an empty list; its elements must be Strings,
	 * because fireListeners casts each one.
	 */
	public PanelForDisplayGroupKeys(Object[] keyArray, boolean isCustomEditor) {
		super();
		this.isCustomEditor = isCustomEditor;
		createInterface(keyArray);
	}

	public void actionPerformed(ActionEvent e) {
		if (isCustomEditor) {
			JButton button = (JButton) e.getSource();

			// This is -1 when nothing is selected, so + then inserts the blank key at index 0;
			// otherwise the blank goes right below the selection (selected 2 gives a blank at 3).
			int currentIndex = keyList.getSelectedIndex();

			if (button.getText().equals(ADD_KEY)) {
				((DefaultListModel) keyList.getModel()).add(currentIndex + 1, "");
				// Selecting the new blank row makes it the row the text field edits, so the next
				// typing names the new key.
				keyList.setSelectedIndex(currentIndex + 1);

				textField.setFocusable(true);

				// fireListeners skips the empty entry, so listeners see the same keys until the
				// new row is given text.
				fireListeners();

			} else if (button.getText().equals(REMOVE_KEY)) {
				((DefaultListModel) keyList.getModel()).removeElementAt(currentIndex);
				// The - button is enabled only while a row is selected (see valueChanged), so
				// currentIndex named an existing row when it was removed.
				fireListeners();
			}

		}
	}

	public void changedUpdate(DocumentEvent e) {
		update(e);
	}

	public void insertUpdate(DocumentEvent e) {
		update(e);
	}

	public void removeUpdate(DocumentEvent e) {
		update(e);
	}

	public void valueChanged(ListSelectionEvent e) {
		int index = keyList.getSelectedIndex();
		if (isCustomEditor) {
			if (index >= 0) {
				textField.setText(keyList.getModel().getElementAt(index).toString());
				textField.setBackground(Color.WHITE);
				textField.requestFocus();
				firePropertyChange(KEY_SELECTED, null, keyList.getModel().getElementAt(index).toString());
			} else {
				textField.setText("");
				textField.setBackground(Color.LIGHT_GRAY);
				firePropertyChange(KEY_SELECTED, null, null);
			}

			// The field and the - button are usable only while there is a row to edit or remove;
			// with no selection the field is cleared and greyed.
			textField.setEnabled(index >= 0);
			buttonRemove.setEnabled(index >= 0);
		} else {
			// In read-only mode the panel only reports the selected key, or null when the
			// selection is cleared.
			String value = index >= 0 ? keyList.getModel().getElementAt(index).toString() : null;
			firePropertyChange(KEY_SELECTED, null, value);
		}
	}

	/**
	 * Creer l'interface graphique
	 * 
	 * @param keyArray
	 */
	private void createInterface(Object[] keyArray) {
		setLayout(new EOViewLayout());

		// Label
		JTextField keyFieldLabel = GraphicsUtility.makeTextFieldWithDocumentListener("DisplayGroup Keys", 10, 10, 120, 15, null);
		GraphicsUtility.addComponentToPanel(keyFieldLabel, this);

		// Liste de clef
		DefaultListModel listModel = new DefaultListModel();
		if (keyArray != null && keyArray.length > 0) {
			for (int i = 0; i < keyArray.length; i++) {
				listModel.addElement(keyArray[i]);
			}
		}

		// Creer la liste
		keyList = new JList(listModel);
		keyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		keyList.setLayoutOrientation(JList.VERTICAL);
		keyList.addListSelectionListener(this);
		JScrollPane listScroller = new JScrollPane(keyList);
		listScroller.setLocation(10, 10 + 20);
		listScroller.setSize(new Dimension(360 - 10, 180));
		GraphicsUtility.addComponentToPanel(listScroller, this);

		if (isCustomEditor) {

			// Bouton +
			JButton buttonPlus = GraphicsUtility.makeButtonWithActionListener(ADD_KEY, 370 - 1, 40 - 10, 32, 26, this);

			GraphicsUtility.addComponentToPanel(buttonPlus, this);

			// Bouton -
			buttonRemove = GraphicsUtility.makeButtonWithActionListener(REMOVE_KEY, 370 - 1, 45 + 30 - 10, 32, 26, this);
			buttonRemove.setEnabled(false);

			GraphicsUtility.addComponentToPanel(buttonRemove, this);

			// Textfield
			textField = GraphicsUtility.makeTextFieldWithDocumentListener("", 10, 220, 350, 22, this);

			GraphicsUtility.addComponentToPanel(textField, this);
			textField.setEnabled(false);
			textField.setBackground(Color.LIGHT_GRAY);

		}
	}

	/*
	 * Notify anybody interested that we've edited the text.
	 */
	void update(DocumentEvent evt) {
		// Every insert, remove or attribute change in the field's document overwrites the selected
		// row with the whole field text, so the list follows each keystroke; with no selection the
		// edit is dropped.
		int index = keyList.getSelectedIndex();
		if (index >= 0) {
			((DefaultListModel) keyList.getModel()).set(index, textField.getText());
			fireListeners();
		}
	}

	/**
	 * Partage les clefs du groupe aux listeners
	 * 
	 */
	private void fireListeners() {

		// Stays null when the list is empty or if sorting throws, so listeners receive null rather
		// than an empty array.
		Object[] keys = null;

		// Conversion des clefs en tableau
		if (keyList.getModel().getSize() > 0) {
			NSMutableArray array = new NSMutableArray();
			for (int i = 0; i < keyList.getModel().getSize(); i++) {
				String key = (String) keyList.getModel().getElementAt(i);
				// Empty keys, such as a just-added row, are left out; the rest have only their
				// first character lowercased, so 'FirstName' becomes 'firstName' and 'X' becomes
				// 'x'.
				if (key.length() > 0) {

					// Change le premier caractere en minuscule
					String newKey = key.substring(0, 1).toLowerCase();
					if (key.length() > 1) {
						newKey += key.substring(1);
					}
					array.addObject(newKey);
				}
			}

			try {
				// The sort is case-insensitive and list order is not kept: the rows "Name", "",
				// "age" are published as ["age", "name"].
				array.sortUsingComparator(NSComparator.AscendingCaseInsensitiveStringComparator);
				keys = array.objects();
			} catch (Exception exc) {
			}
		}
		// With a null old value PropertyChangeSupport always fires, even when the keys are
		// unchanged.
		firePropertyChange(VALUE_CHANGED, null, keys);
	}

}
