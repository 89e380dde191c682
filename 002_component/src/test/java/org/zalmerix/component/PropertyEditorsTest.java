package org.zalmerix.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/** The property editors as the property sheet uses them (Ide.editor). */
public class PropertyEditorsTest {

	/**
	 * Holds one method of each shape the editors look for: void save for actions, boolean canSave
	 * for enabling and checkbox values, and String personCity for combo selection titles.
	 */
	public static class Controller {
		public void save() { }
		public boolean canSave() { return true; }
		public String personCity() { return null; }
	}

	/**
	 * Has no methods, so editors needing a controller method find none.
	 */
	public static class Empty { }

	private static <T extends JComponent> T inFrame(Class controller, T bean) {
		COFrame frame = new COFrame();
		frame.setControllerClassName(controller.getName());
		frame.getContentPane().add(bean);
		return bean;
	}

	/**
	 * Its attributes resolve only after Ide.useSampleModel has run.
	 */
	private static CODisplayGroup persons() {
		CODisplayGroup persons = new CODisplayGroup();
		persons.setEntityName("Person");
		return persons;
	}

	@Test
	public void controllerMethodsOfTheEditorsType() throws Exception {
		COButton button = inFrame(Controller.class, new COButton());
		COComboBox combo = inFrame(Controller.class, new COComboBox());
		combo.setTitleForSelection("personCity");
		assertArrayEquals(new String[] {"save"}, Ide.tags(button, "actionName"));
		assertArrayEquals(new String[] {"canSave"}, Ide.tags(button, "enabledMethod"));
		assertArrayEquals(new String[] {"canSave"}, Ide.tags(inFrame(Controller.class, new COCheckbox()), "valueName"));
		assertArrayEquals(new String[] {"personCity"}, Ide.tags(combo, "titleForSelection"));
		assertArrayEquals(new String[] {"<none>"}, Ide.tags(inFrame(Empty.class, new COButton()), "actionName"));
		assertArrayEquals(new String[0], Ide.tags(new COButton(), "actionName"));

		PropertyEditor action = Ide.editor(button, "actionName");
		action.setValue("save");
		assertEquals("\"save\"", action.getJavaInitializationString());
		// Both spellings of "no action" must clear the value and produce no code.
		for (String none : new String[] {"", "<none>"}) {
			action.setValue(none);
			assertNull(action.getValue());
			assertNull(action.getJavaInitializationString());
		}
	}

	@Test
	public void checkboxValueAndActionExcludeEachOther() throws Exception {
		Ide.useSampleModel();
		COCheckbox checkbox = inFrame(Controller.class, new COCheckbox());
		checkbox.setDisplayGroupForValue(persons());
		PropertyEditor value = Ide.editor(checkbox, "valueName");
		// Only the boolean attribute of Person is offered as a checkbox value.
		assertArrayEquals(new String[] {"active"}, value.getTags());
		PropertyEditor action = Ide.editor(checkbox, "actionName");
		// Clears any action so that the action tags are not hidden by one.
		action.setValue(null);
		assertArrayEquals(new String[] {"save"}, action.getTags());
		checkbox.setValueName("active");
		// Once a value name is set, the action property offers nothing at all.
		assertArrayEquals(new String[0], Ide.tags(checkbox, "actionName"));
		checkbox.setActionName("save");
		assertArrayEquals(new String[] {"<none>"}, value.getTags());

		CODisplayGroup keyed = new CODisplayGroup();
		keyed.setKeys(new Object[] {"isDone", "isLate"});
		checkbox.setDisplayGroupForValue(keyed);
		// A group without an entity offers its keys as the value choices.
		assertArrayEquals(new String[] {"isDone", "isLate"}, Ide.tags(checkbox, "valueName"));
	}

