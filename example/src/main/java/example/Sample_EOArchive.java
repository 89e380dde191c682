package example;

import com.webobjects.foundation.NSDisposableRegistry;

import org.zalmerix.component.COArchive;

/** The archive the host loads for "example.Sample": it builds Sample_Interface. */
public class Sample_EOArchive extends COArchive {

	public Sample_EOArchive(Object owner, NSDisposableRegistry registry) {
		super(owner, registry);
	}
}
