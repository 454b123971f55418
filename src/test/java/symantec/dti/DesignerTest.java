/*
 * Drives the form designer through text requests. DesignerHost.openForm reads a script whose first
 * line sizes the form and whose other lines act on it, and Form.request sends one more line and
 * returns its result code. Items are numbered from 0, which is the form panel itself, so the first
 * added bean is item 1. getLast exposes the last request so its output fields can be checked.
 * Setup runs once per class, and settle and polling wait for work the requests hand to the AWT
 * thread.
 */
package symantec.dti;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeOnClick;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.beanhelp.SimpleClassLoader;
import symantec.itools.vcafe.beanhelp.editors.SymSelectedCardEditor;
import symantec.itools.vcafe.beanhelp.editors.SymantecCardNameEditor;

// The form designer driven through JBlenderReqQueue as the IDE drives it
// (the host stand-in's JBlenderReqQueueHost fills and reads the requests).
class DesignerTest {
    // the IDE root, as NativeRun makes it, answers the design-time look and feel
    @BeforeAll
    static void environment() throws Exception {
        // Runs once before any test, so if this native library can't be found on
        // java.library.path, every test in the class fails here.
        System.loadLibrary("javagate");
        // The root is made only when none exists, so one already set up in this JVM is kept. The
        // constructor is fetched as declared and made accessible, so it can be called even when it
        // isn't public.
        if (VisualCafe.getVisualCafe() == null) {
            Constructor c = Class.forName("symantec.itools.vcafe.visual.PVisualCafe").getDeclaredConstructor();
            c.setAccessible(true);
            c.newInstance();
        }
    }

    // the AWT thread has handled the component events the requests caused
    static void settle() throws Exception {
        // An empty task run with invokeAndWait returns only after the AWT thread reaches it. The
        // event queue runs in order, so every event posted before it has been dispatched by then.
        java.awt.EventQueue.invokeAndWait(new Runnable() { public void run() {} });
    }

