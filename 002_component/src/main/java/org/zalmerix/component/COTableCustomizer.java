/*
 * Lets a user edit a COTable bean through a form. setObject builds the widgets from the bean's
 * table. From then on, each checkbox, popup, button, text edit, integer-field change and
 * column-list selection writes straight into the bean or into the column being edited. Each change
 * is announced as a property change named after the changed property. The column list mirrors the
 * table's column order, and its selection sets currentColumn, which every column edit path reads.
 * Attributes are picked in a separate dialog that reports back through an "AttributeChanged"
 * property event.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOTextField;
import com.webobjects.eointerface.swing.EOViewLayout;
import com.webobjects.eointerface.swing._EODefaultBorder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

/**
 * Customiseur standard pour une COTable.
 */
public class COTableCustomizer extends JPanel implements Customizer, ListSelectionListener, DocumentListener, PropertyChangeListener, ActionListener {


	/** Table contenant les donnees a afficher */
	protected 		COTable bean;
	/** Objet pour gerer les changements relatifs aux proprietes */
	protected 		PropertyChangeSupport listeners; 
	private 		EOTextField textFieldFont, textFieldTitle, textFieldAttribute, textFieldFormatter;
	private 		JFormattedTextField textFieldFontSize, textFieldColumnSize, textFieldColumnMaxSize, textFieldColumnMinSize;
	private 		JComboBox popupForSelection, popupForAttribute, popupForHeader;
	private 		JButton buttonSelection, buttonRemove, buttonForward, buttonBack;
	private 		JList columnList; 
	/**
	 * Column whose settings the lower form edits. It is set from the list selection in
	 * valueChanged and is null while nothing is selected, and each column edit path checks for
	 * that before writing.
	 */
	private 		COTable.COTableColumn currentColumn;
	/**
	 * These labels are also the button texts, and actionPerformed identifies buttons by comparing
	 * their text against them, so renaming one changes both.
	 */
	private static 	final String ADD_COLUMN = "Add", REMOVE_COLUMN = "Remove", SELECT_ATTRIBUTE = "Select";
	/**
	 * Display group whose entity name or keys feed the attribute selection dialog; while it is
	 * null the Select button stays disabled.
	 */
	private			CODisplayGroup displayGroupForTable;
	
	// Methodes JavaBeans.
	/** {@inheritDoc} */
	public void setObject(Object bean) {
		this.bean = (COTable) bean;
		
		//gestion personnalisee des listeners sur les 
		//modifications
		listeners = new PropertyChangeSupport(this.bean);
		// The support must exist before the form is built and filled: initializeInterface sets the
		// font field's text, and that document event reaches update and then fireListeners. Events
		// sent through it carry the bean as their source.
		prepareInterfaceWithTable(this.bean.table());
		initializeInterface();
		// Prefers the table's display group and falls back to the editor's. It is assigned after
		// the form is built, so the setup calls to enableColumnUpdate see it as null; they disable
		// Select anyway.
		if (this.bean.displayGroupForTable() != null) {
			displayGroupForTable = this.bean.displayGroupForTable();
		} else {
			displayGroupForTable = this.bean.displayGroupForEditor();
		}

	}
	
