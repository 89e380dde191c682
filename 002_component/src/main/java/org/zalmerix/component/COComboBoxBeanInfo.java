/*
 * Describes COComboBox to bean introspection, and so to a GUI builder's property sheet. It gives a
 * bean descriptor with a display name and eleven property descriptors, seven of which name a
 * property editor class. Titles, the selection index, the attribute and the object for selection
 * get no editor class. An IntrospectionException while building them is turned into an Error.
 */
package org.zalmerix.component;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Informations sur le bean <code>COComboBox</code>
 * 
 * @see SimpleBeanInfo
 */
public class COComboBoxBeanInfo extends SimpleBeanInfo {

	/**
	 * Every descriptor is resolved against this class. A missing accessor makes the
	 * PropertyDescriptor constructor throw IntrospectionException.
	 */
	private static final Class beanClass = COComboBox.class;

	/**
	 * Only the display name is set. The trace lines print to standard output on every call.
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		System.out.println("ENTER---> COComboBoxBeanInfo.getBeanDescriptor");
		// Built without a customizer class.
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		bd.setDisplayName("COComboBox");
		System.out.println("EXIT----> COComboBoxBeanInfo.getBeanDescriptor");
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
		// Accessor names are given because they have no get prefix; font uses the inherited ones.
		try {
			// Each editor class set here is what the property sheet creates for that property. The
			// read method is looked up with no parameters and the write method with one.
			PropertyDescriptor titleAttributeDesc = new PropertyDescriptor("titleAttribute", beanClass, "titleAttribute", "setTitleAttribute");
			titleAttributeDesc.setPropertyEditorClass(COComboBoxTitleEditor.class);
			PropertyDescriptor titleSelectionDesc = new PropertyDescriptor("titleForSelection", beanClass, "titleForSelection", "setTitleForSelection");
			titleSelectionDesc.setPropertyEditorClass(COComboBoxTitleSelectionEditor.class);
			PropertyDescriptor displayGroupSelectionDesc = new PropertyDescriptor("displayGroupForSelection", beanClass, "displayGroupForSelection", "setDisplayGroupForSelection");
			displayGroupSelectionDesc.setPropertyEditorClass(CODisplayGroupEditorForComboBox.class);
			PropertyDescriptor displayGroupTitleDesc = new PropertyDescriptor("displayGroupForTitle", beanClass, "displayGroupForTitle", "setDisplayGroupForTitle");
			displayGroupTitleDesc.setPropertyEditorClass(CODisplayGroupEditor.class);
			PropertyDescriptor actionDesc = new PropertyDescriptor("actionName", beanClass, "actionName", "setActionName");
			actionDesc.setPropertyEditorClass(COActionEditor.class);
			PropertyDescriptor enabledMethodDesc = new PropertyDescriptor("enabledMethod", beanClass, "enabledMethod", "setEnabledMethod");
			enabledMethodDesc.setPropertyEditorClass(COEditorForEnable.class);
			// The two-argument form derives getFont and setFont, which the combo box inherits.
			PropertyDescriptor fontDesc = new PropertyDescriptor("font", beanClass);
			fontDesc.setPropertyEditorClass(FontEditor.class);

			// The size must match the entries filled below: eleven. The order is editor-backed
			// first, then plain; BeanInfosTest sorts the names, so it does not depend on this
			// order.
			PropertyDescriptor[] result = new PropertyDescriptor[11];
			result[0] = titleAttributeDesc;
			result[1] = titleSelectionDesc;
			result[2] = displayGroupSelectionDesc;
			result[3] = displayGroupTitleDesc;
			result[4] = actionDesc;
			result[5] = enabledMethodDesc;
			result[6] = fontDesc;
			// No editor class is set for these four, so the property sheet falls back to a default
			// editor for the type, if one is registered.
			result[7] = new PropertyDescriptor("titles", beanClass, "titles", "setTitles");
			result[8] = new PropertyDescriptor("indexForSelection", beanClass, "indexForSelection", "setIndexForSelection");
			result[9] = new PropertyDescriptor("attributeForSelection", beanClass, "attributeForSelection", "setAttributeForSelection");
			result[10] = new PropertyDescriptor("objectForSelection", beanClass, "objectForSelection", "setObjectForSelection");
			return result;
		}
		catch (IntrospectionException e) {
			// A checked IntrospectionException, for instance from a renamed accessor, becomes an
			// unchecked Error carrying only the message text. The failure surfaces on the first
			// introspection of the bean.
			throw new Error(e.toString());
		}
	}
}
