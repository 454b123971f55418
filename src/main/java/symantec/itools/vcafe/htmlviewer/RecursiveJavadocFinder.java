package symantec.itools.vcafe.htmlviewer;

class RecursiveJavadocFinder implements JavadocFinder {
  
  public java.lang.String findClass(java.lang.String dir, java.lang.String pkg, java.lang.String className) {
    String javadocFileName = dir + pkg.replace('.', java.io.File.separatorChar) + java.io.File.separatorChar +
                            className.replace('$', '.') + ".html";
    java.io.File f = new java.io.File(javadocFileName);
    if ((f.exists() == false) || (f.isDirectory() == true)) {
      javadocFileName = null;
    }
    return javadocFileName;
  }

  public java.lang.String findPackage(java.lang.String dir, java.lang.String pkg) {
    String javadocFileName = dir + pkg.replace('.', java.io.File.separatorChar) + java.io.File.separatorChar +
                            (pkg.equals("") ? "index.html" : "package-summary.html");
    java.io.File f = new java.io.File(javadocFileName);
    if ((f.exists() == false) || (f.isDirectory() == true)) {
      javadocFileName = null;
    }
    return javadocFileName;
  }

  public java.lang.String[] reverseFileName(java.lang.String dir, java.lang.String filename) {
    return null;
  }
}
