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

/**
 * Objet central permettant de gerer les modeles EO chargees dans l'application.
 * Note : l'objet ne s'initialisera uniquement des le premier appel. Du coup si l'on ajoute des bundles
 * a l'application, il faudra reinitiale l'objet helper.
 */
public class ModelHelper{

	/**
	 * Every parser in this class shares these two fields. locationFichier names the file and
	 * lineReader is its open reader, so only one file can be read at a time. Setting lineReader to
	 * null before reading makes readLine reopen locationFichier from its first line.
	 */
	private static BufferedReader lineReader;

	private static String pathProject = null;
	private static NSArray pathForResources = null;
	private static File locationFichier;

	/** contient les noms d'entite et les informations correspondantes */
	private static NSMutableDictionary entitiesForModel;


	/***
	 * @param entityName Nom de l'entite;
	 * @return Les noms des attributs de cette entite ou null si introuvable ou pas d'attributs.
	 */
	public static String[] attributesNamesForEntityNamed(String entityName) {

		EntityInformation entityInfo = entityInfoForEntityNamed(entityName);
		if (entityInfo != null && entityInfo.attributesNames() != null) {				
			return makeStringArray(entityInfo.attributesNames());			
		}
		return null;
	}


	/***
	 * Recuperation de tous les attributs qui sont des boolens sauf si il n'y a pas d'attributs (ou si entite non trouvee)
	 */
	public static String[] booleanAttributesNamesForEntityNamed(String entityName) {

		EntityInformation entityInfo = entityInfoForEntityNamed(entityName);
		if (entityInfo != null && entityInfo.attributesNames() != null) {				

			// Returns an empty array, not null, when the entity has attributes but none is
			// boolean.
			NSMutableArray attributes = new NSMutableArray();

			Enumeration e = entityInfo.attributesNames().objectEnumerator();
			while (e.hasMoreElements()) {
				String attributeName = (String)e.nextElement();
				Attribute attribute = entityInfo.attributeWithName(attributeName);
				if (attribute != null && attribute.basicType() != null && 
						(attribute.basicType().equals("boolean") || attribute.basicType().equals("java.lang.Boolean"))){
					attributes.addObject(attributeName);
				}
			}

			return makeStringArray(attributes);			
		}
		return null;
	}


	public static String basicTypeForAttribute(String entityName, String attributeName) {

		EntityInformation entityInfo = entityInfoForEntityNamed(entityName);
		if (entityInfo != null) {

			Attribute attribute = entityInfo.attributeWithName(attributeName);
			if (attribute != null) {
				return attribute.basicType();
			}
		}

		return null;
	}



	/**
	 *
	 * @param entityName  Nom de l'entite
	 * @return Les informations sur l'entite ou null si introuvable.
	 */
	public static EntityInformation entityInfoForEntityNamed(String entityName) {

		// The first call loads every model, and bundles added later are not seen until the map is
		// rebuilt.
		if (entitiesForModel == null) {
			buildEntitiesForModels();
		}

		return (EntityInformation)entitiesForModel.valueForKey(entityName);
	}



	/**
	 *
	 * @param entityName  Nom de l'entite
	 * @return Le nom de classe cliente eventuelle de l'entite ou null si introuvable.
	 */
	public static String classNameForEntityNamed(String entityName) {

		EntityInformation entityInfo = entityInfoForEntityNamed(entityName);
		if (entityInfo != null) {
			return entityInfo.clientClassName();
		}

		return null;
	}



	/**
	 * @param className Nom de la classe dont on veut recuperer le nom d'entite
	 * @return Le nom de l'entite correspondant à cette classe ou null si introuvable.
	 */
	public static String entityNameForClassName(String className) {



		// Reads the map without building it, so entityInfoForEntityNamed must have run first.
		// Every entity needs a class name. When several entities share a class, the first in the
		// dictionary's key order is returned.
		Enumeration e = entitiesForModel.keyEnumerator();
		while (e.hasMoreElements()) {
			String entityName = (String)e.nextElement();
			EntityInformation entity = (EntityInformation)entitiesForModel.valueForKey(entityName);
			if (entity.clientClassName().equals(className)) {
				return entityName;
			}
		}
		return null;
	}



