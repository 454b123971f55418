/*
 * Drives the bean wizard through the IDE object, which is built once per JVM and opened on a
 * temporary project folder. The wizard is modal, so a typed menu command opens it on a side
 * thread. Each test presses its buttons by posting action events on the AWT event queue, then
 * waits with an empty invokeAndWait round. One test instead reads the Insert menu from a separate
 * JVM. The Finish test checks the written files, their project entries, that they compile and what
 * Introspector reads from them.
 */
package symantec.itools.wizards.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

/** The JavaBean Wizard, started from its Insert menu item with the host stand-in, driven page by page. */
class BeanGeneratorTest {
    /**
     * One folder for the whole class: it is the project folder, so every generated file lands
     * here.
     */
    @TempDir
    static Path dir;
    static PVisualCafe ide;
    static VisualProject project;

    @BeforeAll
    static void startIde() throws Exception {
        System.loadLibrary("javagate");
        ide = (PVisualCafe) VisualCafe.getVisualCafe();
        if (ide == null) {
            Constructor c = PVisualCafe.class.getDeclaredConstructor();
            c.setAccessible(true);
            ide = (PVisualCafe) c.newInstance();
        }
        project = ide.openProject(dir.toFile().getPath());
        // Adds the JavaBean item to the Insert menu, which openWizard then selects by a typed
        // command.
        BeanGeneratorPlugin.initMenu();
    }

