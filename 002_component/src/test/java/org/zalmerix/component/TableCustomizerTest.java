/*
 * Opens COTable's customizer the way an IDE does, from the customizer class named in COTable's
 * BeanInfo, inside a modal JDialog. The test thread queues each group of Swing actions through
 * Ide.edt while the dialog's modal loop runs. The tests then check what the customizer wrote back
 * into the table: the columns, the flags, the fonts and the property change names fired. A final
 * check compiles the columns' Java initialization string and confirms it rebuilds equal columns.
 */
package org.zalmerix.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.webobjects.eointerface.swing.EOTextField;

import java.awt.Component;
import java.awt.Frame;
import java.beans.Customizer;
import java.beans.Introspector;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.tools.ToolProvider;

import org.junit.Test;

/** COTableCustomizer as the IDE opens it: from COTable's BeanInfo, in a modal JDialog. */
public class TableCustomizerTest {

	/**
	 * Columns hold only a header and a key. The customizer fills in the rest, as the expected Name
	 * row shows: null formatter, LEFT, LEFT, 15, Integer.MAX_VALUE and 75.
	 */
	private static COTable table(CODisplayGroup group) {
		COTable table = new COTable();
		table.setDisplayGroupForTable(group);
		table.setColumns(new Object[][] {{"Name", "name"}, {"Age", "age"}});
		return table;
	}

	private static JDialog open(COTable table, List<String> fired) throws Exception {
		// Built through its no-argument constructor, as the IDE does after reading the bean
		// descriptor.
		Customizer customizer = (Customizer) Introspector.getBeanInfo(COTable.class).getBeanDescriptor().getCustomizerClass().getDeclaredConstructor().newInstance();
		JDialog dialog = new JDialog((Frame) null, "COTable", true);
		Ide.edt(() -> {
			customizer.setObject(table);
			// Added after setObject, so only edits made later are recorded.
			customizer.addPropertyChangeListener(e -> fired.add(e.getPropertyName()));
			dialog.getContentPane().add((Component) customizer);
			dialog.setSize(620, 640);
		});
		// setVisible on a modal dialog does not return until the dialog closes, so it is queued on
		// the event thread and this thread polls isShowing every 20 ms instead.
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		while (!dialog.isShowing())
			Thread.sleep(20);
		return dialog;
	}

	/** Clicks Select, which opens the modal attribute dialog. */
	private static DialogForAttributeSelection select(Component customizer) throws Exception {
		// Queued rather than run here, because the click does not return while the modal attribute
		// dialog is open.
		SwingUtilities.invokeLater(() -> Ide.button(customizer, "Select").doClick());
		return Ide.showing(DialogForAttributeSelection.class);
	}

