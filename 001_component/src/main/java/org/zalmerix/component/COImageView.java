/*
 * Image view whose scaling and image source are bean-style properties, readable and writable by
 * key through the NSKeyValueCoding default implementation. The image comes from either a name or a
 * method name, and setting one clears the other through reset, which also fires a property change
 * for the cleared key.
 */
package org.zalmerix.component;

import com.webobjects.eointerface.swing.EOImageView;
import com.webobjects.foundation.NSKeyValueCoding;

public class COImageView extends EOImageView implements NSKeyValueCoding {
 
	/**
	 * The index of each name is the scaling value passed to setImageScaling, so the order of the
	 * entries must not change.
	 */
	private String [] scales = {"EOImageView.ScaleNone", "EOImageView.ScaleProportionally", "EOImageView.ScaleToFit", "EOImageView.ScaleProportionallyIfTooLarge"};
	
	private int imageScaling;
	
	private String imageName, methodForImage;
	
	public COImageView() {
		super();
		setBorder(null);
		Utilities.logDebugMessage("--->new COImageView");
	}

	public Integer imageScale() {
		return new Integer(imageScaling);
	}
	
	/**
	 * @param scaling
	 */
	public void setImageScale(Integer scaling) {
		Utilities.logDebugMessage("--->setImageScale : " + scaling);
		// A null leaves the stored value at 0 without passing anything to setImageScaling.
		if (scaling != null) {
			imageScaling = scaling.intValue();
			setImageScaling(imageScaling);
		}
		else
			imageScaling = 0;
	}
	
	/**
	 * 
	 * @param scaling name of the scaling, its index in scales is the scaling value
	 */
	public void setImageScale(String scaling) {
		Utilities.logDebugMessage("--->setImageScale : " + scaling);
		if (scaling != null && scaling.length()>0) {
			// Example: "EOImageView.ScaleToFit" matches at index 2, so imageScaling becomes 2; an
			// unknown or empty name changes nothing.
			for (int i=0; i<scales.length; i++) {
				if (scales[i].equals(scaling)) {
					imageScaling = i;
					setImageScaling(imageScaling);
					return;
				}
			}
			return;
		}
	}

	public String imageName() {
		return imageName;
	}
	/**
	 * Sets the image name and clears methodForImage.
	 * @param name
	 */
	public void setImageName(String name) {
		Utilities.logDebugMessage("--->setImageName : " + name);
		if (name != null && name.length()>0) {
			imageName = name;
			reset("methodForImage");
		}
		else {
			imageName = null;
		}
	}

	public String methodForImage() {
		return methodForImage;
	}
	/**
	 * Sets the method for the image and clears imageName.
	 * @param name
	 */
	public void setMethodForImage(String name) {
		Utilities.logDebugMessage("--->setMethodForImage : " + name);
		if (name != null && name.length()>0) {
			methodForImage = name;
			reset("imageName");			
		}
		else
			methodForImage = null;
	}
	public void takeValueForKey(Object valeur, String cle) {
		NSKeyValueCoding.DefaultImplementation.takeValueForKey(this, valeur, cle);
	}
	public Object valueForKey(String cle) {
		return NSKeyValueCoding.DefaultImplementation.valueForKey(this, cle);
	}
		
	// Clears the given property and notifies the listeners.
	private void reset(String name) {
		// The old value is read before clearing so listeners get it; clearing reaches the setter's
		// null branch, which does not call reset again.
		String oldValue = (String) valueForKey(name);

		takeValueForKey(null, name);
		firePropertyChange(name, oldValue, null);
	}

}
