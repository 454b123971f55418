package com.lanretro.itools.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * A file that is a directory.
 */
public class Directory extends File {

    /** An existing directory. */
    public Directory(String path) throws NotDirectoryException, FileNotFoundException {
        this(path, false);
    }

    /** A directory; with <code>create</code> set it is made if it does not exist. */
    public Directory(String path, boolean create) throws NotDirectoryException, FileNotFoundException {
        super(path);
        if (!exists()) {
            // With create set, only the last level is made; a missing parent gives
            // FileNotFoundException.
            if (!create || !mkdir())
                throw new FileNotFoundException(path);
        }
        // Also rejects an existing plain file at the path.
        if (!isDirectory())
            throw new NotDirectoryException(path);
    }

    /**
     * The paths of the files in this directory (and, if recursive, in its
     * subdirectories), each starting with this directory's path.
     */
    public String[] listFiles(boolean recursive) throws IOException {
        Vector v = new Vector();
        addFiles(this, recursive, v);
        String[] result = new String[v.size()];
        v.copyInto(result);
        return result;
    }

    protected static void addFiles(File dir, boolean recursive, Vector v) throws IOException {
        String[] names = dir.list();
        // list() gives null on an I/O error or for a non-directory.
        if (names == null)
            throw new IOException("cannot list " + dir);
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            if (f.isDirectory()) {
                // Subdirectories themselves are never listed, only the files in them.
                if (recursive)
                    addFiles(f, true, v);
            } else
                v.addElement(f.getPath());
        }
    }

    /**
     * Deletes everything inside this directory; the directory itself stays.
     * False if something could not be deleted.
     */
    public boolean deleteAll() throws IOException {
        return deleteContents(this);
    }

    protected static boolean deleteContents(File dir) throws IOException {
        String[] names = dir.list();
        if (names == null)
            throw new IOException("cannot list " + dir);
        boolean ok = true;
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            // A symbolic link to a directory is deleted as a link, without emptying its target.
            if (f.isDirectory() && !java.nio.file.Files.isSymbolicLink(f.toPath()))
                ok &= deleteContents(f);
            // Deleting continues after a failure. The result is false if any delete failed.
            ok &= f.delete();
        }
        return ok;
    }
}
