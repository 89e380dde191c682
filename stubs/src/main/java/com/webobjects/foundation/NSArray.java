/* Stand-in for WebObjects' NSArray: only the members this project calls. */
package com.webobjects.foundation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class NSArray implements Iterable {
	public static final NSArray EmptyArray = new NSArray();

	// Package-private so NSMutableArray can change it; the public API here never does.
	final ArrayList list = new ArrayList();

	public NSArray() {
	}

	/**
	 * A null argument gives an empty array in this stub, unlike WebObjects, whose NSArray throws
	 * IllegalArgumentException when the object is null.
	 */
	public NSArray(Object o) {
		if (o != null)
			list.add(o);
	}

	public NSArray(Object[] objs) {
		if (objs != null)
			Collections.addAll(list, objs);
	}

	public NSArray(NSArray other) {
		if (other != null)
			list.addAll(other.list);
	}

	public int count() {
		return list.size();
	}

	public Object objectAtIndex(int index) {
		return list.get(index);
	}

	public Object[] objects() {
		return list.toArray();
	}

	// Enumerates a snapshot, so the array may change meanwhile.
	public Enumeration objectEnumerator() {
		return Collections.enumeration(new ArrayList(list));
	}

	public boolean containsObject(Object o) {
		return list.contains(o);
	}

	public NSArray sortedArrayUsingComparator(NSComparator comparator) throws NSComparator.ComparisonException {
		NSArray result = new NSArray(this);
		sortList(result.list, comparator);
		return result;
	}

	public Iterator iterator() {
		return Collections.unmodifiableList(list).iterator();
	}

	public boolean equals(Object o) {
		return o instanceof NSArray && list.equals(((NSArray) o).list);
	}

	public int hashCode() {
		return list.hashCode();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < list.size(); i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(list.get(i));
		}
		return sb.append(")").toString();
	}

	// Stable sort with a comparator that may throw its checked exception.
	static void sortList(List l, final NSComparator comparator) throws NSComparator.ComparisonException {
		try {
			Collections.sort(l, (a, b) -> {
				try {
					return comparator.compare(a, b);
				} catch (NSComparator.ComparisonException e) {
					throw new WrappedComparisonException(e);
				}
			});
		} catch (WrappedComparisonException e) {
			throw e.cause;
		}
	}

	private static class WrappedComparisonException extends RuntimeException {
		final NSComparator.ComparisonException cause;

		WrappedComparisonException(NSComparator.ComparisonException cause) {
			this.cause = cause;
		}
	}
}
