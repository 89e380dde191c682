/*
 * Reads EOModel files as plain text to answer questions about entities, their client classes and
 * their attributes. On first use, buildEntitiesForModels lists the .eomodeld directories in two
 * places: under the project's Resources folder, and under each framework Resources folder named in
 * an nbproject/project.properties file found above the project. It parses each model's
 * index.eomodeld into a static dictionary keyed by entity name. Each EntityInformation parses its
 * entity's .plist only when its attributes are first asked for, then adds accessors found by
 * reflection on the client class. All parsing shares one static reader over locationFichier, so
 * each scan must set locationFichier and reset the reader before reading, and two scans cannot run
 * interleaved.
 */
package org.zalmerix.component;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSComparator;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;

public class ModelHelper {

	/**
	 * Cached result of Utilities.pathProject(); stays null, and is asked for again on the next
	 * call, when that lookup finds nothing.
	 */
	private static String pathProject;
	/**
	 * Cached File entries for .eomodeld directories found in framework resources; null until
	 * pathForResources finds a project.properties file, so a failed search is repeated on each
	 * call.
	 */
	private static NSArray pathForResources;

	/**
	 * Shared read cursor; set it to null, or close it with closeLineReader when a scan may have
	 * stopped early, before changing locationFichier so the next read starts on the new file.
	 */
	private static BufferedReader lineReader;
	/**
	 * File that readLine opens whenever lineReader is null.
	 */
	private static File locationFichier;

	/**
	 * Entity name to EntityInformation across all loaded models; null until the first
	 * entityInfoForEntityNamed call builds it.
	 */
	private static NSMutableDictionary entitiesForModel;

	static {
		pathProject = null;
		pathForResources = null;
	}

	/**
	 * Keeps entries whose name contains ".eomodeld" after the first character and rejects names
	 * containing ".eomodeld~", so "Sales.eomodeld" passes and "Sales.eomodeld~" does not.
	 */
	private static class ModelSearcher implements FilenameFilter {

		/**
		 * Returns null, not an empty array, when aPath is not a directory; callers treat null as
		 * no models there.
		 */
		public File[] listFiles(String aPath) {
			File file = new File(aPath);

			if (file.isDirectory()) { return file.listFiles(this); }

			return null;
		}

		public boolean accept(File dir, String name) {
			if (name.indexOf(".eomodeld") > 0 && name.indexOf(".eomodeld~") < 0) { return true; }

			return false;

		}

	}

	/**
	 * Returns the entity's attribute names sorted case-insensitively, or null when the entity is
	 * unknown or sorting failed; the first call on an entity parses its plist.
	 */
	public static String[] attributesNamesForEntityNamed(String entityName) {

		EntityInformation entityInfo = entityInfoForEntityNamed(entityName);

		if (entityInfo != null && entityInfo.attributesNames() != null) { return makeStringArray(entityInfo.attributesNames()); }

		return null;
	}

	/**
	 * Keeps only attributes whose recorded type is "boolean" or "java.lang.Boolean", in the sorted
	 * order of attributesNames; an entity with none gives an empty array, an unknown entity null.
	 */
	public static String[] booleanAttributesNamesForEntityNamed(String entityName) {

		EntityInformation entityInfo = entityInfoForEntityNamed(entityName);

		String attributeName;

		if (entityInfo != null && entityInfo.attributesNames() != null) {

			NSMutableArray attributes = new NSMutableArray();

			Attribute attribute;

			Enumeration e = entityInfo.attributesNames().objectEnumerator();

			while (e.hasMoreElements()) {
				attributeName = (String) e.nextElement();

				attribute = entityInfo.attributeWithName(attributeName);

				if (attribute != null && attribute.basicType() != null) {
					// Both spellings can occur: the plist scan and basicTypeFor give "boolean",
					// while the reflection pass in prepareAttributes can replace a type with the
					// full return type name "java.lang.Boolean".
					if (attribute.basicType().equals("boolean") || attribute.basicType().equals("java.lang.Boolean")) {

						attributes.addObject(attributeName);
					}

				}
			}

			return makeStringArray(attributes);
		}

		return null;

	}

