/*
 * A form property editor like CODisplayGroupEditor, but limited to display groups and combo boxes,
 * for choosing a combo box's selection display group. getTags keeps only "none" entries and the
 * names of components whose bean is a CODisplayGroup. getValue returns the chosen value and, as a
 * side effect, gives each combo box bean whose selection group is unset the selection group of the
 * designer's own object for it.
 */
package org.zalmerix.component;

import java.util.Arrays;
import java.util.List;

import org.netbeans.modules.form.ComponentChooserEditor;
import org.netbeans.modules.form.FormDesigner;
import org.netbeans.modules.form.FormEditor;
import org.netbeans.modules.form.RADComponent;

public class CODisplayGroupEditorForComboBox extends ComponentChooserEditor
{
	public CODisplayGroupEditorForComboBox()
	{
		super(new Class[] { CODisplayGroup.class, COComboBox.class });
	}

	@Override
	public String[] getTags() {
		String[] tags = super.getTags();
		String[] result = new String[tags.length];
		int k=0;
		for (int i=0;i<tags.length;i++) {
			String tag = tags[i];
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
					FormDesigner designer = FormEditor.getFormDesigner(component.getFormModel());
					if (designer != null) {
						if (component.getBeanInstance() instanceof COComboBox) {
							COComboBox destinCombo = (COComboBox)component.getBeanInstance();
							Object object = designer.getComponent(component);

							if (object != null && object instanceof COComboBox) {
								COComboBox source = (COComboBox)object;
								// Only an unset group on the bean instance is filled in; a group
								// that is already set is never replaced.
								if (destinCombo.displayGroupForSelection() == null && source.displayGroupForSelection() != null) {
									destinCombo.setDisplayGroupEditorForSelection(source.displayGroupForSelection());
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
