package symantec.itools.vcafe.visual;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import com.lanretro.itools.vcafe.openapi.ActiveVisualObjectListener;
import com.lanretro.itools.vcafe.openapi.Attributes;
import com.lanretro.itools.vcafe.openapi.ComponentLibrary;
import com.lanretro.itools.vcafe.openapi.ProductEdition;
import com.lanretro.itools.vcafe.openapi.ProjectSystemListener;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.SourceFileListener;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualMenu;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualObjectListener;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.datatransfer.VisualCafeClipboard;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTListener;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentOptionSet;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalDialog;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalFrame;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalFrame;
import com.lanretro.itools.vcafe.openapi.pluginapi.OptionsWindow;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.beanhelp.SwingHelper;
import symantec.itools.vcafe.plugin.BasePluginWindow;

public final class PVisualCafe extends VisualCafe implements PropertyChangeListener
{

   private static PVisualCafe pvisualCafe = null;
   private AttributeDelegate attributeDelegate;
   private ComponentLibrary componentLibrary;
   private PComponentPalette componentPalette;
   private VisualCafeClipboard clipboard;
   private EnvironmentOptionSet environmentOptions;
   private ProductEdition productEdition;

   // Look and feel state, initialized lazily by maybeInitializeLnFStuff()
   private boolean lnfStuffInitied = false;
   private LookAndFeel defaultLookAndFeel;
   private LookAndFeel designTimeLookAndFeel;
   private LookAndFeel nativeLookAndFeel;
   private LookAndFeel fixedNativeLookAndFeel;
   protected static Object[] m_KeyReplacements = null;
   protected static ColorUIResource m_ControlColorUIResource             = null;
   protected static ColorUIResource m_ControlTextColorUIResource         = null;
   protected static ColorUIResource m_ControlShadowColorUIResource       = null;
   protected static ColorUIResource m_ControlDkShadowColorUIResource     = null;
   protected static ColorUIResource m_ControlLtHighlightColorUIResource  = null;
   protected static ColorUIResource m_InfoColorUIResource                = null;
   protected static ColorUIResource m_InfoTextColorUIResource            = null;
   protected static ColorUIResource m_MenuColorUIResource                = null;
   protected static ColorUIResource m_MenuTextColorUIResource            = null;
   protected static ColorUIResource m_ScrollbarColorUIResource           = null;
   protected static ColorUIResource m_TextHighlightUIResource            = null;
   protected static ColorUIResource m_TextTextUIResource                 = null;

   private PropertyChangeSupport changeSupport =
      new PropertyChangeSupport(pvisualCafeClass != null ? pvisualCafeClass : (pvisualCafeClass = loadClass("symantec.itools.vcafe.visual.PVisualCafe")));

   // Queue of Runnables to run in the main UI thread
   private RunQueue mainUIQueue = new RunQueue();

   // Values for createProject template argument
   private int USE_PROVIDED_PROJECT_TEMPLATE = 0;
   private final int USE_EMPTY_PROJECT_TEMPLATE = 1;
   private final int USE_DEFAULT_PROJECT_TEMPLATE = 2;

   // Waiting cursor indicators
   private static int START_WAIT_CURSOR = 0;
   private static int STOP_WAIT_CURSOR = 1;
   // Plug in view indicator
   static int kPlugInGlobalFrame= 0;
   static int kPlugInLocalFrame = 1;
   static int kPlugInGlobalDialog = 2;
   static int kPlugInLocalDialog = 3;
   static int kPlugInEnvTab =4;
   static int kPlugInOptionTab =5;
   static int kPlugInProjecTab =6;
   static int kPlugInSourceTab =7;
   static int kPlugInObjectEditor =8;


   private String installDirectory;

   // Cached class object for PVisualCafe
   static Class pvisualCafeClass;

   private PVisualCafe() {
      super();
      VisualCafe.visualCafe = this;
      pvisualCafe = this;
   }

   public void activatePropertySheet() {
      activatePropertySheet( '\u0000' );
   }

   public void activatePropertySheet(char c) {
      String sheet = null;
      // A zero char means no sheet name
      if (c != '\u0000')
         sheet = new String(new char[] { c });
      nActivatePropertySheet(sheet);
   }

   public void addActiveVisualObjectListener(ActiveVisualObjectListener avol) {
      ActiveVisualObjectWatcher.startWatching(avol);
   }

