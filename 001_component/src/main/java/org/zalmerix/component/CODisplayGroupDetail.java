/*
 * Detail display group whose data source follows a master group's data source through a named
 * relationship, replacing the entity-based data source of its parent class. The master and the
 * relationship must both be set before prepareDataSource is called.
 */
package org.zalmerix.component;

import com.webobjects.eocontrol.EODetailDataSource;

public class CODisplayGroupDetail extends CODisplayGroup {

	// relation de la table detail
	private String detailRelationship;

	// DisplayGroup maitre
	private CODisplayGroup displayGroupMaster;

	public CODisplayGroupDetail() {
		super();
		Utilities.logDebugMessage("--->new CODisplayGroup");
	}

//////////// METHODES DE CLASSE ////////////
    public String detailRelationship() { return detailRelationship; }
    public void setDetailRelationship(String relation) {
    	Utilities.logDebugMessage("--->setDetailRelationship : "+relation);
    	detailRelationship = relation;
    }

	public CODisplayGroup displayGroupMaster() { return displayGroupMaster; }
    	public void setDisplayGroupMaster(CODisplayGroup displayGroup) {
    	Utilities.logDebugMessage("--->setDisplayGroupMaster : "+displayGroup);
    	displayGroupMaster = displayGroup;
    }

	/**
	 * If either setting is missing, the data source is left unchanged. The master must already
	 * have its data source, so its prepareDataSource has to run first.
	 */
	public void prepareDataSource() {
		if (displayGroupMaster() != null && detailRelationship() != null) {
			setDataSource(new EODetailDataSource(displayGroupMaster().dataSource(),detailRelationship()));
		}
	}

}
