/*
 * Tests COArchive by loading the sample archive for a fresh owner before each test. A shared store
 * of two cities and two persons with their addresses is built once and saved. Because tests change
 * the persons, load sets their name, active flag, city and home back before every load, then
 * fetches and clears the recorded calls. The tests then check outlets, fetching, master-detail,
 * formats, enabling, actions, checkbox, combo boxes, table, images, local keys and the null-object
 * marker. The last two tests use CODisplayGroup and COAssociation directly, without an archive.
 */
package org.zalmerix.component;

import static org.junit.Assert.*;

import com.webobjects.eoapplication.EOArchive;
import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eointerface.swing.EOImageView;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDisposableRegistry;
import com.webobjects.foundation.NSNumberFormatter;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 3's jobs: a window built by COArchive from ArchiveSample_Interface for an ArchiveSampleOwner, on the stand-in's store. */
public class COArchiveTest {
	/**
	 * Shared by every test and changed by some of them, hence the reset in load.
	 */
	static EOGenericRecord ann, bob, paris, lyon;
	/**
	 * JUnit 4 makes a new instance for each test, so every test gets its own owner and calls list.
	 */
	ArchiveSampleOwner owner = new ArchiveSampleOwner();

	/**
	 * The class description comes from the entity name, and the values are set before the record
	 * is inserted into ec.
	 */
	static EOGenericRecord record(EOEditingContext ec, String entity, Object... keysAndValues) {
		EOGenericRecord record = new EOGenericRecord(EOClassDescription.classDescriptionForEntityName(entity));
		set(record, keysAndValues);
		ec.insertObject(record);
		return record;
	}

	/**
	 * Arguments come as key, value pairs: ("name", "Paris") makes one takeValueForKey call. An odd
	 * count fails on the missing last value.
	 */
	static void set(EOGenericRecord record, Object... keysAndValues) {
		for (int i = 0; i < keysAndValues.length; i += 2)
			record.takeValueForKey(keysAndValues[i + 1], (String) keysAndValues[i]);
	}

	@BeforeClass
	public static void store() {
		EOEditingContext ec = new EOEditingContext();
		paris = record(ec, "ArchiveCity", "name", "Paris");
		lyon = record(ec, "ArchiveCity", "name", "Lyon");
		// GregorianCalendar counts months from 0, so month 2 is March and the date shows as
		// "14/03/1992". Ann gets two addresses and Bob one; names are set later in load.
		ann = record(ec, "ArchivePerson", "age", 34, "birthDate", new GregorianCalendar(1992, 2, 14).getTime(), "addresses",
				new NSArray(new Object[] {record(ec, "ArchiveAddress", "street", "1 rue de Rivoli"), record(ec, "ArchiveAddress", "street", "3 quai Branly")}));
		bob = record(ec, "ArchivePerson", "age", 51, "addresses", new NSArray(record(ec, "ArchiveAddress", "street", "8 place Bellecour")));
		ec.saveChanges();
	}

	/** Plays the host's part: loads the archive for the owner (cities fetches on load), which joins its controller display group and fetches. */
	@Before
	public void load() {
		set(ann, "name", "Ann", "active", true, "city", "Paris", "home", paris);
		set(bob, "name", "Bob", "active", false, "city", "Lyon", "home", lyon);
		EOArchive.loadArchiveNamed("org.zalmerix.component.ArchiveSample", owner, new NSDisposableRegistry());
		// Gives the controller display group the owner as its one object.
		owner.controllerDisplayGroup.setObjectArray(new NSArray(owner));
		owner.displayGroup.fetch();
		// Cleared after loading and fetching, so each test sees only the calls it makes itself.
		owner.calls.clear();
	}

	@Test
	public void loadingConnectsOutletsAndDelegate() {
		// The component outlet is the content pane of the frame that holds the widgets.
		assertSame(((JFrame) SwingUtilities.getWindowAncestor(owner.nameField)).getContentPane(), owner.component);
		assertNotNull(owner.ageField());
		assertSame(owner.getPersonTable().displayGroupForTable(), owner.displayGroup);
		assertSame(owner.editingContext, ((CODisplayGroup) owner.displayGroup).editingContext());
		// No fetch is called for cities: fetch-on-load alone fills it, in insertion order.
		assertEquals(new NSArray(new Object[] {paris, lyon}), owner.cities.displayedObjects());
		owner.displayGroup.selectObject(bob);
		assertEquals(Arrays.asList("selection"), owner.calls);
	}