   public boolean addClassToLibrary(File file) {
      String filename = null;
      try {
         filename = file.getCanonicalPath();
      } catch (Exception e) {
         filename = file.getPath();
         }
      return nAddClassToLibrary(filename);
   }

   public void addDTListener(DTListener l) {
      DTWatcher.addDTListener(null,l);
   }

   public void addJarToLibrary(File file) {
      String filename = null;
      try {
         filename = file.getCanonicalPath();
      } catch (Exception e) {
         filename = file.getPath();
         }
      nAddJarToLibrary(filename);
   }

   public void addJarToLibrary(String filename) {
      nAddJarToLibrary(filename);
   }

   public void addOptionsMenuItemListener(int id, ActionListener actionlistener) {
      synchronized(InternalLock.LOCK) {
         OptionsHelper.addListener(id, actionlistener);
         }
   }

   public void addProjectSystemListener(ProjectSystemListener psl) {
      ProjectWatcher.addProjectSystemListener(psl);
   }

   public void addPropertyChangeListener(PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
   }

   public void addSourceFileListener(SourceFileListener sfl) {
      SourceFileWatcher.startWatchingAll(sfl);
   }

   public void beginUndo(String undoCommandName) {
      synchronized(InternalLock.LOCK) {
         nBeginUndo(undoCommandName);
         }
   }

   public void clearUndo() {
      synchronized(InternalLock.LOCK) {
         nClearUndo();
         }
   }

   public VisualProject createDefaultProject() {
      return createProject(USE_DEFAULT_PROJECT_TEMPLATE, null);
   }

   public VisualProject createEmptyProject() {
      return createProject(USE_EMPTY_PROJECT_TEMPLATE, null);
   }

   public static Object createPlugInView(String className) {
      try {
         Object newObj = Class.forName(className).newInstance();
         openPlugInView(newObj);
         return newObj;
      }
      catch (Exception e) {
         return null;
         }
   }

   // indicator selects the provided, empty or default project template
   VisualProject createProject(int indicator, VisualObject templateObject) {
      return nCreateProject(indicator, templateObject);
   }

   public VisualProject createProject(VisualObject templateObject) {
      return createProject(USE_PROVIDED_PROJECT_TEMPLATE, templateObject);
   }

   public VisualObject createVisualObject(Class c) {
      return createVisualObjectByName(c.getName());
   }

   public VisualObject createVisualObjectByName(String cls) {
      return nCreateVisualObjectByName(cls);
   }

   public void endUndo() {
      synchronized(InternalLock.LOCK) {
         nEndUndo();
         }
   }

