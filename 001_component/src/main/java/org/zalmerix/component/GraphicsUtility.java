/*
 * Static helpers that build Swing panels and controls at a fixed location and size, each ready to
 * be placed by absolute position. Every control except the "NoFont" button gets a plain 11-point
 * Helvetica font. Each listener argument is attached only when non-null. Panels made here use
 * EOViewLayout, so addComponentToPanel gives each component added to them an autosizing mask
 * before adding it.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOTextField;
import com.webobjects.eointerface.swing.EOViewLayout;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.text.NumberFormatter;

public class GraphicsUtility {

	public static JPanel makeViewWithLocationAndSize(int left, int right, int width, int height) {
		final JPanel aPanel = new JPanel();
		// A new JPanel starts with another layout, so this installs EOViewLayout;
		// addComponentToPanel depends on it to apply autosizing masks.
		if (aPanel.getLayout() instanceof EOViewLayout == false) {
			aPanel.setLayout(new EOViewLayout());
		}
		// The parameter named right is passed as the y coordinate, here and in every factory
		// below.
		aPanel.setLocation(left, right);
		aPanel.setSize(width, height);
		return aPanel;
	}

	public static JButton makeButtonWithActionListener(String title, int left, int right, int width,
			int height, ActionListener listener) {
		// The base builder leaves the look-and-feel font, so the Helvetica font is applied
		// afterwards.
		final JButton button = makeButtonNoFontWithActionListener(title, left, right, width, height,
				listener);
		setFontForComponent(button, "Helvetica", 11, Font.PLAIN);
		return button;
	}

	public static JButton makeButtonNoFontWithActionListener(String title, int left, int right,
			int width, int height, ActionListener listener) {
		final JButton button = new JButton(title);
		// Margins are 2 pixels left and right and none top and bottom, so short titles fit small
		// buttons.
		button.setMargin(new Insets(0, 2, 0, 2));
		button.setLocation(left, right);
		button.setSize(width, height);
		if (listener != null) {
			button.addActionListener(listener);
		}
		return button;
	}

	public static JCheckBox makeCheckBoxWithActionListener(String title, int left, int right,
			int width, int height, ActionListener listener) {
		final JCheckBox box = new JCheckBox(title);
		setFontForComponent(box, "Helvetica", 11, Font.PLAIN);
		box.setMargin(new Insets(0, 2, 0, 2));
		box.setLocation(left, right);
		box.setSize(width, height);
		if (listener != null) {
			box.addActionListener(listener);
		}
		return box;
	}

	/**
	 * A non-empty title gives a read-only, transparent, borderless field that acts as a label and
	 * ignores the listener. An empty title gives an editable input whose document reports edits to
	 * the listener. A null title throws NullPointerException at the length check.
	 */
	public static EOTextField makeTextFieldWithDocumentListener(String title, int left, int right,
			int width, int height, DocumentListener listener) {
		final EOTextField textField = new EOTextField();
		textField.setText(title);
		setFontForComponent(textField, "Helvetica", 11, Font.PLAIN);
		textField.setLocation(left, right);
		textField.setSize(width, height);
		textField.setEnabled(true);
		textField.setHorizontalAlignment(SwingConstants.LEFT);
		if (title.length() > 0) {
			textField.setEditable(false);
			textField.setOpaque(false);
			textField.setBorder(null);
		}
		else {
			textField.setEditable(true);
			if (listener != null) {
				textField.getDocument().addDocumentListener(listener);
			}
		}
		return textField;
	}

	public static JFormattedTextField makeIntegerTextFieldWithPropertyListener(int left, int right,
			int width, int height, PropertyChangeListener listener) {
		// The pattern "0" formats whole numbers without grouping or decimals, and the value class
		// makes committed values Integer. For example, typing 42 commits Integer 42.
		NumberFormatter formatter = new NumberFormatter(new DecimalFormat("0"));
		formatter.setValueClass(Integer.class);
		final JFormattedTextField textField = new JFormattedTextField(formatter);
		setFontForComponent(textField, "Helvetica", 11, Font.PLAIN);
		textField.setLocation(left, right);
		textField.setSize(width, height);
		textField.setEnabled(true);
		textField.setHorizontalAlignment(SwingConstants.LEFT);
		textField.setEditable(true);
		if (listener != null) {
			// The listener is told only about changes to the committed "value" property, not about
			// each keystroke.
			textField.addPropertyChangeListener("value", listener);
		}
		return textField;
	}

	/**
	 * Items are added in array order, and an empty array yields an empty popup.
	 */
	public static JComboBox makePopupWithActionListener(int left, int right, int width, int height,
			String[] list, ActionListener listener) {
		final JComboBox aPopup = new JComboBox();
		aPopup.setSize(width, height);
		aPopup.setLocation(left, right);
		setFontForComponent(aPopup, "Helvetica", 11, Font.PLAIN);
		// A fresh model is installed before filling, so the popup holds only the given items.
		aPopup.setModel(new DefaultComboBoxModel());
		int i;
		for (i = 0; i < list.length; i++) {
			aPopup.addItem(list[i]);
		}
		if (listener != null) {
			aPopup.addActionListener(listener);
		}
		return aPopup;
	}

	public static void addComponentToPanel(JComponent component, JPanel aPanel) {
		// Only EOViewLayout panels receive the MinYMargin mask; any other panel gets the component
		// added unchanged.
		if (aPanel.getLayout() instanceof EOViewLayout) {
			// masque d'autosizing
			((EOViewLayout) aPanel.getLayout()).setAutosizingMask(component, EOViewLayout.MinYMargin);
		}
		aPanel.add(component);
	}

	private static void setFontForComponent(JComponent component, String fontName, int fontSize,
			int fontStyle) {
		// The Font constructor takes style before size, the reverse of this helper's parameter
		// order.
		final Font f = new Font(fontName, fontStyle, fontSize);
		component.setFont(f);
	}

}
