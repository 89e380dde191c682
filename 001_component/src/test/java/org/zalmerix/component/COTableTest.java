/*
 * Tests COTable's column handling. Column rows given to setColumns come back deep-equal from
 * columns() on a second table, and the Swing column model holds COTableColumn objects carrying the
 * bound attribute and alignment. The second test adds columns, moves the selected one with
 * setColumnPosition, removes one by position, and reads the headers back in view order.
 */
package org.zalmerix.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

public class COTableTest {

	/**
	 * Builds one header string per column, each followed by ";". The assertions expect each
	 * column's string form to be its header value, as in "C;A;B;".
	 */
	private static String headers(COTable table) {
		String result = "";
		for (int i = 0; i < table.table().getColumnCount(); i++)
			result += table.table().getColumnModel().getColumn(i) + ";";
		return result;
	}

	@Test
	public void columnsGoBackThroughSetColumns() {
		COTable table = new COTable();
		// Each row starts with the header, the bound attribute and a format pattern (null in the
		// first row). The fourth value is the header alignment, and the fifth is what
		// attributeAlignement() returns, as the RIGHT check on "Age" shows.
		Object[] columns = {new Object[] {"Name", "name", null, new Integer(JLabel.CENTER), new Integer(JLabel.LEFT), new Integer(10), new Integer(300), new Integer(120)},
				new Object[] {"Age", "age", "#,##0", new Integer(JLabel.LEFT), new Integer(JLabel.RIGHT), new Integer(15), new Integer(100), new Integer(40)}};
		table.setColumns(columns);
		COTable copy = new COTable();
		// Round trip: columns() must return data that setColumns accepts again and that is
		// deep-equal to the input.
		copy.setColumns(table.columns());
		assertArrayEquals(columns, copy.columns());
		// The cast only succeeds because setColumns puts COTableColumn objects into the column
		// model.
		COTable.COTableColumn age = (COTable.COTableColumn) copy.table().getColumnModel().getColumn(1);
		assertEquals("age", age.attributeForBinding());
		assertEquals(JLabel.RIGHT, age.attributeAlignement());
	}

	@Test
	public void columnsAreAddedMovedAndRemovedInOrder() {
		COTable table = new COTable();
		table.addColumn().setHeaderValue("A");
		table.addColumn().setHeaderValue("B");
		COTable.COTableColumn c = table.addColumn();
		c.setHeaderValue("C");
		assertEquals(c, table.table().getColumnModel().getColumn(2));
		table.setIndexOfSelectedColumn(2);
		// Moves the column at the selected index: C goes from 2 to 0, giving "C;A;B;".
		table.setColumnPosition(0);
		assertEquals("C;A;B;", headers(table));
		// The moved column stays the selected one.
		table.setColumnPosition(1);
		assertEquals("A;C;B;", headers(table));
		// Removes by view position: A is at 0 after the last move.
		table.removeColumn(0);
		assertEquals("C;B;", headers(table));
		// Each column keeps its own model index.
		COTable.COTableColumn d = table.addColumn();
		// A, B and C took model indexes 0, 1 and 2. Expecting 3 rather than the current count of 2
		// shows an index is not reused after a removal.
		assertEquals(3, d.getModelIndex());
	}
}