	/**
	 * The recorded type may be a short name like "String" or a full class name after the
	 * reflection pass; null when the entity or attribute is unknown or the attribute carries no
	 * type.
	 */
	public static String basicTypeForAttribute(String entityName, String attributeName) {
		EntityInformation entityInfo = entityInfoForEntityNamed(entityName);

		Attribute attribute;

		if (entityInfo != null) {
			attribute = entityInfo.attributeWithName(attributeName);

			if (attribute != null) { return attribute.basicType(); }
		}

		return null;
	}

	/**
	 * Builds the dictionary for every model on the first call only; later calls are plain lookups,
	 * so models changed on disk afterwards are not reread.
	 */
	public static EntityInformation entityInfoForEntityNamed(String entityName) {
		if (entitiesForModel == null) {
			buildEntitiesForModels();
		}

		return (EntityInformation) entitiesForModel.valueForKey(entityName);

	}

	/**
	 * Gives the class from index.eomodeld, or the plist's _javaClientClassName once the entity's
	 * attributes have been prepared.
	 */
	public static String classNameForEntityNamed(String entityName) {
		EntityInformation entityInfo = entityInfoForEntityNamed(entityName);

		if (entityInfo != null) { return entityInfo.clientClassName(); }

		return null;
	}

	/**
	 * Reverse lookup by linear scan; it does not build entitiesForModel itself, so that must
	 * already exist, and when several entities share a class the first key in enumeration order
	 * wins; null when none matches.
	 */
	public static String entityNameForClassName(String className) {

		String entityName;

		EntityInformation entity;

		Enumeration e = entitiesForModel.keyEnumerator();

		while (e.hasMoreElements()) {
			entityName = (String) e.nextElement();

			entity = (EntityInformation) entitiesForModel.valueForKey(entityName);

			if (entity.clientClassName().equals(className)) { return entityName; }
		}

		return null;

	}

	public static String pathProject() {

		if (pathProject == null) {

			pathProject = Utilities.pathProject();

			// Printed on every call that finds no path, since the cache stays null.
			if (pathProject == null) {
				System.err.println("CocktailBeans : path for project not found");
			}
		}

		return pathProject;

	}

	/**
	 * Walks up from the project path one directory at a time to the first ancestor holding
	 * nbproject/project.properties; for "/w/app/" the first check is
	 * "/w/app/nbproject/project.properties", then "/w/nbproject/project.properties", and at "/w"
	 * the walk ends with fileProject null and nothing cached.
	 */
	public static NSArray pathForResources() {

		if (pathForResources == null) {

			String path = pathProject();

			boolean found = false;

			int index;

			File fileProject = null;

			if (path != null) {

				// look for a directory contains the nbproject dir

				do {

					index = path.lastIndexOf(File.separator);

					if (index > 0) {
						path = path.substring(0, index);
						fileProject = new File(path + File.separator + "nbproject" + File.separator + "project.properties");

						if (fileProject.exists()) {
							found = true;
						}
					}
					else {
						fileProject = null;
						found = true;
					}

				}
				while (!found);

			}

			if (fileProject != null) {
				pathForResources = lookForResources(fileProject);
			}

		}

		return pathForResources;

	}

	/**
	 * Collects every .eomodeld entry in each framework Resources directory named by a matching
	 * file.reference line; a framework path that is not a directory adds nothing.
	 */
	private static NSArray lookForResources(File aFile) {

		NSMutableArray paths = new NSMutableArray();

		// Points the shared reader at the properties file; nulling lineReader makes the next
		// readLine open it from the start.
		locationFichier = aFile;
		lineReader = null;

		int index1, index2;

		String ligneCourante, path;

		ModelSearcher searcher;
		File[] pathsModel;

		try {
			while ((ligneCourante = readLine()) != null) {
				// For "file.reference.Foo.framework=/lib/Foo.framework/Resources/Java", the text
				// between "=" and "/Resources" gives "/lib/Foo.framework/Resources/". A line
				// without "/Resources" is skipped.
				if (ligneCourante.indexOf("file.reference.") == 0 && ligneCourante.indexOf(".framework") > 0 && ligneCourante.indexOf("/Resources") > 0) {

					index1 = ligneCourante.indexOf("=") + 1;

					index2 = ligneCourante.indexOf("/Resources");

					path = ligneCourante.substring(index1, index2) + File.separator + "Resources" + File.separator;

					searcher = new ModelSearcher();

					pathsModel = searcher.listFiles(path);

					if (pathsModel != null && pathsModel.length > 0) {

						for (int i = 0; i < pathsModel.length; i++) {
							paths.addObject(pathsModel[i]);
						}
					}

				}

			}

			return paths;

		}
		catch (Exception e) {
			// A read error ends the scan, and the models collected so far are returned.
			return paths;
		}

	}

