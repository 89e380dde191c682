/* Stand-in for WebObjects' NSNotificationCenter: only the members this project calls. */
package com.webobjects.foundation;

import java.util.ArrayList;

/**
 * Keeps every registration for the life of the program, with no way to remove an observer in this
 * stub, unlike WebObjects' NSNotificationCenter, which has removeObserver.
 */
public class NSNotificationCenter {
	private static final NSNotificationCenter defaultCenter = new NSNotificationCenter();

	// Registrations in the order they were added; observers are held strongly.
	private final ArrayList<Registration> registrations = new ArrayList<>();

	private NSNotificationCenter() {
	}

	public static NSNotificationCenter defaultCenter() {
		return defaultCenter;
	}

	// A null name or object matches any.
	public synchronized void addObserver(Object observer, NSSelector selector, String name, Object object) {
		if (observer == null || selector == null)
			throw new IllegalArgumentException("NSNotificationCenter: null observer or selector");
		registrations.add(new Registration(observer, selector, name, object));
	}

	public void postNotification(NSNotification notification) {
		ArrayList<Registration> copy;
		synchronized (this) {
			copy = new ArrayList<>(registrations);
		}
		for (Registration r : copy) {
			if ((r.name == null || r.name.equals(notification.name())) && (r.object == null || r.object == notification.object()))
				r.selector.invoke(r.observer, notification);
		}
	}

	public void postNotification(String name, Object object, NSDictionary userInfo) {
		postNotification(new NSNotification(name, object, userInfo));
	}

	private static class Registration {
		final Object observer;
		final NSSelector selector;
		final String name;
		final Object object;

		Registration(Object observer, NSSelector selector, String name, Object object) {
			this.observer = observer;
			this.selector = selector;
			this.name = name;
			this.object = object;
		}
	}
}