    @Test
    void formWithAButtonPlacedAndEdited() throws Exception {
        // openForm reads the script from this temporary file, which deleteOnExit removes when the
        // JVM ends.
        File file = File.createTempFile("form", ".txt");
        file.deleteOnExit();
        // The form is 400 by 300, and the # line adds no item, since the button is still item 1.
        // The button is added at 10,10, sized 100 by 30 with text OK, then its label is set and it
        // is moved to 40,60.
        Files.write(file.toPath(), Arrays.asList("form 400 300", "# a button", "add form java.awt.Button 10 10 100 30 OK",
                                                 "set 1 label \"Hello\"", "move 1 40 60"));
        DesignerHost.Form form = DesignerHost.openForm(file.getPath());
        // Item 0 is the form itself: its design-time interface is the panel one and its component
        // is the form's panel.
        assertTrue(form.getItem(0).dti instanceof StdAwtPanelDesignTimeInterface);
        assertSame(form.getPanel(), form.getItem(0).getComponent());
        assertTrue(form.frame instanceof JBlenderFrame);
        assertEquals(400, form.getPanel().getWidth());
        assertEquals(300, form.getPanel().getHeight());

        DesignerHost.Item item = form.getItem(1);
        assertTrue(item.dti instanceof StdAwtButtonDesignTimeInterface);
        Button b = (Button) item.getComponent();
        assertSame(form.getPanel(), b.getParent());
        assertTrue(b.isDisplayable());
        assertEquals("Hello", b.getLabel());
        // The move reaches the component through AWT events, so bounds are read only after settle.
        // The size 100x30 comes from the add and the origin 40,60 from the move.
        settle();
        assertEquals(new Rectangle(40, 60, 100, 30), item.getBounds());

        // getRedraw stays null until the form has painted, so this waits up to 5000 ms in 20 ms
        // steps instead of failing at once.
        long end = System.currentTimeMillis() + 5000;
        while (form.getRedraw() == null && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertNotNull(form.getRedraw());   // paints in the form reach the selection window

        // Between batch and endbatch a set is held back: the label still reads Hello until
        // endbatch applies it.
        form.request("batch");
        form.request("set 1 label Batched");
        assertEquals("Hello", b.getLabel());
        form.request("endbatch");
        assertEquals("Batched", b.getLabel());

        // info fills the last request's m_propInfo, and the count pins the property list reported
        // for a Button.
        assertEquals(0, form.request("info 1"));
        assertEquals(32, form.getLast().m_propInfo.size());
        // Setting an unknown property still returns 0 from request, and the request's
        // m_param_int_1 stays 0.
        assertEquals(0, form.request("set 1 nosuch 1"));
        assertEquals(0, form.getLast().m_param_int_1);
        // Closing disposes the frame, so it is no longer displayable.
        assertEquals(0, form.request("close"));
        assertFalse(form.frame.isDisplayable());

        // A create-frame request sent straight to the queue, with none of its parameters filled
        // in, ends with m_result -1 instead of throwing.
        JBlenderRequest noParams = new JBlenderRequest();
        noParams.m_request = JBlenderRequest.kReqCreateFrame;
        JBlenderReqQueue.singleton.processRequest(noParams);
        assertEquals(-1, noParams.m_result);
    }

    @Test
    void aFailingRequestLeavesTheLaterOnesRunning() throws Exception {
        // Only items 0 and 1 exist, so the info request on item 9 fails, yet the set on item 1
        // after it still runs.
        DesignerHost.Form form = DesignerHost.openForm(300, 200, new String[] {
            "add form java.awt.Button 10 10 100 30 OK", "info 9", "set 1 label Later" });
        assertEquals("Later", ((Button) form.getItem(1).getComponent()).getLabel());
        form.request("close");
    }

    @Test
    void beansByClassNameLightweightAndUnknown() throws Exception {
        // Beans named only by class: a Swing JButton, a class that cannot be found, and a
        // JTabbedPane. dynamic sets the JButton's text to x through its getText and setText pair.
        DesignerHost.Form form = DesignerHost.openForm(300, 200, new String[] {
            "add form javax.swing.JButton 10 10 80 25",
            "dynamic 1 getText setText 2 x",
            "add form no.such.Bean 10 50 50 50",
            "add form javax.swing.JTabbedPane 100 10 100 100" });
        assertTrue(form.getItem(1).dti instanceof DefaultAwtPanelDesignTimeInterface);
        assertEquals("x", ((JButton) form.getItem(1).getComponent()).getText());
        // The unknown class still yields a component, a BogusComponent, so numbering goes on and
        // the JTabbedPane is item 3.
        assertTrue(form.getItem(2).getComponent() instanceof BogusComponent);
        assertTrue(form.getItem(3).dti instanceof JTabbedPaneDesignTimeInterface);
        assertEquals(0, form.request("component 1"));
        assertEquals(0, form.getLast().m_param_int_1);
        form.request("native 1");
        // For the lightweight JButton, the native request answers with the form's heavyweight
        // Panel.
        assertSame(form.getPanel(), form.getLast().m_Component);
        assertEquals(2, form.request("back 1"));
        assertEquals(0, form.request("front 1"));
        form.request("close");

        // a temporary bean for a property editor
        Object tmp = JBlenderReqQueue.CreateTemporary(SimpleClassLoader.ourLoader, "java.awt.Label", "no.such.ser");
        JBlenderReqQueue.SetTemporaryProperty(null, "setText", "temporary", 2);
        assertEquals("temporary", ((Label) tmp).getText());
    }

    @Test
    void everyFixedTypeGetsItsInterfaceAndProperties() throws Exception {
        // Each pair is a type name and the prefix of the design-time interface class expected for
        // it. radiobutton and horizontalscrollbar are not class names, yet they map to the
        // checkbox and scrollbar interfaces.
        String[][] types = {
            { "java.awt.Checkbox", "StdAwtCheckbox" }, { "radiobutton", "StdAwtCheckbox" },
            { "java.awt.Choice", "StdAwtChoice" }, { "java.awt.Label", "StdAwtLabel" },
            { "java.awt.List", "StdAwtList" }, { "horizontalscrollbar", "StdAwtScrollbar" },
            { "java.awt.Scrollbar", "StdAwtScrollbar" }, { "java.awt.TextField", "StdAwtTextField" },
            { "java.awt.TextArea", "StdAwtTextArea" }, { "java.awt.Panel", "StdAwtPanel" },
            { "symantec.itools.awt.ScrollingPanel", "ScrollingPanel" }, { "symantec.itools.awt.ComboBox", "ComboBox" },
            { "symantec.itools.multimedia.SlideShow", "SlideShow" }, { "symantec.itools.awt.TabPanel", "TabPanel" },
            { "symantec.itools.awt.TreeView", "TreeView" }, { "symantec.itools.awt.Wizard", "Wizard" },
            { "symantec.itools.awt.WrappingLabel", "WrappingLabel" } };
        DesignerHost.Form form = DesignerHost.openForm(400, 300, new String[0]);
        for (int i = 0; i < types.length; i++) {
            // Item numbers are i+1 because item 0 is the form. For example, the Checkbox added
            // first is item 1 and must get StdAwtCheckboxDesignTimeInterface, a non-empty property
            // list and the form panel as its parent.
            assertEquals(0, form.request("add form " + types[i][0] + " 0 0 60 40 x"), types[i][0]);
            assertEquals(types[i][1] + "DesignTimeInterface", form.getItem(i + 1).dti.getClass().getSimpleName());
            assertFalse(form.getLast().m_propInfo.isEmpty(), types[i][0]);
            assertSame(form.getPanel(), form.getItem(i + 1).getComponent().getParent(), types[i][0]);
        }
        form.request("close");
    }

    @Test
    void layoutsCardsAndTheirEditors() throws Exception {
        // The script sets FlowLayout on the form, adds a Button (item 1) and a Panel (item 2), and
        // gives the panel a CardLayout. It then adds two labels to the panel (items 3 and 4) named
        // card0 and card1, selects card1, and asks for item 3's methods last.
        DesignerHost.Form form = DesignerHost.openForm(300, 200, new String[] {
            "set form layout FlowLayout",
            "add form java.awt.Button 0 0 60 20 A",
            "add form java.awt.Panel 0 0 200 100",
            "set 2 layout CardLayout",
            "add 2 java.awt.Label 0 0 50 20 zero",
            "set 3 cardName card0",
            "add 2 java.awt.Label 0 0 50 20 one",
            "set 4 cardName card1",
            "set 2 selCard card1",
            "feedback form 0 5",
            "methods 3" });
        assertTrue(form.getPanel().getLayout() instanceof FlowLayout);
        // getLast here is the methods 3 request from the script.
        assertEquals(0, form.getLast().m_param_int_1);
        Panel cards = (Panel) form.getItem(2).getComponent();
        assertTrue(cards.getLayout() instanceof CardLayout);
        // The card-name editor reads a label's card name and the selected-card editor reads the
        // panel's current card, both from the live components.
        SymantecCardNameEditor name = new SymantecCardNameEditor();
        name.setObject(form.getItem(3).getComponent());
        assertEquals("card0", name.getAsText());
        SymSelectedCardEditor selected = new SymSelectedCardEditor();
        selected.setObject(cards);
        assertEquals("card1", selected.getAsText());
        form.request("methods 3");
        Vector methods = (Vector) form.getLast().m_param_obj_1;
        assertEquals("Next Car&d", ((PropMethod) methods.elementAt(0)).name);
        assertEquals("Pre&vious Card", ((PropMethod) methods.elementAt(1)).name);
        // Next Card from card1, the last of two cards, wraps to card0, as CardLayout.next does.
        form.request("invoke 3 " + ((PropMethod) methods.elementAt(0)).index);
        assertEquals("card0", selected.getAsText());
        form.request("close");
    }

    // a bean whose BeanInfo names its DesignTimeOnClick class
    public static class Dial extends java.awt.Canvas { }
    /**
     * The Introspector finds this class for Dial by its naming rule, the bean's class name plus
     * BeanInfo. The descriptor's designTimeOnClick value carries the handler class, not an
     * instance.
     */
    public static class DialBeanInfo extends java.beans.SimpleBeanInfo {
        public java.beans.BeanDescriptor getBeanDescriptor() {
            java.beans.BeanDescriptor d = new java.beans.BeanDescriptor(Dial.class);
            d.setValue("designTimeOnClick", DialClick.class);
            return d;
        }
    }
    /**
     * Keeps the VisualObject it is clicked with in a static field, for the test to compare, and
     * reports true.
     */
    public static class DialClick implements DesignTimeOnClick {
        static VisualObject clicked;
        public boolean onClick(VisualObject vo, Component c, int x, int y) { clicked = vo; return true; }
    }

    @Test
    void clickWithoutAClassCallsTheOneTheClassInfoNames() throws Exception {
        // The nested class is given by its binary name, with $, so it can be loaded by name.
        DesignerHost.Form form = DesignerHost.openForm(300, 200, new String[] { "add form symantec.dti.DesignerTest$Dial 10 10 60 40" });
        // The click request names no handler class, so the one named in Dial's BeanInfo is called
        // with item 1's VisualObject, and the request reports 1 in m_param_int_1.
        assertEquals(0, form.request("click 1 5 5"));
        assertEquals(1, form.getLast().m_param_int_1);
        assertSame(form.getItem(1).object, DialClick.clicked);
        form.request("close");
    }

    @Test
    void propertyValuesFromTheHostsText() {
        String[] values = { "left", "center", "right" };
        // CreateValue returns the matching element of the value array itself: a fresh "right"
        // string yields the same object as values[2], and text not in the array yields null.
        PropInfoEnum align = new PropInfoEnum("align", "align", 1, false, values, "left");
        assertSame(values[2], align.CreateValue(new String("right")));
        assertNull(align.CreateValue("top"));
        // Font text in initializer form (family, style constant, size) parses to a Font of size
        // 32.
        java.awt.Font f = (java.awt.Font) new PropInfoFont("font", "font", 2, false, null).CreateValue("\"Dialog\", Font.BOLD, 32");
        assertEquals(32, f.getSize());
    }

    // the designer's request queue: search counts from the front, which leave() takes next
    @Test
    void queueSearchCountsFromTheFront() {
        // After entering a, b, a, c, search gives 1-based positions from the front: the first a is
        // 1 and c is 4. leave removes that first a, so the remaining a moves from 3 to 2.
        Queue q = new Queue();
        q.enter("a");
        q.enter("b");
        q.enter("a");
        q.enter("c");
        assertEquals(1, q.search("a"));
        assertEquals(4, q.search("c"));
        assertEquals("a", q.leave());
        assertEquals(2, q.search("a"));
    }
}
