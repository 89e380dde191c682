/* Stand-in for WebObjects' EOMasterDetailAssociation: only the members this project calls. Aspect
   "parent" binds a detail display group to a relationship of the master group's selected object: when that
   object changes, the detail group shows its objects for the relationship. */
package com.webobjects.eointerface;

import com.webobjects.eocontrol.EODetailDataSource;
import com.webobjects.foundation.NSArray;

public class EOMasterDetailAssociation extends EOAssociation {

	private Object masterObject;
	private boolean shown;

	public EOMasterDetailAssociation(EODisplayGroup detail) {
		super(detail);
	}

	public void subjectChanged() {
		EODisplayGroup master = displayGroupForAspect("parent");
		Object selected = master == null ? null : master.selectedObject();
		if (shown && selected == masterObject)
			return;
		shown = true;
		masterObject = selected;
		EODisplayGroup detail = (EODisplayGroup) object();
		String key = displayGroupKeyForAspect("parent");
		if (detail.dataSource() instanceof EODetailDataSource) {
			((EODetailDataSource) detail.dataSource()).qualifyWithRelationshipKey(key, selected);
			detail.fetch();
		} else {
			Object value = master == null ? null : master.selectedObjectValueForKey(key);
			detail.setObjectArray(value instanceof NSArray ? (NSArray) value : new NSArray(value));
		}
	}
}
