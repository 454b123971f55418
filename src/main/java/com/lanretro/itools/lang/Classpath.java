package com.lanretro.itools.lang;

import com.lanretro.itools.io.FileSystem;

import java.io.File;

/**
 * A class path string with its valid and invalid entries.
 * Built on {@link com.lanretro.itools.distdbg.agents.classxfer.Classpath}.
 */
public class Classpath extends com.lanretro.itools.distdbg.agents.classxfer.Classpath {

    public Classpath(String cp) {
        super(cp, ALLFLYWEIGHT);
    }

    /**
     * Converts the name of a file below one of the valid directory entries
     * into its Java name relative to that entry, e.g. <code>pkg/Name.class</code>.
     */
    public JavaName convertFileNameToJavaName(String fileName) throws NotJavaNameException {
        String name = FileSystem.getCanonicalPath(fileName, false);
        if (name != null) {
            for (int i = 0; i < validClasspath.length; i++) {
                // Canonical with a trailing separator, so a prefix match ends at a directory
                // boundary: "/a/b/" does not match "/a/bc/X.class".
                String dir = FileSystem.getCanonicalPath(validClasspath[i], true);
                // Only directory entries count, the file must lie strictly inside, and the first
                // matching entry wins.
                if (dir != null && dir.endsWith(File.separator) && name.length() > dir.length()
                        && FileSystem.compareFilenames(dir, name.substring(0, dir.length()))) {
                    return new JavaName(name.substring(dir.length()));
                }
            }
        }
        throw new NotJavaNameException(fileName);
    }
}
