/*
 * Checks that the Introspector, once its search path points at this package, picks up the explicit
 * BeanInfo classes kept here. It confirms their connection data, that each one loads for its
 * class, and that a class of another package with the same simple name keeps its own descriptor.
 * The search path is global Introspector state, so it is set once before the tests and put back
 * afterwards.
 */
package symantec.itools.vcafe.beanhelp.beaninfo;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

class ExplicitBeanInfoTest {
    /**
     * Holds the search path that was in effect before the tests, so restore can reinstate it.
     */
    private static String[] oldPath;

    // as ConvertToVPO.registerStaticInfo does for the IDE
    @BeforeAll
    static void searchPath() {
        oldPath = Introspector.getBeanInfoSearchPath();
        Introspector.setBeanInfoSearchPath(new String[] {"symantec.itools.vcafe.beanhelp.beaninfo"});
        // Cached BeanInfos from earlier introspection would otherwise hide the new search path.
        Introspector.flushCaches();
    }

    @AfterAll
    static void restore() {
        Introspector.setBeanInfoSearchPath(oldPath);
        Introspector.flushCaches();
    }

    /**
     * Returns the CONNECTIONS value of the first method descriptor with that name that carries
     * one, or null when none does.
     */
    private static Vector connections(BeanInfo bi, String method) {
        for (MethodDescriptor md : bi.getMethodDescriptors())
            if (md.getName().equals(method) && md.getValue("CONNECTIONS") != null)
                return (Vector) md.getValue("CONNECTIONS");
        return null;
    }

    @Test
    void introspectorFindsTheExplicitBeanInfos() throws Exception {
        BeanInfo bi = Introspector.getBeanInfo(java.awt.Scrollbar.class);
        // Scrollbar's setValue is expected to carry connection data from ScrollbarBeanInfo.
        assertNotNull(connections(bi, "setValue"));
        SymantecBeanDescriptor bd = (SymantecBeanDescriptor) Introspector.getBeanInfo(java.awt.Component.class).getBeanDescriptor();
        // Component's bean descriptor is cast to the Symantec subtype, and its first connection
        // descriptor is described by the cursor constant.
        assertEquals("DEFAULT_CURSOR", bd.getConnectionDescriptors()[0].getShortDescription());
        ConnectionDescriptor stop = (ConnectionDescriptor) connections(Introspector.getBeanInfo(symantec.itools.util.Timer.class), "stop").elementAt(0);
        assertEquals("%name%.stop();", stop.getExpr());
    }

    @Test
    void everyExplicitBeanInfoLoadsForItsClass() throws Exception {
        // a method or class a BeanInfo names that is missing throws an Error out of the Introspector
        java.io.File dir = new java.io.File(ComponentBeanInfo.class.getResource("ComponentBeanInfo.class").toURI()).getParentFile();
        // Counts the BeanInfo classes checked, so that a class dropped from the folder fails the
        // final assertion.
        int n = 0;
        for (String name : dir.list()) {
            // Files containing $ are nested classes and are skipped.
            if (!name.endsWith("BeanInfo.class") || name.contains("$"))
                continue;
            // For example, ScrollbarBeanInfo.class gives the simple name Scrollbar.
            String bean = name.substring(0, name.length() - "BeanInfo.class".length());
            Class c = null;
            // The first package in which the class loads wins; a ClassNotFoundException moves on
            // to the next package.
            for (String pkg : new String[] {"java.awt.", "java.applet.", "symantec.itools.util.", "symantec.itools.multimedia."}) {
                try {
                    c = Class.forName(pkg + bean);
                    break;
                } catch (ClassNotFoundException e) {
                }
            }
            assertNotNull(c, bean);
            // Introspection must succeed and yield at least one property for each bean.
            assertTrue(Introspector.getBeanInfo(c).getPropertyDescriptors().length > 0, bean);
            n++;
        }
        // Twenty-two explicit BeanInfo classes are expected in the folder.
        assertEquals(22, n);
    }

    @Test
    void sameSimpleNameOfAnotherPackageKeepsItsOwnInfo() throws Exception {
        // TimerBeanInfo and SlideShowBeanInfo are tried for every class of that simple name
        BeanInfo bi = Introspector.getBeanInfo(javax.swing.Timer.class);
        // Even if the Introspector tries TimerBeanInfo, the descriptor must still describe
        // javax.swing.Timer itself.
        assertEquals(javax.swing.Timer.class, bi.getBeanDescriptor().getBeanClass());
        // The util Timer's stop connection must not leak onto the Swing Timer's start method.
        assertNull(connections(bi, "start"));
        // java.util.Timer must also introspect without an error escaping.
        assertNotNull(Introspector.getBeanInfo(java.util.Timer.class));
    }
}
