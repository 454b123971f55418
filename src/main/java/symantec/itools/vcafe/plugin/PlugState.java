package symantec.itools.vcafe.plugin;

import com.lanretro.itools.vcafe.openapi.ProjectListener;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInFrame;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInView;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInWindow;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * PlugState. This class helps in state management for plugins
 */
public class PlugState {

  /**
   * saveState, restoreState : encode a PlugInFrame's state into a byte array
   * and restore the frame from such an array.
   */
   
  public static void restoreState(PlugInFrame v, byte[] encodedPack) {
    // encodedPack must not be null, since ByteArrayInputStream rejects a null array.
    v.restoreState(new ByteArrayInputStream(encodedPack)); 
  }

  public static byte[] saveState(PlugInFrame v) {
    ByteArrayOutputStream metaPack = new ByteArrayOutputStream();
    v.saveState(metaPack);
    try {
        metaPack.flush();
    } catch (IOException e) {
        System.out.println(e.toString());
        // An empty array stands for a failed save.
        return new byte[0]; //not likely to happen.
    }
    return metaPack.toByteArray();
  }
  
  static void setProject(PlugInView view, ProjectListener listener, String projectName)
  {
      if (view == null) return;
      // A null name clears the view's project without touching listeners.
      if (projectName == null) {
          view.setProject(null);
          return;
      }
      VisualProject project =
          VisualCafe.getVisualCafe().getProject(projectName);
      // The listener is attached before the view sees the project. An unknown name still reaches
      // setProject as null.
      if (project != null && listener != null)
          project.addProjectListener(listener);
  
      view.setProject(project);
  }

  
  /**
   * Only detaches the listener and leaves the view's project as it is. A null listener or name
   * does nothing.
   */
  static void unsetProject(PlugInView view, ProjectListener listener, String projectName)
  {
      if (listener != null) {
          VisualProject project = null;
          if (projectName != null) {
              project =
  VisualCafe.getVisualCafe().getProject(projectName);
          }
  
          if (project != null)
              project.removeProjectListener(listener);
      }
  }

  
  /**
   * watches : This method is used to determine whether a PlugInView supports 
   * the interface specified by the string parameter.
   * <p>
   * Returns: true if the view does support the interface or false if the view 
   * does not support the interface.
   */
  public static boolean watches(PlugInView view, String splatversion) {
      // Get the view interfaces
      Class intfcs[] = view.getClass().getInterfaces();
      if(intfcs.length == 0) {
          return false;
      }
      // See if this interface matches.
      for(int i = 0; i < intfcs.length; i++) {
          if(intfcs[i].getName().equals(splatversion)) {
              return true;
          }
      }
      return false;
  }
  
  /**
   * Changes the font of an extension window.
   * 
   * @param w
   *          the extension
   * @param fontFaceName
   * @param fontAttribute
   *          1 to 4 select plain, bold, italic or bold italic; any other
   *          value selects plain
   * @param pointSize
   */
  public static void setNewFont(PlugInWindow w, String fontFaceName, int fontAttribute, int pointSize)
  {
          int fs;
  
          switch ( fontAttribute ) {
                  case 1:
                          // 1 gives the same result as the default case.
                          fs = Font.PLAIN;
                          break;
                  case 2:
                          fs = Font.BOLD;
                          break;
                  case 3:
                          fs = Font.ITALIC;
                          break;
                  case 4:
                          // Equals 3, Font's bold-italic style.
                          fs = Font.BOLD | Font.ITALIC;
                          break;
                  default:
                          fs = Font.PLAIN;
                          break;
          }
  
          Font f = new  Font(fontFaceName, fs, pointSize);
  
          w.setNewFont(f);
  
  }

  /**
   * 
   * @param w
   *          the specific extension to change
   * @param nColorArray
   *          twelve RGB components: active title, active title text,
   *          inactive title and inactive title text; other lengths are ignored
   */
  public static void setNewColors(PlugInWindow w, int[] nColorArray)
  {
          Color activeTitle;
          Color activeTitleText;
          Color inactiveTitle;
          Color inactiveTitleText;
          
          // A null array throws NullPointerException here.
          if(nColorArray.length != 12)
          {
                  return;
          }
  
          // Every component must be 0 to 255, or Color throws IllegalArgumentException. For
          // example, {255,0,0, ...} makes the active title red.
          activeTitle = new Color(nColorArray[0],nColorArray[1],nColorArray[2]);
          activeTitleText = new Color(nColorArray[3],nColorArray[4],nColorArray[5]);
          inactiveTitle = new Color(nColorArray[6],nColorArray[7],nColorArray[8]);
          inactiveTitleText = new Color(nColorArray[9],nColorArray[10],nColorArray[11]);
          
          w.setNewColors(activeTitle,activeTitleText,inactiveTitle,inactiveTitleText);                    
  }  
    
}