	/*
	 * Recupere les informations sur les entites pour tous les modeles de l'application.
	 */
	private static void buildEntitiesForModels() {

		System.out.println("buildEntitiesForModels " + pathProject());

		String path = pathProject() + "Resources/";



		if (path != null) {

			// The map exists before any model is read, so even when no model is found,
			// entityInfoForEntityNamed will not build it again. A later model with an existing
			// entity name replaces the earlier entry, so framework models read below override the
			// project's.
			entitiesForModel = new NSMutableDictionary();

			ModelSearcher searcher = new ModelSearcher();
			File[] pathsModel = searcher.listFiles(path);

			if (pathsModel == null) {
				System.err.println("No model found in the path " + path);
				return;
			}

			Utilities.logDebugMessage("nb items " + pathsModel.length);
			for (int i = 0; i < pathsModel.length; i++) {
				buildEntitiesForModel(pathsModel[i].getPath());
			}

			NSArray paths = pathForResources();
			if (paths != null && paths.count() > 0) {
				Enumeration e = paths.objectEnumerator();
				while (e.hasMoreElements()) {
					File file = (File)e.nextElement();
					System.err.println("Resource found " + file.getPath());
					buildEntitiesForModel(file.getPath());
				}
			}
			else {
				System.err.println("No Other resource found for model");
			}
		}
	}



	/*
	 * Recupere les informations sur les entites d'un modele.
	 */
	private static void buildEntitiesForModel(String pathModel) {

		System.out.println("buildEntitiesForModel " + pathModel);

		String modelName = pathModel.substring(pathModel.lastIndexOf(File.separator) + 1);
		modelName = modelName.substring(0, modelName.indexOf(".eomodeld"));

		// recuperation du contenu du fichier index.eomodeld
		System.out.println("modelName " + modelName);
		String pathForIndex = pathModel + File.separator + "index.eomodeld";

		locationFichier = new File(pathForIndex);
		lineReader = null;

		try {
			String ligneCourante;
			boolean classFound = false;

			while ((ligneCourante = readLine()) != null) {

				if (ligneCourante.indexOf("entities = ") >= 0) { 
					classFound = true; 
					continue;
				}
				if (classFound) {
					if (ligneCourante.indexOf("className = ") >= 0) {

						String className = "";
						String entityName = "";

						// The class name and entity name come from one entry. For "{className =
						// Foo; name = Bar; }" on one line, this leaves "Foo;name=Bar;}", giving
						// class Foo. Since that line holds '}', entity Bar comes from the same
						// line; without '}', the next line supplies the name. Quotes are stripped
						// from the class name line only.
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

						// Ajout de l'entite
						EntityInformation entity = new EntityInformation(pathModel, modelName, entityName, className);
						entitiesForModel.setObjectForKey(entity, entityName);
						continue;
					}
					else
						if (ligneCourante.indexOf(");") >= 0) {
							classFound = false;
						}
				}	    
			}
		} catch (Exception e) {
		}
	}



	/**
	 * Ferme le lecteur laisse ouvert par une lecture arretee avant la fin du fichier, pour que la
	 * lecture suivante reparte du debut de locationFichier.
	 */
	private static void closeLineReader() {
		try {
			if (lineReader != null)
				lineReader.close();
		} catch (IOException e) {
		}
		lineReader = null;
	}

	/**
	 * Returns one physical line per call, since lireUneLigne is always true. At end of file it
	 * closes the reader and sets it to null, so the next call starts the same file over.
	 */
	private static String readLine() throws Exception, FileNotFoundException, IOException {

		if (lineReader == null) {
			lineReader = new BufferedReader(new FileReader(locationFichier));
		}

		String resultat = null;
		boolean lireUneLigne = true;
		boolean termine = false;

		while (!termine) {
			String ligneCourante = lineReader.readLine();
			if (ligneCourante != null) {
				if (resultat == null) {
					resultat = ligneCourante;
				} 
				else {
					resultat = resultat + ligneCourante;
				}
				if (lireUneLigne == true) {
					termine = true;
				}
			} 
			else {
				termine = true;
			}
		}
		// fermeture du fichier s'il n'y a plus rien a lire
		if (resultat == null) {
			lineReader.close();
			lineReader = null;
		}

		return resultat;
	}



	private static String[] makeStringArray(NSArray anArray) {
		String[] attr = new String[anArray.count()];
		for (int i = 0; i < anArray.count(); i++) {
			attr[i] = (String)anArray.objectAtIndex(i);
		}
		return attr;		
	}



