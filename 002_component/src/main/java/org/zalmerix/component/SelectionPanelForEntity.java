/*
 * Shows a single-selection tree of an entity's properties and reports the dotted key path of the
 * chosen node as a VALUE_CHANGED property change. The root is the entity named at construction, or
 * a "LocalKeys" node when no name is given but keys are; attributes come from ModelHelper, and the
 * given keys are appended under the root as plain leaves. Relationship nodes are filled lazily:
 * each expansion, whether it starts from the tree or from selecting the node, clears their
 * children and reloads them for the related entity. The isExpanding flag links the expansion and
 * selection handlers, so selection changes made while expanding are not reported.
 */
package org.zalmerix.component;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.zalmerix.component.ModelHelper.Attribute;
import org.zalmerix.component.ModelHelper.EntityInformation;

/**
 * Selection d'un attribute dans l'arbre d'un entity
 * 
 */
public class SelectionPanelForEntity extends JPanel implements TreeExpansionListener, TreeSelectionListener {

	private String entityName;
	private JTree treeForEntity;
	/**
	 * Set only while treeExpanded runs; its own setSelectionPath and expandPath calls can re-enter
	 * valueChanged and treeExpanded, and both return at once while the flag is set.
	 */
	private boolean isExpanding;
	/**
	 * Kept after construction so that expanding the root can rebuild its key leaves once its
	 * children have been cleared.
	 */
	private Object[] keys;
	/**
	 * When true, a relationship node also reports its own path on selection, right after the null
	 * report made for its expansion.
	 */
	private boolean canSelectRelationship;

	public static final String VALUE_CHANGED = "valueChanged";

	public SelectionPanelForEntity(String entityName, Object[] keys, boolean canSelectRelationship) {
		this.entityName = entityName;
		this.keys = keys;
		this.canSelectRelationship = canSelectRelationship;
		createInterface(keys);
	}

	public SelectionPanelForEntity(String entityName, Object[] keys) {
		this(entityName, keys, false);
	}

	/**
	 * Creer l'interface avec l'arbre
	 */
	private void createInterface(Object[] keys) {
		// Creation de l'arbre
		DefaultMutableTreeNode rootNode = null;

		// With no entity name and no keys the root stays null and the tree shows nothing.
		if (entityName != null && entityName.length() > 0) {
			rootNode = new DefaultMutableTreeNode(new Attribute(entityName));
		} else if (keys != null && keys.length > 0) {
			rootNode = new DefaultMutableTreeNode(new Attribute("LocalKeys"));
		}

		DefaultTreeModel model = new DefaultTreeModel(rootNode);
		treeForEntity = new JTree(model);
		// Creation de la vue
		initializeTree();
		treeForEntity.invalidate();

		// Ajout de attributes
		if (entityName != null && entityName.length() > 0) {
			addNodes(rootNode);
		}

		// Ajout des clefs
		if (keys != null && keys.length > 0) {
			// When both an entity and keys are given, the keys follow the entity's attributes
			// under the same root.
			addKeys(rootNode, keys);
		}
	}

