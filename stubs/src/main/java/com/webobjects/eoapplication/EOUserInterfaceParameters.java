/* Stand-in for WebObjects' EOUserInterfaceParameters: only localizedIcon, which finds an image on the
   classpath by its bare name. */
package com.webobjects.eoapplication;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class EOUserInterfaceParameters {

	private static final String[] EXTENSIONS = {".gif", ".png", ".jpg", ".jpeg"};

	/** The image named name plus a usual image extension at the root of the classpath, or null. */
	public static Icon localizedIcon(String name) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = EOUserInterfaceParameters.class.getClassLoader();
		for (int i = 0; name != null && i < EXTENSIONS.length; i++) {
			URL url = loader.getResource(name + EXTENSIONS[i]);
			if (url != null)
				return new ImageIcon(url);
		}
		return null;
	}
}
