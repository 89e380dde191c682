/* Stand-in for WebObjects' EOControlActionAdapter: an action listener calling a named method on a target. */
package com.webobjects.eointerface.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EOControlActionAdapter implements ActionListener {

	private Object target;
	private String actionName;
	private Object sender;

	public EOControlActionAdapter(Object target, String actionName, Object sender) {
		this.target = target;
		this.actionName = actionName;
		this.sender = sender;
	}

	/** Calls target.actionName(), or target.actionName(sender) when there is no method without argument. */
	public void actionPerformed(ActionEvent event) {
		try {
			Method method;
			try {
				method = target.getClass().getMethod(actionName);
				method.invoke(target);
			} catch (NoSuchMethodException e) {
				method = target.getClass().getMethod(actionName, Object.class);
				method.invoke(target, sender);
			}
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new IllegalStateException("Cannot send " + actionName + " to " + target, e);
		}
	}
}