	/**
	 * Searches only the root's direct children and fails with the missing name as the message.
	 */
	private static TreePath path(JTree tree, String name) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		for (TreeNode node : Collections.list(root.children()))
			if (node.toString().equals(name))
				return new TreePath(new Object[] {root, node});
		throw new AssertionError(name);
	}

	/**
	 * Gives the first element of each column array, for example "[Name, Age]".
	 */
	private static String headers(COTable table) {
		List<Object> headers = new ArrayList<Object>();
		for (Object column : table.columns())
			headers.add(((Object[]) column)[0]);
		return headers.toString();
	}

	/** Compiles the code the IDE generates from the initialization string and runs it. */
	private static Object[] generated(String code) throws Exception {
		Path dir = Files.createTempDirectory("generated");
		Path source = dir.resolve("Generated.java");
		// The code becomes the return expression of a static method in a class with no package, so
		// the class loads by the plain name "Generated".
		Files.write(source, ("public class Generated { public static Object[] columns() { return " + code + "; } }").getBytes());
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// Needs a JDK, since getSystemJavaCompiler returns null without one. A nonzero exit status
		// fails with the compiler's diagnostics as the message.
		assertEquals(errors.toString(), 0, ToolProvider.getSystemJavaCompiler().run(null, null, errors, source.toString()));
		try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().toURL()})) {
			return (Object[]) loader.loadClass("Generated").getMethod("columns").invoke(null);
		}
	}

	@Test
	public void customizerEditsTheTableAndItsColumns() throws Exception {
		Ide.useSampleModel();
		CODisplayGroup persons = new CODisplayGroup();
		persons.setEntityName("Person");
		COTable table = table(persons);
		List<String> fired = new ArrayList<String>();
		JDialog dialog = open(table, fired);
		Component customizer = dialog.getContentPane().getComponent(0);
		JList list = Ide.all(customizer, JList.class).get(0);
		List<EOTextField> texts = new ArrayList<EOTextField>(); // font, header, attribute, formatter
		for (EOTextField field : Ide.all(customizer, EOTextField.class))
			if (field.isEditable())
				texts.add(field);
		List<JFormattedTextField> numbers = Ide.all(customizer, JFormattedTextField.class); // font size, minimum, maximum, current
		List<JComboBox> popups = Ide.all(customizer, JComboBox.class); // selection, header and attribute alignments
		Ide.edt(() -> {
			// One click each toggles the defaults, giving the expected end state: no resizing or
			// reordering, editing on and both scrollbars never shown.
			for (String option : new String[] {"Column Resizing", "Column Ordering", "Editable", "Vertical Scroller", "Horizontal Scroller"})
				Ide.button(customizer, option).doClick();
			// Index 0 is expected to mean ListSelectionModel.SINGLE_SELECTION.
			popups.get(0).setSelectedIndex(0);
			texts.get(0).setText("Serif");
			numbers.get(0).setValue(14);

			list.setSelectedIndex(0);
			Ide.button(customizer, "Add").doClick();
			texts.get(1).setText("Town");
			// ">" and "<" move the selected new column one place each way: Town goes to the end
			// and then back before Age.
			Ide.button(customizer, ">").doClick();
			assertEquals("[Name, Age, Town]", headers(table));
			Ide.button(customizer, "<").doClick();
			assertEquals("[Name, Town, Age]", headers(table));
			texts.get(3).setText("%s");
			// Header alignment index 1 and value alignment index 0 turn into RIGHT and CENTER in
			// the expected Town row, with minimum 20, maximum 300 and width 120.
			popups.get(1).setSelectedIndex(1);
			popups.get(2).setSelectedIndex(0);
			numbers.get(1).setValue(20);
			numbers.get(2).setValue(300);
			numbers.get(3).setValue(120);
			// The column size fields are enabled while a column is selected, and they go disabled
			// once the list selection is cleared.
			assertTrue(numbers.get(2).isEnabled());
		});
		DialogForAttributeSelection attributes = select(customizer);
		Ide.edt(() -> {
			JTree tree = Ide.all(attributes, JTree.class).get(0);
			tree.setSelectionPath(path(tree, "city"));
			assertTrue(Ide.button(attributes, "OK").isEnabled());
			// OK is enabled for the attribute city but not for the relationship addresses.
			tree.setSelectionPath(path(tree, "addresses"));
			assertFalse(Ide.button(attributes, "OK").isEnabled());
			tree.setSelectionPath(path(tree, "city"));
			// Sets the Town column's key to city.
			Ide.button(attributes, "OK").doClick();
		});
		Ide.edt(() -> {
			list.clearSelection();
			assertFalse(numbers.get(2).isEnabled());
			list.setSelectedIndex(2);
			// Removes Age, leaving Name and Town. dispose then ends the modal loop started in
			// open.
			Ide.button(customizer, "Remove").doClick();
			dialog.dispose();
		});

		Object[][] columns = {{"Name", "name", null, JLabel.LEFT, JLabel.LEFT, 15, Integer.MAX_VALUE, 75},
				{"Town", "city", "%s", JLabel.RIGHT, JLabel.CENTER, 20, 300, 120}};
		assertTrue(Arrays.deepToString(table.columns()), Arrays.deepEquals(columns, table.columns()));
		assertFalse(table.isResizingAllowed() || table.isReorderingAllowed() || !table.isEditable());
		assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, table.getVerticalScrollBarPolicy());
		assertEquals(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, table.getHorizontalScrollBarPolicy());
		assertEquals(ListSelectionModel.SINGLE_SELECTION, table.selectionMode());
		assertEquals("Serif", table.fontName());
		assertEquals(14, table.fontSize());
		// containsAll ignores order and any extra events.
		assertTrue(fired.containsAll(Arrays.asList("resizingAllowed", "reorderingAllowed", "editable", "verticalScrollBarPolicy",
				"horizontalScrollBarPolicy", "selectionMode", "fontName", "fontSize", "columns")));

		COTable rebuilt = new COTable();
		// Round trip: generated code, compiled and run, must rebuild the same columns.
		rebuilt.setColumns(generated(Ide.editor(table, "columns").getJavaInitializationString()));
		assertTrue(Arrays.deepEquals(columns, rebuilt.columns()));
	}

	/**
	 * With a keyed group and no entity, the attribute dialog lists the keys in a JList instead of
	 * a tree. Choosing index 1, "total", sets the key of column 1.
	 */
	@Test
	public void selectOffersTheKeysOfAGroupWithoutEntity() throws Exception {
		CODisplayGroup keyed = new CODisplayGroup();
		keyed.setKeys(new Object[] {"label", "total"});
		COTable table = table(keyed);
		JDialog dialog = open(table, new ArrayList<String>());
		Component customizer = dialog.getContentPane().getComponent(0);
		Ide.edt(() -> Ide.all(customizer, JList.class).get(0).setSelectedIndex(1));
		DialogForAttributeSelection attributes = select(customizer);
		Ide.edt(() -> {
			Ide.all(attributes, JList.class).get(0).setSelectedIndex(1);
			Ide.button(attributes, "OK").doClick();
			dialog.dispose();
		});
		assertEquals("total", ((Object[]) table.columns()[1])[1]);
	}
}
