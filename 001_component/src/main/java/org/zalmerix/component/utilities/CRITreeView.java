package org.zalmerix.component.utilities;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.swing.EOView;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSLog;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSNotificationCenter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.zalmerix.component.COConstants;

/**
 * Shows records of one entity as a tree. Each record is linked to its parent either by a key /
 * parent key pair or by a parent relationship. Clicks are reported through NSNotificationCenter.
 */
public class CRITreeView extends EOView implements TreeExpansionListener {

	// Le customJTree contient des objets d'une meme entite ou chaque objet a une clef et une clef parent
	// (ou une relation vers le parent).
	public static final String TREE_VIEW_DID_CLICK = "CRITreeViewDidClick";
	/**
	 * Notification names. The userInfo holds "isLeaf" as the string "TRUE" or "FALSE", plus
	 * "selectedRecord" except when the root is clicked.
	 */
	public static final String TREE_VIEW_DID_DOUBLE_CLICK = "CRITreeViewDidDoubleClick";

	private EOEditingContext editingContext;
	private String entityName;
	private NSArray displayedObjects;
	private EOGenericRecord selectedObject;

	/**
	 * Guard set while treeExpanded rebuilds the tree, so the expandPath it calls does not trigger
	 * another rebuild.
	 */
	private boolean isExpanding;
	private boolean mustFetch;
	/**
	 * A single instance is kept so createTree can detach it from the old JTree before building a
	 * new one.
	 */
	private CRITreeMouseListener mouseListener;

	protected JScrollPane theScrollPane;
	protected JTree theTree;
	protected CRITreeNode rootNode;
	protected String key;
	protected String parentKey;
	protected String fieldForDisplay;
	protected String title;
	protected String parentRelationship;
	protected boolean isDynamic = false;
	protected boolean isRootVisible = false;
	protected boolean isRootSelected;
	protected EOQualifier restrictionQualifier;
	protected EOQualifier qualifierForFirstColumn;
	private boolean manageChildren;
	/**
	 * Size captured in initialize and reapplied on every rebuild of the tree.
	 */
	private Dimension viewDimension;

	/** Constructeur par defaut. */
	public CRITreeView() {
		this(null);
	}

	/**
	 * A null argument creates a placeholder root and any other value leaves rootNode null.
	 * initialize always replaces the root either way.
	 */
	public CRITreeView(Object customJTreeMode) {
		if ( customJTreeMode == null ) {
			rootNode = new CRITreeNode(customJTreeMode);
		} else {
			rootNode = null;
		}
		mustFetch = true;
		mouseListener = new CRITreeMouseListener();
	}

	/**
	 * Initialise le customJTree.
	 * 
	 * @param ec
	 * @param selectRootNode true pour selectionner la racine
	 * @throws Exception
	 */
	public void initialize(EOEditingContext ec, boolean selectRootNode) throws Exception {
		viewDimension = getSize();
		editingContext = ec;
		if (entityName() == null) {
			throw new Exception (this.getClass().getName() + ": no entity name provided");
		}
		if (manageChildren == false) {
			// && binds tighter than ||, so this fails when fieldForDisplay is missing, or when
			// neither a full key pair nor a parent relationship is set.
			if ((key == null || parentKey == null) && parentRelationship == null || fieldForDisplay == null) {
				throw new Exception (this.getClass().getName() + ": one or more attributes mandatory ((key or parenRelationship), parentKey, fieldForDisplay) are not defined");
			}
			if (key != null && parentKey != null)
				setKeyParentKey(key, parentKey);
		}
		// With mustFetch false the tree becomes dynamic and fetches children only when a node is
		// expanded.
		setDynamic(!mustFetch);
		rootNode = new CRITreeNode("");
		// Builds the nodes and calls createTree(false). The next line rebuilds the JTree again,
		// this time with the requested root selection.
		update((TreePath)null);
		createTree(selectRootNode);
	}