	/**
	 * Look for models included in the path and in available resources. Each model is scanned and each entity contained in this model is stored as entity
	 * informations.
	 * 
	 */
	private static void buildEntitiesForModels() {

		System.out.println("buildEntitiesForModels " + pathProject());

		// "Resources/" is appended with no separator, so pathProject is expected to end with one.
		String path = pathProject() + "Resources/";

		if (path != null) {

			// A new dictionary replaces any earlier one before anything is loaded.
			entitiesForModel = new NSMutableDictionary();

			ModelSearcher searcher = new ModelSearcher();

			File[] pathsModel = searcher.listFiles(path);

			// When the project Resources path is not a directory, framework models are not scanned
			// and the dictionary stays empty; an existing directory with no models still goes on
			// to the framework scan.
			if (pathsModel == null) {
				System.err.println("No model found in the path " + path);
				return;
			}
			else {
				Utilities.logDebugMessage("nb items " + pathsModel.length);
			}

			// Project models load before framework models, and setObjectForKey replaces on an
			// equal key, so a framework entity named like a project entity wins.
			for (int i = 0; i < pathsModel.length; i++) {
				buildEntitiesForModel(pathsModel[i].getPath());
			}

			// then look in other resources
			NSArray paths = pathForResources();

			if (paths != null && paths.count() > 0) {
				Enumeration e = paths.objectEnumerator();

				File file;

				while (e.hasMoreElements()) {
					file = (File) e.nextElement();
					System.err.println("Resource found " + file.getPath());

					buildEntitiesForModel(file.getPath());
				}
			}
			else {
				System.err.println("No Other resource found for model");
			}
		}

	}

	/**
	 * Build the dictionnary of available entities. The keys are the entities names.
	 * 
	 */
	private static void buildEntitiesForModel(String pathModel) {

		System.out.println("buildEntitiesForModel " + pathModel);

		// For "/p/Resources/Sales.eomodeld" the last path part is "Sales.eomodeld" and the model
		// name is "Sales".
		String modelName = pathModel.substring(pathModel.lastIndexOf(File.separator) + 1);
		modelName = modelName.substring(0, modelName.indexOf(".eomodeld"));

		System.out.println("modelName " + modelName);

		boolean classFound = false;

		String ligneCourante;

		String className = "";
		String entityName = "";

		EntityInformation entity;

		String pathForIndex = pathModel + File.separator + "index.eomodeld";

		// Nulling lineReader makes readLine open index.eomodeld from its first line.
		locationFichier = new File(pathForIndex);
		lineReader = null;

		// Any read or parse error ends this model silently; entities stored before it stay in the
		// dictionary.
		try {
			while ((ligneCourante = readLine()) != null) {
				// Entity entries are read only between a line containing "entities = " and the
				// next line containing ");".
				if (ligneCourante.indexOf("entities = ") >= 0) {
					classFound = true;
				}
				else {
					if (classFound) {
						// Example: {className = "com.x.Order"; name = Order; } loses spaces and
						// quotes to become com.x.Order;name=Order;} and gives className
						// "com.x.Order"; since "}" is on that line the name "Order" comes from the
						// same text, otherwise from the next line.
						if (ligneCourante.indexOf("className = ") >= 0) {
							className = "";
							entityName = "";

							ligneCourante = ligneCourante.substring(ligneCourante.indexOf("=") + 1);
							ligneCourante = ligneCourante.replaceAll(" ", "");
							ligneCourante = ligneCourante.replaceAll("\"", "");

							className = ligneCourante.substring(0, ligneCourante.indexOf(";"));

							if (ligneCourante.indexOf("}") < 0) {
								ligneCourante = readLine();
							}

							ligneCourante = ligneCourante.substring(ligneCourante.indexOf("=") + 1);
							ligneCourante = ligneCourante.replaceAll(" ", "");
							entityName = ligneCourante.substring(0, ligneCourante.indexOf(";"));

							entity = new EntityInformation(pathModel, modelName, entityName, className);

							// A repeated entity name replaces the earlier entry.
							entitiesForModel.setObjectForKey(entity, entityName);

						}
						else {
							if (ligneCourante.indexOf(");") >= 0) {
								classFound = false;
							}
						}

					}
				}
			}
		}
		catch (Exception e) {
		}

	}

