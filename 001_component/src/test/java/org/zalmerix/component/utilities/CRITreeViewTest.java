/*
 * Tests CRITreeView and its subclass COTreeView building trees over EOGenericRecords kept in one
 * shared editing context. Records are linked by key (id and parentId), by a parent relationship,
 * by fetching on expand under qualifiers, or by the records' own child lists. Each test compares
 * treeRepresentation, which prints one "/label" line per node, indented four spaces per level. The
 * selection test observes the tree's notifications and checks their names, record and isLeaf flag
 * in posting order.
 */
package org.zalmerix.component.utilities;

import static org.junit.Assert.*;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSNotification;
import com.webobjects.foundation.NSNotificationCenter;
import com.webobjects.foundation.NSSelector;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalmerix.component.COTreeView;

public class CRITreeViewTest {
	/**
	 * Shared by every test and filled once by store(). selectKeyPassesNodesWithoutKey changes a
	 * record in it and must restore it.
	 */
	static final EOEditingContext ec = new EOEditingContext();
	static EOGenericRecord alpha, charlie, echo;
	/**
	 * Siblings are ordered without regard to case: "alpha" comes before "Beta" and "charlie"
	 * before "Delta", although capitals sort first by character code.
	 */
	static final String TREE = "/alpha\n    /charlie\n        /echo\n    /Delta\n/Beta\n";
	/**
	 * Filled by seen() in posting order. JUnit makes a new instance per test, so each test starts
	 * with it empty.
	 */
	final ArrayList<NSNotification> posted = new ArrayList<>();

	/**
	 * Gives its children through DynamicTreeInterface.findNodes. Its label is stored under the
	 * same "label" key the tree displays.
	 */
	public static class Kids extends EOGenericRecord implements DynamicTreeInterface {
		NSArray kids = new NSArray();
		public Kids(String label, Object... kids) { super(EOClassDescription.classDescriptionForEntityName("TreeSelfChildren")); takeValueForKey(label, "label"); this.kids = new NSArray(kids); }
		public NSArray findNodes() { return kids; }
	}

	/**
	 * Same as Kids, but through InterfaceArbreAvecFils.trouverFils. The record built in store()
	 * nests both kinds in one tree.
	 */
	public static class Fils extends EOGenericRecord implements InterfaceArbreAvecFils {
		NSArray kids;
		public Fils(String label, Object... kids) { super(EOClassDescription.classDescriptionForEntityName("TreeSelfChildren")); takeValueForKey(label, "label"); this.kids = new NSArray(kids); }
		public NSArray trouverFils() { return kids; }
	}

	/**
	 * Sets id, parentId, label and the parent relationship, then inserts the record into the
	 * shared context so later fetches find it.
	 */
	static EOGenericRecord rec(String entity, int id, int parentId, String label, EOGenericRecord parent) {
		EOGenericRecord r = new EOGenericRecord(EOClassDescription.classDescriptionForEntityName(entity));
		r.takeValueForKey(id, "id");
		r.takeValueForKey(parentId, "parentId");
		r.takeValueForKey(label, "label");
		r.takeValueForKey(parent, "parent");
		ec.insertObject(r);
		return r;
	}

	@BeforeClass
	public static void store() {
		// Root records have parentId equal to their own id (Beta 1/1, alpha 2/2) and a null
		// parent, so key mode and relationship mode find the same roots.
		rec("TreeCategory", 1, 1, "Beta", null);
		alpha = rec("TreeCategory", 2, 2, "alpha", null);
		rec("TreeCategory", 3, 2, "Delta", alpha);
		charlie = rec("TreeCategory", 4, 2, "charlie", alpha);
		echo = rec("TreeCategory", 5, 4, "echo", charlie);
		EOGenericRecord a = rec("TreeCategoryDyn", 1, 1, "A", null);
		rec("TreeCategoryDyn", 2, 2, "B", null);
		rec("TreeCategoryDyn", 3, 1, "A1", a);
		rec("TreeCategoryDyn", 4, 1, "Hidden", a);
		// A1a's parentId 3 is A1's id, but its parent relationship is null, so only key mode
		// places it under A1.
		rec("TreeCategoryDyn", 5, 3, "A1a", null);
		ec.insertObject(new Kids("top", new Fils("zeta", new Kids("leaf")), new Kids("alpha")));
		// One save for all fixtures, before any test fetches.
		ec.saveChanges();
	}

	/**
	 * Public because the NSSelector registered in selectionPostsClicks invokes it by name with one
	 * NSNotification argument.
	 */
	public void seen(NSNotification n) {
		posted.add(n);
	}

	/**
	 * Key mode: a child belongs to the parent whose "id" equals the child's "parentId", and
	 * "label" is the text shown.
	 */
	CRITreeView keyTree(CRITreeView tree) {
		tree.setAttributeOfParent("id");
		tree.setParentAttributeOfChild("parentId");
		tree.setFieldForDisplay("label");
		return tree;
	}

	@Test
	public void keyModeBuildsSortedTree() throws Exception {
		// COTreeView is built here, so the subclass must give the same tree as CRITreeView.
		CRITreeView tree = keyTree(new COTreeView());
		tree.initialize(ec, "TreeCategory", true);
		assertEquals(TREE, tree.treeRepresentation());
	}

	@Test
	public void relationshipModeBuildsSameTree() throws Exception {
		CRITreeView tree = new CRITreeView();
		tree.setParentRelationship("parent");
		tree.setFieldForDisplay("label");
		tree.initialize(ec, "TreeCategory", true);
		assertEquals(TREE, tree.treeRepresentation());
	}