	@Test
	public void groupsFetchAndDetailFollowsMaster() {
		assertEquals(new NSArray(new Object[] {ann, bob}), owner.displayGroup.displayedObjects());
		JTable addresses = owner.addressTable.table();
		// Ann is selected after the fetch, so her two addresses are listed.
		assertEquals(2, addresses.getRowCount());
		owner.displayGroup.selectObject(bob);
		assertEquals(1, addresses.getRowCount());
		assertEquals("8 place Bellecour", addresses.getValueAt(0, 0));
	}

	@Test
	public void textWidgetsShowFormatAndWriteBack() {
		assertEquals("Ann", owner.nameField.getText());
		assertEquals("34.00", owner.ageField().getText());
		assertEquals("14/03/1992", owner.birthField.getText());
		assertEquals("Paris", owner.cityLabel.getText());
		// A label bound to a value still cannot take focus.
		assertFalse(owner.cityLabel.isFocusable());
		assertEquals("s3cret", new String(owner.secretField.getPassword()));
		assertEquals("Some notes", owner.notesArea.textArea().getText());
		owner.nameField.setText("Anna");
		// Posting the action commits the edited text into the selected record, Ann.
		owner.nameField.postActionEvent();
		assertEquals("Anna", ann.valueForKey("name"));
	}

	@Test
	public void enablingMethodsAndActionsReachTheOwner() {
		owner.allowed = false;
		// redisplay makes the widgets evaluate canSave and canFilter again after the flag changes.
		owner.controllerDisplayGroup.redisplay();
		assertFalse(owner.saveButton.isEnabled() || owner.filterField.isEnabled() || owner.lockCheck.isEnabled());
		owner.allowed = true;
		owner.controllerDisplayGroup.redisplay();
		assertTrue(owner.saveButton.isEnabled() && owner.filterField.isEnabled() && owner.lockCheck.isEnabled());
		owner.saveButton.doClick();
		owner.radio.doClick();
		owner.actionCheck.doClick();
		owner.searchField.postActionEvent();
		owner.secretField.postActionEvent();
		owner.actionCombo.setSelectedIndex(1);
		// The expected order matches the order of the triggers above, one entry each.
		assertEquals(Arrays.asList("save", "pickRadio", "toggle", "search", "login", "chosen"), owner.calls);
	}

	@Test
	public void checkboxShowsAndSetsBoolean() {
		assertTrue(owner.activeCheck.isSelected());
		owner.displayGroup.selectObject(bob);
		assertFalse(owner.activeCheck.isSelected());
		// Bob's active is false, so one click turns it to true in the record.
		owner.activeCheck.doClick();
		assertEquals(Boolean.TRUE, bob.valueForKey("active"));
	}

	static List items(JComboBox combo) {
		List items = new ArrayList();
		for (int i = 0; i < combo.getItemCount(); i++)
			items.add(combo.getItemAt(i));
		return items;
	}

	@Test
	public void comboBoxesFillFollowAndWriteBack() {
		assertEquals(Arrays.asList("A", "B", "C"), items(owner.indexCombo));
		assertEquals(Arrays.asList("Paris", "Lyon"), items(owner.cityCombo));
		// choiceIndex 1 selects "B" (index 1), choiceTitle "C" selects "C", and Ann's city "Paris"
		// selects "Paris".
		assertEquals(1, owner.indexCombo.getSelectedIndex());
		assertEquals("C", owner.titleCombo.getSelectedItem());
		assertEquals("Paris", owner.cityCombo.getSelectedItem());
		owner.displayGroup.selectObject(bob);
		// Bob's home is lyon, the second city, so homeCombo shows index 1.
		assertEquals(1, owner.homeCombo.getSelectedIndex());
		owner.indexCombo.setSelectedIndex(2);
		owner.titleCombo.setSelectedIndex(0);
		owner.cityCombo.setSelectedIndex(0);
		owner.homeCombo.setSelectedIndex(0);
		// Each selection is written back: index 2 into choiceIndex, "A" into choiceTitle, the name
		// "Paris" into city, and the record paris itself into home.
		assertEquals(Integer.valueOf(2), owner.choiceIndex);
		assertEquals("A", owner.choiceTitle);
		assertEquals("Paris", bob.valueForKey("city"));
		assertSame(paris, bob.valueForKey("home"));
	}

