package com.lanretro.itools.distdbg;

import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.comm.CommProperties;
import com.lanretro.itools.distdbg.agents.registry.AgentUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * Local copies of the resources a debug VM fetched from its host, kept in
 * <code>&lt;ResourceCacheDir&gt;&lt;password&gt;/</code>; the services delete
 * that directory when the VM is gone.
 */
public class ResourceCache {
    /**
     * An entry is added only after a complete copy is written, so a key that is present means a
     * full file.
     */
    protected static final Hashtable infos = new Hashtable();   // URL string -> FileInfo
    protected static String dir;

    /**
     * Worked out once. It falls back to the symantec.itools.id property, then "0", when the agent
     * password is null or fetching it throws.
     */
    protected static String getDir() {
        if (dir == null) {
            String name;
            try {
                name = AgentUtil.getAgentPassword();
            } catch (Throwable t) {
                name = null;
            }
            if (name == null)
                name = System.getProperty("symantec.itools.id", "0");
            dir = CommProperties.getCacheDir() + name + File.separatorChar;
        }
        return dir;
    }

    /** Name, length and date of the cached copy; null if not cached. */
    public static FileInfo getFileInfo(URL url) {
        return (FileInfo) infos.get(url.toString());
    }

    public static boolean inCache(URL url) {
        return infos.get(url.toString()) != null;
    }

    /** A stream on the cached copy; null if not cached. */
    public static InputStream getStream(URL url) {
        FileInfo info = getFileInfo(url);
        if (info != null) {
            try {
                return new FileInputStream(info.name);
            } catch (IOException e) {
                Debug.logException(e);
            }
        }
        return null;
    }

    /** Fetches the resource over its own connection and keeps a copy. */
    public static synchronized void addToCache(URL url) {
        // Already-cached URLs are not fetched again. The method is synchronized, so two callers
        // never copy the same URL at once.
        if (inCache(url))
            return;
        try {
            URLConnection con = url.openConnection();
            // Bypasses the URL cache so the bytes come from the host.
            con.setUseCaches(false);
            int length = con.getContentLength();
            // Resources of unknown length are not cached.
            if (length < 0)
                return;
            long date = con.getDate();
            // The whole encoded URL string becomes one file name, so its slashes and colons do not
            // form subdirectories.
            File file = new File(getDir() + URLEncoder.encode(url.toString(), "UTF-8"));
            file.getParentFile().mkdirs();
            InputStream in = con.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[4096];
                int left = length, n;
                // Reads at most the announced length, and stops early at end of stream.
                while (left > 0 && (n = in.read(buf, 0, Math.min(buf.length, left))) > 0) {
                    out.write(buf, 0, n);
                    left -= n;
                }
                // A stream that ends before the announced length is an error. The partial file is
                // never registered.
                if (left > 0)
                    throw new IOException("short read of " + url);
            } finally {
                out.close();
                in.close();
            }
            // Registered only after a full copy.
            infos.put(url.toString(), new FileInfo(file.getPath(), length, date));
        } catch (IOException e) {
            // Failures are logged, not thrown. The URL stays uncached, so a later call tries
            // again.
            Debug.logException(e);
        }
    }
}
