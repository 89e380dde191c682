/*
 * Saves sample Person, Address and Category records, then loads the "example.Sample" archive for a
 * new SampleController. start then runs on the controller, and its component is shown in a window.
 * Everything runs on the event thread through invokeAndWait, with checked exceptions wrapped in
 * RuntimeException. Saving comes first, so the fetch in start finds the records.
 */
package example;

import com.webobjects.eoapplication.EOArchive;
import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDisposableRegistry;

import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Plays the host's part: saves a few records into the stand-in's store, loads the archive
 * "example.Sample" for its owner and shows the owner's component in a window.
 */
public class Sample {

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				saveSampleRecords();
				SampleController owner = new SampleController();
				// Loading fills the owner's public outlet fields from the interface's parts of the
				// same names, so start and component can be used only after this call.
				EOArchive.loadArchiveNamed("example.Sample", owner, new NSDisposableRegistry());
				owner.start();
				JFrame window = new JFrame("Sample");
				window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				window.setContentPane(owner.component);
				window.pack();
				window.setVisible(true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * All records go into one editing context, and a single saveChanges commits them together.
	 */
	static void saveSampleRecords() {
		EOEditingContext ec = new EOEditingContext();
		// GregorianCalendar months count from zero, so 2 is March and 10 is November.
		person(ec, "Alice", 34, new GregorianCalendar(1992, 2, 14), true, "Paris", new NSArray(new Object[] {
				record(ec, "Address", new Object[] {"street", "1 rue de Rivoli", "city", "Paris"}),
				record(ec, "Address", new Object[] {"street", "3 quai Branly", "city", "Paris"})}));
		person(ec, "Bruno", 51, new GregorianCalendar(1975, 10, 2), false, "Lyon", new NSArray(
				record(ec, "Address", new Object[] {"street", "8 place Bellecour", "city", "Lyon"})));
		person(ec, "Chloe", 27, new GregorianCalendar(1999, 6, 30), true, "Nantes", NSArray.EmptyArray);
		// Each row is id, parentId and label. Books and Music carry their own id as parentId, and
		// the others point at one of them.
		Object[][] categories = {{1, 1, "Books"}, {2, 1, "Novels"}, {3, 1, "Comics"}, {4, 4, "Music"}, {5, 4, "Jazz"}};
		for (Object[] c : categories)
			record(ec, "Category", new Object[] {"id", c[0], "parentId", c[1], "label", c[2]});
		ec.saveChanges();
	}

	private static void person(EOEditingContext ec, String name, int age, GregorianCalendar birth, boolean active, String city, NSArray addresses) {
		// Stores birthDate as a java.util.Date via getTime, and age and active as boxed values.
		record(ec, "Person", new Object[] {"name", name, "age", Integer.valueOf(age), "birthDate", birth.getTime(),
				"active", Boolean.valueOf(active), "city", city, "addresses", addresses});
	}

	private static EOGenericRecord record(EOEditingContext ec, String entity, Object[] keysAndValues) {
		EOGenericRecord record = new EOGenericRecord(EOClassDescription.classDescriptionForEntityName(entity));
		// Reads alternate keys and values. An odd-length array throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < keysAndValues.length; i += 2)
			record.takeValueForKey(keysAndValues[i + 1], (String) keysAndValues[i]);
		ec.insertObject(record);
		return record;
	}
}
