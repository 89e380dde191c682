/*
 * Supplies the JavaBeans metadata for COView: a display name and four editable properties. The
 * font property is edited with FontEditor.
 */
package org.zalmerix.component;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** 
 * Bean Info de COView
 */

public class COViewBeanInfo extends SimpleBeanInfo {

	private static final Class beanClass = COView.class;

	public BeanDescriptor getBeanDescriptor() {
		// The entry and exit traces go to standard output.
		System.out.println("ENTER---> COViewBeanInfo.getBeanDescriptor");
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		bd.setDisplayName("COView");
		System.out.println("EXIT----> COViewBeanInfo.getBeanDescriptor");
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// "font" uses the default getFont/setFont lookup. The other three properties name
			// their accessors explicitly, since those accessors lack a get prefix.
			PropertyDescriptor propertyDesc = new PropertyDescriptor("font", beanClass);
			propertyDesc.setPropertyEditorClass(FontEditor.class);
			PropertyDescriptor[] descriptors = {
			    propertyDesc, new PropertyDescriptor("title", beanClass, "title", "setTitle"),
			    new PropertyDescriptor("viewClass", beanClass, "viewClass", "setViewClass"),
			    new PropertyDescriptor("isBox", beanClass, "isBox", "setIsBox")};
			return descriptors;
		}
		catch (IntrospectionException e) {
			// A failed introspection becomes an unchecked Error that carries only the message
			// text.
			throw new Error(e.toString());
		}
	}
}
