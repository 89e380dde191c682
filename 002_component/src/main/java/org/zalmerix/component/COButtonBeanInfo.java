/*
 * Describes COButton to a JavaBeans builder tool: a descriptor with the display name COButton and
 * seven exposed properties, four of them bound to custom property editors, returned in the order
 * of the array.
 */
package org.zalmerix.component;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Informations sur le bean <code>COButton</code>
 * 
 * @see SimpleBeanInfo
 */
public class COButtonBeanInfo extends SimpleBeanInfo {

	private static final Class beanClass = COButton.class;

	public BeanDescriptor getBeanDescriptor() {
		System.out.println("ENTER---> COButtonBeanInfo.getBeanDescriptor");
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		bd.setDisplayName("COButton");
		System.out.println("EXIT----> COButtonBeanInfo.getBeanDescriptor");
		return bd;
	}

	/**
	 * Donne les informations sur les propriétés du bean, sous forme d'objets
	 * de type <code>PropertyDescriptor</code>.
	 * 
	 * @return Liste des descripteurs de propriétés du bean.
	 */
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The getter names are given explicitly because COButton's accessors, such as
			// enabledMethod(), lack the get prefix that default introspection looks for.
			PropertyDescriptor enabledMethodDesc = new PropertyDescriptor("enabledMethod", beanClass, "enabledMethod", "setEnabledMethod");
			enabledMethodDesc.setPropertyEditorClass(COEditorForEnable.class);
			PropertyDescriptor actionDesc = new PropertyDescriptor("actionName", beanClass, "actionName", "setActionName");
			actionDesc.setPropertyEditorClass(COActionEditor.class);
			PropertyDescriptor fontDesc = new PropertyDescriptor("font", beanClass);
			fontDesc.setPropertyEditorClass(FontEditor.class);
			PropertyDescriptor iconNameDesc = new PropertyDescriptor("iconName", beanClass, "iconName", "setIconName");
			iconNameDesc.setPropertyEditorClass(COIconEditorForButton.class);
			// The size must match the seven slots filled below; text, toolTipText and
			// borderPainted use JButton's standard accessors.
			PropertyDescriptor[] result = new PropertyDescriptor[7];
			result[0] = enabledMethodDesc;
			result[1] = actionDesc;
			result[2] = new PropertyDescriptor("text", beanClass);
			result[3] = fontDesc;
			result[4] = iconNameDesc;
			result[5] = new PropertyDescriptor("toolTipText", beanClass);
			result[6] = new PropertyDescriptor("borderPainted", beanClass);
			return result;
		}
		catch (IntrospectionException e) {
			// A wrong property or accessor name is a programming error, so it surfaces as an
			// unchecked Error carrying only the exception's text.
			throw new Error(e.toString());
		}
	}

}
