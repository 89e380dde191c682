package org.zalmerix.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Plays the NetBeans GUI builder's part for the tests, and gives ModelHelper its project folder. */
final class Ide {

	private static File project;

	/**
	 * ModelHelper reads the models of the first project it finds (user.dir) and keeps them, so every
	 * test that needs a model calls this first: a temporary project holding a copy of the example's
	 * Sample.eomodeld, whose nbproject/project.properties names the framework model Shop.
	 */
	static synchronized void useSampleModel() throws Exception {
		if (project != null)
			return;
		project = Files.createTempDirectory("project").toFile();
		Path copy = Files.createDirectories(project.toPath().resolve("Resources/Sample.eomodeld"));
		try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("../example/Resources/Sample.eomodeld"))) {
			for (Path file : files)
				Files.copy(file, copy.resolve(file.getFileName()));
		}
		File framework = new File(Ide.class.getResource("/Shop.framework").toURI());
		Path properties = Files.createDirectories(project.toPath().resolve("nbproject")).resolve("project.properties");
		Files.write(properties, ("file.reference.Shop.framework=" + framework + "/Resources/Java\n").getBytes());
		String dir = System.getProperty("user.dir");
		System.setProperty("user.dir", project.getPath());
		try {
			ModelHelper.entityInfoForEntityNamed("Person");
		}
		finally {
			System.setProperty("user.dir", dir);
		}
	}

	/**
	 * The editor of the bean's property as the property sheet makes it: from the BeanInfo, with the
	 * bean as source, then given the property's value when it differs from the editor's.
	 */
	static PropertyEditor editor(Object bean, String property) throws Exception {
		for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
			if (descriptor.getName().equals(property)) {
				PropertyEditor editor = descriptor.createPropertyEditor(bean);
				Object value = descriptor.getReadMethod().invoke(bean);
				if (!Objects.deepEquals(value, editor.getValue()))
					editor.setValue(value);
				return editor;
			}
		}
		throw new AssertionError("no property " + property);
	}

	static String[] tags(Object bean, String property) throws Exception {
		return editor(bean, property).getTags();
	}

	/** The components of that type under root, in the order they were added. */
	static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component child : ((Container) root).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	static AbstractButton button(Component root, String text) {
		for (AbstractButton button : all(root, AbstractButton.class))
			if (text.equals(button.getText()))
				return button;
		throw new AssertionError("no button " + text);
	}

	/** The showing window of that type, waited for while a modal dialog opens. */
	static <T extends Window> T showing(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing())
					return type.cast(window);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	interface Step {
		void run() throws Exception;
	}

	/** Runs on the event thread, as the IDE does, and rethrows what failed there. */
	static void edt(Step step) throws Exception {
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			}
			catch (Throwable e) {
				failure[0] = e;
			}
		});
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw (Exception) failure[0];
	}
}
