/* Stand-in for WebObjects' EOTextArea: a scroll pane around the text area that textArea() gives. */
package com.webobjects.eointerface.swing;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EOTextArea extends JScrollPane {

	private JTextArea textArea;

	public EOTextArea() {
		super();
		textArea = new JTextArea();
		setViewportView(textArea);
	}

	/** Null while the scroll pane itself is being constructed. */
	public JTextArea textArea() {
		return textArea;
	}
}
