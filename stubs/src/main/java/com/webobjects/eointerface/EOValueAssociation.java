/* Stand-in for WebObjects' EOValueAssociation: only the members this project calls. Aspect "value" is the
   selected state of a button (written back on a click) or the image of an EOImageView (NSData or Image),
   aspect "enabled" enables the widget. */
package com.webobjects.eointerface;

import com.webobjects.eointerface.swing.EOImageView;
import com.webobjects.foundation.NSData;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;

public class EOValueAssociation extends EOAssociation implements ActionListener {

	public EOValueAssociation(Object object) {
		super(object);
	}

	public void establishConnection() {
		if (object() instanceof AbstractButton)
			((AbstractButton) object()).addActionListener(this);
		super.establishConnection();
	}

	public void subjectChanged() {
		super.subjectChanged();
		if (displayGroupForAspect("value") == null)
			return;
		Object value = valueForAspect("value");
		if (object() instanceof AbstractButton) {
			((AbstractButton) object()).setSelected(isTrue(value));
		} else if (object() instanceof EOImageView) {
			Image image = null;
			if (value instanceof NSData)
				image = new ImageIcon(((NSData) value).bytes()).getImage();
			else if (value instanceof Image)
				image = (Image) value;
			((EOImageView) object()).setImage(image);
		}
	}

	public void actionPerformed(ActionEvent event) {
		if (displayGroupForAspect("value") != null)
			setValueForAspect(Boolean.valueOf(((AbstractButton) object()).isSelected()), "value");
	}
}