	/** {@inheritDoc} */
	public void actionPerformed(ActionEvent e) {
		// Dispatches first on the widget type, then on widget identity or label text.
		JComponent component = (JComponent) e.getSource();
		if (component instanceof JComboBox) {
			JComboBox comboBox = (JComboBox) component;
			int index = comboBox.getSelectedIndex();
			if (comboBox == popupForSelection) {	// On modifie la selection
				// Popup index 0 ("Simple") maps to single selection; any other index maps to
				// multiple-interval selection.
				int mode = ListSelectionModel.SINGLE_SELECTION; 
				if (index == 0) {
					mode = ListSelectionModel.SINGLE_SELECTION ;
				} else {
					mode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
				}
				bean.setSelectionMode(mode);
				fireListeners("selectionMode");
			} else if (currentColumn != null) {	// On modifie l'alignement
				// Popup index follows the item order Centered, Right, Left: 0 gives CENTER, 1
				// gives RIGHT and anything else gives LEFT. prepareAlignementPopups applies the
				// reverse mapping. Both alignment popups share this path and are told apart by
				// identity.
				int value;
				if (index == 0) {
					value = JLabel.CENTER;
				} else if (index == 1) {
					value = JLabel.RIGHT;
				} else {
					value = JLabel.LEFT;
				}
				if (comboBox == popupForHeader) {
					currentColumn.setHeaderAlignement(value);
				} else {
					currentColumn.setAttributeAlignement(value);
				}
				fireListeners("columns");
			}
		} else 
			// Si on coche une des cases
			if (component instanceof JCheckBox) {
				JCheckBox checkbox = (JCheckBox) component;
				boolean isSelected = checkbox.isSelected();
				// Checkboxes are identified by their label text, so these strings must match the
				// ones given in prepareInterfaceWithTable.
				if (checkbox.getText().equals("Column Resizing")) {
					bean.setResizingAllowed(isSelected);
					fireListeners("resizingAllowed");
				} else if (checkbox.getText().equals("Column Ordering")) {
					bean.setReorderingAllowed(isSelected);
					fireListeners("reorderingAllowed");
				} else if (checkbox.getText().equals("Editable")) {
					bean.setEditable(isSelected);
					fireListeners("editable");
				} else if (checkbox.getText().equals("Vertical Scroller")) {
					int			value;
					// A checked scroller box means scroll bars as needed and an unchecked one
					// means never; the form reads the bean back the same way when it is built.
					if (isSelected)
						value = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
					else
						value = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
					bean.setVerticalScrollBarPolicy(value);
					fireListeners("verticalScrollBarPolicy");
				} 
				if (checkbox.getText().equals("Horizontal Scroller")) {
					int			value;
					if (isSelected)
						value = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
					else
						value = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
					bean.setHorizontalScrollBarPolicy(value);
					fireListeners("horizontalScrollBarPolicy");
				}
			} else if (component instanceof JButton) {	// Si on appuie sur un des boutons
				JButton button = (JButton) component;
				// With nothing selected in the list this index is -1.
				int index = columnList.getSelectedIndex();
				if (button.getText().equals(ADD_COLUMN)) {	// Ajout d'une colonne
					// The new column is appended to the table and marked in the bean as the
					// selected, last column, then moved with setColumnPosition(index + 1). The
					// list model gets it at the same index + 1: with nothing selected both use 0,
					// and with entry 2 selected both use 3. Selecting it in the list runs
					// valueChanged, which loads it into the form.
					COTable.COTableColumn column = bean.addColumn();
					bean.setIndexOfSelectedColumn(bean.table().getColumnCount()-1);
					bean.setColumnPosition(index + 1);
					((DefaultListModel) columnList.getModel()).add(index + 1, column);
					columnList.setSelectedIndex(index + 1);
					fireListeners("columns");
				} else if (button.getText().equals(REMOVE_COLUMN)) {	// Suppression d'une colonne
					// Remove is enabled only while a column is selected, so index is a valid
					// position here; the column controls are locked again afterwards.
					bean.removeColumn(index);
					((DefaultListModel) columnList.getModel()).remove(index);
					enableColumnUpdate(false);
					fireListeners("columns");
				} else if (button.getText().equals(">")) {		// Avancer une colonne
					// Swaps the selected entry with its right neighbour in the list to match the
					// bean. For example, [A, B, C] with A selected becomes [B, A, C] and the
					// selection moves to 1. Forward is disabled on the last entry, so index + 1
					// stays in range.
					bean.setColumnPosition(index+1);
					DefaultListModel model = (DefaultListModel) columnList.getModel();
					COTable.COTableColumn previousItem = (COTable.COTableColumn) model.get(index + 1);
					model.set(index, previousItem);
					model.set(index + 1, currentColumn);
					columnList.setSelectedIndex(index + 1);
					fireListeners("columns");
				} else if (button.getText().equals("<") )		// Reculer une colonne
				{	
					// Mirror of the forward case: Back is disabled on the first entry, so index -
					// 1 is never negative; [A, B, C] with C selected becomes [A, C, B].
					bean.setColumnPosition(index-1);
					DefaultListModel model = (DefaultListModel) columnList.getModel();
					COTable.COTableColumn nextItem = (COTable.COTableColumn) model.get(index - 1);
					model.set(index, nextItem);
					model.set(index - 1, currentColumn);
					columnList.setSelectedIndex(index - 1);
					fireListeners("columns");
				}
				else if (button.getText().equals(SELECT_ATTRIBUTE))		// Fenetre de selection de l'attribut de la colonne
				{
					// If the group has neither an entity name nor keys, the dialog is built with a
					// null panel.
					JPanel panelToDisplay= null;
					if (displayGroupForTable.entityName() != null) {
						panelToDisplay = new SelectionPanelForEntity(displayGroupForTable.entityName(), displayGroupForTable.keys());
					} else if (displayGroupForTable.keys() != null) {
						panelToDisplay = new PanelForDisplayGroupKeys(displayGroupForTable.keys(), false);
					}	
					// Assumes the customizer sits in the root pane of a JDialog; the cast fails
					// otherwise.
					JDialog mainDialog = (JDialog) getRootPane().getParent();
					DialogForAttributeSelection dialog = new DialogForAttributeSelection(mainDialog, panelToDisplay);
					// The dialog reports the chosen attribute back as an "AttributeChanged" event,
					// which propertyChange handles.
					dialog.addPropertyChangeListener("AttributeChanged", this);
					dialog.show();
				}
			}
	}
	
	
	
