package org.zalmerix.component;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Informations sur le bean <code>COTable</code>, edite par COTableCustomizer.
 * 
 * @see SimpleBeanInfo
 */
public class COTableBeanInfo extends SimpleBeanInfo {

	private static final Class beanClass = COTable.class;

	/**
	 * Display name and customizer. The trace lines print to standard output on every call.
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		System.out.println("ENTER---> COTableBeanInfo.getBeanDescriptor");
		BeanDescriptor bd = new BeanDescriptor(beanClass, COTableCustomizer.class);
		bd.setDisplayName("COTable");
		System.out.println("EXIT----> COTableBeanInfo.getBeanDescriptor");
		return bd;
	}

	/**
	 * Donne les informations sur les propriétés du bean : les colonnes, le display group et les
	 * propriétés que le customiseur modifie.
	 * 
	 * @return Liste des descripteurs de propriétés du bean.
	 */
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor columnsDesc = new PropertyDescriptor("columns", beanClass, "columns", "setColumns");
			columnsDesc.setPropertyEditorClass(COColumnsEditor.class);
			PropertyDescriptor displayGroupDesc = new PropertyDescriptor("displayGroupForTable", beanClass, "displayGroupForTable", "setDisplayGroupForTable");
			displayGroupDesc.setPropertyEditorClass(CODisplayGroupEditor.class);

			PropertyDescriptor[] result = new PropertyDescriptor[10];
			result[0] = columnsDesc;
			result[1] = displayGroupDesc;
			result[2] = new PropertyDescriptor("fontName", beanClass, "fontName", "setFontName");
			result[3] = new PropertyDescriptor("fontSize", beanClass, "fontSize", "setFontSize");
			result[4] = new PropertyDescriptor("selectionMode", beanClass, "selectionMode", "setSelectionMode");
			result[5] = new PropertyDescriptor("resizingAllowed", beanClass, "isResizingAllowed", "setResizingAllowed");
			result[6] = new PropertyDescriptor("reorderingAllowed", beanClass, "isReorderingAllowed", "setReorderingAllowed");
			result[7] = new PropertyDescriptor("editable", beanClass, "isEditable", "setEditable");
			result[8] = new PropertyDescriptor("verticalScrollBarPolicy", beanClass);
			result[9] = new PropertyDescriptor("horizontalScrollBarPolicy", beanClass);
			return result;
		}
		catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}
}