   protected void fixBugsInNativeLnF() {
      // Adjusts the colors and fonts of the Windows look and feel.
      fixedNativeLookAndFeel.getName();
      if (fixedNativeLookAndFeel.getName().equals("Windows")) {
         UIDefaults defaults = UIManager.getLookAndFeelDefaults();

         // For better performance reuse these values.
         if (m_ControlColorUIResource == null) {
            m_ControlColorUIResource            = new ColorUIResource(SystemColor.control);
            m_ControlTextColorUIResource        = new ColorUIResource(SystemColor.controlText);
            m_ControlShadowColorUIResource      = new ColorUIResource(SystemColor.controlShadow);
            m_ControlDkShadowColorUIResource    = new ColorUIResource(SystemColor.controlDkShadow);
            m_ControlLtHighlightColorUIResource = new ColorUIResource(SystemColor.controlLtHighlight);
            m_InfoColorUIResource               = new ColorUIResource(SystemColor.info);
            m_InfoTextColorUIResource           = new ColorUIResource(SystemColor.infoText);
            m_MenuColorUIResource               = new ColorUIResource(SystemColor.menu);
            m_MenuTextColorUIResource           = new ColorUIResource(SystemColor.menuText);
            m_ScrollbarColorUIResource          = new ColorUIResource(SystemColor.scrollbar);
            m_TextHighlightUIResource           = new ColorUIResource(SystemColor.textHighlight);
            m_TextTextUIResource                = new ColorUIResource(SystemColor.textText);
            }

         // Use the system colors for these defaults.
         defaults.put("control", m_ControlColorUIResource);

         defaults.put("MenuBar.foreground"   , m_MenuTextColorUIResource);
         defaults.put("MenuBar.background"   , m_MenuColorUIResource);
         defaults.put("Menu.foreground"      , m_MenuTextColorUIResource);
         defaults.put("Menu.background"      , m_MenuColorUIResource);
         defaults.put("MenuItem.foreground"  , m_MenuTextColorUIResource);
         defaults.put("MenuItem.background"  , m_MenuColorUIResource);
         defaults.put("OptionPane.foreground", m_ControlTextColorUIResource);
         defaults.put("OptionPane.background", m_ControlColorUIResource);
         defaults.put("Panel.foreground"     , m_TextTextUIResource);
         defaults.put("Panel.background"     , m_ControlColorUIResource);
         defaults.put("ProgressBar.foreground", m_TextHighlightUIResource);
         defaults.put("ProgressBar.background", m_ControlColorUIResource);
         defaults.put("ScrollPane.foreground", m_ControlTextColorUIResource);
         defaults.put("ScrollPane.background", m_ControlColorUIResource);

         defaults.put("ScrollBar.foreground"       , m_ControlColorUIResource);
         defaults.put("ScrollBar.track"            , m_ScrollbarColorUIResource);
         defaults.put("ScrollBar.trackHilight"     , m_ControlDkShadowColorUIResource);
         defaults.put("ScrollBar.thumb"            , m_ControlColorUIResource);
         defaults.put("ScrollBar.thumbHilight"     , m_ControlLtHighlightColorUIResource);
         defaults.put("ScrollBar.thumbDarkShadow"  , m_ControlDkShadowColorUIResource);
         defaults.put("ScrollBar.thumbLightShadow" , m_ControlShadowColorUIResource);

         defaults.put("TableHeader.foreground", m_ControlTextColorUIResource);
         defaults.put("TableHeader.background", m_ControlColorUIResource);
         defaults.put("ToolTip.foreground", m_InfoTextColorUIResource);
         defaults.put("ToolTip.background", m_InfoColorUIResource);

         defaults.put("Label.foreground"     , m_ControlTextColorUIResource);
         defaults.put("Label.background"     , m_ControlColorUIResource);

         // Unless the bundle's font size is 12, plain 12 point logical fonts
         // are replaced by 11 point ones. The replacements are built once.
         if (m_KeyReplacements == null) {
            Vector keyReplacementVector = new Vector();
            ResourceBundle bundle = ResourceBundle.getBundle("symantec.itools.vcafe.visual.VisualPackageResourceBundle");
            int fontSize = ((Integer)bundle.getObject("WINDOWS_LNF_FONT_SIZE")).intValue();
            if (fontSize != 12) {
               FontUIResource logical_Dialog_Font = new FontUIResource("Dialog", Font.PLAIN, 11);
               FontUIResource logical_Serif_Font = new FontUIResource("Serif", Font.PLAIN, 11);
               FontUIResource logical_SansSerif_Font = new FontUIResource("SansSerif", Font.PLAIN, 11);
               FontUIResource logical_Monospaced_Font = new FontUIResource("Monospaced", Font.PLAIN, 11);

               // Build up a table of key/replacement font pairs.
               Enumeration keys = defaults.keys();
               while (keys.hasMoreElements()) {
                  String key = (String)keys.nextElement();
                  if (key.endsWith(".font")) {
                     Font possibleFont = (Font)defaults.get(key);
                     if (possibleFont.getSize() == 12 && possibleFont.getStyle() == Font.PLAIN) {
                        if (possibleFont.getName().equals("Dialog")) {
                           keyReplacementVector.addElement(key);
                           keyReplacementVector.addElement(logical_Dialog_Font);
                           continue;
                           }
                        if (possibleFont.getName().equals("Serif")) {
                           keyReplacementVector.addElement(key);
                           keyReplacementVector.addElement(logical_Serif_Font);
                           continue;
                           }
                        if (possibleFont.getName().equals("SansSerif")) {
                           keyReplacementVector.addElement(key);
                           keyReplacementVector.addElement(logical_SansSerif_Font);
                           continue;
                           }
                        if (possibleFont.getName().equals("Monospaced")) {
                           keyReplacementVector.addElement(key);
                           keyReplacementVector.addElement(logical_Monospaced_Font);
                           continue;
                           }
                        }
                     }
                  }
               }
            m_KeyReplacements = new Object [keyReplacementVector.size()];
            keyReplacementVector.copyInto(m_KeyReplacements);
            }

         // Do the UIDefaults replacement with the key replacement array.
         for (int i=0, numKeys = m_KeyReplacements.length; i < numKeys; i+=2) {
            defaults.put(m_KeyReplacements[i], m_KeyReplacements[i+1]);
            }
         }
   }

