package symantec.itools.vcafe.conversions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import symantec.itools.vcafe.interaction.parse.InteractionParserTest;
import symantec.itools.vcafe.visual.BaseVisualMenu;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;
import vcafehost.Project;

/** The JFC package converter plugin with the host stand-in: its item in the source editor's contextual menu, its project-open conversion. */
class JFCPackageConversionPluginTest {
    /**
     * Static, so one folder and one opened project are shared by every test here.
     */
    @TempDir
    static Path dir;
    static PVisualCafe ide;
    static PVisualProject project;

    @BeforeAll
    static void startIde() throws Exception {
        // The native library must be on java.library.path, or every test here fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("javagate");
        ide = (PVisualCafe) VisualCafe.getVisualCafe();
        // With no instance registered yet, one is made through its inaccessible no-argument
        // constructor.
        if (ide == null) {
            Constructor c = PVisualCafe.class.getDeclaredConstructor();
            c.setAccessible(true);
            ide = (PVisualCafe) c.newInstance();
        }
        // The plugin is started before any project opens, so its menu items and its project-open
        // conversion exist.
        new JFCPackageConversionPlugin().init();
        // App.java holds one import to rename and the Motif look and feel, whose name must stay.
        Files.writeString(dir.resolve("App.java"),
            "import com.sun.java.swing.JButton;\nimport com.sun.java.swing.plaf.motif.MotifLookAndFeel;\nclass App { JButton b; }\n");
        // A non-Java file that mentions the old package still leaves the item disabled.
        Files.writeString(dir.resolve("notes.txt"), "com.sun.java.swing\n");
        Files.writeString(dir.resolve("Two.java"), "import com.sun.java.swing.JTree;\nclass Two { JTree t; }\n");
        project = (PVisualProject) ide.openProject(dir.toString());
    }

    // The typed command (edit <file>: the frontmost file; select <file>: the project window's
    // selection), then contextual menu n opens (context n): its converter item.
    static MenuItem openMenu(String command, int n) throws Exception {
        vcafehost.Ide.target = vcafehost.Ide.project(project);   // the target again after projectOpenConvertsOnYes
        // The command must come first, since the contextual menu works on the frontmost or
        // selected file.
        InteractionParserTest.command(command);
        InteractionParserTest.command("context " + n);
        BaseVisualMenu menu = (BaseVisualMenu) ide.getContextualMenu(n);
        for (int i = 0; i < menu.getItemCount(); i++)
            if (menu.getItem(i).getLabel().equals("Convert to JFC 1.1 Package Names"))
                return menu.getItem(i);
        // Null when the menu has no converter item. Callers use the result directly.
        return null;
    }

    // The source editor's menu: its item is enabled for a .java file only; Convert to JFC 1.1
    // Package Names rewrites the frontmost source; the Motif look and feel keeps its name.
    @Test
    void sourceMenuConvertsFrontmostFile() throws Exception {
        MenuItem item = openMenu("edit App.java", 9);
        assertNotNull(item);
        assertTrue(item.isEnabled());
        // The action event is sent straight to the item, as a click would.
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
        SourceFile sf = project.getProjectFile(new File(dir.toFile(), "App.java").getPath()).getSourceFile();
        assertEquals("import javax.swing.JButton;\nimport com.sun.java.swing.plaf.motif.MotifLookAndFeel;\nclass App { JButton b; }\n",
            sf.getTextString());
    }

    @Test
    void itemDisabledOnOtherFiles() throws Exception {
        assertFalse(openMenu("edit notes.txt", 9).isEnabled());
    }

    // The project window's menu on the selected files: the files the user added are converted.
    @Test
    void filesMenuConvertsSelectedFiles() throws Exception {
        MenuItem item = openMenu("select Two.java", 8);
        assertTrue(item.isEnabled());
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
        assertEquals("import javax.swing.JTree;\nclass Two { JTree t; }\n",
            project.getProjectFile(new File(dir.toFile(), "Two.java").getPath()).getSourceFile().getTextString());
    }

    // A project saved with Swing 1.0.3 names opens: the modal dialog holds the open until
    // Convert Project is clicked, then the project's sources get the JFC 1.1 names.
    @Test
    void projectOpenConvertsOnYes(@TempDir Path old) throws Exception {
        Files.writeString(old.resolve("Old.java"), "import com.sun.java.swing.JPanel;\nclass Old { JPanel p; }\n");
        Project saved = new Project(old.toFile());
        // Marks the saved project as using the Swing 1.0.3 names, which makes opening it show the
        // conversion dialog.
        saved.options.put("Project/Generate Swing 1.0.3 package names", Boolean.TRUE);
        saved.save(null);
        // openProject blocks on the modal dialog, so the click must come from another thread. It
        // polls up to 200 times 50 ms, about 10 s, and posts the click on the event queue.
        Thread clicker = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Frame f : Frame.getFrames())
                    if (f.isShowing() && f.getClass().getSimpleName().equals("ProjectConversionDialog"))
                        for (Component c : f.getComponents())
                            if (c instanceof Button && ((Button) c).getLabel().equals("Convert Project")) {
                                EventQueue.invokeLater(() -> c.dispatchEvent(
                                    new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ((Button) c).getActionCommand())));
                                return;
                            }
                // An interrupt ends the polling.
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        clicker.start();
        // Runs the open in another thread and fails it after 20 s if the dialog is never answered.
        PVisualProject opened = assertTimeoutPreemptively(Duration.ofSeconds(20),
            () -> (PVisualProject) ide.openProject(old.toString()));
        SourceFile sf = opened.getProjectFile(new File(old.toFile(), "Old.java").getPath()).getSourceFile();
        assertEquals("import javax.swing.JPanel;\nclass Old { JPanel p; }\n", sf.getTextString());
        // After conversion the project no longer asks for the 1.0.3 names.
        assertFalse(opened.getOptionSet().getProjectOptions().isGenerateSwing103PackageNames());
    }
}
