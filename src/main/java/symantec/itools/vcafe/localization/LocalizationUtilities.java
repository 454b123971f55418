/*
 * Static helpers for the localization tools: they remove per-locale bundle files when the user
 * deletes sources, escape and unescape string literals, derive bundle keys, paths and names, sort
 * project files into bundle and non-bundle, and center windows. deleteLocalizedFiles chooses a
 * path by the project's selected tab. The files-view path only shows a warning. The objects-view
 * path asks yes or no and, on yes, removes each locale's bundle file for every selected root
 * object. All dialog text comes from the shared localizationManagerBundle, and the public
 * addingResource flag short-circuits needsResourceBundle.
 */
package symantec.itools.vcafe.localization;

import javax.swing.JOptionPane;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ResourceBundle;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

class LocalizationUtilities {
    /**
     * While true, needsResourceBundle returns false for every file without reading it; nothing in
     * this class sets it.
     */
    public static boolean addingResource = false;

    /**
     * Loaded once when the class initializes; getString throws MissingResourceException for a key
     * the bundle lacks.
     */
    static ResourceBundle localizationManagerBundle = ResourceBundle.getBundle("symantec.itools.vcafe.localization.LocalizationWizardBundle");

    /**
     * Always returns true; any other tab value, such as 1, does nothing.
     */
    static boolean deleteLocalizedFiles() {
        VisualProject p = VisualCafe.getVisualCafe().getTargetProject();

        int tab = p.getSelectedTab();

        // tab 0 is the objects view, tab 2 the files view
        if (tab == 0) {
            doDeleteFromObjectsView();
        } else if (tab == 2) {
            doDeleteFromFilesView();
        }
        return true;
    }

