/* Stand-in for WebObjects' EODetailDataSource: only the members this project calls. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

// The objects a master object holds under the detail key; the master data source is not needed for that.
public class EODetailDataSource extends EODataSource {
	private String detailKey;
	private Object masterObject;

	public EODetailDataSource(EODataSource masterDataSource, String detailKey) {
		this.detailKey = detailKey;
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
