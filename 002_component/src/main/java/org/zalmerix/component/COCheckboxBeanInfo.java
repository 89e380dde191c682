/*
 * Describes COCheckbox to a JavaBeans builder tool: a descriptor with the display name COCheckbox
 * and nine exposed properties in array order. The display group, enabled method, value name,
 * action name and font get custom editors. The value-name and action-name editors listen to the
 * checkbox, so choosing one narrows the other's choices. The two text positions are offered as
 * fixed enumerations.
 */
package org.zalmerix.component;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.SwingConstants;

/**
 * Informations sur le bean <code>COCheckbox</code>
 * 
 * @see SimpleBeanInfo
 */
public class COCheckboxBeanInfo extends SimpleBeanInfo {

	private static final Class beanClass = COCheckbox.class;

	@Override
	public BeanDescriptor getBeanDescriptor() {
		System.out.println("ENTER---> COCheckboxBeanInfo.getBeanDescriptor");
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		bd.setDisplayName("COCheckbox");
		System.out.println("EXIT----> COCheckboxBeanInfo.getBeanDescriptor");
		return bd;
	}

	/**
	 * Donne les informations sur les propriétés d'édition du bean, sous forme
	 * d'objets de type <code>PropertyDescriptor</code>.
	 * 
	 * @return Liste des descripteurs de propriétés du bean.
	 */
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Explicit accessor names are needed because COCheckbox names its getters without the
			// get prefix, for example displayGroupForValue().
			PropertyDescriptor displayGroupDesc = new PropertyDescriptor("displayGroupForValue", beanClass, "displayGroupForValue", "setDisplayGroupForValue");
			displayGroupDesc.setPropertyEditorClass(CODisplayGroupEditor.class);
			PropertyDescriptor enabledMethodDesc = new PropertyDescriptor("enabledMethod", beanClass, "enabledMethod", "setEnabledMethod");
			enabledMethodDesc.setPropertyEditorClass(COEditorForEnable.class);
			PropertyDescriptor valueDesc = new PropertyDescriptor("valueName", beanClass, "valueName", "setValueName");
			valueDesc.setPropertyEditorClass(COCheckboxValueEditor.class);
			PropertyDescriptor actionDesc = new PropertyDescriptor("actionName", beanClass, "actionName", "setActionName");
			actionDesc.setPropertyEditorClass(COCheckboxActionEditor.class);
			PropertyDescriptor fontDesc = new PropertyDescriptor("font", beanClass);
			fontDesc.setPropertyEditorClass(FontEditor.class);

			PropertyDescriptor htPosDesc = new PropertyDescriptor("horizontalTextPosition", beanClass, "getHorizontalTextPosition", "setHorizontalTextPosition");
			// Each choice is a triple of the label shown, the Integer stored in the property and
			// the Java source written into generated code, so the array length must stay a
			// multiple of three.
			Object orientations[] = { "LEFT", new Integer(SwingConstants.LEFT), "SwingConstants.LEFT", "CENTER", new Integer(SwingConstants.CENTER), "SwingConstants.CENTER", "RIGHT", new Integer(SwingConstants.RIGHT), "SwingConstants.RIGHT" };
			htPosDesc.setValue("enumerationValues", orientations);
			PropertyDescriptor vtPosDesc = new PropertyDescriptor("verticalTextPosition", beanClass, "getVerticalTextPosition", "setVerticalTextPosition");
			Object orientations2[] = { "BOTTOM", new Integer(SwingConstants.BOTTOM), "SwingConstants.BOTTOM", "CENTER", new Integer(SwingConstants.CENTER), "SwingConstants.CENTER", "TOP", new Integer(SwingConstants.TOP), "SwingConstants.TOP" };
			vtPosDesc.setValue("enumerationValues", orientations2);

			// Nine slots, one per descriptor; text and toolTipText rely on JCheckBox's standard
			// accessors.
			PropertyDescriptor[] result = new PropertyDescriptor[9];
			result[0] = displayGroupDesc;
			result[1] = enabledMethodDesc;
			result[2] = valueDesc;
			result[3] = actionDesc;
			result[4] = fontDesc;
			result[5] = htPosDesc;
			result[6] = vtPosDesc;
			result[7] = new PropertyDescriptor("text", beanClass);
			result[8] = new PropertyDescriptor("toolTipText", beanClass);
			return result;
		}
		catch (IntrospectionException e) {
			// Any IntrospectionException means a wrong name above and is rethrown as an unchecked
			// Error with only its message text.
			throw new Error(e.toString());
		}
	}
}
