/* Stand-in for WebObjects' EOClassDescription: only the members this project calls. */
package com.webobjects.eocontrol;

import java.util.HashMap;

public class EOClassDescription {
	private static final HashMap<String, EOClassDescription> byEntityName = new HashMap<>();

	private final String entityName;

	private EOClassDescription(String entityName) {
		this.entityName = entityName;
	}

	// One shared instance per entity name.
	public static synchronized EOClassDescription classDescriptionForEntityName(String entityName) {
		if (entityName == null)
			return null;
		return byEntityName.computeIfAbsent(entityName, EOClassDescription::new);
	}

	public String entityName() {
		return entityName;
	}

	public EOGenericRecord createInstanceWithEditingContext(EOEditingContext ec, Object globalID) {
		return new EOGenericRecord(this);
	}
}
