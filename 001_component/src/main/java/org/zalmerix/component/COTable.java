package org.zalmerix.component;

import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table liee a un display group : un JScrollPane autour d'une JTable dont les colonnes sont des
 * COTableColumn. Les colonnes ne sont jamais recreees a partir du modele de la table.
 */
public class COTable extends JScrollPane {

	private JTable table;
	private CODisplayGroup displayGroupForTable, displayGroupForEditor;
	private String fontName;
	private int fontSize;
	private boolean editable;
	/** colonne choisie dans le customiseur, -1 si aucune */
	private int indexOfSelectedColumn = -1;


/////////////////////////////////////////////////
    ////////////// Constructeurs
   /////////////////////////////////////////////
	public COTable() {
		super();
		Utilities.logDebugMessage("--->new COTable");
		// Cellules editables seulement si la COTable l'est
		table = new JTable() {
			public boolean isCellEditable(int row, int column) {
				return isEditable() && super.isCellEditable(row, column);
			}
		};
		// Les colonnes sont celles de la COTable, pas celles du modele
		table.setAutoCreateColumnsFromModel(false);
		setViewportView(table);

		setFont(COConstants.defaultFont());
		fontName = COConstants.defaultFont().getName();
		fontSize = COConstants.defaultFont().getSize();
	}


//////////////////////////////////////////////////
   /////////// METHODES DE CLASSE ///////////////
 //////////////////////////////////////////////////
   ///////// Accesseurs /////////////
	public JTable table() {
		return table;
	}

	public CODisplayGroup displayGroupForTable() {
		return displayGroupForTable;
	}
	public void setDisplayGroupForTable(CODisplayGroup displayGroup) {
		Utilities.logDebugMessage("--->setDisplayGroupForTable : " + displayGroup);
		// Le display group de la table devient aussi celui de l'editeur
		displayGroupForTable = displayGroup;
		displayGroupForEditor = displayGroup;
		firePropertyChange("displayGroupForTable", null, displayGroup);
	}

	public CODisplayGroup displayGroupForEditor() {
		return displayGroupForEditor;
	}
	public void setDisplayGroupForEditor(CODisplayGroup displayGroup) {
		displayGroupForEditor = displayGroup;
	}

