/*
 * Hosts a plug-in editor for a designer's JMenuBar. It instantiates live Swing components from a
 * tree of VisualObject design objects and keeps two hashtables that map each visual object to its
 * component and back. Every menu level is padded with a trailing dummy entry that the user types
 * into to create new items. User actions reach it from GlassEditPane (edits, deletes,
 * double-clicks, selection changes) and from plug-in and IDE menu commands; they change the visual
 * objects inside undo units, and the VOL listener then reacts to childAdded, childDeleted and
 * propertyChanged by rebuilding or refreshing the matching components. setSelectedJMenuBar must
 * run before editing, since it sets the root, registers VOL and builds the displayed bar.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import com.lanretro.itools.vcafe.openapi.PropertyInstanceGetter;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualObjectAdapter;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.VisualRepository;
import com.lanretro.itools.vcafe.openapi.datatransfer.TransferableVisualObjects;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInListenerDelegate;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.FocusManager;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.border.EtchedBorder;

import symantec.itools.vcafe.eventbinder.EventBinderPlugInView;
import symantec.itools.vcafe.visual.DesignTimeLookAndFeelAction;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 * Root pane whose glass pane lies over the displayed menu bar and takes the editing input, while
 * the PlugInListenerDelegate methods screen listener registrations for the hosting plug-in window.
 */
public class MenuEditor extends JRootPane implements PlugInListenerDelegate {

  protected final static int WIDTH        = 400;
  protected final static int HEIGHT       = 300;
  protected final static int HELP_ID      = 262145;

  /**
   * Shared by every MenuEditor instance; each constructor replaces it with the stored attributes,
   * and saveState writes the per-menu-bar window bounds back through the static setter.
   */
  protected static MenuEditorAttributes menuEditorAttributes;

  /**
   * Hosting window; saveState stores its bounds as the native bounds for the current root menu
   * bar.
   */
  protected PlugInWindow plugin;

  /**
   * Passed to instantiate and updateInstanceProperty so that properties referring to other objects
   * resolve through getORPInstance.
   */
  protected PropertyGetter          propertyGetter;
  protected GlassEditPane           glassEditPane;
  protected MenuEditorMenuBar       pluginMenuBar;
  /**
   * This table and javaToVisualObject are kept as mirror images: convertVisualObjectToJavaObject
   * adds both entries, destructHelper removes both, and setSelectedJMenuBar replaces both with
   * empty tables. Dummy entries are never put in either table, so looking one up yields null.
   */
  protected Hashtable               visualToJavaObject;
  protected Hashtable               javaToVisualObject;
  /**
   * Keyed by Integer object ID; holds instances created for property references to objects that
   * are not part of the menu tree.
   */
  protected Hashtable               miscObjectMap;
  /**
   * Replaced on each maintainDummyMenuItems pass and filled only with the dummies that pass adds;
   * dummies that were already in place are not listed.
   */
  protected Vector                  dummyObjects;
  protected ResourceBundle          resourceBundle;
  /**
   * Root of the edited tree. It serves as the fallback parent for inserts and pastes and as the
   * selection when nothing real is selected.
   */
  protected VisualObject            selectedJMenuBarVisualObject;
  /**
   * Text handed from insertNewVO to VOL.childAdded, which applies it to the new child and clears
   * it once that child is selected.
   */
  protected String                  newlyInsertedMIText;
  protected String                  title;
  protected String                  titlePad;
  protected String                  dummyObjectString;
  /**
   * Placeholder label; when childAdded finds it on a new child, it replaces it with the child's
   * own name.
   */
  protected String                  createDefaultName;
  /**
   * Marker text put on an object just before insertNewVO inserts it, so that childAdded can tell
   * the object came from this editor.
   */
  protected String                  insertCreated;
  /**
   * The four cached flags are refreshed by updateCachedEnabledInfo on each selection change and
   * returned by onVisualCafeMenuCommandUpdate, so the enable queries do not recompute them.
   */
  protected boolean cachedCutState;
  protected boolean cachedCopyState;
  protected boolean cachedPasteState;
  protected boolean cachedClearState;
  /**
   * Hidden by VOL.objectDeleted when the root bar or one of its ancestors is deleted.
   */
  protected Frame frame;
  /**
   * This field and preferredLocation stay null until setSelectedJMenuBar derives them from the
   * saved attributes.
   */
  protected Dimension preferredSize;
  protected Point preferredLocation;
  /**
   * Swing focus manager that was current when the window was activated; it is put back on
   * deactivation.
   */
  protected FocusManager          savedManager;

  /**
   * Registered on the repository root by setSelectedJMenuBar and removed when another root is set
   * or in removeNotify.
   */
  protected VOL      visualObjectListener;
  /**
   * Created lazily in addNotify and dropped in removeNotify, so at most one instance is registered
   * at a time.
   */
  protected PropertyChange propertyChange;

  /**
   * MenuEditor Constructor.
   */
  public MenuEditor(PlugInWindow plugin)
  {
    // Have Visual Cafe initialize the Java Look & Feel on-demand.
    PVisualCafe.getPVisualCafe().maybeInitializeLnFStuff();

    // The glass pane and the attribute lookups below depend on these fields being set first, so
    // this initialization precedes them.
    this.plugin                 = plugin;
    this.preferredSize          = null;
    this.preferredLocation      = null;
    this.selectedJMenuBarVisualObject = null;
    this.visualObjectListener   = null;
    this.propertyChange         = null;
    this.frame                  = null;
    this.newlyInsertedMIText    = null;
    this.savedManager           = null;
    this.dummyObjects           = new Vector();
    this.visualToJavaObject     = new Hashtable();
    this.javaToVisualObject     = new Hashtable();
    this.miscObjectMap          = new Hashtable();
    this.propertyGetter         = new PropertyGetter();

    try
    {
      this.resourceBundle = ResourceBundle.getBundle(
           "symantec.itools.vcafe.javax.swing.menueditor.MenuEditorBundle");
    }
    catch (Exception e)
    {
      System.err.println (e);
    }
    // The finally block puts a fresh MenuEditorAttributes in place when the lookup yields null; an
    // exception from the lookup still propagates out of the constructor, but only after the
    // fallback has been stored.
    try
    {
      menuEditorAttributes = MenuEditorAttributes.getMenuEditorAttributes();
    }
    finally
    {
      if (menuEditorAttributes == null)
        menuEditorAttributes = new MenuEditorAttributes();
    }
    // Every label used by the editor comes from the bundle, including the dummy-entry text and the
    // two marker strings compared in childAdded.
    this.title             = resourceBundle.getString ("Window Name");
    this.titlePad          = resourceBundle.getString ("Window Name Pad");
    this.dummyObjectString = resourceBundle.getString ("Dummy Object Text");
    this.createDefaultName = resourceBundle.getString ("Create Default Name");
    this.insertCreated     = resourceBundle.getString ("Insert Created");
    this.pluginMenuBar     = new MenuEditorMenuBar (resourceBundle);

    // The plug-in menu is built before the glass pane exists; onPlugInMenuCommand later maps its
    // command IDs back to template visual objects.
    this.pluginMenuBar.createMenuBar();
    // The glass pane receives this editor as its callback target for edits, deletes, double-clicks
    // and selection changes, plus one border for selection and one etched border.
    this.glassEditPane     = new GlassEditPane (
        this, resourceBundle, new WindowsSelectionBorder(), new EtchedBorder());
    // A visible glass pane covers the whole root pane, so clicks over the menu bar reach the
    // editor instead of opening the real menus.
    setGlassPane (glassEditPane);
    glassEditPane.setVisible(true);
  }

  /**
   * Returns true only when the listener's runtime class name is exactly one of the two grabber
   * names; any other listener, including a subclass of a grabber, yields false. The three methods
   * below apply the same test.
   */
  public boolean addComponentListenerDelegate (ComponentListener listener)
  {
    // Prevent JMenuBar/JPopupMenu from grabbing mouse events.
    // Make sure the cache MouseGrabber single instance is not registered.
    return listener.getClass().getName().equals("javax.swing.JPopupMenu$MouseGrabber") || listener.getClass().getName().equals("javax.swing.plaf.basic.BasicPopupMenuUI$MouseGrabber");
  }

