/*
 * Swing button whose action, enabling method and icon are plain names set through key-value coding
 * by the binding code. The action and enabling names are only stored here. getIcon resolves the
 * icon name on every call: first as a localized icon by its bare name, then as a classpath
 * resource.
 */
package org.zalmerix.component;

import com.webobjects.eoapplication.EOUserInterfaceParameters;
import com.webobjects.foundation.NSKeyValueCoding;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class COButton extends JButton implements NSKeyValueCoding {
	private String iconName, actionName, enabledMethod;


/////////////////////////////////////////////////
    ////////////// Constructeurs
   /////////////////////////////////////////////
    public COButton() {
    	super();
    	Utilities.logDebugMessage("--->new COButton");
    	setFont(COConstants.defaultFont());
    }

    public COButton(String aTitle) {
    	super(aTitle);
    	Utilities.logDebugMessage("--->new COButton, title : "+aTitle);
    	setFont(COConstants.defaultFont());
    }

//////////////////////////////////////////////////
   /////////// METHODES DE CLASSE ///////////////
 //////////////////////////////////////////////////
   ///////// Accesseurs /////////////
    public String enabledMethod() {
    	return enabledMethod;
    }
    public void setEnabledMethod(String aName) {
    	Utilities.logDebugMessage("--->setEnabledMethod : "+aName);
    	// An empty string or the literal text "null" is stored as null, so callers can test for
    	// null alone.
    	if (aName == null ||aName.length() == 0 || aName.equals("null") )
    		aName = null;
    	enabledMethod = aName;
    }
    public String iconName() {
    	return iconName;
    }
    public void setIconName(String aName) {
    	Utilities.logDebugMessage("--->setIconName : "+aName);
    	// Here the placeholder COConstants.NONE also means no icon, which makes getIcon return
    	// null.
    	if (aName == null ||aName.length() == 0 || aName.equals(COConstants.NONE) )
    		aName = null;
    	iconName = aName;
    }

    // surcharge de la méthode de JButton pour rechercher l'image dans les projects distribues
    public Icon getIcon() {
    	if (iconName() == null)
    		return null;
    	else {
    		String name = iconName();
    		// For "images/save.gif" the extension and directory are stripped, leaving "save". A
    		// leading dot of the file name, or a dot in a directory, is not treated as an extension.
    		int index = iconName().lastIndexOf(".");
    		if (index > iconName().lastIndexOf("/") + 1)
    			name = iconName().substring(0,index);

    		// With no slash, lastIndexOf returns -1 and the name is kept whole.
    		index = name.lastIndexOf("/");
    		if (index >= 0)
    			name = name.substring(index+1);

    		// The localized lookup gets only the bare name, so "images/save.gif" is looked up as
    		// "save".
    		Icon icone = EOUserInterfaceParameters.localizedIcon(name);
        	if (icone == null) {
        		// The fallback uses the full, unstripped name from the classpath root, so
        		// "images/save.gif" becomes "/images/save.gif". If that is absent too, null is
        		// returned and the button shows no icon.
        		URL url = getClass().getResource("/"+iconName());
        		if (url != null)
        			icone = new ImageIcon(url);
        	}
        	return icone;
    	}
    }

    public String actionName() { return actionName;}
    public void setActionName(String aName) {
    	Utilities.logDebugMessage("--->setActionName : "+aName);
    	actionName = aName;
    }

//////////////////////////////////////////
     ///// IMPLEMENTATION PROTOCOLE NSKEYVALUECODING /////
    /////////////////////////////////////////

    public void takeValueForKey(Object value, String key) {
    	// The default implementation reaches the typed setters, so a key such as "actionName" runs
    	// setActionName together with its logging.
    	NSKeyValueCoding.DefaultImplementation.takeValueForKey(this,value,key);
    }

    public Object valueForKey(String key) {
    	return NSKeyValueCoding.DefaultImplementation.valueForKey(this,key);
    }
}
