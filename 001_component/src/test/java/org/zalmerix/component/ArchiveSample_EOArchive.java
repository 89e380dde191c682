package org.zalmerix.component;

import com.webobjects.foundation.NSDisposableRegistry;

/** The archive the host loads for "org.zalmerix.component.ArchiveSample": it builds ArchiveSample_Interface. */
public class ArchiveSample_EOArchive extends COArchive {

	public ArchiveSample_EOArchive(Object owner, NSDisposableRegistry registry) {
		super(owner, registry);
	}
}
