package symantec.itools.projecttemplates;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

/** A project template applied to a new project as the IDE applies it (PVisualProject.constructProjectFromTemplate). */
class ProjectTemplateTest {
    @TempDir
    static Path dir;
    static PVisualCafe ide;

    @BeforeAll
    static void startIde() throws Exception {
        System.loadLibrary("javagate");
        ide = (PVisualCafe) VisualCafe.getVisualCafe();
        if (ide == null) {
            Constructor c = PVisualCafe.class.getDeclaredConstructor();
            c.setAccessible(true);
            ide = (PVisualCafe) c.newInstance();
        }
    }

    static class Template implements ProjectTemplateInterface, ProjectTemplateDescriptionInterface {
        int type;
        Template(int type) { this.type = type; }
        public String getTemplateName() { return "Greeter"; }
        public String getTemplateDescription() { return "An application and its icon"; }
        public int execute() { return 0; }
        public boolean canClose() { return true; }
        public Component getCustomizerPanel() { return null; }
        public String getTitle() { return getTemplateName(); }
        public Dimension getPreferredSize() { return new Dimension(0, 0); }
        public int getProjectType() { return type; }
        public TemplateFile[] getProjectFiles() {
            return new TemplateFile[] {
                new TemplateFile("Greeter.java", "public class Greeter {}\n", true),
                new TemplateFile("images/greeter.gif", new byte[] { 'G', 'I', 'F', '8', '9', 'a' }, false, false),
                new TemplateFile(),                                           // no name: skipped
            };
        }
    }

    static PVisualProject newProject() throws Exception {
        return (PVisualProject) ide.openProject(Files.createTempDirectory(dir, "p").toString());
    }

    // The template's files are written into the project folder and added; the project gets its type.
    @Test
    void templateFilesMakeTheProject() throws Exception {
        PVisualProject vp = newProject();
        vp.constructProjectFromTemplate(new Template(ProjectTemplateInterface.PROJ_TYPE_APPLICATION), true);
        File folder = vp.getFile().getParentFile();
        assertEquals("public class Greeter {}\n", Files.readString(new File(folder, "Greeter.java").toPath()));
        assertArrayEquals("GIF89a".getBytes(), Files.readAllBytes(new File(folder, "images/greeter.gif").toPath()));
        assertEquals(2, vp.getProjectFiles().length);
        assertEquals(ProjectTemplateInterface.PROJ_TYPE_APPLICATION, vp.getProjectType());
    }

    // A template of no project type makes nothing.
    @Test
    void templateWithoutTypeMakesNothing() throws Exception {
        PVisualProject vp = newProject();
        vp.constructProjectFromTemplate(new Template(0), true);
        assertEquals(0, vp.getProjectFiles().length);
        assertFalse(new File(vp.getFile().getParentFile(), "Greeter.java").exists());
    }
}
