/* Stand-in for WebObjects' EOAssociation: only the members this project calls. It binds aspects of a
   widget to keys of display groups; once connected it shows the values on each subjectChanged and writes
   the widget's edits back into the display group's selected object. */
package com.webobjects.eointerface;

import java.text.Format;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;

public abstract class EOAssociation {

	private Object object;
	/** aspect -> { display group, key } */
	private Map bindings = new HashMap();
	private Format valueFormatter;

	public EOAssociation(Object object) {
		this.object = object;
	}

	public Object object() {
		return object;
	}

	public void bindAspect(String aspect, EODisplayGroup displayGroup, String key) {
		bindings.put(aspect, new Object[] {displayGroup, key});
	}

	public EODisplayGroup displayGroupForAspect(String aspect) {
		Object[] binding = (Object[]) bindings.get(aspect);
		return binding == null ? null : (EODisplayGroup) binding[0];
	}

	public String displayGroupKeyForAspect(String aspect) {
		Object[] binding = (Object[]) bindings.get(aspect);
		return binding == null ? null : (String) binding[1];
	}

	/** Registers with the bound display groups and shows the current values. */
	public void establishConnection() {
		for (Iterator i = bindings.values().iterator(); i.hasNext();) {
			EODisplayGroup group = (EODisplayGroup) ((Object[]) i.next())[0];
			if (group != null)
				group.addObserver(this);
		}
		subjectChanged();
	}

	/** Shows the bound values in the widget; each kind of association does its own part. */
	public void subjectChanged() {
		if (displayGroupForAspect("enabled") != null && object() instanceof JComponent)
			((JComponent) object()).setEnabled(isTrue(valueForAspect("enabled")));
	}

	/** The bound display group's selected object's value for the aspect's key. */
	public Object valueForAspect(String aspect) {
		EODisplayGroup group = displayGroupForAspect(aspect);
		return group == null ? null : group.selectedObjectValueForKey(displayGroupKeyForAspect(aspect));
	}

	public boolean setValueForAspect(Object value, String aspect) {
		EODisplayGroup group = displayGroupForAspect(aspect);
		return group != null && group.setSelectedObjectValue(value, displayGroupKeyForAspect(aspect));
	}

	public boolean canSupportValueFormatter() {
		return false;
	}

	public Format valueFormatter() {
		return valueFormatter;
	}

	public void setValueFormatter(Format formatter) {
		valueFormatter = formatter;
	}

	/** Formats a value for display; null shows as an empty text. */
	protected String displayText(Object value) {
		if (value == null)
			return "";
		if (valueFormatter != null) {
			try {
				return valueFormatter.format(value);
			} catch (IllegalArgumentException e) {
				// A value the formatter cannot take is shown as it is.
			}
		}
		return value.toString();
	}

	static boolean isTrue(Object value) {
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue();
		if (value instanceof Number)
			return ((Number) value).intValue() != 0;
		return value != null && value.toString().equalsIgnoreCase("true");
	}
}
