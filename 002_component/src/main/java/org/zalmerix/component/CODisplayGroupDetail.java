/*
 * A display group whose rows come from a relationship of a master display group rather than from
 * its own entity. prepareDataSource wraps the master's data source in a detail data source for the
 * named relationship.
 */
package org.zalmerix.component;

import com.webobjects.eocontrol.EODetailDataSource;

public class CODisplayGroupDetail extends CODisplayGroup
{
    private String detailRelationship;
    private CODisplayGroup displayGroupMaster;

    public CODisplayGroupDetail()
    {
        super();
        Utilities.logDebugMessage("--->new CODisplayGroup");
    }

    public String detailRelationship()
    {
        return detailRelationship;
    }

    public void setDetailRelationship(String detailRelationShip)
    {
        Utilities.logDebugMessage("--->setDetailRelationship : " + detailRelationShip);
        detailRelationship = detailRelationShip;
    }

    public CODisplayGroup displayGroupMaster()
    {
        return displayGroupMaster;
    }

    public void setDisplayGroupMaster(CODisplayGroup dgMaster)
    {
        Utilities.logDebugMessage("--->setDisplayGroupMaster : " + dgMaster);
        displayGroupMaster = dgMaster;
    }

    @Override
    public void prepareDataSource()
    {

        if (displayGroupMaster() != null && detailRelationship() != null)
        {
            // The master's data source is read at this moment, so the master must already have
            // prepared its own data source. With no master or no relationship, the data source is
            // left as it was.
            setDataSource(new EODetailDataSource(displayGroupMaster().dataSource(), detailRelationship()));
        }
    }

}
