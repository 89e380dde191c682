/* Stand-in for WebObjects' EOGenericRecord: only the members this project calls. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

// A record whose values live in a map; to-one values are records, to-many ones NSArrays.
public class EOGenericRecord implements NSKeyValueCoding {
	private final EOClassDescription _classDescription;
	private final LinkedHashMap<String, Object> _values = new LinkedHashMap<>();
	// Keys being read through an accessor, so an accessor that calls valueForKey does not loop.
	private final HashSet<String> _readingThroughAccessor = new HashSet<>();

	public EOGenericRecord(EOClassDescription classDescription) {
		_classDescription = classDescription;
	}

	public EOClassDescription classDescription() {
		return _classDescription;
	}

	public String entityName() {
		return _classDescription == null ? null : _classDescription.entityName();
	}

	// The stored value, else what an accessor of the (sub)class gives, else null.
	public Object valueForKey(String key) {
		synchronized (_values) {
			if (_values.containsKey(key))
				return _values.get(key);
			if (!_readingThroughAccessor.add(key))
				return null;
		}
		try {
			return NSKeyValueCoding.DefaultImplementation.valueForKey(this, key);
		} catch (NSKeyValueCoding.UnknownKeyException e) {
			return null;
		} finally {
			synchronized (_values) {
				_readingThroughAccessor.remove(key);
			}
		}
	}

	public void takeValueForKey(Object value, String key) {
		synchronized (_values) {
			_values.put(key, value == NSKeyValueCoding.NullValue ? null : value);
		}
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("<").append(entityName()).append(" {");
		synchronized (_values) {
			boolean first = true;
			for (Map.Entry<String, Object> e : _values.entrySet()) {
				sb.append(first ? "" : ", ").append(e.getKey()).append('=').append(describe(e.getValue()));
				first = false;
			}
		}
		return sb.append("}>").toString();
	}

	// Related records are shown by entity name only, so cycles do not recurse.
	private static String describe(Object value) {
		if (value instanceof EOGenericRecord)
			return "<" + ((EOGenericRecord) value).entityName() + ">";
		if (value instanceof NSArray) {
			StringBuilder sb = new StringBuilder("(");
			NSArray array = (NSArray) value;
			for (int i = 0; i < array.count(); i++)
				sb.append(i > 0 ? ", " : "").append(describe(array.objectAtIndex(i)));
			return sb.append(")").toString();
		}
		return String.valueOf(value);
	}
}
