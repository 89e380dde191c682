/* Stand-in for WebObjects' EOView: only what this project uses, a plain panel. */
package com.webobjects.eointerface.swing;

import javax.swing.JPanel;

public class EOView extends JPanel {

	public EOView() {
		super();
	}
}
