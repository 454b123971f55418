/*
 * Exercises the bean helper classes as the IDE host drives them, against a jar built once in
 * environment: two beans compiled from source, a form class, and a serialized MyBean prototype,
 * with the two beans and the prototype marked Java-Bean in the manifest. Some tests go through
 * InteractionParserTest.command, which issues typed IDE commands against a project opened on the
 * sample form. Others call ConvertToVPO, BackrunObjectCreator and HostGraphics directly. The
 * nested Gauge with its BeanInfo, editor and customizer, plus RedBox and OwnButtons, are fixtures
 * from the test class path. The PVisualCafe instance, the temporary folder, the jar and whatever
 * the commands add to the IDE are shared by all tests.
 */
package symantec.itools.vcafe.beanhelp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.BeanDescriptor;
import java.beans.Customizer;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.beans.SimpleBeanInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JButton;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanretro.itools.vcafe.beans.CustomOverride;
import com.lanretro.itools.vcafe.beans.CustomOverrideListener;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.interaction.parse.InteractionParserTest;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.PVisualProperty;

// The bean helpers' jobs as the IDE host calls them: the component library
// (jar cache, introspection of a jar), form objects (a live object), the
// customizer through the typed commands; the static services, the component
// tree of a form.
class HostBeanJobsTest {
    static PVisualCafe ide;
    static File dir, jar;

