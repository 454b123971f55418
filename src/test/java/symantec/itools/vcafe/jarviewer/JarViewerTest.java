/*
 * Drives the Jar Viewer window through its Open dialog, list, buttons and menu actions on a small
 * jar written in setup. openJar builds a manifest with a main section and two per-entry sections,
 * writes three entries, and opens the viewer while a thread from feed answers its modal Open
 * dialog. The viewer, its list ml_ziplist and its status bar are shared by all tests. The refusal
 * test runs after the others, which need the demo jar still open.
 */
package symantec.itools.vcafe.jarviewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The Jar Viewer's jobs, driven as a person would: the Open dialog, the list, the View button. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JarViewerTest {
    @TempDir
    static Path dir;
    static File jar;
    static JarViewer viewer;

    @BeforeAll
    static void openJar() throws Exception {
        Manifest m = new Manifest();
        m.getMainAttributes().putValue("Manifest-Version", "1.0");
        Attributes bean = new Attributes();
        bean.putValue("Java-Bean", "True");
        // Per-entry attributes are keyed by the entry's path. Gauge is marked as a bean, and its
        // BeanInfo section is design-time only and depends on Gauge, which the list's columns
        // later report.
        m.getEntries().put("demo/Gauge.class", bean);
        Attributes info = new Attributes();
        info.putValue("Design-Time-Only", "True");
        info.putValue("Depends-On", "demo/Gauge.class");
        m.getEntries().put("demo/GaugeBeanInfo.class", info);
        jar = dir.resolve("demo.jar").toFile();
        // JarOutputStream writes the manifest as the first entry, META-INF/MANIFEST.MF, which is
        // why the list shows four rows for three files.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), m)) {
            for (String name : new String[] {"demo/Gauge.class", "demo/GaugeBeanInfo.class", "demo/readme.txt"}) {
                out.putNextEntry(new JarEntry(name));
                // The trailing 300 spaces make each entry compress, so compressed size differs
                // from size and the size, ratio and saved columns have something to show.
                out.write(("data of " + name + " ".repeat(300)).getBytes());
                out.closeEntry();
            }
        }
        // The feeder starts first because the viewer shows its modal Open dialog while it is being
        // built; join waits until the feeder has answered it.
        Thread feeder = feed(jar);
        viewer = new JarViewer();     // shows itself and its Open dialog
        feeder.join();
    }

    @AfterAll
    static void close() {
        viewer.dispose();
    }

    /** Answers the viewer's modal Open dialog with the file, as a person picking it would. */
    static Thread feed(File file) {
        Thread t = new Thread(() -> {
            try {
                // Polls every 100 ms for up to 100 tries, about ten seconds; if no dialog shows,
                // the thread ends without answering.
                for (int i = 0; i < 100; i++) {
                    Thread.sleep(100);
                    for (Window w : Window.getWindows())
                        // the viewer sets this pattern just before it shows the dialog
                        if (w instanceof FileDialog && w.isShowing() && "*.jar;*.zip".equals(((FileDialog) w).getFile())) {
                            FileDialog fd = (FileDialog) w;
                            Thread.sleep(1000);     // the GTK dialog must be in its loop before it is hidden
                            EventQueue.invokeAndWait(() -> {
                                // The directory gets a trailing separator. Setting the file and
                                // hiding the dialog on the event thread is how the choice is made.
                                fd.setDirectory(file.getParent() + File.separator);
                                fd.setFile(file.getName());
                                fd.setVisible(false);
                            });
                            while (fd.isShowing())      // the next show() must not find it still up
                                Thread.sleep(50);
                            return;
                        }
                }
            } catch (Exception e) {
                // An interruption or a failed invokeAndWait is rethrown unchecked, ending the
                // feeder thread.
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    static String status() {
        // The status text is read from the status bar's first component, a Label.
        return ((Label) viewer.sb_status.getComponent(0)).getText();
    }

    static int row(String name) {
        // Finds a row by the name in column 0, which holds the name without its folder; returns -1
        // when no row matches.
        for (int i = 0; i < viewer.ml_ziplist.getNumberOfRows(); i++)
            if (viewer.ml_ziplist.getCellText(i, 0).equals(name))
                return i;
        return -1;
    }

    static void click(java.awt.Component c, int x, int y, int clicks) throws Exception {
        EventQueue.invokeAndWait(() -> {
            // A press and a release at (x, y) with the given click count go straight to the
            // component, so its mouse listeners run as for a click.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, clicks, false));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, clicks, false));
        });
    }

    @Test
    void listsEveryEntryWithItsColumns() throws Exception {
        // The title carries the full path of the opened jar.
        assertEquals("Jar Viewer - " + jar.getParent() + File.separator + "demo.jar", viewer.getTitle());
        assertEquals("Loading Complete", status());
        assertEquals(4, viewer.ml_ziplist.getNumberOfRows());   // the three entries and the manifest
        int gauge = row("Gauge.class");
        int info = row("GaugeBeanInfo.class");
        int readme = row("readme.txt");
        // Columns as read here: 1 folder, 2 Bean, 3 Design, 4 " X" for the entry whose section has
        // Depends-On, 5 date, 6 time, 7 size, 8 ratio, 9 bytes saved.
        assertEquals("demo", viewer.ml_ziplist.getCellText(gauge, 1));
        assertEquals("Bean", viewer.ml_ziplist.getCellText(gauge, 2));
        assertEquals("", viewer.ml_ziplist.getCellText(gauge, 3));
        assertEquals("", viewer.ml_ziplist.getCellText(info, 2));
        assertEquals("Design", viewer.ml_ziplist.getCellText(info, 3));
        assertEquals(" X", viewer.ml_ziplist.getCellText(info, 4));
        assertEquals("", viewer.ml_ziplist.getCellText(readme, 2));
        try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(jar)) {
            java.util.zip.ZipEntry e = z.getEntry("demo/readme.txt");
            assertEquals(Long.toString(e.getSize()), viewer.ml_ziplist.getCellText(readme, 7).trim());
            assertEquals(Long.toString(e.getSize() - e.getCompressedSize()), viewer.ml_ziplist.getCellText(readme, 9).trim());
            // Ratio is 100 times (1 minus saved/size), cut to an int, plus a percent sign. E.g.
            // size 318 and compressed 40 save 278, and 1 - 278/318 ≈ 0.126 shows as 12%.
            assertEquals((int) (100 * (1.0f - (e.getSize() - e.getCompressedSize()) / (float) e.getSize())) + "%",
                         viewer.ml_ziplist.getCellText(readme, 8).trim());
        }
        assertTrue(viewer.ml_ziplist.getCellText(readme, 5).length() > 0);   // date
        assertTrue(viewer.ml_ziplist.getCellText(readme, 6).length() > 0);   // time
    }

    @Test
    void viewShowsTheSelectedEntrysManifestSection() throws Exception {
        // Clearing the display and the selection first makes the text read afterward come only
        // from this View.
        EventQueue.invokeAndWait(() -> viewer.clearDisplay());
        viewer.ml_ziplist.deselectAll();
        // click the Gauge.class row (rows start under the heading row), then the View button
        java.awt.FontMetrics heading = viewer.ml_ziplist.getFontMetrics(new Font("SansSerif", Font.BOLD, 12));
        java.awt.FontMetrics cell = viewer.ml_ziplist.getFontMetrics(new Font("DialogInput", Font.PLAIN, 12));
        // y is the heading height plus 4, plus one cell height plus 2 for each row above, plus
        // half a cell to land mid-row. E.g. heading 15, cells 14, row 2: 15+4+2*16+7 = 58.
        int y = heading.getHeight() + 4 + row("Gauge.class") * (cell.getHeight() + 2) + cell.getHeight() / 2;
        click(viewer.ml_ziplist, 20, y, 1);
        click(viewer.btn_view, 5, 5, 1);
        String shown = viewer.ta_display.getText();
        // Only Gauge's own section is shown, starting at its Name line.
        assertTrue(shown.startsWith("Name: demo/Gauge.class\nJava-Bean: True\n"), shown);
        assertTrue(!shown.contains("GaugeBeanInfo"), shown);
    }

    @Test
    void showsTheManifestHeaderAndAllEntries() throws Exception {
        // View All Entries shows the main section first, then each entry's section, and a No
        // Manifest Entry line for an entry without one.
        EventQueue.invokeAndWait(() -> viewer.miViewAllEntries_Action(null));
        String shown = viewer.ta_display.getText();
        assertTrue(shown.startsWith("Manifest-Version: 1.0\n"), shown);
        assertTrue(shown.contains("Name: demo/GaugeBeanInfo.class\nDesign-Time-Only: True\nDepends-On: demo/Gauge.class\n"), shown);
        assertTrue(shown.contains("No Manifest Entry: demo/readme.txt"), shown);
    }

    @Test
    void manifestSectionsAreReadWhole() {
        // The parser is fed text directly. The last section has no blank line after it and must
        // still be kept whole.
        ManifestList list = new ManifestList(new java.util.Hashtable());
        list.parseManifest(new java.io.BufferedReader(new java.io.StringReader(
            "Manifest-Version: 1.0\n\nName: a/A.class\nJava-Bean: True\n\nName: a/B.class\nJava-Bean: True")));
        ManifestEntry last = (ManifestEntry) list.getList().get("a/B.class");
        assertTrue(last.m_isBean);
        // m_block holds the section's two lines, Name and Java-Bean.
        assertEquals(2, last.m_block.length);
        // m_parse_info stays empty for this well-formed text.
        assertTrue(list.m_parse_info.isEmpty(), list.m_parse_info.toString());
        // A second parse on the same list adds its section, and trailing blank lines add no lines
        // to the block.
        list.parseManifest(new java.io.BufferedReader(new java.io.StringReader("Name: a/C.class\nJava-Bean: True\n\n")));
        assertEquals(2, ((ManifestEntry) list.getList().get("a/C.class")).m_block.length);
    }

    @Test
    @Order(Integer.MAX_VALUE)   // last: a refused file leaves the open jar half closed
    void aFileThatIsNotAnArchiveIsRefused() throws Exception {
        File text = dir.resolve("notes.txt").toFile();
        Files.writeString(text.toPath(), "not an archive");
        Thread feeder = feed(text);
        // miOpen_Action shows the Open dialog again, which the new feeder answers.
        viewer.miOpen_Action(null);
        feeder.join();
        // The message prefix comes from the viewer's resource bundle, so the check follows
        // whatever text the bundle gives.
        String couldNotLoad = JarViewer.resourceBundle.getString("Could not load ");
        assertEquals(couldNotLoad + "notes.txt", status());

        File bad = dir.resolve("bad.jar").toFile();
        // A .jar name with non-zip contents also fails to load, and the display reports the jar as
        // corrupt.
        Files.writeString(bad.toPath(), "not a zip either");
        feeder = feed(bad);
        viewer.miOpen_Action(null);
        feeder.join();
        assertEquals(couldNotLoad + "bad.jar", status());
        assertTrue(viewer.ta_display.getText().contains("Jar appears to be corrupt."));
        // no jar is open now: View All Entries is off and does nothing
        assertTrue(!viewer.mi_view_all_entries.isEnabled());
        EventQueue.invokeAndWait(() -> viewer.miViewAllEntries_Action(null));
        // The list is empty after the failed open, and the menu action adds no rows.
        assertEquals(0, viewer.ml_ziplist.getNumberOfRows());
    }
}
