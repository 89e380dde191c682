/* Stand-in for WebObjects' EOTextAssociation: only the members this project calls. Aspects "value"
   (the text, through the value formatter, written back on Enter, on focus loss, or on each change when
   continuous notification is preferred) and "enabled". Works on a text component or an EOTextArea. */
package com.webobjects.eointerface;

import com.webobjects.eointerface.swing.EOTextArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class EOTextAssociation extends EOAssociation implements ActionListener, DocumentListener {

	private boolean usesDefaultBackgroundColors, prefersContinuousChangeNotification, displaying, typing;

	public EOTextAssociation(Object object) {
		super(object);
	}

	public boolean canSupportValueFormatter() {
		return true;
	}

	public void setUsesDefaultBackgroundColors(boolean flag) {
		usesDefaultBackgroundColors = flag;
	}

	public void setPrefersContinuousChangeNotification(boolean flag) {
		prefersContinuousChangeNotification = flag;
	}

	private JTextComponent text() {
		if (object() instanceof EOTextArea)
			return ((EOTextArea) object()).textArea();
		return (JTextComponent) object();
	}

	public void establishConnection() {
		JTextComponent text = text();
		if (text instanceof JTextField)
			((JTextField) text).addActionListener(this);
		text.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				endEditing();
			}
		});
		text.getDocument().addDocumentListener(this);
		super.establishConnection();
	}

	public void subjectChanged() {
		JTextComponent text = text();
		EODisplayGroup valueGroup = displayGroupForAspect("value");
		if (valueGroup != null) {
			String shown = displayText(valueForAspect("value"));
			if (!typing && !shown.equals(text.getText())) {
				displaying = true;
				try {
					text.setText(shown);
				} finally {
					displaying = false;
				}
			}
		}
		if (displayGroupForAspect("enabled") != null)
			text.setEnabled(isTrue(valueForAspect("enabled")));
		else if (valueGroup != null && (text.isEditable() || valueGroup.selectedObject() != null))
			// Without a selected object there is nothing to edit.
			text.setEnabled(valueGroup.selectedObject() != null);
		if (usesDefaultBackgroundColors)
			text.setBackground(UIManager.getColor(text.isEnabled() ? "TextField.background" : "TextField.inactiveBackground"));
	}

	/** Writes the text back; text the formatter refuses is replaced by the current value again. */
	public boolean endEditing() {
		if (displayGroupForAspect("value") == null || !text().isEditable())
			return true;
		String entered = text().getText();
		Object value = entered;
		if (valueFormatter() != null && entered.length() > 0) {
			try {
				value = valueFormatter().parseObject(entered);
			} catch (ParseException e) {
				subjectChanged();
				return false;
			}
		} else if (entered.length() == 0) {
			value = null;
		}
		Object old = valueForAspect("value");
		if (value == null ? old == null : value.equals(old))
			return true;
		return setValueForAspect(value, "value");
	}

	public void actionPerformed(ActionEvent event) {
		endEditing();
	}

	public void insertUpdate(DocumentEvent e) {
		textChanged();
	}

	public void removeUpdate(DocumentEvent e) {
		textChanged();
	}

	public void changedUpdate(DocumentEvent e) {
		textChanged();
	}

	private void textChanged() {
		if (prefersContinuousChangeNotification && !displaying) {
			// The text being typed is not replaced while it is written back.
			typing = true;
			try {
				endEditing();
			} finally {
				typing = false;
			}
		}
	}
}
