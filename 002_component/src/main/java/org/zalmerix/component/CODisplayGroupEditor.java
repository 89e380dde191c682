/*
 * A NetBeans form property editor that picks a display group from the components on the form.
 * getTags narrows the chooser's names to those whose bean is a CODisplayGroup, plus any "none"
 * entry. getValue returns the chosen value unchanged. As it does so, it walks every form component
 * and, for text fields, tables, checkboxes and combo boxes, copies a display group from the
 * designer's own object for that component into the bean instance's editor display group when the
 * bean instance has none.
 */
package org.zalmerix.component;

import java.util.Arrays;
import java.util.List;

import org.netbeans.modules.form.ComponentChooserEditor;
import org.netbeans.modules.form.FormDesigner;
import org.netbeans.modules.form.FormEditor;
import org.netbeans.modules.form.RADComponent;

public class CODisplayGroupEditor extends ComponentChooserEditor
{
	public CODisplayGroupEditor()
	{
		// The chooser is built over five classes, so names of all these widgets reach getTags and
		// are filtered there.
		super(new Class[] { CODisplayGroup.class, COTextField.class, COTable.class, COCheckbox.class, COComboBox.class });
	}
	
	@Override
	public String[] getTags() {
		String[] tags = super.getTags();
		String[] result = new String[tags.length];
		int k=0;
		for (int i=0;i<tags.length;i++) {
			String tag = tags[i];
			// Any tag that contains "none" is kept as it is; every other tag is kept only if a
			// form component with exactly that name carries a CODisplayGroup bean.
			if (tag.indexOf("none") < 0) {
				List components = getComponents();
				for (int j=0;j<components.size();j++) {
					RADComponent component = (RADComponent)components.get(j);
					if (component.getName().equals(tag) && component.getBeanInstance() instanceof CODisplayGroup) {
						result[k++]=tag;
						break;
					}
				}

			}
			else result[k++]=tag;
		}
		// Only the k tags kept are returned.
		return Arrays.copyOf(result, k);
	}
	
	@Override
	public Object getValue() {
		Object value = super.getValue();
		List components = getComponents();
		for (int i=0;i<components.size();i++) {
			if (components.get(i) instanceof RADComponent) {
				RADComponent component = (RADComponent)components.get(i);
				if (component.getBeanInstance() != null) {
					// Components whose form has no open designer are skipped.
					FormDesigner designer = FormEditor.getFormDesigner(component.getFormModel());
					if (designer != null) {
						if (component.getBeanInstance() instanceof COTextField) {
							COTextField destinTextField = (COTextField)component.getBeanInstance();
							Object object = designer.getComponent(component);

							if (object != null && object instanceof COTextField) {
								COTextField source = (COTextField)object;
								if (destinTextField.displayGroupForValue() == null && source.displayGroupForValue() != null) {
									destinTextField.setDisplayGroupForEditor(source.displayGroupForValue());
								}
							}
						}
						else if (component.getBeanInstance() instanceof COTable) {
							COTable destinTable = (COTable)component.getBeanInstance();
							Object object = designer.getComponent(component);
							if (object != null && object instanceof COTable) {
								COTable source = (COTable)object;
								if (destinTable.displayGroupForTable() == null && source.displayGroupForTable() != null) {
									destinTable.setDisplayGroupForEditor(source.displayGroupForTable());
								}

							}
						}
						else if (component.getBeanInstance() instanceof COCheckbox) {
							COCheckbox destinCheckbox = (COCheckbox)component.getBeanInstance();
							Object object = designer.getComponent(component);

							if (object != null && object instanceof COCheckbox) {
								COCheckbox source = (COCheckbox)object;
								if (destinCheckbox.displayGroupForValue() == null && source.displayGroupForValue() != null) {
									destinCheckbox.setDisplayGroupForEditor(source.displayGroupForValue());
								}
								// When the designer's checkbox has no value group, a bean checkbox
								// that has an editor group gets that group set back to null.
								if (destinCheckbox.displayGroupForEditor() != null && source.displayGroupForValue() == null) {
									destinCheckbox.setDisplayGroupForEditor(source.displayGroupForValue());
								}
							}
						}
						else if (component.getBeanInstance() instanceof COComboBox) {
							COComboBox destinComboBox = (COComboBox)component.getBeanInstance();
							Object object = designer.getComponent(component);

							if (object != null && object instanceof COComboBox) {
								COComboBox source = (COComboBox)object;
								// For combo boxes, the title display group is the one that is
								// copied.
								if (destinComboBox.displayGroupForTitle() == null && source.displayGroupForTitle() != null) {
									destinComboBox.setDisplayGroupForEditor(source.displayGroupForTitle());
								}
							}
						}
					}
				}
			}
		}
		return value;
	}
}
