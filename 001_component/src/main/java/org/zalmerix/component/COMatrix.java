/*
 * Matrix component created with fixed constructor arguments, logging its creation.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOMatrix;

public class COMatrix extends EOMatrix {

	public COMatrix() {
		super(2, 1, 4, 2);
		Utilities.logDebugMessage("--->new COMatrix");
	}

}
