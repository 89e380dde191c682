/* Stand-in for WebObjects' EOTableAssociation: only the members this project calls. Aspect "source" binds
   a JTable (or a scroll pane around one) to a display group: one row per displayed object, the cells given by
   the EOTableColumnAssociation of each column, and the selection kept the same both ways. */
package com.webobjects.eointerface;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class EOTableAssociation extends EOAssociation implements ListSelectionListener {

	private JTable table;
	private boolean sortsByColumnOrder, displaying;
	private Model model = new Model();

	public EOTableAssociation(Object object) {
		super(object);
		if (object instanceof JTable)
			table = (JTable) object;
		else
			table = (JTable) ((JScrollPane) object).getViewport().getView();
	}

	public void setSortsByColumnOrder(boolean flag) {
		sortsByColumnOrder = flag;
	}

	public void establishConnection() {
		table.setModel(model);
		table.getSelectionModel().addListSelectionListener(this);
		super.establishConnection();
	}

	private NSArray rows() {
		EODisplayGroup group = displayGroupForAspect("source");
		return group == null ? NSArray.EmptyArray : group.displayedObjects();
	}

	public void subjectChanged() {
		displaying = true;
		try {
			model.fireTableDataChanged();
			ListSelectionModel selection = table.getSelectionModel();
			selection.clearSelection();
			EODisplayGroup group = displayGroupForAspect("source");
			NSArray indexes = group == null ? NSArray.EmptyArray : group.selectionIndexes();
			for (int i = 0; i < indexes.count(); i++) {
				int row = ((Integer) indexes.objectAtIndex(i)).intValue();
				selection.addSelectionInterval(row, row);
			}
		} finally {
			displaying = false;
		}
	}

	/** A selection made in the table selects the same objects in the display group. */
	public void valueChanged(ListSelectionEvent event) {
		EODisplayGroup group = displayGroupForAspect("source");
		if (displaying || event.getValueIsAdjusting() || group == null)
			return;
		NSMutableArray indexes = new NSMutableArray();
		for (int row : table.getSelectedRows())
			indexes.addObject(Integer.valueOf(row));
		group.setSelectionIndexes(indexes);
	}

	private EOTableColumnAssociation columnAssociation(int modelIndex) {
		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			if (column.getModelIndex() == modelIndex)
				return (EOTableColumnAssociation) table.getClientProperty(column);
		}
		return null;
	}

	private class Model extends AbstractTableModel {

		public int getRowCount() {
			return rows().count();
		}

		/** Columns are told apart by their model index, so the count covers the highest one. */
		public int getColumnCount() {
			int count = 0;
			for (int i = 0; i < table.getColumnModel().getColumnCount(); i++)
				count = Math.max(count, table.getColumnModel().getColumn(i).getModelIndex() + 1);
			return count;
		}

		public Object getValueAt(int row, int column) {
			EOTableColumnAssociation association = columnAssociation(column);
			return association == null ? null : association.valueAtRow(rows().objectAtIndex(row));
		}

		public boolean isCellEditable(int row, int column) {
			return columnAssociation(column) != null;
		}

		public void setValueAt(Object value, int row, int column) {
			columnAssociation(column).takeValueAtRow(value, rows().objectAtIndex(row));
		}
	}
}
