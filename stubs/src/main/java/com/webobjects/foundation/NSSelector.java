/* Stand-in for WebObjects' NSSelector: only the members this project calls. */
package com.webobjects.foundation;

import java.lang.reflect.Method;

public class NSSelector {
	private final String name;
	private final Class[] parameterTypes;

	public NSSelector(String name, Class[] parameterTypes) {
		this.name = name;
		this.parameterTypes = parameterTypes == null ? new Class[0] : parameterTypes.clone();
	}

	public String name() {
		return name;
	}

	// Calls target's public method of this name and parameter types (argument ignored for a no-arg one).
	public Object invoke(Object target, Object argument) {
		Method m;
		try {
			m = target.getClass().getMethod(name, parameterTypes);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("No public method " + name + " in " + target.getClass().getName());
		}
		m.trySetAccessible(); // a public method of a non-public class
		return NSKeyValueCoding.DefaultImplementation.invoke(m, target, parameterTypes.length == 0 ? new Object[0] : new Object[] {argument});
	}
}