	@Test
	public void tableListsFormatsAlignsAndSelects() {
		JTable table = owner.getPersonTable().table();
		assertEquals(2, table.getRowCount());
		// Cells hold the formatted strings, in the column order given to setColumns.
		assertEquals(Arrays.asList("Ann", "34.00", "14/03/1992"), Arrays.asList(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2)));
		// The header renderer is created while loading and uses column 0's RIGHT header alignment;
		// column 1's cell renderer has CENTER.
		assertEquals(JLabel.RIGHT, ((DefaultTableCellRenderer) table.getColumnModel().getColumn(0).getHeaderRenderer()).getHorizontalAlignment());
		assertEquals(JLabel.CENTER, ((DefaultTableCellRenderer) table.getColumnModel().getColumn(1).getCellRenderer()).getHorizontalAlignment());
		assertEquals(new Font("Serif", Font.PLAIN, 17), table.getFont());
		// Selecting row 1 in the table selects Bob in the group, and nameField follows.
		table.setRowSelectionInterval(1, 1);
		assertSame(bob, owner.displayGroup.selectedObject());
		assertEquals("Bob", owner.nameField.getText());
	}

	@Test
	public void imagesViewsAndIcons() {
		assertEquals(2, owner.imageView.image().getWidth(null));
		assertEquals(EOImageView.ScaleToFit, owner.imageView.imageScaling());
		assertEquals(2, owner.photoView.image().getWidth(null));
		assertTrue(owner.view instanceof ArchiveSample_Interface.Inset);
		assertTrue(SwingUtilities.isDescendingFrom(owner.view, owner.component));
		TitledBorder border = (TitledBorder) owner.view.getBorder();
		assertEquals("Box", border.getTitle());
		assertTrue(border.getBorder() instanceof EtchedBorder);
		assertEquals(2, owner.saveButton.getIcon().getIconWidth());
	}

	@Test
	public void localKeysAreThoseInitCollects() {
		// Sorted so the check does not depend on collection order. "canSave" appears twice because
		// saveButton and lockCheck both name it.
		List keys = new ArrayList(Arrays.asList(owner.controllerDisplayGroup.localKeys().objects()));
		Collections.sort(keys);
		assertEquals(Arrays.asList("canFilter", "canSave", "canSave", "choiceIndex", "choiceTitle", "notes", "photo", "pickRadio", "save", "secret", "toggle"), keys);
	}

	/** An owner that hands in the "NullObject" marker for the controller display group. */
	public static class OwnerWithoutControllerGroup extends ArchiveSampleOwner implements EOArchive._ObjectInstantiationDelegate {
		/**
		 * Hands back the "NullObject" marker only for the controller display group path, and null
		 * for every other outlet path.
		 */
		public Object objectForOutletPath(EOArchive archive, String outletPath) {
			return outletPath.equals("controllerDisplayGroup") ? "NullObject" : null;
		}
	}

	@Test
	public void nullMarkerLeavesTheControllerGroupNull() {
		OwnerWithoutControllerGroup other = new OwnerWithoutControllerGroup();
		EOArchive.loadArchiveNamed("org.zalmerix.component.ArchiveSample", other, new NSDisposableRegistry());
		assertNull(other.controllerDisplayGroup);
		// Even without the controller group, the table is still bound to the owner's displayGroup.
		assertSame(other.displayGroup, other.getPersonTable().displayGroupForTable());
	}

	@Test
	public void noneEntityGivesNoDataSource() {
		CODisplayGroup group = new CODisplayGroup();
		group.setEntityName(COConstants.NONE);
		// With the NONE entity name, prepareDataSource leaves the group with no data source.
		group.prepareDataSource();
		assertNull(group.dataSource());
	}

	@Test
	public void coAssociationHandsAspectsToWidgetProperties() {
		CODisplayGroup group = new CODisplayGroup();
		COTextField field = new COTextField();
		COAssociation text = new COAssociation(field);
		// Each aspect sets a widget property: "value" sets the display group and valueName,
		// "enabled" sets enabledMethod, and the formatter's pattern becomes fieldFormat.
		text.bindAspect("value", group, "name");
		text.bindAspect("enabled", group, "canSave");
		text.setValueFormatter(new NSNumberFormatter("#,##0.00"));
		assertSame(group, field.displayGroupForValue());
		assertEquals(Arrays.asList("name", "canSave", "#,##0.00"), Arrays.asList(field.valueName(), field.enabledMethod(), field.fieldFormat()));
		COButton button = new COButton();
		COAssociation action = new COAssociation(button);
		// On a button, "action" sets actionName, and "enabled" sets enabledMethod as it does on a
		// text field.
		action.bindAspect("action", group, "save");
		action.bindAspect("enabled", group, "canSave");
		assertEquals(Arrays.asList("save", "canSave"), Arrays.asList(button.actionName(), button.enabledMethod()));
	}
}