   public VisualObject[] getActiveObjects() {
      Vector objects = null;

      synchronized(InternalLock.LOCK) {
         objects = nGetActiveObject();
         }

      if (objects == null)
         return new VisualObject[0];
      VisualObject[] activeObjects = new VisualObject[objects.size()];
      objects.copyInto(activeObjects);
      return activeObjects;
   }

   public Attributes getAttributes() {
      if (attributeDelegate == null)
         attributeDelegate = new AttributeDelegate(new PersistentAttributes());
      return attributeDelegate;
   }

   public Rectangle getClientAreaBounds() {
      Rectangle bounds;

      synchronized(InternalLock.LOCK) {
         bounds = nGetClientAreaBounds();
         }

      return bounds;
   }

   public VisualCafeClipboard getClipboard() {
      if (clipboard == null)
         clipboard = new PVisualCafeClipboard();
      return clipboard;
   }

   public ComponentLibrary getComponentLibrary() {
      if (componentLibrary == null)
         componentLibrary = new PComponentLibrary();
      return componentLibrary;
   }

   public VisualMenu getContextualMenu(int menucode) {
      VisualMenu vm;

      synchronized(InternalLock.LOCK) {
         vm = ContextMenuManager.getContextMenuManager().getContextualMenu(menucode);
         }

      return vm;
   }

   public LookAndFeel getDefaultLookAndFeel() {
      maybeInitializeLnFStuff();
      return defaultLookAndFeel;
   }

   public LookAndFeel getDesignTimeLookAndFeel() {
      maybeInitializeLnFStuff();
      return designTimeLookAndFeel;
   }

   public String getDirectory() {
      String dir;

      synchronized(InternalLock.LOCK) {
         dir = nGetDirectory();
         }

      return dir;
   }

   public EnvironmentOptionSet getEnvironmentOptionSet() {
      if (environmentOptions == null)
         environmentOptions = new PEnvironmentOptionSet();
      return environmentOptions;
   }

   public SourceFile getFrontmostSourceFile() {
      SourceFile actual;

      synchronized(InternalLock.LOCK) {
         actual = nGetFrontmostSourceFile();
         }

      return actual;
   }

   public Object getFrontmostWindow() {
      Object actual;

      synchronized(InternalLock.LOCK) {
         actual = nGetFrontmostWindow();
         }

      return actual;
   }

   public String getInstallDirectory() {
      synchronized(InternalLock.LOCK) {
         if (installDirectory == null) {
            // Strip the last four characters of the native directory
            String native_install_dir = nGetInstallDirectory();
            installDirectory = native_install_dir.substring(0, native_install_dir.length() - 4);
            }
         return installDirectory;
         }
   }

   public Rectangle getMainFrameBounds() {
      Rectangle bounds;

      synchronized(InternalLock.LOCK) {
         bounds = nGetMainFrameBounds();
         }

      return bounds;
   }

   public MenuBar getMenuBar() {
      BaseVisualMenuBar bvmb;

      synchronized(InternalLock.LOCK) {
         bvmb = nGetMenuBar();
         }

      return bvmb;
   }

   public OptionsWindow getOptionsWindow() {
      OptionsWindow ow;

      synchronized(InternalLock.LOCK) {
         ow = OptionsHelper.getOptionsHelper().getOptionsPane();
         }

      return ow;
   }

   public PComponentPalette getPComponentPalette() {
      if (componentPalette == null)
         componentPalette = new PComponentPalette();
      return componentPalette;
   }

   public static PVisualCafe getPVisualCafe() {
      return pvisualCafe;
   }

   public Frame getParentFrame() {
      // Sized to the main frame when MDI is enabled, otherwise to the screen
      BasePluginWindow frame = new PluginFrame();
      Rectangle maxbounds = isMDIEnabled() ? getMainFrameBounds() : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
      frame.setSize(maxbounds.width,maxbounds.height);
      return frame;
   }

   public ProductEdition getProductEdition() {
      if (productEdition == null)
         productEdition = new VisualCafeEdition();
      return productEdition;
   }

   public VisualProject getProject(String name) {
      return getProject(name,false);
    }

   VisualProject getProject(String name, boolean open) {
      VisualProject project;
      synchronized(InternalLock.LOCK) {
         project = nGetProject(name, open);
      }
      return project;
   }

