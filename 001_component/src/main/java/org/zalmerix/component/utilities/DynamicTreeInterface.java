/*
 * Lets a tree record supply its own child records, bypassing qualifier filtering.
 */
package org.zalmerix.component.utilities;

import com.webobjects.foundation.NSArray;

public interface DynamicTreeInterface {
	/**
	 * Returned records become the node's children unsorted.
	 */
	public NSArray findNodes();
}
