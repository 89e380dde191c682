package org.zalmerix.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class COFrame extends JFrame
{

	private String controllerClassName;

	public COFrame() {
		super();
		Utilities.logDebugMessage("--->new COFrame");
		
		// Clicking the close box neither hides nor disposes this frame; closing has to be done
		// explicitly, for example from a window listener.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	public String getControllerClassName() {
		return controllerClassName;
	}

	public void setControllerClassName(String controllerClassName) {
		Utilities.logDebugMessage("--->setControllerClassName : " + controllerClassName );
		this.controllerClassName = controllerClassName;
	}
	/**
	 * Will be implemented by subclasses.
	 *
	 */
	protected void _construct() { }
	/**
	 * Will be implemented by subclasses.
	 *
	 */
	protected void _init() { }
	/**
	 * Will be implemented by subclasses.
	 * @return the owner of the component.
	 */
	protected Object _owner() { return null; }
	/**
	 * Will be implemented by subclasses.
	 * @return the registered object.
	 */		
	protected Object _registered(Object obj, String name) { return obj; }
	/**
	 * Will be implemented by subclasses.
	 *
	 */
	protected void _connect(Object dest, Object eoObject, String key) {
	
	}
	/**
	 * Assign a Font to a component.
	 * @param component
	 * @param family (strictly for the creation of the Font : one of : Dialog, DialogInput, Monospaced, Serif, SansSerif) The method will then create the corresponding Font
	 * @param size
	 * @param style (strictly for the creation of the Font : one of : Font.BOLD, Font.ITALIC, Font.PLAIN)
	 */
	protected void _setFontForComponent(Component component, String family, int size, int style)
	{
		// Font takes style before size, the reverse of this method's parameter order.
		Font tmpFont = new Font(family, style, size);
		component.setFont(tmpFont);
	}	

	/**
	 * Walks up through JComponent parents and returns the nearest COFrame ancestor. Returns null
	 * at the top, or at any non-JComponent container that is not a COFrame.
	 */
	public static COFrame lookForMainContainer(JComponent aComponent) {
		Container c = aComponent.getParent();
		if (c == null) return null;
		if (c instanceof COFrame) return (COFrame)c;
		else if (c instanceof JComponent) return COFrame.lookForMainContainer((JComponent)c);
		else return null;
	}

}