   public VisualObject[] getProjectTemplates() {
      Vector templates = null;

      synchronized(InternalLock.LOCK) {
         templates = nGetProjectTemplates();
         }

      if (templates == null)
         return new VisualObject[0];

      VisualObject[] projectTemplates = new VisualObject[templates.size()];
      templates.copyInto(projectTemplates);
      return projectTemplates;
   }

   public VisualProject[] getProjects() {
      Vector projects = null;

      synchronized(InternalLock.LOCK) {
         projects = nGetProjects();
         }

      if (projects == null)
         return new VisualProject[0];

      VisualProject[] visualProjects = new VisualProject[projects.size()];
      projects.copyInto(visualProjects);
      return visualProjects;
   }

   public SourceFile getSourceFile(File file) {
      return new PSourceFile(file);
   }

   public SourceFile getSourceFile(String name) {
      return getSourceFile(new File(name));
   }

   public SourceFile[] getSourceFiles() {
      Vector sourceFiles = null;
      synchronized(InternalLock.LOCK) {
         sourceFiles = nGetSourceFiles();
         }
      if (sourceFiles == null)
         return new SourceFile[0];
      SourceFile[] files = new SourceFile[sourceFiles.size()];
      sourceFiles.copyInto(files);
      return files;
   }

   public VisualProject getTargetProject() {
      VisualProject project;

      synchronized(InternalLock.LOCK) {
         project = nGetTargetProject();
         }

      return project;
   }

   public void invokeHelp(int helpid) {
      invokeHelp("", helpid);
   }

   public void invokeHelp(File helpset, int helpid) {
      String filename = null;
      try {
         filename = helpset.getCanonicalPath();
      } catch (Exception e) {
         filename = helpset.getPath();
         }
      invokeHelp(filename, helpid);
   }

   public void invokeHelp(String helpset, int helpid) {
      nInvokeHelp(helpset, helpid);
   }

   public boolean isBackrunning() {
      boolean backrunning;

      synchronized(InternalLock.LOCK) {
         backrunning = nIsBackrunning();
         }

      return backrunning;
   }

   public boolean isMDIEnabled() {
      boolean mdi;

      synchronized(InternalLock.LOCK) {
         mdi = nIsMDIEnabled();
         }

      return mdi;
   }

   public boolean isUseSwing103PackageNames() {
      boolean useSwing103PackageNames;

      synchronized(InternalLock.LOCK) {
         useSwing103PackageNames = nIsUseSwing103PackageNames();
         }

      return useSwing103PackageNames;
   }

   // Remove the entry at the front of the queue
   private RunQueue mainUIDequeue() {
      RunQueue frontHandle;
      synchronized(mainUIQueue) {
         frontHandle = mainUIQueue.next;
         RunQueue frontOfTheList = mainUIQueue.next.next;
         frontOfTheList.prev = mainUIQueue;
         mainUIQueue.next = frontOfTheList;
         }
      return frontHandle;
   }

   // Drain the queue and run its Runnables
   private void mainUIDrain() {
      RunQueue runObject;
      while (true) {
         runObject = mainUIDequeue();
         if (runObject.runnable == null)
            break;
         mainUIRun(runObject.runnable,runObject.lock);
         if (runObject.next == mainUIQueue)
            break;
         }
   }

   // Add a runnable and its lock to the end of the queue; true if the queue was empty
   private boolean mainUIEnqueue(Runnable target, Object cl) {
      synchronized(mainUIQueue) {
         RunQueue endHandle = mainUIQueue.prev;
         RunQueue runObject = new RunQueue(target,(SimpleLock)cl, mainUIQueue, endHandle);
         endHandle.next = runObject;
         mainUIQueue.prev = runObject;
         return endHandle == mainUIQueue;
         }
   }

   // Run the target and release the waiting caller, if any
   private void mainUIRun(Runnable target, Object cl) {
      target.run();
      if (cl != null)
         ((SimpleLock)cl).unlock();
   }

   public void maybeInitializeLnFStuff() {
      if (lnfStuffInitied)
         return;

      synchronized(this) {
         if (!lnfStuffInitied) {
            UIManager.addPropertyChangeListener(this);

            defaultLookAndFeel = designTimeLookAndFeel = UIManager.getLookAndFeel();
            UIManager.LookAndFeelInfo info[] = UIManager.getInstalledLookAndFeels();
            // Install the first supported native look and feel
            for (int i = 0; i < info.length; i++) {
               try {
                  LookAndFeel lnf = UIManager.createLookAndFeel(info[i].getName());
                  if (lnf.isNativeLookAndFeel() && lnf.isSupportedLookAndFeel()) {
                     nativeLookAndFeel = lnf;
                     fixedNativeLookAndFeel = UIManager.createLookAndFeel(info[i].getName());
                     UIManager.setLookAndFeel(fixedNativeLookAndFeel);
                     break;
                     }
               } catch (Exception e) {
                  System.err.println("Exception occured while tying to set the LnF to the platform LnF.");
                  e.printStackTrace();
                  System.err.println();
                  }
               }
            lnfStuffInitied = true;
            }
         }

   }