    /**
     * Runs c on the event dispatch thread and waits, then returns its result or rethrows its
     * exception; the one-element arrays carry both out of the lambda. Given a lambda that returns
     * null, it acts as a barrier and returns only after all events posted earlier have been
     * dispatched.
     */
    static <T> T onEdt(Callable<T> c) throws Exception {
        Object[] r = new Object[1];
        Exception[] e = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try { r[0] = c.call(); } catch (Exception x) { e[0] = x; }
        });
        if (e[0] != null)
            throw e[0];
        return (T) r[0];
    }

    /**
     * Polls the showing windows up to 200 times, 50 ms apart, about 10 seconds, before failing; a
     * null title accepts any window of the type.
     */
    static <T extends Window> T waitFor(Class<T> type, String title) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(w instanceof Dialog ? ((Dialog) w).getTitle() : ((Frame) w).getTitle())))
                    return (T) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + title);
    }

    /**
     * Depth-first search through nested containers for a Button with this label, or null if none
     * has it.
     */
    static Button button(Container c, String label) {
        for (Component child : c.getComponents()) {
            if (child instanceof Button && label.equals(((Button) child).getLabel()))
                return (Button) child;
            if (child instanceof Container && button((Container) child, label) != null)
                return button((Container) child, label);
        }
        return null;
    }

    static void press(BeanGenerator g, String label) throws Exception {
        // Posted with invokeLater so the test thread is not tied up if the button opens a dialog;
        // the empty round after it returns once the queue has reached the event.
        EventQueue.invokeLater(() -> g.wizard1.actionPerformed(new ActionEvent(button(g.wizard1, label), ActionEvent.ACTION_PERFORMED, label)));
        onEdt(() -> null);
    }

    static Thread typed;

    // Insert > JavaBean... as a typed command (menu <id>): the modal wizard holds the command loop.
    static BeanGenerator openWizard() throws Exception {
        // Runs on its own thread since the command only returns once the wizard closes; any
        // exception it throws is dropped.
        typed = new Thread(() -> {
            try { symantec.itools.vcafe.interaction.parse.InteractionParserTest.command("menu 12567"); } catch (Exception e) { }
        });
        typed.start();
        return waitFor(BeanGenerator.class, null);
    }

    // The IDE started with a project (JavagateMain, the host's start sequence): the internal plugin
    // has put JavaBean... into the Insert menu.
    @Test
    void insertMenuHasJavaBean() throws Exception {
        File log = File.createTempFile("javagate", ".log", dir.toFile());
        // A second JVM with this one's classpath and library path runs the program's start
        // sequence on the project; stdout and stderr both go to the log.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Djava.library.path=" + System.getProperty("java.library.path"), "-Dvcafe.project=" + dir,
            "-cp", System.getProperty("java.class.path"), "JavagateMain").redirectErrorStream(true).redirectOutput(log).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write("menus\nquit\n".getBytes());
        }
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        String out = Files.readString(log.toPath());
        // (?s) lets .* span lines; the line Insert must be followed by an indented item line such
        // as "  12 JavaBean...".
        assertTrue(out.matches("(?s).*\nInsert\n  \\d+ JavaBean\\.\\.\\.\n.*"), out);
    }

    // Name, package, a lightweight singular bean and one bound int property, then Finish:
    // <Name>.java and <Name>BeanInfo.java in the package's folder, in the project, and they compile.
    @Test
    void finishWritesBeanAndBeanInfo() throws Exception {
        BeanGenerator g = openWizard();
        press(g, "Next >");
        onEdt(() -> { g.tfBeanName.setText("Gauge"); g.tfPackageName.setText("demo.gauges"); return null; });
        press(g, "Next >");                                  // type: singular
        press(g, "Next >");                                  // weight: lightweight
        press(g, "Next >");                                  // methods of java.awt.Component
        press(g, "Next >");
        assertTrue(g.pnlProperties.isVisible());
        // Posted because the Add Property dialog it opens is modal; the test thread then waits for
        // that dialog by its title.
        EventQueue.invokeLater(() -> g.bAddProperty.dispatchEvent(new ActionEvent(g.bAddProperty, ActionEvent.ACTION_PERFORMED, "")));
        BeanGeneratorAddEditProperty add = waitFor(BeanGeneratorAddEditProperty.class, "Add Property");
        onEdt(() -> {
            add.tfPropertyName.setText("level");
            add.cbPropertyType.setText("int");
            add.cbBound.setSelected(true);
            add.bOkay_Action(null);
            return null;
        });
        press(g, "Finish");
        // Finish disposes of the wizard, after which the typed menu command can return on its
        // thread.
        assertFalse(g.isDisplayable());
        typed.join(10000);
        assertFalse(typed.isAlive());   // the typed commands go on

        File pkg = new File(dir.toFile(), "demo/gauges");
        File bean = new File(pkg, "Gauge.java"), info = new File(pkg, "GaugeBeanInfo.java");
        assertTrue(bean.isFile() && info.isFile());
        int found = 0;
        // Canonical files are compared so that two spellings of one path match; each generated
        // file must be in the project once, a count of 2.
        for (ProjectFile pf : ((PVisualProject) project).getProjectFiles())
            if (pf.getFile().getCanonicalFile().equals(bean.getCanonicalFile()) || pf.getFile().getCanonicalFile().equals(info.getCanonicalFile()))
                found++;
        assertEquals(2, found);

        File out = Files.createTempDirectory(dir, "classes").toFile();
        // The system Java compiler returns 0 only when both sources compile.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", out.getPath(),
            "-cp", System.getProperty("java.class.path"), bean.getPath(), info.getPath()));
        // The test's loader is the parent, so Component here is the same class the test checks
        // against.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { out.toURI().toURL() }, getClass().getClassLoader())) {
            Class c = loader.loadClass("demo.gauges.Gauge");
            assertTrue(Component.class.isAssignableFrom(c));
            PropertyDescriptor level = null;
            // Introspector looks for a class named GaugeBeanInfo beside Gauge, so this also checks
            // the generated BeanInfo.
            for (PropertyDescriptor pd : Introspector.getBeanInfo(c).getPropertyDescriptors())
                if (pd.getName().equals("level"))
                    level = pd;
            assertEquals(int.class, level.getPropertyType());
            assertTrue(level.isBound());
        }
    }

    // A bean name that cannot start a Java identifier is refused on Next with an error; the page stays.
    @Test
    void badBeanNameStaysOnItsPage() throws Exception {
        BeanGenerator g = openWizard();
        press(g, "Next >");
        onEdt(() -> { g.tfBeanName.setText("1Gauge"); return null; });
        // Posted without the barrier round; the error dialog it opens is then found by its title
        // and disposed of.
        EventQueue.invokeLater(() -> g.wizard1.actionPerformed(new ActionEvent(button(g.wizard1, "Next >"), ActionEvent.ACTION_PERFORMED, "")));
        Dialog error = waitFor(Dialog.class, "Bean Names");
        onEdt(() -> { error.dispose(); return null; });
        // Lets the handler finish after the error dialog closes, before the page is checked.
        onEdt(() -> null);
        assertTrue(g.pnlNamePackage.isVisible());
        onEdt(() -> { g.wizard1.doCancel(); return null; });
        assertFalse(g.isDisplayable());
    }

    // So is a package name that cannot start a Java identifier.
    @Test
    void badPackageNameStaysOnItsPage() throws Exception {
        BeanGenerator g = openWizard();
        press(g, "Next >");
        onEdt(() -> { g.tfBeanName.setText("Gauge"); g.tfPackageName.setText("9gauges"); return null; });
        EventQueue.invokeLater(() -> g.wizard1.actionPerformed(new ActionEvent(button(g.wizard1, "Next >"), ActionEvent.ACTION_PERFORMED, "")));
        Dialog error = waitFor(Dialog.class, "Package Names");
        onEdt(() -> { error.dispose(); return null; });
        onEdt(() -> null);
        assertTrue(g.pnlNamePackage.isVisible());
        onEdt(() -> { g.wizard1.doCancel(); return null; });
        assertFalse(g.isDisplayable());
    }
}
