/* Stand-in for WebObjects' EOTableColumnAssociation: only the members this project calls. Aspect "value"
   gives the cells of one table column: each row object's value for the key, through the value formatter. */
package com.webobjects.eointerface;

import com.webobjects.foundation.NSKeyValueCoding;

import java.text.ParseException;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class EOTableColumnAssociation extends EOAssociation {

	private JTable table;

	public EOTableColumnAssociation(TableColumn column, JTable table) {
		super(column);
		this.table = table;
	}

	public boolean canSupportValueFormatter() {
		return true;
	}

	/** The table finds this association under its column, whatever order the bindings come in. */
	public void establishConnection() {
		table.putClientProperty(object(), this);
		super.establishConnection();
	}

	public void subjectChanged() {
		table.repaint();
	}

	Object valueAtRow(Object row) {
		Object value = NSKeyValueCoding.Utility.valueForKeyPath(row, displayGroupKeyForAspect("value"));
		return valueFormatter() == null ? value : displayText(value);
	}

	void takeValueAtRow(Object value, Object row) {
		if (valueFormatter() != null && value instanceof String) {
			try {
				value = valueFormatter().parseObject((String) value);
			} catch (ParseException e) {
				return;
			}
		}
		NSKeyValueCoding.Utility.takeValueForKeyPath(row, value, displayGroupKeyForAspect("value"));
		displayGroupForAspect("value").redisplay();
	}
}