    /**
     * Removes nothing: if at least one selected file is a resource bundle, it shows a modal
     * message directing the user to the Delete Locales menu item.
     */
    static void doDeleteFromFilesView() {
        ProjectFile ff[] = findSelectedSourceFiles();
        boolean filesSelected = false;
        for (int i = 0; i < ff.length; i++) {
            if (isResourceBundle(ff[i])) {
                filesSelected = true;
                break;
            }
        }
        if (filesSelected == true) {
            Frame f = ((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame();
            JOptionPane jop = new JOptionPane(localizationManagerBundle.getString("Delete Locales Warning"), JOptionPane.PLAIN_MESSAGE);
            Dialog d = jop.createDialog(f, localizationManagerBundle.getString("Localization Alert"));
            d.setResizable(false);
            // Centering reads the dialog's current size, so it must run after createDialog has
            // sized it and before show.
            setPreferredLocation(d);
            d.show();
        }
    }

    static void doDeleteFromObjectsView() {
        PVisualProject p = (PVisualProject) VisualCafe.getVisualCafe().getTargetProject();
        // Starts as 1, JOptionPane.NO_OPTION, so anything other than an explicit yes leaves the
        // files in place.
        int confirmed = 1;
        VisualObject[] o = p.getSelectedObjects();
        boolean filesSelected = false;
        for (int i = 0; i < o.length; i++) {
            if (o[i].isRootObject() == true) {
                filesSelected = true;
                break;
            }
        }
        // Without at least one selected root object the user is never prompted.
        if (filesSelected == false) return;
        Frame f = ((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame();
        JOptionPane jop = new JOptionPane(localizationManagerBundle.getString("Remove Locale Files"), JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_OPTION);
        Dialog d = jop.createDialog(f, localizationManagerBundle.getString("Localization Alert"));
        d.setResizable(false);
        setPreferredLocation(d);
        d.show();
        // getValue is null when the dialog is closed without pressing a button; that case is
        // treated as no.
        Object s = jop.getValue();
        if (s == null)
            confirmed = 1;
        else
            confirmed = ((Integer) s).intValue();
        if (confirmed != JOptionPane.YES_OPTION) return;
        String[] localeList = p.getSupportedLocales();
        LocalizationManager lm = p.getLocalizationManager();
        LocaleCodesContainer lcc = lm.getLocaleCodes();
        // Each supported locale is turned into its abbreviation so that removeLocaleFile can
        // append it to the bundle file name.
        String[] localeAbbrvs = new String[localeList.length];
        for (int j = 0; j < localeList.length; j++) {
            localeAbbrvs[j] = lcc.getLocaleRepresentation(localeList[j]);
        }
        // Only root objects have their bundle files removed, and each one is matched against the
        // full locale list.
        for (int j = 0; j < o.length; j++) {
            if (o[j].isRootObject() == true) {
                removeLocaleFile(p, o[j].getProjectFile(), localeAbbrvs);
            }
        }
    }

    //returns a string that has added the back slashes before any special characters.
    public static String escapeString(String s) {
        String out = "";
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    if ((i + 1 < len) && (s.charAt(i + 1) == 'u'))
                        out += c;
                    else
                        out += "\\\\";
                    break;
                case '\"':
                    out += "\\\"";
                    break;
                case '\'':
                    out += "\\'";
                    break;
                case '\t':
                    out += "\\t";
                    break;
                case '\n':
                    out += "\\n";
                    break;
                case '\b':
                    out += "\\b";
                    break;
                case '\r':
                    out += "\\r";
                    break;
                case '\f':
                    out += "\\f";
                    break;
                default:
                    out += c;
            }
        }
        return out;
    }

    /**
     * Explicitly selected files win. Only when none are selected does it fall back to the file of
     * each selected object, one entry per object, so the same file can appear more than once.
     */
    static public ProjectFile[] findSelectedSourceFiles() {
        VisualProject project = VisualCafe.getVisualCafe().getTargetProject();
        ProjectFile[] files = project.getSelectedFiles();
        if (files.length == 0) {
            VisualObject[] obs = project.getSelectedObjects();
            files = new ProjectFile[obs.length];
            for (int i = 0; i < obs.length; i++) files[i] = obs[i].getProjectFile();
            return files;
        }
        return files;
    }

    /**
     * A file counts as a bundle if its name contains ".properties", or if it contains ".jav" and
     * the first "extends" in its text comes before the first "ListResourceBundle". When
     * "ListResourceBundle" is absent, indexOf returns -1 and the test fails. Any exception is
     * printed and the result is false.
     */
    static boolean isResourceBundle(ProjectFile f) {
        try {
            String p1 = f.getFullName();
            if (p1.indexOf(".properties") != -1) {
                return true;
            } else if (p1.indexOf(".jav") != -1) {
                String s = f.getSourceFile().getTextString();
                int i = s.indexOf("extends");
                if ((i != -1) && (i < s.indexOf("ListResourceBundle")))
                    return true;
            }
        } catch (Exception e) {
            System.out.println("Exception " + e);
        }
        return false;
    }

    /**
     * Keeps only the part of p1 after its last dot, drops a leading "ipn" from p2, and joins the
     * two with an underscore: ("a.b.MyFrame", "ipnLabel") gives "MyFrame_Label".
     */
    static String makeKey(String p1, String p2) {
        int startClass = p1.lastIndexOf('.');
        if (p2.indexOf("ipn") == 0) p2 = p2.substring(3);
        if (startClass != -1) p1 = p1.substring(startClass + 1);
        return p1 + "_" + p2;
    }

    /**
     * Returns everything before the last dot, or "" when there is no dot: "a.b.MyFrame" gives
     * "a.b".
     */
    static String makePath(String s) {
        int startName = s.lastIndexOf('.');
        if (startName != -1) return s.substring(0, startName);
        return "";
    }

    /**
     * Turns the dotted filename into a path and prefixes the directory part of name, unless the
     * converted name already contains that directory. With "/" as separator, ("src/Foo.java",
     * "pkg.FooBundle") gives "src/pkg/FooBundle". With no separator in name, the directory is ""
     * and indexOf("") is 0, so the bare converted name is returned.
     */
    static String makeResourceCollectionName(String name, String filename) {
        String pathName = name;
        int lastSlash = pathName.lastIndexOf(java.io.File.separatorChar);
        if (lastSlash != -1) pathName = pathName.substring(0, lastSlash + 1);
        else pathName = "";
        String resourceName = filename.replace('.', java.io.File.separatorChar);
        if (resourceName.indexOf(pathName) != -1) {
            return resourceName;
        }
        return pathName + resourceName;
    }

    /**
     * True only for ".jav" files whose text does not pass the ListResourceBundle test used by
     * isResourceBundle. Non-Java files, and any call made while addingResource is set, give false.
     * If reading the source throws, the exception is printed and the result is true.
     */
    static boolean needsResourceBundle(ProjectFile f) {
        if (addingResource == true) return false;
        try {
            String p1 = f.getFullName();
            if (p1.indexOf(".jav") != -1) {
                String s = f.getSourceFile().getTextString();
                int i = s.indexOf("extends");
                if ((i != -1) && (i < s.indexOf("ListResourceBundle")))
                    return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println("Exception " + e);
        }
        return true;
    }

    /**
     * For each abbreviation it builds <name without extension>Bundle[_abbr]<extension> and removes
     * that project file, so "Foo.java" with "fr" gives "FooBundle_fr.java" and an empty
     * abbreviation gives "FooBundle.java". The full name must contain a dot.
     */
    static void removeLocaleFile(PVisualProject p, ProjectFile pf, String[] localeName) {
        String name = pf.getFullName();
        int startExtension = name.lastIndexOf('.');
        String className = name.substring(0, startExtension);

        String extension = name.substring(startExtension);
        for (int locale = 0; locale < localeName.length; locale++) {
            name = className + "Bundle"; //this is the name without special char at end
            if (localeName[locale].length() != 0) name += '_' + localeName[locale];
            name += extension;

            ProjectFile f = p.getProjectFile(name);
            p.removeFile(f);
        }
    }

    /**
     *	revertEscapedChars
     *
     *	Collapses each doubled backslash in the string into a single backslash.
     *
     *	@param s	Input string
     *	@return	Output string to be displayed by the UI
     */

    public static String revertEscapedChars(String s) {
        int i;
        String out = "";
        int len = s.length();

        for (i = 0; i < len; i++) {
            char c = s.charAt(i);
            // Skips the second backslash of each pair, so two backslashes become one and three
            // become two; a lone trailing backslash is kept.
            if ((c == '\\') && (i + 1 != len) && (s.charAt(i + 1) == '\\')) i++;
            out += c;
        }
        return out;
    }

    /**
     * Centers w using its current size, so the window should be sized first; >> 1 halves each
     * difference. A 300x100 window on a 1024x768 screen lands at (362, 334), and a window larger
     * than the screen gets negative coordinates.
     */
    public static void setPreferredLocation(Window w) {
        Point location = new Point();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        Dimension d = w.getSize();

        location.x = (screenSize.width - d.width) >> 1;
        location.y = (screenSize.height - d.height) >> 1;

        w.setLocation(location);
    }

}
