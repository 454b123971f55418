package symantec.itools.vcafe.swing;

import java.awt.Component;
import java.io.File;

import com.lanretro.itools.io.FileSystem;

/**
 * A file chooser that asks for one file, one directory, or either, in a
 * modal dialog, and answers with its path.
 */
public class JFileChooser extends javax.swing.JFileChooser {

    public JFileChooser(File currentDirectory) {
        super(currentDirectory);
    }

    /**
     * A file or directory; "" if the dialog is cancelled.
     */
    public String getDirectoryOrFile(Component parent, String initial, String approveText, boolean canonical) {
        String s = choose(FILES_AND_DIRECTORIES, parent, initial, approveText, canonical);
        // Here a cancelled dialog gives "", whereas getFile and getDirectory give null.
        return s == null ? "" : s;
    }

    /**
     * A file; null if the dialog is cancelled.
     */
    public String getFile(Component parent, String initial, String approveText, boolean canonical) {
        return choose(FILES_ONLY, parent, initial, approveText, canonical);
    }

    /**
     * A directory; null if the dialog is cancelled.
     */
    public String getDirectory(Component parent, String initial, String approveText, boolean canonical) {
        return choose(DIRECTORIES_ONLY, parent, initial, approveText, canonical);
    }

    /**
     * Shows the dialog starting at <code>initial</code> (a directory is opened,
     * a file is selected); with <code>canonical</code> the path is made canonical.
     */
    protected String choose(int mode, Component parent, String initial, String approveText, boolean canonical) {
        // The mode is set on every call, so a chooser used before in another mode still works.
        setFileSelectionMode(mode);
        if (initial != null && !initial.equals("")) {
            File f = new File(initial);
            // An existing directory is opened, except when directories are chosen, where it is
            // selected; a file, or a path that does not exist, is selected.
            if (f.isDirectory() && mode != DIRECTORIES_ONLY)
                setCurrentDirectory(f);
            else
                setSelectedFile(f);
        }
        // Approving with nothing selected counts as cancelling.
        if (showDialog(parent, approveText) != APPROVE_OPTION || getSelectedFile() == null)
            return null;
        File selected = getSelectedFile();
        return canonical ? FileSystem.getCanonicalPath(selected, false) : selected.getPath();
    }
}
