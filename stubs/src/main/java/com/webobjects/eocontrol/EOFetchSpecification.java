/* Stand-in for WebObjects' EOFetchSpecification: only the members this project calls. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public class EOFetchSpecification {
	private final String entityName;
	private final EOQualifier qualifier;
	private final NSArray sortOrderings;
	private boolean refreshesRefetchedObjects;

	public EOFetchSpecification(String entityName, EOQualifier qualifier, NSArray sortOrderings) {
		this.entityName = entityName;
		this.qualifier = qualifier;
		this.sortOrderings = sortOrderings;
	}

	public String entityName() {
		return entityName;
	}

	public EOQualifier qualifier() {
		return qualifier;
	}

	public NSArray sortOrderings() {
		return sortOrderings;
	}

	/**
	 * The flag is stored but never read, unlike WebObjects, where it refreshes refetched objects.
	 */
	public void setRefreshesRefetchedObjects(boolean refreshesRefetchedObjects) {
		this.refreshesRefetchedObjects = refreshesRefetchedObjects;
	}
}
