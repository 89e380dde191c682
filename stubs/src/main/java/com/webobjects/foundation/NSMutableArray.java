/* Stand-in for WebObjects' NSMutableArray: only the members this project calls. */
package com.webobjects.foundation;

public class NSMutableArray extends NSArray {
	public NSMutableArray() {
	}

	public NSMutableArray(Object o) {
		super(o);
	}

	public NSMutableArray(NSArray other) {
		super(other);
	}

	public void addObject(Object o) {
		list.add(o);
	}

	public void addObjectsFromArray(NSArray other) {
		if (other != null)
			list.addAll(other.list);
	}

	// Removes every element equal to o.
	public void removeObject(Object o) {
		while (list.remove(o))
			;
	}

	public void removeAllObjects() {
		list.clear();
	}

	public void sortUsingComparator(NSComparator comparator) throws NSComparator.ComparisonException {
		sortList(list, comparator);
	}
}
