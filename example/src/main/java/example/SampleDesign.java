package example;

import java.awt.Component;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Arrays;
import java.util.Objects;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.netbeans.modules.form.ComponentChooserEditor;
import org.zalmerix.component.COTable;

/**
 * Plays the NetBeans GUI builder's part on the sample interface: opens the COTable customizer on the
 * person table in a modal dialog and prints the columns' code when it closes, then prints the tags
 * the property sheet offers for the button, the checkbox and the combo box. Start it from example/,
 * where ModelHelper finds Resources/Sample.eomodeld.
 */
public class SampleDesign {

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				Sample_Interface sample = new Sample_Interface();
				COTable table = sample.getPersonTable();
				Customizer customizer = (Customizer) Introspector.getBeanInfo(COTable.class).getBeanDescriptor().getCustomizerClass()
						.getDeclaredConstructor().newInstance();
				customizer.setObject(table);
				JDialog dialog = new JDialog(sample, "COTable customizer", true);
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.getContentPane().add((Component) customizer);
				dialog.setSize(620, 640);
				dialog.setVisible(true);
				System.out.println("columns: " + editor(table, property(table, "columns")).getJavaInitializationString());
				printTags("saveButton", sample.saveButton);
				printTags("activeCheckbox", sample.activeCheckbox);
				printTags("cityCombo", sample.cityCombo);
				sample.dispose();
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private static PropertyDescriptor property(Object bean, String name) throws Exception {
		for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors())
			if (descriptor.getName().equals(name))
				return descriptor;
		return null;
	}

	/** The editor made with the bean as source, given the property's value when it differs from the editor's. */
	private static PropertyEditor editor(Object bean, PropertyDescriptor descriptor) throws Exception {
		PropertyEditor editor = descriptor.createPropertyEditor(bean);
		Object value = descriptor.getReadMethod().invoke(bean);
		if (!Objects.deepEquals(value, editor.getValue()))
			editor.setValue(value);
		return editor;
	}

	private static void printTags(String name, Object bean) throws Exception {
		System.out.println(name + " (" + bean.getClass().getSimpleName() + ")");
		for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
			Class editorClass = descriptor.getPropertyEditorClass();
			if (editorClass == null)
				continue;
			if (ComponentChooserEditor.class.isAssignableFrom(editorClass)) {
				// these choose among the form's components, which only the running IDE knows
				System.out.println("  " + descriptor.getName() + ": chosen among the form's components in the IDE");
				continue;
			}
			String[] tags = editor(bean, descriptor).getTags();
			if (tags != null)
				System.out.println("  " + descriptor.getName() + ": " + Arrays.toString(tags));
		}
	}
}