	/**
	 * Classe utilisee pour lister les modeles EO pour une application.
	 *
	 */
	private static class ModelSearcher implements FilenameFilter {

		public File[] listFiles(String aPath) {

			File file = new File(aPath);

			// Returns null, not an empty array, when aPath is not a directory.
			if (file.isDirectory()) {
				return file.listFiles(this);
			}	

			return null;
		}

		public boolean accept( File dir, String name ) {
			// Accepts names holding ".eomodeld" after the first character and skips "~" backup
			// copies.
			return name.indexOf(".eomodeld") > 0 && name.indexOf(".eomodeld~") < 0;
		}

	}//ModelSearcher



	/**
	 * Chemin du projet, fourni par Utilities.pathProject() et memorise au premier appel.
	 */
	public static String pathProject() {

		// Cached only when found, so a null result is looked up again on the next call.
		if (pathProject == null) {

			pathProject = Utilities.pathProject();			

			if (pathProject == null) {
				System.err.println("CocktailBeans : path for project not found");
			}
		}

		return pathProject;
	}



	/**
	 * Tableau contenant la liste des repertoires a parcourir pour trouver des modeles EO referencees par l'application.
	 */
	public static NSArray pathForResources() {

		if (pathForResources == null) {

			String path = pathProject();
			boolean found = false;
			File fileProject = null;
			if (path != null) {
				// Walks up from the project path one directory at a time until a parent holds
				// nbproject/project.properties. The project path ends with a separator, so the
				// first step only drops it. For "/a/b/" it tries /a/b, then /a, then stops at the
				// root with no file.
				do {

					int index = path.lastIndexOf(File.separator);
					if (index > 0) {
						path = path.substring(0, index);					
						fileProject = new File(path + File.separator + "nbproject" + File.separator + "project.properties");					
						if (fileProject.exists()) found = true;
					}else{
						found = true;
						fileProject = null;
					}	
				}while (!found);
			}

			// With no project file the result stays null, so the search runs again on each call.
			if (fileProject != null) {
				pathForResources = lookForResources(fileProject);
			}
		}

		return pathForResources;
	}	



	/**
	 * @param aFile Le fichier project.properties du projet Netbeans
	 * @return Un tableau de repertoires de fichiers .eomodeld pour netbeans
	 */
	private static NSArray lookForResources(File aFile) {

		NSMutableArray paths = new NSMutableArray();

		locationFichier = aFile;
		lineReader = null;

		try {
			String ligneCourante;

			while ((ligneCourante = readLine()) != null) {

				// Only "file.reference." keys naming a ".framework" are followed. The directory is
				// the text between '=' and "/Resources", with "/Resources/" appended back and
				// searched for models. A line lacking "/Resources" is skipped.
				if (ligneCourante.indexOf("file.reference.") == 0 && ligneCourante.indexOf(".framework")  > 0 && ligneCourante.indexOf("/Resources") > 0) { 

					int index1 = ligneCourante.indexOf("=") + 1;
					int index2 = ligneCourante.indexOf("/Resources");
					String path = ligneCourante.substring(index1, index2) + File.separator + "Resources" + File.separator;
					ModelSearcher searcher = new ModelSearcher();
					File[] pathsModel = searcher.listFiles(path);
					if (pathsModel != null && pathsModel.length > 0) {
						for (int i = 0; i < pathsModel.length; i++) {
							paths.addObject(pathsModel[i]);
						}

					}
				}
			}
		} catch (Exception e) {
		}

		return paths;
	}//lookForResources



	/**
	 * Classe modelisant une entite des modeles EO. 
	 *
	 */
	public static class EntityInformation {

		private String pathForModel;//Le chemin ou se trouve le modele
		private String modelName;
		private String entityName;
		private String className;

		private NSMutableDictionary attributes;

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

		public NSArray attributesNames() {

			// Attributes are built once, on first access through either accessor. Names come back
			// sorted case-insensitively.
			if (attributes == null) {
				attributes = new NSMutableDictionary();
				prepareAttributes();
			}
			
			try {
				return attributes.allKeys().sortedArrayUsingComparator(NSComparator.AscendingCaseInsensitiveStringComparator);
			}catch (Exception e) {
				return null;
			}
		}

		
		public Attribute attributeWithName(String attributeName) {
			if (attributes == null) {
				attributes = new NSMutableDictionary();
				prepareAttributes();
			}

			return (Attribute)attributes.objectForKey(attributeName);
		}



