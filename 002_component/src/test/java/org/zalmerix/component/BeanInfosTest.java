/*
 * Introspects each component bean and checks its property names, sorted and each tagged with the
 * simple name of its registered editor, against the string in BEANS. Every read method is called.
 * Each editor that is not a component chooser is built the way the property sheet would build it,
 * through Ide.editor, and asked for its text and Java initialization string. A second test gives
 * both display group choosers a fixed component list and checks that they offer only the display
 * group, after a "none" entry.
 */
package org.zalmerix.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.netbeans.modules.form.ComponentChooserEditor;
import org.netbeans.modules.form.RADComponent;

public class BeanInfosTest {

	/** Each bean with its properties, "name:Editor" where the BeanInfo registers an editor. */
	private static final Object[][] BEANS = {
		{new COButton(), "actionName:COActionEditor borderPainted enabledMethod:COEditorForEnable font:FontEditor iconName:COIconEditorForButton text toolTipText"},
		{new COCheckbox(), "actionName:COCheckboxActionEditor displayGroupForValue:CODisplayGroupEditor enabledMethod:COEditorForEnable font:FontEditor horizontalTextPosition text toolTipText valueName:COCheckboxValueEditor verticalTextPosition"},
		{new CODisplayGroup(), "entityName fetchesOnLoad hasDelegate isMainDisplayGroupForController keys:CODisplayGroupKeyEditor"},
		{new CODisplayGroupDetail(), "detailRelationship displayGroupMaster entityName hasDelegate"},
		{new COView(), "font:FontEditor isBox title viewClass"},
		{new COTable(), "columns:COColumnsEditor displayGroupForTable:CODisplayGroupEditor editable fontName fontSize horizontalScrollBarPolicy reorderingAllowed resizingAllowed selectionMode verticalScrollBarPolicy"},
		{new COComboBox(), "actionName:COActionEditor attributeForSelection displayGroupForSelection:CODisplayGroupEditorForComboBox displayGroupForTitle:CODisplayGroupEditor enabledMethod:COEditorForEnable font:FontEditor indexForSelection objectForSelection titleAttribute:COComboBoxTitleEditor titleForSelection:COComboBoxTitleSelectionEditor titles"}};

	@Test
	public void introspectionGivesTheListedPropertiesAndTheirEditors() throws Exception {
		for (Object[] bean : BEANS) {
			// The TreeSet sorts names, so each expected string is alphabetical whatever order the
			// BeanInfo uses.
			TreeSet<String> found = new TreeSet<String>();
			for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean[0].getClass()).getPropertyDescriptors()) {
				Class editorClass = descriptor.getPropertyEditorClass();
				// For example "font:FontEditor", or just "text" when no editor is registered.
				found.add(descriptor.getName() + (editorClass == null ? "" : ":" + editorClass.getSimpleName()));
				// Called only for its effect: a getter that throws fails the test through an
				// InvocationTargetException.
				descriptor.getReadMethod().invoke(bean[0]);
				// the component choosers need the IDE's FormModel: registered, not run here
				if (editorClass != null && !ComponentChooserEditor.class.isAssignableFrom(editorClass)) {
					// The editor gets the bean as source and the property's current value, as
					// Ide.editor sets it up.
					PropertyEditor editor = Ide.editor(bean[0], descriptor.getName());
					assertTrue(editorClass.isInstance(editor));
					// Results are not checked. These calls fail the test only by throwing, for
					// example on a value of the wrong type.
					editor.getAsText();
					editor.getJavaInitializationString();
				}
			}
			assertEquals(bean[1], String.join(" ", found));
		}
		// COTable's BeanInfo must name COTableCustomizer as the customizer.
		assertEquals(COTableCustomizer.class, Introspector.getBeanInfo(COTable.class).getBeanDescriptor().getCustomizerClass());
	}

	/**
	 * The instance initializer sets the bean inside the anonymous subclass. The stored name is the
	 * text the choosers offer as a tag.
	 */
	private static RADComponent component(String name, Object bean) {
		RADComponent component = new RADComponent() {
			{
				setBeanInstance(bean);
			}
		};
		component.setStoredName(name);
		return component;
	}

	/** The form's components stand in for those a FormModel would give: only display groups are offered. */
	@Test
	public void displayGroupChoosersOfferOnlyDisplayGroups() {
		// A text field and a display group. Only the display group, "persons", should be offered.
		List components = Arrays.asList(component("nameField", new COTextField()), component("persons", new CODisplayGroup()));
		// Overriding getComponents replaces the list a FormModel would supply.
		ComponentChooserEditor[] choosers = {new CODisplayGroupEditor() {
			protected List getComponents() {
				return components;
			}
		}, new CODisplayGroupEditorForComboBox() {
			protected List getComponents() {
				return components;
			}
		}};
		for (ComponentChooserEditor chooser : choosers) {
			String[] tags = chooser.getTags();
			// Two tags: index 0 is the "none" entry and index 1 is the display group's stored
			// name.
			assertEquals(2, tags.length);
			assertTrue(tags[0].contains("none"));
			assertEquals("persons", tags[1]);
		}
	}
}