  public boolean addMouseListenerDelegate (MouseListener listener)
  {
    // Prevent JMenuBar/JPopupMenu from grabbing mouse events
    // Make sure the cache MouseGrabber single instance is not registered.
    return listener.getClass().getName().equals("javax.swing.JPopupMenu$MouseGrabber") || listener.getClass().getName().equals("javax.swing.plaf.basic.BasicPopupMenuUI$MouseGrabber");
  }

  public boolean addMouseMotionListenerDelegate (MouseMotionListener listener)
  {
    // Prevent JMenuBar/JPopupMenu from grabbing mouse motion events
    // Make sure the cache MouseGrabber single instance is not registered.
    return listener.getClass().getName().equals("javax.swing.JPopupMenu$MouseGrabber") || listener.getClass().getName().equals("javax.swing.plaf.basic.BasicPopupMenuUI$MouseGrabber");
  }

  /**
   * The null check keeps repeated addNotify calls from registering a second listener; removeNotify
   * unregisters it and sets the field to null, so the next addNotify registers again.
   */
  public void addNotify()
  {
    if (propertyChange == null)
    {
      propertyChange = new PropertyChange();
      VisualCafe.getVisualCafe().addPropertyChangeListener(propertyChange);
    }
    super.addNotify();
  }

  public boolean addWindowListenerDelegate (WindowListener listener)
  {
    // Prevent JMenuBar/JPopupMenu from grabbing mouse events
    // Make sure the cache MouseGrabber single instance is not registered.
    return listener.getClass().getName().equals("javax.swing.JPopupMenu$MouseGrabber") || listener.getClass().getName().equals("javax.swing.plaf.basic.BasicPopupMenuUI$MouseGrabber");
  }

  /**
   * Answers the enable state of a plug-in insert command. With no selection or a dummy top-level
   * menu selected, only a JMenu is accepted. A dummy item makes its owning menu the prospective
   * parent, and a real component makes its parent the prospective parent; that parent's canInsert
   * decides. For example, with item Open under menu File selected, the result is
   * File.canInsert(visualObject).
   */
  public boolean canInsertVisualObject (VisualObject visualObject)
  {
    if (visualObject != null)
    {
      Component selectedComp = glassEditPane.getSelectedComp();

      if (selectedComp == null || selectedComp instanceof DummyMenu)
      {
        if (visualObject == null || visualObject.isInstanceOf("javax.swing.JMenu"))
          return true;
        else
          return false;
      }
      else
      {
        VisualObject insertAfter = null;

        if (selectedComp instanceof DummyMenuItem)
        {
          JMenu nextMenuDown = GlassEditPane.getParentMenu(selectedComp);

          if (nextMenuDown != null)
            insertAfter = lookupVisualObject(nextMenuDown);
        }
        else
        {
          VisualObject selectedVisualObject = lookupVisualObject (selectedComp);

          if (selectedVisualObject != null)
            insertAfter = selectedVisualObject.getParent();
        }
        if (insertAfter != null)
          return insertAfter.canInsert(visualObject);
      }
    }
    return false;
  }

  /**
   * With performOperation false, this only reports whether clear applies; updateCachedEnabledInfo
   * uses it that way.
   */
  public boolean clear (boolean performOperation)
  {
    Component selectedComp = glassEditPane.getSelectedComp();

    // While the glass pane is editing text, clear acts on the edit field through the command code
    // that onVisualCafeMenuCommand routes to clear, so no visual object is deleted.
    if (glassEditPane.isEditing())
    {
      if (performOperation)
        glassEditPane.handleEdit (57632);
      return true;
    }

    // Dummy entries have no visual object, so they cannot be deleted.
    if (selectedComp != null && !(selectedComp instanceof DummyObject))
    {
      if (performOperation)
        handleDelete (selectedComp);
      return true;
    }
    return false;
  }

  /**
   * Helper routine for constructJMenuBar.  Loops through siblings under
   * the specified parentObject and adds the java objects created as children
   * of the specified parent container.  This method is recursive for each
   * child as well.
   *
   * @param startObject  first visual object to convert and add
   * @param parentContainer parent container the created components are added to
   * @param componentToInsertBeforeIndex index to insert at; negative appends
   * @param siblingTraversal true to also process the siblings of startObject
   */
  protected void constructHelper (VisualObject startObject, Container parentContainer, int componentToInsertBeforeIndex, boolean siblingTraversal)
  {
    // Converts startObject, places the new component under parentContainer, builds its subtree
    // recursively, and with siblingTraversal set continues along startObject's siblings. Passing
    // false rebuilds a single object, as updateInstanceProperty and childAdded need.
    if (parentContainer == null || startObject == null)
      return;

    Object javaObject = convertVisualObjectToJavaObject (startObject);

    if (javaObject != null && javaObject instanceof Component)
    {
      Component childComponent = (Component)javaObject;

      if (parentContainer instanceof JMenu)
      {
        JMenu parentMenu = (JMenu)parentContainer;

        JPopupMenu popupMenu = ((JMenu)parentContainer).getPopupMenu();

        if (popupMenu != null)
        {
          // When appending to a menu, the new item goes before a trailing dummy so that the dummy
          // stays last. For example, a popup holding Open, Save and a dummy has three components;
          // the item is inserted at index 2, giving Open, Save, new item, dummy.
          if (componentToInsertBeforeIndex < 0)
          {
            boolean inserted = false;

            int ncomponents = popupMenu.getComponentCount();

            if (ncomponents > 0)
            {
              int index = ncomponents - 1;
              Component lastComponent = Util.getComponentAtIndex (popupMenu, index);

              if (lastComponent instanceof DummyObject)
              {
                popupMenu.insert (childComponent, index);
                inserted = true;
              }
            }
            if (!inserted)
              parentMenu.add (childComponent);
          }
          else
            popupMenu.insert (childComponent, componentToInsertBeforeIndex);
        }
      }
      else
        parentContainer.add (childComponent, componentToInsertBeforeIndex);

      // Swing menu items are also Containers, so this recursion runs for leaf items too and ends
      // at the null guard when there is no first child.
      if (childComponent instanceof Container)
        constructHelper (startObject.getFirstChild(), (Container)childComponent, -1, true);
    }
    if (siblingTraversal) {
      constructHelper (startObject.getSibling(), parentContainer, -1, true);
    }
    return;
  }

  /**
   * Creates and returns a JMenuBar from the specified VisualObject.
   * If menuBar is null, null is returned.
   * This routine recursively traverses the visual object structure
   * under the menuBar to create java objects and add them to their
   * parent containers.
   *
   * @param menuBar root menu bar component against which to traverse
   * @return JMenuBar New JMenuBar instance; null if invalid param
   */
  protected JMenuBar constructJMenuBar (VisualObject menuBar)
  {
    // The work runs inside the action's callback while the design-time look and feel is in effect;
    // the resulting bar is read from the action's field once the call returns, and stays null when
    // the root does not instantiate as a JMenuBar.
    JMenuBar jMenuBar = null;

    if (menuBar != null)
    {
      ConstructJMenuBarDTLnFAction dtLnFAction;

      dtLnFAction = new ConstructJMenuBarDTLnFAction(menuBar);
      PVisualCafe.getPVisualCafe().useDesignTimeLookAndFeel(dtLnFAction);
      jMenuBar = dtLnFAction.menuBar;
    }
    return jMenuBar;
  }

  protected Object convertVisualObjectToJavaObject (VisualObject visualObject)
  {
    Object javaObject = null;

    if (visualObject != null)
    {
      try
      {
        // Properties that refer to other objects are resolved through propertyGetter while the
        // instance is built.
        javaObject = visualObject.instantiate (this.propertyGetter);
        if (javaObject instanceof Component)
        {
          // Have VisualCafe change look and feel if necessary.
          Component component = (Component)javaObject;
          VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI(component);
        }

        // Each successfully created object is registered in both directions; lookupJavaObject and
        // lookupVisualObject depend on these entries.
        visualToJavaObject.put (visualObject, javaObject);
        javaToVisualObject.put (javaObject, visualObject);

        if (javaObject instanceof JMenuItem)
        {
          JMenuItem menuItem = (JMenuItem)javaObject;
          String text = menuItem.getText();

          // An empty or null label becomes a single space on the component only; the visual
          // object's text property is not changed.
          if (text == null || text.equals(""))
            menuItem.setText(" ");
        }
      }
      catch (Exception e)
      {
        System.err.println (e);
      }
    }
    return javaObject;
  }