   private native void nActivatePropertySheet(String sheet);
   private native boolean nAddClassToLibrary(String filename);
   private native void nAddJarToLibrary(String filename);
   private native void nBeginUndo(String name);
   private native void nClearUndo();
   private native VisualProject nCreateProject(int indicator, VisualObject template);
   private native VisualObject nCreateVisualObjectByName(String cls);
   private native void nDoWaitCursor(int indicator);
   private native void nEndUndo();
   private native Rectangle nGetClientAreaBounds();
   private native String nGetDirectory();
   private native SourceFile nGetFrontmostSourceFile();
   private native Object nGetFrontmostWindow();
   private native String nGetInstallDirectory();
   private native Rectangle nGetMainFrameBounds();
   private native BaseVisualMenuBar nGetMenuBar();
   private native Vector nGetPersistentAttributeNames();
   private native byte[] nGetPersistentAttributeValue(String key);
   private native VisualProject nGetProject(String name, boolean openDB);
   private native Vector nGetProjectTemplates();
   private native Vector nGetProjects();
   private native Vector nGetSourceFiles();
   private native VisualProject nGetTargetProject();
   private native boolean nHasDistributedDebugging();
   private native void nInvokeHelp(String helpset, int helpid);
   private native boolean nIsBackrunning();
   private native boolean nIsDatabaseEdition();
   private native boolean nIsMDIEnabled();
   private static native boolean nIsPreview();
   private native boolean nIsProfessionalEdition();
   private native boolean nIsUseSwing103PackageNames();
   private static native void nOpenPlugInView(String className, int grammar, Object obj);
   private native Vector nGetActiveObject();
   private native void nRunInMainUIThread(Runnable object, Object lock);
   private native void nSetActiveObject(VisualObject[] objects, boolean flag);
   private native boolean nSetDirectory(String dir);
   private native void nSetMessageText(String text);
   private native void nSetPersistentAttributeValue(String key, byte[] value);
   private native void nSetUndoCommandName(String name);
   private native void nShowPluginFrame(String pluginName);

   public static void openPlugInView(Class view) {
      openPlugInViewByName(view.getName());
   }

   public static void openPlugInView(Object view) {
      int grammar = kPlugInLocalFrame;
      if (view instanceof PlugInGlobalDialog)
         grammar = kPlugInGlobalDialog;
      else
      if (view instanceof PlugInLocalDialog)
         grammar = kPlugInLocalDialog;
      else
         if (view instanceof PlugInGlobalFrame)
            grammar = kPlugInGlobalFrame;
         else
            if (view instanceof PlugInLocalFrame)
               grammar = kPlugInLocalFrame;
            else {
               System.out.println("Object is not a plugin view");
               return;
               }
         nOpenPlugInView(view.getClass().getName(),grammar,view);
   }

   public static void openPlugInViewByName(String name) {
      createPlugInView(name);
   }

   public VisualProject openProject(String name) {
      return getProject(name,true);
 }

   public void propertyChange(PropertyChangeEvent e) {
      if (e.getPropertyName().equals("lookAndFeel")) {
            // Apply the fixes when the native look and feel is installed
            if (e.getNewValue() == fixedNativeLookAndFeel)
                fixBugsInNativeLnF();
            }
   }

   public void registerEditor(String[] objects, ActionListener actionlistener) {
      synchronized(InternalLock.LOCK) {
         VisualObjectEditor.registerEditor(objects, actionlistener);
         }
   }

   public void removeActiveVisualObjectListener(ActiveVisualObjectListener l) {
      ActiveVisualObjectWatcher.stopWatching(l);
   }

   public void removeDTListener(DTListener l) {
      DTWatcher.removeDTListener(null,l);
   }

   public void removeOptionsMenuItemListener(int id, ActionListener actionlistener) {
      synchronized(InternalLock.LOCK) {
         OptionsHelper.removeListener(id, actionlistener);
         }
   }

