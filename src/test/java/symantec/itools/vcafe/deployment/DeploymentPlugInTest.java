package symantec.itools.vcafe.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 * Deploy and Auto JAR as the IDE runs the plug-in views (setParentFrame, getPlugInUI,
 * setVisible(true)) on a project of the host stand-in: a bean with an inner class, its
 * BeanInfo and a resource.
 * The project is rebuilt, its entries calculated, the manifest generated and the archive
 * made in a temp folder, then written to a folder or sent to an FTP server on 127.0.0.1.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class DeploymentPlugInTest
{
	static PVisualCafe ide;

	/**
	 * An instance field, so every test gets a fresh folder and project.
	 */
	@TempDir
	Path dir;

	List<String> dialogs = new ArrayList<>();

	@BeforeAll
	static void startIde() throws Exception
	{
		System.loadLibrary("javagate");
		ide = (PVisualCafe)VisualCafe.getVisualCafe();
		if (ide == null) {
			Constructor c = PVisualCafe.class.getDeclaredConstructor();
			c.setAccessible(true);
			ide = (PVisualCafe)c.newInstance();
		}
	}

	// J1: a JAR in a new local folder holding the project's classes and resources with
	// the generated manifest, made while the program it runs still runs; the temp folder
	// is gone afterwards.
	@Test
	void deployJar() throws Exception
	{
		PVisualProject vp = project();
		ProjectOptionsAttribute opts = new ProjectOptionsAttribute(vp);
		Path out = dir.resolve("out");
		opts.setDirectoryName(out.toString() + File.separator);
		opts.setFileName("p.jar");
		// The plugins read their options from the Settings persistent attribute, so they are
		// stored there before each run.
		vp.getAttributes().setPersistentAttributeValue(ProjectOptionsAttribute.class, "Settings", opts);

		run(new DeploymentPlugIn());
		// No message box shown means no error was reported.
		assertEquals(List.of(), dialogs);
		assertEquals("Deployment successful", vcafehost.Ide.message);
		try (JarFile jar = new JarFile(out.resolve("p.jar").toFile())) {
			// Sorted, so the manifest's upper-case META-INF comes before demo. The inner class
			// Gauge$Needle must be included.
			assertEquals(List.of("META-INF/MANIFEST.MF", "demo/Gauge$Needle.class", "demo/Gauge.class",
				"demo/GaugeBeanInfo.class", "demo/gauge.properties"), names(jar));
			assertEquals("True", jar.getManifest().getAttributes("demo/Gauge.class").getValue("Java-Bean"));
			java.util.jar.Attributes info = jar.getManifest().getAttributes("demo/GaugeBeanInfo.class");
			// The BeanInfo is marked design-time-only and is not listed as a bean.
			assertEquals("True", info.getValue("Design-Time-Only"));
			assertEquals(null, info.getValue("Java-Bean"));
		}
		// The deployment's temp folder inside the project must be gone.
		assertFalse(Files.exists(dir.resolve("p/~~VCafe~deployment~tmp")));
	}

	// J2: Auto JAR makes <project>.jar in the project's output folder whatever the type
	// set, and the options are back as they were.
	@Test
	void autoJar() throws Exception
	{
		PVisualProject vp = project();
		ProjectOptionsAttribute opts = new ProjectOptionsAttribute(vp);
		// Auto JAR must make a JAR anyway and leave this ZIP setting unchanged, as checked below.
		opts.setType("ZIP");
		vp.getAttributes().setPersistentAttributeValue(ProjectOptionsAttribute.class, "Settings", opts);

		run(new AutoJARPlugIn());
		assertEquals(List.of(), dialogs);
		assertEquals("AutoJAR successful", vcafehost.Ide.message);
		try (JarFile jar = new JarFile(dir.resolve("p/p.jar").toFile())) {
			assertTrue(names(jar).contains("demo/Gauge.class"));
		}
		assertEquals("ZIP", ((ProjectOptionsAttribute)vp.getAttributes().getPersistentAttributeValue(ProjectOptionsAttribute.class, "Settings")).getType());
	}

	// J7 through J1: the archive sent to an FTP server on 127.0.0.1; a wrong
	// password is reported as the login error.
	@Test
	void deployByFtp() throws Exception
	{
		Path home = Files.createDirectories(dir.resolve("home"));
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port. The real port is read back for the options.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("deploy");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		// Write permission lets the upload store the file.
		user.setAuthorities(List.of(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		FtpServer server = factory.createServer();
		server.start();
		try {
			PVisualProject vp = project();
			ProjectOptionsAttribute opts = new ProjectOptionsAttribute(vp);
			opts.setProtocol("ftp://");
			opts.setHost("127.0.0.1");
			opts.setPort(String.valueOf(((DefaultFtpServer)server).getListener("default").getPort()));
			opts.setUserID("deploy");
			opts.setPassword("secret");
			// ~ is the user's home, so the JAR lands in home/site.
			opts.setDirectoryName("~/site/");
			opts.setFileName("p.jar");
			vp.getAttributes().setPersistentAttributeValue(ProjectOptionsAttribute.class, "Settings", opts);

			run(new DeploymentPlugIn());
			assertEquals(List.of(), dialogs);
			assertEquals("Deployment successful", vcafehost.Ide.message);
			try (JarFile jar = new JarFile(home.resolve("site/p.jar").toFile())) {
				assertTrue(names(jar).contains("demo/Gauge.class"));
			}

			opts.setPassword("wrong");
			vp.getAttributes().setPersistentAttributeValue(ProjectOptionsAttribute.class, "Settings", opts);
			run(new DeploymentPlugIn());
			assertEquals(List.of("Invalid Userid/Password for 127.0.0.1"), dialogs);
			assertEquals("Deployment Failed", vcafehost.Ide.message);

			// a user who may not write: the upload fails and so does the deployment
			user.setAuthorities(List.of());
			users.save(user);
			opts.setPassword("secret");
			opts.setFileName("q.jar");
			vp.getAttributes().setPersistentAttributeValue(ProjectOptionsAttribute.class, "Settings", opts);
			run(new DeploymentPlugIn());
			assertEquals("Deployment Failed", vcafehost.Ide.message);
		} finally {
			// Stopped in finally so the listener is closed even when an assertion fails.
			server.stop();
		}
	}

	// The interaction wizard's method list (ActionMaker.getMethod): a system class of the
	// project, java.awt.Label, gives its public methods by reflection to a project class.
	@Test
	void systemClassMethodsAreAccessible() throws Exception
	{
		PVisualProject vp = project();
		// The project is built first so its class objects can be looked up.
		assertTrue(vp.getBuildManager().rebuildAll(true));
		List<String> names = new ArrayList<>();
		for (com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod m : vp.getDTClassObject("java.awt.Label")
				.getAccessibleMethods(vp.getDTClassObject("demo.Gauge"), false))
			names.add(m.getName());
		assertTrue(names.contains("setText"), names.toString());
	}

	/**
	 * Every call opens the same p folder and writes the bean, its BeanInfo and a resource into it.
	 */
	PVisualProject project() throws Exception
	{
		Path folder = Files.createDirectories(dir.resolve("p"));
		PVisualProject vp = (PVisualProject)ide.openProject(folder.toString());
		// main waits on System.in, so the program keeps running while the archive is made.
		add(vp, "demo/Gauge.java", "package demo;\npublic class Gauge extends java.awt.Canvas {\n  public Gauge() {}\n  static class Needle {}\n  public static void main(String[] a) throws Exception { System.in.read(); }\n}\n");
		add(vp, "demo/gauge.properties", "max=100\n");
		add(vp, "demo/GaugeBeanInfo.java", "package demo;\npublic class GaugeBeanInfo extends java.beans.SimpleBeanInfo {}\n");
		return vp;
	}

	void add(PVisualProject vp, String name, String text) throws Exception
	{
		Path f = dir.resolve("p").resolve(name);
		Files.createDirectories(f.getParent());
		Files.writeString(f, text);
		vp.addFile(f.toString(), 1, false);
	}

	// The host's calls; a message box the deployment shows is noted and closed.
	void run(Deployer plugIn) throws Exception
	{
		// The outcome of the previous run is cleared so assertions see only this one.
		dialogs.clear();
		vcafehost.Ide.message = "";
		DeploymentPlugIn view = plugIn instanceof DeploymentPlugIn ? (DeploymentPlugIn)plugIn : null;
		DeploymentPlugInUI ui;
		if (view != null) {
			// Same order as the IDE: parent frame, then the UI, then setVisible, which starts the
			// work.
			view.setParentFrame(new Frame());
			ui = (DeploymentPlugInUI)view.getPlugInUI();
			view.setVisible(true);
		} else {
			AutoJARPlugIn auto = (AutoJARPlugIn)plugIn;
			auto.setParentFrame(new Frame());
			ui = (DeploymentPlugInUI)auto.getPlugInUI();
			auto.setVisible(true);
		}
		// Until the UI reports finished, every 50 ms each showing dialog has its label text noted
		// and is then disposed, so the deployment is not held by a modal box.
		while (!ui.finished) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog) {
					labels(((JDialog)w).getContentPane());
					w.dispose();
				}
		}
	}

	/**
	 * Collects label text from every nested container.
	 */
	void labels(Container c)
	{
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof JLabel && ((JLabel)k).getText() != null)
				dialogs.add(((JLabel)k).getText());
			if (k instanceof Container)
				labels((Container)k);
		}
	}

	static List<String> names(JarFile jar)
	{
		List<String> names = new ArrayList<>();
		for (java.util.jar.JarEntry e : Collections.list(jar.entries()))
			names.add(e.getName());
		// Sorted because entry order follows the order the archive was written in.
		Collections.sort(names);
		return names;
	}
}
