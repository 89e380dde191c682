/* Stand-in for WebObjects' EODisplayGroup: only the members this project calls. It holds the objects
   fetched from its data source and a selection among them, and tells the associations bound to it (and,
   as a change in one group may change what another shows, those of every other live group) to redisplay. */
package com.webobjects.eointerface;

import com.webobjects.eocontrol.EODataSource;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class EODisplayGroup {

	private static final Set liveGroups = Collections.newSetFromMap(new WeakHashMap());
	private static boolean notifying, pending;

	private EODataSource dataSource;
	private NSArray objects = NSArray.EmptyArray;
	private NSArray selectionIndexes = NSArray.EmptyArray;
	private NSArray localKeys = NSArray.EmptyArray;
	private Object delegate;
	private boolean fetchesOnLoad, selectsFirstObjectAfterFetch = true, validatesChangesImmediately, usesOptimisticRefresh;
	private List observers = new ArrayList();

	public EODisplayGroup() {
		synchronized (liveGroups) {
			liveGroups.add(this);
		}
	}

	public EODataSource dataSource() {
		return dataSource;
	}

	public void setDataSource(EODataSource dataSource) {
		this.dataSource = dataSource;
	}

	public boolean fetchesOnLoad() {
		return fetchesOnLoad;
	}

	public void setFetchesOnLoad(boolean flag) {
		fetchesOnLoad = flag;
	}

	public NSArray localKeys() {
		return localKeys;
	}

	public void setLocalKeys(NSArray keys) {
		localKeys = keys == null ? NSArray.EmptyArray : keys;
	}

	public void setValidatesChangesImmediately(boolean flag) {
		validatesChangesImmediately = flag;
	}

	public void setUsesOptimisticRefresh(boolean flag) {
		usesOptimisticRefresh = flag;
	}

	public void setSelectsFirstObjectAfterFetch(boolean flag) {
		selectsFirstObjectAfterFetch = flag;
	}

	public void setDelegate(Object delegate) {
		this.delegate = delegate;
	}

	/** Replaces the objects by those of the data source. */
	public boolean fetch() {
		if (dataSource == null)
			return false;
		setObjectArray(dataSource.fetchObjects());
		return true;
	}

	public NSArray displayedObjects() {
		return objects;
	}

	/** Keeps the selected objects still present, else selects the first object when the group is told to. */
	public void setObjectArray(NSArray array) {
		NSArray oldSelection = selectedObjects();
		objects = array == null ? NSArray.EmptyArray : new NSArray(array);
		NSMutableArray indexes = new NSMutableArray();
		for (int i = 0; i < oldSelection.count(); i++) {
			int index = indexOfIdentical(oldSelection.objectAtIndex(i));
			if (index >= 0)
				indexes.addObject(Integer.valueOf(index));
		}
		if (indexes.count() == 0 && selectsFirstObjectAfterFetch && objects.count() > 0)
			indexes.addObject(Integer.valueOf(0));
		changeSelection(indexes, !indexes.equals(selectionIndexes) || !oldSelection.equals(selectedObjectsFor(indexes)));
	}

	public NSArray selectionIndexes() {
		return selectionIndexes;
	}

	public boolean setSelectionIndexes(NSArray indexes) {
		NSMutableArray valid = new NSMutableArray();
		for (int i = 0; indexes != null && i < indexes.count(); i++) {
			int index = ((Number) indexes.objectAtIndex(i)).intValue();
			if (index >= 0 && index < objects.count())
				valid.addObject(Integer.valueOf(index));
		}
		changeSelection(valid, !valid.equals(selectionIndexes));
		return true;
	}

	public boolean selectObject(Object object) {
		int index = indexOfIdentical(object);
		return setSelectionIndexes(index < 0 ? NSArray.EmptyArray : new NSArray(Integer.valueOf(index)));
	}

	public Object selectedObject() {
		return selectionIndexes.count() == 0 ? null : objects.objectAtIndex(((Integer) selectionIndexes.objectAtIndex(0)).intValue());
	}

	public NSArray selectedObjects() {
		return selectedObjectsFor(selectionIndexes);
	}

	/** The selected object's value for a key path, null without a selection. */
	public Object selectedObjectValueForKey(String key) {
		Object object = selectedObject();
		if (object == null || key == null)
			return null;
		Object value = NSKeyValueCoding.Utility.valueForKeyPath(object, key);
		return value == NSKeyValueCoding.NullValue ? null : value;
	}

	/** Writes the value into the selected object, then lets every association redisplay. */
	public boolean setSelectedObjectValue(Object value, String key) {
		Object object = selectedObject();
		if (object == null || key == null)
			return false;
		NSKeyValueCoding.Utility.takeValueForKeyPath(object, value, key);
		redisplay();
		return true;
	}

	/** Lets the associations of every live display group show the current values again. */
	public void redisplay() {
		notifyAllObservers();
	}

	void addObserver(EOAssociation association) {
		if (!observers.contains(association))
			observers.add(association);
	}

	static List allGroups() {
		synchronized (liveGroups) {
			return new ArrayList(liveGroups);
		}
	}

	private NSArray selectedObjectsFor(NSArray indexes) {
		NSMutableArray result = new NSMutableArray();
		for (int i = 0; i < indexes.count(); i++)
			result.addObject(objects.objectAtIndex(((Integer) indexes.objectAtIndex(i)).intValue()));
		return result;
	}

	private int indexOfIdentical(Object object) {
		for (int i = 0; i < objects.count(); i++)
			if (objects.objectAtIndex(i) == object)
				return i;
		return -1;
	}

	private void changeSelection(NSArray indexes, boolean selectionChanged) {
		selectionIndexes = new NSArray(indexes);
		if (selectionChanged && delegate != null) {
			try {
				Method method = delegate.getClass().getMethod("displayGroupDidChangeSelection", EODisplayGroup.class);
				method.invoke(delegate, this);
			} catch (NoSuchMethodException e) {
				// The delegate does not want to hear of it.
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		notifyAllObservers();
	}

	/** A change made while associations redisplay makes them redisplay once more afterwards. */
	private static void notifyAllObservers() {
		if (notifying) {
			pending = true;
			return;
		}
		notifying = true;
		try {
			int rounds = 0;
			do {
				pending = false;
				Set associations = new LinkedHashSet();
				for (Object group : allGroups())
					associations.addAll(((EODisplayGroup) group).observers);
				for (Object association : associations)
					((EOAssociation) association).subjectChanged();
			} while (pending && ++rounds < 10);
		} finally {
			notifying = false;
		}
	}
}