    @BeforeAll
    static void environment() throws Exception {
        System.loadLibrary("javagate");
        ide = (PVisualCafe) VisualCafe.getVisualCafe();
        if (ide == null) {
            Constructor c = PVisualCafe.class.getDeclaredConstructor();
            c.setAccessible(true);
            ide = (PVisualCafe) c.newInstance();
        }
        // a jar with two beans and a form, none of them on the class path
        dir = Files.createTempDirectory("beans").toFile();
        File src = new File(dir, "demo");
        src.mkdir();
        // MyBean has a count property and add/remove ActionListener methods, which introspection
        // reports as its property and its event set.
        write(src, "MyBean", "public class MyBean implements java.io.Serializable {"
            + " int count; public int getCount() { return count; } public void setCount(int c) { count = c; }"
            + " public void addActionListener(java.awt.event.ActionListener l) {}"
            + " public void removeActionListener(java.awt.event.ActionListener l) {} }");
        // BrokenBean has the same property as MyBean and no events; the tests expect it to give no
        // class info and to stay out of the library.
        write(src, "BrokenBean", "public class BrokenBean {"
            + " int count; public int getCount() { return count; } public void setCount(int c) { count = c; } }");
        // In createComponents, MyFrame builds a panel holding a label, a button, and a menu bar
        // with one menu and one item. getMembers pairs each of these with its field name.
        // getComponentTree below calls both methods by name.
        write(src, "MyFrame", "import java.awt.*; import java.util.Vector; import symantec.itools.vcafe.beanhelp.BackRunMemberInfo;"
            + " public class MyFrame extends Frame { Panel panel1; Label label1; Button okButton;"
            + " MenuBar mainMenuBar; Menu fileMenu; MenuItem exitItem;"
            + " public void createComponents() { panel1 = new Panel(); label1 = new Label(\"Hi\"); panel1.add(label1); add(panel1);"
            + "  okButton = new Button(\"OK\"); add(okButton); mainMenuBar = new MenuBar(); fileMenu = new Menu(\"File\");"
            + "  exitItem = new MenuItem(\"Exit\"); fileMenu.add(exitItem); mainMenuBar.add(fileMenu); setMenuBar(mainMenuBar); }"
            + " public Vector getMembers() { Vector v = new Vector(); v.addElement(new BackRunMemberInfo(panel1, \"panel1\"));"
            + "  v.addElement(new BackRunMemberInfo(label1, \"label1\")); v.addElement(new BackRunMemberInfo(okButton, \"okButton\"));"
            + "  v.addElement(new BackRunMemberInfo(mainMenuBar, \"mainMenuBar\")); v.addElement(new BackRunMemberInfo(fileMenu, \"fileMenu\"));"
            + "  v.addElement(new BackRunMemberInfo(exitItem, \"exitItem\")); return v; } }");
        // Compiled against the test class path because MyFrame refers to BackRunMemberInfo. With
        // no -d, the class files land beside their sources in dir/demo, which is not on the class
        // path.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", System.getProperty("java.class.path"),
            new File(src, "MyBean.java").getPath(), new File(src, "BrokenBean.java").getPath(), new File(src, "MyFrame.java").getPath()));
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Proto.ser is marked as a bean too, giving the three bean entries counted in
        // jarBeansIntrospected; MyFrame is not marked.
        for (String bean : new String[] { "MyBean.class", "BrokenBean.class", "Proto.ser" }) {
            Attributes a = new Attributes();
            a.putValue("Java-Bean", "True");
            mf.getEntries().put("demo/" + bean, a);
        }
        jar = new File(dir, "demo.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf);
        for (String cls : new String[] { "MyBean", "BrokenBean", "MyFrame" }) {
            out.putNextEntry(new JarEntry("demo/" + cls + ".class"));
            out.write(Files.readAllBytes(new File(src, cls + ".class").toPath()));
        }
        // a prototype: a MyBean with count 3, serialized
        Class my = new java.net.URLClassLoader(new java.net.URL[] { dir.toURI().toURL() }).loadClass("demo.MyBean");
        Object proto = my.getDeclaredConstructor().newInstance();
        my.getMethod("setCount", int.class).invoke(proto, 3);
        out.putNextEntry(new JarEntry("demo/Proto.ser"));
        new java.io.ObjectOutputStream(out).writeObject(proto);
        out.close();
    }

    /**
     * Every source is put in the demo package, matching the demo folder it is written to.
     */
    static void write(File src, String name, String body) throws Exception {
        Files.write(new File(src, name + ".java").toPath(), ("package demo; " + body).getBytes());
    }

    /**
     * Scans a flat array of fixed-size groups for the one whose first slot equals first, stepping
     * by size, and returns that group's start index or -1. With size 10 and a match in the third
     * group, it returns 20.
     */
    static int find(Object[] groups, int size, String first) {
        for (int i = 0; i < groups.length; i += size)
            if (first.equals(groups[i]))
                return i;
        return -1;
    }

    static PVisualProject project() throws Exception {
        // Each call opens the sample form as a project; Frame1 in the commands below names an
        // object of that project.
        return (PVisualProject) ide.openProject(InteractionParserTest.sampleForm().toString());
    }

    // The last of the project's form objects of that class.
    static VisualObject find(PVisualProject vp, String cls) {
        // Returns null when no object of that class exists.
        VisualObject found = null;
        for (VisualObject vo : vp.getObjectLibrary().getObjects())
            if (vo.getClassName().equals(cls))
                found = vo;
        return found;
    }

    // J5/J1 through Insert > Component into Library (typed command library):
    // the jar's beans (less the broken one) join the component library, its
    // classes pushed into the library's loader; a missing jar adds nothing.
    @Test
    void libraryTakesTheJarsBeans() throws Exception {
        // The count is taken first, so the assertions hold whatever earlier tests added to the
        // shared library.
        int before = ide.getComponentLibrary().getObjects().length;
        InteractionParserTest.command("library " + new File(dir, "nosuch.jar"));
        assertEquals(before, ide.getComponentLibrary().getObjects().length);
        InteractionParserTest.command("library " + jar);
        VisualObject[] all = ide.getComponentLibrary().getObjects();
        assertEquals(before + 2, all.length);   // MyBean and its prototype
        assertEquals("demo.MyBean", all[before].getClassName());
        // The bean class's defining loader is vcafehost.Ide.library itself, not a parent, so the
        // jar's classes were put into that loader.
        assertSame(vcafehost.Ide.library, Class.forName("demo.MyBean", false, vcafehost.Ide.library).getClassLoader());
    }

    // J1: a jar's beans introspected; the bean whose modifier names a missing
    // editor class gives no info, the others are untouched; a prototype is
    // introspected through the object it holds.
    @Test
    void jarBeansIntrospected() throws Exception {
        ConvertToVPO vpo = new ConvertToVPO(jar.getPath(), SimpleClassLoader.createNewLoader("t", ""));
        assertEquals(3, vpo.getNumVPO());
        int my = -1, broken = -1, proto = -1;
        // The three entries are not assumed to come in any order; each index is told apart by its
        // info: null for the broken bean, the name Proto for the prototype.
        for (int i = 0; i < 3; i++) {
            String[] info = vpo.getClassInfo(i);
            if (info == null) broken = i;
            else if (info[1].equals("Proto")) proto = i;
            else my = i;
        }
        String[] info = vpo.getClassInfo(my);
        assertEquals(ConvertToVPO.InfoCount, info.length);
        assertEquals("demo.MyBean", info[0]);
        assertEquals("MyBean", info[1]);
        assertEquals("demo", info[2]);              // folder: the jar's name
        assertEquals("defaultBase;serializable;", info[6]);
        Object[] props = vpo.getProperties(my);
        // props holds PropertyCount slots per property; per these assertions, offsets 3, 4 and 7
        // from the group's start hold its type, its default value as text, and its getter name.
        int count = find(props, ConvertToVPO.PropertyCount, "count");
        assertEquals("int", props[count + 3]);
        assertEquals("0", props[count + 4]);
        assertEquals("getCount", props[count + 7]);
        Vector events = vpo.getEvents(my);
        // The event vector lists the listener method first and the add method at index 4.
        assertEquals("actionPerformed", events.elementAt(0));
        assertEquals("addActionListener", events.elementAt(4));
        assertNull(vpo.getImageBits_COLOR_16x16(my));   // no icon: the IDE's own

        assertNull(vpo.getClassInfo(broken));
        assertNull(vpo.getProperties(broken));

        info = vpo.getClassInfo(proto);
        assertEquals("demo.MyBean", info[0]);
        // The prototype reports the class of the object it holds, and its flags end with
        // isFromPrototype; the message shows the flags if it fails.
        assertTrue(info[6].endsWith("isFromPrototype;"), info[6]);
    }

    // J1 on a live object, as form objects are made (typed command insert):
    // JButton's alignment tagged through its modifier, its connections; the
    // editor a bean's BeanInfo names.
    @Test
    void formObjectsComeThroughBeanInfoAndModifiers() throws Exception {
        PVisualProject vp = project();
        // Both objects are inserted into Frame1 of a freshly opened project, so find returns the
        // new ones.
        InteractionParserTest.command("insert javax.swing.JButton Frame1");
        InteractionParserTest.command("insert " + Gauge.class.getName() + " Frame1");
        PVisualObject button = (PVisualObject) find(vp, "javax.swing.JButton");
        VisualProperty align = button.findProperty("ipnhorizontalAlignment");
        assertEquals("CENTER", align.getValueString());
        assertEquals(Arrays.asList("LEFT", "CENTER", "RIGHT"), Arrays.asList(align.getEnum(0), align.getEnum(1), align.getEnum(2)));
        assertTrue(button.getConnection("%name%.doClick();").isInput());
        // Introspector finds GaugeBeanInfo by adding the BeanInfo suffix to Gauge's binary name,
        // HostBeanJobsTest$Gauge, and that BeanInfo gives the level property LevelEditor.
        assertEquals(LevelEditor.class.getName(), ((PVisualProperty) find(vp, Gauge.class.getName()).findProperty("ipnlevel")).getPropertyEditorName());
    }

    /**
     * Fills a fixed 100 by 100 square from the origin, so the clip alone decides which pixels turn
     * red.
     */
    public static class RedBox extends PropertyEditorSupport {
        public boolean isPaintable() { return true; }
        public void paintValue(Graphics g, Rectangle box) { g.fillRect(0, 0, 100, 100); }
    }

    /**
     * Keeps whichever listener is registered, so it can be compared with the handler ConvertToVPO
     * returns.
     */
    public static class OwnButtons extends Panel implements CustomOverride {
        CustomOverrideListener listener;
        public void addCustomOverrideListener(CustomOverrideListener l) { listener = l; }
    }

    // J2: values to bytes and back through a loader; sizes; an editor's value
    // painted, clipped, in the given colour on the surface the host attached;
    // the OK/Cancel handler of a customizer with its own buttons.
    @Test
    void staticServices() throws Exception {
        SimpleClassLoader loader = SimpleClassLoader.createNewLoader("t", "");
        // Point is serializable, so it comes back equal; a plain Object is not, and objectToStream
        // returns null.
        assertEquals(new Point(1, 2), ConvertToVPO.streamToObject(ConvertToVPO.objectToStream(new Point(1, 2)), loader));
        assertNull(ConvertToVPO.objectToStream(new Object()));
        // Given the jar path, createObject and findClass load from the jar and give the same
        // Class. Given a loader without the class, both return null.
        Object bean = ConvertToVPO.createObject("demo.MyBean", jar.getPath());
        assertEquals("demo.MyBean", bean.getClass().getName());
        assertSame(bean.getClass(), ConvertToVPO.findClass("demo.MyBean", jar.getPath()));
        assertNull(ConvertToVPO.createObject("demo.NoSuchBean", loader));
        assertNull(ConvertToVPO.findClass("demo.NoSuchBean", loader));

        JButton ok = new JButton("OK");
        int[] size = ConvertToVPO.findSize(ok);
        assertEquals(ok.getPreferredSize().width, size[0]);
        assertEquals(ok.getPreferredSize().height, size[1]);

        BufferedImage surface = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        // Surface id 7 is attached only for this paint and detached in finally; id 8 below has
        // nothing attached, and the call returns without painting or failing.
        HostGraphics.attach(7, surface.createGraphics());
        try {
            // The box starts at 10,10 and is 20 by 20. Pixel 15,15 lies inside and turns red,
            // while 5,5 lies outside the clip and stays black, as a new RGB image starts.
            ConvertToVPO.paintValueHelper(new RedBox(), 7, 10, 10, 20, 20, 0xFF0000, 12);
        } finally {
            HostGraphics.detach(7);
        }
        assertEquals(0xFF0000, surface.getRGB(15, 15) & 0xFFFFFF);
        assertEquals(0, surface.getRGB(5, 5) & 0xFFFFFF);
        ConvertToVPO.paintValueHelper(new RedBox(), 8, 0, 0, 40, 40, 0xFF0000, 12);   // no surface: nothing

        OwnButtons own = new OwnButtons();
        // For a component that implements CustomOverride, a SymCustomOverride is registered as its
        // listener and returned; a plain Panel gets null.
        Object handler = ConvertToVPO.CustomOverride(own);
        assertTrue(handler instanceof SymCustomOverride);
        assertSame(handler, own.listener);
        assertNull(ConvertToVPO.CustomOverride(new Panel()));
    }

    // J4: the component tree of a form loaded from the jar: 7 entries an
    // object, levels by nesting, the frame's menu bar flagged as main bar.
    @Test
    void componentTreeOfAForm() throws Throwable {
        SimpleClassLoader loader = SimpleClassLoader.createNewLoader("t", "");
        loader.loadJar(jar.getPath());
        // Each object takes 7 slots: index 1 holds its nesting level, index 2 its member name, and
        // for the frame, which comes first with an empty name, index 3 a class chain string.
        Object[] tree = new BackrunObjectCreator().getComponentTree("demo.MyFrame", "createComponents", "getMembers", loader);
        assertEquals(7 * 7, tree.length);
        String[] names = new String[7];
        int[] levels = new int[7];
        for (int i = 0; i < 7; i++) {
            levels[i] = ((Integer) tree[i * 7 + 1]).intValue();
            names[i] = (String) tree[i * 7 + 2];
        }
        assertEquals(Arrays.asList("", "panel1", "label1", "okButton", "mainMenuBar", "fileMenu", "exitItem"), Arrays.asList(names));
        // Frame 1, panel 2, label inside the panel 3, button 2, menu bar 2, menu 3, item 4: the
        // menu chain nests under the bar the way the label nests under the panel.
        assertArrayEquals(new int[] { 1, 2, 3, 2, 2, 3, 4 }, levels);
        assertTrue(((String) tree[3]).startsWith("demo.MyFrame;java.awt.Frame;"));
        // Index 4 * 7 + 4 = 32 is slot 4 of the fifth object, mainMenuBar, which holds 1.
        assertEquals(Integer.valueOf(1), tree[4 * 7 + 4]);
        // An unknown form class yields null rather than an exception.
        assertNull(new BackrunObjectCreator().getComponentTree("demo.NoSuchForm", "createComponents", "getMembers", loader));
    }

    public static class Gauge extends Canvas {
        int level;
        public int getLevel() { return level; }
        public void setLevel(int l) { level = l; }
    }
    public static class GaugeBeanInfo extends SimpleBeanInfo {
        /**
         * Names GaugeCustomizer as the customizer, and gives level the LevelEditor, whose tags are
         * 0, 5 and 9.
         */
        public BeanDescriptor getBeanDescriptor() { return new BeanDescriptor(Gauge.class, GaugeCustomizer.class); }
        public PropertyDescriptor[] getPropertyDescriptors() {
            try {
                PropertyDescriptor level = new PropertyDescriptor("level", Gauge.class);
                level.setPropertyEditorClass(LevelEditor.class);
                return new PropertyDescriptor[] { level };
            } catch (IntrospectionException e) { return null; }
        }
    }
    public static class LevelEditor extends PropertyEditorSupport {
        public String[] getTags() { return new String[] { "0", "5", "9" }; }
        public void setAsText(String s) { setValue(Integer.valueOf(s)); }
    }
    public static class GaugeCustomizer extends Panel implements Customizer {
        /**
         * Setting level to 9 makes the customized bean differ from a fresh Gauge at 0, so reading
         * 9 after ok shows that the object took the bean's values.
         */
        public void setObject(Object bean) { ((Gauge) bean).setLevel(9); }
    }

    // J6 through the typed command customize: the customizer's dialog, OK
    // sets the object's properties to the customized bean's; an object
    // without a customizer opens none.
    @Test
    void customizeOkSetsTheObjectsProperties() throws Exception {
        PVisualProject vp = project();
        InteractionParserTest.command("insert " + Gauge.class.getName() + " Frame1");
        VisualObject gauge = find(vp, Gauge.class.getName());
        assertEquals("0", gauge.findProperty("ipnlevel").getValueString());
        InteractionParserTest.command("customize " + gauge.getName());
        // The dialog is found among all frames by being visible and by its title, Customize
        // followed by the object's name.
        Frame dialog = null;
        for (Frame f : Frame.getFrames())
            if (f.isVisible() && f.getTitle().equals("Customize " + gauge.getName()))
                dialog = f;
        assertNotNull(dialog);
        InteractionParserTest.command("ok");
        assertFalse(dialog.isVisible());
        assertEquals("9", gauge.findProperty("ipnlevel").getValueString());
        // button1 has no customizer, so no visible frame whose title starts with Customize may
        // appear.
        InteractionParserTest.command("customize button1");
        for (Frame f : Frame.getFrames())
            assertFalse(f.isVisible() && f.getTitle().startsWith("Customize"));
    }

    // J8 as an object is put into another (typed command insert): a menu
    // bar dropped on a JFrame becomes its menu bar; on an AWT Frame it may not go.
    @Test
    void menuBarDroppedOnAJFrameBecomesItsMenuBar() throws Exception {
        PVisualProject vp = project();
        // The JFrame is made by class name, added at top level with null arguments, and then named
        // in the insert command by the name it was given.
        VisualObject frame = ide.createVisualObjectByName("javax.swing.JFrame");
        vp.getObjectLibrary().addObject(frame, null, null);
        InteractionParserTest.command("insert javax.swing.JMenuBar " + frame.getName());
        // The inserted menu bar becomes the value of the frame's JMenuBar property and a child of
        // that frame.
        VisualObject bar = ((PVisualProperty) frame.findProperty("ipnJMenuBar")).getReferencedVisualObject();
        assertEquals("javax.swing.JMenuBar", bar.getClassName());
        assertSame(frame, bar.getParent());
        // Inserting a menu bar into the AWT Frame1 adds no second JMenuBar, so find still returns
        // the first.
        InteractionParserTest.command("insert javax.swing.JMenuBar Frame1");
        assertSame(bar, find(vp, "javax.swing.JMenuBar"));
    }

    @Test
    void storedArrayValueReadsBack() {
        SimpleClassLoader loader = SimpleClassLoader.createNewLoader("arrays", "");
        java.awt.Polygon p = new java.awt.Polygon(new int[] { 1, 2 }, new int[] { 3, 4 }, 2);
        // Polygon keeps its points in int arrays; comparing ypoints checks that an array inside a
        // stored value survives the trip through the loader.
        Object back = ConvertToVPO.streamToObject(ConvertToVPO.objectToStream(p), loader);
        assertArrayEquals(p.ypoints, ((java.awt.Polygon) back).ypoints);
    }
}
