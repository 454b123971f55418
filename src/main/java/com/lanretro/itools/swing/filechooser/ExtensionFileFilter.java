/*
 * Filters a file chooser's list. Directories all pass or all fail, by the flag given to the
 * constructor. Any other file passes when the text after its last dot matches one of the added
 * extensions, and each extension is compared with or without case as it was added.
 */
package com.lanretro.itools.swing.filechooser;

import java.io.File;
import java.util.Vector;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that accepts files by extension, and directories if asked to.
 * The extension "" stands for files without an extension.
 */
public class ExtensionFileFilter extends FileFilter {
    protected boolean acceptDirectories;
    /**
     * Each element is a two-item array; accept returns at the first match, so the order of
     * additions never changes the result.
     */
    protected Vector extensions = new Vector();     // {String extension, Boolean caseSensitive}
    protected String description;

    public ExtensionFileFilter(boolean acceptDirectories) {
        this.acceptDirectories = acceptDirectories;
    }

    public void addExtension(String extension, boolean caseSensitive) {
        extensions.addElement(new Object[] {extension, Boolean.valueOf(caseSensitive)});
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean accept(File f) {
        if (f.isDirectory())
            return acceptDirectories;
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // No dot gives "", so "README" matches an added "" extension, while "a.tar.gz" yields "gz"
        // and "notes." yields "".
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        for (int i = 0; i < extensions.size(); i++) {
            Object[] e = (Object[]) extensions.elementAt(i);
            if (((Boolean) e[1]).booleanValue() ? ext.equals(e[0]) : ext.equalsIgnoreCase((String) e[0]))
                return true;
        }
        return false;
    }
}
