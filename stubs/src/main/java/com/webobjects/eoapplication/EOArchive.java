/* Stand-in for WebObjects' EOArchive: only the members this project calls. An archive builds the
   interface objects of its owner: the loader finds the class named after the interface with the suffix
   "_EOArchive" and runs _construct, _awaken and _init in that order, then fetches the display groups
   that fetch on load. */
package com.webobjects.eoapplication;

import java.util.Enumeration;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSDisposableRegistry;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableDictionary;

public abstract class EOArchive {

	/** Objects the archive recorded under their outlet names, including those the owner supplied. */
	protected NSMutableDictionary _replacedObjects = new NSMutableDictionary();

	private Object owner;
	private NSDisposableRegistry registry;

	/** Lets an owner supply, per outlet path, an object to use instead of the archive's own. */
	public interface _ObjectInstantiationDelegate {
		public Object objectForOutletPath(EOArchive archive, String outletPath);
	}

	public EOArchive(Object owner, NSDisposableRegistry registry) {
		this.owner = owner;
		this.registry = registry;
	}

	/**
	 * Loads the archive "name" for the owner: instantiates the class name + "_EOArchive" with
	 * (owner, registry), runs its three phases and fetches each recorded display group whose
	 * fetchesOnLoad is true.
	 */
	public static EOArchive loadArchiveNamed(String name, Object owner, NSDisposableRegistry registry) {
		try {
			Class archiveClass = Class.forName(name + "_EOArchive", true, Thread.currentThread().getContextClassLoader());
			EOArchive archive = (EOArchive) archiveClass.getConstructor(Object.class, NSDisposableRegistry.class).newInstance(owner, registry);
			archive._construct();
			archive._awaken();
			archive._init();
			for (Enumeration e = archive._replacedObjects.objectEnumerator(); e.hasMoreElements();) {
				Object object = e.nextElement();
				if (object instanceof EODisplayGroup && ((EODisplayGroup) object).fetchesOnLoad())
					((EODisplayGroup) object).fetch();
			}
			return archive;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot load the archive " + name, e);
		}
	}

	protected void _construct() {
	}

	protected void _awaken() {
	}

	protected void _init() {
	}

	protected Object _owner() {
		return owner;
	}

	protected Object _registered(Object object, String name) {
		return object;
	}

	/** Sets the key of the destination to the object by key-value coding. */
	protected void _connect(Object destination, Object object, String key) {
		NSKeyValueCoding.Utility.takeValueForKey(destination, object, key);
	}
}
