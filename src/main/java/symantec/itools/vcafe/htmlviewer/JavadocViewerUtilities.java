/*
 * Resolves the directories searched for Javadoc and offers small file helpers. Directories come
 * from the current project's options, an environment option for the home directory and a
 * path-separated environment option. Each directory is made absolute against the project file's
 * directory, or against the install directory when there is no project, and is then canonicalized
 * with a trailing separator. currentProject must be set through setCurrentProject before the
 * no-argument project getter returns anything but null.
 */
package symantec.itools.vcafe.htmlviewer;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.options.DirectoriesOptions;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.itools.vcafe.visual.PEnvironmentOptionSet;

class JavadocViewerUtilities {
  VisualCafe visualCafe = VisualCafe.getVisualCafe();
  VisualProject currentProject;

  public JavadocViewerUtilities() {
  }

  public boolean fileExists(String relativePath) {
    if (relativePath == null)
      return false;

    return (new java.io.File(relativePath)).exists();
  }

  public boolean fileIsOlder(java.io.File file0, java.io.File file1) {
    // True only when file0 was modified strictly earlier; a missing file reports time 0, so it
    // counts as older than any existing file.
    return ((file0.lastModified() >= file1.lastModified()) ? false : true);
  }

  public boolean fileIsOlder(String file0, String file1) {
    return ( new java.io.File(file0).lastModified() ) >= ( new java.io.File(file1).lastModified() ) ? false : true;
  }

  protected String getCanonicalPath(String filePath) {
    if (filePath == null)
      return null;

    try {
      java.io.File f0 = new java.io.File(filePath);
      // On an IOException the path keeps its original form but still gets the trailing separator
      // below.
      filePath = f0.getCanonicalPath();
    }
    catch (java.io.IOException ex) {
    }
    // Guarantees the trailing separator that the finder relies on when it appends package paths;
    // for example, "/work/docs" becomes "/work/docs/".
    if (filePath.charAt(filePath.length() - 1) != java.io.File.separatorChar)
      filePath += java.io.File.separatorChar;
    
    return filePath;
  }

  private DirectoriesOptions getDirectoriesOptions(VisualProject vp) {
    return vp.getOptionSet().getDirectoriesOptions();
  }

  // Get all Javadoc dirs: project dir, system dir, then the entries of the viewer path option
  public String[] getJavadocDirs() {
    // Entries keep this order: project directory, system directory, then each entry of the path
    // option in turn; the project entry is null when no current project is set.
    Vector dirs = new Vector();
    dirs.addElement(getJavadocProjectDir());
    dirs.addElement(getJavadocSystemDir());
    String viewerPath = ((PEnvironmentOptionSet)visualCafe.
                getEnvironmentOptionSet()).getOptionsDelegate().
                  getOptionString("Misc", null, "Javadoc Viewer Path");
    if (viewerPath != null) {
      StringTokenizer st = new StringTokenizer(viewerPath, java.io.File.pathSeparator);
      while (st.hasMoreTokens()) {
        dirs.addElement(getCanonicalPath(st.nextToken()));
      }
    }
    String dirArray[] = new String[dirs.size()];
    int i = 0;
    for (Enumeration en = dirs.elements(); en.hasMoreElements();) {
      dirArray[i++] = (String)en.nextElement();
    }
    return dirArray;
  }
  
  // Get the JavaDoc dir for the current project
  public String getJavadocProjectDir() {
    return getJavadocProjectDir(currentProject);
  }

  // get the JavaDoc dir for the given project
  public String getJavadocProjectDir(VisualProject vp) {
    if (vp == null)
      return null;

    return getCanonicalPath(makeAbsolute(vp, getDirectoriesOptions(vp).getJavadocDocumentationDirectory()));
  }
  
  // get the JavaDoc dirs for all open projects
  public String[] getJavadocProjectDirs() {
    String jdpds[];
    // Returns null rather than an empty array when no project is open.
    VisualProject[] vpa = visualCafe.getProjects();
    if ((vpa != null) && (vpa.length >= 1)) {
      jdpds = new String[vpa.length];
    }
    else {
      return null;
    }

    for (int i=0; i<vpa.length; i++) {
      jdpds[i] = getJavadocProjectDir(vpa[i]);
    }
    
    return jdpds;
  }

  // Get the Javadoc root directory for addins (eg: jdk binaries docs)
  // for the current project
  public String getJavadocSystemDir() {
    return getJavadocSystemDir(currentProject);
  }

  // Get the Javadoc root directory for addins (eg: jdk binaries docs)
  // for the given project  
  public String getJavadocSystemDir(VisualProject vp) {
    String jdtpath = null;
	boolean defConfig = false;
    String path = null;

    if ((defConfig == false) || (currentProject == null)) {
      path = ((PEnvironmentOptionSet)visualCafe.
                getEnvironmentOptionSet()).getOptionsDelegate().
                  getOptionString("Misc", null, "Javadoc Viewer Home Directory");
    }
    else {
      path = getDirectoriesOptions(vp).getJavadocSystemDocumentationDirectory();
    }
	// The home option value is resolved against the project or install directory and gets a
	// trailing separator; a null option gives null.
	jdtpath = getCanonicalPath( makeAbsolute(vp, path) );

    return jdtpath;
  }

  protected boolean isAbsolutePath(String path) {
    return (new java.io.File(path)).isAbsolute();
  }
  public boolean isTemporaryProject(VisualProject vp) {
    // Matches projects whose file name lies under the install directory's bin folder with a
    // TempPrj prefix.
    return (vp.getProjectName().startsWith(visualCafe.getInstallDirectory() + "bin" + java.io.File.separator + "TempPrj"));
  }

  private String makeAbsolute(VisualProject vp, String path) {
    if (path == null)
      return null;

    if (isAbsolutePath(path) == false) {
      String dir = null;
      if (vp != null) {
        String pName = vp.getProjectName();
        // Keeps the project file's directory with its trailing separator, so "/work/app/App.prj"
        // gives "/work/app/"; a name with no separator gives an empty prefix and leaves the path
        // relative.
        dir = pName.substring(0, pName.lastIndexOf(java.io.File.separatorChar) + 1);
      }
      else {
        dir = visualCafe.getInstallDirectory();
        System.out.println("*** Install dir is: " + dir);
      }
      path = dir + path;
    }
    
    return path;
  }
  public String nativePathToURLPath(String path) {
    // Produces a file: URI string, resolving a relative path against the working directory.
    return new java.io.File(path).toURI().toString();
  }

  public void setCurrentProject(VisualProject vp) {
    currentProject = vp;
  }
}
