/*
 * Holds the name of a controller class and lists that class's methods of a requested kind, such as
 * the accessor or action kinds coded in COConstants. The class is loaded by name on each lookup,
 * and the search itself is handed to Utilities.lookForMethods. Null is returned when no name is
 * set or the class cannot be loaded.
 */
package org.zalmerix.component;

import com.webobjects.foundation.NSArray;

public class COController  {

	/** controleur pour la fenetre */
	private String controllerClassName;

	public COController() {
		super();
    	Utilities.logDebugMessage("--->new COController");

	}
	public COController(String nomClasse) {
		super();
    	Utilities.logDebugMessage("--->new COController, controllerClassName : "+nomClasse);
    	controllerClassName = nomClasse;
	}
	
	  // accesseurs
    public String getControllerClassName() {
    	return controllerClassName;
    }
    public void setControllerClassName(String aName) {
    	Utilities.logDebugMessage("--->setControllerClassName : "+aName);
    	controllerClassName = aName;
    }
    /** recherche des methodes du controleur selon leur type */
	public NSArray lookForMethods(int methodType) {
		// A null class places no object-class limit on the search.
		return lookForMethods(methodType,null);
	}
	/** recherche des methodes du controleur selon leur type */
	public NSArray lookForMethods(int methodType, Class objectClass) {
    	Utilities.logDebugMessage("--->lookForMethods, type : "+methodType);

    	// No lookup is tried without a class name, so callers must handle null as "no methods".
    	if (controllerClassName == null || controllerClassName.length() == 0)
    		return null;
    	try {
    		// Class.forName loads and initializes the class. A missing class throws
    		// ClassNotFoundException, which the catch below turns into null.
    		Class classeControleur = Class.forName(controllerClassName);
    		if (classeControleur == null)
    			return null;

    		return Utilities.lookForMethods(classeControleur,methodType,objectClass,false);
		}
		catch(Exception e) {
			Utilities.logDebugMessage("--->Cannot find class for controller");
			e.printStackTrace();
			return null;
		}
	}
}
