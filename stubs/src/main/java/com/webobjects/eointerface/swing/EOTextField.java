/* Stand-in for WebObjects' EOTextField: only what this project uses, a plain text field. */
package com.webobjects.eointerface.swing;

import javax.swing.JTextField;

public class EOTextField extends JTextField {

	public EOTextField() {
		super();
	}
}