	@Test
	public void displayGroupKeysEditedInTheCustomEditor() throws Exception {
		PropertyEditor keys = Ide.editor(new CODisplayGroup(), "keys");
		Component panel = keys.getCustomEditor();
		JTextField field = null;
		// Keeps the last editable text field in the panel, which is the one that names the
		// entries.
		for (JTextField f : Ide.all(panel, JTextField.class))
			if (f.isEditable())
				field = f;
		// Each "+" adds an entry that the field then names; "-" then drops "gone". The expected
		// value shows the remaining keys sorted, with "Zeta" coming back as "zeta".
		for (String key : new String[] {"Zeta", "alpha", "gone"}) {
			Ide.button(panel, "+").doClick();
			field.setText(key);
		}
		Ide.button(panel, "-").doClick();
		assertArrayEquals(new Object[] {"alpha", "zeta"}, (Object[]) keys.getValue());
		// One value, three forms: the array itself, brace text, and Java code that builds a new
		// Object[].
		assertEquals("{\"alpha\",\"zeta\"}", keys.getAsText());
		assertEquals("new Object[] {\"alpha\",\"zeta\"}", keys.getJavaInitializationString());
	}

	@Test
	public void comboTitleChosenInTheEntityTree() throws Exception {
		Ide.useSampleModel();
		COComboBox combo = inFrame(Controller.class, new COComboBox());
		combo.setDisplayGroupForTitle(persons());
		combo.setDisplayGroupForEditor(null);
		PropertyEditor title = Ide.editor(combo, "titleAttribute");
		// With no value yet, the code is the literal text "null", not a null string.
		assertEquals("null", title.getJavaInitializationString());
		assertTrue(title.supportsCustomEditor());
		JTree tree = Ide.all(title.getCustomEditor(), JTree.class).get(0);
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		// The root's children are Person's attributes, relationships included, in alphabetical
		// order.
		assertEquals("[active, addresses, age, birthDate, city, name, salary]", Collections.list(root.children()).toString());
		tree.expandRow(0);
		TreeNode addresses = root.getChildAt(1);
		assertTrue(root.getChildAt(0).isLeaf());
		assertFalse(addresses.isLeaf());
		TreePath path = new TreePath(new Object[] {root, addresses});
		Rectangle row = tree.getPathBounds(path);
		// A single button-1 press 2 pixels inside the row bounds, not on the expand handle, is
		// expected to expand the relationship node.
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK, row.x + 2, row.y + 2, 1, false, MouseEvent.BUTTON1));
		assertTrue(tree.isExpanded(path));
		assertEquals("[city, person, street]", Collections.list(addresses.children()).toString());
		// Picking city under addresses gives the dotted key path "addresses.city".
		tree.setSelectionPath(new TreePath(new Object[] {root, addresses, addresses.getChildAt(0)}));
		assertEquals("addresses.city", title.getValue());
		assertEquals("\"addresses.city\"", title.getJavaInitializationString());
		List<Object> typed = new ArrayList<Object>();
		// Records the value at each property change, so the check below proves that setAsText
		// fires once and with the new value.
		title.addPropertyChangeListener(e -> typed.add(title.getValue()));
		title.setAsText("name");
		assertEquals(Arrays.asList("name"), typed);

		PropertyEditor selection = Ide.editor(combo, "titleForSelection");
		assertArrayEquals(new String[] {"personCity"}, selection.getTags());
		combo.setIndexForSelection("personIndex");
		assertArrayEquals(new String[] {"<none>"}, selection.getTags());
	}

	@Test
	public void fontAndIconTextAndCode() throws Exception {
		COButton button = new COButton();
		PropertyEditor font = Ide.editor(button, "font");
		// Text form is name-STYLE-size. Here BOLDITALIC maps to BOLD | ITALIC, and the generated
		// code spells both constants out.
		font.setAsText("Serif-BOLDITALIC-14");
		assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 14), font.getValue());
		assertEquals("Serif-BOLDITALIC-14", font.getAsText());
		assertEquals("new java.awt.Font(\"Serif\", java.awt.Font.BOLD | java.awt.Font.ITALIC, 14)", font.getJavaInitializationString());

		PropertyEditor icon = Ide.editor(button, "iconName");
		icon.setAsText("images/ok.png");
		assertEquals("images/ok.png", icon.getValue());
		assertEquals("\"images/ok.png\"", icon.getJavaInitializationString());
		icon.setAsText("<none>");
		assertNull(icon.getValue());
		assertEquals("", icon.getAsText());
		assertNull(icon.getJavaInitializationString());
	}
}