		/**
		 * Ajoute un attribut a la liste
		 */
		public void addAttributeWithName(Attribute attribute, String name) {

			// Null attributes are ignored. The map must already exist, which the lazy accessors
			// ensure before prepareAttributes calls this.
			if (attribute != null) {
				attributes.setObjectForKey(attribute, name);
			}
		}



		/**
		 * Concatenation des infos principales de l'entite. 
		 */
		public String toString() {

			return "modelName : " + modelName + ", entityName : " + entityName + ", className :" + className + "\nAttributes\n" + attributes;
		}


		/*
		 * Construit les attributs de l'entite a partir du fichier .plist puis de la classe cliente.
		 */
		private void prepareAttributes() {

			prepareClientClassName();

			// Se placer dans le bon fichier.
			locationFichier = new File(pathForModel + File.separator + entityName + ".plist");
			closeLineReader();

			String[] attributeNames = null;
			String[] clientAttributeNames = new String[0];

			try {
				String ligneCourante;			
				while ((ligneCourante = readLine()) != null) {

					if (ligneCourante.indexOf("classProperties") > 0 ) {

						attributeNames = readAttributes(ligneCourante);	
						continue;
					}

					if (ligneCourante.indexOf("_clientClassPropertyNames") > 0) {
						clientAttributeNames = readAttributes(ligneCourante);
						// Stops at the client property list, so classProperties must appear
						// earlier in the file to be read.
						break;
					}
				}//while ((ligneCourante = readLine()) != null)


				/* Construction des attributs a partir des informations récuperees sur les attributs */
				for (int i = 0; i < clientAttributeNames.length; i++) {

					String name = clientAttributeNames[i];
					// si l'attribut modelise une relation, il n'est pas dans la liste des attributes
					// sauf si l'on utilise une classe cliente de l'objet considere, en cour les relations
					// dans les attributs qu'il contient
					if (contains(attributeNames, name)) {

						Attribute attribute = new Attribute(name);

						// Resets the reader so basicTypeForAttribute scans the .plist from the top
						// for each attribute. entityForAttribute then continues from wherever that
						// scan stopped.
						closeLineReader();//Fermeture, redemarrage au debut du fichier
						String basicType = basicTypeForAttribute(modelName, entityName, name);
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

			}catch (Exception e) {
				e.printStackTrace();
			}

			// For a real client class, each method found by Utilities.lookForMethods is looked up
			// by name with no parameters. Its return type fills in attributes the .plist did not
			// list.
			if (!clientClassName().equals("EOGenericRecord")) {

				try {
					Class classForLookup = Class.forName(clientClassName());	
					NSArray methodNames = Utilities.lookForMethods(classForLookup, COConstants.ACCESSORS, null, false);

					Enumeration e = methodNames.objectEnumerator();
					while (e.hasMoreElements()) {

						String name = (String)e.nextElement();					
						Method method = classForLookup.getMethod(name);
						String returnedType = method.getReturnType().getName();

						Attribute attribute = attributeWithName(name);
						// Si pas encore présent, c'est qu'il n'a jamais été trouve dans les propriétés definies. 
						if (attribute == null) {								
							attribute = new Attribute(name);
							if (!returnedType.equals(NSArray.class.getName())) {

								String basicType = basicTypeFor(returnedType);
								if (basicType != null)
									attribute.setBasicType(basicType);

								String entityForAttribute = ModelHelper.entityNameForClassName(returnedType);
								attribute.setEntityForRelation(entityForAttribute);
							}
							else {
								// A to-many getter returns NSArray, so its destination is taken
								// from the single parameter of addToX, or failing that
								// addToXRelationship. For "items" these are addToItems and
								// addToItemsRelationship.
								String methodName = "addTo" + name.substring(0, 1).toUpperCase() + name.substring(1);
								Class[] parameters = Utilities.parameterTypeForMethodWithName(classForLookup, methodName);
								if (parameters == null) {
									methodName = methodName + "Relationship";
									parameters = Utilities.parameterTypeForMethodWithName(classForLookup, methodName);
								}
								String entityForAttribute = ModelHelper.entityNameForClassName(returnedType);
								attribute.setEntityForRelation(entityForAttribute);
								if (parameters != null && parameters.length == 1) {
									entityForAttribute = ModelHelper.entityNameForClassName(parameters[0].getName());
									attribute.setEntityForRelation(entityForAttribute);
								}
							}
							//On ajoute l'attribut a la liste
							addAttributeWithName(attribute, name);
						}
						else {
							// A type already set from the .plist is replaced by the full Java name
							// of the getter's return type.
							if (attribute.basicType() != null && !attribute.basicType().equals(returnedType) ) {
								attribute.setBasicType(returnedType);

							}						
						}
					}//methodNames
				}
				catch (Exception e) {
				}
			}
		}//prepareAttributes


		private String[] readAttributes(String ligneCourante) {

			String attributs;
			int index = ligneCourante.indexOf(");");

			if (index > 0) {//sur une seule ligne
				attributs = ligneCourante.substring(ligneCourante.indexOf("(") + 1, index);
				return attributsAsArray(attributs);		
			}



			// sinon on lit ligne par ligne jusqu'a la récuperation du tableau).			
			try {
	
				NSMutableArray attributes = new NSMutableArray();


				// For a list spread over several lines, keeps the text before the first comma of
				// each trimmed line. Stops at the first line whose ");" lies past the first
				// column. These lines are consumed from the shared reader.
				while ((ligneCourante = readLine()) != null  && ((ligneCourante.indexOf(");") <= 0))) {
					ligneCourante = ligneCourante.trim();

					// recuperation du premier attribut de la ligne.
					int indexFin = ligneCourante.indexOf(",");
					if (indexFin == -1) {
						indexFin = ligneCourante.length();
					}

					if (indexFin > 0) {
						attributes.addObject(ligneCourante.substring(0, indexFin));	
					}

				}
				
				return makeStringArray(attributes);				
				
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}//readAttributes




		private boolean contains(String[] strings, String aString) {

			for (int i = 0; i < strings.length; i++) {

				if (strings[i].equals(aString)) {
					return true;
				}
			}

			return false;
		}



		/**
		 * Splits on commas and drops spaces, so "a, b ,c" gives a, b, c. An empty string gives one
		 * empty element.
		 */
		private String[] attributsAsArray(String attributs) {

			NSMutableArray result = new NSMutableArray();
			String s = "";
			for (int i = 0; i < attributs.length(); i++) {
				char partString = attributs.charAt(i);
				if (partString == ',') {
					result.addObject(s);
					s = "";				
				}
				else {
					if (partString != ' ') {
						s = s + partString;
					}
				}
			}

			// le dernier element
			result.addObject(s);

			return makeStringArray(result);
		}



		/**
		 * Maps a Java class name to the short type names used by the .plist reader.
		 * "com.webobjects.foundation.NSTimestamp" gives GregorianCalendar and "java.lang.Integer"
		 * gives Integer. A name without a dot, such as a primitive, is returned unchanged.
		 */
		private String basicTypeFor(String name) {

			int index = name.lastIndexOf(".");
			if (index <= 0) {
				return name;
			}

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



		/**
		 * Type simple d'un attribut lu dans le fichier .plist de l'entite, ou null s'il n'est pas trouve.
		 */ 
		private String basicTypeForAttribute(String modelName, String entityName, String attributeName) {

			// Se placer dans le bon fichier.
			locationFichier = new File(pathForModel + File.separator + entityName + ".plist");

			// Finds the line declaring the attribute and takes the type from the next
			// valueClassName line. An unlisted class falls back to String. A className line
			// reached first returns null, which the caller treats as a relationship.
			boolean attributeFound = false;

			try {
				String ligneCourante;

				while ((ligneCourante = readLine()) != null) {

					if (containsAttribute(ligneCourante, attributeName)) {
						attributeFound = true;
						continue;
					}
					if (attributeFound && ligneCourante.indexOf("valueClassName = ") >= 0) {
						String type = ligneCourante.substring(ligneCourante.indexOf("valueClassName = ")+1, ligneCourante.length()-1);
						if (type.indexOf("NSString") >= 0) {
							return "String";
						}
						if (type.indexOf("NSCalendarDate") >= 0) {
							return "GregorianCalendar";
						}
						if (type.indexOf("NSNumber") >= 0) {
							return "Integer";
						}
						if (type.indexOf("NSDecimalNumber") >= 0) {
							return "BigDecimal";
						}
						if (type.indexOf("Boolean") >= 0) {
							return "boolean";
						}
						// sinon
						return "String";
					}
					else if (ligneCourante.indexOf("className = ") >= 0) {		
						return null;	
					}				
				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}//basicTypeForAttribute



		/**
		 * Determine l'entite destination d'un attribut qui modelise une relation.
		 * 
		 * @param name Nom de l'attribut modelisant la relation
		 * @return L'entite destination de cet attribut ou null si inconnue.
		 */
		private String entityForAttribute(String name) {

			try {
				String ligneCourante;
				boolean relationshipFound = false;
				String nomEntiteDestination = null;

				// Keeps the last destination seen and returns it when the relationship's name line
				// follows, so each entry must list destination before name.
				while ((ligneCourante = readLine()) != null) {
					if (ligneCourante.indexOf("relationships =") >= 0) { 
						relationshipFound = true; 
						continue;
					}
					if (relationshipFound) {
						if (ligneCourante.indexOf("destination = ") >= 0) {
							ligneCourante = ligneCourante.replaceAll(" ", "");
							nomEntiteDestination = ligneCourante.substring(ligneCourante.indexOf("=") + 1, ligneCourante.indexOf(";") );					
							continue;
						}

						if (containsAttribute(ligneCourante, name)) {
							return nomEntiteDestination;
						}
					}
				}		

			}catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}//entityForAttribute




		/*
		 * Indique si la ligne declare l'attribut de ce nom.
		 */
		private boolean containsAttribute(String text, String attributeName) {

			// The prefix test alone would accept "name = codePostal" for "code". The value after
			// the line's first '=' must also equal the name exactly.
			int index = text.indexOf("name = " + attributeName);
			if (index < 0) {
				return false;
			}

			index = text.indexOf("=")+1;
			String attribute = text.substring(index, text.indexOf(";"));
			attribute = attribute.trim();
			return attribute.equals(attributeName);
		}



		private void prepareClientClassName() {

			if (!shouldLookupForClientClass) {
				return;
			}

			// Se placer dans le bon fichier.
			locationFichier = new File(pathForModel + File.separator + entityName + ".plist");
			closeLineReader();
			try {
				String ligneCourante;

				// The _javaClientClassName value replaces the class name read from index.eomodeld.
				// Reading stops at "relationships =", and the flag is cleared once any line passes
				// without a match.
				while ((ligneCourante = readLine()) != null) {

					if (ligneCourante.indexOf("_javaClientClassName") >= 0) { 
						ligneCourante = ligneCourante.replaceAll(" ", "");
						ligneCourante = ligneCourante.replaceAll("\"", "");
						String nomClasse = ligneCourante.substring(ligneCourante.indexOf("=") + 1, ligneCourante.indexOf(";") );				
						setClientClassName(nomClasse);
						return;
					}
					if (ligneCourante.indexOf("relationships =") >= 0) {
						//Certains modeles ne définissent pas de classe cliente du type org.zalmerix...
						//Il faudra que la classe se nomme comme l'entité...
						return;
					}

					shouldLookupForClientClass = false;
				}

			}catch (Exception e) {
				e.printStackTrace();
			}

		}//prepareClientClassName


	}// EntityInformation


	/**
	 * Description d'un attribut d'une entite.
	 *
	 */
	public static class Attribute {

		private String name;
		private String basicType;
		private String entityForRelation;


		public Attribute(String attributeName) {
			this.name = attributeName;
		}

		/**
		 * Nom de l'attribut
		 */
		public String name() {
			return name;
		}

		/**
		 * Type de l'attribut si c'est un type simple (String, GregorianCalendar, int, ...)
		 */
		public String basicType() {
			return basicType;
		}

		public void setBasicType(String basicType) {
			this.basicType = basicType;
		}

		/**
		 * Si c'est l'attribut d'une relation, la methode retourne le nom de l'entite correspondant
		 */
		public String entityForRelation() {
			return entityForRelation;
		}

		public void setEntityForRelation(String entityName) {
			entityForRelation = entityName;
		}

		/**
		 * Definit si c'est l'attribut d'une relation. La methode revient a verifier que
		 * entityForRelation ne retourne pas null
		 */
		public boolean isRelationship() {
			return entityForRelation != null;
		}

		public String toString() {
			return name();
		}

	}//Attribute


}//ModelHelper