   public void removeProjectSystemListener(ProjectSystemListener psl) {
      ProjectWatcher.removeProjectSystemListener(psl);
   }

   public void removePropertyChangeListener(PropertyChangeListener l) {
      changeSupport.removePropertyChangeListener(l);
   }

   public void removeSourceFileListener(SourceFileListener sfl) {
      SourceFileWatcher.stopWatchingAll(sfl);
   }

   public void removeVisualObjectListener(VisualObjectListener vol) {
      VisualObjectWatcher.stopWatchingAll(vol);
   }

   public void runInMainUIThread(Runnable target) {
      nRunInMainUIThread(target,null);
   }

   public void runInMainUIThreadAndWait(Runnable target) {
      SimpleLock bLock = new SimpleLock();
      nRunInMainUIThread(target,bLock);
      bLock.waitForLock();
      return;

   }

   public void setActiveObjects(VisualObject vo[], boolean includeRest) {
      nSetActiveObject(vo, includeRest);
   }

   public void setDesignTimeLookAndFeel(LookAndFeel newLookAndFeel) {
      maybeInitializeLnFStuff();
      LookAndFeel oldDesignTimeLookAndFeel = designTimeLookAndFeel;
      designTimeLookAndFeel = newLookAndFeel;
      changeSupport.firePropertyChange("designTimeLookAndFeel", oldDesignTimeLookAndFeel, designTimeLookAndFeel);
         }


   public void setDesignTimeLookAndFeel(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
      maybeInitializeLnFStuff();
      if (nativeLookAndFeel != null && nativeLookAndFeel.getClass().getName().equals(className))
         setDesignTimeLookAndFeel(nativeLookAndFeel);
      else
         setDesignTimeLookAndFeel((LookAndFeel)Class.forName(className).newInstance());
   }

   public boolean setDirectory(String dir) {
      boolean set;
      synchronized(InternalLock.LOCK) {
         set = nSetDirectory(dir);
         }
      return set;
   }

   public void setMessageText(String s) {
      nSetMessageText(s);
   }

   public void setUndoCommandName(String name) {
      synchronized(InternalLock.LOCK) {
         nSetUndoCommandName(name);
         }
   }

   public void showPluginFrame(String pane) {
      synchronized(InternalLock.LOCK) {
         nShowPluginFrame(pane);
      }
   }

   public void startWaitCursor() {
      synchronized(InternalLock.LOCK) {
         nDoWaitCursor(START_WAIT_CURSOR);
      }
   }

   public void stopWaitCursor() {
      synchronized(InternalLock.LOCK) {
         nDoWaitCursor(STOP_WAIT_CURSOR);
      }
   }
   public void updateDesignTimeLookAndFeelUI(Component component) {
      useDesignTimeLookAndFeel(new UpdateDesignTimeLookAndFeelUIAction(component));
   }

