package com.lanretro.itools.distdbg;

import com.lanretro.itools.protocol.symclasstrx.Handler;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds the <code>symclasstrx:</code> URL a debug VM uses to ask the host
 * that started it (<code>-Dsymantec.itools.init.host</code>) for a resource
 * from the class path it was given (<code>-Dsymantec.itools.class.src</code>,
 * <code>name#URL-encoded path</code>). The URL has no port: the host's
 * services listen on the communication port.
 */
public class FileRequestFactory {

    public static URL bldRequestFor(String res) {
        // Without the property the host is empty.
        String initHost = System.getProperty("symantec.itools.init.host", "");
        String host = initHost;
        // A bracketed host keeps only the part after the last '[', up to the first ':' or the last
        // character: "pc[h:2000]" and "pc[h]" both give "h".
        int open = initHost.lastIndexOf('[');
        if (open >= 0) {
            int colon = initHost.indexOf(':', open);
            host = initHost.substring(open + 1, colon < 0 ? initHost.length() - 1 : colon);
        }
        StringBuffer file = new StringBuffer("/").append(res);
        String src = System.getProperty("symantec.itools.class.src");
        // Only the part from '#' on is added, so "cp#a%2Fb" with res "R" gives the file
        // "/R#a%2Fb".
        if (src != null && src.indexOf('#') >= 0)
            file.append(src.substring(src.indexOf('#')));
        try {
            // Port -1 puts no port in the URL.
            return new URL("symclasstrx", host, -1, file.toString(), new Handler());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }
}
