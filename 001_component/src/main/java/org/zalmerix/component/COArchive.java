/*
 * Builds a Swing interface at runtime and wires its components to display groups and associations
 * for the archive's owner. _construct turns its own class name into an interface class name,
 * instantiates that class, and reflects over its non-void methods and public fields. Each
 * component it finds is recorded in _replacedObjects under its outlet name, and the ones that need
 * it get an association in associationsDictionary. _awaken reads _replacedObjects to connect owner
 * outlets, action listeners and combo titles. _init reads associationsDictionary to bind aspects,
 * establish connections and give controllerDisplayGroup its local keys, so both depend on
 * _construct having filled these dictionaries first.
 */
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

public class COArchive extends EOArchive {
	/**
	 * Group that receives every binding with no component-specific display group, plus the local
	 * keys collected in _init; it comes from the delegate or is created in _construct.
	 */
	private EODisplayGroup controllerDisplayGroup;
	/**
	 * Interface object created by reflection in _construct; its getters and public fields supply
	 * the components, and its content pane becomes the owner's "component" outlet.
	 */
	private COFrame mainFrame;
	/**
	 * Editing context handed to every display group that has an entity name; it comes from the
	 * delegate under "editingContext" or is created fresh.
	 */
	private EOEditingContext editingContext;

	/**
	 * Maps each component object (the key) to its single association; the build methods fill it
	 * and _init walks it, so a second association stored for the same component replaces the
	 * first.
	 */
	NSMutableDictionary associationsDictionary;

	public COArchive(Object owner, NSDisposableRegistry registry) {
		super(owner, registry);
	}