	// police de la table, appliquee par COArchive.buildTable
	public String fontName() {
		return fontName;
	}
	public void setFontName(String aName) {
		Utilities.logDebugMessage("--->setFontName : " + aName);
		fontName = aName;
	}
	public int fontSize() {
		return fontSize;
	}
	public void setFontSize(int size) {
		Utilities.logDebugMessage("--->setFontSize : " + size);
		fontSize = size;
	}

	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean isEditable) {
		Utilities.logDebugMessage("--->setEditable : " + isEditable);
		editable = isEditable;
	}

	// mode de selection des lignes (ListSelectionModel)
	public int selectionMode() {
		return table.getSelectionModel().getSelectionMode();
	}
	public void setSelectionMode(int mode) {
		Utilities.logDebugMessage("--->setSelectionMode : " + mode);
		table.setSelectionMode(mode);
	}

	public boolean isResizingAllowed() {
		return table.getTableHeader().getResizingAllowed();
	}
	public void setResizingAllowed(boolean allowed) {
		Utilities.logDebugMessage("--->setResizingAllowed : " + allowed);
		table.getTableHeader().setResizingAllowed(allowed);
	}

	public boolean isReorderingAllowed() {
		return table.getTableHeader().getReorderingAllowed();
	}
	public void setReorderingAllowed(boolean allowed) {
		Utilities.logDebugMessage("--->setReorderingAllowed : " + allowed);
		table.getTableHeader().setReorderingAllowed(allowed);
	}

   ///////// Colonnes /////////////
	/**
	 * Une entree par colonne, dans l'ordre d'affichage : {header, attributeForBinding, formatter,
	 * headerAlignement, attributeAlignement, minWidth, maxWidth, preferredWidth}, Strings, Integers
	 * ou null. C'est la forme que COColumnsEditor ecrit et que setColumns relit.
	 */
	public Object[] columns() {
		TableColumnModel modele = table.getColumnModel();
		Object colonnes[] = new Object[modele.getColumnCount()];
		for (int i = 0; i < colonnes.length; i++) {
			COTableColumn colonne = (COTableColumn) modele.getColumn(i);
			Object header = colonne.getHeaderValue();
			colonnes[i] = new Object[] {
					header == null ? null : header.toString(),
					colonne.attributeForBinding(),
					colonne.formatter(),
					new Integer(colonne.headerAlignement()),
					new Integer(colonne.attributeAlignement()),
					new Integer(colonne.getMinWidth()),
					new Integer(colonne.getMaxWidth()),
					new Integer(colonne.getPreferredWidth()) };
		}
		return colonnes;
	}

	/** Reconstruit les colonnes a partir de la forme donnee par columns(). */
	public void setColumns(Object[] colonnes) {
		Utilities.logDebugMessage("--->setColumns : " + (colonnes == null ? 0 : colonnes.length));
		TableColumnModel modele = table.getColumnModel();
		while (modele.getColumnCount() > 0)
			modele.removeColumn(modele.getColumn(0));
		indexOfSelectedColumn = -1;

		if (colonnes == null)
			return;
		for (int i = 0; i < colonnes.length; i++) {
			if (!(colonnes[i] instanceof Object[]))
				continue;
			Object valeurs[] = (Object[]) colonnes[i];
			COTableColumn colonne = new COTableColumn(this, i);
			colonne.setHeaderValue(stringAt(valeurs, 0));
			colonne.setAttributeForBinding(stringAt(valeurs, 1));
			colonne.setFormatter(stringAt(valeurs, 2));
			if (numberAt(valeurs, 3) != null)
				colonne.setHeaderAlignement(numberAt(valeurs, 3).intValue());
			if (numberAt(valeurs, 4) != null)
				colonne.setAttributeAlignement(numberAt(valeurs, 4).intValue());
			// minimum et maximum avant la taille preferee, que TableColumn borne entre les deux
			if (numberAt(valeurs, 5) != null)
				colonne.setMinWidth(numberAt(valeurs, 5).intValue());
			if (numberAt(valeurs, 6) != null)
				colonne.setMaxWidth(numberAt(valeurs, 6).intValue());
			if (numberAt(valeurs, 7) != null)
				colonne.setPreferredWidth(numberAt(valeurs, 7).intValue());
			// directement dans le modele de colonnes : JTable.addColumn donnerait un titre a un header null
			modele.addColumn(colonne);
		}
	}

	/**
	 * Ajoute une colonne en derniere position. Son index dans le modele est le plus grand utilise
	 * plus un, pour que chaque colonne ait le sien.
	 */
	public COTableColumn addColumn() {
		Utilities.logDebugMessage("--->addColumn");
		int indexModele = 0;
		Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			TableColumn colonne = (TableColumn) e.nextElement();
			if (colonne.getModelIndex() >= indexModele)
				indexModele = colonne.getModelIndex() + 1;
		}
		COTableColumn colonne = new COTableColumn(this, indexModele);
		table.getColumnModel().addColumn(colonne);
		return colonne;
	}

	/** Supprime la colonne a cette position d'affichage. */
	public void removeColumn(int index) {
		Utilities.logDebugMessage("--->removeColumn : " + index);
		TableColumnModel modele = table.getColumnModel();
		if (index < 0 || index >= modele.getColumnCount())
			return;
		modele.removeColumn(modele.getColumn(index));
		// la colonne choisie suit la suppression
		if (index == indexOfSelectedColumn)
			indexOfSelectedColumn = -1;
		else if (index < indexOfSelectedColumn)
			indexOfSelectedColumn--;
	}

	public void setIndexOfSelectedColumn(int index) {
		Utilities.logDebugMessage("--->setIndexOfSelectedColumn : " + index);
		indexOfSelectedColumn = index;
	}

	/** Deplace la colonne choisie a cette position ; elle reste la colonne choisie. */
	public void setColumnPosition(int position) {
		Utilities.logDebugMessage("--->setColumnPosition : " + position);
		int nombre = table.getColumnCount();
		if (indexOfSelectedColumn < 0 || indexOfSelectedColumn >= nombre || position < 0 || position >= nombre)
			return;
		table.moveColumn(indexOfSelectedColumn, position);
		indexOfSelectedColumn = position;
	}

	private static String stringAt(Object valeurs[], int index) {
		if (index >= valeurs.length || valeurs[index] == null)
			return null;
		return valeurs[index].toString();
	}

	private static Number numberAt(Object valeurs[], int index) {
		if (index >= valeurs.length || !(valeurs[index] instanceof Number))
			return null;
		return (Number) valeurs[index];
	}


	/**
	 * Colonne d'une COTable : l'attribut affiche, son format et les alignements (constantes de
	 * JLabel). Le rendu des cellules est un DefaultTableCellRenderer ; le rendu du titre est laisse
	 * a null, COArchive en cree un.
	 */
	public static class COTableColumn extends TableColumn {

		private COTable table;
		private String attributeForBinding, formatter;
		private int headerAlignement = JLabel.LEFT;
		private int attributeAlignement = JLabel.LEFT;

		COTableColumn(COTable aTable, int modelIndex) {
			super(modelIndex);
			Utilities.logDebugMessage("--->new COTableColumn, modelIndex : " + modelIndex);
			table = aTable;
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(attributeAlignement);
			setCellRenderer(renderer);
		}

		public COTable table() {
			return table;
		}

		public String attributeForBinding() {
			return attributeForBinding;
		}
		public void setAttributeForBinding(String aName) {
			Utilities.logDebugMessage("--->setAttributeForBinding : " + aName);
			// Un nom vide ne lie rien
			if (aName != null && (aName.length() == 0 || aName.equals(COConstants.NONE)))
				aName = null;
			attributeForBinding = aName;
		}

		public String formatter() {
			return formatter;
		}
		public void setFormatter(String aFormat) {
			Utilities.logDebugMessage("--->setFormatter : " + aFormat);
			if (aFormat != null && aFormat.length() == 0)
				aFormat = null;
			formatter = aFormat;
		}

		public int headerAlignement() {
			return headerAlignement;
		}
		public void setHeaderAlignement(int alignement) {
			Utilities.logDebugMessage("--->setHeaderAlignement : " + alignement);
			headerAlignement = alignement;
		}

		public int attributeAlignement() {
			return attributeAlignement;
		}
		public void setAttributeAlignement(int alignement) {
			Utilities.logDebugMessage("--->setAttributeAlignement : " + alignement);
			attributeAlignement = alignement;
			if (getCellRenderer() instanceof DefaultTableCellRenderer)
				((DefaultTableCellRenderer) getCellRenderer()).setHorizontalAlignment(alignement);
		}

		// titre de la colonne, affiche dans la liste du customiseur
		public String toString() {
			Object header = getHeaderValue();
			return header == null ? "" : header.toString();
		}
	}
}
