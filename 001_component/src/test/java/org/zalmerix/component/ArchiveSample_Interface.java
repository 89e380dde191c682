/*
 * Builds the sample window the archive loads, in the form a GUI builder writes. The constructor
 * first sets up three display groups: cities fetches on load, persons is the controller's main
 * group and has a delegate, and addresses follows persons through its "addresses" relationship. It
 * then binds each widget, either to a display group key or to owner members named by string.
 * Finally it places every part in a FlowLayout content pane, with the COView wrapped in a
 * GroupLayout panel. The private parts are reached through the getters at the end.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

/** The window COArchiveTest loads, as the GUI builder writes one: parts reached by getters or public fields. */
public class ArchiveSample_Interface extends COFrame {

	/** The class a COView's viewClass puts in its place. */
	public static class Inset extends JPanel {
	}

	private CODisplayGroup persons = new CODisplayGroup();
	private COTable personTable = new COTable();
	private COTextField ageField = new COTextField();
	/**
	 * Declared as EODisplayGroup, which is why the CODisplayGroup setters at 666, 711 and 715 need
	 * a cast.
	 */
	public EODisplayGroup cities = new CODisplayGroup();
	public CODisplayGroupDetail addresses = new CODisplayGroupDetail();
	public COTable addressTable = new COTable();
	public COTextField nameField = new COTextField(), birthField = new COTextField(), filterField = new COTextField(), searchField = new COTextField();
	public COLabel cityLabel = new COLabel();
	public COPasswordField secretField = new COPasswordField();
	public COTextArea notesArea = new COTextArea();
	public COButton saveButton = new COButton("Save");
	public CORadioButton radio = new CORadioButton("Radio");
	public COCheckbox actionCheck = new COCheckbox("Toggle"), activeCheck = new COCheckbox("Active"), lockCheck = new COCheckbox("Lock");
	public COComboBox indexCombo = new COComboBox(), titleCombo = new COComboBox(), cityCombo = new COComboBox(), homeCombo = new COComboBox(), actionCombo = new COComboBox();
	public COImageView imageView = new COImageView(), photoView = new COImageView();
	public COView view = new COView();

	public ArchiveSample_Interface() {
		((CODisplayGroup) cities).setEntityName("ArchiveCity");
		cities.setFetchesOnLoad(true);
		persons.setEntityName("ArchivePerson");
		persons.setIsMainDisplayGroupForController(true);
		persons.setHasDelegate(true);
		// Detail of persons over "addresses". COArchiveTest expects two rows while Ann is selected
		// and one after Bob is selected.
		addresses.setDisplayGroupMaster(persons);
		addresses.setDetailRelationship("addresses");

		// setDisplayGroupForTable also makes persons the table's editor group.
		personTable.setDisplayGroupForTable(persons);
		// COTable only stores the name and size. The test expects the built table's font to be
		// plain Serif 17.
		personTable.setFontName("Serif");
		personTable.setFontSize(17);
		// setColumns reads each row by position, and any entry past a row's end counts as null, so
		// the defaults stay. For example, "Name" is 4 long and sets only the header alignment to
		// RIGHT. The null in the "Age" row keeps the LEFT header, while its CENTER entry sets the
		// cell renderer. "Born" sets only header, attribute and format.
		personTable.setColumns(new Object[][] {{"Name", "name", null, new Integer(JLabel.RIGHT)},
				{"Age", "age", "#,##0.00", null, new Integer(JLabel.CENTER)}, {"Born", "birthDate", "%d/%m/%Y"}});
		addressTable.setDisplayGroupForTable(addresses);
		addressTable.setColumns(new Object[][] {{"Street", "street"}});

		nameField.setDisplayGroupForValue(persons);
		nameField.setValueName("name");
		ageField.setDisplayGroupForValue(persons);
		ageField.setValueName("age");
		// With this pattern, the age 34 is shown as "34.00" in the test.
		ageField.setFieldFormat("#,##0.00");
		birthField.setDisplayGroupForValue(persons);
		birthField.setValueName("birthDate");
		// A day/month/year pattern: the test expects "14/03/1992".
		birthField.setFieldFormat("%d/%m/%Y");
		cityLabel.setDisplayGroupForValue(persons);
		cityLabel.setValueName("city");
		// No display group is set here. The test expects this field to show the owner's secret and
		// the Enter action to reach login.
		secretField.setValueName("secret");
		secretField.setActionName("login");
		notesArea.setValueName("notes");
		filterField.setEnabledMethod("canFilter");
		searchField.setActionName("search");

		saveButton.setActionName("save");
		saveButton.setEnabledMethod("canSave");
		// The test expects the loaded icon to be 2 pixels wide.
		saveButton.setIconName("icons/archivedot.png");
		radio.setActionName("pickRadio");
		actionCheck.setActionName("toggle");
		activeCheck.setDisplayGroupForValue(persons);
		activeCheck.setValueName("active");
		// Only an enabling method and no action: the checkbox follows canSave.
		lockCheck.setEnabledMethod("canSave");

		// Titles are a comma-separated list. choiceIndex selects by position and choiceTitle by
		// text.
		indexCombo.setTitles("A,B,C");
		indexCombo.setIndexForSelection("choiceIndex");
		titleCombo.setTitles("A,B,C");
		titleCombo.setTitleForSelection("choiceTitle");
		// Titles come from each city's name. cityCombo writes the chosen name into a person's
		// "city" string, while homeCombo at 718 writes the city record itself into "home".
		cityCombo.setDisplayGroupForTitle((CODisplayGroup) cities);
		cityCombo.setTitleAttribute("name");
		cityCombo.setDisplayGroupForSelection(persons);
		cityCombo.setAttributeForSelection("city");
		homeCombo.setDisplayGroupForTitle((CODisplayGroup) cities);
		homeCombo.setTitleAttribute("name");
		homeCombo.setDisplayGroupForSelection(persons);
		homeCombo.setObjectForSelection("home");
		actionCombo.setTitles("X,Y");
		// The test expects selecting "Y" (index 1) to call chosen.
		actionCombo.setActionName("chosen");

		imageView.setImageName("pictures/archivedot.png");
		// The test compares the built view's scaling with EOImageView.ScaleToFit.
		imageView.setImageScale(new Integer(COImageView.ScaleToFit));
		photoView.setMethodForImage("photo");
		view.setTitle("Box");
		view.setIsBox(true);
		// The test expects the owner's view to be an Inset under the content pane, with a titled
		// etched border reading "Box".
		view.setViewClass(Inset.class.getName());

		// A COView is replaced inside a GroupLayout, as the GUI builder lays it out.
		JPanel holder = new JPanel();
		GroupLayout layout = new GroupLayout(holder);
		holder.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(view));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(view));

		// The holder panel is added in place of view, since view belongs to the holder's
		// GroupLayout.
		getContentPane().setLayout(new FlowLayout());
		for (Component part : new Component[] {personTable, addressTable, nameField, ageField, birthField, filterField, searchField, cityLabel,
				secretField, notesArea, saveButton, radio, actionCheck, activeCheck, lockCheck, indexCombo, titleCombo, cityCombo, homeCombo, actionCombo,
				imageView, photoView, holder})
			getContentPane().add(part);
	}

	/**
	 * Getters for the private parts, so a loader can reach them without public fields.
	 */
	public EODisplayGroup getPersons() {
		return persons;
	}

	public COTable getPersonTable() {
		return personTable;
	}

	public COTextField getAgeField() {
		return ageField;
	}
}
