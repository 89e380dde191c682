package org.zalmerix.component;

import com.webobjects.eoapplication.EOArchive;
import com.webobjects.eoapplication.EOUserInterfaceParameters;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EOActionAssociation;
import com.webobjects.eointerface.EOAssociation;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.eointerface.EOMasterDetailAssociation;
import com.webobjects.eointerface.EOTableAssociation;
import com.webobjects.eointerface.EOTableColumnAssociation;
import com.webobjects.eointerface.EOTextAssociation;
import com.webobjects.eointerface.EOValueAssociation;
import com.webobjects.eointerface.EOValueSelectionAssociation;
import com.webobjects.eointerface.swing.EOControlActionAdapter;
import com.webobjects.eointerface.swing._EODefaultBorder;
import com.webobjects.foundation.NSDisposableRegistry;
import com.webobjects.foundation.NSLog;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSNumberFormatter;
import com.webobjects.foundation.NSTimestampFormatter;

import java.awt.Container;
import java.awt.Font;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.layout.GroupLayout;

// Cette classe etend EOArchive et permet de deserialiser un fichier eogrouping qui contient une interface graphique
// Lors du chargement, une fenetre mainFrame est creee avec les composants qui lui sont rattaches

public class COArchive extends EOArchive {
	private EODisplayGroup controllerDisplayGroup;
	private COFrame mainFrame;
	private EOEditingContext editingContext;
	NSMutableDictionary associationsDictionary;

	/**
	 * Contructeur.
	 * 
	 * @param owner         : Le owner a qui les objets seront affectes.
	 * @param disposableRegistry : A qui seront envoyes les messages dispose a la desallocation.
	 */
	public COArchive(Object owner, NSDisposableRegistry disposableRegistry) {
		super(owner, disposableRegistry);
	}