	/**
	 *	Fonction d'initialisation du customJTree.
	 *
	 * @param ec
	 * @param entityName
	 * @param selectRootNode
	 * @param mustFetch True -> Creation d'un fetch pour la recherche d'une objet donne d'une entite donnee
	 * 						Exemple : Toutes les conventions
	 * 					False -> Recherche d'un objet precis
	 * 						Exemple : Seulement la convention ayant comme id convId
	 * @param manageChildren
	 * @throws Exception
	 */
	public void initialize(EOEditingContext ec, String entityName, boolean selectRootNode, boolean mustFetch, boolean manageChildren) throws Exception {
		this.entityName 	= entityName;
		this.mustFetch 		= mustFetch;
		this.manageChildren = manageChildren;
		// The fields must be set before delegating, because the two-argument initialize reads
		// them.
		initialize(ec, selectRootNode);
	}

	public void initialize(EOEditingContext ec, String entityName, boolean selectRootNode) throws Exception {
		initialize(ec, entityName, selectRootNode, true, false);
	}

	/**
	 * Alias de <I>initialize</I>
	 * @param editingContext
	 * @param selectionnerRacine true pour selectionner la racine
	 * @throws Exception
	 */
	public void initialiser(EOEditingContext editingContext, boolean selectionnerRacine) throws Exception {
		initialize(editingContext, selectionnerRacine);
	}

	/**
	 *Alias <I>initialize</I>
	 * @param editingContext
	 * @param nomEntite
	 * @param selectionnerRacine true pour selectionner la racine
	 * @param doitFetcher Creation d'un fetch pour rechercher un objets
	 * 						(false) recherche un objet
	 * @param gereFils
	 * @throws Exception
	 */
	public void initialiser(EOEditingContext editingContext, String nomEntite, boolean selectionnerRacine, boolean doitFetcher, boolean gereFils) throws Exception {
		initialize(editingContext, nomEntite, selectionnerRacine, doitFetcher, gereFils);
	}

	/**
	 *Alias <I>initialize</I> sans utilisation de fils dans le noeud (false)
	 * @param editingContext
	 * @param nomEntite
	 * @param selectionnerRacine true pour selectionner la racine
	 * @throws Exception
	 */
	public void initialiser(EOEditingContext editingContext, String nomEntite, boolean selectionnerRacine) throws Exception {
		initialiser(editingContext, nomEntite, selectionnerRacine, true, false);
	}

	/**
	 *
	 * @return le nom de la propriete de l'entite constitute la clef
	 * 		   d'un objet
	 */
	public String attributeOfParent() {
		return key;
	}


	/**
	 *Definie le nom de la propriete, qui dans une entite donnee constitute
	 * la clef d'un objet.
	 * @param key
	 */
	public void setAttributeOfParent(String key) {
		this.key = key;
	}

	/**
	 *
	 * @return la clef du parent d'un objet donne
	 */
	public String parentAttributeOfChild() {
		return parentKey;
	}

	/**
	 *Definie la clef du parent d'un objet
	 * @param parentKey
	 */
	public void setParentAttributeOfChild(String parentKey) {
		this.parentKey = parentKey;
	}

	/**
	 *Definie la clef et la clef parent.
	 * @param keyValue
	 * @param parentKeyValue
	 */
	public void setKeyParentKey(String keyValue, String parentKeyValue) {
		// Key mode and relationship mode exclude each other, so setting both keys clears the
		// relationship. The default top-level qualifier "key = parentKey" only applies if no
		// qualifier was set before.
		if (keyValue != null && parentKeyValue != null) {
			this.key = keyValue;
			this.parentKey = parentKeyValue;
			parentRelationship = null;
			if (qualifierForFirstColumn == null)
				qualifierForFirstColumn = EOQualifier.qualifierWithQualifierFormat(keyValue + "=" + parentKeyValue, null);
		} else {
			this.key = null;
			this.parentKey = null;
			NSLog.out.appendln("CRITreeView.setKeyParentKey() - key = null et/ou parentKey = null");
		}
	}

	/**
	 * @return nom de la relationship vers le parent
	 */
	public String parentRelationship() {
		return parentRelationship;
	}

