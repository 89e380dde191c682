/* Stand-in for WebObjects' NSDisposableRegistry: only the members this project calls. */
package com.webobjects.foundation;

public class NSDisposableRegistry {
	public NSDisposableRegistry() {
	}
}
