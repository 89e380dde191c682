/*
 * Describes CODisplayGroup to bean tools with a display name and five editable properties, each
 * bound to its named getter and setter. The keys property is edited through
 * CODisplayGroupKeyEditor; the other properties set no editor class of their own.
 */
package org.zalmerix.component;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CODisplayGroupBeanInfo extends SimpleBeanInfo
{
    private static final Class beanClass = CODisplayGroup.class;

    /**
     * @see java.beans.BeanInfo#getBeanDescriptor()
     */
    @Override
    public BeanDescriptor getBeanDescriptor()
    {
        System.out.println("ENTER---> CODisplayGroup.getBeanDescriptor");
        BeanDescriptor bd = new BeanDescriptor(beanClass);
        bd.setDisplayName("CODisplayGroup");
        System.out.println("EXIT----> CODisplayGroup.getBeanDescriptor");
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
            // The fetchesOnLoad property maps to the accessors that CODisplayGroup inherits from
            // EODisplayGroup.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("keys", beanClass, "keys", "setKeys");
            propertyDesc.setPropertyEditorClass(CODisplayGroupKeyEditor.class);
            return new PropertyDescriptor[] { propertyDesc,
                    new PropertyDescriptor("entityName", beanClass, "entityName", "setEntityName"),
                    new PropertyDescriptor("hasDelegate", beanClass, "hasDelegate", "setHasDelegate"),
                    new PropertyDescriptor("fetchesOnLoad", beanClass, "fetchesOnLoad", "setFetchesOnLoad"),
                    new PropertyDescriptor("isMainDisplayGroupForController", beanClass,
                            "isMainDisplayGroupForController", "setIsMainDisplayGroupForController") };
        }
        catch (IntrospectionException e)
        {
            e.printStackTrace();
            // A null result tells the Introspector to find the properties by reflection instead of
            // using this list.
            return null;
        }
    }
}