	public void setParentRelationship(String relationName) {
		if (relationName != null) {
			this.parentRelationship = relationName;
			key = null;
			parentKey = null;
			if (qualifierForFirstColumn == null) {
				// In relationship mode the top-level records are those whose parent relationship
				// is null.
				qualifierForFirstColumn = EOQualifier.qualifierWithQualifierFormat(parentRelationship + "=%@", new NSArray(NSKeyValueCoding.NullValue));
				NSLog.out.appendln("CRITreeView.setParentRelationship() - qualifier for column: " + qualifierForFirstColumn);
			}
		} else {
			parentRelationship = null;
		}
	}

	public void setRestrictionQualifier(EOQualifier theQualifier) {
		restrictionQualifier = theQualifier;
	}

	public void setQualifierForFirstColumn(EOQualifier theQualifier) {
		qualifierForFirstColumn = theQualifier;
	}

	/**
	 *
	 * @return Nom du champ de l'entite qui correspond au libelle d'un objet 
	 */
	public String fieldForDisplay() {
		return fieldForDisplay;
	}

	/**
	 *Definie le nom du champ de l'entite qui correspond au libelle d'un objet
	 * @param fieldName
	 */
	public void setFieldForDisplay(String fieldName) {
		fieldForDisplay = fieldName;
	}

	/**
	 *
	 * @return le nom du customJTree
	 */
	public String title() {
		return title;
	}

	/**
	 *Definie le nom du customJTree
	 * @param aTitle
	 */
	public void setTitle(String aTitle) {
		title = aTitle;
	}

	/**
	 *
	 * @return Nom de l'entite
	 */
	public String entityName() {
		return entityName;
	}

	/**
	 * @param entityName
	 *Definie le nom de l'entite
	 */
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 *
	 * @return True si un fetch sera cree
	 */
	public boolean mustFetch() {
		return mustFetch;
	}

	/**
	 * 
	 * @param mustFetch Creation d'un fetch si true
	 */
	public void setMustFetch(boolean mustFetch) {
		this.mustFetch = mustFetch;
	}

	/**
	 * A null Boolean throws NullPointerException through booleanValue().
	 */
	public void setMustFetch(Boolean mustFetch) {
		this.mustFetch = mustFetch.booleanValue();
	}

	public String filterQualifier() {
		if ( restrictionQualifier != null ) {
			return restrictionQualifier.toString();
		}
		return null;
	}

	public void setFilterQualifier(String stringForQualifier) {
		EOQualifier qualifier = null;
		if ( stringForQualifier != null ) {
			qualifier = EOQualifier.qualifierWithQualifierFormat(stringForQualifier, null);
		}
		setRestrictionQualifier(qualifier);
	}

	public String qualifierForRootNode() {
		if ( qualifierForFirstColumn != null ) {
			return qualifierForFirstColumn.toString();
		}
		return null;
	}

	public void setQualifierForRootNode(String stringForQualifier) {
		EOQualifier qualifier = null;
		if ( stringForQualifier != null ) {
			qualifier = EOQualifier.qualifierWithQualifierFormat(stringForQualifier, null);
		}
		setQualifierForFirstColumn(qualifier);
	}

	/**
	 *
	 * @return false si tous les objets sont affiches,
	 * 		   true si le customJTree de taille superieur a 2
	 * 		   peut etre impacte par une action determinee.
	 */
	public boolean isDynamic() {
		return isDynamic;
	}

	/**
	 * @param isDynamic  true si le customJTree de taille superieur a 2
	 * 		   peut etre impacte par une action determinee.
	 */
	public void setDynamic(boolean isDynamic) {
		this.isDynamic = isDynamic;
	}

	public void setDynamic(Boolean isDynamic) {
		this.isDynamic = isDynamic.booleanValue();
	}

	public boolean manageChildren() {
		return manageChildren;
	}

	public void setManageChildren(boolean manageChildren) {
		this.manageChildren = manageChildren;
	}

	public void setManageChildren(Boolean manageChildren) {
		this.manageChildren = manageChildren.booleanValue();
	}

	public boolean isRootVisible() {
		return isRootVisible;
	}

	/**
	 * Requires the JTree to exist, meaning after initialize.
	 */
	public void setRootVisible(boolean isVisible) {
		this.isRootVisible = isVisible;
		theTree.setRootVisible(isRootVisible);
	}

	public void setRootVisible(Boolean isVisible) {
		setRootVisible(isVisible.booleanValue());
	}

