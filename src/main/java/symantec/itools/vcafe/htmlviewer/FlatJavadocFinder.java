/*
 * Maps packages and classes to Javadoc pages kept flat in one base directory, and maps such page
 * names back. Lookups return the built name only when an existing regular file has it, else null.
 */
package symantec.itools.vcafe.htmlviewer;

import java.io.File;

class FlatJavadocFinder implements JavadocFinder {

    public String findClass( String base, String pkg, String clas ) {
        // base is a plain prefix, so it must end in a separator: base "/doc/", pkg "java.io", clas
        // "File" gives "/doc/java.io.File.html"; an empty pkg gives "/doc/File.html".
        String name = base + (pkg.equals("") ? "" : pkg + ".") + clas + ".html";
        File jdocFile = new File(name);
        if (jdocFile.exists() && (!jdocFile.isDirectory()))
            return name;
        else
            return null;
    }

    public String findPackage( String base, String pkg ) {
        // The package index is packages.html; package "java.io" maps to "Package-java.io.html".
        String name = base + (pkg.equals("") ? "packages.html" : "Package-" + pkg + ".html");
        File jdocFile = new File(name);
        if (jdocFile.exists() && (!jdocFile.isDirectory()))
            return name;
        else
            return null;
    }

    public String[] reverseFileName( String base, String url ) {
        if ((url != null) && url.startsWith(base) && (url.endsWith(".html"))) {
            url = url.substring( base.length() );
            // Strips the 5 characters of ".html".
            url = url.substring( 0, url.length() - 5 );
            if ( url.indexOf(File.separatorChar) >= 0 )
                return null;    // a page of the recursive layout
            String pkg = null; String cls = null;
            if ( url.equals("packages") ) {
                pkg = "";
            } else if (url.startsWith("Package-")) {
                // 8 is the length of "Package-"; package pages leave cls null.
                pkg = url.substring(8);
            } else {
                int lastDot = url.lastIndexOf('.');
                if ( lastDot >= 0 ) {
                    // Splits at the last dot: "java.io.File" gives pkg "java.io" and cls "File".
                    pkg = url.substring(0, lastDot);
                    cls = url.substring(lastDot + 1);
                } else {
                    pkg = "";
                    cls = url;
                }
            }
            String rc[] = new String[2];
            rc[0] = pkg;
            rc[1] = cls;
            return rc;
        } else {
            return null;
        }
    }
}
