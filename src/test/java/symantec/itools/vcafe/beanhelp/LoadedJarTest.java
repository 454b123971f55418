/*
 * Checks that LoadedJar builds its bean list from the manifest sections marked Java-Bean, and
 * which entry names Manifest accepts as a manifest.
 */
package symantec.itools.vcafe.beanhelp;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class LoadedJarTest {
    @Test
    void beanListComesFromTheManifestsJavaBeanSections() throws Exception {
        String mf = "Manifest-Version: 1.0\r\n\r\n"
                  + "Name: demo/MyBean.class\r\nJava-Bean: True\r\n\r\n"
                  + "Name: demo/MyFrame.class\r\n\r\n"
                  + "Name: demo/Other\r\njava-bean: true\r\n\r\n";
        // Only a Manifest parsed from the UTF-8 bytes is supplied; every other constructor
        // argument is zero or null.
        LoadedJar jar = new LoadedJar(0, null, null, null, new Manifest(mf.getBytes("UTF-8")), null, null);
        Vector beans = jar.getClassList();
        // The Java-Bean key and its value are expected to match in any case, so MyBean and Other
        // count while MyFrame, whose section lacks the attribute, does not.
        assertEquals(2, beans.size());
        // Queries use dotted class names, while sections use slash paths with or without the
        // .class suffix.
        assertTrue(jar.isClassFromJar("demo.MyBean"));
        assertTrue(jar.isClassFromJar("demo.Other"));
        assertFalse(jar.isClassFromJar("demo.MyFrame"));

        // A leading slash and lower case are accepted; another file under META-INF is not.
        assertTrue(Manifest.isManifestName("/meta-inf/manifest.mf"));
        assertFalse(Manifest.isManifestName("META-INF/OTHER.MF"));
    }
}
