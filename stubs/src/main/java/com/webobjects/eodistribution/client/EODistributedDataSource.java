/* Stand-in for WebObjects' EODistributedDataSource: only the members this project calls. */
package com.webobjects.eodistribution.client;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EODataSource;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.foundation.NSArray;

// All the records of one entity, fetched through an editing context.
public class EODistributedDataSource extends EODataSource {
	private final EOEditingContext editingContext;
	private final String entityName;

	public EODistributedDataSource(EOEditingContext editingContext, String entityName) {
		this.editingContext = editingContext;
		this.entityName = entityName;
	}

	public NSArray fetchObjects() {
		return editingContext.objectsWithFetchSpecification(new EOFetchSpecification(entityName, null, null));
	}

	public EOClassDescription classDescriptionForObjects() {
		return EOClassDescription.classDescriptionForEntityName(entityName);
	}
}
