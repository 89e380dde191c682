package org.zalmerix.component;

/**
 * Association editor for enabling, always of type COConstants.ENABLING_METHOD.
 */
public class COEditorForEnable extends COEditorForAssociation {

	public COEditorForEnable(Object source) {
		super(source,COConstants.ENABLING_METHOD);
	}

	public COEditorForEnable() {
		// With no source, the tag list is always empty.
		super(null,COConstants.ENABLING_METHOD);
	}
}
