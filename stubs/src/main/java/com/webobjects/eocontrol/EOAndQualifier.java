/* Stand-in for WebObjects' EOAndQualifier: only the members this project calls. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

// Accepts an object when every qualifier in the list does.
public class EOAndQualifier extends EOQualifier {
	private final NSArray qualifiers;

	public EOAndQualifier(NSArray qualifiers) {
		this.qualifiers = qualifiers == null ? new NSArray() : new NSArray(qualifiers);
	}

	public boolean evaluateWithObject(Object object) {
		for (Object q : qualifiers)
			if (q != null && !((EOQualifier) q).evaluateWithObject(object))
				return false;
		return true;
	}

	public String toString() {
		return join(qualifiers, "and");
	}
}