	/**
	 * Initialisation de la vue de l'arbre
	 */
	private void initializeTree() {
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(null);
		renderer.setOpenIcon(null);
		renderer.setClosedIcon(null);

		treeForEntity.setCellRenderer(renderer);
		treeForEntity.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		treeForEntity.setRootVisible(true);
		// Selecting a relationship expands it (valueChanged), so clicks do not toggle it back.
		treeForEntity.setToggleClickCount(0);
		treeForEntity.setShowsRootHandles(true);

		treeForEntity.addTreeExpansionListener(this);
		treeForEntity.setScrollsOnExpand(true);

		treeForEntity.addTreeSelectionListener(this);

		JScrollPane scrollPane = new JScrollPane(treeForEntity);

		setLayout(new BorderLayout());
		setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Properties", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.BELOW_TOP, Font
				.getFont("swing.plaf.metal.smallFont")));

		add(scrollPane);

	}

	/**
	 * Ajout de l'entity au noeud
	 */
	private void addNodes(DefaultMutableTreeNode parent) {

		String entityForNode = null;
		Attribute attribute = (Attribute) parent.getUserObject();
		// The root carries the entity name itself; any other node reaching here is a relationship,
		// and the entity it points to is loaded instead.
		if (attribute.name().equals(entityName)) {
			entityForNode = entityName;
		} else {
			entityForNode = attribute.entityForRelation();
		}

		if (entityForNode != null) {
			EntityInformation entityInfo = ModelHelper.entityInfoForEntityNamed(entityForNode);
			if (entityInfo != null) {
				String[] attributes = ModelHelper.attributesNamesForEntityNamed(entityForNode);
				for (int i = 0; i < attributes.length; i++) {
					attribute = entityInfo.attributeWithName(attributes[i]);
					// A relationship is created allowing children so that treeExpanded can fill it
					// later; a plain attribute cannot take children.
					TreeNodeForEntity newChild = new TreeNodeForEntity(attribute, attribute.isRelationship());
					parent.add(newChild);
				}
			}
		}
	}

	/**
	 * Ajout des clefs autorisees
	 */
	private void addKeys(DefaultMutableTreeNode parent, Object[] keys) {
		for (int i = 0; i < keys.length; i++) {
			Attribute attribute = new Attribute((String) keys[i]);
			// Key leaves never allow children, so the check in treeExpanded never rebuilds them.
			DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(attribute, false);
			parent.add(newChild);
		}
	}

	/*
	 * Methodes implementees pour les fonctionnalites d'expanding / collapsing
	 */
	public void treeCollapsed(TreeExpansionEvent event) {
	}

	public void treeExpanded(TreeExpansionEvent event) {
		if (treeForEntity == null) {
			return;
		}
		// Eviter la recursivite
		if (!isExpanding) {
			isExpanding = true;
			TreePath treePath = event.getPath();
			treeForEntity.setSelectionPath(treePath);
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treeForEntity.getLastSelectedPathComponent();
			if (selectedNode != null && selectedNode.getAllowsChildren()) {
				// Children are rebuilt from the model on each expansion, so subtrees opened
				// earlier under this node are dropped; nodeStructureChanged below then makes the
				// view show the new children.
				selectedNode.removeAllChildren();
				// Ajouter les attributes si besoin
				if (entityName != null && entityName.length() > 0) {
					addNodes(selectedNode);
				}
				// Ajouter si root
				if (selectedNode.isRoot()) {
					// Clearing the root also removed its key leaves, so they must be added again
					// after the attributes.
					if (keys != null && keys.length > 0) {
						addKeys(selectedNode, keys);
					}
				}
				((DefaultTreeModel) treeForEntity.getModel()).nodeStructureChanged(selectedNode);

			}
			// The event may come from fireTreeExpanded in valueChanged, which only notifies
			// listeners; this call makes the path really expanded.
			treeForEntity.expandPath(treePath);
			isExpanding = false;
		}
	}

	// TreeSelectionListener
	/** Enregistrement de l'attribute selectionne */
	public void valueChanged(TreeSelectionEvent e) {
		// Eviter la recursivite
		if (isExpanding) {
			return;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeForEntity.getLastSelectedPathComponent();
		if (node == null) {
			return;
		}
		// Selecting a relationship acts on its expansion: a collapsed one is expanded through
		// treeExpanded, an expanded one gets a collapse notification, and listeners are then sent
		// null to clear any earlier value.
		if (!node.isLeaf()) {
			// Expanding / collapsing
			TreePath treePath = treeForEntity.getSelectionPath();
			if (treeForEntity.isCollapsed(treePath)) {
				treeForEntity.fireTreeExpanded(treePath);
			} else {
				treeForEntity.fireTreeCollapsed(treePath);
			}

			// Arbre non selectionne
			firePropertyChange(VALUE_CHANGED, null, null);
		}

		// Partage de la selection
		if (node.isLeaf() || canSelectRelationship) {

			String pathForValue = "";

			TreeNode[] path = node.getPath();

			for (int i = 0; i < path.length; i++) {
				TreeNode currentNode = path[i];

				// Ne pas prendre le root en compte
				if (currentNode instanceof DefaultMutableTreeNode && currentNode.getParent() != null) {

					// The root has no parent, so neither the entity name nor "LocalKeys" ever
					// appears in the path.
					Attribute attribute = (Attribute) ((DefaultMutableTreeNode) currentNode).getUserObject();
					if (pathForValue.length() > 0) {
						// Example: root Person, relationship address and attribute city give
						// "address.city"; a key leaf named name under LocalKeys gives "name".
						pathForValue += ".";
					}
					pathForValue += attribute.name();
				}
			}

			firePropertyChange(VALUE_CHANGED, null, pathForValue);
		}
	}

	/**
	 * Its isLeaf override decides leafness by the relationship flag and not by child count, so an
	 * unloaded relationship shows an expand handle and takes the non-leaf branch in valueChanged.
	 */
	public class TreeNodeForEntity extends DefaultMutableTreeNode {

		public TreeNodeForEntity(Attribute attribute, boolean allowsChildren) {
			super(attribute, allowsChildren);
		}

		/** Modification du comportement : determiner isLeaf en fonction la relation */
		@Override
		public boolean isLeaf() {
			// DefaultMutableTreeNode would call any node without children a leaf, which would hide
			// relationships whose children are not loaded yet.
			Attribute attrib = (Attribute) getUserObject();
			return !attrib.isRelationship();
		}
	}

}