	public String displayTreeProperties() {
		String text = "entity : " + this.entityName() + ", mustFetch : " + mustFetch + ", isDynamic : " + this.isDynamic() + ", manageChildren : " + this.manageChildren(); 
		text += "\nfield for display :" + this.fieldForDisplay();
		if (this.attributeOfParent() != null && this.parentAttributeOfChild() != null) {
			text += "\nattributeOfParent : " + this.attributeOfParent() + "parentAttributeOfChild : " + this.parentAttributeOfChild();
		}
		if (this.parentRelationship() != null) {
			text += "\nparentRelationship : " + this.parentRelationship();
		}
		text += "\nRoot node qualifier " + qualifierForFirstColumn;
		text += "\nRestriction qualifier " + restrictionQualifier;
		return text;
	}

	/**
	 *
	 * @return le customJTree
	 */
	public JTree tree() {
		return theTree;
	}

	/**
	 * 
	 * @return true si la selection du customJTree courante est la racine 
	 */
	public boolean isRootSelected() {
		return isRootSelected;
	}
	
	public void selectRoot() {
		TreePath rootPath = new TreePath(rootNode);
		theTree.setSelectionPath(rootPath);
	}
	
	public void setEnabled(boolean aBool) {
		super.setEnabled(aBool);
		if (theTree != null) {
			theTree.setEnabled(aBool);
			theTree.validate();
		}
	}

	/**
	 *
	 * @return le chemin de la selection courante 
	 */
	public NSArray pathElements() {
		// Requires a current selection, because getSelectionPath() returns null when nothing is
		// selected.
		TreePath lePath = theTree.getSelectionPath();
		return new NSArray (lePath.getPath());
	}
	
	/**
	 * @return Le TreePath selectionne
	 */
	public TreePath selectedPath() {
		return theTree.getSelectionPath();
	}
	
	/**
	 * @param aTreePath
	 */
	public void setSelectedPath(TreePath aTreePath) {
		selectAndShowPath(aTreePath);
	}
	
	/**
	 * @return true si le noeud selectionné est une feuille
	 */
	public boolean selectedObjectIsLeaf() {
		// Requires a current selection.
		CRITreeNode theNode = (CRITreeNode)theTree.getLastSelectedPathComponent();
		return theNode.isLeaf();
	}
	
	/**
	 *
	 * @return le CRITreeNode correspondant à l'element de la selection courante
	 */
	public CRITreeNode selectedNode() {
		return (CRITreeNode)theTree.getLastSelectedPathComponent();
	}
	
	/**
	 *
	 * @param aPath
	 * @return le noeud située a aPath
	 */
	public CRITreeNode nodeAtPath(TreePath aPath) {
		return (CRITreeNode) aPath.getLastPathComponent();
	}
	

	/**
	 *
	 * @return la valeur de la clef pour l'objet selectionne
	 */
	public Object selectedKey() {
		// Returns null when no key is defined or when the root is selected.
		if (key != null) {
			if (selectedObject != null)
				return selectedObject.valueForKey(key);
			else
				return null;
		} else
			return null;
	}

	public void setDisplayedObjects(NSArray anArray) {
		displayedObjects = anArray;
	}

	public void setObjetsGeres(NSArray anArray) {
		displayedObjects = anArray;
	}


