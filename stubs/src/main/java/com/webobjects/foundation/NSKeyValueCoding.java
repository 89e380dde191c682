/* Stand-in for WebObjects' NSKeyValueCoding: only the members this project calls. */
package com.webobjects.foundation;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Looks a key up by reflection through a public get-, plain or is- accessor and then a field named
 * as the key; WebObjects also tries underscore-prefixed methods and fields, which this stub skips.
 */
public interface NSKeyValueCoding {
	Object valueForKey(String key);

	void takeValueForKey(Object value, String key);

	// Marker for "no value" where null cannot be used.
	Object NullValue = new Object() {
		public String toString() {
			return "<null>";
		}
	};

	class UnknownKeyException extends RuntimeException {
		/**
		 * Takes only a message; WebObjects' UnknownKeyException also takes the target object and
		 * the key.
		 */
		public UnknownKeyException(String message) {
			super(message);
		}
	}

	// Reflection-based key-value coding: accessor methods first, then fields.
	class DefaultImplementation {
		public static Object valueForKey(Object o, String key) {
			check(o, key);
			Class c = o.getClass();
			String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
			for (String name : new String[] { "get" + cap, key, "is" + cap }) {
				Method m = publicMethod(c, name);
				if (m != null && m.getReturnType() != void.class)
					return invoke(m, o, new Object[0]);
			}
			Field f = field(c, key, false);
			if (f != null) {
				try {
					return f.get(o);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			throw new UnknownKeyException("No accessor or field for key '" + key + "' in " + c.getName());
		}

		public static void takeValueForKey(Object o, Object value, String key) {
			check(o, key);
			Class c = o.getClass();
			String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			Method best = null;
			for (Method m : c.getMethods()) {
				if (!m.getName().equals(setter) || m.getParameterCount() != 1 || m.isBridge() || !accepts(m.getParameterTypes()[0], value))
					continue;
				// Among several overloads that accept the value keep the most specific one.
				if (best == null || boxed(best.getParameterTypes()[0]).isAssignableFrom(boxed(m.getParameterTypes()[0])))
					best = m;
			}
			if (best != null) {
				invoke(best, o, new Object[] { value });
				return;
			}
			Field f = field(c, key, true);
			if (f != null && accepts(f.getType(), value)) {
				try {
					f.set(o, value);
					return;
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			throw new UnknownKeyException("No setter or field accepting " + (value == null ? "null" : value.getClass().getName())
					+ " for key '" + key + "' in " + c.getName());
		}

		private static void check(Object o, String key) {
			if (o == null)
				throw new IllegalArgumentException("Key-value coding on a null object (key '" + key + "')");
			if (key == null || key.length() == 0)
				throw new UnknownKeyException("Empty key for " + o.getClass().getName());
		}

		private static Method publicMethod(Class c, String name) {
			try {
				Method m = c.getMethod(name);
				m.trySetAccessible(); // a public method of a non-public class
				return m;
			} catch (NoSuchMethodException e) {
				return null;
			}
		}

		// Public field first, then a declared one of the class or a superclass made accessible.
		private static Field field(Class c, String key, boolean forWrite) {
			try {
				Field f = c.getField(key);
				if (usable(f, forWrite))
					return f;
			} catch (NoSuchFieldException e) {
			}
			for (Class k = c; k != null; k = k.getSuperclass()) {
				try {
					Field f = k.getDeclaredField(key);
					if (usable(f, forWrite))
						return f;
				} catch (NoSuchFieldException e) {
				} catch (RuntimeException e) {
					// InaccessibleObjectException or SecurityException: not usable.
				}
			}
			return null;
		}

		private static boolean usable(Field f, boolean forWrite) {
			if (forWrite && Modifier.isFinal(f.getModifiers()))
				return false;
			try {
				return f.trySetAccessible();
			} catch (RuntimeException e) {
				return false;
			}
		}

		private static boolean accepts(Class type, Object value) {
			return value == null ? !type.isPrimitive() : boxed(type).isInstance(value);
		}

		private static Class boxed(Class type) {
			if (!type.isPrimitive())
				return type;
			if (type == boolean.class)
				return Boolean.class;
			if (type == int.class)
				return Integer.class;
			if (type == long.class)
				return Long.class;
			if (type == double.class)
				return Double.class;
			if (type == float.class)
				return Float.class;
			if (type == short.class)
				return Short.class;
			if (type == byte.class)
				return Byte.class;
			if (type == char.class)
				return Character.class;
			return Void.class;
		}

		static Object invoke(Method m, Object o, Object[] args) {
			try {
				return m.invoke(o, args);
			} catch (InvocationTargetException e) {
				Throwable t = e.getCause();
				if (t instanceof RuntimeException)
					throw (RuntimeException) t;
				if (t instanceof Error)
					throw (Error) t;
				throw new RuntimeException(t);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	// Key-value coding for any object, through its own implementation when it has one.
	class Utility {
		public static Object valueForKey(Object o, String key) {
			if (o == null)
				return null;
			if (o instanceof NSKeyValueCoding)
				return ((NSKeyValueCoding) o).valueForKey(key);
			return DefaultImplementation.valueForKey(o, key);
		}

		public static void takeValueForKey(Object o, Object v, String key) {
			if (o == null)
				return;
			if (o instanceof NSKeyValueCoding)
				((NSKeyValueCoding) o).takeValueForKey(v, key);
			else
				DefaultImplementation.takeValueForKey(o, v, key);
		}

		// "a.b.c": a null on the way gives null; an NSArray on the way maps the rest over its elements.
		public static Object valueForKeyPath(Object o, String keyPath) {
			// Keys beginning with @, such as @count or @sum, are treated as plain keys in this
			// stub, while WebObjects' NSArray applies them as collection operators.
			if (o == null || keyPath == null)
				return null;
			if (o instanceof NSArray) {
				NSMutableArray result = new NSMutableArray();
				for (Object e : (NSArray) o)
					result.addObject(valueForKeyPath(e, keyPath));
				return result;
			}
			int dot = keyPath.indexOf('.');
			if (dot < 0)
				return valueForKey(o, keyPath);
			return valueForKeyPath(valueForKey(o, keyPath.substring(0, dot)), keyPath.substring(dot + 1));
		}

		// Sets the last key on the object the rest of the path leads to (nothing when that is null).
		public static void takeValueForKeyPath(Object o, Object v, String keyPath) {
			int dot = keyPath.lastIndexOf('.');
			if (dot < 0)
				takeValueForKey(o, v, keyPath);
			else
				takeValueForKey(valueForKeyPath(o, keyPath.substring(0, dot)), v, keyPath.substring(dot + 1));
		}
	}
}
