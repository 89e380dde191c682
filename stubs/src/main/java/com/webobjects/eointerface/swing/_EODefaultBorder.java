/* Stand-in for WebObjects' _EODefaultBorder: a titled border, etched when drawn as a box. */
package com.webobjects.eointerface.swing;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class _EODefaultBorder extends TitledBorder {

	public _EODefaultBorder(String title, boolean isBox, String fontName, int fontSize, int fontStyle) {
		super(isBox ? BorderFactory.createEtchedBorder() : BorderFactory.createEmptyBorder(), title,
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(fontName, fontStyle, fontSize));
	}
}
