/* Stand-in for WebObjects' EODataSource: only the members this project calls. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public abstract class EODataSource {
	public abstract NSArray fetchObjects();

	public abstract EOClassDescription classDescriptionForObjects();
}