  public boolean copy (boolean performOperation)
  {
    // While text is being edited, copy goes to the edit field instead of the clipboard of visual
    // objects.
    if (glassEditPane.isEditing())
    {
      if (performOperation)
        glassEditPane.handleEdit (57634);
      return true;
    }

    // getSelectedVisualObject falls back to the root bar, so copy is available whenever a root is
    // set.
    VisualObject selectedVisualObject = getSelectedVisualObject();

    if (selectedVisualObject != null)
    {
      if (performOperation)
        selectedVisualObject.copyToClipboard();
      return true;
    }
    return false;
  }

  public boolean cut (boolean performOperation)
  {
    VisualObject selectedVisualObject = getSelectedVisualObject();

    // The root bar itself can never be cut; the comparison is by reference.
    if (selectedVisualObject != null &&
        selectedVisualObject != selectedJMenuBarVisualObject)
    {
      if (performOperation)
      {
        // Both the text and the object branches run inside one undo unit, and the finally block
        // always closes it.
        VisualCafe.getVisualCafe().beginUndo(VisualCafe.UNDOCUT);
        try
        {
          if (glassEditPane.isEditing())
            glassEditPane.handleEdit (57635);
          else
          {
            selectedVisualObject.copyToClipboard();

            PVisualProject pVisualProject = (PVisualProject)selectedVisualObject.getVisualProject();

            // Generated code is refreshed only when delete reports success; the components are
            // removed afterwards through VOL.childDeleted.
            if (((PVisualObject)selectedVisualObject).delete (true))
              pVisualProject.updateGeneratedCode();
          }
        }
        finally
        {
          VisualCafe.getVisualCafe().endUndo();
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Removes a component subtree bottom-up. A JMenu's popup is cleared first and then hidden, other
   * containers have their children visited from last to first using a snapshot array, and finally
   * the component is detached from its parent and removed from both lookup tables.
   */
  protected void destructHelper (Component parent)
  {
    if (parent == null)
      return;

    if (parent instanceof JMenu)
    {
      Container popupMenu = ((JMenu)parent).getPopupMenu();

      destructHelper (popupMenu);
      popupMenu.setVisible(false);
    }
    else if (parent instanceof Container)
    {
      Component[] components = ((Container)parent).getComponents();

      for (int index = components.length - 1; index >= 0; --index)
        destructHelper (components[index]);
    }

    Container container = parent.getParent();

    if (container != null)
    {
      if (container instanceof JPopupMenu)
      {
        JPopupMenu popupMenu = (JPopupMenu)container;
        // Children of a popup are detached through Util.remove rather than Container.remove.
        Util.remove (popupMenu, parent);
      }
      else
        container.remove (parent);
    }
    // The visual-side entry is found before the Java-side entry is removed, since that lookup
    // needs the Java-side key.
    VisualObject javaToVisualObjectEntry = lookupVisualObject(parent);
    if (javaToVisualObjectEntry != null)
      visualToJavaObject.remove (javaToVisualObjectEntry);
    javaToVisualObject.remove (parent);
  }

  protected void finalize()
  {
    // With the tables set to null, the lookup methods return null instead of failing.
    visualToJavaObject = null;
    javaToVisualObject = null;
  }

  public MenuBar getPlugInMenu()
  {
    return pluginMenuBar.getMenuBar();
  }

  public Point getPreferredLocation()
  {
    return preferredLocation;
  }

  /**
   * Returns null until setSelectedJMenuBar has computed a size from the saved attributes.
   */
  public Dimension getPreferredSize()
  {
    return preferredSize;
  }

  /**
   * Returns the VisualObject which is the root menu bar on which
   * this MenuEditor is working.
   *
   * @return VisualObject JMenuBar visual object upon which this
   *         MenuEditor is working
   */
  public VisualObject getSelectedJMenuBar()
  {
    return selectedJMenuBarVisualObject;
  }

  public VisualObject getSelectedVisualObject()
  {
    // Dummy entries and an empty selection both map to the root bar.
    Component selectedComp = glassEditPane.getSelectedComp();

    // The root menu bar is also considered our selection.
    if (selectedComp != null && !(selectedComp instanceof DummyObject))
      return lookupVisualObject (selectedComp);
    return selectedJMenuBarVisualObject;
  }

  /**
   * Searches each top-level object of the target project's library depth-first and returns the
   * first object whose class name contains JMenuBar as a substring, so a class such as MyJMenuBar
   * also matches. Returns null when there is no target project or no match.
   */
  protected VisualObject getTargetVisualObject()
  {
    VisualObject jMenuBarVisualObject = null;
    VisualProject project = VisualCafe.getVisualCafe().getTargetProject();

    if (project != null)
    {
      VisualObject[] startObjects = project.getObjectLibrary().getObjects();
      Object jMenuBarObject = null;

      for (int index = 0; index < startObjects.length; ++index)
      {
        jMenuBarVisualObject = Util.depthFirstSearch (
          startObjects[index],
          new TraverseGate()
          {
            public boolean isCorrectObject (VisualObject visualObject)
            {
              if (visualObject.getClassName().indexOf("JMenuBar") == -1)
                return false;
              return true;
            }
          }
        );
        if (jMenuBarVisualObject != null)
          return jMenuBarVisualObject;
      }
    }
    return null;
  }

  /**
   * Returns an empty string when the object is null or invalid or has no ipntext property;
   * otherwise returns whatever that property's value string is.
   */
  protected String getTextProperty (VisualObject visualObject)
  {
    String result = "";

    if (visualObject != null && visualObject.isValid())
    {
      VisualProperty textProperty = visualObject.findProperty("ipntext");

      if (textProperty != null)
        result = textProperty.getValueString();
    }
    return result;
  }

  protected String getTextProperty (Component component)
  {
    return getTextProperty (lookupVisualObject (component));
  }

  /**
   * Returns the title of this MenuEditor.
   *
   * @return String title
   */
  public String getTitle()
  {
    // Example: a title of Menu Editor, a pad of " - " and a root named jMenuBar1 give Menu Editor
    // - jMenuBar1; with no root, the title alone is returned.
    String title2 = this.title;

    if (this.selectedJMenuBarVisualObject != null)
    {
      title2 += titlePad + this.selectedJMenuBarVisualObject.getName();
    }
    return title2;
  }

  public VisualObject getVisualObjectAt (int x, int y)
  {
    // Make sure the search point is based at the root menu bar and
    // not the glass edit pane.
    JMenuBar rootMenuBar = (JMenuBar)getJMenuBar();
    Point searchPoint = new Point (x, y);
    // Hit testing is done by the glass pane relative to the root bar. A hit on a dummy yields
    // null, because dummies are not in the lookup tables.
    Component component = glassEditPane.getComponentAt (rootMenuBar, searchPoint);

    VisualObject visualObject = null;
    if (component != null)
      visualObject = lookupVisualObject (component);
    return visualObject;
  }

  public Rectangle getVisualObjectBounds (VisualObject visualObject)
  {
    Rectangle bounds = null;

    if (visualObject != null)
    {
      Component component = (Component)lookupJavaObject (visualObject);
      bounds = glassEditPane.getComponentRect (component, null, false);
    }
    return bounds;
  }

  /**
   * Returns the zero-based position among the parent's children. For children A, B and C, looking
   * up C steps the index through 0, 1 and 2 and returns 2.
   */
  public int getVisualObjectIndex (VisualObject visualObject) throws IllegalArgumentException
  {
    if (visualObject == null)
      throw new IllegalArgumentException ("VisualObject argument can not be null");

    VisualObject parent = visualObject.getParent();

    if (parent == null)
      throw new IllegalArgumentException ("VisualObject has no parent");

    int index = -1;
    VisualObject sibling = parent.getFirstChild();

    while (sibling != null)
    {
      ++index;
      if (sibling == visualObject)
        break;
      sibling = sibling.getSibling();
    }
    return index;
  }

  /**
   * Accepts a component; dummies and unmapped objects are ignored because their lookup is null.
   */
  public void handleDelete (Object object)
  {
    VisualObject target = lookupVisualObject (object);

    if (target != null)
    {
      // Only the visual object is deleted here, inside its own undo unit; the matching components
      // are removed when VOL.childDeleted is notified.
      VisualCafe.getVisualCafe().beginUndo (VisualCafe.UNDODELETE);
      try
      {
        PVisualProject pVisualProject = (PVisualProject)target.getVisualProject();

        if (((PVisualObject)target).delete(true))
          pVisualProject.updateGeneratedCode();
      }
      finally
      {
        VisualCafe.getVisualCafe().endUndo();
      }
    }
  }

  /**
   * Handles double-click events from GlassEditPane by invoking event binder
   * on the double-clicked item or root menu bar if an item wasn't
   * double-clicked.
   *
   * @param object Object double-clicked, null or root menu bar indicates
   *               that the menu bar itself was double-clicked
   */
  public void handleDoubleClick (Object object)
  {
    VisualObject target = lookupVisualObject (object);

    // If the double-click event notifies that an item was not
    // double-clicked or that the root menu bar was double-clicked,
    // we'll invoke event binder on the root menu bar.
    if (target == null)
      target = selectedJMenuBarVisualObject;

    // The undo history is cleared before the event binder opens.
    VisualCafe.getVisualCafe().clearUndo();

    // Change mouse cursor to busy.
    setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    EventBinderPlugInView binderView = new EventBinderPlugInView(target);

    // Restore mouse cursor
    setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Applies edited text: on a dummy object a new menu or menu item is
   * inserted, otherwise the text property of the edited object is set.
   */
  public void handleEdit (Object object, String newText)
  {
    // A dummy JMenu must be tested before JMenuItem, because JMenu extends JMenuItem and would
    // otherwise be handled as a plain item.
    if (object instanceof DummyObject)
    {
      VisualObject parentVisualObject;

      if (object instanceof JMenu)
      {
        JMenu dummyMenu = (JMenu)object;

        // A dummy on the bar itself gets the root as its parent; a nested dummy gets the visual
        // object of the menu that owns it. If that lookup fails, insertNewVO falls back to the
        // root.
        if (dummyMenu.isTopLevelMenu())
          parentVisualObject = selectedJMenuBarVisualObject;
        else
        {
          JMenu parentJMenu = GlassEditPane.getParentMenu (dummyMenu);

          parentVisualObject = lookupVisualObject (parentJMenu);
        }

        // No new item is created when there is no text; empty text
        // gets the default name.
        if (newText != null)
        {
          if (newText.equals (""))
            newText = createDefaultName;

          // Example: the user types an empty string on a dummy item, so createDefaultName is
          // passed here; childAdded then finds the insert marker, applies this text, sees the
          // default name and replaces it with the new object's own name.
          insertNewVO("javax.swing.JMenu", parentVisualObject, newText);
        }
      }
      else if (object instanceof JMenuItem)
      {
        JMenuItem dummyMenuItem = (JMenuItem)object;
        JMenu parentJMenu = GlassEditPane.getParentMenu(dummyMenuItem);

        parentVisualObject = lookupVisualObject (parentJMenu);

        // No new item is created when there is no text; empty text
        // gets the default name.
        if (newText == null)
          return;
        if (newText.equals (""))
          newText = createDefaultName;

        insertNewVO("javax.swing.JMenuItem", parentVisualObject, newText);
      }
    }
    else
    {
      // For a real component, the text property is written only when the text actually changed, so
      // an unchanged edit leaves no undo step.
      VisualObject visualObject = lookupVisualObject (object);

      if (visualObject != null)
      {
        String oldText = getTextProperty (visualObject);

        if (!Util.objectsEqual (oldText, newText))
        {
          VisualCafe.getVisualCafe().beginUndo (VisualCafe.UNDOPROPERTYEDIT);
          try
          {
            setTextProperty (visualObject, newText);
          }
          finally
          {
            VisualCafe.getVisualCafe().endUndo();
          }
        }
        return;
      }
    }
    return;
  }

  /**
   * Handles key pressed events from GlassEditPane.
   */
  public void handleKeyPressed(Object object, char key)
  {
    // Noop for now...
  }

  /**
   * Chooses where a plug-in template is inserted. With no selection or a dummy top-level menu, the
   * parent is left null so that insertVisualObject uses the root and appends. A dummy item appends
   * to its owning menu, and a real component puts the new object before itself under the same
   * parent.
   */
  protected void handleMenuCommandInsertion (VisualObject visualObject)
  {
    Component selectedComponent = glassEditPane.getSelectedComp();
    VisualObject insertBefore = null;
    VisualObject insertAt = null;

    if (selectedComponent != null && !(selectedComponent instanceof DummyMenu))
    {
      if (selectedComponent instanceof DummyMenuItem)
      {
        JMenu parentMenu = GlassEditPane.getParentMenu (selectedComponent);

        if (parentMenu != null)
          insertAt = lookupVisualObject (parentMenu);
      }
      else
      {
        insertBefore = lookupVisualObject (selectedComponent);
        if (insertBefore != null)
          insertAt = insertBefore.getParent();
      }
    }

    // The template is cloned so that the plug-in menu keeps its own object. The clone is labelled
    // with the default name, which childAdded turns into the object's name.
    VisualObject newVisualObject = (VisualObject)visualObject.clone();
    setTextProperty (newVisualObject, createDefaultName);
    insertVisualObject (newVisualObject, insertAt, insertBefore, 0, true);
  }

  public void handleSelectionChange (Component oldSelection, Component newSelection)
  {
    // The cached enable flags are recomputed only when the selected component really changes.
    if (!Util.objectsEqual (oldSelection, newSelection))
      updateCachedEnabledInfo (newSelection);

    if (selectedJMenuBarVisualObject == null)
    {
      System.err.println ("MenuEditor.handleSelectionChange: selectedJMenuBarVisualObject is null!  " +
          "How could this be?");
      return;
    }

    // The IDE's active object is synchronized with the selection: the mapped visual object of the
    // new selection, or the root when the selection is a dummy, unmapped or null.
    VisualObject activeCandidate = selectedJMenuBarVisualObject;

    if (newSelection != null)
    {
      VisualObject newVisualObject = lookupVisualObject(newSelection);

      if (newVisualObject != null)
        activeCandidate = newVisualObject;
    }

    boolean changeActiveObject = false;
    VisualObject[] activeObjects = VisualCafe.getVisualCafe().getActiveObjects();

    // setActiveObject is called only when the IDE's active set is not exactly this single object.
    // For example, with File active and a dummy newly selected, the candidate becomes the root,
    // which differs, so the root is made active.
    if ((activeObjects == null) || (activeObjects.length != 1))
      changeActiveObject = true;
    else
    {
      VisualObject activeObject = activeObjects[0];
      if ((activeObject == null) || (activeCandidate == null) || (!activeObject.equals(activeCandidate)))
        changeActiveObject = true;
    }

    if (changeActiveObject)
      activeCandidate.setActiveObject();
  }

  /**
   * Creates a fresh visual object of the named class and appends it under the parent, falling back
   * to the root. If canInsert refuses, nothing is inserted and the pending text is left as it was.
   */
  protected void insertNewVO(String className, VisualObject parentVisualObject, String newlyInsertedMIText)
  {
    if (parentVisualObject == null)
      parentVisualObject = selectedJMenuBarVisualObject;

    VisualObject insertVisualObject = Util.newVisualObject (className);
    if ((parentVisualObject != null) && (insertVisualObject != null))
    {
      VisualCafe.getVisualCafe().beginUndo (VisualCafe.UNDOINSERT);
      try
      {
        // Check if the VO can be inserted.
        if (parentVisualObject.canInsert (insertVisualObject))
        {
          //
          // Mark the new object so childAdded can recognize it and apply
          // the edited text.
          //
          setTextProperty (insertVisualObject, this.insertCreated);
          // Read back by VOL.childAdded, which runs as a consequence of the insert below.
          this.newlyInsertedMIText = newlyInsertedMIText;
          parentVisualObject.insert (insertVisualObject, null, 0);
        }
      }
      catch (Exception e)
      {
        // Barf and quit this operation.
        System.err.println(e);
      }
      finally
      {
        VisualCafe.getVisualCafe().endUndo();
      }
    }
  }

  /**
   * Inserts the visual object into the designer and makes the last
   * inserted sibling the active object.
   *
   * @param visualObject New Visual Object to be inserted
   * @param insertBefore The VisualObject that the visualObject will
   *                     be inserted before.
   */
  protected void insertVisualObject (VisualObject visualObject,
                        VisualObject parentVisualObject,
                        VisualObject insertBefore,
                        int selectOrdinal,
                        boolean createUndoUnit)
  {
    // A null parent means the root; if there is still no parent or object, nothing happens and no
    // undo unit is opened.
    if (parentVisualObject == null)
      parentVisualObject = selectedJMenuBarVisualObject;

    if ((parentVisualObject == null) || (visualObject == null))
      return;

    // Callers pass false when several inserts must share one undo unit, as paste does.
    if (createUndoUnit)
      VisualCafe.getVisualCafe().beginUndo (VisualCafe.UNDOINSERT);
    try
    {
      if (parentVisualObject.canInsert (visualObject))
      {
        parentVisualObject.insert (visualObject, insertBefore, selectOrdinal);

        // We must always set the active object when dealing with Swing, otherwise
        // the last selected Visual Object is used when inserting.

        // Selection logic... I should be able to simply call setActiveObject on
        // the inserted visual object... unfortunately, the above insert method
        // only inserts one visual object and does not take the sibling school into
        // consideration.  The revised logic will try to find the the last object
        // in the sibling list.

        VisualObject childOfParent = parentVisualObject.getFirstChild();

        // Walks from the first child to the last child before insertBefore, or to the last child
        // when insertBefore is null. For children A, B, X and C with insertBefore C, the walk goes
        // A to B to X and stops because X's sibling is C, so X becomes active.
        if (childOfParent != null)
        {
          while (childOfParent != null)
          {
            VisualObject siblingOfChild = childOfParent.getSibling();

            // This logic will set focus on the LAST inserted object, not the FIRST
            // one.
            if (siblingOfChild != null && siblingOfChild != insertBefore)
              childOfParent = siblingOfChild;
            else
              break;
          }
          childOfParent.setActiveObject();
        }
      }
    }
    catch (Exception e)
    {
      // Barf and quit this operation.
      System.err.println (e);
    }
    finally
    {
      if (createUndoUnit)
        VisualCafe.getVisualCafe().endUndo();
    }
  }

  protected void insertVisualObject (VisualObject visualObject,
                        VisualObject parentVisualObject,
                        VisualObject insertBefore,
                        boolean createUndoUnit)
  {
    // Same as the five-argument form with a selection ordinal of 1.
    insertVisualObject(visualObject, parentVisualObject, insertBefore, 1, createUndoUnit);
  }

  /**
   * Both lookups tolerate null keys and null tables and return null for dummies, which are never
   * registered.
   */
  public Object lookupJavaObject (VisualObject visualObject)
  {
    if (visualObject != null && visualToJavaObject != null)
      return visualToJavaObject.get (visualObject);
    return null;
  }

  public VisualObject lookupVisualObject (Object javaObject)
  {
    if (javaObject != null && javaToVisualObject != null)
      return (VisualObject)javaToVisualObject.get (javaObject);
    return null;
  }

  /**
   * Makes every menu level under root end with exactly one dummy item
   * and rebuilds the list of dummy objects.
   */
  protected void maintainDummyMenuItems (Container root)
  {
    // Afterwards every menu level under root ends in exactly one dummy: DummyMenu on a JMenuBar
    // and DummyMenuItem elsewhere.
    if (root != null)
    {
      dummyObjects = new Vector();
      maintainDummyMenuItemsRecurse (root);
    }
  }

  protected void maintainDummyMenuItemsRecurse (Container parent)
  {
    if (parent == null)
      return;

    // A JMenu holds its items in its popup, so the popup is processed instead.
    if (parent instanceof JMenu)
    {
      Container popupMenu = ((JMenu)parent).getPopupMenu();

      maintainDummyMenuItemsRecurse (popupMenu);
    }
    else
    {
      Component[] components = parent.getComponents();
      boolean dummyObjectPresent = false;
      int lastComponentIndex = components.length - 1;

      // Scans a snapshot from the end. A dummy in the last position is kept, dummies anywhere else
      // are removed, and submenus are processed recursively. Example: Open, dummy, Save becomes
      // Open, Save, and because the last entry is not a dummy, a new one is appended, giving Open,
      // Save, dummy.
      for (int index = lastComponentIndex; index >= 0; --index)
      {
        Component component = components[index];
        if (component instanceof DummyObject)
        {
          if (index == lastComponentIndex)
            dummyObjectPresent = true;
          else if (parent instanceof JPopupMenu)
          {
            JPopupMenu popupMenu = (JPopupMenu)parent;

            Util.remove (popupMenu, component);
          }
          else
            parent.remove (component);
        }
        else if (component instanceof JMenu)
        {
          JPopupMenu child = ((JMenu)component).getPopupMenu();

          maintainDummyMenuItemsRecurse (child);
        }
      }
      if (!dummyObjectPresent)
      {
        if (parent instanceof JMenuBar)
        {
          DummyMenu dummyMenu = new DummyMenu (dummyObjectString);
          // Each new dummy gets the design-time look and feel so that it matches the converted
          // components.
          VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI(dummyMenu);

          parent.add (dummyMenu);
          dummyObjects.addElement (dummyMenu);
        }
        else
        {
          DummyMenuItem menuItem = new DummyMenuItem (dummyObjectString);
          VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI(menuItem);

          parent.add (menuItem);
          dummyObjects.addElement (menuItem);
        }
      }
    }
  }

  public void onActivateWindow (boolean activated)
  {
    if (activated)
    {
      // Ensure that Swing's FocusManager is disabled because it doesn't
      // play well with our MenuEditor.
      savedManager = FocusManager.getCurrentManager();
      FocusManager.disableSwingFocusManager();

      VisualObject previousSelection = getSelectedVisualObject();

      // Reasserts this editor's selection as the IDE's active object when the window gains focus.
      if (previousSelection != null)
        previousSelection.setActiveObject();

      // Even though we don't call requestFocus() on the selected
      // object, we need to make sure that our GlassEditPane has the keyboard
      // focus when anything inside it is selected.
      glassEditPane.requestFocus();

      // Runs a contextual action the glass pane left pending, using the action codes marked below.
      // The code is always reset to 0 afterwards, so each action runs once.
      int   action = glassEditPane.getContextualAction();

      switch (action)
      {
        case 1: // source editor
          getSelectedVisualObject().invokeSourceEditor();
          break;

        case 2: // property sheet
          VisualCafe.getVisualCafe().activatePropertySheet();
          break;

        case 3: // cut
          glassEditPane.setContextualAction (0);
          cut (true);
          break;
      }
      glassEditPane.setContextualAction (0);
    }
    else
    {
      // Any text edit in progress is ended before the saved focus manager is restored.
      glassEditPane.stopEditing (true);
      if (savedManager != null)
        FocusManager.setCurrentManager (savedManager);
    }
  }

  public void onPlugInMenuCommand (int command)
  {
    // IDs that do not map to a template are ignored.
    VisualObject visualObject = pluginMenuBar.lookupObjectByID (command);

    if (visualObject != null)
      handleMenuCommandInsertion (visualObject);
    return;
  }

  public boolean onPlugInMenuCommandUpdate (int command)
  {
    VisualObject cmdVisualObject = pluginMenuBar.lookupObjectByID (command);

    // An unknown command ID yields a null template, for which canInsertVisualObject returns false.
    return canInsertVisualObject (cmdVisualObject);
  }

  public void onVisualCafeMenuCommand (int command)
  {
    // Unlisted command codes are ignored.
    switch (command)
    {
      case 57635: // cut
      {
        cut (true);
        return;
      }
      case 57634: // copy
      {
        copy (true);
        return;
      }
      case 57637: // paste
      {
        paste (true);
        return;
      }
      case 57632: // clear
      {
        clear (true);
        return;
      }
    }
    return;
  }

  /**
   * Enable states come from the flags cached at the last selection change. The first listed code
   * is always disabled, and any unlisted code is reported as disabled.
   */
  public boolean onVisualCafeMenuCommandUpdate (int command)
  {
    switch (command)
    {
      case 57643:
      {
        return false;
      }
      case 57635: // cut
      {
        return cachedCutState;
      }
      case 57634: // copy
      {
        return cachedCopyState;
      }
      case 57637: // paste
      {
        return cachedPasteState;
      }
      case 57632: // clear
      {
        return cachedClearState;
      }
    }
    return false;
  }

  public void onWindowClosing()
  {
    if (glassEditPane.contextualMenu != null)
      glassEditPane.contextualMenu.hideContextualMenu();
  }

  public boolean paste (boolean performOperation)
  {
    // While editing, paste goes into the edit field.
    if (glassEditPane.isEditing())
    {
      if (performOperation)
        glassEditPane.handleEdit (57637);
      return true;
    }

    Transferable transferable =
           VisualCafe.getVisualCafe().getClipboard().getContents(this);

    if (transferable != null)
    {
      // The visual-object flavor inserts copies of the clipboard objects; any other content is
      // only accepted as text.
      if (transferable.isDataFlavorSupported(
             TransferableVisualObjects.transferableVisualObjectsFlavor))
      {
        VisualObject parentVisualObject;
        VisualObject insertBeforeVisualObject = null;

        parentVisualObject  = null;
        insertBeforeVisualObject = null;
        parentVisualObject  = selectedJMenuBarVisualObject;

        Component selectedComp = glassEditPane.getSelectedComp();

        // The target is chosen as for plug-in inserts: a dummy on the bar means the root, a nested
        // dummy means its owning menu, and a real selection means its parent with insertion before
        // it. With nothing selected, the lookup yields null and the root is used.
        if (selectedComp instanceof DummyObject)
        {
          if (selectedComp instanceof JMenu && ((JMenu)selectedComp).isTopLevelMenu())
            parentVisualObject = selectedJMenuBarVisualObject;
          else
          {
            JMenu nextMenuUp = GlassEditPane.getParentMenu (selectedComp);

            parentVisualObject = lookupVisualObject (nextMenuUp);
          }
        }
        else
        {
          insertBeforeVisualObject = lookupVisualObject (selectedComp);

          if (insertBeforeVisualObject != null)
            parentVisualObject = insertBeforeVisualObject.getParent();
        }

        if ((parentVisualObject != null) &&
            (parentVisualObject.canPasteClipboardContents()))
        {
          if (performOperation)
          {
            VisualObject [] children;

            // All inserts share the single paste undo unit opened below, because each call passes
            // false for createUndoUnit.
            children = VisualCafe.getVisualCafe().getClipboard().getContents();

            VisualCafe.getVisualCafe().beginUndo (VisualCafe.UNDOPASTE);
            try
            {
              //
              // Copy and insert the visual objects BACKWARDS so that the
              // pasted objects maintain the original order.
              //
              for (int index = children.length - 1; index >= 0; --index)
                insertVisualObject (children[index], parentVisualObject, insertBeforeVisualObject, false);
            }
            finally
            {
              VisualCafe.getVisualCafe().endUndo();
            }
          }
        }
        else
          return false;
      }
      else
      {
        // stringFlavor is preferred, and plainTextFlavor is only consulted when stringFlavor is
        // absent.
        boolean isString = transferable.isDataFlavorSupported(DataFlavor.stringFlavor);
        if (!isString && !transferable.isDataFlavorSupported(DataFlavor.plainTextFlavor))
          return false;

        try
        {
          String data = (String)transferable.getTransferData(
                         (isString) ? DataFlavor.stringFlavor : DataFlavor.plainTextFlavor);
          Component selectedComp = glassEditPane.getSelectedComp();
          // Text can only be pasted onto a selected menu item or menu that has a visual object,
          // which excludes dummies.
          if ((selectedComp == null) || !(selectedComp instanceof JMenuItem))
            return false;

          VisualObject selectedVisualObject = lookupVisualObject(selectedComp);
          if (selectedVisualObject == null)
            return false;

          VisualProperty iLabel = selectedVisualObject.getDefaultProperty();
          if (iLabel == null)
            return false;

          // The text goes into the selected object's default property, and only when that
          // property's setter takes a java.lang.String.
          if (!"java.lang.String".equals(iLabel.getSetterParameterType()))
            return false;

          if (performOperation)
          {
            VisualCafe.getVisualCafe().beginUndo(VisualCafe.UNDOPASTE);
            try
            {
              iLabel.setValueString(data);
            }
            finally
            {
              VisualCafe.getVisualCafe().endUndo();
            }
          }
        }
        catch (Exception e)
        {
          System.err.println(e);
          return false;
        }
      }
      return true;
    }
    return false;
  }

  public void removeNotify()
  {
    // State is saved first, while the plug-in bounds and this pane's size are still available.
    saveState();
    if (propertyChange != null)
    {
      VisualCafe.getVisualCafe().removePropertyChangeListener (propertyChange);
      propertyChange = null;
    }
    if (visualObjectListener != null)
    {
      VisualCafe.getVisualCafe().removeVisualObjectListener (visualObjectListener);
    }
    super.removeNotify();
  }

  protected void saveState()
  {
    // The shared attributes are cleaned before this root's bounds are recorded and written back.
    menuEditorAttributes.cleanData();

    Rectangle     dialogBounds = plugin.getBounds();
    Dimension     javaSize = getSize();
    MenuEditorAttributesData data = menuEditorAttributes.getData (
                                     selectedJMenuBarVisualObject);

    data.setNativeBounds (dialogBounds);
    data.setJavaSize (javaSize);
    menuEditorAttributes.setData (selectedJMenuBarVisualObject, data);
    MenuEditorAttributes.setMenuEditorAttributes (menuEditorAttributes);
  }

  public void setParentFrame (Frame frame)
  {
    this.frame = frame;
    // The frame is also given to the glass pane; VOL.objectDeleted hides it.
    glassEditPane.setFrame (frame);
  }

  /**
   * Sets the root menu bar on which this MenuEditor will be working.
   *
   * @param visualObject JMenuBar visual object to be edited
   */
  public void setSelectedJMenuBar (VisualObject visualObject)
  {
    // The lookup tables are emptied before the new bar is built, so entries for the old components
    // are no longer found.
    visualToJavaObject = new Hashtable();
    javaToVisualObject = new Hashtable();

    if (visualObjectListener != null)
    {
      VisualCafe.getVisualCafe().removeVisualObjectListener (visualObjectListener);
    }

    if ((visualObject != null) && (visualObject.isValid()))
    {
      VisualRepository visualRepository = visualObject.getVisualRepository();

      if (visualRepository != null)
      {
        VisualObject rootObject = visualRepository.getRootObject();

        if (rootObject != null)
        {
          visualObjectListener = new VOL();
          // VOL is attached to the repository root rather than to the bar, so it is also notified
          // about deletions of ancestors and about objects outside the menu tree.
          rootObject.addVisualObjectListener(visualObjectListener, true);
        }
      }

      visualObject.setActiveObject();

      MenuEditorAttributesData data  = menuEditorAttributes.getData (visualObject);
      Rectangle     dialogBounds = data.getNativeBounds();
      Dimension     javaSize     = data.getJavaSize();
      Rectangle     decisionBounds = VisualCafe.getVisualCafe().getClientAreaBounds();
      boolean       changeP = false;
      // Without saved bounds, the window is sized to the saved Java size at 0,0 and flagged for
      // placement.
      if (dialogBounds == null)
      {
        dialogBounds = new Rectangle(0, 0, javaSize.width, javaSize.height);
        changeP = true;
      }
      if (decisionBounds != null)
      {
        // The window is re-placed when it is new or when neither its top-left nor its bottom-right
        // pixel lies in the client area.
        if (changeP == true ||
            (!decisionBounds.contains(dialogBounds.x, dialogBounds.y) &&
            !decisionBounds.contains(dialogBounds.x + dialogBounds.width - 1,
                                     dialogBounds.y + dialogBounds.height - 1)))
        {
          if (dialogBounds.width > decisionBounds.width)
          {
            // Shrinks the content by the overflow while keeping the frame's extra size. Example: a
            // new window with a Java size of 900 by 500 and a client area of 800 by 600 at 100,50
            // gets width 800 - (900 - 900) = 800, and the dialog width follows because the window
            // is new.
            javaSize.width = decisionBounds.width -
              (dialogBounds.width - javaSize.width);
            if (changeP == true)
            {
              dialogBounds.width = javaSize.width;
            }
          }
          if (dialogBounds.height > decisionBounds.height)
          {
            javaSize.height = decisionBounds.height -
              (dialogBounds.height - javaSize.height);
            if (changeP == true)
            {
              dialogBounds.height = javaSize.height;
            }
          }
          // Centers within the client area by halving the free space. Continuing the example, x =
          // (800 - 800) >> 1 = 0 and y = (600 - 500) >> 1 = 50; without MDI the client origin is
          // added, giving 100,100.
          dialogBounds.x = (decisionBounds.width - dialogBounds.width)>>1;
          dialogBounds.y = (decisionBounds.height - dialogBounds.height)>>1;
          if (VisualCafe.getVisualCafe().isMDIEnabled() == false)
          {
            dialogBounds.x += decisionBounds.x;
            dialogBounds.y += decisionBounds.y;
          }
        }
        else
        {
          // In MDI mode, locations are relative to the client area, so saved bounds that are still
          // on screen are shifted by the client origin.
          if (VisualCafe.getVisualCafe().isMDIEnabled())
          {
            dialogBounds.x -= decisionBounds.x;
            dialogBounds.y -= decisionBounds.y;
          }
        }
      }

      preferredSize = javaSize;
      preferredLocation = new Point(dialogBounds.x, dialogBounds.y);
    }
    else
    {
      visualObjectListener = null;
    }

    // The root is stored even when it is null or invalid. The displayed bar is replaced only when
    // construction returns one, so otherwise the previous bar stays.
    selectedJMenuBarVisualObject = visualObject;

    JMenuBar jMenuBar = constructJMenuBar(selectedJMenuBarVisualObject);
    if (jMenuBar != null)
      setJMenuBar (jMenuBar);
  }

  protected void setTextProperty (VisualObject visualObject, String newText)
  {
    // Null text, invalid objects and objects without an ipntext property are ignored without
    // notice.
    if ((visualObject != null) && (visualObject.isValid()) && (newText != null))
    {
      VisualProperty textProperty = visualObject.findProperty("ipntext");
      if (textProperty != null)
        textProperty.setValueString(newText);
    }
  }

  public void setVisible(boolean visible)
  {
    // Only repaint suppression is toggled; the root pane's own visibility is left unchanged.
    this.glassEditPane.setSuppressRepaints(!visible);
  }

  protected void updateCachedEnabledInfo (Component component)
  {
    // Each operation runs in query mode and reads the glass pane's current selection.
    this.cachedCutState   = cut   (false);
    this.cachedCopyState  = copy  (false);
    this.cachedClearState = clear (false);
    this.cachedPasteState = paste (false);
  }

  /**
   *  Reapplies the design-time look and feel to the menu bar while
   *  keeping the current selection.
   */
  public void updateDesignTimeLookAndFeel()
  {
    JMenuBar jMenuBar = (JMenuBar)getJMenuBar();
    Component selectedComponent = glassEditPane.getSelectedComp();

    // The selection is cleared while the new UI is installed and then restored to the same
    // component instance.
    glassEditPane.setSelectedComp(null);
    VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI (jMenuBar);
    // The new UI may change component sizes, so layout is redone before the repaint.
    invalidate();
    validate();
    glassEditPane.repaint();
    glassEditPane.setSelectedComp(selectedComponent);
  }

  protected void updateInstanceProperty(VisualObject visualObject,
                                        Object javaObject,
                                        int propertyID)
  {
    Object newJavaObj = null;

    try
    {
      // Asks the visual object to apply the property to the existing instance. An exception leaves
      // the result null, in which case nothing is refreshed or rebuilt.
      newJavaObj = visualObject.updateInstanceProperty(propertyID, javaObject,
                                                       propertyGetter);
    }
    catch (Exception exception)
    {
    }

    if (newJavaObj != null)
    {
      // The same instance coming back means the change was applied in place, so a refresh is
      // enough.
      if (newJavaObj == javaObject)
      {
        // lightweight live update
        glassEditPane.refreshObject(javaObject);
        }
      else
      {
        //
        // Couldn't do the live update, so destroy the item and all
        // children and recreate them.
        //

        // Preserve the parent's object
        Object parentJavaObject = lookupJavaObject (visualObject.getParent());
        Object oldJavaObject = lookupJavaObject (visualObject);
        if ((parentJavaObject != null) &&
        (oldJavaObject != null) &&
        oldJavaObject instanceof Component &&
        parentJavaObject instanceof Container)
        {
          // Preserve old selection
          VisualObject selectedVisualObject =
          lookupVisualObject (glassEditPane.getSelectedComp());

          // Remove the middle object and all children!
          destructHelper ((Component)oldJavaObject);

            // Insert in same position
            Container parentContainer = (Container)parentJavaObject;

            //
            // Create and insert the object back into the hierarchy as well
            // as any children
            //
            VisualObject insertBefore;
            // Rebuilds at the old position. For example, with Open, Save, Exit and a dummy, after
            // Save is destroyed its sibling Exit is at index 1, so the rebuilt Save is inserted at
            // 1; with no sibling, the index stays -1 and it is appended before the dummy.
            int componentIndex = -1;

            try
            {
              insertBefore = visualObject.getSibling();
              Object beforeObject = lookupJavaObject(insertBefore);
              if ((beforeObject != null) &&
              (beforeObject instanceof Component))
              componentIndex =
              Util.getComponentIndex ((Component)beforeObject);
            }
            catch (IllegalArgumentException iae)
            {
              System.err.println(iae);
            }

            // constructHelper instantiates a fresh component from the visual object, and sibling
            // traversal is off so that only this subtree is rebuilt.
            constructHelper (visualObject, parentContainer, componentIndex,
              false);

            // Restores a trailing dummy under the rebuilt parent.
            maintainDummyMenuItems (parentContainer);
            parentContainer.validate();
            glassEditPane.refreshObject (parentContainer);

            // Restore old selection
            Object selectedJavaObject =
            lookupJavaObject (selectedVisualObject);
            if ((selectedJavaObject != null) &&
            (selectedJavaObject instanceof Component))
            glassEditPane.setSelectedComp (
            (Component)selectedJavaObject);
        }
      }
    }
  }

  // Builds the JMenuBar while the design-time look and feel is in use.
  private class ConstructJMenuBarDTLnFAction implements DesignTimeLookAndFeelAction
  {
    VisualObject visualObject;
    JMenuBar menuBar;

    public ConstructJMenuBarDTLnFAction (VisualObject visualObject)
    {
      this.visualObject = visualObject;
    }

    public void usingDesignTimeLookAndFeel()
    {
      Object javaObject = convertVisualObjectToJavaObject(visualObject);

      // If the root does not instantiate as a JMenuBar, menuBar stays null and no children are
      // built.
      if (javaObject != null && javaObject instanceof JMenuBar)
      {
        menuBar = (JMenuBar)javaObject;

        constructHelper (visualObject.getFirstChild(), (Container)menuBar, -1, true);
        maintainDummyMenuItems (menuBar);
      }
    }
  }

  /**
   * Keeps the Swing components in step with changes to the visual objects that the IDE reports.
   */
  class VOL extends VisualObjectAdapter
  {
    public void childAdded(VisualObject parentVisualObject, VisualObject childVisualObject)
    {
      Object parentJavaObject = lookupJavaObject (parentVisualObject);
      Container parentContainer = null;
      // Children whose parent has no component, such as objects outside the menu tree, are
      // ignored.
      if (parentJavaObject instanceof Container)
      {
        parentContainer = (Container)parentJavaObject;
      }

      if ((parentContainer != null))
      {
        VisualObject insertBefore;
        int componentIndex = -1;
        try
        {
          // The new component is placed before the component of its next sibling; with no mapped
          // sibling, the index stays -1 and the component is appended.
          insertBefore = childVisualObject.getSibling();
          Object beforeObject = lookupJavaObject(insertBefore);
          if ((beforeObject != null) &&
                 (beforeObject instanceof Component))
            componentIndex =
                 Util.getComponentIndex ((Component)beforeObject);
        }
        catch (IllegalArgumentException iae)
        {
          System.err.println(iae);
        }

        //
        // See if this object is the recently inserted VO.
        //
        boolean setActiveObject = false;

        VisualProperty visualProperty = childVisualObject.findProperty ("ipntext");
        if (visualProperty != null)
        {
          String propertyValue = visualProperty.getValueString();

          if (propertyValue != null)
          {
            // The marker identifies an object created by insertNewVO; the pending text replaces
            // the marker, and a default-name result is then replaced with the object's own name.
            if (propertyValue.equals (insertCreated))
            {
              // Change the text value.
              setActiveObject = true;
              if (newlyInsertedMIText != null)
              {
                setTextProperty (childVisualObject, newlyInsertedMIText);
                propertyValue = newlyInsertedMIText;
              }
            }
            if (propertyValue.equals (createDefaultName))
              setTextProperty (childVisualObject, childVisualObject.getName());
          }
        }

        constructHelper (childVisualObject, parentContainer, componentIndex, false);

        // The insert can leave the dummy out of last place, so the parent is padded again.
        maintainDummyMenuItems (parentContainer);
        Object javaObject = lookupJavaObject (childVisualObject);

        if ((javaObject != null) && (javaObject instanceof Component))
        {
          Component component = (Component)javaObject;

          glassEditPane.refreshObject (component);
          if (setActiveObject)
          {
            try
            {
              // Repaints are suppressed while the new component is briefly selected, and then the
              // selection moves on to the next entry.
              glassEditPane.setSuppressRepaints(true);
              glassEditPane.setSelectedComp (component);
            }
            finally
            {
              glassEditPane.setSuppressRepaints(false);
            }
            glassEditPane.setSelectedCompToNext(component, true, false);
            // The pending text is cleared only on this path, once it has been applied.
            newlyInsertedMIText = null;
          }
          else
            glassEditPane.setSelectedComp (component);
        }
      }
      return;
    }


    public void childDeleted (VisualObject parentVisualObject, VisualObject childVisualObject)
    {
      Object parentJavaObject = lookupJavaObject (parentVisualObject);
      Object childJavaObject = lookupJavaObject (childVisualObject);

      if ((parentJavaObject != null) && (childJavaObject != null) &&
          (childJavaObject instanceof Component))
      {
        Component childComponent = (Component)childJavaObject;
        Component selectedComponent = glassEditPane.getSelectedComp();
        // Only when the deleted component is selected is a replacement chosen: the next sibling
        // unless it is a dummy, otherwise the previous one, and otherwise the next one even if it
        // is a dummy. Example: deleting Save from Open, Save and a dummy finds the dummy at index
        // 2 and so selects Open at index 0.
        if (selectedComponent != null &&
            selectedComponent.equals (childComponent))
        {
          //Select the parent menu or sibling menu if I am selected.
          if (parentJavaObject instanceof Container)
          {
            Container selectedMenu = null;

            // Fetch the popup menu if the parent is a JMenu
            if (parentJavaObject instanceof JMenu)
              selectedMenu = ((JMenu)parentJavaObject).getPopupMenu();
            else
              selectedMenu = (Container)parentJavaObject;

            if (selectedMenu != null)
            {
              // Select the sibling after the deleted, otherwise
              // the componet that was before index (e.g. above)
              int index = Util.getComponentIndex(childComponent);

              // index + 1 is after the deleted, index - 1 is before it
              Component nextSelectedComponent =
                Util.getComponentAtIndex(selectedMenu, index + 1);

              if (nextSelectedComponent != null &&
                  !(nextSelectedComponent instanceof DummyObject))
              {
                selectedComponent = nextSelectedComponent;
              }
              else
              {
                Component previousSelectedComponent =
                  Util.getComponentAtIndex(selectedMenu, index - 1);

                if (previousSelectedComponent != null)
                  selectedComponent = previousSelectedComponent;
                else
                  selectedComponent = nextSelectedComponent;
              }
            }
          }
          else if (parentJavaObject instanceof Component)
          {
            selectedComponent = (Component) parentJavaObject;
          }
        }

        // A deleted JMenu is refreshed before being torn down, while its popup is still attached.
        if (childComponent instanceof JMenu)
          glassEditPane.refreshObject(childComponent);

        destructHelper (childComponent);

        glassEditPane.refreshObject (parentJavaObject);

        // The final selection may be the deleted component itself when the parent is neither a
        // Container nor a Component.
        glassEditPane.setSelectedComp(selectedComponent);
      }
    }

    public void objectDeleted (VisualObject visualObject)
    {
      // Look up to see if any of our associated objects were
      // deleted.  If they were, then close this window.  If
      // another VO is closed that isn't associated with us,
      // don't touch the window.
      VisualObject walkUpThisObject = selectedJMenuBarVisualObject;
      // Walks from the root bar up through its parents while they stay valid; the window is hidden
      // when the deleted object is the root or one of its ancestors, and a deletion anywhere else
      // leaves it open.
      boolean close = false;
      while ((walkUpThisObject != null) && walkUpThisObject.isValid() && (close == false))
      {
        if (Util.objectsEqual(walkUpThisObject, visualObject))
          close = true;
        walkUpThisObject = walkUpThisObject.getParent();
      }

      if ((close == true) && (frame != null))
        frame.setVisible(false);
    }

    public void propertyChanged (VisualObject visualObject, short propertyId)
    {
      Object javaObject = lookupJavaObject(visualObject);

      if (visualObject != null)
      {
        // Unmapped objects are updated only when getORPInstance created them. The returned
        // instance replaces the cached one, and a failure leaves the old one in place.
        if (javaObject == null)
        {
          // Objects outside the menu tree are kept in miscObjectMap.
          Integer intID = new Integer(visualObject.getObjectID());
          Object miscObj = miscObjectMap.get(intID);

          if (miscObj != null)
          {
            try
            {
              Object v =
                visualObject.updateInstanceProperty(propertyId,
                                                    miscObj,
                                                    propertyGetter);
              miscObjectMap.put(intID, v);
            }
            catch (Exception exception)
            {
            }
          }
        }
        else
        {
          updateInstanceProperty(visualObject, javaObject, propertyId);
        }
      }
    }
  }

  class PropertyChange implements PropertyChangeListener
  {
    public void propertyChange (PropertyChangeEvent event)
    {
      String propName = event.getPropertyName();

      // Only a design-time look-and-feel change triggers the reapply; all other IDE properties are
      // ignored.
      if ((propName != null) && propName.equals("designTimeLookAndFeel"))
        updateDesignTimeLookAndFeel();
    }
  }

  /**
   * Handles requests from VisualProperty instances for instantiated instances
   * of another component.  The instance is looked up among the menu's java
   * objects, then in a Hashtable.
   * <p>
   * If the instance is not found in the Hashtable, it is created, added
   * to the Hashtable, then returned.
   */
  public class PropertyGetter implements PropertyInstanceGetter
  {
    /**
     * Lookup order is the menu tables, then miscObjectMap by object ID, and then a new instance
     * created with this same getter. A failed instantiation returns null and caches nothing, so
     * the next call tries again.
     */
    public Object getORPInstance (VisualProperty visualProperty,
                                  VisualObject   visualObject)
    {
      Object javaObject = null;
      int    objectID   = visualObject.getObjectID();
      Object miscObj    = lookupJavaObject (visualObject);

      if (miscObj == null)
      {
        miscObj = miscObjectMap.get (new Integer(objectID));
        if (miscObj == null)
        {
          try
          {
            miscObj = visualObject.instantiate(this);
          }
          catch (Exception e) {
          }
          if (miscObj != null)
          {
            miscObjectMap.put (new Integer(objectID), miscObj);
          }
        }
      }
      return miscObj;
    }
  }
}