	/**
	 *Selectionne le noeud dont la clef a pour valeur <I>value</I>.
	 * Au cas ou aucun noeud n'est trouve, c'est la racine qui est selectionnee.
	 * Sans effet si aucune clef n'est definie.
	 * @param value
	 */
	public void selectKey(Object value) {
		CRITreeNode currentNode = null;
		boolean found = false;
		if (key == null)
			return;
		// Returns early without a key. With duplicate key values, the first node in depth-first
		// (post-order) order wins; a node without a key value never matches. When nothing
		// matches, the root is selected.
		Enumeration enumerator = rootNode.depthFirstEnumeration();
		while (enumerator.hasMoreElements()) {
			currentNode = (CRITreeNode)enumerator.nextElement();
			if (currentNode != rootNode && currentNode.keyValue() != null && currentNode.keyValue().equals(value)) {
				found = true;
				break;
			}
		}
		if (!found) {
			currentNode = rootNode;
		}
		TreePath leTreePath;
		if (currentNode != null && currentNode != rootNode) {
			TreeNode[] lePath = currentNode.getPath();
			leTreePath = new TreePath(lePath);
		}
		else {
			leTreePath = new TreePath(rootNode);
		}
		selectAndShowPath(leTreePath);
	}

	
	/**
	 *Selectionne le noeud dont le contenu correspond a object
	 */
	public void selectObject(Object anObject) {
		CRITreeNode currentNode = null;
		boolean found = false;
		Enumeration enumerator = rootNode.depthFirstEnumeration();
		while (enumerator.hasMoreElements()) {
			currentNode = (CRITreeNode)enumerator.nextElement();
			// Matches by identity (==), not equals, so the record must be the same instance held
			// by the node.
			if (currentNode != rootNode && currentNode.record() == anObject) {
				found = true;
				break;
			}
		}
		if (!found) {
			currentNode = rootNode;
		}
		TreePath leTreePath;
		if (currentNode != null && currentNode != rootNode) {
			TreeNode[] lePath = currentNode.getPath();
			leTreePath = new TreePath(lePath);
		}
		else {
			leTreePath = new TreePath(rootNode);
		}
		selectAndShowPath(leTreePath);
	}


	/**
	 *Rafraichit l'affichage du JTree.
	 * @param aTreePath
	 */
	public void update(TreePath aTreePath) {
		CRITreeNode updateNode;
		if (aTreePath == null)
			updateNode = rootNode;
		else {
			theTree.invalidate();
			theTree.setSelectionPath(aTreePath);
			updateNode = (CRITreeNode)theTree.getLastSelectedPathComponent();
		}
		// In static mode the whole table is reloaded on every update. In dynamic mode
		// displayedObjects is not refreshed here.
		if (mustFetch || isDynamic() == false) {
			fetchTreeTable();
		}
		// The subtree under updateNode is rebuilt breadth-first, one level per loop pass.
		updateNode.removeAllChildren();
		NSArray previousLevel = new NSArray(updateNode);
		int nbTimes = 0;
		boolean goOn;
		do {
			NSMutableArray currentLevel = new NSMutableArray ();
			int levelMax = previousLevel.count();
			for (int itLevel = 0 ; itLevel < levelMax ; itLevel++) {
				CRITreeNode currentNode = (CRITreeNode)previousLevel.objectAtIndex(itLevel);
				NSArray childs = findChildren(currentNode);
				int childMax = childs.count();
				for (int itChilds = 0 ; itChilds < childMax ; itChilds++) {
					CRITreeNode newNode = new CRITreeNode((EOGenericRecord)childs.objectAtIndex(itChilds), key, parentKey, fieldForDisplay);
					currentNode.add(newNode);                  
					currentLevel.addObject(newNode);
				}
			}
			nbTimes++;
			previousLevel = currentLevel;
			// Static mode descends until a level comes back empty, which builds the whole tree.
			if (!isDynamic()) {
				goOn = previousLevel.count() > 0;
			} else {
				// Dynamic mode stops after two levels, the children and the grandchildren.
				// Expanding N therefore builds N's children and their own children, so each child
				// already knows whether it is a leaf.
				goOn = nbTimes < 2;
			}	
		} while (goOn);
		// A new JTree is created here, so expansion state from the previous JTree is not carried
		// over.
		createTree(false);
	 	// Reselecting goes through selectAndShowPath, which posts a click notification.
	 	if (aTreePath != null)
			setSelectedPath(aTreePath);
	}

	/**
	 *Rafraichit l'affichage du Jtree et selectionne un objet.
	 * @param object
	 */
	public void updateAndSelect(Object object) {
		update ((TreePath)null);
		selectObject(object);
	}

	public String treeRepresentation() {
		return childrenRepresentation(rootNode);
	}

