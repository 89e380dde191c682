/*
 * Holds the name of a controller class and asks Utilities for that class's methods of a given
 * type, optionally filtered by an object class. The class is loaded by name on every
 * lookForMethods call, and null is returned when no name is set or loading fails.
 */
package org.zalmerix.component;

import com.webobjects.foundation.NSArray;

public class COController
{
    private String controllerClassName;

    public COController()
    {
        Utilities.logDebugMessage("--->new COController");
    }

    public COController(String controllerClassName)
    {
        Utilities.logDebugMessage("--->new COController, controllerClassName : " + controllerClassName);
        this.controllerClassName = controllerClassName;
    }

    public String getControllerClassName()
    {
        return controllerClassName;
    }

    public void setControllerClassName(String controllerClassName)
    {
        Utilities.logDebugMessage("--->setControllerClassName : " + controllerClassName);
        this.controllerClassName = controllerClassName;
    }

    public NSArray lookForMethods(int methodType)
    {
        // Passes null as the object class, so no class filter is applied.
        return lookForMethods(methodType, null);
    }

    public NSArray lookForMethods(int methodType, Class objectClass)
    {
        Utilities.logDebugMessage("--->lookForMethods, type : " + methodType);

        if (controllerClassName == null || controllerClassName.length() == 0)
        {
            return null;
        }

        try
        {
            Class classeControleur = Class.forName(controllerClassName);
            if (classeControleur == null)
            {
                return null;
            }
            return Utilities.lookForMethods(classeControleur, methodType, objectClass, false);
        }
        catch (Exception e)
        {
            // A class that cannot be loaded is logged and reported as null, the same result as a
            // missing name, so callers cannot tell the two cases apart.
            Utilities.logDebugMessage("--->Cannot find class for controller");
            e.printStackTrace();
            return null;
        }

    }
}
