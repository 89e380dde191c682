package org.zalmerix.component;

import static org.junit.Assert.assertEquals;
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
		private CODisplayGroup people = new CODisplayGroup();
		public COTextField lockedField = new COTextField();
		public COTable table = new COTable();

		public Copy_Interface() {
			lockedField.setEnabledMethod("isOpen");
			table.setDisplayGroupForTable(people);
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

	public static class Owner {
		public JComponent component;
		public EODisplayGroup controllerDisplayGroup, people;
		public COTable table;

		public boolean isOpen() {
			return false;
		}
	}

	@Test
	public void displayGroupsTypedEODisplayGroupAreBuiltAndEmptyValueNamesAreNoKeys() {
		Owner owner = new Owner();
		EOArchive.loadArchiveNamed(COArchiveCopyTest.class.getName() + "$Copy", owner, new NSDisposableRegistry());
		assertEquals(CODisplayGroup.class, owner.people.getClass());
		assertEquals(new NSArray("isOpen"), owner.controllerDisplayGroup.localKeys());
		assertSame(owner.people, owner.table.displayGroupForTable());
		DefaultTableCellRenderer header = (DefaultTableCellRenderer) owner.table.table().getColumnModel().getColumn(0).getHeaderRenderer();
		assertEquals(JLabel.RIGHT, header.getHorizontalAlignment());
	}
}