	/**
	 * Indents 4 spaces per level below the first level. Example: path root/A/B gives "    /B" on
	 * its own line.
	 */
	public String childrenRepresentation (TreeNode node) {
		StringBuffer buffer = new StringBuffer();
		Enumeration enumerator = node.children();
		while (enumerator.hasMoreElements()) {
			CRITreeNode leNode = (CRITreeNode)enumerator.nextElement();
			TreeNode[] lePath = leNode.getPath();
			for (int i=0;i < lePath.length;i++) {
				if (i < lePath.length - 1) {
					if (i != 0)
						buffer.append("    ");
				}
				else {
					buffer.append("/" + ((CRITreeNode)lePath[i]).displayValue() + "\n");
				}
			}
			// Recurses twice per child, once to test for emptiness and once to append.
			if (!childrenRepresentation(leNode).equals("")) {
				buffer.append(childrenRepresentation(leNode));
			}              	
		}
		return buffer.toString();
	}

	/**
	 * Redirects listeners to the inner JTree. It must not be called before createTree has built
	 * it.
	 */
	public void addMouseListener (MouseListener l) {
		theTree.addMouseListener (l);
	}

	/**
	 *
	 * @param theNode
	 * @return	Determine les fils d'un noeud.
	 * 			Si le customJTree est de taille superier a 2, les deroulements d'arbre seront fetches a la demande.
	 * 			Sinon, on procede a la recherche dans la liste (EOArray). 
	 */
	protected NSArray findChildren(CRITreeNode theNode) {
		EOQualifier baseQualifier;
		// Children are ordered case-insensitively by the display field.
		EOSortOrdering aSort = EOSortOrdering.sortOrderingWithKey(fieldForDisplay, EOSortOrdering.CompareCaseInsensitiveAscending);

		if (theNode == rootNode) {
			baseQualifier = this.qualifierForFirstColumn;	//C'est le noeud racine
		} else if (theNode.record() instanceof DynamicTreeInterface) {
			return ((DynamicTreeInterface)theNode.record()).findNodes();
		} else if (theNode.record() instanceof InterfaceArbreAvecFils) {
			return ((InterfaceArbreAvecFils)theNode.record()).trouverFils();
		} else if (key != null) {						//	Cas geres grace a une clef
			// A node with a null key value has no children.
			if (theNode.keyValue() == null) {			//	La clé de l'element de CRITreeNode est null
				return new NSArray();
			}
			// Children point to this node's key. The key <> clause keeps a top-level record, whose
			// parent key equals its own key, out of its own child list.
			baseQualifier = EOQualifier.qualifierWithQualifierFormat("%@=%@ and %@<>%@", new NSArray(new Object[]{parentKey,theNode.keyValue(),key,theNode.keyValue()}));
		} else {										//	Cas geres grace a une relation
			baseQualifier =	EOQualifier.qualifierWithQualifierFormat("%@ = %@", new NSArray(new Object[]{parentRelationship,theNode.record()}));
		}
		NSMutableArray fetchResult;
		if (isDynamic() == false) {						//	Deroulement par les tableaux (EOGARrays)
			// Filters in memory the records loaded by fetchTreeTable, which already applied
			// restrictionQualifier.
			fetchResult = new NSMutableArray(EOQualifier.filteredArrayWithQualifier(displayedObjects, baseQualifier));
			EOSortOrdering.sortArrayUsingKeyOrderArray(fetchResult, new NSArray(aSort));
		} else {										//	Fetch a la demande
			EOQualifier qual;
			// The restriction qualifier is ANDed only below the root. The top level is fetched
			// with qualifierForFirstColumn alone.
			if (theNode != rootNode) {
				NSMutableArray qualifiers = new NSMutableArray(baseQualifier);
				if ( restrictionQualifier != null )
					qualifiers.addObject(restrictionQualifier);
				qual = new EOAndQualifier(qualifiers);
			} else {
				qual = qualifierForFirstColumn;
			}
			EOFetchSpecification fetchSpec = new EOFetchSpecification(entityName, qual, new NSArray(aSort));
			fetchResult = new NSMutableArray (editingContext.objectsWithFetchSpecification(fetchSpec));
		}
		
		// Guards against a record listed as its own child, which would make the tree endless.
		if ( fetchResult.containsObject(theNode.record() ) ) { // un noeud ne doit pas etre son propre fils
			fetchResult.removeObject(theNode.record());
		}
		return fetchResult;
	}

