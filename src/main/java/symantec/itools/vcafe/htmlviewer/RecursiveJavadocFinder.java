/*
 * Maps package and class names to Javadoc HTML files under a root directory laid out by package,
 * and maps such file names back to names.
 */
package symantec.itools.vcafe.htmlviewer;

class RecursiveJavadocFinder implements JavadocFinder {
  
  public java.lang.String findClass(java.lang.String dir, java.lang.String pkg, java.lang.String className) {
    // dir must end with a separator: "/d/", "java.util" and "Map$Entry" give
    // "/d/java/util/Map.Entry.html"; a missing file or a directory yields null.
    String javadocFileName = dir + pkg.replace('.', java.io.File.separatorChar) + java.io.File.separatorChar +
                            className.replace('$', '.') + ".html";
    java.io.File f = new java.io.File(javadocFileName);
    if ((f.exists() == false) || (f.isDirectory() == true)) {
      javadocFileName = null;
    }
    return javadocFileName;
  }

  public java.lang.String findPackage(java.lang.String dir, java.lang.String pkg) {
    // The empty package looks for index.html at the root, and any other package looks for
    // package-summary.html in its folder.
    String javadocFileName = dir + pkg.replace('.', java.io.File.separatorChar) + java.io.File.separatorChar +
                            (pkg.equals("") ? "index.html" : "package-summary.html");
    java.io.File f = new java.io.File(javadocFileName);
    if ((f.exists() == false) || (f.isDirectory() == true)) {
      javadocFileName = null;
    }
    return javadocFileName;
  }

  public java.lang.String[] reverseFileName(java.lang.String dir, java.lang.String filename) {
    if ((filename == null) || !filename.startsWith(dir) || !filename.endsWith(".html"))
      return null;
    // Strips dir and ".html", so "/d/java/util/Map.Entry.html" gives {"java.util", "Map.Entry"}.
    // Index and package-summary pages give a null class name, and a file directly in dir gives
    // package "".
    String rest = filename.substring(dir.length(), filename.length() - 5);
    int sep = rest.lastIndexOf(java.io.File.separatorChar);
    String name = rest.substring(sep + 1);
    String rc[] = new String[2];
    rc[0] = (sep < 0) ? "" : rest.substring(0, sep).replace(java.io.File.separatorChar, '.');
    rc[1] = (name.equals("index") || name.equals("package-summary")) ? null : name;
    return rc;
  }
}
