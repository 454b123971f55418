/*
 * Drives the IDE's project template path from tests. startIde loads the javagate native library
 * and obtains a PVisualCafe. The nested Template supplies the template's name, description,
 * project type and files. One test packs Template into a jar and goes through the typed library
 * and new commands, then checks what the IDE lists and which files, project type and project file
 * count the new project ends with. The other hands a type-0 Template straight to
 * constructProjectFromTemplate and checks that a fresh project stays empty. Everything is written
 * under the shared temporary folder.
 */
package symantec.itools.projecttemplates;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import symantec.itools.vcafe.interaction.parse.InteractionParserTest;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

/** A project template read from a jar in the library (ConvertToVPO) and applied to a new project (PVisualProject.constructProjectFromTemplate), as the IDE does. */
class ProjectTemplateTest {
    @TempDir
    static Path dir;
    static PVisualCafe ide;

    @BeforeAll
    static void startIde() throws Exception {
        // Loaded before the IDE instance is asked for.
        System.loadLibrary("javagate");
        ide = (PVisualCafe) VisualCafe.getVisualCafe();
        // getVisualCafe may return null when no IDE instance exists yet; the no-argument
        // constructor is then called through reflection with access forced open.
        if (ide == null) {
            Constructor c = PVisualCafe.class.getDeclaredConstructor();
            c.setAccessible(true);
            ide = (PVisualCafe) c.newInstance();
        }
    }

    /**
     * Public, with a public no-argument constructor, as creation by class name from the jar needs.
     * That constructor defaults the type to PROJ_TYPE_APPLICATION, and the package-private one
     * lets a test choose another type.
     */
    public static class Template implements ProjectTemplateInterface, ProjectTemplateDescriptionInterface {
        int type;
        public Template() { this(PROJ_TYPE_APPLICATION); }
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
            // Three entries: a text file, a binary file in a subfolder, and an unnamed one. The
            // test expects two files on disk and two project files, so the unnamed entry yields
            // neither.
            return new TemplateFile[] {
                new TemplateFile("Greeter.java", "public class Greeter {}\n", true),
                new TemplateFile("images/greeter.gif", new byte[] { 'G', 'I', 'F', '8', '9', 'a' }, false, false),
                new TemplateFile(),                                           // no name: skipped
            };
        }
    }

    /**
     * Each call opens a project in a new temporary subfolder, so the tests share no project files.
     */
    static PVisualProject newProject() throws Exception {
        return (PVisualProject) ide.openProject(Files.createTempDirectory(dir, "p").toString());
    }

    // A template found in a jar added to the library (typed command library)
    // is listed as the IDE lists it; File > New Project from it (typed command
    // new) writes its files into the project folder and adds them, and the
    // project gets its type.
    @Test
    void templateReadFromJarMakesTheProject() throws Exception {
        // The entry is the class file path, for example
        // symantec/itools/projecttemplates/ProjectTemplateTest$Template.class, and the manifest
        // gives it its own section.
        String entry = Template.class.getName().replace('.', '/') + ".class";
        Manifest m = new Manifest();
        m.getMainAttributes().putValue("Manifest-Version", "1.0");
        m.getEntries().put(entry, new Attributes());
        File jar = dir.resolve("greeter.jar").toFile();
        // The compiled class bytes are copied from the test class path into the jar under that
        // same entry name; try-with-resources closes the jar before the library command reads it.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), m);
             InputStream in = Template.class.getClassLoader().getResourceAsStream(entry)) {
            out.putNextEntry(new JarEntry(entry));
            out.write(in.readAllBytes());
        }
        InteractionParserTest.command("library " + jar);
        // Reads the jar's template as the first listed project template, so no other template may
        // be listed ahead of it.
        VisualObject template = ide.getProjectTemplates()[0];
        assertEquals("Greeter", template.getName());
        assertEquals(Template.class.getName(), template.getClassName());

        File folder = dir.resolve("greeter").toFile();
        // Makes the project in folder from the template named Greeter and writes its files
        // relative to that folder, including the images subfolder.
        InteractionParserTest.command("new " + folder + " Greeter");
        PVisualProject vp = (PVisualProject) ide.getProject(folder.getPath());
        assertEquals("public class Greeter {}\n", Files.readString(new File(folder, "Greeter.java").toPath()));
        assertArrayEquals("GIF89a".getBytes(), Files.readAllBytes(new File(folder, "images/greeter.gif").toPath()));
        // Two project files, because the unnamed template file adds nothing.
        assertEquals(2, vp.getProjectFiles().length);
        assertEquals(ProjectTemplateInterface.PROJ_TYPE_APPLICATION, vp.getProjectType());
    }

    // A template of no project type makes nothing.
    @Test
    void templateWithoutTypeMakesNothing() throws Exception {
        PVisualProject vp = newProject();
        // This Template of type 0 lists the same files as before, yet none is added or written.
        vp.constructProjectFromTemplate(new Template(0), true);
        assertEquals(0, vp.getProjectFiles().length);
        assertFalse(new File(vp.getFile().getParentFile(), "Greeter.java").exists());
    }
}
