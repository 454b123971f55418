/*
 * Runs the JavaBeans Introspector on Swing classes and passes each result through
 * BeanInfoModifications.modifyBeanInfo. It then checks the bean descriptor attributes and the
 * method connection descriptors that the modifiers add. The cases are an exact Swing class, a
 * subclass that gets only some of the attributes, and every modifier class found in the same
 * directory as the JButton modifier.
 */
package symantec.itools.beans.beanModifiers;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.io.File;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import symantec.itools.beans.ConnectionDescriptor;

class BeanInfoModificationsTest {
    public static class MyButton extends javax.swing.JButton {
    }

    /**
     * Returns the Introspector's BeanInfo for c after the modifiers have been applied; the tests
     * read every attribute from this result.
     */
    private static BeanInfo modified(Class c) throws Exception {
        return BeanInfoModifications.modifyBeanInfo(Introspector.getBeanInfo(c));
    }

    /**
     * Returns "form|expr" of the first ConnectionDescriptor stored under CONNECTIONS on a method
     * of that name, or null if none has one. With overloads, it uses whichever overload carrying
     * connections comes first.
     */
    private static String connection(BeanInfo bi, String method) {
        for (MethodDescriptor md : bi.getMethodDescriptors()) {
            Vector v = (Vector) md.getValue("CONNECTIONS");
            if (md.getName().equals(method) && v != null)
                return ((ConnectionDescriptor) v.elementAt(0)).getForm() + "|" + ((ConnectionDescriptor) v.elementAt(0)).getExpr();
        }
        return null;
    }

    @Test
    void swingBeanGetsVisualCafeAttributes() throws Exception {
        BeanInfo bi = modified(javax.swing.JButton.class);
        assertTrue(bi instanceof BeanInfoWrapper);
        BeanDescriptor bd = bi.getBeanDescriptor();
        assertEquals("Swing", bd.getValue("FOLDER"));
        assertEquals("Swing", bd.getValue("TOOLBAR"));
        assertEquals("0x600C9", bd.getValue("WINHELP"));
        assertEquals("input|%name%.doClick();", connection(bi, "doClick"));

        // a modifier moved from the Swing 1.0 package is found under the javax.swing name
        bd = modified(javax.swing.JList.class).getBeanDescriptor();
        assertEquals("Swing", bd.getValue("FOLDER"));
        assertEquals("0x600E7", bd.getValue("WINHELP"));
        assertEquals("getContentPane", modified(javax.swing.JFrame.class).getBeanDescriptor().getValue("containerDelegate"));
        bd = modified(javax.swing.JMenuBar.class).getBeanDescriptor();
        assertEquals("MenusAndMenuItems", bd.getValue("FOLDER"));
        assertEquals("0x600D1", bd.getValue("WINHELP"));
        assertEquals(symantec.itools.beans.beanModifiers.javax.swing.JMenuBarDTHelper.class, bd.getValue("designTimeDnD"));
    }

    @Test
    void superclassModifierAppliesButFolderToolbarHelpOnlyFromExactClass() throws Exception {
        // MyButton has no modifier of its own, so the doClick connection can only come from the
        // JButton modifier, reached through the superclass. FOLDER, TOOLBAR and WINHELP stay
        // unset.
        BeanInfo bi = modified(MyButton.class);
        assertEquals("input|%name%.doClick();", connection(bi, "doClick"));
        BeanDescriptor bd = bi.getBeanDescriptor();
        assertNull(bd.getValue("FOLDER"));
        assertNull(bd.getValue("TOOLBAR"));
        assertNull(bd.getValue("WINHELP"));
    }

    @Test
    void everySwingModifierAppliesWithoutLosingTheBeanInfo() throws Exception {
        // a class a modifier names (editor, bundle) that is missing raises an Error past the modifiers
        File dir = new File(symantec.itools.beans.beanModifiers.javax.swing.JButton.class.getResource("JButton.class").toURI()).getParentFile();
        int n = 0;
        // Inner classes, DTHelper classes and Common* classes are skipped. That leaves file names
        // that Class.forName must resolve under javax.swing.
        for (File f : dir.listFiles()) {
            String name = f.getName().replace(".class", "");
            if (f.isDirectory() || name.contains("$") || name.contains("DTHelper") || name.startsWith("Common"))
                continue;
            // If a remaining modifier file has no javax.swing class of the same short name, this
            // throws and the test fails.
            Class bean = Class.forName("javax.swing." + name);
            assertNotNull(modified(bean).getBeanDescriptor(), name);
            n++;
        }
        // Guards against the directory listing finding few or no modifiers, which would let the
        // loop pass without checking anything.
        assertTrue(n >= 30, "modifiers tried: " + n);
        // JTextComponent lives in javax.swing.text, outside the javax.swing prefix the loop
        // builds, so it is checked on its own.
        assertNotNull(modified(javax.swing.text.JTextComponent.class).getBeanDescriptor());
    }
}
