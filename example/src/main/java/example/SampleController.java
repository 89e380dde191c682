/*
 * Serves as the owner of the sample archive: its public fields are outlets that archive loading
 * fills, so start must be called afterwards. start places the controller in its own display group,
 * fetches persons and sets up the category tree from parent and child ids. Click notifications
 * from that tree then go to categoryClicked. The public methods are what the interface names as
 * actions, enabling tests and selection titles. They act on the person selected in displayGroup,
 * where no selection means null.
 */
package example;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSNotification;
import com.webobjects.foundation.NSNotificationCenter;
import com.webobjects.foundation.NSSelector;

import javax.swing.JComponent;

import org.zalmerix.component.CODisplayGroup;
import org.zalmerix.component.COTreeView;
import org.zalmerix.component.utilities.CRITreeView;

/** The owner of the sample archive: its outlets, actions and enabling methods. */
public class SampleController {

	public JComponent component;
	public EODisplayGroup controllerDisplayGroup;
	public EOEditingContext editingContext;
	public CODisplayGroup displayGroup, addresses;
	public COTreeView categoryTree;

	/** Puts the owner in its controller display group, fetches, and fills the category tree. */
	public void start() throws Exception {
		// The controller display group holds only this owner.
		controllerDisplayGroup.setObjectArray(new NSArray(this));
		displayGroup.fetch();
		// The tree is configured first and initialized last, with Category rows linked from
		// parentId to id and labelled by label.
		categoryTree.setAttributeOfParent("id");
		categoryTree.setParentAttributeOfChild("parentId");
		categoryTree.setFieldForDisplay("label");
		categoryTree.initialize(editingContext, "Category", false);
		// Observes clicks from this tree alone. The selector needs a public categoryClicked that
		// takes one NSNotification.
		NSNotificationCenter.defaultCenter().addObserver(this, new NSSelector("categoryClicked", new Class[] {NSNotification.class}),
				CRITreeView.TREE_VIEW_DID_CLICK, categoryTree);
	}

	public void save() {
		editingContext.saveChanges();
		System.out.println("Saved " + person().valueForKey("name"));
	}

	public boolean canSave() {
		return person() != null;
	}

	public String personCity() {
		return person() == null ? null : (String) person().valueForKey("city");
	}

	public void setPersonCity(String city) {
		if (person() != null)
			person().takeValueForKey(city, "city");
	}

	/**
	 * Carries the EODisplayGroup delegate name, and the person group in Sample_Interface turns its
	 * delegate on.
	 */
	public void displayGroupDidChangeSelection(EODisplayGroup group) {
		System.out.println("Selected " + group.selectedObject());
	}

	public void categoryClicked(NSNotification notification) {
		System.out.println("Category clicked: " + notification.userInfo().objectForKey("selectedRecord"));
	}

	private EOGenericRecord person() {
		return (EOGenericRecord) displayGroup.selectedObject();
	}
}
