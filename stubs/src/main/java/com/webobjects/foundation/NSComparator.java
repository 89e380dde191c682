/* Stand-in for WebObjects' NSComparator: only the members this project calls. */
package com.webobjects.foundation;

public abstract class NSComparator {
	public static final NSComparator AscendingCaseInsensitiveStringComparator = new NSComparator() {
		public int compare(Object a, Object b) throws ComparisonException {
			if (!(a instanceof String) || !(b instanceof String))
				throw new ComparisonException("Not two Strings: " + a + ", " + b);
			return Integer.signum(((String) a).compareToIgnoreCase((String) b));
		}
	};

	public abstract int compare(Object a, Object b) throws ComparisonException;

	// Thrown when an argument is not of the kind the comparator handles.
	public static class ComparisonException extends Exception {
		public ComparisonException(String message) {
			super(message);
		}
	}
}
