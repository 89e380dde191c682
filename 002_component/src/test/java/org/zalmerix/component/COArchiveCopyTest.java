/*
 * Loads an archive by name with EOArchive for an owner object; the nested Copy_ classes supply the
 * interface and the archive for the "$Copy" name. The first test checks the owner's public outlets
 * after loading: the display group's class, the controller display group's local keys collected
 * from enabled methods, the checkbox disabled by isOpen, and the table bound to people with its
 * header alignment. The second test has the owner answer "NullObject" for the controller display
 * group, which leaves that outlet null while the table is still bound.
 */
package org.zalmerix.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.webobjects.eoapplication.EOArchive;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDisposableRegistry;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.Test;

/** 002's own copy of COArchive, which wins inside 002, builds and binds as 001's does. */
public class COArchiveCopyTest {

	public static class Copy_Interface extends COFrame {
		/**
		 * Reached only through getPeople, whose return type is EODisplayGroup. The first test
		 * still expects the loaded outlet to be a CODisplayGroup.
		 */
		private CODisplayGroup people = new CODisplayGroup();
		public COTextField lockedField = new COTextField();
		public COCheckbox lockedCheck = new COCheckbox();
		public COTable table = new COTable();

		public Copy_Interface() {
			// Both components name isOpen, and the expected localKeys holds it twice, once per
			// component. Neither sets a value name, and no empty key appears.
			lockedField.setEnabledMethod("isOpen");
			lockedCheck.setEnabledMethod("isOpen");
			table.setDisplayGroupForTable(people);
			// One row with header, attribute and no format. The fourth value, RIGHT, is read back
			// from the header renderer in the first test.
			table.setColumns(new Object[][] {{"Name", "name", null, new Integer(JLabel.RIGHT)}});
		}

		public EODisplayGroup getPeople() {
			return people;
		}
	}

	public static class Copy_EOArchive extends COArchive {
		public Copy_EOArchive(Object owner, NSDisposableRegistry registry) {
			super(owner, registry);
		}
	}

	/**
	 * Its public fields are matched to outlets by name and filled by the load.
	 */
	public static class Owner {
		public JComponent component;
		public EODisplayGroup controllerDisplayGroup, people;
		public COTable table;
		public COCheckbox lockedCheck;

		/**
		 * Returning false is why the loaded checkbox ends up disabled.
		 */
		public boolean isOpen() {
			return false;
		}
	}

	/** Hands in the "NullObject" marker for the controller display group. */
	public static class OwnerWithoutControllerGroup extends Owner implements EOArchive._ObjectInstantiationDelegate {
		/**
		 * Any other outlet gets null, so people and table still load normally, as the second
		 * test's last check shows.
		 */
		public Object objectForOutletPath(EOArchive archive, String outletPath) {
			return outletPath.equals("controllerDisplayGroup") ? "NullObject" : null;
		}
	}

	@Test
	public void displayGroupsTypedEODisplayGroupAreBuiltAndEmptyValueNamesAreNoKeys() {
		Owner owner = new Owner();
		EOArchive.loadArchiveNamed(COArchiveCopyTest.class.getName() + "$Copy", owner, new NSDisposableRegistry());
		assertEquals(CODisplayGroup.class, owner.people.getClass());
		// Two entries, one per enabled method, in the order the components declare them.
		assertEquals(new NSArray(new Object[] {"isOpen", "isOpen"}), owner.controllerDisplayGroup.localKeys());
		assertFalse(owner.lockedCheck.isEnabled());
		assertSame(owner.people, owner.table.displayGroupForTable());
		// The header renderer is a DefaultTableCellRenderer whose alignment comes from the fourth
		// value of the column row.
		DefaultTableCellRenderer header = (DefaultTableCellRenderer) owner.table.table().getColumnModel().getColumn(0).getHeaderRenderer();
		assertEquals(JLabel.RIGHT, header.getHorizontalAlignment());
	}

	@Test
	public void nullMarkerLeavesTheControllerGroupNull() {
		OwnerWithoutControllerGroup owner = new OwnerWithoutControllerGroup();
		EOArchive.loadArchiveNamed(COArchiveCopyTest.class.getName() + "$Copy", owner, new NSDisposableRegistry());
		// The "NullObject" answer yields a null outlet, not the string itself.
		assertNull(owner.controllerDisplayGroup);
		assertSame(owner.people, owner.table.displayGroupForTable());
	}
}
