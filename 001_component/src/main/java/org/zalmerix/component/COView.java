/*
 * Container view laid out with a GroupLayout, whose border shows an optional title and box frame.
 * setTitle and setIsBox each store their value and then rebuild the border through updateView,
 * which copies the view's current font into it. The constructor builds no border; one is first set
 * when either setter runs.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOView;
import com.webobjects.eointerface.swing._EODefaultBorder;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.Font;

import org.jdesktop.layout.GroupLayout;

/**
 * Vue conteneur avec titre et bordure optionnels.
 */
public class COView extends EOView implements NSKeyValueCoding {

	private String title;
	private boolean isBox;
	private String viewClass;


	public COView() {
		super();
		Utilities.logDebugMessage("--->new COView");
		setFont(COConstants.defaultFont());
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		isBox = false;
	}


	public String title() {
		return title;
	}


	public void setTitle(String title) {
		Utilities.logDebugMessage("--->setTitle : " + title);
		this.title = title;
		updateView();
	}


	public boolean isBox() {
		return isBox;
	}


	public void setIsBox(boolean isBox) {
		Utilities.logDebugMessage("--->setIsBox : " + isBox);
		this.isBox = isBox;
		updateView();
	}


	public String viewClass() {
		return viewClass;
	}


	public void setViewClass(String viewClass) {
		Utilities.logDebugMessage("--->setViewClass : " + viewClass);
		this.viewClass = viewClass;
	}


	/**
	 * Redessine la bordure avec le titre courant, dans la police de la vue.
	 */
	private void updateView() {
		// Falls back to the default font when none is set, because the border needs a font name,
		// size and style. A later font change shows only after the next setTitle or setIsBox.
		Font f = getFont();
		if (f == null)
			f = COConstants.defaultFont();
		setBorder(new _EODefaultBorder(title, isBox, f.getName(), f.getSize(), f.getStyle()));
		repaint();
	}


	public void takeValueForKey(Object valeur, String cle) {
		NSKeyValueCoding.DefaultImplementation.takeValueForKey(this, valeur, cle);
	}


	public Object valueForKey(String cle) {
		return NSKeyValueCoding.DefaultImplementation.valueForKey(this, cle);
	}
}
