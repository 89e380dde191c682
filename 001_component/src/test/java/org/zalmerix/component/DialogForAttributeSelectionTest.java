/*
 * Checks that the OK button of DialogForAttributeSelection follows the "valueChanged" events its
 * panel fires. OK starts disabled, turns on for a non-null path and goes off again for null.
 */
package org.zalmerix.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.Test;

/** 001's copy of the dialog: OK follows the selection the panel reports. */
public class DialogForAttributeSelectionTest {

	static class Panel extends JPanel {
		void choose(String path) {
			// The old value is always null. Bean property support skips an event only when old and
			// new are equal and non-null, so choose(null) still fires.
			firePropertyChange("valueChanged", null, path);
		}
	}

	/**
	 * Depth-first search for the first button whose text is "OK". It returns null when none is
	 * found.
	 */
	private static JButton ok(Component root) {
		if (root instanceof JButton && "OK".equals(((JButton) root).getText()))
			return (JButton) root;
		if (root instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) root).getComponents())
				if (ok(child) != null)
					return ok(child);
		return null;
	}

	@Test
	public void okIsEnabledOnlyWhileAValueIsSelected() {
		Panel panel = new Panel();
		DialogForAttributeSelection dialog = new DialogForAttributeSelection(new JDialog(), panel);
		JButton ok = ok(dialog);
		assertFalse(ok.isEnabled());
		panel.choose("addresses.city");
		assertTrue(ok.isEnabled());
		// A relationship node reports no value.
		panel.choose(null);
		assertFalse(ok.isEnabled());
	}
}