	/**
	 * Order matters: the interface object must exist before reflection, and the editing context
	 * must be set before the display groups built during reflection take it.
	 */
	protected void _construct() {
		String nomClasseInterface;
		logMessage("construct start");

		Object owner = _owner();

		super._construct();

		// Created before the reflection loops because the build methods add associations to it.
		associationsDictionary = new NSMutableDictionary();
		nomClasseInterface = getClass().getName();
		try {

			// Example: class "app.Login_EOArchive" gives "app.Login_Interface"; the cut is made at
			// the first "_EOArchive". If the check or the instantiation fails, the exception is
			// printed and mainFrame stays null, so the getClass call below throws.
			if (nomClasseInterface.indexOf("_EOArchive") < 0)
				throw new Exception("The class name must end with _EOArchive");

			nomClasseInterface = nomClasseInterface.substring(0, nomClasseInterface.indexOf("_EOArchive"));
			nomClasseInterface = nomClasseInterface + "_Interface";

			// newInstance needs a public no-argument constructor; a class that is not a COFrame
			// fails the cast inside the same try.
			mainFrame =  (COFrame) Class.forName(nomClasseInterface).newInstance();
		} catch (Exception e) {
			e.printStackTrace();                   
		}

		Object replacement;
		// Outlet replacement is only offered when the owner implements the instantiation delegate
		// interface.
		EOArchive._ObjectInstantiationDelegate delegate = owner instanceof EOArchive._ObjectInstantiationDelegate ? (EOArchive._ObjectInstantiationDelegate)owner : null;

		// Recording the replacement under "editingContext" is what makes _awaken skip connecting a
		// context of its own; the "NullObject" marker leaves the field null.
		if (delegate != null && (replacement = delegate.objectForOutletPath(this, "editingContext")) != null) {
			editingContext = replacement == "NullObject" ? null : (EOEditingContext)replacement;
			_replacedObjects.setObjectForKey(replacement, "editingContext"); 
		} else {
			editingContext = new EOEditingContext();

		}

		Class classeRetour;
		String nomMethode;
		Object objetRetour;
		Field tableauDesChamps[];

		// Names already built, stored in their "get"-stripped form, so a public field with the
		// same name is not built a second time.
		NSMutableArray listeDesChampsUtilises = new NSMutableArray();

		// getDeclaredMethods covers only methods declared on the interface class itself, in no
		// guaranteed order; non-public or parameterised methods fail in invoke and are only
		// printed.
		Method tableauDesMethodes[] = mainFrame.getClass().getDeclaredMethods();
		for (int i = 0; i < tableauDesMethodes.length; i++) {

			Method methode = tableauDesMethodes[i];
			// Vérifie si la méthode retourne un type
			classeRetour = methode.getReturnType();
			if (classeRetour.getName().equals("void") )
				continue;
			// Only return types whose name contains the component package, or that are exactly
			// EODisplayGroup, are called.
			if (methode != null && ( methode.getReturnType().getName().indexOf("org.zalmerix.component") >= 0 ||
					methode.getReturnType().getName().equals("com.webobjects.eointerface.EODisplayGroup")
					)) {

				nomMethode = methode.getName();
				if (nomMethode != null)
					logMessage("method " + nomMethode);
				try {
					// A null argument array calls the method with no arguments; a null result is
					// skipped, so its name is not recorded.
					objetRetour = methode.invoke(mainFrame, null);
					if (objetRetour != null) {
						buildObject(listeDesChampsUtilises, objetRetour, nomMethode);
					}
				} catch (Exception e) {
					e.printStackTrace();	 
				}

			}
		}

		// getFields returns public fields only, including inherited ones; fields also qualify when
		// their declared type is a javax.swing class.
		tableauDesChamps = mainFrame.getClass().getFields();

		for (int i = 0; i < tableauDesChamps.length; i++) {
			Field champ = tableauDesChamps[i];
			// Field names are compared with the getter-derived names, so field "okButton" is
			// skipped once getOkButton() has been built.
			nomMethode = champ.getName();
			// Si déjà utilisé, on abandonne
			if (listeDesChampsUtilises.containsObject(nomMethode))
				continue;
			if (champ.getType().getName().indexOf("org.zalmerix.component") >= 0 ||
					champ.getType().getName().equals("com.webobjects.eointerface.EODisplayGroup") ||
					champ.getType().getName().indexOf("javax.swing") >= 0 
					) {

				try {
					// A null field value passes every type test in buildObject and throws at
					// getClass; the catch prints it, but the name has already been recorded.
					buildObject(listeDesChampsUtilises, champ.get(mainFrame), nomMethode);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		if (delegate != null && (replacement = delegate.objectForOutletPath(this, "controllerDisplayGroup")) != null) {
			controllerDisplayGroup = replacement == "NullObject" ? null : (EODisplayGroup)replacement;
			// As for the editing context, the replacement itself is recorded, so the "NullObject"
			// marker leaves the group null.
			_replacedObjects.setObjectForKey(replacement, "controllerDisplayGroup"); 
		} else {
			// A group created here is not put into _replacedObjects, which lets _awaken connect it
			// to the owner and _init configure it.
			controllerDisplayGroup = (EODisplayGroup) _registered(new EODisplayGroup(), "controller DG");
		}

		logMessage("construct end");

	}

	/**
	 * Connects owner outlets after super._awaken, using what _construct left in _replacedObjects;
	 * listeners and combo titles are added in the same pass.
	 */
	protected void _awaken() {

		logMessage("awaken start");

		super._awaken();

		// The content pane goes to the owner's "component" outlet unless something has been
		// recorded under "mainFrame".
		if (_replacedObjects.objectForKey("mainFrame") == null) {      
			_connect(_owner(), mainFrame.getContentPane(), "component");
		}

		try {
			// Exceptions from this connection are swallowed, so awakening continues when the owner
			// has no such outlet.
			if (_replacedObjects.objectForKey("controllerDisplayGroup") == null) {      
				_connect(_owner(), controllerDisplayGroup, "controllerDisplayGroup");
			}
		} catch (Exception e) {
		}

		// Every recorded entry is tried as an outlet, including delegate replacements and the
		// "<name>dataSource" entries added by buildDisplayGroup.
		for (Enumeration e = _replacedObjects.allKeys().objectEnumerator(); e.hasMoreElements(); ) {

			boolean connectionOutletFaite = false;

			String outlet = (String)e.nextElement();

			Object instanceConectee = _replacedObjects.objectForKey(outlet);

			// A group flagged as main goes to the owner's "displayGroup" outlet instead of one
			// with its own name, unless "displayGroup" is itself a recorded key.
			if (instanceConectee instanceof CODisplayGroup) {
				CODisplayGroup displayGroup = ((CODisplayGroup)instanceConectee);
				if ( displayGroup.isMainDisplayGroupForController() && _replacedObjects.objectForKey("displayGroup") == null ) {
					_connect(_owner(), displayGroup, "displayGroup");
					logMessage("displayGroup connected");
					connectionOutletFaite = true;
				}

				// The owner becomes the group's delegate whenever hasDelegate is true, whether or
				// not the group is main.
				if ( displayGroup.hasDelegate()) {
					_connect(displayGroup, _owner(), "delegate");
				}
			}

			// Connecter les outlets
			if (connectionOutletFaite == false) {
				
				// Three checks are tried in turn: a public field named like the outlet, a public
				// no-argument method of that name, then its getter; e.g. "okButton" tries field
				// okButton, okButton() and getOkButton(). The _connect call is the same each time;
				// only the lookup that must succeed differs.
				try {
					logMessage("key for connection " + outlet);
					_owner().getClass().getField(outlet);
					_connect(_owner(), instanceConectee, outlet);        // work only with public
					logMessage("outlet connected");
				} catch(Exception exc1) {
					try {
						_owner().getClass().getMethod(outlet, null);
						_connect(_owner(), instanceConectee, outlet);        // work only with public
						logMessage("outlet connected");
					} catch(Exception exc2) {
						try {
							_owner().getClass().getMethod(getAccessor(outlet),null);
							_connect(_owner(), instanceConectee, outlet);        // work only with public
							logMessage("outlet connected");
						} catch(Exception exc3) {
							logMessage("no outlet");
						}
					}
				}

				// Autres connexions

				if (instanceConectee instanceof COTextField) {

					// Listeners are added only in this branch, so an entry already connected as
					// the main display group gets none.
					COTextField composant = (COTextField)instanceConectee;

					// Ajouter les listeners pour traiter les actions
					String nomActionTextField = composant.actionName();
					logMessage("methodName " + nomActionTextField);
					if (nomActionTextField != null) {
						// The adapter is registered with the archive and targets the owner with
						// the field's action name.
						composant.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), nomActionTextField, composant),""));
						logMessage("action for textfield added");
					}
				}

				if (instanceConectee instanceof COPasswordField) {    	  
					COPasswordField composant = (COPasswordField)instanceConectee;
					// Ajouter les listeners pour traiter les actions
					String nomActionTextField = composant.actionName();
					logMessage("methodName " + nomActionTextField);
					if (nomActionTextField != null) {
						composant.addActionListener((EOControlActionAdapter)_registered(new EOControlActionAdapter(_owner(), nomActionTextField, composant),""));
						logMessage("action for passwordField added");
					}
				}

				// A combo with an action name is driven by this listener; buildComboBox gives it
				// no association.
				if (instanceConectee instanceof COComboBox) {
					COComboBox combo = ((COComboBox)instanceConectee);
					if (combo.actionName() != null) {
						combo.addActionListener((EOControlActionAdapter)_registered( new EOControlActionAdapter(_owner(), combo.actionName(), combo),""));
					}
					
					// Si une liste de titres est définie, la remplir.
					if (combo.titles() != null && combo.titles().length()>0) {
						// The fresh model clears any items in place before the titles are
						// inserted.
						combo.setModel(new DefaultComboBoxModel());
						// Titles are split on commas with no trimming, so "Yes, No" gives "Yes"
						// and " No"; each item is inserted at its own index, keeping the order.
						String[] valeurs = combo.titles().split(",");
						for (int i = 0; i < valeurs.length; i++) {
							combo.insertItemAt(valeurs[i], i);
						}					
					}
				}
			}

		}

