/*
 * Read-only, transparent, borderless text field used as a label with the default font.
 */
package org.zalmerix.component;

public class COLabel extends COTextField {

	public COLabel() {
		super();
		setOpaque(false);
		setBorder(null);
		setEditable(false);
		setEnabled(true);
		setEnabledMethod(null);
		setFont(COConstants.defaultFont());
		Utilities.logDebugMessage("--->new COLabel");
	}

}
