package com.lanretro.itools.lang;

/**
 * Facts about the platform the VM runs on.
 */
public class Platform {
    /**
     * True if the <code>os.name</code> system property, without blanks,
     * equals the name given (e.g. "WindowsNT", "Windows95").
     */
    public static boolean isOSName(String name) {
        String os = System.getProperty("os.name", "");
        StringBuffer sb = new StringBuffer();
        // Only spaces are removed and case must match: "Windows NT" matches "WindowsNT", but not
        // "windowsnt".
        for (int i = 0; i < os.length(); i++)
            if (os.charAt(i) != ' ')
                sb.append(os.charAt(i));
        return sb.toString().equals(name);
    }
}
