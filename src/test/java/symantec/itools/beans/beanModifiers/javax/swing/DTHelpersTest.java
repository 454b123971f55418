/*
 * Exercises the Swing design-time drag-and-drop helpers, and the AWT menu bar helper, against a
 * small hand-built form tree. TestObject and TestProperty implement only parent links, class
 * membership, named properties and an id repository; every other abstract method returns null,
 * false or zero. A child shares its root's repository, so getObject on the repository proxy finds
 * any node of the tree by id. Removing an entry there acts as deleting that object. The tests
 * check which drags the helpers allow or abort, and how onDrop records a dropped menu bar on its
 * parent.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.PropertyInstanceGetter;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualObjectListener;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.VisualRepository;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import symantec.itools.vcafe.awt.dthelpers.MenuBarDTHelper;

class DTHelpersTest {
    /** A form object of the given classes, in a repository by id; the rest of VisualObject is not used. */
    static class TestObject extends VisualObject {
        /**
         * The class names this object is an instance of. isInstanceOf checks exact membership, so
         * supertypes must be listed too, as the menu lists both JMenu and JMenuItem.
         */
        final List<String> classes;
        final int id;
        final TestObject parent;
        /**
         * The properties findProperty can return, keyed by name; tests put entries in directly.
         */
        final Hashtable<String, TestProperty> properties = new Hashtable<>();
        /**
         * One table per tree: the root creates it and every descendant shares it.
         */
        final Hashtable<Integer, VisualObject> repository;

        TestObject(int id, TestObject parent, String... classes) {
            this.id = id;
            this.parent = parent;
            this.classes = List.of(classes);
            // Ids must be unique within a tree, because a later object with the same id replaces
            // the earlier entry.
            repository = parent == null ? new Hashtable<>() : parent.repository;
            repository.put(id, this);
        }

        public boolean isInstanceOf(String className) { return classes.contains(className); }
        public VisualObject getParent() { return parent; }
        /**
         * Follows parent links up to the object that has none.
         */
        public VisualObject getRootObject() { return parent == null ? this : parent.getRootObject(); }
        public VisualProperty findProperty(String name) { return properties.get(name); }
        public int getObjectID() { return id; }
        /**
         * Builds a new dynamic proxy on each call. Only getObject gets an answer: its id argument
         * is looked up in the shared table, giving null if the id was removed or never added. The
         * handler returns null for every other method.
         */
        public VisualRepository getVisualRepository() {
            return (VisualRepository) java.lang.reflect.Proxy.newProxyInstance(VisualRepository.class.getClassLoader(),
                new Class[] {VisualRepository.class},
                (proxy, m, args) -> m.getName().equals("getObject") ? repository.get(args[0]) : null);
        }
            /**
             * Placeholder implementations; a helper that called any of them would get these null,
             * false or zero values.
             */
            public Class getClassObject() throws ClassNotFoundException { return null; }
            public DTClass getDTClassObject() { return null; }
            public Image getIcon(int a0) { return null; }
            public Object clone() { return null; }
            public Object instantiate(PropertyInstanceGetter a0) throws ClassNotFoundException, InstantiationException, IllegalAccessException { return null; }
            public Object updateInstanceProperty(int a0, Object a1, PropertyInstanceGetter a2) throws ClassNotFoundException, InstantiationException, IllegalAccessException { return null; }
            public ProjectFile getProjectFile() { return null; }
            public String getClassName() { return null; }
            public String getJarName() { return null; }
            public String getName() { return null; }
            public String getPackageName() { return null; }
            public String getShortClassName() { return null; }
            public VisualObject findChildByName(String a0) { return null; }
            public VisualObject getFirstChild() { return null; }
            public VisualObject getSibling() { return null; }
            public VisualProject getVisualProject() { return null; }
            public VisualProperty getDefaultProperty() { return null; }
            public boolean canInsert(VisualObject a0) { return false; }
            public boolean canPasteClipboardContents() { return false; }
            public boolean insert(VisualObject a0, VisualObject a1, int a2) { return false; }
            public boolean isJavaObject() { return false; }
            public boolean isValid() { return false; }
            public int getFlags() { return 0; }
            public int getNumProperties() { return 0; }
            public int getProjectFileID() { return 0; }
            public void addVisualObjectListener(VisualObjectListener a0, boolean a1) { }
            public void copyToClipboard() { }
            public void invokeEditor() { }
            public void invokeSourceEditor() { }
            public void removeVisualObjectListener(VisualObjectListener a0) { }
            public void setActiveObject() { }
    }

    /**
     * Records which object id the property references; tests read referenced to see what onDrop
     * stored.
     */
    static class TestProperty extends VisualProperty {
        /**
         * Starts at zero, which is not the id of any TestObject in these tests, so the property
         * first refers to nothing.
         */
        int referenced;

        public int getReferencedVisualObjectID() { return referenced; }
        public void setReferencedVisualObjectID(int id) { referenced = id; }
            /**
             * Placeholders, as in TestObject.
             */
            public DTClass getPropertyType() { return null; }
            public String getEnum(int a0) { return null; }
            public String getGetterName() { return null; }
            public String getInternalPropertyName() { return null; }
            public String getJavaInitializationString() { return null; }
            public String getName() { return null; }
            public String getSetterName() { return null; }
            public String getSetterParameterType() { return null; }
            public String getValueString() { return null; }
            public VisualObject getVisualObject() { return null; }
            public VisualProperty getSibling() { return null; }
            public boolean isArray() { return false; }
            public boolean isBound() { return false; }
            public boolean isCustom() { return false; }
            public boolean isCustomEditor() { return false; }
            public boolean isDefault() { return false; }
            public boolean isEditable() { return false; }
            public boolean isEnumerated() { return false; }
            public boolean isFolder() { return false; }
            public boolean isInvisible() { return false; }
            public boolean isMapped() { return false; }
            public boolean isObjectReferenceProperty() { return false; }
            public boolean isPaintable() { return false; }
            public boolean isUserGroup() { return false; }
            public boolean isValid() { return false; }
            public boolean setValueString(String a0) { return false; }
            public int getEnumKey(int a0) { return 0; }
            public int getLevel() { return 0; }
            public int getNumEnum() { return 0; }
    }

    @Test
    void whatMayBeDraggedOntoWhat() {
        // The frame is the root (id 1); the menu and the panel are its children in the same
        // repository.
        TestObject frame = new TestObject(1, null, "javax.swing.JFrame");
        TestObject menu = new TestObject(2, frame, "javax.swing.JMenu", "javax.swing.JMenuItem");
        TestObject panel = new TestObject(3, frame, "javax.swing.JPanel");

        JMenuBarDTHelper bar = new JMenuBarDTHelper();
        assertTrue(bar.canDragOnto(frame));
        assertTrue(bar.abortDragOnto(panel));       // a menu bar holds only menus
        assertFalse(bar.abortDragOnto(menu));
        assertTrue(bar.abortAcceptDrag(panel));     // and goes only onto a frame, applet, dialog or internal frame

        // A separator may be dropped onto a menu but not onto a panel.
        JSeparatorDTHelper separator = new JSeparatorDTHelper();
        assertTrue(separator.canDragOnto(menu));
        assertFalse(separator.abortAcceptDrag(menu));
        assertFalse(separator.canDragOnto(panel));
    }

    @Test
    void aDroppedMenuBarBecomesTheParentsMenuBarIfItHasNone() {
        // The Swing helper records a dropped menu bar's id in the frame's ipnJMenuBar property.
        TestObject frame = new TestObject(1, null, "javax.swing.JFrame");
        TestProperty menuBar = new TestProperty();
        frame.properties.put("ipnJMenuBar", menuBar);
        TestObject first = new TestObject(7, frame, "javax.swing.JMenuBar");
        TestObject second = new TestObject(8, frame, "javax.swing.JMenuBar");
        // The property still resolves to nothing, so the first drop stores 7.
        new JMenuBarDTHelper().onDrop(first);
        assertEquals(7, menuBar.referenced);
        // Object 7 is still in the repository, so the second drop leaves the reference at 7.
        new JMenuBarDTHelper().onDrop(second);
        assertEquals(7, menuBar.referenced);
        frame.repository.remove(7);                 // the first one was deleted
        // The reference 7 no longer resolves, so the frame counts as having no menu bar and 8 is
        // stored.
        new JMenuBarDTHelper().onDrop(second);
        assertEquals(8, menuBar.referenced);

        // The AWT helper does the same through a java.awt.Frame's menuBar property. This new root
        // starts its own repository, so reusing id 1 causes no clash.
        TestObject awtFrame = new TestObject(1, null, "java.awt.Frame");
        TestProperty awtMenuBar = new TestProperty();
        awtFrame.properties.put("menuBar", awtMenuBar);
        new MenuBarDTHelper().onDrop(new TestObject(9, awtFrame, "java.awt.MenuBar"));
        assertEquals(9, awtMenuBar.referenced);
    }
}
