/* Stand-in for WebObjects' EOSortOrdering: only the members this project calls. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSSelector;
import java.util.ArrayList;
import java.util.Collections;

public class EOSortOrdering {
	public static final NSSelector CompareCaseInsensitiveAscending = new NSSelector("compareCaseInsensitiveAscending", new Class[] { Object.class });

	private final String key;
	private final NSSelector selector;

	/**
	 * The constructor is private here, unlike WebObjects, where it is public.
	 */
	private EOSortOrdering(String key, NSSelector selector) {
		this.key = key;
		this.selector = selector;
	}

	public static EOSortOrdering sortOrderingWithKey(String key, NSSelector selector) {
		return new EOSortOrdering(key, selector);
	}

	public static void sortArrayUsingKeyOrderArray(NSMutableArray array, NSArray orderings) {
		NSArray sorted = sortedArrayUsingKeyOrderArray(array, orderings);
		array.removeAllObjects();
		array.addObjectsFromArray(sorted);
	}

	// Stable sort on the orderings in turn; the selector's name tells the direction and case handling.
	public static NSArray sortedArrayUsingKeyOrderArray(NSArray array, NSArray orderings) {
		ArrayList list = new ArrayList();
		if (array != null)
			Collections.addAll(list, array.objects());
		if (orderings != null && orderings.count() > 0) {
			final Object[] sorts = orderings.objects();
			Collections.sort(list, (a, b) -> {
				for (Object o : sorts) {
					EOSortOrdering s = (EOSortOrdering) o;
					// Only the selector's name sets direction and case handling, unlike
					// WebObjects, which compares values through the
					// EOSortOrdering.ComparisonSupport registered for their class.
					String name = s.selector == null ? "" : s.selector.name();
					int r = compareValues(value(a, s.key), value(b, s.key), name.indexOf("CaseInsensitive") >= 0);
					if (r != 0)
						return name.endsWith("Descending") ? -r : r;
				}
				return 0;
			});
		}
		return new NSArray(list.toArray());
	}

	private static Object value(Object o, String keyPath) {
		Object v = NSKeyValueCoding.Utility.valueForKeyPath(o, keyPath);
		return v == NSKeyValueCoding.NullValue ? null : v;
	}

	// Nulls lowest; Strings, Numbers numerically, other Comparables; anything else keeps its place.
	private static int compareValues(Object a, Object b, boolean caseInsensitive) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (caseInsensitive && a instanceof String && b instanceof String)
			return ((String) a).compareToIgnoreCase((String) b);
		Integer order = EOQualifier.order(a, b);
		return order == null ? 0 : order.intValue();
	}
}
