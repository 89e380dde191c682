/*
 * An EOView that carries a title, a box flag and a class name, exposed both as bean properties and
 * through key-value coding. Setting the title or the box flag rebuilds the border from the current
 * font. The class name is only stored. The constructor sets the default font and a GroupLayout.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOView;
import com.webobjects.eointerface.swing._EODefaultBorder;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.Font;

import org.jdesktop.layout.GroupLayout;

/**
 * Vue (EOView) avec un titre et une bordure optionnelle, manipulable par Key-Value Coding.
 */
public class COView extends EOView implements NSKeyValueCoding {

	private String title, viewClass;
	private boolean isBox;

	public COView() {
		super();
		Utilities.logDebugMessage("--->new COView");
		this.setFont(COConstants.defaultFont());

		GroupLayout vuLayout = new GroupLayout(this);
		this.setLayout(vuLayout);

		// No border exists until setTitle or setIsBox runs, because the constructor never calls
		// updateView.
		isBox = false;
	}

	public String title() {
		return title;
	}
	public void setTitle(String value) {
		Utilities.logDebugMessage("--->setTitle : " + value);
		title = value;
		updateView();
	}

	public boolean isBox() {
		return isBox;
	}
	public void setIsBox(boolean value) {
		Utilities.logDebugMessage("--->setIsBox : " + value);
		isBox = value;
		updateView();
	}

	public String viewClass() {
		return viewClass;
	}
	public void setViewClass(String completeClassName) {
		Utilities.logDebugMessage("--->setViewClass : " + completeClassName);
		// The class name does not affect drawing, so updateView is not called here.
		this.viewClass = completeClassName;
	}

	public void takeValueForKey(Object valeur, String cle) {
		// The default implementation maps keys such as "title" onto the matching accessor methods
		// of this view.
		NSKeyValueCoding.DefaultImplementation.takeValueForKey(this, valeur, cle);
	}

	public Object valueForKey(String cle) {
		return NSKeyValueCoding.DefaultImplementation.valueForKey(this, cle);
	}

	private void updateView() {
		Font f = getFont();
		// The default font is used when none is set.
		if (f == null)
			f = COConstants.defaultFont();
		// A new border is built on each call, so the title, the box flag and the font all reflect
		// their latest values.
		setBorder(new _EODefaultBorder(title, isBox, f.getName(), f.getSize(),
		    f.getStyle()));
		repaint();
	}

}