	/**
	 * Construction de l'archive : identification et deserialisation des objets de la fenetre mainFrame
	 */
	protected void _construct() {
		logMessage("construct start");
		Object owner = _owner();
		super._construct();
		associationsDictionary = new NSMutableDictionary();
		String className = getClass().getName();
		try {
			// The class name has to contain _EOArchive, and the frame class is derived from it.
			// For example, app.Client_EOArchive loads app.Client_Interface. That class needs a
			// public no-argument constructor and must be a COFrame. If anything here throws, the
			// exception is only printed and mainFrame stays unset.
			if (className.indexOf("_EOArchive") < 0)
				throw new Exception("The class name must end with _EOArchive");
			// Construction de la fenetre mainFrame
			String nomClasseInterface = className.substring(0, className.indexOf("_EOArchive")) + "_Interface";
			mainFrame = (COFrame) Class.forName(nomClasseInterface).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An owner that implements the instantiation delegate can hand in its own objects for the
		// editingContext and controllerDisplayGroup outlets.
		EOArchive._ObjectInstantiationDelegate delegate = ((owner instanceof EOArchive._ObjectInstantiationDelegate) ? (EOArchive._ObjectInstantiationDelegate) owner : null);
		Object obj;

		//Gestion de l'editing context qui sera utilise pour modifier les objets
		if (delegate != null && (obj = delegate.objectForOutletPath(this, "editingContext")) != null) {
			editingContext = ((obj == "NullObject") ? null : (EOEditingContext) obj);
			// Recording the supplied object here marks it as external. _awaken then does not
			// connect it back to the owner, and _init does not configure it.
			_replacedObjects.setObjectForKey(obj, "editingContext");
		}
		else
			editingContext = new EOEditingContext();

		// Parcours des methodes retournant des composants java. buildObject construit chaque composant lie a la fenetre
		NSMutableArray builtKeys = new NSMutableArray();
		// getDeclaredMethods returns only methods declared on the frame class itself, in no fixed
		// order. Methods that take arguments or are not accessible fail in invoke, and the failure
		// is only printed.
		Method aMethod[] = mainFrame.getClass().getDeclaredMethods();
		for (int i = 0; i < aMethod.length; i++) {
			Method method = aMethod[i];
			Class classOfReturnedType = method.getReturnType();
			if (!classOfReturnedType.getName().equals("void"))
				if ((method.getReturnType().getName().indexOf("org.zalmerix.component") >= 0) || method.getReturnType().getName().equals("com.webobjects.eointerface.EODisplayGroup")) {
					String nomDeLaMethode = method.getName();
					if (nomDeLaMethode != null)
						logMessage("method " + nomDeLaMethode);
					Object componentObject;
					try {
						componentObject = method.invoke(mainFrame);
						if (componentObject != null)
							buildObject(builtKeys, componentObject, nomDeLaMethode);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
		}
		
		// Parcours des composant java declares comme attributs. buildObject(builtKeys, ...) construit le composant lie a la fenetre
		Field aField[] = mainFrame.getClass().getFields();
		for (int i = 0; i < aField.length; i++) {
			Field field = aField[i];
			String nomDuChamp = field.getName();
			if (!builtKeys.containsObject(nomDuChamp))
				if (field.getType().getName().indexOf("org.zalmerix.component") >= 0 || field.getType().getName().equals("com.webobjects.eointerface.EODisplayGroup") || field.getType().getName().indexOf("javax.swing") >= 0)
					try {
						buildObject(builtKeys, field.get(mainFrame), nomDuChamp);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
		}

		// Creation d'un composant EODisplayGroup qui servira de display group principal pour les autres
		if (delegate != null && (obj = delegate.objectForOutletPath(this, "controllerDisplayGroup")) != null) {
			// This is set after the components are built. It only has to exist before the prepare
			// methods in _init bind to it.
			controllerDisplayGroup = (obj == "NullObject") ? null : (EODisplayGroup) obj;
			// As for the editing context, the supplied object itself is recorded, so the
			// "NullObject" marker leaves the group null.
			_replacedObjects.setObjectForKey(obj, "controllerDisplayGroup");
		}
		else
			controllerDisplayGroup = (EODisplayGroup) _registered(new EODisplayGroup(), "controller DG");
		logMessage("construct end");

	}
	
	/** 
	 * Gere les composants precedemment construits :
	 * - binding du DisplayGroup controllerDisplayGroup avec le pere 
	 * - binding du CODisplayGroup principal (isMainDisplayGroupForController) avec le Controller. ATTENTION IL NE DOIT Y EN AVOIR QU'UN SEUL DANS LA FENETRE
	 * - affectation des display group delegates
	 * - binding des autres composants avec le pere si necessaire. 
	 * @see COTable, COComboBox, COTable.COTableColumn, CODisplayGroup, CODisplayGroupDetail, COLabel, COTextField
	 *
	 */
	protected void _awaken() {
		logMessage("awaken start");
		super._awaken();
		//contentPane de la fenetre associe a l'outlet component du controller
		if (_replacedObjects.objectForKey("mainFrame") == null)
			_connect(_owner(), mainFrame.getContentPane(), "component");

		// controllerDisplayGroup de l'archive associe au controller
		try {
			// Owners without a controllerDisplayGroup outlet are accepted, and the failure is
			// ignored.
			if (_replacedObjects.objectForKey("controllerDisplayGroup") == null)
				_connect(_owner(), controllerDisplayGroup, "controllerDisplayGroup"); 
		} catch (Exception exception) { }

		// binding de tous les composants de la fenetre
		for (Enumeration e = _replacedObjects.allKeys().objectEnumerator(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			Object object = _replacedObjects.objectForKey(key);
			boolean isDisplayGroup = false;
			if (object instanceof CODisplayGroup) {
				// Si displayGroup est le display group principal pour le controller, on le lie a l'outlet displayGroup du controller
				if (((CODisplayGroup) object).isMainDisplayGroupForController() && _replacedObjects.objectForKey("displayGroup") == null) {
					_connect(_owner(), object, "displayGroup"); 
					logMessage("displayGroup connected");
					isDisplayGroup = true;
				}
				// Pour tout display group, on rattache le controller s'il est delegue
				if (((CODisplayGroup)object).hasDelegate())
					_connect(object, _owner(), "delegate"); 
			}
			// Si ce n'est pas un display group principal, on tente de l'associer
			if (isDisplayGroup==false)
				try {
					logMessage("key for connection " + key);
					// Cas d'un champ
					_owner().getClass().getField(key);
					_connect(_owner(), object, key);
					logMessage("outlet connected");
				} catch (Exception exception) {
					try {
					// Cas d'une methode portant le nom de la cle
					_owner().getClass().getMethod(key);
					_connect(_owner(), object, key);
					logMessage("outlet connected");
					} catch (Exception exception1) {
						try {
						// Cas d'un accesseur en initiale majuscule avec le mot clef get
						_owner().getClass().getMethod(getAccessor(key));
							_connect(_owner(), object, key);
							logMessage("outlet connected");
						} catch (Exception exception2) {logMessage("no outlet");}
					}
				}
		    // Attribution d'un listener et descriptif des actions associees aux textField
			if (object instanceof COTextField) {
				COTextField textField = (COTextField) object;
				String nomMethode = textField.actionName();
				logMessage("methodName "+nomMethode);
				if (nomMethode != null) {
					// The adapter calls the method named actionName on the owner. It is registered
					// so that it is disposed with the archive.
					textField.addActionListener((EOControlActionAdapter) _registered(new EOControlActionAdapter(_owner(), nomMethode, textField), ""));
					logMessage("action for textfield added");
				}
			}
			// Attribution d'un listener et descriptif des actions associees aux passwordField
			if (object instanceof COPasswordField) {
				COPasswordField textField = (COPasswordField) object;
				String nomMethode = textField.actionName();
				logMessage("methodName " + nomMethode);
				if (nomMethode != null) {
					textField.addActionListener((EOControlActionAdapter) _registered(new EOControlActionAdapter(_owner(), nomMethode, textField), ""));
					logMessage("action for passwordField added");
				}
			}
			// Attribution d'un listener et descriptif des actions associees aux combobox
			if (object instanceof COComboBox) {
				COComboBox comboBox = (COComboBox) object;
				if (comboBox.actionName() != null)
					comboBox.addActionListener((EOControlActionAdapter) _registered(new EOControlActionAdapter(_owner(), comboBox.actionName(), comboBox), ""));
				// Titles are split on commas with no trimming. For example, "Oui, Non" gives the
				// items "Oui" and " Non". The new model drops any items set beforehand.
				if (comboBox.titles() != null && comboBox.titles().length() > 0) {
					comboBox.setModel(new DefaultComboBoxModel<>());
					String[] titles = comboBox.titles().split(",");
					for (int i = 0; i < titles.length; i++)
						comboBox.insertItemAt(titles[i], i);
				}
			}
		}
		// connexion de l'editing context de l'archive (gestion des modifications apportees aux objets)
		try {
			// The editing context is handed to the owner only when this archive created it.
			if (_replacedObjects.objectForKey("editingContext") == null)
				_connect(_owner(), editingContext, "editingContext");
		} catch (Exception exception) { logMessage("no editing context for this archive"); }
		logMessage("awaken end");
	}

	/**
	 * Prepare les associations des composants COLabel, COTextField, COPasswordField, COTextArea, COImageView, COButton, CORadioButton, COCheckbox, COComboBox, COTable, COTable.COTableColumn, CODisplayGroupDetail
	 * et les cles locales du controllerDisplayGroup
	 * 
	 * @see COTable, COComboBox, COTable.COTableColumn, CODisplayGroup, CODisplayGroupDetail, COLabel, COTextField
	 */
	protected void _init() {
		super._init();
		logMessage("init start");

		// Les cles locales ne sont stockees que si le controllerDisplayGroup est propre a l'archive
		boolean shouldStoreLocalKeys = _replacedObjects.objectForKey("controllerDisplayGroup") == null;
		NSMutableArray localKeys = new NSMutableArray();

		//Preparation des bindings et de l'affichage des differents composants
		for (Enumeration e = associationsDictionary.keyEnumerator(); e.hasMoreElements();) {
			// Recuperation du component et de l'association
			Object component = e.nextElement();
			EOAssociation eoassociation  =(EOAssociation) associationsDictionary.objectForKey(component);
			// COLabel is handled inside the COTextField branch, and the cast below relies on
			// COLabel being a COTextField.
			if (component instanceof COTextField) {
				COTextField textField = (COTextField) component;
				// Ajout des binding
				if (shouldStoreLocalKeys) {
					if (textField.displayGroupForValue() == null)
						if (textField.valueName() != null && textField.valueName().length() > 0)
							localKeys.addObject(textField.valueName());
					if (textField.enabledMethod() != null)
						localKeys.addObject(textField.enabledMethod());
				}
				// Ajout de l'association :
				if (component instanceof COLabel)
					prepareAssociationsForLabel((COLabel) textField, eoassociation); 
				else 
					prepareAssociationsForTextField(textField, eoassociation); 
			} else if (component instanceof COPasswordField) {
				COPasswordField textField = (COPasswordField) component;
				if (shouldStoreLocalKeys) {
					if (textField.displayGroupForValue() == null)
						if (textField.valueName() != null && textField.valueName().length() > 0)
							localKeys.addObject(textField.valueName());
					if (textField.enabledMethod() != null)
						localKeys.addObject(textField.enabledMethod());
				}
				prepareAssociationsForPasswordField(textField, eoassociation); 
			} else if (component instanceof COTextArea) {
				COTextArea textArea = (COTextArea) component;
				if (shouldStoreLocalKeys) {
					if (textArea.displayGroupForValue() == null)
						if (textArea.valueName() != null && textArea.valueName().length() > 0)
							localKeys.addObject(textArea.valueName());
					if (textArea.enabledMethod() != null)
						localKeys.addObject(textArea.enabledMethod());
				}
				prepareAssociationsForTextArea(textArea, eoassociation); 
			} else if (component instanceof COImageView) {
				COImageView view = (COImageView) component;
				if (shouldStoreLocalKeys &&  view.methodForImage() != null)
					localKeys.addObject(view.methodForImage());
				prepareAssociationsForImage(view, eoassociation); 
			} else if (component instanceof COButton) {
				COButton bouton = (COButton) component;
				if (shouldStoreLocalKeys) {
					if (bouton.actionName() != null)
						localKeys.addObject(bouton.actionName());
					if (bouton.enabledMethod() != null)
						localKeys.addObject(bouton.enabledMethod());
				}
				prepareAssociationsForButton(bouton, eoassociation); 
			} else if (component instanceof CORadioButton) {
				CORadioButton bouton = (CORadioButton) component;
				if (shouldStoreLocalKeys) {
					if (bouton.actionName() != null)
						localKeys.addObject(bouton.actionName());
					if (bouton.enabledMethod() != null)
						localKeys.addObject(bouton.enabledMethod());
				}
				prepareAssociationsForRadioButton(bouton, eoassociation); 
			} else if (component instanceof COCheckbox) {
				COCheckbox checkbox = (COCheckbox) component;
				if (shouldStoreLocalKeys) {
					// actionName takes precedence over valueName, matching the association chosen
					// in buildCheckbox.
					if (checkbox.actionName() != null)
						localKeys.addObject(checkbox.actionName());
					else if (checkbox.displayGroupForValue() == null)
						if (checkbox.valueName() != null)
							localKeys.addObject(checkbox.valueName());
					if (checkbox.enabledMethod() != null)
						localKeys.addObject(checkbox.enabledMethod());
				}
				prepareAssociationsForCheckbox(checkbox, eoassociation); 
			} else if (component instanceof COComboBox) {
				COComboBox comboBox = (COComboBox) component;
				if (shouldStoreLocalKeys) {
					if (comboBox.actionName() != null)
						localKeys.addObject(comboBox.actionName());
					if (comboBox.indexForSelection() != null)
						localKeys.addObject(comboBox.indexForSelection());
					if (comboBox.titleForSelection() != null)
						localKeys.addObject(comboBox.titleForSelection());
					if (comboBox.enabledMethod() != null)
						localKeys.addObject(comboBox.enabledMethod());
				}
				prepareAssociationsForComboBox(comboBox, eoassociation); 
			} else if (component instanceof COTable) {
				prepareAssociationsForTable((COTable) component, eoassociation); 
			} else if (component instanceof COTable.COTableColumn){
				prepareAssociationsForColumn((COTable.COTableColumn) component, eoassociation);
			} else if (component instanceof CODisplayGroupDetail) { 
				prepareAssociationsForDetailDisplayGroup((CODisplayGroupDetail) component, eoassociation); 
			}
		}

		// Mise a jour du controller
		if (shouldStoreLocalKeys) {
			// The controller group is only a holder for local keys. It does not fetch on load,
			// does not validate each change at once, and selects its first object after a fetch.
			controllerDisplayGroup.setValidatesChangesImmediately(false);
			controllerDisplayGroup.setFetchesOnLoad(false);
			controllerDisplayGroup.setUsesOptimisticRefresh(false);
			controllerDisplayGroup.setSelectsFirstObjectAfterFetch(true);
			controllerDisplayGroup.setLocalKeys(localKeys);
		}
		logMessage("init end");
	}

	
	/**
	 * Pour chaque composant detecte, appelle une methode build specifique. Stocke egalement le nom du composant dans une collection.
	 * @see COTable, COComboBox, COTable.COTableColumn, CODisplayGroup, CODisplayGroupDetail, COLabel, COTextField
	 * 
	 * @param _builtKeys
	 * @param _object
	 * @param _key
	 */
	private void buildObject(NSMutableArray _builtKeys, Object _object, String _key) {
		// This turns an accessor name into the outlet key by dropping get and lower-casing the
		// next letter. For example, getNameField gives nameField. The key is added to the array
		// before dispatch, so even an unhandled type blocks a public field of the same name in the
		// later field pass.
		if (_key.indexOf("get") == 0)
			_key = _key.substring(3, 4).toLowerCase() + _key.substring(4);
		_builtKeys.addObject(_key);
		// Order matters here. A type has to be tested before any type it extends. COLabel is
		// handled as a COTextField in _init, so it must come before COTextField here, or labels
		// would take the text field path. The same holds for CODisplayGroupDetail before
		// CODisplayGroup.
		if (_object instanceof COMatrix)
			buildMatrix((COMatrix) _object, _key);
		else if (_object instanceof COView)
			buildView((COView) _object, _key);
		else if (_object instanceof COImageView)
			buildImageView((COImageView) _object, _key);
		else if (_object instanceof COTreeView)
			buildTreeView((COTreeView) _object, _key);
		else if (_object instanceof COLabel)
			buildLabel((COLabel) _object, _key);
		else if (_object instanceof COTextField)
			buildTextField((COTextField) _object, _key);
		else if (_object instanceof COTextArea)
			buildTextArea((COTextArea) _object, _key);
		else if (_object instanceof COPasswordField)
			buildPasswordField((COPasswordField) _object, _key);
		else if (_object instanceof COButton)
			buildButton((COButton) _object, _key);
		else if (_object instanceof CORadioButton)
			buildRadioButton((CORadioButton) _object, _key);
		else if (_object instanceof COCheckbox)
			buildCheckbox((COCheckbox) _object, _key);
		else if (_object instanceof COComboBox)
			buildComboBox((COComboBox) _object, _key);
		else if (_object instanceof CODisplayGroupDetail)
			buildDisplayGroupDetail( (CODisplayGroupDetail) _object, _key);
		else if (_object instanceof CODisplayGroup)
			buildDisplayGroup((CODisplayGroup) _object, _key);
		else if (_object instanceof COTable)
			buildTable((COTable) _object, _key);
		else if (_object.getClass().getName().indexOf("javax.swing") >= 0)
			buildObject(_object, _key);

	}
	
	/**
	 * Stocke un objet dont le type n'est pas gere par la classe
	 * @param _object
	 * @param _key
	 */
	private void buildObject(Object _object, String _key) {
		logMessage("Build  " + _key + " classe : " +  _object.getClass().getName());
		_replacedObjects.setObjectForKey(_object, _key);
	}

	/**
	 * Enregistre le composant sans traitement specifique
	 * @param _matrix
	 * @param _key
	 */
	private void buildMatrix(COMatrix _matrix, String _key) {
		logMessage("Build Matrix " + _key);
		_replacedObjects.setObjectForKey(_matrix, _key);
		_registered(_matrix, _key);
	}

	/** 
	 * Affecte le container (s'il est defini) et un border au composant
	 * @param _view
	 * @param _key
	 */
	private void buildView(COView _view, String _key) {
		logMessage("Build View " + _key);
		Container container = _view;
		// Si viewClass est definie, le COView est remplace dans son parent par un panel de cette classe
		if (_view.viewClass() != null)
			try {
				logMessage("View Class " + _view.viewClass());
				Object panel = Class.forName(_view.viewClass()).newInstance();
				if (panel instanceof JPanel) {
					container = (JPanel) panel;
					container.setLocation(_view.getLocation());
					container.setSize(_view.getSize());
					container.setPreferredSize(_view.getPreferredSize());
					container.setMaximumSize(_view.getMaximumSize());
					container.setMinimumSize(_view.getMinimumSize());
					container.setFont(COConstants.defaultFont());
					GroupLayout layoutPanel = new GroupLayout(container);
					container.setLayout(layoutPanel);
					// Minimum 0, preferred the old width or height, maximum Short.MAX_VALUE, so
					// the empty replacement panel can stretch in both directions.
					layoutPanel.setHorizontalGroup(layoutPanel.createParallelGroup(GroupLayout.LEADING).add(0, _view.getWidth(), Short.MAX_VALUE));
					layoutPanel.setVerticalGroup(layoutPanel.createParallelGroup(GroupLayout.LEADING).add(0, _view.getHeight(), Short.MAX_VALUE));
					Container parent = _view.getParent();
					GroupLayout layoutParent = (GroupLayout)parent.getLayout();
					layoutParent.replace(_view, container);
				}
			} catch (Exception exception) { exception.printStackTrace();}

		_replacedObjects.setObjectForKey(container, _key);
		_registered(container, _key);
		Font newFont = _view.getFont();
		if (newFont == null)
			newFont = COConstants.defaultFont();
		((JPanel)container).setBorder(new _EODefaultBorder(_view.title(), _view.isBox(), newFont.getName(), newFont.getSize(), newFont.getStyle()));
	}

	/**
	 * Associe une association EOValueAssociation au composant COImageView et gere la methode d'affichage de l'image
	 * 
	 * @param _view
	 * @param _key
	 */
	private void buildImageView(COImageView _view, String _key) {
		logMessage("Build Image View " + _key);
		if (_view.imageName() != null) {
			logMessage("Image name " + _view.imageName());
			buildImage(_view);	
		}
		if (_view.methodForImage() != null)
			logMessage("methodForImage " + _view.methodForImage());

		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
		// Without a non-empty methodForImage the view keeps only the static image loaded from
		// imageName and gets no association.
		if (_view.methodForImage() != null  && _view.methodForImage().length() >0) {
			EOValueAssociation association = (EOValueAssociation) _registered(new EOValueAssociation(_view), "");
			associationsDictionary.setObjectForKey(association, _view);
		}
	}

	/**
	 * Enregistre simplement le composant
	 * @param _view
	 * @param _key
	 */
	private void buildTreeView(COTreeView _view, String _key) {
		logMessage("Build Tree View " + _key);
		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
	}

	/**
	 * Definit une association EOTextAssociation au composant COLabel
	 * @param _view
	 * @param _key
	 */
	private void buildLabel(COLabel _view, String _key) {
		logMessage("Build Label " +_key);
		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
		if (_view.fieldFormat() != null)
			_registered(_view.fieldFormat(), "");
		if (_view.valueName() != null  && _view.valueName().length() >0) {
			EOTextAssociation association = (EOTextAssociation) _registered(new EOTextAssociation(_view), "");
			associationsDictionary.setObjectForKey(association, _view);   
		}
	}

	/**
	 * Associe une association EOTextAssociation au COTextField
	 * 
	 * @param _view
	 * @param _key
	 */
	private void buildTextField(COTextField _view, String _key) {
		logMessage("Build TextField " +_key);
		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
		if (_view.fieldFormat() != null)
			_registered(_view.fieldFormat(), "");
		// An association is made when there is a non-empty value key or an enabled key, so a field
		// with only enabledMethod still gets bound.
		if ((_view.valueName() != null  && _view.valueName().length() >0) || _view.enabledMethod() != null){
			EOTextAssociation association = (EOTextAssociation) _registered(new EOTextAssociation(_view), "");
			associationsDictionary.setObjectForKey(association, _view);
		}
	}

	/**
	 * Associe une association EOTextAssociation au COPasswordField
	 * 
	 * @param _view
	 * @param _key
	 */
	private void buildPasswordField(COPasswordField _view, String _key) {
		logMessage("Build PasswordField " +_key);
		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
		if ((_view.valueName() != null  && _view.valueName().length() >0) || _view.enabledMethod() != null){
			EOTextAssociation association = (EOTextAssociation) _registered(new EOTextAssociation(_view), "");
			associationsDictionary.setObjectForKey(association, _view);
		}
	}

	/**
	 * Associe une association EOTextAssociation au COTextArea
	 * 
	 * @param _view
	 * @param _key
	 */
	private void buildTextArea(COTextArea _view, String _key) {
		logMessage("Build TextArea " +_key);
		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
		if ((_view.valueName() != null  && _view.valueName().length() >0) || _view.enabledMethod() != null){
			EOTextAssociation association = (EOTextAssociation) _registered(new EOTextAssociation(_view), "");
			associationsDictionary.setObjectForKey(association, _view);
		}
	}

	/** 
	 * Associe une association EOActionAssociation au COButton si la methode est definie
	 * @param _view
	 * @param _key
	 */
	private void buildButton(COButton _view, String _key) {
		logMessage("Build button " +_key);
		buildButtonIcon(_view);	
		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
		// Buttons without actionName or enabledMethod are registered but never bound.
		if (_view.actionName() != null || _view.enabledMethod() != null){ 
			EOActionAssociation associationAction = (EOActionAssociation) _registered(new EOActionAssociation(_view), "");
			associationsDictionary.setObjectForKey(associationAction, _view);
		}
	}

	/** 
	 * Associe une association EOActionAssociation au CORadioButton si la methode est definie
	 * 
	 * @param _view
	 * @param _key
	 */
	private void buildRadioButton(CORadioButton _view, String _key) {
		logMessage("Build Radio button " + _key);
		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
		if (_view.actionName() != null || _view.enabledMethod() != null) {
			EOActionAssociation associationAction = (EOActionAssociation) _registered(new EOActionAssociation(_view), "");
			associationsDictionary.setObjectForKey(associationAction, _view);
		}
	}

	/** 
	 * Associe une association EOActionAssociation ou EOValueAssociation au COCheckbox si la methode est definie
	 * @param _view
	 * @param _key
	 */
	private void buildCheckbox(COCheckbox _view, String _key) {
		logMessage("Build Checkbox " +_key);
		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
		if (_view.actionName() != null) {
			EOActionAssociation associationAction = (EOActionAssociation) _registered(new EOActionAssociation(_view), "");
			associationsDictionary.setObjectForKey(associationAction, _view);
		} else if (_view.valueName() != null) {
			EOValueAssociation association = (EOValueAssociation) _registered(new EOValueAssociation(_view), "");
			associationsDictionary.setObjectForKey(association, _view);
		} else if (_view.enabledMethod() != null) {
			EOActionAssociation associationAction = (EOActionAssociation) _registered(new EOActionAssociation(_view), "");
			associationsDictionary.setObjectForKey(associationAction, _view);
		}
	}

	/** 
	 * Associe une association EOValueSelectionAssociation au COComboBox si les parametres sont definis
	 * 
	 * @param _view
	 * @param _key
	 */
	private void buildComboBox(COComboBox _view, String _key) {
		logMessage("Build Combo box " + _key);
		_replacedObjects.setObjectForKey(_view, _key);
		_registered(_view, _key);
		if (_view.titles() != null || _view.actionName() != null) {
			_replacedObjects.setObjectForKey(_view, _key);
		}
		// A combo box with actionName gets no value selection association. It is then driven only
		// by the action listener added in _awaken, and prepareAssociationsForComboBox is never
		// called for it.
		if (_view.actionName() == null) 
			if (_view.titleAttribute() != null || _view.indexForSelection() != null || _view.titleForSelection() != null || _view.enabledMethod() != null) {
				EOValueSelectionAssociation associationValueSelection = (EOValueSelectionAssociation) _registered(new EOValueSelectionAssociation(_view), "");
				associationsDictionary.setObjectForKey(associationValueSelection, _view);
			}
	}

	/** 
	 * Construction des displays group auquel on associe l'EOEditingContext de l'archive si entity est defini
	 * 
	 * @param _displayGroup
	 * @param _key
	 */
	private void buildDisplayGroup(CODisplayGroup _displayGroup, String _key) {
		logMessage("Build DisplayGroup  " + _key);
		_replacedObjects.setObjectForKey(_displayGroup, _key);
		// Le display group doit definir au moins une entite pour lancer l'initialisation du dataSource
		if (_displayGroup.entityName() != null) {
			// Affectation de l'editing context de l'archive
			_displayGroup.setEditingContext(editingContext);
			_displayGroup.prepareDataSource();
			if (_displayGroup.dataSource() != null) 
				logMessage("prepareDataSource " + _displayGroup.dataSource().classDescriptionForObjects().createInstanceWithEditingContext(editingContext, null).getClass());
			else
				logMessage("display group data source is null");
			// The data source, if any, is stored under the group name plus dataSource. For
			// example, clientsDG gives clientsDGdataSource, and the owner can then receive it
			// through the outlet loop in _awaken.
			if (_displayGroup.dataSource() != null)
				_replacedObjects.setObjectForKey(_displayGroup.dataSource(), _key + "dataSource");
		}
	}

	/** 
	 * Construction des display group detail auquel on associe une EOMasterDetailAssociation
	 * 
	 * @param _displayGroup
	 * @param _key
	 */
	private void buildDisplayGroupDetail(CODisplayGroupDetail _displayGroup, String _key) {
		logMessage("Build DisplayGroup Detail  " + _key);
		_replacedObjects.setObjectForKey(_displayGroup, _key);
		_displayGroup.prepareDataSource();
		EOMasterDetailAssociation associationMaster = (EOMasterDetailAssociation) _registered(new EOMasterDetailAssociation(_displayGroup), "");
		associationsDictionary.setObjectForKey(associationMaster, _displayGroup);
	}

	/** 
	 * Ajout de quelques parametres graphiques (sur les alignements et les polices)
	 * Definition d'une EOTableAssociation au COTable
	 * Pour chaque colonne binde, definition d'une EOTableColumnAssociation
	 * @param _table
	 * @param _key
	 * 
	 */
	private void buildTable(COTable _table, String _key) {
		logMessage("Build Table " +_key);
		_replacedObjects.setObjectForKey(_table, _key);
		// Each bound column gets its own EOTableColumnAssociation in addition to this table
		// association.
		EOTableAssociation tableAssociation = (EOTableAssociation) _registered(new EOTableAssociation(_table), "");
		//Modification de la police et de la taille des fonts de la table
		if ((_table.fontName() != null) && (_table.fontSize() > 0)) {
			Font nouvellePolice = new Font(_table.fontName(), Font.PLAIN, _table.fontSize());
			_table.table().setFont(nouvellePolice);
		}
		// Row height comes from the COTable's own font plus 6, not from the font just set on the
		// inner table. For example, a 12 point font gives rows 18 pixels high.
		Font police = _table.getFont();
		int taille = police.getSize() + 6;
		_table.table().setRowHeight(taille);
		associationsDictionary.setObjectForKey(tableAssociation , _table);   

		for (int i = 0; i < _table.table().getColumnCount(); i++) {
			// Every column in the model must be a COTable.COTableColumn. Only columns with
			// attributeForBinding get an association and the alignment settings.
			COTable.COTableColumn column  = (COTable.COTableColumn) _table.table().getColumnModel().getColumn(i);
			if (column.attributeForBinding() != null) {
				EOTableColumnAssociation tableColumnAssociation = (EOTableColumnAssociation)_registered(new EOTableColumnAssociation(column, _table.table()), "");
				associationsDictionary.setObjectForKey(tableColumnAssociation , column);   
				DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) column.getHeaderRenderer();
				if (renderer == null)
					renderer = new DefaultTableCellRenderer();
				renderer.setHorizontalAlignment(column.headerAlignement());
				column.setHeaderRenderer(renderer);
				// The column's cell renderer must be a non-null DefaultTableCellRenderer at this
				// point.
				renderer = (DefaultTableCellRenderer) column.getCellRenderer();
				renderer.setHorizontalAlignment(column.attributeAlignement());
				column.setCellRenderer(renderer);
			}
		}
	}

	/** 
	 * Creation de l'EOAssociation de COLabel vers le controller. Specification du format, du refreshImmediate de l'association.
	 * @param _label
	 * 
	 */
	private void prepareAssociationsForLabel(COLabel _label, EOAssociation _association) {
		logMessage("prepareAssociationsForLabel");
		if (_label.valueName() != null) 
			if (_label.displayGroupForValue() != null) 
				_association.bindAspect("value",_label.displayGroupForValue(), _label.valueName()); 
			else
				_association.bindAspect("value", controllerDisplayGroup, _label.valueName()); 
		EOTextAssociation eoText = (EOTextAssociation) _association;
		if ((_label.fieldFormat() != null) && eoText.canSupportValueFormatter()) {
			try {
				// The format is first tried as a number pattern and, if rejected, as a timestamp
				// pattern. If both fail, the association gets no formatter.
				NSNumberFormatter format = new NSNumberFormatter(_label.fieldFormat());
				format.setLocalizesPattern(_label.isPatternLocalized());
				eoText.setValueFormatter(format);
			} catch(Exception exception) {
				try {
					NSTimestampFormatter format = new NSTimestampFormatter(_label.fieldFormat());
					eoText.setValueFormatter(format);
				} catch(Exception exception2) { }
			}
		}
		eoText.setUsesDefaultBackgroundColors(_label.supportsBackgroundColor());
		eoText.setPrefersContinuousChangeNotification(_label.shouldRefreshImmediately());
		eoText.establishConnection();
		// A label only shows a value, so it is kept out of keyboard focus.
		_label.setFocusable(false);
	}

	/** 
	 * Creation de l'EOAssociation de COTextField vers le controller. Specification du format, du refreshImmediate et de enabled de l'association. 
	 * @param _textField
	 */
	private void prepareAssociationsForTextField(COTextField _textField, EOAssociation _association) {
		logMessage("prepareAssociationsForTextField");
		if (_textField.valueName() != null && _textField.valueName().length() > 0)
			if (_textField.displayGroupForValue() != null) 
				_association.bindAspect("value",_textField.displayGroupForValue(), _textField.valueName()); 
			else
				_association.bindAspect("value", controllerDisplayGroup, _textField.valueName()); 
		// The enabled state is always read from controllerDisplayGroup, even when the value comes
		// from another display group.
		if (_textField.enabledMethod() != null)
			_association.bindAspect("enabled", controllerDisplayGroup, _textField.enabledMethod()); 
		EOTextAssociation eoText = (EOTextAssociation) _association;
		if ((_textField.fieldFormat() != null) && (eoText.canSupportValueFormatter())) {
			try {
				NSNumberFormatter format = new NSNumberFormatter(_textField.fieldFormat());
				format.setLocalizesPattern(_textField.isPatternLocalized());
				eoText.setValueFormatter(format);
			} catch (Exception exception) {
				try {
					NSTimestampFormatter format = new NSTimestampFormatter(_textField.fieldFormat());
					eoText.setValueFormatter(format);
				} catch (Exception exception2) { }
			}
		}
		eoText.setUsesDefaultBackgroundColors(_textField.supportsBackgroundColor());
		eoText.setPrefersContinuousChangeNotification(_textField.shouldRefreshImmediately());
		eoText.establishConnection();
	}
	
	/** 
	 * Creation de l'EOAssociation de COPasswordField vers le controller. Specification du refreshImmediate et de enabled de l'association. 
	 * @param _passwordField
	 */
	private void prepareAssociationsForPasswordField(COPasswordField _passwordField, EOAssociation _association) {
		logMessage("prepareAssociationsForPasswordField");
		if (_passwordField.valueName() != null && _passwordField.valueName().length() > 0)
			if (_passwordField.displayGroupForValue() != null) 
				_association.bindAspect("value", _passwordField.displayGroupForValue(), _passwordField.valueName()); 
			else
				_association.bindAspect("value", controllerDisplayGroup, _passwordField.valueName()); 
		if (_passwordField.enabledMethod() != null)
			_association.bindAspect("enabled", controllerDisplayGroup, _passwordField.enabledMethod()); 
		EOTextAssociation eoText = (EOTextAssociation) _association;
		eoText.setUsesDefaultBackgroundColors(_passwordField.supportsBackgroundColor());
		eoText.setPrefersContinuousChangeNotification(_passwordField.shouldRefreshImmediately());
		eoText.establishConnection();
	}

	/** 
	 * Creation de l'EOAssociation de COTextArea vers le controller. Specification du refreshImmediate et de enabled de l'association. 
	 * @param _textArea
	 */
	private void prepareAssociationsForTextArea(COTextArea _textArea, EOAssociation _association) {
		logMessage("prepareAssociationsForTextArea");
		if (_textArea.valueName() != null && _textArea.valueName().length() > 0)
			if (_textArea.displayGroupForValue() != null) 
				_association.bindAspect("value", _textArea.displayGroupForValue(), _textArea.valueName()); 
			else
				_association.bindAspect("value", controllerDisplayGroup, _textArea.valueName()); 
		if (_textArea.enabledMethod() != null)
			_association.bindAspect("enabled", controllerDisplayGroup, _textArea.enabledMethod()); 
		EOTextAssociation eoText = (EOTextAssociation) _association;
		eoText.setUsesDefaultBackgroundColors(_textArea.supportsBackgroundColor());
		eoText.setPrefersContinuousChangeNotification(_textArea.shouldRefreshImmediately());
		eoText.establishConnection();
	}

	/** 
	 * Creation de l'EOAssociation de COImageView vers le controller. 
	 * 
	 * @param _imageView
	 * @param _association
	 * 
	 */
	private void prepareAssociationsForImage(COImageView _imageView, EOAssociation _association){
		logMessage("prepareAssociationsForImage");
		try {
			if (_imageView.methodForImage() != null) 
				_association.bindAspect("value", controllerDisplayGroup, _imageView.methodForImage()); 
			_association.establishConnection();
		}   catch (Exception exception) { exception.printStackTrace();}
	}

	/** 
	 * Creation de l'EOAssociation de COBouton vers le controller. 
	 * 
	 * @param _bouton
	 * @param _association
	 * 
	 */
	private void prepareAssociationsForButton(COButton _bouton, EOAssociation _association){
		logMessage("prepareAssociationsForButton");
		try {
			if (_bouton.actionName() != null) 
				_association.bindAspect("action", controllerDisplayGroup, _bouton.actionName()); 
			if (_bouton.enabledMethod() != null) 
				_association.bindAspect("enabled", controllerDisplayGroup, _bouton.enabledMethod());
			_association.establishConnection();
		} catch (Exception exception) { exception.printStackTrace();}
	}

	/** 
	 * Creation de l'EOAssociation de CORadioBouton vers le controller. 
	 * 
	 * @param _bouton
	 * @param _association
	 * 
	 */
	private void prepareAssociationsForRadioButton(CORadioButton _bouton, EOAssociation _association){
		logMessage("prepareAssociationsForRadioButton");
		try {
			if (_bouton.actionName() != null) 
				_association.bindAspect("action", controllerDisplayGroup, _bouton.actionName()); 
			if (_bouton.enabledMethod() != null) 
				_association.bindAspect("enabled", controllerDisplayGroup, _bouton.enabledMethod());
			_association.establishConnection();
		} catch (Exception exception)  { exception.printStackTrace(); }
	}

	/** 
	 * Creation de l'EOAssociation de COCheckbox vers le controller. 
	 * 
	 * @param _bouton
	 * @param _association
	 * 
	 */
	private void prepareAssociationsForCheckbox(COCheckbox _bouton, EOAssociation _association){
		logMessage("prepareAssociationsForCheckbox");
		try {
			// With an action, the checkbox is bound as an action and its value key is ignored.
			// Otherwise it is bound as a value, or only enabled when it has neither.
			if (_bouton.actionName() != null) {
				_association.bindAspect("action", controllerDisplayGroup, _bouton.actionName()); 
				if (_bouton.enabledMethod() != null) 
					_association.bindAspect("enabled", controllerDisplayGroup, _bouton.enabledMethod());
			} else if (_bouton.valueName() != null) {
				if (_bouton.displayGroupForValue() != null) 
					_association.bindAspect("value", _bouton.displayGroupForValue(), _bouton.valueName()); 
				else
					_association.bindAspect("value", controllerDisplayGroup, _bouton.valueName());
				if (_bouton.enabledMethod() != null) 
					_association.bindAspect("enabled", controllerDisplayGroup, _bouton.enabledMethod());
			} else if (_bouton.enabledMethod() != null)
				_association.bindAspect("enabled", controllerDisplayGroup, _bouton.enabledMethod());
			_association.establishConnection();
		} catch (Exception exception) { exception.printStackTrace(); }
	}

	/** 
	 * Creation de l'EOAssociation de COComboBox vers le controller. 
	 * 
	 * @param _comboBox
	 * @param _association
	 * 
	 */
	private void prepareAssociationsForComboBox(COComboBox _comboBox, EOAssociation _association){
		logMessage("prepareAssociationsForComboBox");
		try {
			// Titles are bound only when both the title display group and titleAttribute are set.
			if (_comboBox.displayGroupForTitle() != null) 
				if (_comboBox.titleAttribute() != null) 
					_association.bindAspect("titles", _comboBox.displayGroupForTitle(), _comboBox.titleAttribute());
			// With a selection display group, attributeForSelection takes precedence over
			// objectForSelection. Without one, indexForSelection takes precedence over
			// titleForSelection, and both are read from controllerDisplayGroup.
			if (_comboBox.displayGroupForSelection() != null) {
				if (_comboBox.attributeForSelection() != null) { 
					String clef = _comboBox.attributeForSelection();
					logMessage("binding of selected title : " + clef);
					_association.bindAspect("selectedTitle", _comboBox.displayGroupForSelection(), clef);
				} else {
					if (_comboBox.objectForSelection() != null) { 
						String clef = _comboBox.objectForSelection();
						logMessage("binding of selected object : " + clef);
						_association.bindAspect("selectedObject", _comboBox.displayGroupForSelection(), clef);
					}
				}
			} else	{
				if (_comboBox.indexForSelection() != null) { 
					logMessage("binding of selected index : " + _comboBox.indexForSelection());
					_association.bindAspect("selectedIndex", controllerDisplayGroup, _comboBox.indexForSelection());
				} else {
					if (_comboBox.titleForSelection() != null)
						_association.bindAspect("selectedTitle", controllerDisplayGroup, _comboBox.titleForSelection());
				}
			}
			if (_comboBox.enabledMethod() != null) 
				_association.bindAspect("enabled", controllerDisplayGroup, _comboBox.enabledMethod()); 
			_association.establishConnection();
		}   catch (Exception exception) { exception.printStackTrace();	}   
	}

	/************************************************************************************
	 * Specification de la source de l'EOAssociation pour COTable.
	 * 
	 ************************************************************************************/
	private void prepareAssociationsForTable(COTable _table, EOAssociation _association) {
		logMessage("prepareAssociationsForTable");
		EOTableAssociation eoTable = (EOTableAssociation) _association;
		if (_table.displayGroupForTable() == null)
			logMessage("No display group for the table");
		// La table peut etre definie a l'aide d'une CODisplayGroup
		if (_table.displayGroupForTable() != null)
			eoTable.bindAspect("source",_table.displayGroupForTable(),"");
		// Rows are sorted following the order of the table's columns.
		eoTable.setSortsByColumnOrder(true);
		eoTable.establishConnection();
	}

	/** 
	 * Creation de l'EOAssociation de COTableColumn vers le controller. 
	 * @param _column
	 * @param _association
	 */
	private void prepareAssociationsForColumn(COTable.COTableColumn _column, EOAssociation _association) {
		EOTableColumnAssociation eoTableColumn = (EOTableColumnAssociation) _association;
		// La colonne de la table est liee au display group de sa table
		if (_column.table() != null)
		if (_column.table().displayGroupForTable() != null) {
			logMessage("prepareAssociationsForColumn " + _column.attributeForBinding());
			eoTableColumn.bindAspect("value", _column.table().displayGroupForTable(), _column.attributeForBinding());
			if (_column.formatter()!= null && _column.formatter().length() > 0 && eoTableColumn.canSupportValueFormatter()) {
				try {
					NSNumberFormatter format = new NSNumberFormatter(_column.formatter());
					eoTableColumn.setValueFormatter(format);
				} catch (Exception exception) {
					try {
						NSTimestampFormatter format = new NSTimestampFormatter(_column.formatter());
						eoTableColumn.setValueFormatter(format);
					} catch (Exception exception2) { }
				}
			}
			eoTableColumn.establishConnection();
		}
	}

	/**
	 * Nature de l'EOMasterDetailAssociation.
	 * @param _displayGroup
	 * @param _association
	 */
	private void prepareAssociationsForDetailDisplayGroup(CODisplayGroupDetail _displayGroup, EOAssociation _association) {
		EOMasterDetailAssociation eoDetail = (EOMasterDetailAssociation) _association;
		// The detail group follows the selected object of displayGroupMaster through the
		// relationship named by detailRelationship.
		eoDetail.bindAspect("parent",_displayGroup.displayGroupMaster(),_displayGroup.detailRelationship());
		eoDetail.establishConnection();
	}

	/**
	 * Retourne le nom du getter d'une propriete en capitalisant la premiere lettre.
	 * @param _key
	 * @return Le nom du getter
	 */
	private String getAccessor(String _key) {
		// For example, nameField gives getNameField. It is used only as the last fallback when
		// connecting outlets.
		return "get" + _key.substring(0, 1).toUpperCase() + _key.substring(1);
	}

	private void buildButtonIcon(COButton _bouton){
		int pos;
		if (_bouton.iconName() != null) {
			// The extension and the leading path are stripped before the icon lookup. For example,
			// images/save.png looks up save; a dot before the last slash is no extension.
			pos = _bouton.iconName().lastIndexOf("."); 
			String nom = _bouton.iconName();
			if (pos > nom.lastIndexOf("/"))
				nom = nom.substring(0, pos);
			pos = nom.lastIndexOf("/"); 
			if (pos >= 0)
				nom = nom.substring(pos + 1); 
			if (nom != null) {
				Icon icon = EOUserInterfaceParameters.localizedIcon(nom);
				if (icon != null) {
					// When an icon is found, the button's Swing name is replaced by the icon's
					// base name.
					_bouton.setIcon(icon);
					_bouton.setName(nom);
				} else {
					// actionName is used as the label only when the button has no text.
					if (_bouton.getText()==null || _bouton.getText().length()==0)
						_bouton.setText(_bouton.actionName());
				}
			} else {
				if (_bouton.getText()==null || _bouton.getText().length()==0)
					_bouton.setText(_bouton.actionName());
			}
		} else {
			if (_bouton.getText()==null || _bouton.getText().length()==0)
				_bouton.setText(_bouton.actionName());
		}        
	}

	private void buildImage(COImageView image){
		int pos;
		if (image.imageName()!= null){
			pos = image.imageName().lastIndexOf(".");
			String nom = image.imageName();
			if (pos > nom.lastIndexOf("/"))
				nom = nom.substring(0, pos);
			pos = nom.lastIndexOf("/");
			if (pos >= 0)
				nom = nom.substring(pos + 1);
			if (nom != null) {
				// localizedIcon must return an ImageIcon here. A missing or unknown image leaves
				// the view with no image.
				ImageIcon icon = (ImageIcon) EOUserInterfaceParameters.localizedIcon(nom);
				if (icon != null)
					image.setImage(icon.getImage());
				else 
					image.setImage(null);
			} else 
				image.setImage(null);
		} else 
			image.setImage(null);
		// The scaling is applied even when no image was loaded.
		if (image.imageScale() != null)
			image.setImageScaling(image.imageScale());
	}

	private void logMessage(String message) {
		// Messages are written only when debug logging is allowed at level 2.
		if (NSLog.debugLoggingAllowedForLevel(2))
			NSLog.debug.appendln(message);
	}
}
