package com.lanretro.itools.lang;

/**
 * Platform facts open to the tools' options pages.
 */
public class AccessiblePlatform {
    /**
     * The Java platform level the tools target; it names the option files
     * (<code>Options1.1.properties</code>).
     */
    public static String getJavaVersion() {
        // A fixed value, not read from the running VM.
        return "1.1";
    }
}
