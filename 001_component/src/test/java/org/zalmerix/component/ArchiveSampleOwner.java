/*
 * The owner the sample archive is loaded for, and the object COArchiveTest inspects afterwards.
 * Its fields and accessors receive the window's parts and display groups. Its boolean methods
 * serve as enabling methods, and its plain fields supply the values shown by widgets with no
 * display group. Each void action only appends its name to calls, so a test can check which
 * actions ran and in what order.
 */
package org.zalmerix.component;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSData;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The owner of ArchiveSample: outlets as public fields, a method or a getter; actions, enabling methods and values. */
public class ArchiveSampleOwner {

	public JComponent component;
	public EODisplayGroup controllerDisplayGroup, displayGroup, cities;
	public EOEditingContext editingContext;
	public COTable addressTable;
	public COTextField nameField, birthField, filterField, searchField;
	public COLabel cityLabel;
	public COPasswordField secretField;
	public COTextArea notesArea;
	public COButton saveButton;
	public CORadioButton radio;
	public COCheckbox actionCheck, activeCheck, lockCheck;
	public COComboBox indexCombo, titleCombo, cityCombo, homeCombo, actionCombo;
	public COImageView imageView, photoView;
	public JPanel view;
	/**
	 * Private and without setters; COArchiveTest reaches these two only through ageField() and
	 * getPersonTable().
	 */
	private COTextField ageField;
	private COTable personTable;

	/**
	 * The test expects secretField to show "s3cret" and notesArea "Some notes". With titles
	 * "A,B,C", choiceIndex 1 selects "B" and choiceTitle "C" selects the third title.
	 */
	public String secret = "s3cret", notes = "Some notes", choiceTitle = "C";
	public Integer choiceIndex = Integer.valueOf(1);
	/**
	 * Returned by both canSave and canFilter, so one flag followed by a redisplay enables or
	 * disables all three widgets bound to them.
	 */
	public boolean allowed = true;
	/**
	 * Filled by the actions below in the order they run; COArchiveTest clears it after each load.
	 */
	public final List<String> calls = new ArrayList<>();

	public COTextField ageField() {
		return ageField;
	}

	public COTable getPersonTable() {
		return personTable;
	}

	public boolean canSave() {
		return allowed;
	}

	public boolean canFilter() {
		return allowed;
	}

	/**
	 * Read anew from the test classpath on every call. The IOException is wrapped because the
	 * method declares no checked exception, and the test expects an image 2 pixels wide.
	 */
	public NSData photo() {
		try (InputStream in = getClass().getResourceAsStream("/archivedot.png")) {
			return new NSData(in.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		calls.add("save");
	}

	public void pickRadio() {
		calls.add("pickRadio");
	}

	public void toggle() {
		calls.add("toggle");
	}

	public void search() {
		calls.add("search");
	}

	public void login() {
		calls.add("login");
	}

	public void chosen() {
		calls.add("chosen");
	}

	/**
	 * The test expects this to add exactly one "selection" entry after a single selectObject.
	 */
	public void displayGroupDidChangeSelection(EODisplayGroup group) {
		calls.add("selection");
	}
}