	/** {@inheritDoc} */ 
	public void changedUpdate(DocumentEvent e) {
		// All three document callbacks route to update, so a single setText may reach it once for
		// the removal and once for the insertion.
		update(e);
	}
	
	
	/** {@inheritDoc} */ 
	public void insertUpdate(DocumentEvent e) {
		update(e);
	}
	
	
	/** {@inheritDoc} */ 
	public void removeUpdate(DocumentEvent e) {
		update(e);
	}
	
	
	/** {@inheritDoc} */
	public void propertyChange(PropertyChangeEvent evt) {
		// "value" events come from the integer fields. The null old-value check skips the first
		// value a field gets, so filling the font size in initializeInterface, or refilling the
		// column fields after a deselection, sends no change event.
		if (evt.getPropertyName().equals ("value")) {
			if (evt.getOldValue() != null)
			{
				Object component = evt.getSource();
				// Si c'est un Integer
				if (component instanceof JFormattedTextField)
				{
					JFormattedTextField textField = (JFormattedTextField)component ;
					// Si c'est un pb de format, on se remet sur la valeur precedente. A column field
					// emptied because no column is selected any more stays empty.
					if (textField.getValue() == null) {
						if (currentColumn != null || textField == textFieldFontSize)
							textField.setValue(evt.getOldValue());
					}
					else	// valeur correcte, on verifie le changement
					{
						// A non-null value is read as an Integer, and only a real change, for
						// example 120 to 150, is written and announced.
						int oldValue = ((Integer) evt.getOldValue()).intValue();
						int newValue = ((Integer) evt.getNewValue()).intValue();
						if (oldValue != newValue)	// s'il y a eu reellement modification
						{
							if (textField == textFieldFontSize)		// Changement de taille du font
							{
								bean.setFontSize(newValue);
								fireListeners("fontSize");
							}
							else if (currentColumn != null)		// Modification d'une colonne
							{
								// Preferred, maximum and minimum widths are each written on their
								// own, with no check of one against another.
								if (textField == textFieldColumnSize)	// Taille preferee
									currentColumn.setPreferredWidth(newValue);
								else if (textField == textFieldColumnMaxSize)		// Taille maximale
									currentColumn.setMaxWidth(newValue);
								else if (textField == textFieldColumnMinSize)		// Taille minimale
									currentColumn.setMinWidth(newValue);
								fireListeners("columns");
							}
						}
					}
				}
			}
		} else if (evt.getPropertyName().equals("AttributeChanged")) {		// Modification d'un attribut
			// Sent by the attribute selection dialog; the chosen attribute is written to the
			// column and shown in the field.
			String newValue = (String) evt.getNewValue();
			String actualValue = textFieldAttribute.getText();
			if (actualValue == null || !newValue.equals(actualValue)) { 	// S'il y a eu reellement modification
				currentColumn.setAttributeForBinding(newValue);
				// Setting the field text also goes through update, which writes the same value to
				// the column once more and fires "columns" again.
				textFieldAttribute.setText(newValue);
				fireListeners("columns");
			}

		}
	}
	
	
	/** {@inheritDoc} */
	public void valueChanged(ListSelectionEvent e)
	{
		// Pending edits are committed while currentColumn still points at the previous column, so
		// they land on that column. A ParseException from invalid text is swallowed and that edit
		// is dropped; invalid font size text does not stop the column's edits.
		try {	// On valide une eventuelle saisie en cours
			textFieldFontSize.commitEdit();
		} catch (Exception e1) {
		}
		try {
			if (currentColumn!=null)
			{
				textFieldColumnMaxSize.commitEdit();
				textFieldColumnMinSize.commitEdit();
				textFieldColumnSize.commitEdit();
			}
		} catch (Exception e1) {
		}
		// Only the first selected index is used; -1 means the selection was cleared.
		int index = columnList.getSelectedIndex();
		if (index >= 0) {
			// currentColumn is reassigned before the fields are filled. The document and value
			// events raised by filling them therefore go through update and propertyChange to the
			// new column, writing its own values back and firing "columns".
			bean.setIndexOfSelectedColumn(index);
			// Prise en compte de la nouvelle colonne
			currentColumn = (COTable.COTableColumn) columnList.getModel().getElementAt(index);
			// Mise a jour de l'interface
			textFieldTitle.setText((String) currentColumn.getHeaderValue());
			textFieldAttribute.setText(currentColumn.attributeForBinding());
			textFieldColumnMinSize.setValue(new Integer(currentColumn.getMinWidth()));
			textFieldColumnMaxSize.setValue(new Integer(currentColumn.getMaxWidth()));
			textFieldColumnSize.setValue(new Integer(currentColumn.getPreferredWidth()));
			textFieldFormatter.setText(currentColumn.formatter());
			prepareAlignementPopups(currentColumn);			
			enableColumnUpdate(true);	// On expose la table a la modification
			// enableColumnUpdate(true) enables all four buttons, so the ends are disabled after
			// it. With three columns, index 0 disables Back and index 2 disables Forward.
			if (index==0)
				buttonBack.setEnabled(false);
			if (index == bean.table().getColumnCount() -1)
				buttonForward.setEnabled(false);
		} else {	// On desactive toute modification d'attributs concernant les colonnes.
			// No column is edited any more, so clearing the fields below writes into none.
			currentColumn = null;
			textFieldTitle.setText(null);	
			textFieldAttribute.setText(null);	
			textFieldFormatter.setText(null);
			textFieldColumnMinSize.setValue(null);	
			textFieldColumnMaxSize.setValue(null);
			textFieldColumnSize.setValue(null);
			prepareAlignementPopups(null);
			enableColumnUpdate(false);
		}
	}
	
	
	/** {@inheritDoc} */ 
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Calls made before setObject, while listeners is null, are dropped.
		if (listeners!=null)
			listeners.addPropertyChangeListener(l);
	}
	
	
	/** {@inheritDoc} */ 
	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (listeners!=null)
		{
			// The departing listener receives one last "columns" event before it is removed.
			listeners.firePropertyChange("columns", null, null);	// Force la mise a jour des colonnes
			listeners.removePropertyChangeListener(l);
		}
	}
	
	
	// Ici commencent les méthodes qui creent l'interface
	
	/**
	 * Ajout des differents composants pour le formulaire.<BR>
	 * @param table Table source qui contiendra la configuration.
	 */
	private void prepareInterfaceWithTable(JTable table) {
		// Components are placed at fixed pixel locations and sizes inside a 600 by 600 panel.
		setLayout(new EOViewLayout());
		setSize(new  java.awt.Dimension(600, 600));
		JPanel panel = GraphicsUtility.makeViewWithLocationAndSize(0, 0, 580, 580);
		add(panel);

		// Titre de la fenetre
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Configuration COTable",204, 2, 141, 15, null), panel);
		// Debut definition table
		JPanel box = GraphicsUtility.makeViewWithLocationAndSize(89, 20, 389, 130);
		box.setBorder(new _EODefaultBorder("Table", true, "Helvetica", 11, 0));
		GraphicsUtility.addComponentToPanel(box, panel);
		JPanel tableView = GraphicsUtility.makeViewWithLocationAndSize(2, 15, 358, 110);
		GraphicsUtility.addComponentToPanel(tableView, box);
		// Mise en place de la police + taille
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Font", 15, 11, 24, 15, null), tableView);		
		textFieldFont = GraphicsUtility.makeTextFieldWithDocumentListener("", 42, 6, 134, 22, this);
		GraphicsUtility.addComponentToPanel(textFieldFont, tableView);
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Font size", 220, 11, 50, 15, null), tableView);	
		textFieldFontSize = GraphicsUtility.makeIntegerTextFieldWithPropertyListener(272, 6, 31, 22, this);
		GraphicsUtility.addComponentToPanel(textFieldFontSize, tableView);
		// Checkbox scroll + editable ...			
		JCheckBox checkbox = GraphicsUtility.makeCheckBoxWithActionListener("Column Resizing", 12, 35, 169, 17, this);
		// Checkbox states are copied from the bean; their texts are the keys actionPerformed
		// matches on.
		checkbox.setSelected(bean.isResizingAllowed());
		GraphicsUtility.addComponentToPanel(checkbox, tableView);
		checkbox = GraphicsUtility.makeCheckBoxWithActionListener("Column Ordering", 220, 35, 160, 17, this);
		checkbox.setSelected(bean.isReorderingAllowed());
		GraphicsUtility.addComponentToPanel(checkbox, tableView);
		checkbox = GraphicsUtility.makeCheckBoxWithActionListener("Editable", 12, 55, 77, 17, this);
		checkbox.setSelected(bean.isEditable());
		GraphicsUtility.addComponentToPanel(checkbox, tableView);
		checkbox = GraphicsUtility.makeCheckBoxWithActionListener("Vertical Scroller", 93, 55, 119, 17, this);
		checkbox.setSelected(bean.getVerticalScrollBarPolicy() != ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		GraphicsUtility.addComponentToPanel(checkbox, tableView);
		checkbox = GraphicsUtility.makeCheckBoxWithActionListener("Horizontal Scroller", 220, 55, 119, 17, this);
		checkbox.setSelected(bean.getHorizontalScrollBarPolicy() != ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		GraphicsUtility.addComponentToPanel(checkbox, tableView);
		// Mode Multiple ou simple
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Selection", 110, 78, 50, 15, null), tableView);
		popupForSelection = GraphicsUtility.makePopupWithActionListener(162, 74, 89, 26, 
				new String[] {"Simple", "Multiple"}, this);
		GraphicsUtility.addComponentToPanel(popupForSelection, tableView);

		// Mise en place de la liste des colonnes
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Columns", 113, 155, 66, 15, null), panel);
		DefaultListModel listModel = new DefaultListModel();
		// Builds the list model from the table's column model in display order; each column must
		// be a COTable.COTableColumn or the cast fails.
		Enumeration e = bean.table().getColumnModel().getColumns();
		while (e.hasMoreElements()){
			COTable.COTableColumn column= (COTable.COTableColumn) e.nextElement(); 
			listModel.addElement(column);
		}
		columnList = new JList(listModel);
		// The list allows an interval, but the handlers use only getSelectedIndex, which is the
		// first selected entry.
		columnList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		columnList.setLayoutOrientation(JList.VERTICAL);
		columnList.addListSelectionListener(this);
		// Mise en place dans un scroller
		JScrollPane listScroller = new JScrollPane(columnList);
		listScroller.setLocation(113,172);
		listScroller.setSize(new Dimension(350,180));
		GraphicsUtility.addComponentToPanel(listScroller, panel);
		// Supprimer une colonne
		buttonRemove = GraphicsUtility.makeButtonWithActionListener(REMOVE_COLUMN, 469, 204, 83, 26, this);
		GraphicsUtility.addComponentToPanel(buttonRemove, panel);
		// Ajouter une colonne
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeButtonWithActionListener(ADD_COLUMN, 469, 172, 83, 26, this), panel);
		// Reculer
		buttonBack = GraphicsUtility.makeButtonWithActionListener("<", 469, 236, 83, 26, this);
		GraphicsUtility.addComponentToPanel(buttonBack, panel);
		// Avancer
		buttonForward = GraphicsUtility.makeButtonWithActionListener(">", 469, 268, 83, 26, this);
		GraphicsUtility.addComponentToPanel(buttonForward, panel);

		JPanel boxForColumn = GraphicsUtility.makeViewWithLocationAndSize(5, 370, 569, 210);
		boxForColumn.setBorder(new _EODefaultBorder("Column", true, "Helvetica", 11, 1));
		GraphicsUtility.addComponentToPanel(boxForColumn, panel);
		JPanel columnView = GraphicsUtility.makeViewWithLocationAndSize(2, 15, 565, 191);
		GraphicsUtility.addComponentToPanel(columnView, boxForColumn);
		// Header
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Header", 26, 20, 38, 15, null), columnView);		
		textFieldTitle = GraphicsUtility.makeTextFieldWithDocumentListener("", 64, 14, 200, 22, this);
		GraphicsUtility.addComponentToPanel(textFieldTitle, columnView);
		// Alignement header
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Alignment", 385, 20, 60, 15, null), columnView);
		popupForHeader = GraphicsUtility.makePopupWithActionListener(450, 14, 89, 26, 
				new String[] {"Centered", "Right", "Left"}, this);
		GraphicsUtility.addComponentToPanel(popupForHeader, columnView);
		// attribut
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Attribute", 24, 50, 40, 15, null), columnView);
		textFieldAttribute = GraphicsUtility.makeTextFieldWithDocumentListener("", 64, 44, 200, 22, this);
		GraphicsUtility.addComponentToPanel(textFieldAttribute, columnView);
		// Fenetre de selection
		buttonSelection = GraphicsUtility.makeButtonWithActionListener(SELECT_ATTRIBUTE, 280, 44, 93, 26, this);
		GraphicsUtility.addComponentToPanel(buttonSelection, columnView);
		// Alignement attribut
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Alignment", 385, 50, 60, 15, null), columnView);
		popupForAttribute = GraphicsUtility.makePopupWithActionListener(450, 44, 89, 26, 
				new String[] {"Centered", "Right", "Left"}, this);
		GraphicsUtility.addComponentToPanel(popupForAttribute, columnView);
		// Formatter
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Formatter", 14, 80, 50, 15, null), columnView);
		textFieldFormatter = GraphicsUtility.makeTextFieldWithDocumentListener("", 64, 74, 200, 22, this);
		GraphicsUtility.addComponentToPanel(textFieldFormatter, columnView);
		// The box variable is reused for the size row, which is then nested inside the "Size"
		// bordered view.
		box = GraphicsUtility.makeViewWithLocationAndSize(2, 15, 421, 50);
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Minimum", 15, 20, 53, 15, null), box);
		textFieldColumnMinSize = GraphicsUtility.makeIntegerTextFieldWithPropertyListener(70, 14, 35, 22, this);
		GraphicsUtility.addComponentToPanel(textFieldColumnMinSize, box);
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Maximum", 163, 20, 53, 15, null), box);
		textFieldColumnMaxSize = GraphicsUtility.makeIntegerTextFieldWithPropertyListener(226, 14, 35, 22, this);
		GraphicsUtility.addComponentToPanel(textFieldColumnMaxSize, box);
		GraphicsUtility.addComponentToPanel(GraphicsUtility.makeTextFieldWithDocumentListener("Current", 313, 20, 50, 15, null), box);
		textFieldColumnSize = GraphicsUtility.makeIntegerTextFieldWithPropertyListener(365, 14, 35, 22, this);
		GraphicsUtility.addComponentToPanel(textFieldColumnSize, box);
		JPanel sizeView = GraphicsUtility.makeViewWithLocationAndSize(63, 104, 476, 67);
		sizeView.setBorder(new _EODefaultBorder("Size", true, "Helvetica", 11, 1));
		GraphicsUtility.addComponentToPanel(box, sizeView);
		GraphicsUtility.addComponentToPanel(sizeView, columnView);
		// Column controls stay locked until a column is picked in the list.
		enableColumnUpdate(false);	// On verrouille la configuration des colonnes.
	}


	/**
	 * Mise en place des composants selon notre configuration initiale.
	 *
	 */
	private void initializeInterface()
	{
		enableColumnUpdate(false);
		// Filling the font field raises document events, so update writes the name back to the
		// bean and fires "fontName".
		textFieldFont.setText(bean.fontName());
		textFieldFontSize.setValue(new Integer(bean.fontSize()));
		// Selection modes other than these two leave the popup without a chosen index.
		if (bean.selectionMode() == ListSelectionModel.SINGLE_SELECTION)
			popupForSelection.setSelectedIndex(0);
		else if (bean.selectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
			popupForSelection.setSelectedIndex(1);
	}

		    
    
	/**
	 * Modification des proprietes de la table lors de l'edition d'un champ
	 * @param event Evenement contenant les infos sur le textField modifié.
	 */
	private void update(DocumentEvent event) {
		try {
			Document doc = event.getDocument();
			// Reads the whole document text, because the event describes only the changed part.
			String text = doc.getText(0, doc.getLength());
			// The font field applies to the bean at any time; the other three fields apply only
			// while a column is selected.
			if (doc == textFieldFont.getDocument()) {
				bean.setFontName(text);
				fireListeners("fontName");
			} else if (currentColumn != null) {
				if (doc == textFieldTitle.getDocument()) {
					currentColumn.setHeaderValue(text);
					fireListeners("columns");
					// The list shows the column objects themselves, so it is repainted to pick up
					// the new header.
					columnList.repaint(); 
				} else
					if (doc == textFieldAttribute.getDocument()) {
						currentColumn.setAttributeForBinding(text);
						fireListeners("columns");
					} else 
						if (doc == textFieldFormatter.getDocument()) {
							currentColumn.setFormatter(text);
							fireListeners("columns");
						}
			}
		} catch(Exception e)	{
			// A failure is printed and that edit is not applied.
			e.printStackTrace();
		}
	}


	/**
	 * Mises a jour des popup d'alignements selon la colonne passee en parametre.<BR>
	 * @param column a utiliser pour la configuration. S'il vaut <code>null</code>, on enleve la selection
	 */
	private void prepareAlignementPopups(COTable.COTableColumn column) {
		if (column == null) {
			popupForAttribute.setSelectedIndex(-1);
			popupForHeader.setSelectedIndex(-1);
		}
		else {
			// -1 is kept for an alignment outside the three, which leaves the popup with no
			// selection.
			int index = -1;
			switch (column.headerAlignement()) {
			case JLabel.CENTER : index = 0 ; break;
			case JLabel.LEFT : index = 2; break;
			case JLabel.RIGHT : index = 1; break;
				default:break;
			}
			popupForHeader.setSelectedIndex(index);
			index = -1;
			switch (column.attributeAlignement()) {
			case JLabel.CENTER : index = 0 ; break;
			case JLabel.LEFT : index = 2; break;
			case JLabel.RIGHT : index = 1; break;
				default:break;
			}
			popupForAttribute.setSelectedIndex(index);
		}
	}
	
	
	/**
	 * Active de facon globale, la modification des donnees relatives a une colonne.
	 * @param isEnabled <code>true</code> pour activer la configuration. 
	 */
	private void enableColumnUpdate(boolean isEnabled) {
		buttonSelection.setEnabled(isEnabled);
		buttonRemove.setEnabled(isEnabled);
		buttonBack.setEnabled(isEnabled);
		buttonForward.setEnabled(isEnabled);
		textFieldTitle.setEnabled(isEnabled);
		textFieldAttribute.setEnabled(isEnabled);
		textFieldFormatter.setEnabled(isEnabled);
		textFieldColumnSize.setEnabled(isEnabled);
		textFieldColumnMinSize.setEnabled(isEnabled);
		textFieldColumnMaxSize.setEnabled(isEnabled);
		popupForAttribute.setEnabled(isEnabled);
		popupForHeader.setEnabled(isEnabled);
		// This second call on buttonSelection overrides the first, so Select is enabled only when
		// column editing is on and a display group exists.
		buttonSelection.setEnabled(isEnabled && displayGroupForTable != null);
	}
	
	
	/**
	 * Previent les listeners qu'une des proprietes a change.<BR>
	 * @param propertyName Nom de la propriete a surveiller.
	 */
	private void fireListeners(String propertyName)	{
		// With null old and new values, PropertyChangeSupport never suppresses the event, so
		// listeners are told on every call and must read the new state from the bean.
		listeners.firePropertyChange(propertyName, null, null);
	}
}