	/**
	 *Effectue les action reliees au click sur un noeud
	 * @param node		Noeud clique
	 */
	protected void treeViewDidClick(CRITreeNode node) {
		// Clicks are ignored while the view is disabled.
		if (isEnabled() == false)
			return;
		if (node == null) {
			return;
		}
		// Selecting the root clears selectedObject, and the notification carries no
		// selectedRecord.
		if (node == rootNode) {
			selectedObject = null;
			isRootSelected = true;
			NSArray keyArray = new NSArray (new Object[]{"isLeaf"});
			NSArray valueArray = new NSArray (new Object[]{"FALSE"});
			NSDictionary userDictionary = new NSDictionary(valueArray,keyArray);			
			NSNotificationCenter.defaultCenter().postNotification(CRITreeView.TREE_VIEW_DID_CLICK, this, userDictionary);
		}
		else {
			isRootSelected = false;
			selectedObject = node.record();
			NSArray keyArray = new NSArray (new Object[]{"selectedRecord","isLeaf"});
			NSArray valueArray = new NSArray (new Object[]{node.record(),(node.isLeaf() ? "TRUE" : "FALSE")});
			NSDictionary userDictionary = new NSDictionary(valueArray,keyArray);			
			NSNotificationCenter.defaultCenter().postNotification(CRITreeView.TREE_VIEW_DID_CLICK, this, userDictionary);
		}
	}

	protected void treeViewDidDoubleClick(CRITreeNode node) {
		if (isEnabled() == false)
			return;
		// On the root, a double click posts the single-click notification name.
		if (node == rootNode) {
			selectedObject = null;
			isRootSelected = true;
			NSArray keyArray = new NSArray (new Object[]{"isLeaf"});
			NSArray valueArray = new NSArray (new Object[]{"FALSE"});
			NSDictionary userDictionary = new NSDictionary(valueArray, keyArray);			
			NSNotificationCenter.defaultCenter().postNotification(CRITreeView.TREE_VIEW_DID_CLICK, this, userDictionary);
		}
		else {
			selectedObject = node.record();
			NSArray keyArray = new NSArray (new Object[]{"selectedRecord", "isLeaf"});
			NSArray valueArray = new NSArray (new Object[]{node.record(), (node.isLeaf() ? "TRUE" : "FALSE")});
			NSDictionary userDictionary = new NSDictionary(valueArray,keyArray);			
			NSNotificationCenter.defaultCenter().postNotification(CRITreeView.TREE_VIEW_DID_DOUBLE_CLICK, this, userDictionary);
		}
	}


	// TreeExpansionListener
	public void treeCollapsed(TreeExpansionEvent event) 
	{
		// rien pour le moment
	}

	/**
	 * In dynamic mode each expansion refetches the two levels under the expanded path, then
	 * reopens it in the rebuilt JTree.
	 */
	public void treeExpanded(TreeExpansionEvent event) 
	{
		//jtree expand must not be stacked
		if (isDynamic() && !isExpanding)
		{
			isExpanding = true;
			update(event.getPath());
			theTree.expandPath(event.getPath());	
			isExpanding = false;
		}
	}

	private class CRITreeMouseListener extends MouseAdapter 
	{
		public void mousePressed(MouseEvent e) 
		{
			CRITreeNode node;

			// -1 means the press was outside every row. The node reported is the current
			// selection, not the one computed from the point.
			int selRow = theTree.getRowForLocation(e.getX(), e.getY());
			if (selRow != -1) {
				node = (CRITreeNode) theTree.getLastSelectedPathComponent();
				if (node == null) {
					return;
				}

				// Only single and double clicks are reported. Higher click counts are dropped.
				if (e.getClickCount() == 1) {
					treeViewDidClick(node);
				} else if (e.getClickCount() == 2) {
					treeViewDidDoubleClick(node);
				}
			}
		}
	}

	/**
	 *Charge tous les objets de l'entite respectant le qualifier de restriction,
	 * tries sur le champ affiche.
	 */
	private void fetchTreeTable() {
		EOSortOrdering aSort = EOSortOrdering.sortOrderingWithKey(fieldForDisplay, EOSortOrdering.CompareCaseInsensitiveAscending);

		EOFetchSpecification fetchSpec = new EOFetchSpecification(entityName, restrictionQualifier, new NSArray(aSort));
		// Refetched objects take the database values over those already held in the editing
		// context.
		fetchSpec.setRefreshesRefetchedObjects(true);
		displayedObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
	}



