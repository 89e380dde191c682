/*
 * Connects interface-builder bindings to the custom widgets by writing names into each widget
 * through key-value coding rather than observing values itself. bindAspect turns the "value",
 * "action" and "enabled" aspects into widget keys, and the formatter and background-colour setters
 * pass settings on the same way. Only COTextField and COButton are reported as usable.
 * establishConnection does nothing, so whatever the widgets do with the stored names happens in
 * their own code.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.EOAssociation;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSNumberFormatter;
import com.webobjects.foundation.NSTimestampFormatter;

public class COAssociation extends EOAssociation {

	public COAssociation(Object object) { super(object); }

	public boolean isUsableWithObject(Object object) {
		return (object instanceof COTextField ||object instanceof COButton );
	}

	public void bindAspect(String aspect, EODisplayGroup displayGroup, String key) {
		// Aspects other than the three handled below are ignored, as is any widget that does not
		// implement NSKeyValueCoding.
		if (object() instanceof NSKeyValueCoding && aspect != null) {
			NSKeyValueCoding _object = (NSKeyValueCoding) object();
			if (aspect.equals("value")) {
				// A null display group leaves whatever group the widget already holds; only the
				// key name is always overwritten.
				if (displayGroup != null)
					_object.takeValueForKey(displayGroup, "displayGroupForValue");
				_object.takeValueForKey(key, "valueName");
			} else if (aspect.equals("action")) {
				_object.takeValueForKey(key, "actionName");
			} else if (aspect.equals("enabled")) {
				// The widgets read their enabling method from the controller display group, so
				// only the method name is handed on.
				_object.takeValueForKey(key, "enabledMethod");
			}
		}
	}
	public void establishConnection() {}

	/**
	 * Answering true lets number and timestamp formatters be handed to the overloads below.
	 */
	public boolean canSupportValueFormatter() { return true; }

	/**
	 * Only the pattern string and its localization flag reach the widget, never the formatter
	 * object itself. A widget with no "fieldFormat" key makes the key-value call throw; the
	 * exception is printed and swallowed so binding goes on.
	 */
	public void setValueFormatter(NSNumberFormatter format) {
		try {
			if (object() instanceof NSKeyValueCoding && format != null) {
				((NSKeyValueCoding) object()).takeValueForKey(format.pattern(), "fieldFormat");
				((NSKeyValueCoding) object()).takeValueForKey(new Boolean(format.localizesPattern()), "patternLocalized");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setValueFormatter(NSTimestampFormatter format) {
		try {
			if (object() instanceof NSKeyValueCoding && format != null)
				((NSKeyValueCoding) object()).takeValueForKey(format.pattern(), "fieldFormat");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag is boxed because key-value coding takes an Object.
	 */
	public void setUsesDefaultBackgroundColors(boolean aBool) {
		try {
			if (object() instanceof NSKeyValueCoding)
				((NSKeyValueCoding) object()).takeValueForKey(new Boolean(aBool), "supportsBackgroundColor");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
