/*
 * Checks that ModelHelper answers entity questions from two models: the sample project model with
 * Person and Address, and a framework model whose Invoice entity maps to the nested Invoice class.
 * Attribute names come back in alphabetical order. Types come back as short names, with the
 * primitive "boolean" for active. Relationships resolve to their target entity in both directions.
 */
package org.zalmerix.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

import org.junit.Test;

public class ModelHelperTest {

	/** Client class of the framework model's Invoice entity, named by its _javaClientClassName. */
	public static class Invoice {
		public String number() { return null; }
		public BigDecimal total() { return null; }
		public NSArray lines() { return null; }
		/**
		 * Takes an argument and returns nothing, and the expected Invoice attribute names leave it
		 * out.
		 */
		public void addToLines(Invoice line) { }
	}

	@Test
	public void readsTheProjectModelAndTheFrameworkModel() throws Exception {
		// Runs before any ModelHelper call so that the Person and Address lookups resolve against
		// the sample model.
		Ide.useSampleModel();
		assertArrayEquals(new String[] {"active", "addresses", "age", "birthDate", "city", "name", "salary"}, ModelHelper.attributesNamesForEntityNamed("Person"));
		assertArrayEquals(new String[] {"active"}, ModelHelper.booleanAttributesNamesForEntityNamed("Person"));
		String[][] types = {{"name", "String"}, {"age", "Integer"}, {"salary", "BigDecimal"}, {"birthDate", "GregorianCalendar"}, {"active", "boolean"}};
		// The attribute name is the failure message, so a mismatch names the attribute at fault.
		for (String[] type : types)
			assertEquals(type[0], type[1], ModelHelper.basicTypeForAttribute("Person", type[0]));
		// Checks both sides of the same link: the to-many addresses of Person and the person of
		// Address.
		assertEquals("Address", ModelHelper.entityInfoForEntityNamed("Person").attributeWithName("addresses").entityForRelation());
		assertEquals("Person", ModelHelper.entityInfoForEntityNamed("Address").attributeWithName("person").entityForRelation());

		// the framework model: the client class's own accessors join the attributes
		assertArrayEquals(new String[] {"lines", "number", "total"}, ModelHelper.attributesNamesForEntityNamed("Invoice"));
		// Class name and entity name must map back and forth for the framework model too.
		assertEquals(Invoice.class.getName(), ModelHelper.classNameForEntityNamed("Invoice"));
		assertEquals("Invoice", ModelHelper.entityNameForClassName(Invoice.class.getName()));
		assertEquals("BigDecimal", ModelHelper.basicTypeForAttribute("Invoice", "total"));
		assertEquals("Invoice", ModelHelper.entityInfoForEntityNamed("Invoice").attributeWithName("lines").entityForRelation());
	}
}
