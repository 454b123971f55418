/*
 * Builds a class path of a directory, a jar and a nonexistent entry. It then checks which entries
 * are reported invalid, how files are found in directories and in archives, and how a file path
 * maps to a Java name.
 */
package com.lanretro.itools.distdbg.agents.classxfer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClasspathTest {

    @TempDir
    File tmp;

    /** A class path of a directory, a jar and a missing entry: lookups and Java names. */
    @Test
    void findsFilesInDirectoriesAndArchives() throws Exception {
        File dir = new File(tmp, "classes");
        new File(dir, "a").mkdirs();
        Files.write(new File(dir, "a/B.class").toPath(), new byte[] {1, 2, 3});
        File jar = new File(tmp, "lib.jar");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(jar))) {
            z.putNextEntry(new ZipEntry("c/D.txt"));
            z.write("jarred".getBytes());
        }
        File missing = new File(tmp, "missing");
        // Entries are joined with the platform separator, ':' on Unix and ';' on Windows.
        String cp = dir + File.pathSeparator + jar + File.pathSeparator + missing;

        com.lanretro.itools.lang.Classpath classpath = new com.lanretro.itools.lang.Classpath(cp);

        // The missing entry is reported by its canonical path, not as it was written.
        assertArrayEquals(new String[] {missing.getCanonicalPath()}, classpath.getInvalidEntries());
        assertTrue(classpath.isValid(dir.getPath()));
        try (InputStream in = classpath.findFile("a/B.class")) {
            assertEquals(3, in.readAllBytes().length);
        }
        try (InputStream in = classpath.findFile("c/D.txt")) {
            assertEquals("jarred", new String(in.readAllBytes()));
        }
        // A name found in no entry yields null rather than an exception.
        assertNull(classpath.find("c/None.txt"));
        assertEquals("a/B.class",
                classpath.convertFileNameToJavaName(new File(dir, "a/B.class").getPath()).getFullName());
        // A file outside every class path entry has no Java name, so the conversion throws.
        assertThrows(com.lanretro.itools.lang.NotJavaNameException.class,
                () -> classpath.convertFileNameToJavaName(new File(tmp, "elsewhere/X.class").getPath()));
    }
}
