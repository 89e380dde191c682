/* Stand-in for WebObjects' EOViewLayout: an absolute layout where an autosizing mask tells which
   margins and sizes of a component follow the container's growth. */
package com.webobjects.eointerface.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class EOViewLayout implements LayoutManager2 {

	public static final int MinXMargin = 1;
	public static final int Width = 2;
	public static final int MaxXMargin = 4;
	public static final int MinYMargin = 8;
	public static final int Height = 16;
	public static final int MaxYMargin = 32;

	private Map masks = new HashMap();
	/** Bounds of each component and size of the container when the component was first laid out. */
	private Map originalBounds = new HashMap();
	private Map originalSizes = new HashMap();

	public void setAutosizingMask(Component component, int mask) {
		masks.put(component, Integer.valueOf(mask));
	}

	public void layoutContainer(Container parent) {
		Dimension size = parent.getSize();
		for (Component c : parent.getComponents()) {
			if (!originalBounds.containsKey(c) || size.width <= 0) {
				originalBounds.put(c, c.getBounds());
				originalSizes.put(c, new Dimension(size));
				continue;
			}
			Rectangle r = (Rectangle) originalBounds.get(c);
			Dimension first = (Dimension) originalSizes.get(c);
			int mask = masks.containsKey(c) ? ((Integer) masks.get(c)).intValue() : 0;
			int[] x = share(size.width - first.width, mask & MinXMargin, mask & Width, mask & MaxXMargin);
			int[] y = share(size.height - first.height, mask & MinYMargin, mask & Height, mask & MaxYMargin);
			c.setBounds(r.x + x[0], r.y + y[0], Math.max(0, r.width + x[1]), Math.max(0, r.height + y[1]));
		}
	}

	/** Splits a growth between the flexible parts: gives the shift of the origin and the change of size. */
	private int[] share(int growth, int minMargin, int size, int maxMargin) {
		int parts = (minMargin != 0 ? 1 : 0) + (size != 0 ? 1 : 0) + (maxMargin != 0 ? 1 : 0);
		if (parts == 0)
			return new int[] {0, 0};
		int part = growth / parts;
		return new int[] {minMargin != 0 ? part : 0, size != 0 ? part : 0};
	}

	public Dimension preferredLayoutSize(Container parent) {
		Rectangle all = new Rectangle();
		for (Component c : parent.getComponents())
			all = all.union(c.getBounds());
		return new Dimension(all.x + all.width, all.y + all.height);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void addLayoutComponent(Component component, Object constraints) {
	}

	public void addLayoutComponent(String name, Component component) {
	}

	public void removeLayoutComponent(Component component) {
		masks.remove(component);
		originalBounds.remove(component);
		originalSizes.remove(component);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container parent) {
	}
}