	/**
	 * A typed attribute has basicType set and a relationship has entityForRelation set; the
	 * reflection pass can set both, and isRelationship looks only at the destination.
	 */
	public static class Attribute {

		private String name;
		private String basicType;

		private String entityForRelation;

		public Attribute(String attributeName) {
			name = attributeName;
		}

		public String name() {
			return name;
		}

		public String basicType() {
			return basicType;
		}

		public void setBasicType(String basicType) {
			this.basicType = basicType;
		}

		public String entityForRelation() {
			return entityForRelation;
		}

		public void setEntityForRelation(String entityName) {
			this.entityForRelation = entityName;
		}

		public boolean isRelationship() {
			if (entityForRelation != null) { return true; }

			return false;
		}

		public String toString() {
			return name();
		}
	}

	/**
	 * Its attributes dictionary stays null until attributesNames or attributeWithName first runs
	 * prepareAttributes, which reads the entity's .plist in the model directory.
	 */
	public static class EntityInformation {
		private String pathForModel;
		private String modelName;
		private String entityName;
		private String className;

		private NSMutableDictionary attributes;

		/**
		 * Stays true until prepareClientClassName reads a line that is neither the client class
		 * key nor the relationships marker.
		 */
		private boolean shouldLookupForClientClass;

		public EntityInformation(String pathForModel, String modelName, String entityName, String className) {
			this.pathForModel = pathForModel;
			this.modelName = modelName;

			this.entityName = entityName;
			this.className = className;

			shouldLookupForClientClass = true;

		}

		public String modelName() {
			return modelName;
		}

		public String clientClassName() {
			return className;
		}

		private void setClientClassName(String aClassName) {
			className = aClassName;
		}

		/**
		 * The sort can throw NSComparator.ComparisonException, which here becomes a null result.
		 */
		public NSArray attributesNames() {

			if (attributes == null) {
				attributes = new NSMutableDictionary();

				prepareAttributes();
			}

			try {
				return attributes.allKeys().sortedArrayUsingComparator(NSComparator.AscendingCaseInsensitiveStringComparator);
			}
			catch (Exception e) {
				return null;
			}

		}

		public Attribute attributeWithName(String attributeName) {
			if (attributes == null) {

				attributes = new NSMutableDictionary();

				prepareAttributes();
			}

			return (Attribute) attributes.objectForKey(attributeName);
		}

		/**
		 * Needs attributes to exist already, which holds only during or after prepareAttributes; a
		 * null attribute is ignored and an equal name replaces the earlier entry.
		 */
		public void addAttributeWithName(Attribute attribute, String name) {

			if (attribute != null) {
				attributes.setObjectForKey(attribute, name);
			}

		}

		public String toString() {
			return "modelName : " + modelName + ", entityName : " + entityName + ", className :" + className + "\nAttributes\n" + attributes;
		}

