/*
 * Tests Utilities.lookForMethods, which returns the method names of a class for a method kind from
 * COConstants, turned into a String array by arrayFromNSArray. Controller declares one method of
 * each shape: Boolean and boolean getters, String, NSData and int getters, a void action, a
 * one-argument method, a static one, a protected one and toString.
 */
package org.zalmerix.component;

import static org.junit.Assert.assertArrayEquals;

import com.webobjects.foundation.NSData;

import org.junit.Test;

public class UtilitiesTest {

	/** A controller as the editors and COController see it. */
	public static class Controller {
		public boolean canSave() { return true; }
		public Boolean isOpen() { return null; }
		public String title() { return null; }
		public void save() { }
		public NSData photo() { return null; }
		public int count() { return 0; }
		/**
		 * rename, toString, reset and hidden appear in none of the expected lists below.
		 */
		public void rename(String name) { }
		public String toString() { return "controller"; }
		public static void reset() { }
		protected boolean hidden() { return false; }
	}

	public static class SubController extends Controller {
		public void print() { }
	}

	/**
	 * lookForMethods takes the class first, then type, objectClass and the inherited flag, which
	 * is not the order of this helper's own parameters.
	 */
	private static String[] names(int type, Class objectClass, Class c, boolean inherited) {
		return Utilities.arrayFromNSArray(Utilities.lookForMethods(c, type, objectClass, inherited));
	}

	@Test
	public void lookForMethodsKeepsPublicInstanceMethodsOfTheType() {
		// The expected names are in alphabetical order, not declaration order; both the primitive
		// and the Boolean return types count as boolean accessors.
		assertArrayEquals(new String[] {"canSave", "isOpen"}, names(COConstants.BOOLEAN_ACCESSOR, null, Controller.class, false));
		assertArrayEquals(new String[] {"title"}, names(COConstants.STRING_ACCESSOR, null, Controller.class, false));
		assertArrayEquals(new String[] {"save"}, names(COConstants.ACTIONS, null, Controller.class, false));
		// With NSData.class as objectClass, only the getter returning NSData is kept.
		assertArrayEquals(new String[] {"photo"}, names(COConstants.IMAGE_ACCESSOR, NSData.class, Controller.class, false));
		// ACCESSORS takes every public no-argument getter here, whatever its return type, but not
		// the void save.
		assertArrayEquals(new String[] {"canSave", "count", "isOpen", "photo", "title"},
				names(COConstants.ACCESSORS, null, Controller.class, false));
	}

	@Test
	public void lookForMethodsLeavesInheritedMethodsOut() {
		// With inherited false, SubController yields only its own print; save, declared in
		// Controller, is left out.
		assertArrayEquals(new String[] {"print"}, names(COConstants.ACTIONS, null, SubController.class, false));
	}
}
