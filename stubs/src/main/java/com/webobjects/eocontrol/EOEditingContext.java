/* Stand-in for WebObjects' EOEditingContext: only the members this project calls. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import java.util.ArrayList;
import java.util.HashMap;

public class EOEditingContext {
	// In-memory store shared by every editing context (stands in for the application server).
	private static final HashMap<String, ArrayList<EOGenericRecord>> store = new HashMap<>();

	private final ArrayList<EOGenericRecord> inserted = new ArrayList<>();

	public EOEditingContext() {
	}

	public void insertObject(EOGenericRecord record) {
		if (record != null && !containsSame(inserted, record))
			inserted.add(record);
	}

	// Moves the inserted records into the store.
	public void saveChanges() {
		synchronized (store) {
			for (EOGenericRecord record : inserted) {
				ArrayList<EOGenericRecord> records = store.computeIfAbsent(record.entityName(), k -> new ArrayList<>());
				if (!containsSame(records, record))
					records.add(record);
			}
		}
		inserted.clear();
	}

	// The stored records (same instances) of the entity that the qualifier accepts, sorted.
	public NSArray objectsWithFetchSpecification(EOFetchSpecification spec) {
		NSArray records;
		synchronized (store) {
			ArrayList<EOGenericRecord> list = store.get(spec.entityName());
			records = list == null ? new NSArray() : new NSArray(list.toArray());
		}
		records = EOQualifier.filteredArrayWithQualifier(records, spec.qualifier());
		if (spec.sortOrderings() != null && spec.sortOrderings().count() > 0)
			records = EOSortOrdering.sortedArrayUsingKeyOrderArray(records, spec.sortOrderings());
		return records;
	}

	private static boolean containsSame(ArrayList<EOGenericRecord> list, EOGenericRecord record) {
		for (EOGenericRecord r : list)
			if (r == record)
				return true;
		return false;
	}
}
