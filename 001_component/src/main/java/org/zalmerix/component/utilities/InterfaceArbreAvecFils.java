/*
 * Declares a one-method contract whose implementers supply their related items as a WebObjects
 * NSArray.
 */
package org.zalmerix.component.utilities;

import com.webobjects.foundation.NSArray;

public interface InterfaceArbreAvecFils {
	public NSArray trouverFils();
}