		try {
			// The archive's own editing context is connected only when the delegate did not supply
			// one; a missing outlet is only logged.
			if (_replacedObjects.objectForKey("editingContext") == null) {     
				_connect(_owner(), editingContext, "editingContext");
			}
		} catch (Exception exc1) {
			logMessage( "no editing context for this archive");
		}
		logMessage("awaken end");
	}

	/**
	 * Walks every association built in _construct, collects the controller's local keys and binds
	 * each association through the prepare method for its component type.
	 */
	protected void _init() {
		super._init();

		logMessage("init start");

		Enumeration e = associationsDictionary.keyEnumerator();

		// Les clés locales ne sont enregistrées que si le display group du contrôleur appartient à cette archive
		boolean enregistrerClesLocales = _replacedObjects.objectForKey("controllerDisplayGroup") == null;
		// Names of values, actions and enabled methods that bind to controllerDisplayGroup; a name
		// used by two components is added twice.
		NSMutableArray clesLocales = new NSMutableArray();

		while (e.hasMoreElements()) {

			Object key = e.nextElement();
			EOAssociation association = (EOAssociation)associationsDictionary.objectForKey(key); 

			// The COLabel test sits inside this branch, so a label is handled here only when it is
			// also a COTextField.
			if (key instanceof COTextField) {
				COTextField composant = (COTextField)key;
				if (enregistrerClesLocales) {
					// Only values with no display group of their own are local keys, because only
					// those bind to the controller group.
					if (composant.displayGroupForValue() == null && composant.valueName() != null && composant.valueName().length() > 0) {
						clesLocales.addObject(composant.valueName());
					}
					if (composant.enabledMethod() != null) {
						clesLocales.addObject(composant.enabledMethod());
					}
				}
				if (key instanceof COLabel)
					prepareAssociationsForLabel((COLabel)composant,association );
				else
					prepareAssociationsForTextField(composant,association );
				continue;
			}

			if (key instanceof COPasswordField) {
				COPasswordField composant = (COPasswordField)key;
				if (enregistrerClesLocales) {
					if (composant.displayGroupForValue() == null && composant.valueName() != null && composant.valueName().length() > 0) {
						clesLocales.addObject(composant.valueName());
					}
					if (composant.enabledMethod() != null) {
						clesLocales.addObject(composant.enabledMethod());
					}
				}

				prepareAssociationsForPasswordField(composant,association );
				continue;
			}

			if (key instanceof COTextArea) {
				COTextArea composant = (COTextArea)key;
				if (enregistrerClesLocales) {
					if (composant.displayGroupForValue() == null && composant.valueName() != null && composant.valueName().length() > 0) {
						clesLocales.addObject(composant.valueName());
					}
					if (composant.enabledMethod() != null) {
						clesLocales.addObject(composant.enabledMethod());
					}
				}

				prepareAssociationsForTextArea(composant,association );
				continue;
			}

			if (key instanceof COImageView) {
				COImageView vue = (COImageView)key;
				if (enregistrerClesLocales) {
					if (vue.methodForImage() != null) {
						clesLocales.addObject(vue.methodForImage());
					}
				}
				prepareAssociationsForImage(vue, association );
				continue;
			}

			if (key instanceof COButton) {
				COButton bouton = (COButton)key;
				if (enregistrerClesLocales) {
					if (bouton.actionName() != null)
						clesLocales.addObject(bouton.actionName());

					if (bouton.enabledMethod() != null) {
						clesLocales.addObject(bouton.enabledMethod());
					}
				}
				prepareAssociationsForButton(bouton, association );
				continue;
			}
			
			if (key instanceof CORadioButton) {
				CORadioButton bouton = (CORadioButton)key;
				if (enregistrerClesLocales) {
					if (bouton.actionName() != null)
						clesLocales.addObject(bouton.actionName());

					if (bouton.enabledMethod() != null) {
						clesLocales.addObject(bouton.enabledMethod());
					}
				}
				prepareAssociationsForRadioButton(bouton, association );
				continue;
			}

			// Action takes precedence over value, as in buildCheckbox, so a checkbox with an
			// action never adds its value name.
			if (key instanceof COCheckbox) {
				COCheckbox bouton = (COCheckbox)key;
				if (enregistrerClesLocales) {
					if (bouton.actionName() != null)
						clesLocales.addObject(bouton.actionName());
					else {
						if (bouton.displayGroupForValue() == null && bouton.valueName() != null) {
							clesLocales.addObject(bouton.valueName());
						}
					}
					if (bouton.enabledMethod() != null) {
						clesLocales.addObject(bouton.enabledMethod());
					}
				}
				prepareAssociationsForCheckbox(bouton, association );
				continue;
			}
			
			// Selection keys count as local keys here even when the combo has a display group for
			// its selection.
			if (key instanceof COComboBox) {
				COComboBox combo = (COComboBox)key;
				if (enregistrerClesLocales) {
					if (combo.actionName() != null)
						clesLocales.addObject(combo.actionName());
					if (combo.indexForSelection() != null)
						clesLocales.addObject(combo.indexForSelection());
					if (combo.titleForSelection() != null)
						clesLocales.addObject(combo.titleForSelection());

					if (combo.enabledMethod() != null) {
						clesLocales.addObject(combo.enabledMethod());
					}
				}
				prepareAssociationsForComboBox(combo, association );
				continue;
			}

			// Tables and columns add no local keys; they bind to the table's own display group.
			if (key instanceof COTable) {
				prepareAssociationsForTable((COTable)key, association);
				continue;
			}

			if (key instanceof COTable.COTableColumn) {
				prepareAssociationsForColumn((COTable.COTableColumn)key, association);
				continue;
			}

			// Détail : association master detail
			if (key instanceof CODisplayGroupDetail) {
				prepareAssociationsForDetailDisplayGroup((CODisplayGroupDetail)key, association);
				continue;
			}       
		}

		// The controller group is configured only when this archive created it: no fetch on load,
		// first object selected after a fetch, and the collected names set as its local keys.
		if (enregistrerClesLocales) {
			controllerDisplayGroup.setValidatesChangesImmediately(false);
			controllerDisplayGroup.setFetchesOnLoad(false);               
			controllerDisplayGroup.setUsesOptimisticRefresh(false);
			controllerDisplayGroup.setSelectsFirstObjectAfterFetch(true);
			controllerDisplayGroup.setLocalKeys(clesLocales);
		}
		logMessage("init end");

	}

	//   Construction & preparation des associations

	private void buildObject(NSMutableArray listeDesChampsUtilises,
			Object objet,
			String nomMethode) {

		// Any name starting with "get" loses that prefix and has its next letter lowercased:
		// "getOkButton" gives "okButton", and a field named "getaway" gives "away".
		if (nomMethode.indexOf("get")==0) {
			String premier = nomMethode.substring(3, 4).toLowerCase();            		
			nomMethode = premier + nomMethode.substring(4);
		}

		// The name is recorded before dispatch, so it blocks a matching field even when no branch
		// below builds the object.
		listeDesChampsUtilises.addObject(nomMethode);
		// The tests run in this order and the first match wins, so an object that is both a
		// COLabel and a COTextField goes to buildLabel.
		if (objet instanceof COMatrix ) {
			buildMatrix((COMatrix)objet, nomMethode);
		}
		else
			if (objet instanceof COView ) {
				buildView((COView)objet, nomMethode);
			}
			else
				if (objet instanceof COImageView ) {
					buildImageView( (COImageView)objet, nomMethode);
				}
				else
					if (objet instanceof COTreeView ) {
						buildTreeView((COTreeView)objet, nomMethode);
					}
					else
						if (objet instanceof COLabel ) { 
							buildLabel((COLabel)objet, nomMethode);
						}
						else // Textfields
							if (objet instanceof COTextField ) { 
								buildTextField((COTextField)objet, nomMethode);
							}
							else
								if (objet instanceof COTextArea ) { 
									buildTextArea((COTextArea)objet, nomMethode);
								}
								else
									if (objet instanceof COPasswordField ) { 
										buildPasswordField((COPasswordField)objet, nomMethode);
									}
									else
										if (objet instanceof COButton ) { 
											buildButton((COButton)objet, nomMethode);
										}
										else
											if (objet instanceof CORadioButton ) { 
												buildRadioButton((CORadioButton)objet, nomMethode);
											}
											else
												if (objet instanceof COCheckbox ) { 
													buildCheckbox((COCheckbox)objet, nomMethode);
												}
												else
													if (objet instanceof COComboBox ) { 
														buildComboBox((COComboBox)objet, nomMethode);
													}												
													else
														if (objet instanceof CODisplayGroupDetail ) { 
															buildDisplayGroupDetail((CODisplayGroupDetail)objet, nomMethode);
														}
														else
															if (objet instanceof CODisplayGroup ) {
																buildDisplayGroup((CODisplayGroup)objet, nomMethode);
															}
															else
																if (objet instanceof COTable	 ) {
																	buildTable((COTable)objet, nomMethode);
																}           
																else
																	if (objet.getClass().getName().indexOf("javax.swing") >= 0 ) {
																		buildObject(objet, nomMethode);
																	}           	
	}


	// Construction  des associations

	private void buildObject(Object objet, String nomMethode) {

		// Records a plain object so that _awaken can connect it as an outlet.
		logMessage( "Build  " + nomMethode+ " classe : "+objet.getClass().getName());
		_replacedObjects.setObjectForKey(objet, nomMethode);

	}
	/**
	 * A matrix is recorded and registered but gets no association.
	 */
	private void buildMatrix(COMatrix matrice, String nomMethode) {

		logMessage( "Build Matrix " + nomMethode);
		_replacedObjects.setObjectForKey(matrice, nomMethode); 

		// Pas d'association de type WO
		_registered(matrice, nomMethode);
	}

	/**
	 * When a view class is named, a new panel of that class takes the view's place in its parent,
	 * and that panel becomes the recorded outlet.
	 */
	private void buildView(COView vue, String nomMethode) {
		logMessage( "Build View " + nomMethode);

		Object panelCustom=vue;

		// Si classe vue, on remplace le jpanel de base par celui ci
		if (vue.viewClass() != null) {
			try {
				logMessage( "View Class " + vue.viewClass());
				// The class needs a public no-argument constructor; an instance that is not a
				// JPanel leaves the original view in use.
				Object nouvelleVue = Class.forName(vue.viewClass()).newInstance();
				if (nouvelleVue instanceof JPanel) {
					panelCustom = nouvelleVue;
					// recopier les paramètres du panel
					((JPanel)panelCustom).setLocation(vue.getLocation());
					((JPanel)panelCustom).setSize(vue.getSize());
					((JPanel)panelCustom).setPreferredSize(vue.getPreferredSize());
					((JPanel)panelCustom).setMaximumSize(vue.getMaximumSize());
					((JPanel)panelCustom).setMinimumSize(vue.getMinimumSize());
					((JPanel)panelCustom).setFont(COConstants.defaultFont());
					// The custom panel gets one gap per axis (minimum 0, preferred equal to the
					// old view's width or height, maximum Short.MAX_VALUE), so it starts at the
					// old size and can grow.
					GroupLayout layoutVueCustom = new GroupLayout((Container)panelCustom);
					
					((JPanel)panelCustom).setLayout(layoutVueCustom);
					layoutVueCustom.setHorizontalGroup(
							layoutVueCustom.createParallelGroup(GroupLayout.LEADING)
							.add(0,
									vue.getWidth(),
									Short.MAX_VALUE)
					);
					layoutVueCustom.setVerticalGroup(
							layoutVueCustom.createParallelGroup(GroupLayout.LEADING)
							.add(0,
									vue.getHeight(),
									Short.MAX_VALUE)
					);
					Container conteneur = vue.getParent();
					// The parent's layout must be a GroupLayout for the swap to happen; any
					// failure is printed.
					GroupLayout layout = (GroupLayout)conteneur.getLayout();
					layout.replace(vue, (Container)panelCustom);
				}                
			}
			catch(Exception e) {
				e.printStackTrace();
			}        
		}
		// Whichever panel results is recorded and registered under the outlet name.
		_replacedObjects.setObjectForKey( panelCustom, nomMethode);
		_registered(panelCustom, nomMethode);

		// Pas d'association de type WO        

		Font police = vue.getFont();
		// The border's font comes from the original view and falls back to the default font; the
		// view's title and box flag configure it.
		if (police == null)
			police = COConstants.defaultFont();
		((JPanel)panelCustom).setBorder(new  _EODefaultBorder(vue.title(), 
				vue.isBox(), 
				police.getName(),
				police.getSize(),
				police.getStyle()));        
	}
	/**
	 * Loads the image when a name is given and creates a value association only for a non-empty
	 * image method.
	 */
	private void buildImageView(COImageView vue, String nomMethode) {

		logMessage( "Build Image View " + nomMethode);

		if (vue.imageName()!=null) {
			logMessage("Image name " + vue.imageName());
			buildImage(vue);
		}

		if (vue.methodForImage() != null) {
			logMessage( "methodForImage " + vue.methodForImage());
		}

		_replacedObjects.setObjectForKey(vue, nomMethode); 

		_registered(vue, nomMethode);

		// With no association, _init never sees this view, so its image method is not added as a
		// local key.
		if (vue.methodForImage() != null && vue.methodForImage().length()>0) {
			EOValueAssociation assoc = (EOValueAssociation)_registered(new EOValueAssociation(vue),"");
			associationsDictionary.setObjectForKey(assoc, vue);
		}      
	}

	/**
	 * A tree view is recorded and registered with no association.
	 */
	private void buildTreeView(COTreeView vue, String nomMethode) {
		logMessage( "Build Tree View " + nomMethode);
		// Pas d'association de type WO
		_replacedObjects.setObjectForKey( vue, nomMethode);
		_registered(vue, nomMethode);
	}
	private void buildLabel(COLabel label, String nomMethode) {

		logMessage("Build Label " + nomMethode);

		_replacedObjects.setObjectForKey( label, nomMethode);
		_registered(label, nomMethode);

		if (label.fieldFormat() != null) {
			_registered(label.fieldFormat(),"");
		}

		// A label gets a text association only for a non-empty value name; an empty name leaves it
		// unbound.
		if ( label.valueName() != null && label.valueName().length()>0) {
			EOTextAssociation assoc = (EOTextAssociation)_registered(new EOTextAssociation(label), "");
			associationsDictionary.setObjectForKey(assoc, label);
		}
	}
	/** Construit un champ texte et son association de texte. */
	private void buildTextField(COTextField field, String nomMethode) {

		// Either a value name or an enabled method is enough for an association; with neither,
		// _init never sees the field.
		logMessage("Build TextField " + nomMethode);

		_replacedObjects.setObjectForKey( field, nomMethode);
		_registered(field, nomMethode);

		if (field.fieldFormat() != null) {
			_registered(field.fieldFormat(),"");
		}

		if ((field.valueName() != null && field.valueName().length()>0) 
				|| field.enabledMethod()!= null) {
			EOTextAssociation assoc = (EOTextAssociation)_registered(new EOTextAssociation(field), "");
			associationsDictionary.setObjectForKey(assoc, field);
		}
	}
	private void buildPasswordField(COPasswordField field, String nomMethode) {

		logMessage( "Build PasswordField " + nomMethode);

		_replacedObjects.setObjectForKey( field, nomMethode); 
		_registered(field, nomMethode);
		if ((field.valueName() != null && field.valueName().length()>0) 
				|| field.enabledMethod()!= null) {
			EOTextAssociation assoc = (EOTextAssociation)_registered(new EOTextAssociation(field), "");
			associationsDictionary.setObjectForKey(assoc, field);
		}
	}
	private void buildTextArea(COTextArea field, String nomMethode) {

		logMessage( "Build TextArea " + nomMethode);
		_replacedObjects.setObjectForKey( field, nomMethode);
		_registered(field, nomMethode);

		if (
				(field.valueName() != null && field.valueName().length()>0) 
				|| field.enabledMethod()!= null) {
			EOTextAssociation assoc = (EOTextAssociation)_registered(new EOTextAssociation(field), "");
			associationsDictionary.setObjectForKey(assoc, field);
		}
	}

	/**
	 * The icon or fallback text is set before the button is recorded; an action or enabled method
	 * creates the action association.
	 */
	private void buildButton(COButton bouton, String nomMethode) {

		logMessage( "Build button " + nomMethode);        

		buildButtonIcon(bouton);

		_replacedObjects.setObjectForKey(bouton, nomMethode); 
		_registered(bouton, nomMethode);
		if (bouton.actionName() != null || bouton.enabledMethod() != null) {
			EOActionAssociation assoc = (EOActionAssociation)_registered(new EOActionAssociation(bouton), "");
			associationsDictionary.setObjectForKey(assoc, bouton);
		}
	}
	
	private void buildRadioButton(CORadioButton bouton, String nomMethode) {

		logMessage( "Build Radio button " + nomMethode);       
		_replacedObjects.setObjectForKey(bouton, nomMethode); 
		_registered(bouton, nomMethode);
		if (bouton.actionName() != null || bouton.enabledMethod() != null) {
			EOActionAssociation assoc = (EOActionAssociation)_registered(new EOActionAssociation(bouton), "");
			associationsDictionary.setObjectForKey(assoc, bouton);
		}
	}
	
	/**
	 * Only one association is made, chosen in order: an action association for an action, a value
	 * association for a value name, otherwise an action association that carries only the enabled
	 * binding.
	 */
	private void buildCheckbox(COCheckbox bouton, String nomMethode) {

		logMessage( "Build Checkbox " + nomMethode);       
		_replacedObjects.setObjectForKey(bouton, nomMethode); 
		_registered(bouton, nomMethode);

		if (bouton.actionName() != null) {
			EOActionAssociation assoc = (EOActionAssociation)_registered(new EOActionAssociation(bouton), "");
			associationsDictionary.setObjectForKey(assoc, bouton);
		}
		else {
			if (bouton.valueName() != null) {
				EOValueAssociation assoc = (EOValueAssociation)_registered(new EOValueAssociation(bouton), "");
				associationsDictionary.setObjectForKey(assoc, bouton);
			}
			else {
				if (bouton.enabledMethod() != null) {
					EOActionAssociation assoc = (EOActionAssociation)_registered(new EOActionAssociation(bouton), "");
					associationsDictionary.setObjectForKey(assoc, bouton);
				}
			}            	
		}
	}

	/**
	 * A combo gets a selection association only when it has no action name and has a title
	 * attribute, selection key or enabled method.
	 */
	private void buildComboBox(COComboBox combo, String nomMethode) {

		logMessage( "Build Combo box " + nomMethode);       
		_replacedObjects.setObjectForKey(combo, nomMethode); 
		_registered(combo, nomMethode);

		if (combo.titles() != null || combo.actionName() != null) {
			_replacedObjects.setObjectForKey(combo, nomMethode); 
		}

		if (combo.actionName() == null)
			if (combo.titleAttribute() != null || combo.indexForSelection() != null || combo.titleForSelection() != null || combo.enabledMethod() != null) {
				EOValueSelectionAssociation assoc = (EOValueSelectionAssociation)_registered(new EOValueSelectionAssociation(combo), "");
				associationsDictionary.setObjectForKey(assoc, combo);
			}
	}

	// Construction & preparation des associations
	private void buildDisplayGroup(CODisplayGroup display, String nomMethode) {

		// Display groups are recorded but not registered and get no association; only a group with
		// an entity name receives the shared editing context and a data source.
		logMessage( "Build DisplayGroup  " + nomMethode);       
		_replacedObjects.setObjectForKey(display, nomMethode); 
		if (display.entityName() != null) {             
			display.setEditingContext(editingContext);
			display.prepareDataSource();
			if (display.dataSource() != null) {
				// The log argument is evaluated even when debug logging is off, so an instance of
				// the data source's class is created with the editing context each time.
				logMessage("prepareDataSource " + display.dataSource().classDescriptionForObjects().createInstanceWithEditingContext(editingContext, null).getClass()); 
			}
			else
				logMessage("display group data source is null");
			// The data source, if any, is recorded under the group name plus "dataSource", so
			// "clients" gives "clientsdataSource", which _awaken then tries as an owner outlet.
			if (display.dataSource() != null)
				_replacedObjects.setObjectForKey(display.dataSource(), nomMethode+"dataSource"); 
		}
	}

	/**
	 * A detail group always prepares its data source and gets a master-detail association; _init
	 * binds it to its master.
	 */
	private void buildDisplayGroupDetail(CODisplayGroupDetail display, String nomMethode) {

		logMessage( "Build DisplayGroup Detail  " + nomMethode);
		_replacedObjects.setObjectForKey(display, nomMethode); 
		display.prepareDataSource();
		EOMasterDetailAssociation assoc = (EOMasterDetailAssociation)_registered(new EOMasterDetailAssociation(display),"");
		associationsDictionary.setObjectForKey(assoc, display);
	}

	/**
	 * The table association and one association per bound column are stored, keyed by the table
	 * and by each column.
	 */
	private void buildTable(COTable table, String nomMethode) {
		logMessage( "Build Table " + nomMethode);
		_replacedObjects.setObjectForKey(table,nomMethode);
		
		// Association de la table avec son DisplayGroup
		EOTableAssociation associationTable = (EOTableAssociation)_registered(new EOTableAssociation(table), "");

		// A table font is applied only when both a name and a positive size are given.
		if (table.fontName() != null && table.fontSize()>0) {
			Font nouvellePolice = new Font(table.fontName(), Font.PLAIN, table.fontSize());
			table.table().setFont(nouvellePolice);
		}

		// Hauteur des lignes déduite de la police du composant
		Font police = table.getFont();
		// Row height is the wrapper component's font size plus 6, so a 12-point font gives
		// 18-pixel rows.
		table.table().setRowHeight(police.getSize() + 6);
		
		associationsDictionary.setObjectForKey(associationTable, table);

		// Every column must be a COTable.COTableColumn for the cast; only columns with a binding
		// attribute get an association and realigned renderers.
		for (int i=0; i< table.table().getColumnCount(); i++) {
			COTable.COTableColumn colonne = (COTable.COTableColumn) table.table().getColumnModel().getColumn(i);
			if (colonne.attributeForBinding() != null) {

				EOTableColumnAssociation associationColumn = (EOTableColumnAssociation) _registered(new EOTableColumnAssociation(colonne, table.table()),"");
				associationsDictionary.setObjectForKey(associationColumn, colonne);


				// An existing header renderer is reused if it is a DefaultTableCellRenderer,
				// otherwise a new one is made, and it is then realigned.
				DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) colonne.getHeaderRenderer();
				if (renderer == null)
					renderer = new DefaultTableCellRenderer();
				renderer.setHorizontalAlignment(colonne.headerAlignement());
				colonne.setHeaderRenderer(renderer);

				// Alignement des cellules
				// The column's cell renderer must already be a DefaultTableCellRenderer; it is
				// realigned and set back.
				renderer = (DefaultTableCellRenderer) colonne.getCellRenderer();
				renderer.setHorizontalAlignment(colonne.attributeAlignement());               

				colonne.setCellRenderer(renderer);                
			}
		}
	}

	//   Construction & preparation des associations
	private void prepareAssociationsForLabel(COLabel composant, EOAssociation association)
	{
		// A null value name skips the value binding; the association still gets its formatter and
		// display settings and is connected.
		logMessage("prepareAssociationsForLabel");
		if (composant.valueName() != null) {
			if (composant.displayGroupForValue() != null)
				association.bindAspect("value",composant.displayGroupForValue(), composant.valueName());
			else
				association.bindAspect("value",controllerDisplayGroup, composant.valueName());
		}


		EOTextAssociation assoc = ((EOTextAssociation)association);
		// The format is tried first as a number pattern, then as a timestamp pattern; if both
		// constructors fail, no formatter is set.
		if (composant.fieldFormat() != null && assoc.canSupportValueFormatter()) {
			try {
				NSNumberFormatter formatter = new NSNumberFormatter(composant.fieldFormat());
				formatter.setLocalizesPattern(composant.isPatternLocalized());
				assoc.setValueFormatter(formatter);                            	
			} catch (Exception e) {
				try {
					NSTimestampFormatter formatter = new NSTimestampFormatter(composant.fieldFormat());
					assoc.setValueFormatter(formatter);                                
				} catch (Exception exc1) {
				}
			}
		}

		assoc.setUsesDefaultBackgroundColors(composant.supportsBackgroundColor());

		assoc.setPrefersContinuousChangeNotification(composant.shouldRefreshImmediately());
		assoc.establishConnection();        
		// Labels are made unfocusable so that focus passes over them.
		composant.setFocusable(false);
	}

	/**
	 * The value binds to the component's own display group when it has one, otherwise to the
	 * controller group; the enabled aspect always binds to the controller group.
	 */
	private void prepareAssociationsForTextField(COTextField composant, EOAssociation association)
	{
		logMessage("prepareAssociationsForTextField");
		if (composant.valueName() != null && composant.valueName().length() > 0) {
			if (composant.displayGroupForValue() != null)
				association.bindAspect("value",composant.displayGroupForValue(), composant.valueName());
			else
				association.bindAspect("value",controllerDisplayGroup, composant.valueName());
		}

		if (composant.enabledMethod() != null) {
			association.bindAspect("enabled",controllerDisplayGroup, composant.enabledMethod());
		}

		EOTextAssociation assoc = ((EOTextAssociation)association);
		if (composant.fieldFormat() != null && assoc.canSupportValueFormatter()) {
			try {
				NSNumberFormatter formatter = new NSNumberFormatter(composant.fieldFormat());
				formatter.setLocalizesPattern(composant.isPatternLocalized());
				assoc.setValueFormatter(formatter);                            	
			} catch (Exception e) {
				try {
					NSTimestampFormatter formatter = new NSTimestampFormatter(composant.fieldFormat());
					assoc.setValueFormatter(formatter);                                
				} catch (Exception exc1) {
				}
			}
		}

		assoc.setUsesDefaultBackgroundColors(composant.supportsBackgroundColor());

		assoc.setPrefersContinuousChangeNotification(composant.shouldRefreshImmediately());
		assoc.establishConnection();
	}

	/**
	 * Same bindings as a text field, with no formatter.
	 */
	private void prepareAssociationsForPasswordField(COPasswordField composant, EOAssociation association)
	{
		logMessage("prepareAssociationsForPasswordField");
		if (composant.valueName() != null && composant.valueName().length() > 0) {
			if (composant.displayGroupForValue() != null)
				association.bindAspect("value",composant.displayGroupForValue(), composant.valueName());
			else
				association.bindAspect("value",controllerDisplayGroup, composant.valueName());
		}

		if (composant.enabledMethod() != null) {
			association.bindAspect("enabled",controllerDisplayGroup, composant.enabledMethod());
		}

		EOTextAssociation assoc = ((EOTextAssociation)association);

		assoc.setUsesDefaultBackgroundColors(composant.supportsBackgroundColor());

		assoc.setPrefersContinuousChangeNotification(composant.shouldRefreshImmediately());
		assoc.establishConnection();
	}

	/**
	 * Same bindings as a text field, with no formatter.
	 */
	private void prepareAssociationsForTextArea(COTextArea composant, EOAssociation association)
	{
		logMessage("prepareAssociationsForTextArea");
		if (composant.valueName() != null && composant.valueName().length() > 0) {
			if (composant.displayGroupForValue() != null)
				association.bindAspect("value",composant.displayGroupForValue(), composant.valueName());
			else
				association.bindAspect("value",controllerDisplayGroup, composant.valueName());
		}
		if (composant.enabledMethod() != null) {
			association.bindAspect("enabled",controllerDisplayGroup, composant.enabledMethod());
		}

		EOTextAssociation assoc = ((EOTextAssociation)association);

		assoc.setUsesDefaultBackgroundColors(composant.supportsBackgroundColor());

		assoc.setPrefersContinuousChangeNotification(composant.shouldRefreshImmediately());
		assoc.establishConnection();
	}

	/**
	 * The image comes from the controller group's key named by the image method; failures are
	 * printed.
	 */
	private void prepareAssociationsForImage(COImageView vue, EOAssociation association)
	{
		logMessage("prepareAssociationsForImage");

		try {
			if (vue.methodForImage() != null) {
				association.bindAspect("value",controllerDisplayGroup, vue.methodForImage());
			}           

			association.establishConnection();
		}
		catch ( Exception exC ) {
			exC.printStackTrace();
		}  
	}

	/**
	 * Action and enabled aspects both bind to the controller group, where _init added their names
	 * as local keys.
	 */
	private void prepareAssociationsForButton(COButton bouton, EOAssociation association)
	{
		logMessage("prepareAssociationsForButton");

		try {
			if (bouton.actionName() != null) {
				association.bindAspect("action",controllerDisplayGroup, bouton.actionName());
			}
			if (bouton.enabledMethod() != null) {
				association.bindAspect("enabled",controllerDisplayGroup, bouton.enabledMethod());
			}
			association.establishConnection();
		}
		catch ( Exception exC ) {
			exC.printStackTrace();
		}    	
	}

	/**
	 * Same bindings as a plain button.
	 */
	private void prepareAssociationsForRadioButton(CORadioButton bouton,EOAssociation association)
	{
		logMessage("prepareAssociationsForRadioButton");

		try {
			if (bouton.actionName() != null) {
				association.bindAspect("action",controllerDisplayGroup, bouton.actionName());
			}
			if (bouton.enabledMethod() != null) {
				association.bindAspect("enabled",controllerDisplayGroup, bouton.enabledMethod());
			}
			association.establishConnection();
		}
		catch ( Exception exC ) {
			exC.printStackTrace();
		}    	
	}
		
	/**
	 * Bindings follow the precedence used when the association was made: action, then value, then
	 * enabled alone.
	 */
	private void prepareAssociationsForCheckbox(COCheckbox bouton,EOAssociation association)
	{
		logMessage("prepareAssociationsForCheckbox");

		try {
			if (bouton.actionName() != null) {
				association.bindAspect("action",controllerDisplayGroup, bouton.actionName());
				if (bouton.enabledMethod() != null) {
					association.bindAspect("enabled",controllerDisplayGroup, bouton.enabledMethod());
				}                    
			}
			else
				if (bouton.valueName() != null) {
					if (bouton.displayGroupForValue() != null)
						association.bindAspect("value",bouton.displayGroupForValue(), bouton.valueName());
					else
						association.bindAspect("value",controllerDisplayGroup, bouton.valueName());
					if (bouton.enabledMethod() != null) {
						association.bindAspect("enabled",controllerDisplayGroup, bouton.enabledMethod());
					}                    
				}                    
				else
					// Neither action nor value: only the enabled aspect is bound.
					if (bouton.enabledMethod() != null)
						association.bindAspect("enabled",controllerDisplayGroup, bouton.enabledMethod());

			association.establishConnection();
		}
		catch ( Exception exC ) {
			exC.printStackTrace();
		}            	
	}
	
	/**
	 * Titles bind only when both a title group and a title attribute are set; the enabled aspect
	 * always binds to the controller group.
	 */
	private void prepareAssociationsForComboBox(COComboBox combo,EOAssociation association)
	{
		logMessage("prepareAssociationsForComboBox");

		try {
			if (combo.displayGroupForTitle() != null && combo.titleAttribute() != null) {
				association.bindAspect("titles", combo.displayGroupForTitle(), combo.titleAttribute());
			}
			// With a selection group, the selected title is used before the selected object;
			// without one, the selected index is used before the selected title, both on the
			// controller group.
			if (combo.displayGroupForSelection() != null) {

				if (combo.attributeForSelection() != null) {
					String lasSelection = combo.attributeForSelection();
					logMessage("binding of selected title : " + lasSelection);
					association.bindAspect("selectedTitle", combo.displayGroupForSelection(), lasSelection);
				}
				else
					if (combo.objectForSelection() != null) {
						String lasSelection = combo.objectForSelection();
						logMessage("binding of selected object : " + lasSelection);
						association.bindAspect("selectedObject", combo.displayGroupForSelection(), lasSelection);
					}
			}
			else {
				if (combo.indexForSelection() != null) {
					logMessage("binding of selected index : " + combo.indexForSelection());
					association.bindAspect("selectedIndex", controllerDisplayGroup, combo.indexForSelection());
				}
				else
					if (combo.titleForSelection() != null) {
						association.bindAspect("selectedTitle", controllerDisplayGroup, combo.titleForSelection());
					}                    
			}
			if (combo.enabledMethod() != null) {
				association.bindAspect("enabled",controllerDisplayGroup, combo.enabledMethod());
			}

			association.establishConnection();
		}
		catch ( Exception exC ) {
			exC.printStackTrace();
		}
	}
	/**
	 * A table with no display group is logged and connected without a source.
	 */
	private void prepareAssociationsForTable(COTable table, EOAssociation association) {
		logMessage("prepareAssociationsForTable");
		EOTableAssociation assoc = ((EOTableAssociation)association);

		if (table.displayGroupForTable() == null) {
			logMessage("No display group for the table");
		}

		// The source aspect binds to the whole group with an empty key.
		if (table.displayGroupForTable() != null)
			assoc.bindAspect("source",table.displayGroupForTable(),"");
		// ordre des colonnes directement utilisé 
		assoc.setSortsByColumnOrder(true);

		assoc.establishConnection();                           
	}

	/**
	 * A column whose table or its display group is missing is never bound or connected.
	 */
	private void prepareAssociationsForColumn(COTable.COTableColumn column,EOAssociation association) {

		EOTableColumnAssociation assoc = ((EOTableColumnAssociation)association);
		if (column.table() != null && column.table().displayGroupForTable() != null) {
			logMessage("prepareAssociationsForColumn " + column.attributeForBinding());
			assoc.bindAspect("value",column.table().displayGroupForTable(), column.attributeForBinding());
			// Same number-then-timestamp fallback as for labels, but the pattern is not localised.
			if (column.formatter() != null && column.formatter().length()>0 && assoc.canSupportValueFormatter()) {
				try {
					NSNumberFormatter formatter = new NSNumberFormatter(column.formatter());
					assoc.setValueFormatter(formatter);
				} catch (Exception ex) {
					try {
						NSTimestampFormatter formatter = new NSTimestampFormatter(column.formatter());
						assoc.setValueFormatter(formatter);                                
					} catch (Exception exc1) {
					}
				}
			}

			assoc.establishConnection();
		}
	}

	/**
	 * The detail group follows its master group through the relationship key.
	 */
	private void prepareAssociationsForDetailDisplayGroup(CODisplayGroupDetail master, EOAssociation association) {
		EOMasterDetailAssociation assoc =  ((EOMasterDetailAssociation)association);
		assoc.bindAspect("parent", master.displayGroupMaster(), master.detailRelationship());
		assoc.establishConnection();
	}

	/**
	 * "okButton" gives "getOkButton"; an empty key throws, which _awaken reports as "no outlet".
	 */
	private String getAccessor(String key) {
		return "get" + key.substring(0,1).toUpperCase() + key.substring(1);
	}

	private void buildButtonIcon(COButton bouton) {

		if ( bouton.iconName() != null) {

			// The icon name is reduced to a bare name: the extension is cut at the last dot after
			// the last slash, then the directory at the last slash, so "images/save.gif" gives
			// "save" and "dir.v2/save" gives "save". When no icon is found, a button without text
			// shows its action name.
			int ITypePosition = bouton.iconName().lastIndexOf(".");
			String imageName = bouton.iconName();
			if ( ITypePosition > bouton.iconName().lastIndexOf("/"))
				imageName = bouton.iconName().substring(0,ITypePosition); 

			int ISlashPosition = imageName.lastIndexOf("/");
			if ( ISlashPosition >= 0)
				imageName = imageName.substring( ISlashPosition + 1);

			if (imageName != null) {
				// The icon is looked up by bare name; when it is found, the button's component
				// name is also set to that bare name.
				Icon localIcone = EOUserInterfaceParameters.localizedIcon(imageName);
				if (localIcone != null)  {
					bouton.setIcon( localIcone);
					bouton.setName(imageName);
				}
				else {
					if (bouton.getText() == null || bouton.getText().length() == 0) {
						bouton.setText(bouton.actionName());
					}
				}
			}

			else {
				if (bouton.getText() == null || bouton.getText().length() == 0) {
					bouton.setText(bouton.actionName());
				}
			}
		}
		else {
			if (bouton.getText() == null || bouton.getText().length() == 0) {
				bouton.setText(bouton.actionName());
			}
		}
	}

	/**
	 * Image names are reduced the same way as button icons; a missing name or icon clears the
	 * image.
	 */
	private void buildImage(COImageView imageView) {

		if ( imageView.imageName() != null) {

			String imageName = imageView.imageName();
			int ITypePosition = imageName.lastIndexOf(".");
			if ( ITypePosition > imageName.lastIndexOf("/")) {
				imageName = imageName.substring(0,ITypePosition); 
			}

			int ISlashPosition = imageName.lastIndexOf("/");
			if ( ISlashPosition >= 0) {
				imageName = imageName.substring( ISlashPosition + 1);
			}

			if (imageName != null) {
				// The icon returned must be an ImageIcon for the cast to succeed.
				ImageIcon icone =  (ImageIcon)EOUserInterfaceParameters.localizedIcon(imageName);
				if (icone != null)  {
					imageView.setImage(icone.getImage());
				}
				else {
					imageView.setImage(null);
				}
			}
			else {
				imageView.setImage(null);
			}
		}
		else {
			imageView.setImage(null);
		}

		// Mode d'affichage de l'image
		if (imageView.imageScale() != null) {
			// The scaling mode is applied whether or not an image was found.
			imageView.setImageScaling(imageView.imageScale());
		}

	}    
		
	/**
	 * Messages are written only when debug logging is allowed at level 2, but callers build the
	 * message text every time.
	 */
	private void logMessage(String message) {
		if (NSLog.debugLoggingAllowedForLevel(2)) {
			NSLog.debug.appendln(message);
		}
	}        

}
