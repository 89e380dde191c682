/* Stand-in for WebObjects' EODetailDataSource: only the members this project calls. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

// The objects a master object holds under the detail key.
public class EODetailDataSource extends EODataSource {
	private final EODataSource masterDataSource;
	private String detailKey;
	private Object masterObject;

	public EODetailDataSource(EODataSource masterDataSource, String detailKey) {
		this.masterDataSource = masterDataSource;
		this.detailKey = detailKey;
	}

	public EODataSource masterDataSource() {
		return masterDataSource;
	}

	public String detailKey() {
		return detailKey;
	}

	public void qualifyWithRelationshipKey(String key, Object masterObject) {
		this.detailKey = key;
		this.masterObject = masterObject;
	}

	// An NSArray as is, one object as a one-element array, nothing (or no master) as empty.
	public NSArray fetchObjects() {
		if (masterObject == null || detailKey == null)
			return new NSArray();
		Object value = NSKeyValueCoding.Utility.valueForKeyPath(masterObject, detailKey);
		if (value == null || value == NSKeyValueCoding.NullValue)
			return new NSArray();
		return value instanceof NSArray ? (NSArray) value : new NSArray(value);
	}

	public EOClassDescription classDescriptionForObjects() {
		NSArray objects = fetchObjects();
		if (objects.count() > 0 && objects.objectAtIndex(0) instanceof EOGenericRecord)
			return ((EOGenericRecord) objects.objectAtIndex(0)).classDescription();
		return null;
	}
}
