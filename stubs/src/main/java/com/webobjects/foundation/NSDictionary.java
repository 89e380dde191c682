/* Stand-in for WebObjects' NSDictionary: only the members this project calls. */
package com.webobjects.foundation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps entries in insertion order, so the enumerators, allKeys and toString follow the order of
 * the puts; WebObjects' NSDictionary promises no such order.
 */
public class NSDictionary {
	// Insertion-ordered; package-private so NSMutableDictionary can change it.
	final LinkedHashMap map = new LinkedHashMap();

	public NSDictionary() {
	}

	public NSDictionary(NSArray values, NSArray keys) {
		int n = values == null ? 0 : values.count();
		if (n != (keys == null ? 0 : keys.count()))
			throw new IllegalArgumentException("NSDictionary: " + n + " values for " + (keys == null ? 0 : keys.count()) + " keys");
		for (int i = 0; i < n; i++)
			put(values.objectAtIndex(i), keys.objectAtIndex(i));
	}

	void put(Object value, Object key) {
		if (value == null || key == null)
			throw new IllegalArgumentException("NSDictionary: null " + (key == null ? "key" : "value for key " + key));
		map.put(key, value);
	}

	public Object objectForKey(Object key) {
		return map.get(key);
	}

	public Object valueForKey(String key) {
		return objectForKey(key);
	}

	public NSArray allKeys() {
		return new NSArray(map.keySet().toArray());
	}

	public Enumeration keyEnumerator() {
		return Collections.enumeration(new ArrayList(map.keySet()));
	}

	public Enumeration objectEnumerator() {
		return Collections.enumeration(new ArrayList(map.values()));
	}

	public int count() {
		return map.size();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Object o : map.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			sb.append(e.getKey()).append(" = ").append(e.getValue()).append("; ");
		}
		return sb.append("}").toString();
	}
}
