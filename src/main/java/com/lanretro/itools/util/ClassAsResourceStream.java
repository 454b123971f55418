package com.lanretro.itools.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Opens a class found as a system resource from the file part of its URL:
 * a plain file, or <code>file:archive!/resource</code> inside a jar or zip.
 * Null for anything else (e.g. a class in the run-time image).
 */
public class ClassAsResourceStream {

    /**
     * @param urlFile <code>url.getFile()</code> of the resource
     * @param slashRes the resource name with a leading slash
     * @param explicit true if the caller asked for the resource by name
     */
    public static InputStream getStream(String urlFile, String slashRes, boolean explicit) {
        try {
            // URL file parts escape spaces as %20; decoding gives the real path.
            String file = java.net.URLDecoder.decode(urlFile, "UTF-8");
            // "file:/lib/a.jar!/pkg/A.class" opens the entry "pkg/A.class" in "/lib/a.jar".
            int bang = file.indexOf("!/");
            if (bang >= 0) {
                // Archives not on the local file system give null.
                if (!file.startsWith("file:"))
                    return null;
                String archive = new java.net.URL(file.substring(0, bang)).getFile();
                final ZipFile zip = new ZipFile(archive);
                ZipEntry entry = zip.getEntry(file.substring(bang + 2));
                if (entry == null) {
                    // Closed here because no stream will own it.
                    zip.close();
                    return null;
                }
                // Closing the stream also closes the zip, so the caller owns both.
                return new java.io.FilterInputStream(zip.getInputStream(entry)) {
                    public void close() throws IOException {
                        super.close();
                        zip.close();
                    }
                };
            }
            // A plain file must end with the resource name, so a URL for some other file gives
            // null.
            if (file.endsWith(slashRes) && new java.io.File(file).isFile())
                return new FileInputStream(file);
        } catch (IOException e) {
        }
        // An unreadable or missing archive gives null, not an exception.
        return null;
    }
}
