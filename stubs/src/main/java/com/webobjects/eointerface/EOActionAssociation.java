/* Stand-in for WebObjects' EOActionAssociation: only the members this project calls. Aspects "action"
   (a click sends the method named by the key to the display group's selected object) and "enabled". */
package com.webobjects.eointerface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;

public class EOActionAssociation extends EOAssociation implements ActionListener {

	public EOActionAssociation(Object object) {
		super(object);
	}

	public void establishConnection() {
		if (displayGroupForAspect("action") != null)
			((AbstractButton) object()).addActionListener(this);
		super.establishConnection();
	}

	public void actionPerformed(ActionEvent event) {
		EODisplayGroup group = displayGroupForAspect("action");
		Object target = group.selectedObject();
		if (target == null)
			return;
		String action = displayGroupKeyForAspect("action");
		try {
			target.getClass().getMethod(action).invoke(target);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new IllegalStateException("Cannot send " + action + " to " + target, e);
		}
		// The action may have changed what the widgets show.
		group.redisplay();
	}
}
