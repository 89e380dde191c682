/*
 * Describes CODisplayGroupDetail to bean tools with a display name and four properties: entity
 * name, delegate flag, master display group and detail relationship. Unlike
 * CODisplayGroupBeanInfo, it exposes no keys, fetchesOnLoad or main-group flag, and none of its
 * properties sets its own editor class.
 */
package org.zalmerix.component;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CODisplayGroupDetailBeanInfo extends SimpleBeanInfo
{
    private static final Class beanClass = CODisplayGroupDetail.class;

    /**
     * @see java.beans.BeanInfo#getBeanDescriptor()
     */
    @Override
    public BeanDescriptor getBeanDescriptor()
    {
        System.out.println("ENTER---> CODisplayGroupDetail.getBeanDescriptor");
        BeanDescriptor bd = new BeanDescriptor(beanClass);
        bd.setDisplayName("CODisplayGroupDetail");
        System.out.println("EXIT----> CODisplayGroupDetail.getBeanDescriptor");
        return bd;
    }

    /**
     * @see java.beans.BeanInfo#getPropertyDescriptors()
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            return new PropertyDescriptor[] { new PropertyDescriptor("entityName", beanClass, "entityName", "setEntityName"),
                    new PropertyDescriptor("hasDelegate", beanClass, "hasDelegate", "setHasDelegate"),
                    new PropertyDescriptor("displayGroupMaster", beanClass, "displayGroupMaster", "setDisplayGroupMaster"),
                    new PropertyDescriptor("detailRelationship", beanClass, "detailRelationship", "setDetailRelationship")
            };
        }
        catch (IntrospectionException e)
        {
            e.printStackTrace();
            // On an introspection failure the stack trace is printed and null is returned, which
            // lets the Introspector fall back to reflection.
            return null;
        }
    }
}