	@Test
	public void dynamicModeFetchesOnExpandAndFilters() throws Exception {
		CRITreeView tree = keyTree(new CRITreeView());
		// Drops "Hidden" from every level fetched. The root qualifier keeps self-parented records
		// except B, so A is the only root.
		tree.setFilterQualifier("label <> 'Hidden'");
		tree.setQualifierForRootNode("id = parentId and label <> 'B'");
		// Before any expansion the tree shows A and A1 only; A1a, one level further down, is not
		// yet there.
		tree.initialize(ec, "TreeCategoryDyn", true, false, false);
		assertEquals("/A\n    /A1\n", tree.treeRepresentation());
		// The model root is a node above the records; its first child is A.
		CRITreeNode a = (CRITreeNode) ((CRITreeNode) tree.tree().getModel().getRoot()).getChildAt(0);
		// Expanding A, not A1, is what brings in A1a, the child of A1.
		tree.tree().expandPath(new TreePath(a.getPath()));
		assertEquals("/A\n    /A1\n        /A1a\n", tree.treeRepresentation());
	}

	@Test
	public void selectionPostsClicks() throws Exception {
		CRITreeView tree = keyTree(new CRITreeView());
		tree.initialize(ec, "TreeCategory", false);
		// A null name with the tree as object means every notification this tree posts is
		// recorded.
		NSNotificationCenter.defaultCenter().addObserver(this, new NSSelector("seen", new Class[] { NSNotification.class }), null, tree);

		// Key 4 is charlie. pathElements counts 3 for it, and isLeaf is "FALSE" because echo is
		// below it.
		tree.selectKey(4);
		assertSame(charlie, tree.selectedNode().record());
		assertEquals(4, tree.selectedKey());
		assertEquals(3, tree.pathElements().count());
		assertClick(0, CRITreeView.TREE_VIEW_DID_CLICK, charlie, "FALSE");

		tree.selectObject(echo);
		assertClick(1, CRITreeView.TREE_VIEW_DID_CLICK, echo, "TRUE");

		// An unknown key falls back to the model root. It gives a null key and posts a click with
		// no record.
		tree.selectKey(99);
		assertSame(tree.tree().getModel().getRoot(), tree.selectedNode());
		assertNull(tree.selectedKey());
		assertClick(2, CRITreeView.TREE_VIEW_DID_CLICK, null, "FALSE");

		// This selection posts notification 3. The press with click count 2, two pixels inside the
		// selected row, then posts the double click as notification 4.
		tree.selectObject(echo);
		JTree jtree = tree.tree();
		Rectangle r = jtree.getRowBounds(jtree.getRowForPath(jtree.getSelectionPath()));
		jtree.dispatchEvent(new MouseEvent(jtree, MouseEvent.MOUSE_PRESSED, 0L, 0, r.x + 2, r.y + 2, 2, false));
		assertClick(4, CRITreeView.TREE_VIEW_DID_DOUBLE_CLICK, echo, "TRUE");

		// While disabled, selecting posts nothing, so the count stays at 5.
		tree.setEnabled(false);
		tree.selectKey(4);
		assertEquals(5, posted.size());
	}

	@Test
	public void selectKeyPassesNodesWithoutKey() throws Exception {
		CRITreeView tree = keyTree(new CRITreeView());
		tree.initialize(ec, "TreeCategory", false);
		// With echo keyless during the search, selectKey(2) must pass over it and still reach
		// alpha. The finally block restores 5 so other tests see the fixture unchanged.
		echo.takeValueForKey(null, "id");
		try {
			tree.selectKey(2);
		}
		finally {
			echo.takeValueForKey(5, "id");
		}
		assertSame(alpha, tree.selectedNode().record());
	}

	/**
	 * Checks that exactly i + 1 notifications have arrived, and that the one at i has this name,
	 * this very record and this isLeaf string.
	 */
	void assertClick(int i, String name, EOGenericRecord record, String isLeaf) {
		assertEquals(i + 1, posted.size());
		NSNotification n = posted.get(i);
		assertEquals(name, n.name());
		assertSame(record, n.userInfo().objectForKey("selectedRecord"));
		assertEquals(isLeaf, n.userInfo().objectForKey("isLeaf"));
	}

	@Test
	public void recordsGiveTheirOwnChildren() throws Exception {
		CRITreeView tree = new CRITreeView();
		tree.setFieldForDisplay("label");
		// Neither keys nor a relationship are set. Children come from the records' own methods and
		// keep their array order: zeta before alpha.
		tree.initialize(ec, "TreeSelfChildren", false, true, true);
		assertEquals("/top\n    /zeta\n        /leaf\n    /alpha\n", tree.treeRepresentation());
	}

	@Test
	public void missingSettingsAreRefused() {
		// Expected text of the failure message, spelling included, after the class name.
		String mandatory = ": one or more attributes mandatory ((key or parenRelationship), parentKey, fieldForDisplay) are not defined";
		CRITreeView noField = new CRITreeView();
		noField.setAttributeOfParent("id");
		noField.setParentAttributeOfChild("parentId");
		CRITreeView noParentKey = new COTreeView();
		noParentKey.setAttributeOfParent("id");
		noParentKey.setFieldForDisplay("label");
		// The entity name is checked first, so a fully set tree still fails with a null entity.
		assertRefused(keyTree(new CRITreeView()), null, CRITreeView.class.getName() + ": no entity name provided");
		assertRefused(noField, "TreeCategory", CRITreeView.class.getName() + mandatory);
		// The message starts with the runtime class, here COTreeView.
		assertRefused(noParentKey, "TreeCategory", COTreeView.class.getName() + mandatory);
	}

	/**
	 * fail throws an AssertionError, which is not an Exception, so the catch below cannot swallow
	 * it.
	 */
	void assertRefused(CRITreeView tree, String entity, String message) {
		try {
			tree.initialize(ec, entity, false);
			fail("no exception");
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}
}
