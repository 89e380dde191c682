/* Stand-in for WebObjects' EOMatrix: a panel laying its children out in a grid. */
package com.webobjects.eointerface.swing;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class EOMatrix extends JPanel {

	public EOMatrix(int rows, int columns, int horizontalGap, int verticalGap) {
		super(new GridLayout(rows, columns, horizontalGap, verticalGap));
	}
}
