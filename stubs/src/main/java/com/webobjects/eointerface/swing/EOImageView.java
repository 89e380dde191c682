/* Stand-in for WebObjects' EOImageView: a component drawing one image with a scaling mode. */
package com.webobjects.eointerface.swing;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JComponent;

public class EOImageView extends JComponent {

	public static final int ScaleNone = 0;
	public static final int ScaleProportionally = 1;
	public static final int ScaleToFit = 2;
	public static final int ScaleProportionallyIfTooLarge = 3;

	private Image image;
	private int imageScaling = ScaleNone;

	public EOImageView() {
		super();
	}

	public Image image() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	public int imageScaling() {
		return imageScaling;
	}

	public void setImageScaling(int scaling) {
		imageScaling = scaling;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image == null)
			return;
		Insets insets = getInsets();
		int areaWidth = getWidth() - insets.left - insets.right;
		int areaHeight = getHeight() - insets.top - insets.bottom;
		int width = image.getWidth(this);
		int height = image.getHeight(this);
		if (width <= 0 || height <= 0 || areaWidth <= 0 || areaHeight <= 0)
			return;
		if (imageScaling == ScaleToFit) {
			width = areaWidth;
			height = areaHeight;
		} else if (imageScaling == ScaleProportionally
				|| (imageScaling == ScaleProportionallyIfTooLarge && (width > areaWidth || height > areaHeight))) {
			double ratio = Math.min((double) areaWidth / width, (double) areaHeight / height);
			width = (int) (width * ratio);
			height = (int) (height * ratio);
		}
		// The image is centred in the view.
		g.drawImage(image, insets.left + (areaWidth - width) / 2, insets.top + (areaHeight - height) / 2, width, height, this);
	}
}
