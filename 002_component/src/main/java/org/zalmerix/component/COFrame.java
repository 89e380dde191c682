/*
 * Base window that records a controller class name for the components inside it; its close button
 * does nothing by default. It also offers empty protected hooks for subclasses, a font helper, and
 * lookForMainContainer, which finds the COFrame that holds a given component.
 */
package org.zalmerix.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Super-classe des fenetres utilises commes fenetres principales d'une
 * application.
 * 
 */
public class COFrame extends JFrame
{
	private String controllerClassName;

	public COFrame()
	{
		super();
		Utilities.logDebugMessage("--->new COFrame");
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	public String getControllerClassName()
	{
		return controllerClassName;
	}

	public void setControllerClassName(String controllerClassName)
	{
		Utilities.logDebugMessage("--->setControllerClassName : " + controllerClassName);
		this.controllerClassName = controllerClassName;
	}

	protected void _construct()
	{
	}

	protected void _init()
	{
	}

	protected Object _owner()
	{
		return null;
	}

	protected Object _registered(Object object, String nom)
	{
		return object;
	}

	protected void _connect(Object destination, Object object, String cle)
	{
	}

	protected void _setFontForComponent(Component component, String fontName, int fontSize, int fontType)
	{
		// Font takes name, style and size in that order, so fontType becomes the style and
		// fontSize the size.
		Font font = new Font(fontName, fontType, fontSize);
		component.setFont(font);
	}

	public static COFrame lookForMainContainer(JComponent component)
	{
		Container container = component.getParent();
		// The search walks up the parent chain, and a component in the content pane reaches the
		// frame through the root pane. It ends with null when there is no parent or when a parent
		// is neither a COFrame nor a JComponent.
		if (container == null)
		{
			return null;
		}
		if (container instanceof COFrame)
		{
			return (COFrame) container;
		}
		if (container instanceof JComponent)
		{
			return lookForMainContainer((JComponent) container);
		}
		return null;
	}
}