	/**
	 *
	 * @param selectFirst True la racine est selectionnee et deroulee.
	 * 				   False aucun element ne sera selectionne.
	 */
	private void createTree(boolean selectFirst) {
		
		// Restores the size captured in initialize, since rebuilding may be triggered after a
		// layout change.
		setSize(viewDimension);
		setPreferredSize(viewDimension);
		
		// Layout and border are set once. Later rebuilds remove the old scroll pane instead.
		boolean premierAffichage = (theScrollPane == null);
		// Detaches from the old JTree so it no longer calls back into this view.
		if (theTree != null) {
			theTree.removeTreeExpansionListener(this);
			theTree.removeMouseListener(mouseListener);
		}
		theTree = new JTree(rootNode);
		
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer(); 
		// Leaves use the closed-folder icon, so in dynamic mode a node whose children are not yet
		// loaded looks the same as a leaf.
		renderer.setLeafIcon(renderer.getClosedIcon());
		theTree.setCellRenderer(renderer);
		
		theTree.getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
		if (isDynamic()) {
			// Dynamic mode forces the root visible, and theTree.setRootVisible(isRootVisible) below
			// keeps it that way because isRootVisible is now true. One click toggles expansion.
			setRootVisible(true);
			theTree.setShowsRootHandles(true);
			theTree.setToggleClickCount(1);
			theTree.addTreeExpansionListener(this);
		}
		theTree.setBounds(getBounds());
		theTree.setFont(getFont());
		theTree.setRootVisible(isRootVisible);
		theTree.setScrollsOnExpand(true);
		addMouseListener(mouseListener);
		theScrollPane = new JScrollPane(theTree);
		theScrollPane.setSize(getSize());
		theScrollPane.setPreferredSize(getSize());
		theScrollPane.setMaximumSize(getSize());
		if (premierAffichage) {
			setLayout(new BorderLayout ());
			setBorder(new TitledBorder (BorderFactory.createEmptyBorder(),title, 
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.BELOW_TOP, COConstants.defaultFont()));
		} else {
			removeAll();
		}
		add(theScrollPane);
		validate();
		if (selectFirst) {
			// Row 0 is the root only when the root is visible; otherwise it is the first top-level
			// node.
			theTree.setSelectionRow (0); // selection de la racine
			theTree.expandPath (theTree.getSelectionPath()); // on deroule ce noeud
			treeViewDidClick((CRITreeNode) theTree.getLastSelectedPathComponent());   // on effectue les mises a jour qui suivent la selection
		}
	}
	

	private void selectAndShowPath(TreePath aPath) {
		
		// Row of the previous selection, or -1 if there was none. It decides which direction to
		// scroll.
		int originRow = theTree.getMinSelectionRow();
		theTree.setSelectionPath(aPath);
		
		if (!isDynamic()) {
			theTree.expandPath(aPath);
		} else {
			// Static mode expands the target. Dynamic mode collapses it, so children are fetched
			// only when the user expands it.
			theTree.collapsePath(theTree.getSelectionPath());
		}
		
		int destinationRow = theTree.getRowForPath(aPath);
		if (destinationRow <= originRow) {
			// Moving up scrolls half a page above the target, so the target lands near the middle.
			// Example: with 20 visible rows and a target at row 30, row 20 is brought into view.
			// Clamped at 0.
			int showRow = destinationRow - theTree.getVisibleRowCount()/2;
			if (showRow < 0) {
				showRow = 0;
			}
			theTree.scrollRowToVisible(showRow);						
		} else {
			// Moving down scrolls half a page below the target, clamped to the last row.
			int showRow = destinationRow + theTree.getVisibleRowCount()/2;
			if (showRow >= theTree.getRowCount()) {
				showRow = theTree.getRowCount()-1;
			}
			theTree.scrollRowToVisible(showRow);									
		}
		
		// Every programmatic selection also posts the click notification.
		treeViewDidClick((CRITreeNode) theTree.getLastSelectedPathComponent());
	}
	
}
