/*
 * Adds a Javadoc item to four of the IDE's contextual menus and opens the matching Javadoc page
 * when that item is chosen. init loads the item text and help text, then creates one menu item per
 * popup; all items share one action listener and one menu listener. When a menu opens, the
 * listener stores the first selected string and which popup opened in fields, then enables or
 * disables every item. The action runs later and reads those fields, so it relies on that opening
 * having happened first.
 */
package symantec.itools.vcafe.htmlviewer;

import javax.swing.SwingUtilities;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualMenu;
import com.lanretro.itools.vcafe.openapi.VisualMenuItem;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuEvent;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuListener;
import com.lanretro.itools.vcafe.openapi.pluginapi.Plugin;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualCafe;

public class JavadocViewerPlugin implements Plugin {
  // Contextual menus that get the Javadoc menu item
  private int[] popups = new int[] { 6, 7, 8, 9 };
  
  private static final int HELP_ID = 262158;
  private static final String BUNDLE_CLASS  = "symantec.itools.vcafe.htmlviewer.HTMLViewerResourceBundle";
  private ResourceBundle resourceBundle;
  
  private String contextualMenuName;
  private String contextualMenuHelpText;
  /**
   * Written by menuOpening and read later by the queued action; null when the menu opened with no
   * selection.
   */
  private String currentSelection;
  /**
   * Keeps its last value if the opening menu matches none of the popups, and is 0 before any
   * match.
   */
  private int currentPopup;
  /**
   * Holds every item created, so menuOpening can enable or disable them all together.
   */
  private Vector menuItems = new Vector();
  private VisualCafe visualCafe;

  /**
   * Each call adds one item to the given popup and registers the shared listeners on that popup's
   * menu, so the same listeners fire for all four menus.
   */
  private void createContextualMenuItem(int which, ActionListener al, VisualMenuListener vml) {
    VisualMenuItem vmi = new VisualMenuItem(contextualMenuName);
    menuItems.addElement(vmi);
    vmi.setHelpId(HELP_ID);
    vmi.setMessageText(contextualMenuHelpText);

    vmi.addActionListener(al);
    VisualMenu vm = visualCafe.getContextualMenu(which);
    vm.add(vmi);
    vm.addVisualMenuListener(vml);
  }
  
  public void destroy() {
  }
  
  public void getPluginInfo() {
  }
    
  private SourceFile getTopMostSourceFile() {
    SourceFile sf = null;
    try {
      // A null frontmost window casts without error and leaves sf null; a window that is not a
      // SourceFile throws, and the code falls back to the first open source file.
      sf = (SourceFile)visualCafe.getFrontmostWindow();
    }
    catch (ClassCastException cce) {
      SourceFile sfa[] = visualCafe.getSourceFiles();
      if ((sfa != null) && (sfa.length >= 1)) {
        sf = sfa[0];
      }
    }
    // Only .java sources are returned, so any other file yields null.
    if ((sf != null) && (sf.getName().endsWith(".java") == false)) {
      sf = null;
    }
    return sf;
  }
  
  private void handleContextualMenuAction(final String symbolName, int whichPopup) {    
    SourceFile sf = null;
    // Only popup 9 works on a file rather than a selection, so only it looks up the topmost source
    // file, and it does so before the frame is shown.
    if (whichPopup == 9) {
      sf = getTopMostSourceFile();
    }
    // Show the HTML viewer frame from the main UI thread
    Runnable pluginRunnable = new Runnable() {
      public void run() {
        ((PVisualCafe)visualCafe).showPluginFrame("symantec/itools/vcafe/htmlviewer/HTMLViewerPlugin");
      }};
    // Waits until the frame has been shown so the viewer lookup below can find it.
    visualCafe.runInMainUIThreadAndWait(pluginRunnable);
    // Get the Javadoc viewer
    JavadocViewer jv = HTMLViewerPlugin.getJavadocViewer();
    if (jv == null) {
      System.out.println("*** Javadoc Viewer not found!");
      return;
    }
    if (whichPopup == 6) {
      if (symbolName.equals("") == false)
        jv.showClassJavadoc(symbolName);
    }
    else if (whichPopup == 7) {
      // For example, "java.util.*" drops its last two characters and shows package java.util,
      // while a name without the suffix is treated as a class.
      if (symbolName.equals("*")) { // Wildcard (default) package is selected
        jv.showPackageJavadoc("");
      }
      else if (symbolName.endsWith(".*") == true) {
        jv.showPackageJavadoc(symbolName.substring(0, symbolName.length()-2));
      }
      else {
        jv.showClassJavadoc(symbolName);
      }
    }
    else if (whichPopup == 8) {
      jv.showFileJavadoc(symbolName);
    }
    else if (whichPopup == 9) {
      jv.showCurrentFileJavadoc(sf);
    }
  }
  public void init() {
    visualCafe = VisualCafe.getVisualCafe();
    // Get resources
    resourceBundle = ResourceBundle.getBundle(BUNDLE_CLASS);
    contextualMenuName = resourceBundle.getString("Contextual Menu Item Name");
    contextualMenuHelpText = resourceBundle.getString("Contextual Menu Item Help Text");
    // Install contextual menu
    installContextualMenus(
      // Action performed from contextual menu
      new ActionListener() {
        public void actionPerformed(final java.awt.event.ActionEvent e) {
          // Defers the work to a later event, after the menu has closed, using the selection and
          // popup recorded when the menu opened.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              handleContextualMenuAction(currentSelection, currentPopup);
            }
          });
        }
      },
      // A contextual menu is opening
      new VisualMenuListener() {
        public void menuOpening(VisualMenuEvent e) {
          // Disable or Enable
          Enumeration eme;
          boolean enableIt = true;
          boolean projectMenu;

          // Get selection
          Vector selv = e.getSelection();
          if ((selv == null) || (selv.size() < 1))
            currentSelection = null;
          else
            currentSelection = (String)selv.elementAt(0);
          int selCount = (selv == null) ? 0 : selv.size();

          // Which menu did the user click on?
          Menu m = e.getMenu();
          if (m != null) {
            for (int i=0; i<popups.length; i++) {
              if (visualCafe.getContextualMenu(popups[i]) == m) {
                currentPopup = popups[i];
                break;
              }
            }
          }
          // Enable with exactly one non-empty selection, or with no selection
          // in the frontmost editor window menu
          projectMenu = 
            (currentPopup == 9);
          
          // Popups other than 9 need exactly one selected string that is not empty, and popup 9
          // needs no selection at all; every other case disables the items. For example, two
          // selected names in popup 6 give selCount 2 and disable it.
          if (((projectMenu == false) && 
               ((selCount == 1) && 
                ("".equals(currentSelection) == false) )) ||
              ((projectMenu != false) && (selCount == 0)) ) {
            
          }
          else {
            enableIt = false;
          }
          // Enable or disable the menu items
          for (eme = menuItems.elements(); eme.hasMoreElements();) {
            MenuItem mi = (MenuItem)eme.nextElement();
            mi.setEnabled(enableIt);
          }
        }
      }
    );
  }

  private void installContextualMenus(ActionListener al, VisualMenuListener vml) {
    for (int i=0; i<popups.length; i++) {
      createContextualMenuItem(popups[i], al, vml);
    }
  }
  
  public void restore(InputStream is, boolean flag) {
  }
  
  public void save(java.io.OutputStream os, boolean flag) {
  }
}
