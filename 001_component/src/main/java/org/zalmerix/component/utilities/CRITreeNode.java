package org.zalmerix.component.utilities;

import com.webobjects.eocontrol.EOGenericRecord;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Noeud d'un CRITreeView : la racine porte un simple objet, les autres noeuds un enregistrement,
 * avec le nom de sa clef et celui du champ affiche.
 */
public class CRITreeNode extends DefaultMutableTreeNode {

	private EOGenericRecord record;
	private String key;
	private String fieldForDisplay;

	/** Noeud racine. */
	public CRITreeNode(Object object) {
		super(object);
	}

	/** Noeud d'un enregistrement ; la clef parent sert au CRITreeView, pas au noeud. */
	public CRITreeNode(EOGenericRecord record, String key, String parentKey, String fieldForDisplay) {
		super(record);
		this.record = record;
		this.key = key;
		this.fieldForDisplay = fieldForDisplay;
	}

	public EOGenericRecord record() {
		return record;
	}

	/** Valeur de la clef pour l'enregistrement, null sans clef ou sans enregistrement. */
	public Object keyValue() {
		if (record == null || key == null)
			return null;
		return record.valueForKey(key);
	}

	/** Valeur du champ affiche ; pour la racine, son propre objet. */
	public Object displayValue() {
		if (record == null)
			return getUserObject();
		if (fieldForDisplay == null)
			return null;
		return record.valueForKey(fieldForDisplay);
	}

	public String toString() {
		Object valeur = displayValue();
		return valeur == null ? "" : valeur.toString();
	}
}
