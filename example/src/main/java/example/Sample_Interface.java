/*
 * Builds the sample frame in code: one Person display group and one detail group for the selected
 * person's addresses. Tables, fields, a checkbox and a combo box are bound to them, plus a save
 * button and a category tree. All are placed by absolute bounds. Parts are exposed as public
 * fields or getters, which is how the archive finds them by name.
 */
package example;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.zalmerix.component.COButton;
import org.zalmerix.component.COCheckbox;
import org.zalmerix.component.COComboBox;
import org.zalmerix.component.CODisplayGroup;
import org.zalmerix.component.CODisplayGroupDetail;
import org.zalmerix.component.COFrame;
import org.zalmerix.component.COLabel;
import org.zalmerix.component.COTable;
import org.zalmerix.component.COTextField;
import org.zalmerix.component.COTreeView;

/**
 * The interface of the sample, as the GUI builder would write it: the parts are reached by getters
 * or public fields, which COArchive hands to the owner's outlets of the same name.
 */
public class Sample_Interface extends COFrame {

	/**
	 * Private parts are reachable only through the getters below.
	 */
	private CODisplayGroup persons = new CODisplayGroup();
	private CODisplayGroupDetail addresses = new CODisplayGroupDetail();
	private COTable personTable = new COTable();
	public COTable addressTable = new COTable();
	public COTextField nameField = new COTextField();
	public COTextField birthDateField = new COTextField();
	public COLabel ageLabel = new COLabel();
	public COCheckbox activeCheckbox = new COCheckbox("Active");
	public COComboBox cityCombo = new COComboBox();
	public COButton saveButton = new COButton("Save");
	public COTreeView categoryTree = new COTreeView();

	public Sample_Interface() {
		// Names the class whose methods the parts' action, enabling and selection names refer to.
		setControllerClassName("example.SampleController");

		persons.setEntityName("Person");
		persons.setIsMainDisplayGroupForController(true);
		// With the delegate on, selection changes can reach
		// SampleController.displayGroupDidChangeSelection.
		persons.setHasDelegate(true);
		addresses.setDisplayGroupMaster(persons);
		// The detail group lists the addresses relationship of the person selected in the master.
		addresses.setDetailRelationship("addresses");

		personTable.setDisplayGroupForTable(persons);
		// Column rows are header, key, formatter, header alignment, value alignment, minimum,
		// maximum and width. Here only formatters, Age's RIGHT value alignment and widths are
		// given.
		personTable.setColumns(new Object[][] {{"Name", "name", null, null, null, null, null, new Integer(120)},
				{"Age", "age", "#,##0", null, new Integer(JLabel.RIGHT), null, null, new Integer(50)},
				{"Birth date", "birthDate", "%d/%m/%Y", null, null, null, null, new Integer(90)},
				{"City", "city", null, null, null, null, null, new Integer(90)}});
		addressTable.setDisplayGroupForTable(addresses);
		addressTable.setColumns(new Object[][] {{"Street", "street", null, null, null, null, null, new Integer(200)},
				{"City", "city", null, null, null, null, null, new Integer(100)}});

		nameField.setDisplayGroupForValue(persons);
		nameField.setValueName("name");
		birthDateField.setDisplayGroupForValue(persons);
		birthDateField.setValueName("birthDate");
		birthDateField.setFieldFormat("%d/%m/%Y");
		ageLabel.setDisplayGroupForValue(persons);
		ageLabel.setValueName("age");
		activeCheckbox.setDisplayGroupForValue(persons);
		activeCheckbox.setValueName("active");
		// The titles are one comma-separated string: Paris, Lyon, Nantes.
		cityCombo.setTitles("Paris,Lyon,Nantes");
		// The selection title comes from SampleController.personCity, which follows the selected
		// person.
		cityCombo.setTitleForSelection("personCity");
		saveButton.setActionName("save");
		saveButton.setEnabledMethod("canSave");
		categoryTree.setTitle("Categories");

		JPanel pane = (JPanel) getContentPane();
		// With no layout manager, only the bounds set in place decide positions. The preferred
		// size gives the window that pack makes in Sample its size.
		pane.setLayout(null);
		pane.setPreferredSize(new Dimension(620, 420));
		place(pane, personTable, 10, 10, 400, 150);
		place(pane, addressTable, 10, 170, 400, 100);
		place(pane, nameField, 10, 280, 190, 24);
		place(pane, birthDateField, 210, 280, 100, 24);
		place(pane, ageLabel, 320, 280, 90, 24);
		place(pane, activeCheckbox, 10, 315, 100, 24);
		place(pane, cityCombo, 120, 315, 140, 24);
		place(pane, saveButton, 310, 315, 100, 26);
		place(pane, categoryTree, 420, 10, 190, 400);
	}

	private static void place(JPanel pane, java.awt.Component part, int x, int y, int width, int height) {
		part.setBounds(x, y, width, height);
		pane.add(part);
	}

	public CODisplayGroup getPersons() {
		return persons;
	}

	public CODisplayGroupDetail getAddresses() {
		return addresses;
	}

	public COTable getPersonTable() {
		return personTable;
	}
}
