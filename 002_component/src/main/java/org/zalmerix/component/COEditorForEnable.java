package org.zalmerix.component;

/**
 * Association editor for enabling, always of type 7.
 */
public class COEditorForEnable extends COEditorForAssociation {

	public COEditorForEnable(Object source) {
		super(source,7);
	}

	public COEditorForEnable() {
		// With no source, the tag list is always empty.
		super(null,7);
	}
}
