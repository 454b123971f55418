package symantec.itools.vcafe.beanhelp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.BeanDescriptor;
import java.beans.Customizer;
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
import com.lanretro.itools.vcafe.beans.HelpProvider;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

// The bean helpers' jobs called as the IDE host calls them: introspection of
// a jar and a live object, the static services, the component tree of a form,
// the jar cache and the customizer dialog.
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
        write(src, "MyBean", "public class MyBean implements java.io.Serializable {"
            + " int count; public int getCount() { return count; } public void setCount(int c) { count = c; }"
            + " public void addActionListener(java.awt.event.ActionListener l) {}"
            + " public void removeActionListener(java.awt.event.ActionListener l) {} }");
        write(src, "BrokenBean", "public class BrokenBean {"
            + " int count; public int getCount() { return count; } public void setCount(int c) { count = c; } }");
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
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", System.getProperty("java.class.path"),
            new File(src, "MyBean.java").getPath(), new File(src, "BrokenBean.java").getPath(), new File(src, "MyFrame.java").getPath()));
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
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

    static void write(File src, String name, String body) throws Exception {
        Files.write(new File(src, name + ".java").toPath(), ("package demo; " + body).getBytes());
    }

    static int find(Object[] groups, int size, String first) {
        for (int i = 0; i < groups.length; i += size)
            if (first.equals(groups[i]))
                return i;
        return -1;
    }

    // J5: the jar cache pushes the jar's classes into the loader; a file
    // that is no jar gives no jar and no beans.
    @Test
    void jarLoadedIntoTheLoaderAndBadJarGivesNothing() throws Exception {
        SimpleClassLoader loader = SimpleClassLoader.createNewLoader("t", "");
        JarManager jm = JarManager.getJarManager();
        LoadedJar lj = jm.loadJar(jar.getPath(), loader);
        assertEquals(Arrays.asList("demo.MyBean", "demo.BrokenBean", "demo.MyFrame"), lj.getClassList());
        assertEquals(Arrays.asList("demo.Proto"), lj.getSerialList());
        assertEquals(jar.getPath(), jm.isClassInAnyJar("demo.MyBean"));
        assertSame(loader, loader.loadClass("demo.MyBean").getClassLoader());
        assertTrue(new ClassInfo("demo.MyBean", false, loader).getInfo(0) instanceof symantec.itools.beans.beanModifiers.BeanInfoWrapper);

        File bad = new File(dir, "bad.jar");
        Files.write(bad.toPath(), "not a zip".getBytes());
        assertNull(jm.loadJar(bad.getPath(), SimpleClassLoader.createNewLoader("t", "")));
        assertEquals(0, new ConvertToVPO(bad.getPath(), SimpleClassLoader.createNewLoader("t", "")).getNumVPO());
    }

    // J1: a jar's beans introspected; the bean whose modifier names a missing
    // editor class gives no info, the others are untouched; a prototype is
    // introspected through the object it holds.
    @Test
    void jarBeansIntrospected() throws Exception {
        ConvertToVPO vpo = new ConvertToVPO(jar.getPath(), SimpleClassLoader.createNewLoader("t", ""));
        assertEquals(3, vpo.getNumVPO());
        int my = -1, broken = -1, proto = -1;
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
        int count = find(props, ConvertToVPO.PropertyCount, "count");
        assertEquals("int", props[count + 3]);
        assertEquals("0", props[count + 4]);
        assertEquals("getCount", props[count + 7]);
        Vector events = vpo.getEvents(my);
        assertEquals("actionPerformed", events.elementAt(0));
        assertEquals("addActionListener", events.elementAt(4));
        assertNull(vpo.getImageBits_COLOR_16x16(my));   // no icon: the IDE's own

        assertNull(vpo.getClassInfo(broken));
        assertNull(vpo.getProperties(broken));

        info = vpo.getClassInfo(proto);
        assertEquals("demo.MyBean", info[0]);
        assertTrue(info[6].endsWith("isFromPrototype;"), info[6]);
    }

    // J1 on a live object: class info with the modifiers applied, connections.
    @Test
    void liveSwingObjectIntrospected() throws Exception {
        ConvertToVPO vpo = new ConvertToVPO(new JButton(), null);
        String[] info = vpo.getClassInfo(0);
        assertEquals("javax.swing.JButton", info[0]);
        assertEquals("Swing", info[2]);
        assertEquals("0x600C9", info[4]);
        assertEquals("componentBase;serializable;", info[6]);
        Vector conns = vpo.getConnections(0);
        int click = conns.indexOf("%name%.doClick();");
        assertTrue(click > 0, conns.toString());
        assertEquals("input", conns.elementAt(click - 3));
        assertEquals(1024, vpo.getImageBits_COLOR_16x16(0).length);
        Object[] all = vpo.getPropConnEvent(0);
        assertEquals("TheEndTheEnd", all[all.length - 1]);
    }

    public static class RedBox extends PropertyEditorSupport {
        public boolean isPaintable() { return true; }
        public void paintValue(Graphics g, Rectangle box) { g.fillRect(0, 0, 100, 100); }
    }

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
        assertEquals(new Point(1, 2), ConvertToVPO.streamToObject(ConvertToVPO.objectToStream(new Point(1, 2)), loader));
        assertNull(ConvertToVPO.objectToStream(new Object()));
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
        HostGraphics.attach(7, surface.createGraphics());
        try {
            ConvertToVPO.paintValueHelper(new RedBox(), 7, 10, 10, 20, 20, 0xFF0000, 12);
        } finally {
            HostGraphics.detach(7);
        }
        assertEquals(0xFF0000, surface.getRGB(15, 15) & 0xFFFFFF);
        assertEquals(0, surface.getRGB(5, 5) & 0xFFFFFF);
        ConvertToVPO.paintValueHelper(new RedBox(), 8, 0, 0, 40, 40, 0xFF0000, 12);   // no surface: nothing

        OwnButtons own = new OwnButtons();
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
        Object[] tree = new BackrunObjectCreator().getComponentTree("demo.MyFrame", "createComponents", "getMembers", loader);
        assertEquals(7 * 7, tree.length);
        String[] names = new String[7];
        int[] levels = new int[7];
        for (int i = 0; i < 7; i++) {
            levels[i] = ((Integer) tree[i * 7 + 1]).intValue();
            names[i] = (String) tree[i * 7 + 2];
        }
        assertEquals(Arrays.asList("", "panel1", "label1", "okButton", "mainMenuBar", "fileMenu", "exitItem"), Arrays.asList(names));
        assertArrayEquals(new int[] { 1, 2, 3, 2, 2, 3, 4 }, levels);
        assertTrue(((String) tree[3]).startsWith("demo.MyFrame;java.awt.Frame;"));
        assertEquals(Integer.valueOf(1), tree[4 * 7 + 4]);
        assertNull(new BackrunObjectCreator().getComponentTree("demo.NoSuchForm", "createComponents", "getMembers", loader));
    }

    public static class Gauge extends Canvas {
        int level;
        public int getLevel() { return level; }
        public void setLevel(int l) { level = l; }
    }
    public static class GaugeBeanInfo extends SimpleBeanInfo {
        public BeanDescriptor getBeanDescriptor() { return new BeanDescriptor(Gauge.class, GaugeCustomizer.class); }
    }
    public static class GaugeCustomizer extends Panel implements Customizer, HelpProvider {
        boolean helped;
        public void setObject(Object bean) { ((Gauge) bean).setLevel(9); }
        public void invokeHelp() { helped = true; }
    }

    // J6: the customizer dialog around the bean's customizer; Help goes to
    // the customizer; OK refreshes the object's properties with the
    // customized bean and closes the dialog.
    @Test
    void customizerDialogOk() throws Exception {
        PVisualProject vp = (PVisualProject) ide.openProject(Files.createTempDirectory("vcafe-test").toString());
        VisualObject form = ide.createVisualObjectByName("java.awt.Frame");
        VisualObject vo = ide.createVisualObjectByName(Gauge.class.getName());
        vp.getObjectLibrary().addObject(form, null, null);
        vp.getObjectLibrary().addObject(vo, form, null);
        vo.findProperty("level").setValueString("5");
        CustomizerSyntheticProperty customize = new CustomizerSyntheticProperty();
        // the modal dialog holds its caller until it is closed
        Thread editing = new Thread(() -> customize.editVisualObject(vo));
        editing.start();
        for (int i = 0; i < 200 && (customize.m_CustomizerDialog == null || !customize.m_CustomizerDialog.isVisible()); i++)
            Thread.sleep(50);
        CustomizerSyntheticProperty.CustomizerDialog dialog = customize.m_CustomizerDialog;
        try {
            assertEquals("Customize " + vo.getName(), dialog.getTitle());
            assertTrue(dialog.isVisible());
            assertEquals(9, ((Gauge) customize.m_Bean).getLevel());
            assertTrue(dialog.invokeHelp());
            assertTrue(((GaugeCustomizer) customize.m_Customizer).helped);
            dialog.okButton.doClick();
            editing.join(10000);
            assertFalse(editing.isAlive());
            // the object and the customized bean agree again (refreshProperties)
            assertEquals(vo.findProperty("level").getValueString(), String.valueOf(((Gauge) customize.m_Bean).getLevel()));
            assertFalse(dialog.isVisible());
            assertNull(customize.m_CustomizerDialog);
        } finally {
            dialog.dispose();
        }
    }
}
