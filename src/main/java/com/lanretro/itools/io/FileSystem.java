package com.lanretro.itools.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File name helpers.
 */
public class FileSystem {

    /**
     * The canonical path of a file name, or null if it cannot be had.
     * With <code>dirSeparator</code> set, the path of a directory (one that
     * exists, or a name ending with a separator) ends with a separator, so
     * callers can append a file name to it.
     */
    public static String getCanonicalPath(String path, boolean dirSeparator) {
        if (path == null)
            return null;
        String canonical = getCanonicalPath(new File(path), dirSeparator);
        // A name ending with a separator keeps it even when no such directory exists: "out/" gives
        // "/w/out/" with /w current.
        if (dirSeparator && canonical != null && path.endsWith(File.separator) && !canonical.endsWith(File.separator))
            canonical += File.separator;
        return canonical;
    }

    public static String getCanonicalPath(File file, boolean dirSeparator) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
        // Here only an existing directory gets the separator.
        if (dirSeparator && file.isDirectory() && !path.endsWith(File.separator))
            path += File.separator;
        return path;
    }

    /**
     * True if both names name the same file; case is ignored where the
     * platform's file names ignore it.
     */
    public static boolean compareFilenames(String name1, String name2) {
        if (name1 == null || name2 == null)
            return name1 == name2;
        // Case is ignored only where the separator is a backslash, so "A.java" equals "a.java"
        // there.
        if (File.separatorChar == '\\')
            return name1.equalsIgnoreCase(name2);
        return name1.equals(name2);
    }

    /**
     * Copies a file, making the target's parent directories as needed.
     */
    public static void copyFile(File from, File to) throws IOException {
        // Made absolute first so a relative target still has a parent to create.
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null)
            parent.mkdirs();
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream.
                while ((n = in.read(buf)) > 0)
                    out.write(buf, 0, n);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // The copy keeps the source's modification time.
        to.setLastModified(from.lastModified());
    }
}
