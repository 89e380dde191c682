/* Stand-in for WebObjects' NSMutableDictionary: only the members this project calls. */
package com.webobjects.foundation;

public class NSMutableDictionary extends NSDictionary {
	public NSMutableDictionary() {
	}

	public void setObjectForKey(Object value, Object key) {
		put(value, key);
	}

	public void removeAllObjects() {
		map.clear();
	}
}
