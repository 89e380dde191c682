package org.zalmerix.component;

import org.zalmerix.component.utilities.CRITreeView;

/**
 * Le bean arbre : un CRITreeView utilisable dans l'editeur d'interface.
 */
public class COTreeView extends CRITreeView {

	public COTreeView() {
		super();
		Utilities.logDebugMessage("--->new COTreeView");
	}
}