   public void useDesignTimeLookAndFeel(DesignTimeLookAndFeelAction action) {
      maybeInitializeLnFStuff();
      LookAndFeel currentLookAndFeel =  UIManager.getLookAndFeel();
      LookAndFeel dtlnf = designTimeLookAndFeel;
      Object lnfStuff   = null;

    // Switch to the design time look and feel while the action runs
    if (dtlnf != currentLookAndFeel) {
        try {
            UIManager.setLookAndFeel(dtlnf);
        if (!isUseSwing103PackageNames()) {
            lnfStuff = SwingHelper.setSwing11LookAndFeel(dtlnf.getClass().getName());
            }
            } catch (UnsupportedLookAndFeelException e) {
                dtlnf = currentLookAndFeel;
            }
        }
        try {
      action.usingDesignTimeLookAndFeel();
    } finally {
            // Restore the previous look and feel
            if (dtlnf != currentLookAndFeel) {
                try {
                    UIManager.setLookAndFeel(currentLookAndFeel);
                } catch (UnsupportedLookAndFeelException e) {
                }
                if (!isUseSwing103PackageNames()) {
                    SwingHelper.restoreSwing11LookAndFeel(lnfStuff);
                }
            }
        }
   }

   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
         }
   }

   class PersistentAttributes implements PersistentAttributeDelegate {

      public Vector getPersistentAttributeNames() {
         Vector attributeNames;
         synchronized(InternalLock.LOCK) {
            attributeNames = nGetPersistentAttributeNames();
            }
         return attributeNames;
      }

      public Object getPersistentAttributeValue(String key) throws Exception {
         byte bytes[];

         synchronized(InternalLock.LOCK) {
            bytes = nGetPersistentAttributeValue(key);
            }

         if (bytes != null) {
            //Wrap our bytes in a ByteArrayInputStream
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = null;
            try {
               ois = new ObjectInputStream(bais);
               // Inflate back into an object using an ObjectInputStream
               return ois.readObject();
            } finally {
               if (ois != null)
                  // readObject may cause a ClassNotFoundException or IOException
                  // need to close stream no matter what
                  ois.close();
            }
         }
         return null;
      }

      public void setPersistentAttributeValue(String key, Serializable value) throws IOException {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         ObjectOutputStream oos = null;
         try {
            oos = new ObjectOutputStream(baos);
            //Serialize data to a ByteArrayOutputStream
            oos.writeObject(value);
            oos.flush();
         } finally {
            if (oos != null)
               // writeObject may generate IOException
               // need to close stream no matter what
               oos.close();
         }
         synchronized(InternalLock.LOCK) {
            nSetPersistentAttributeValue(key, baos.toByteArray());
            }
         }

      }

   class VisualCafeEdition implements ProductEdition {

      final int UNKNOWN = -1;
      int NO;
      final int YES = 1;
      int databaseEdition = UNKNOWN;
      int professionalEdition = UNKNOWN;
      int distributedDebugging = UNKNOWN;

      public int getProductVariant() {
         synchronized(InternalLock.LOCK) {
            if (databaseEdition == UNKNOWN)
               databaseEdition = nIsDatabaseEdition() ? YES : NO;

            if (professionalEdition == UNKNOWN)
               professionalEdition = nIsProfessionalEdition() ? YES : NO;

            if (distributedDebugging == UNKNOWN)
               distributedDebugging = nHasDistributedDebugging() ? YES : NO;
            }
         if (professionalEdition == YES) {
            if (distributedDebugging == YES)
               return 4;
            if (databaseEdition == YES)
               return 3;
            return 2;
            }
         return 1;
      }

      public boolean hasDistributedDebugging() {
         if (distributedDebugging == UNKNOWN)
            synchronized(InternalLock.LOCK) {
               distributedDebugging = nHasDistributedDebugging() ? YES : NO;
               }

         if (distributedDebugging == YES)
            return true;

         return false;
      }

      public boolean isDatabaseEdition() {
         if (databaseEdition == UNKNOWN)
            synchronized(InternalLock.LOCK) {
               databaseEdition = nIsDatabaseEdition() ? YES : NO;
               }

         if (databaseEdition == YES)
            return true;

         return false;
      }

      public boolean isProfessionalEdition() {
         if (professionalEdition == UNKNOWN)
            synchronized(InternalLock.LOCK) {
               professionalEdition = nIsProfessionalEdition() ? YES : NO;
               }

         if (professionalEdition == YES)
            return true;

         return false;
      }

      }

   // Lock a caller waits on until its Runnable has run in the main UI thread
   private static class SimpleLock {
      boolean locked;
      SimpleLock() {locked = true;}
      synchronized void unlock() {locked = false; this.notify();}
      synchronized void waitForLock() {
              if (locked)
               try {this.wait();}
         catch (InterruptedException e) {}
         }
   }

   // Circular doubly linked queue of Runnables to run in the
   // main UI thread
   private static class RunQueue {
      Runnable runnable;
      SimpleLock lock;
      RunQueue next;
      RunQueue prev;
      RunQueue() {
         next = prev = this;
         runnable = null;
         lock = null;
         }
      RunQueue(Runnable run, SimpleLock condLock, RunQueue nextGuy, RunQueue firstGuysOnList) {
         runnable = run;
         lock = condLock;
         next = nextGuy;
         prev = firstGuysOnList;
         }
   }

   private class UpdateDesignTimeLookAndFeelUIAction implements DesignTimeLookAndFeelAction {

      protected Component component;

      public UpdateDesignTimeLookAndFeelUIAction(Component c)
      {
          component = c;
      }

      public void usingDesignTimeLookAndFeel()
      {
          try {
           SwingHelper.updateComponentTreeUI(component);
       } catch (Exception e) {
          System.err.println("Exception occured while calling SwingUtilities.updateComponentTreeUI for " + component);
          e.printStackTrace(System.err);
          System.err.println();
      }
      }
  }

  public final static int BASE_HELP_ID = 0x40000;
}
