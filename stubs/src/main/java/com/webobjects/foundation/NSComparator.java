/* Stand-in for WebObjects' NSComparator: only the members this project calls. */
package com.webobjects.foundation;

import java.math.BigDecimal;

public abstract class NSComparator {
	public static final int OrderedAscending = -1;
	public static final int OrderedSame = 0;
	public static final int OrderedDescending = 1;

	public static final NSComparator AscendingStringComparator = stringComparator(false, false);
	public static final NSComparator DescendingStringComparator = stringComparator(false, true);
	public static final NSComparator AscendingCaseInsensitiveStringComparator = stringComparator(true, false);
	public static final NSComparator DescendingCaseInsensitiveStringComparator = stringComparator(true, true);
	public static final NSComparator AscendingNumberComparator = new NSComparator() {
		public int compare(Object a, Object b) throws ComparisonException {
			if (!(a instanceof Number) || !(b instanceof Number))
				throw new ComparisonException("Not two Numbers: " + a + ", " + b);
			return Integer.signum(compareNumbers((Number) a, (Number) b));
		}
	};

	public abstract int compare(Object a, Object b) throws ComparisonException;

	// Thrown when an argument is not of the kind the comparator handles.
	public static class ComparisonException extends Exception {
		public ComparisonException(String message) {
			super(message);
		}
	}

	private static NSComparator stringComparator(final boolean caseInsensitive, final boolean descending) {
		return new NSComparator() {
			public int compare(Object a, Object b) throws ComparisonException {
				if (!(a instanceof String) || !(b instanceof String))
					throw new ComparisonException("Not two Strings: " + a + ", " + b);
				int r = caseInsensitive ? ((String) a).compareToIgnoreCase((String) b) : ((String) a).compareTo((String) b);
				return Integer.signum(descending ? -r : r);
			}
		};
	}

	private static int compareNumbers(Number a, Number b) {
		try {
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		} catch (NumberFormatException e) { // NaN, Infinity
			return Double.compare(a.doubleValue(), b.doubleValue());
		}
	}
}
