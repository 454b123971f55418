package com.lanretro.itools.io;

import java.io.IOException;

/**
 * Thrown when a path that must name a directory names something else.
 */
public class NotDirectoryException extends IOException {
    public NotDirectoryException(String path) {
        // The message names the path, e.g. "x is not a directory".
        super(path + " is not a directory");
    }
}
