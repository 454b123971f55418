/*
 * Runs PropFinder.main in process with given argument lists, captures what it prints to
 * System.out, and checks the console text and the output file. The run helper swaps System.out for
 * a buffer and restores it in finally, so a throwing main cannot leave the console redirected. As
 * the tests show, -p names properties, -i reads the names from a file, -o names the output file,
 * and -q silences the console; malformed arguments print messages or usage text.
 */
package symantec.itools.qa;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropFinderTest {
    @TempDir
    File dir;

    private static String run(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            PropFinder.main(args);
        } finally {
            // Restored in finally, so later output reaches the real console even when main throws.
            System.setOut(old);
        }
        return buf.toString();
    }

    @Test
    void namedPropertiesGoToConsoleAndFile() throws Exception {
        File out = new File(dir, "out.txt");
        String console = run("-p", "java.version", "os.name", "-o", out.getPath());
        assertTrue(console.contains("java.version=" + System.getProperty("java.version")));
        assertTrue(console.contains("os.name=" + System.getProperty("os.name")));
        assertTrue(console.contains("Wrote result to " + out));
        List<String> lines = Files.readAllLines(out.toPath());
        // Three lines for two properties: the property lines come last, which puts os.name, the
        // second name given, at index 2.
        assertEquals(3, lines.size());
        assertEquals("os.name=" + System.getProperty("os.name"), lines.get(2));
    }

    @Test
    void propertyNamesFromInputFileQuietly() throws Exception {
        File in = new File(dir, "in.txt");
        File out = new File(dir, "out.txt");
        Files.write(in.toPath(), List.of("user.dir", "no.such.prop"));
        // With -q the console stays empty, without even the "Wrote result to" line printed in the
        // first test.
        assertEquals("", run("-i", in.getPath(), "-o", out.getPath(), "-q"));
        List<String> lines = Files.readAllLines(out.toPath());
        assertEquals("user.dir=" + System.getProperty("user.dir"), lines.get(1));
        // A property that is not set is still written, with the text null as its value.
        assertEquals("no.such.prop=null", lines.get(2));
    }

    @Test
    void badArgumentsPrintUsage() {
        // An unknown argument is echoed first; -p with no name after it and -o with nothing after
        // it each print their own message.
        assertTrue(run("bogus").startsWith("bogus not recognized"));
        assertTrue(run("-p").contains("At least one property name should follow -p"));
        assertTrue(run("-o").contains("PropFinder usage:"));
    }
}
