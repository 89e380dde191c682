package org.zalmerix.component;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSLog;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.TreeSet;

/**
 * Outils communs aux composants : trace de debug, recherche de methodes par reflexion,
 * chemin du projet.
 */
public class Utilities {

	/**
	 * Trace ecrite seulement quand le debug est autorise au niveau 2, comme COArchive.logMessage.
	 */
	public static void logDebugMessage(String message) {
		if (NSLog.debugLoggingAllowedForLevel(2)) {
			NSLog.debug.appendln(message);
		}
	}

	/**
	 * Noms des methodes publiques d'instance de aClass du type demande (types de COConstants).
	 * Seules les methodes declarees par la classe elle-meme sont prises, sauf si includeInherited ;
	 * celles d'Object (et leurs surcharges, toString...) sont ignorees. Chaque nom n'apparait qu'une
	 * fois, par ordre alphabetique.
	 */
	public static NSArray lookForMethods(Class aClass, int methodType, Class objectClass, boolean includeInherited) {
		if (aClass == null)
			return new NSArray();

		Method methodes[];
		if (includeInherited)
			methodes = aClass.getMethods();
		else
			methodes = aClass.getDeclaredMethods();

		// TreeSet : noms uniques et tries, le resultat ne depend pas de l'ordre de la reflexion
		TreeSet noms = new TreeSet();
		for (int i = 0; i < methodes.length; i++) {
			Method methode = methodes[i];
			int modifiers = methode.getModifiers();
			if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers))
				continue;
			if (methode.isBridge() || methode.isSynthetic())
				continue;
			if (isObjectMethod(methode))
				continue;
			if (methodMatchesType(methode, methodType, objectClass))
				noms.add(methode.getName());
		}
		return new NSArray(noms.toArray());
	}

	/** Tableau de chaines a partir d'un NSArray (vide pour null). */
	public static String[] arrayFromNSArray(NSArray array) {
		if (array == null)
			return new String[0];
		String result[] = new String[array.count()];
		for (int i = 0; i < array.count(); i++) {
			Object objet = array.objectAtIndex(i);
			result[i] = (objet == null) ? null : objet.toString();
		}
		return result;
	}

	/**
	 * Dossier du projet : le repertoire de travail (user.dir), termine par un separateur.
	 * Null si la propriete n'est pas definie.
	 */
	public static String pathProject() {
		String path = System.getProperty("user.dir");
		if (path == null)
			return null;
		if (!path.endsWith(File.separator))
			path = path + File.separator;
		return path;
	}

	/**
	 * Types des parametres de la methode publique de ce nom, null s'il n'y en a pas.
	 */
	public static Class[] parameterTypeForMethodWithName(Class aClass, String methodName) {
		if (aClass == null || methodName == null)
			return null;
		Method methodes[] = aClass.getMethods();
		for (int i = 0; i < methodes.length; i++) {
			if (methodes[i].isBridge())
				continue;
			if (methodes[i].getName().equals(methodName))
				return methodes[i].getParameterTypes();
		}
		return null;
	}

	// une methode d'Object, ou une redefinition (meme nom et memes parametres)
	private static boolean isObjectMethod(Method methode) {
		if (methode.getDeclaringClass() == Object.class)
			return true;
		try {
			Object.class.getMethod(methode.getName(), methode.getParameterTypes());
			return true;
		}
		catch (NoSuchMethodException e) {
			return false;
		}
	}

	private static boolean methodMatchesType(Method methode, int methodType, Class objectClass) {
		// tous les types recherches sont des methodes sans argument
		if (methode.getParameterTypes().length != 0)
			return false;
		Class retour = methode.getReturnType();

		switch (methodType) {
		case COConstants.ACCESSORS :
			return retour != Void.TYPE;
		case COConstants.BOOLEAN_ACCESSOR :
		case COConstants.ENABLING_METHOD :
			return retour == Boolean.TYPE || retour == Boolean.class;
		case COConstants.INTEGER_ACCESSOR :
			return retour == Integer.TYPE || retour == Integer.class;
		case COConstants.STRING_ACCESSOR :
			return retour == String.class;
		case COConstants.ACTIONS :
			return retour == Void.TYPE;
		case COConstants.IMAGE_ACCESSOR :
			return objectClass != null && objectClass.isAssignableFrom(retour);
		default :
			return false;
		}
	}
}
