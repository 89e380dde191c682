/* Stand-in for WebObjects' EOValueSelectionAssociation: only the members this project calls. For a combo
   box: aspect "titles" fills it with a key's values over a display group's objects; the selection follows
   "selectedIndex", "selectedTitle" or "selectedObject" (an object of the titles group) and a choice is
   written back; aspect "enabled" enables it. */
package com.webobjects.eointerface;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class EOValueSelectionAssociation extends EOAssociation implements ActionListener {

	private boolean displaying;

	public EOValueSelectionAssociation(Object object) {
		super(object);
	}

	private JComboBox comboBox() {
		return (JComboBox) object();
	}

	public void establishConnection() {
		comboBox().addActionListener(this);
		super.establishConnection();
	}

	public void subjectChanged() {
		super.subjectChanged();
		JComboBox combo = comboBox();
		displaying = true;
		try {
			if (displayGroupForAspect("titles") != null) {
				List titles = titles();
				List shown = new ArrayList();
				for (int i = 0; i < combo.getItemCount(); i++)
					shown.add(combo.getItemAt(i));
				if (!titles.equals(shown))
					combo.setModel(new DefaultComboBoxModel(titles.toArray()));
			}
			if (displayGroupForAspect("selectedIndex") != null) {
				Object value = valueForAspect("selectedIndex");
				int index = value instanceof Number ? ((Number) value).intValue() : -1;
				combo.setSelectedIndex(index >= 0 && index < combo.getItemCount() ? index : -1);
			} else if (displayGroupForAspect("selectedTitle") != null) {
				String title = displayText(valueForAspect("selectedTitle"));
				int index = -1;
				for (int i = 0; i < combo.getItemCount() && index < 0; i++)
					if (title.equals(String.valueOf(combo.getItemAt(i))))
						index = i;
				combo.setSelectedIndex(index);
			} else if (displayGroupForAspect("selectedObject") != null) {
				Object value = valueForAspect("selectedObject");
				int index = -1;
				NSArray objects = titleObjects();
				for (int i = 0; i < objects.count() && index < 0; i++)
					if (objects.objectAtIndex(i) == value)
						index = i;
				combo.setSelectedIndex(index < combo.getItemCount() ? index : -1);
			}
		} finally {
			displaying = false;
		}
	}

	private NSArray titleObjects() {
		EODisplayGroup group = displayGroupForAspect("titles");
		return group == null ? NSArray.EmptyArray : group.displayedObjects();
	}

	private List titles() {
		List titles = new ArrayList();
		NSArray objects = titleObjects();
		for (int i = 0; i < objects.count(); i++)
			titles.add(displayText(NSKeyValueCoding.Utility.valueForKeyPath(objects.objectAtIndex(i), displayGroupKeyForAspect("titles"))));
		return titles;
	}

	/** A choice made by the user is written back through the selection aspect. */
	public void actionPerformed(ActionEvent event) {
		if (displaying)
			return;
		int index = comboBox().getSelectedIndex();
		if (displayGroupForAspect("selectedIndex") != null) {
			write(index < 0 ? null : Integer.valueOf(index), "selectedIndex");
		} else if (displayGroupForAspect("selectedTitle") != null) {
			write(comboBox().getSelectedItem(), "selectedTitle");
		} else if (displayGroupForAspect("selectedObject") != null) {
			NSArray objects = titleObjects();
			write(index >= 0 && index < objects.count() ? objects.objectAtIndex(index) : null, "selectedObject");
		}
	}

	private void write(Object value, String aspect) {
		Object old = valueForAspect(aspect);
		if (value == null ? old != null : !value.equals(old))
			setValueForAspect(value, aspect);
	}
}