		/**
		 * Look for the attributes names in the info model property for the entity.
		 * 
		 */
		private void prepareAttributes() {

			// Runs first so the reflection pass below uses any _javaClientClassName from the
			// plist.
			prepareClientClassName();

			// Open the file for this entity
			locationFichier = new File(pathForModel + File.separator + entityName + ".plist");
			// Setting the file and closing the reader makes the next readLine start this plist
			// from the top, even if an earlier scan stopped midway.
			closeLineReader();

			String name, ligneCourante;

			String[] attributeNames = null;
			String[] clientAttributeNames = null;

			try {
				while ((ligneCourante = readLine()) != null) {
					// Model-side names come from classProperties; the scan stops at
					// _clientClassPropertyNames, whose names drive the loop below.
					if (ligneCourante.indexOf("classProperties") > 0) {

						attributeNames = readAttributes(ligneCourante);
					}
					else {
						if (ligneCourante.indexOf("_clientClassPropertyNames") > 0) {

							clientAttributeNames = readAttributes(ligneCourante);

							break;
						}
					}
				}

				Attribute attribute;

				String basicType;

				for (int i = 0; i < clientAttributeNames.length; i++) {
					name = clientAttributeNames[i];

					// Only names listed in both lists become attributes here.
					if (contains(attributeNames, name)) {

						attribute = new Attribute(name);

						// basicTypeForAttribute reads on without reopening, so closing first makes
						// each lookup scan the plist from the top.
						closeLineReader();

						// When no valueClassName follows the name before a line containing
						// "className = ", this gives null and leaves the reader just past that
						// line, and entityForAttribute reads on from there into the relationships.
						basicType = basicTypeForAttribute(modelName, entityName, name);

						if (basicType != null) {
							attribute.setBasicType(basicType);
						}
						else {

							String entityForAttribute = entityForAttribute(name);

							attribute.setEntityForRelation(entityForAttribute);
						}

						addAttributeWithName(attribute, name);

					}

				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// Add the attributes contained in the client class

			String entityForAttribute;

			Attribute attribute;

			String returnedType, methodName;

			String basicType;

			Class[] parameters;

			// The reflection pass is skipped when the client class is EOGenericRecord.
			if (!clientClassName().equals("EOGenericRecord")) {
				try {
					// Any failure from here, such as a class that cannot be loaded or an accessor
					// that needs arguments, ends the pass silently and keeps attributes added so
					// far.
					Class classForLookup = Class.forName(clientClassName());

					NSArray methodNames = Utilities.lookForMethods(classForLookup, COConstants.ACCESSORS, null, false);

					Enumeration e = methodNames.objectEnumerator();

					Method method;

					while (e.hasMoreElements()) {

						name = (String) e.nextElement();

						method = classForLookup.getMethod(name);

						returnedType = method.getReturnType().getName();

						// attributes is already built, so this lookup does not run
						// prepareAttributes again.
						attribute = attributeWithName(name);

						if (attribute == null) {
							attribute = new Attribute(name);

							// A non-NSArray return counts as a to-one value: basicTypeFor gives
							// its short type, and entityNameForClassName sets a destination only
							// when the return class belongs to a known entity.
							if (!returnedType.equals(NSArray.class.getName())) {

								basicType = basicTypeFor(returnedType);

								if (basicType != null) {
									attribute.setBasicType(basicType);
								}

								entityForAttribute = entityNameForClassName(returnedType);

								attribute.setEntityForRelation(entityForAttribute);
							}
							else {
								// lookup the argument type for the method
								// addToXXX
								methodName = "addTo" + name.substring(0, 1).toUpperCase() + name.substring(1);

								parameters = Utilities.parameterTypeForMethodWithName(classForLookup, methodName);

								if (parameters == null) {

									methodName += "Relationship";

									parameters = Utilities.parameterTypeForMethodWithName(classForLookup, methodName);
								}

								entityForAttribute = entityNameForClassName(returnedType);

								attribute.setEntityForRelation(entityForAttribute);

								// The parameter's class, when found, replaces the destination
								// looked up from the NSArray return type.
								if (parameters != null && parameters.length == 1) {

									entityForAttribute = entityNameForClassName(parameters[0].getName());

									attribute.setEntityForRelation(entityForAttribute);
								}
							}

							addAttributeWithName(attribute, name);
						}
						else {
							// Types are compared as strings: a plist "Integer" and a return type
							// "java.lang.Integer" differ, so the attribute takes the full name; an
							// attribute with no type keeps none.
							if (attribute.basicType() != null && !attribute.basicType().equals(returnedType)) {
								attribute.setBasicType(returnedType);
							}
						}

					}

				}
				catch (Exception e) {
				}
			}

		}

		/**
		 * On one line, "classProperties = (name, price);" gives "name, price" and then
		 * ["name","price"]; otherwise it reads the following lines, taking each up to its comma,
		 * until a line containing ");".
		 */
		private String[] readAttributes(String ligneCourante) {

			int index = ligneCourante.indexOf(");");

			if (index > 0) {
				String attributs = ligneCourante.substring(ligneCourante.indexOf("(") + 1, index);

				return attributsAsArray(attributs);
			}
			else {
				try {
					NSMutableArray attributes = new NSMutableArray();

					while ((ligneCourante = readLine()) != null) {
						if (ligneCourante.indexOf(");") > 0) {
							break;
						}
						else {
							ligneCourante = ligneCourante.trim();

							// A line without a comma is taken whole; an empty line gives indexFin
							// 0 and adds nothing.
							int indexFin = ligneCourante.indexOf(",");
							if (indexFin == -1) {
								indexFin = ligneCourante.length();
							}

							if (indexFin > 0) {
								attributes.addObject(ligneCourante.substring(0, indexFin));
							}
						}
					}

					return makeStringArray(attributes);

				}
				catch (Exception e) {
					e.printStackTrace();
				}

			}

			return null;

		}

		private boolean contains(String[] strings, String aString) {
			for (int i = 0; i < strings.length; i++) {
				if (strings[i].equals(aString)) { return true; }
			}

			return false;
		}

		/**
		 * Splits on commas and drops every space, so "a, b ,c" gives ["a","b","c"]; an empty
		 * string gives one empty name.
		 */
		private String[] attributsAsArray(String attributs) {

			NSMutableArray result = new NSMutableArray();

			char partString;
			String s = "";

			for (int i = 0; i < attributs.length(); i++) {
				partString = attributs.charAt(i);

				if (partString == ',') {
					result.addObject(s);
					s = "";
					continue;
				}

				if (partString != ' ') {
					s += partString;
				}

			}

			result.addObject(s);

			return makeStringArray(result);
		}

		/**
		 * Maps a reflected class name by its text after the last dot:
		 * "com.webobjects.foundation.NSTimestamp" gives "GregorianCalendar", "java.lang.Integer"
		 * gives "Integer", and "int", having no dot, comes back unchanged.
		 */
		private String basicTypeFor(String name) {
			int index = name.lastIndexOf(".");

			if (index > 0) {
				String type = name.substring(index + 1);

				if (type.equals("String") || type.equals("BigDecimal")) {
					return type;
				}

				if (type.equals("NSString")) {
					return "String";
				}

				if (type.equals("NSTimestamp") || type.equals("NSCalendarDate")) {
					return "GregorianCalendar";
				}

				if (type.equals("Boolean")) {
					return "boolean";
				}

				if (type.equals("Number")) {
					return "Integer";
				}

				return type;

			}

			return name;

		}

		/**
		 * Reads from the reader's current position; the first "valueClassName = " line after the
		 * attribute's name line decides the type by substring tests, with "String" for any class
		 * not listed, and a "className = " line reached before it ends the search with null.
		 */
		private String basicTypeForAttribute(String modelName, String entityName, String attributeName) {

			String ligneCourante;

			// Ouvrir le fichier de l'entité concernée
			locationFichier = new File(pathForModel + File.separator + entityName + ".plist");
			boolean attributeFound = false;

			try {
				while ((ligneCourante = readLine()) != null) {
					if (containsAttribute(ligneCourante, attributeName)) {
						attributeFound = true;
					}
					else {
						if (attributeFound && ligneCourante.indexOf("valueClassName = ") >= 0) {
							String type = ligneCourante.substring(ligneCourante.indexOf("valueClassName = ") + 1, ligneCourante.length() - 1);

							if (type.indexOf("NSString") >= 0) {
								return "String";
							}

							if (type.indexOf("NSCalendarDate") >= 0) {
								return "GregorianCalendar";
							}

							// "NSDecimalNumber" does not contain "NSNumber", so decimal values
							// reach the BigDecimal test below.
							if (type.indexOf("NSNumber") >= 0) {
								return "Integer";
							}

							if (type.indexOf("NSDecimalNumber") >= 0) {
								return "BigDecimal";
							}

							if (type.indexOf("Boolean") >= 0) {
								return "boolean";
							}

							return "String";

						}
						else {
							if (ligneCourante.indexOf("className = ") >= 0) {
								return null;
							}
						}

					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();

				return null;
			}

			return null;

		}

		/**
		 * Reads on from the current position without reopening. It keeps the latest destination
		 * and returns it when a line containing "name = " plus the name follows, so the
		 * destination must come before the name. For example, "destination = Person;" gives
		 * "Person". The name must match exactly, as in containsAttribute.
		 */
		private String entityForAttribute(String name) {

			try {
				boolean relationshipFound = false;

				String nomEntiteDestination = null;

				String ligneCourante;

				while ((ligneCourante = readLine()) != null) {
					// Destinations are tracked only after a "relationships =" line, so name lines
					// earlier in the file never match here.
					if (ligneCourante.indexOf("relationships =") >= 0) {
						relationshipFound = true;
					}
					else {
						if (relationshipFound) {

							if (ligneCourante.indexOf("destination = ") >= 0) {
								ligneCourante = ligneCourante.replaceAll(" ", "");

								nomEntiteDestination = ligneCourante.substring(ligneCourante.indexOf("=") + 1, ligneCourante.indexOf(";"));
							}
							else {
								if (containsAttribute(ligneCourante, name)) {

									return nomEntiteDestination;
								}
							}

						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();

				return null;
			}

			return null;

		}

		/**
		 * Needs both "name = " plus the name and an exact trimmed value between the first "=" and
		 * first ";": for "price", "name = price;" matches and "name = priceTotal;" does not.
		 */
		private boolean containsAttribute(String text, String attributeName) {
			int index = text.indexOf("name = " + attributeName);

			if (index < 0) { return false; }

			index = text.indexOf("=") + 1;

			String attribute = text.substring(index, text.indexOf(";"));

			attribute = attribute.trim();

			return attribute.equals(attributeName);

		}

		/**
		 * From the top of the plist, _javaClientClassName = "com.x.client.Order"; loses spaces and
		 * quotes and gives "com.x.client.Order", replacing the name from index.eomodeld; the scan
		 * stops at the relationships marker.
		 */
		private void prepareClientClassName() {

			if (!shouldLookupForClientClass) { return; }

			locationFichier = new File(pathForModel + File.separator + entityName + ".plist");
			closeLineReader();

			String ligneCourante;

			try {
				while ((ligneCourante = readLine()) != null) {
					if (ligneCourante.indexOf("_javaClientClassName") >= 0) {
						ligneCourante = ligneCourante.replaceAll(" ", "");
						ligneCourante = ligneCourante.replaceAll("\"", "");

						String nomClasse = ligneCourante.substring(ligneCourante.indexOf("=") + 1, ligneCourante.indexOf(";"));

						setClientClassName(nomClasse);

						return;
					}
					else {
						if (ligneCourante.indexOf("relationships =") >= 0) {
							return;
						}
						else {
							// The flag clears while the scan goes on, so it only affects later
							// calls, and stays true when the first line read is the key or the
							// relationships marker.
							shouldLookupForClientClass = false;
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Closes the reader that a scan stopping before end of file left open, so the next read starts
	 * locationFichier over.
	 */
	private static void closeLineReader() {
		try {
			if (lineReader != null)
				lineReader.close();
		}
		catch (IOException e) {
		}
		lineReader = null;
	}

	/**
	 * Each call returns the next raw line of locationFichier, opening it when lineReader is null;
	 * at end of file it closes and nulls the reader so the following call starts the file over,
	 * and an unreadable file throws to the caller.
	 */
	private static String readLine() throws Exception, FileNotFoundException, IOException {

		if (lineReader == null) {
			lineReader = new BufferedReader(new FileReader(locationFichier));
		}

		String resultat = null;

		boolean lireUneLigne = true;

		boolean termine = false;

		String ligneCourante;

		while (!termine) {
			ligneCourante = lineReader.readLine();

			if (ligneCourante != null) {
				// concatener les fragments de ligne
				if (resultat == null) {
					resultat = ligneCourante;
				}
				else {
					resultat = resultat + ligneCourante;
				}

				if (lireUneLigne) {
					termine = true;
				}
			}
			else {
				termine = true;
			}
		}

		if (resultat == null) {
			lineReader.close();
			lineReader = null;
		}

		return resultat;

	}

	/**
	 * Copies the NSArray into a String[] of the same length; each element must be a String.
	 */
	private static String[] makeStringArray(NSArray anArray) {

		String[] attr = new String[anArray.count()];

		for (int i = 0; i < anArray.count(); i++) {
			attr[i] = (String) anArray.objectAtIndex(i);
		}

		return attr;
	}

}
