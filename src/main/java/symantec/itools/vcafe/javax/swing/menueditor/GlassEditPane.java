package symantec.itools.vcafe.javax.swing.menueditor;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.datatransfer.TransferableVisualObjects;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.BeanInfo;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import java.awt.dnd.DragSource;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.InvalidDnDOperationException;
import symantec.itools.vcafe.godzilla.GodzillaPlugInView;
import symantec.itools.vcafe.plugin.JWEmbeddedFrame;

// The glass pane used by the menu editor.

public class GlassEditPane extends JComponent
{

  // The maximum number of milliseconds between two clicks on the same
  // component for the second click to start a slow-click edit.

  public static final int SLOW_CLICK_DELTA = 2000;

  // Data members.

  protected MenuEditor menuEditor;
  protected ResourceBundle resourceBundle;
  protected JMenu selectedMenu;
  protected Component selectedComp;
  protected Rectangle selectedMenuRect;
  protected Rectangle selectedCompRect;
  protected Border menuBorder;
  protected Border selectionBorder;
  protected boolean isDragInside;
  protected boolean isInitiateDrag;
  protected boolean isSuppressRepaints;
  protected boolean isButtonOne;
  protected boolean isEditing;
  protected boolean isDoubleClick;
  protected boolean isSameComp;
  protected int contextualAction;
  protected long slowClickTarget;
  protected String createDefaultName;
  protected String secretKey;
  protected InsertionIndicator insertionIndicator;
  protected InsertionLocation insertionLocation;
  protected ContextualMenu contextualMenu;
  protected JTextField editTextField;
  protected Frame frame;
  protected JWEmbeddedFrame jwFrame;
  protected Mouse mouse;
  protected MouseMotion mouseMotion;
  protected Key key;

  // Constructors.

  public GlassEditPane (MenuEditor menuEditor, ResourceBundle resourceBundle)
  {
    this.menuEditor = menuEditor;
    this.resourceBundle = resourceBundle;
    menuBorder = null;
    selectionBorder = null;
    mouse = null;
    mouseMotion = null;
    key = null;
    selectedMenu = null;
    selectedComp = null;
    selectedMenuRect = null;
    selectedCompRect = null;
    editTextField = null;
    frame = null;
    jwFrame = null;
    isDragInside = false;
    isEditing = false;
    isInitiateDrag = true;
    // Until setSuppressRepaints(false), repaint(Rectangle) and repaintDirtyRegions do nothing.
    isSuppressRepaints = true;
    insertionIndicator = null;
    // insertionLocation is never null after construction.
    insertionLocation = new InsertionLocation (null, true);
    contextualMenu = new ContextualMenu (this, menuEditor, resourceBundle);
    // Both keys must exist in the bundle; ResourceBundle.getString throws MissingResourceException
    // otherwise.
    createDefaultName = resourceBundle.getString ("Create Default Name");
    secretKey = resourceBundle.getString ("Secret About Key");
    ensureInsertionIndicatorCreated();
    contextualAction = 0;
    new OpenDropTarget (this, new EditPaneDropListener (this));
  }

  public GlassEditPane (MenuEditor menuEditor,
                        ResourceBundle resourceBundle,
                        Border selectionBorder,
                        Border menuBorder)
  {
    this (menuEditor, resourceBundle);
    setSelectionBorder (selectionBorder);
    setMenuBorder (menuBorder);
  }

  // Overrides addMouseListener() to ignore popup menu mouse grabbers.

  public synchronized void addMouseListener (MouseListener mouseListener)
  {
    // Listeners are matched by class name, so only these two grabber classes are dropped. Every
    // other listener, including a grabber under any other name, is added normally.
    Class theClass = mouseListener.getClass();
    if (!theClass.getName().equals ("javax.swing.JPopupMenu$MouseGrabber") && !theClass.getName().equals ("javax.swing.plaf.basic.BasicPopupMenuUI$MouseGrabber"))
      super.addMouseListener (mouseListener);
  }

  public synchronized void addMouseMotionListener (MouseMotionListener mouseMotionListener)
  {
    Class theClass = mouseMotionListener.getClass();
    if (!theClass.getName().equals ("javax.swing.JPopupMenu$MouseGrabber") && !theClass.getName().equals ("javax.swing.plaf.basic.BasicPopupMenuUI$MouseGrabber"))
      super.addMouseMotionListener (mouseMotionListener);
  }

  /**
   * removeNotify removes and nulls all three listeners, so each addNotify after it builds fresh
   * ones. The key listener also goes on the frame when one is set.
   */
  public synchronized void addNotify()
  {
    if (mouse == null)
    {
      mouse = new Mouse (this);
      addMouseListener (mouse);
    }
    if (mouseMotion == null)
    {
      mouseMotion = new MouseMotion();
      addMouseMotionListener (mouseMotion);
    }
    if (key == null)
    {
      key = new Key (this);
      if (frame != null)
        frame.addKeyListener (key);
    }
    addKeyListener (key);
    super.addNotify();
  }

  // Makes sure the insertion indicator is created.

  protected void ensureInsertionIndicatorCreated()
  {
    if (insertionIndicator == null)
    {
      insertionIndicator = new InsertionIndicator();
      insertionIndicator.setWidth (2);
    }
  }

  // Returns the drop data of the drop event if the target component's
  // parent can insert all of it, otherwise null.

  protected VisualObject[] getAcceptableDropData (DropTargetEvent dropEvent,
                                                  Component targetComp)
  {
    // First, get the transferrable.
    Transferable transferable = null;
    // Only drag-over and drop events carry a transferable; any other event yields null.
    if (dropEvent instanceof DropTargetDragEvent)
      transferable = ((DropTargetDragEvent) dropEvent).getTransferable();
    else if (dropEvent instanceof DropTargetDropEvent)
      transferable = ((DropTargetDropEvent) dropEvent).getTransferable();
    if (transferable == null || targetComp == null)
      return null;
    // Next, get the visual object array data.
    VisualObject[] insertionArray = null;
    // A flavor or I/O failure is printed and handled like absent data.
    if (transferable.isDataFlavorSupported (TransferableVisualObjects.transferableVisualObjectsFlavor))
    {
      try
      {
        insertionArray = (VisualObject[]) transferable.getTransferData (TransferableVisualObjects.transferableVisualObjectsFlavor);
      }
      catch (UnsupportedFlavorException e)
      {
        System.err.println (e);
      }
      catch (IOException e)
      {
        System.err.println (e);
      }
    }
    if (insertionArray == null)
      return null;
    // Find the target visual object.
    Component targetParent = targetComp.getParent();
    if (targetParent instanceof JPopupMenu)
      targetParent = ((JPopupMenu) targetParent).getInvoker();
    VisualObject targetParentVO = menuEditor.lookupVisualObject (targetParent);
    if (targetParentVO == null)
      return null;
    // Make sure it can accept the insertion array.
    for (int i = 0; i < insertionArray.length; i++)
    {
      // Acceptance is all or nothing: one object the parent cannot insert refuses the whole drop.
      // An empty array passes and is returned as is.
      if (!targetParentVO.canInsert (insertionArray[i]))
        return null;
    }
    return insertionArray;
  }

  // Gets the component at a particular point, starting at a particular container.
  // Menus with a visible popup are searched through their popup menu.

  protected Component getComponentAt (Container container, Point point)
  {
    Component componentAt = null;
    if (point != null && container != null)
    {
      // A JMenu with an open popup is searched only through that popup. A JMenu reached from the
      // loop below has already had its own bounds tested there.
      if (container instanceof JMenu)
      {
        if (((JMenu) container).isPopupMenuVisible())
        {
          componentAt = getComponentAt (((JMenu) container).getPopupMenu(), point);
        }
        else
        {
          // contains takes local coordinates. Example: pane point (30,12) and menu at (20,5) test
          // (10,7).
          Point containerPoint = translateLocation (container);
          if (container.contains (point.x - containerPoint.x, point.y - containerPoint.y))
            componentAt = container;
        }
      }
      else
      {
        Component[] comps = container.getComponents();
        if (comps != null)
        {
          // Look through each component.
          for (int i = 0; i < comps.length; i++)
          {
            Component comp = comps[i];
            if (comp != null)
            {
              Point compPoint = translateLocation (comp);
              // The search is depth-first in child order, and the first component containing the
              // point wins. Popups are not children of the menu bar and are reached only through
              // the JMenu branch.
              if (comp.contains (point.x - compPoint.x, point.y - compPoint.y))
              {
                componentAt = comp;
                break;
              }
              else if (comp instanceof Container)
              {
                Container childContainer = (Container) comp;
                componentAt = getComponentAt (childContainer, point);
                if (componentAt != null)
                {
                  break;
                }
              }
            }
          }
        }
      }
    }
    return componentAt;
  }

  // Gets the component's bounds in this pane's coordinates, grown by the
  // border insets if there is a border, and optionally repaints them.
  // Returns null if the component is not showing.

  protected Rectangle getComponentRect (Component comp,
                                        Border compBorder,
                                        boolean updateGraphics)
  {
    Rectangle compRect = null;
    // getLocationOnScreen throws IllegalComponentStateException for a component that is not
    // showing, so such components are skipped.
    if (comp != null && comp.isShowing())
    {
      compRect = comp.getBounds();
      Point compPoint = translateLocation (comp);
      if (compBorder == null)
      {
        compRect.x = compPoint.x;
        compRect.y = compPoint.y;
      }
      else
      {
        // Accommodate the component border.
        Insets borderInsets = compBorder.getBorderInsets (this);
        // The rectangle grows by the insets so the border lies outside the component. Example: a
        // component at (10,20) sized 50x18 with 2-pixel insets gives (8,18) sized 54x22.
        compRect.x = compPoint.x - borderInsets.left;
        compRect.y = compPoint.y - borderInsets.top;
        compRect.width += borderInsets.left + borderInsets.right;
        compRect.height += borderInsets.top + borderInsets.bottom;
      }
      if (updateGraphics)
        repaint (compRect);
    }
    return compRect;
  }

  // Gets the containing menus of comp.

  protected Vector getContainingMenus (Component comp, Vector containingMenus)
  {
    // Results run from the nearest menu out to the top-level menu. The walk stops at the first
    // parent that is not a popup invoked by a JMenu.
    if (containingMenus != null && comp != null)
    {
      Container parent = comp.getParent();
      if (parent != null && parent instanceof JPopupMenu)
      {
        Component invoker = ((JPopupMenu) parent).getInvoker();
        if (invoker != null && invoker instanceof JMenu)
        {
          JMenu invokerMenu = (JMenu) invoker;
          containingMenus.addElement (invokerMenu);
          containingMenus = getContainingMenus (invokerMenu, containingMenus);
        }
      }
    }
    return containingMenus;
  }

  // Gets the contextual action to apply to a selection.

  public int getContextualAction()
  {
    return contextualAction;
  }

  // Gets the insertion indicator.

  public InsertionIndicator getInsertionIndicator()
  {
    return insertionIndicator;
  }

  // Gets the menu border.

  public Border getMenuBorder()
  {
    return menuBorder;
  }

  // Gets the nearest JMenu (possibly null) at or above comp.
  // If comp is a JMenu, comp itself is returned.
  // Otherwise, this walks up the tree and stops at the first JMenu it finds.

  protected static JMenu getParentMenu (Component comp)
  {
    // A null comp returns null.
    Component parent = comp;
    // Loop until we find a menu or null.
    while (parent != null && !(parent instanceof JMenu))
    {
      // Get the parent of parent. If parent is a
      // popup, its parent is invoker.
      Component parentOfParent = parent;
      if (parentOfParent instanceof JPopupMenu)
        parentOfParent = ((JPopupMenu) parentOfParent).getInvoker();
      else
        parentOfParent = parentOfParent.getParent();
      parent = parentOfParent;
    }
    return (JMenu) parent;
  }

  // Gets the currently selected comp.

  public Component getSelectedComp()
  {
    return selectedComp;
  }

  // Gets the selection border.

  public Border getSelectionBorder()
  {
    return selectionBorder;
  }

  // Gets a comp's top level menu by traversing up the tree to the
  // menu bar. Returns null if the top level menu can't be found.

  protected JMenu getTopLevelMenu (Component comp)
  {
    // If comp is itself a top-level menu it is returned. The menu bar itself yields null. With no
    // JMenuBar on the path, the topmost ancestor reached is returned only if it is a JMenu.
    Component topLevelMenu = comp;
    // Loop until we find a menu bar.
    while (topLevelMenu != null && !(topLevelMenu instanceof JMenuBar))
    {
      // Remember the last component below the menu bar.
      comp = topLevelMenu;
      // Get the parent of parent. If parent is a
      // popup, its parent is invoker.
      Component parent = topLevelMenu;
      if (parent instanceof JPopupMenu)
        parent = ((JPopupMenu) parent).getInvoker();
      else
        parent = parent.getParent();
      topLevelMenu = parent;
    }
    if (comp instanceof JMenu)
      return (JMenu) comp;
    else
      return null;
  }

  // Gets a container's visible children popups, where container is either
  //   1) a menubar, or
  //   2) a visible popup menu.
  // All submenu popup's are considered.

  protected Vector getVisiblePopups (Container container, Vector visiblePopups)
  {
    // container must not be null. Only open popups are descended into, and each popup is listed
    // before its nested ones.
    if (visiblePopups != null)
    {
      Component[] comps = container.getComponents();
      for (int i = 0; i < comps.length; i++)
      {
        Component comp = comps[i];
        if (comp instanceof JMenu)
        {
          JMenu menu = (JMenu) comp;
          if (menu.isPopupMenuVisible())
          {
            JPopupMenu popupMenu = menu.getPopupMenu();
            visiblePopups.addElement (popupMenu);
            visiblePopups = getVisiblePopups (popupMenu, visiblePopups);
          }
        }
      }
      return visiblePopups;
    }
    else
      return visiblePopups;
  }

  // Handles a drag over the edit pane.

  protected boolean handleDragOver (DropTargetDragEvent dropEvent)
  {
    ensureInsertionIndicatorCreated();
    // Repaint the insertion indicator if its bounds will change.
    Rectangle oldIndicatorRect = insertionIndicator.getBounds();
    boolean oldIndicatorIsVisible = insertionIndicator.isVisible();
    Rectangle newIndicatorRect = null;
    Point p = dropEvent.getLocation();
    boolean onPopupMenu = false;
    // First, try the top level menus.
    JMenuBar menubar = menuEditor.getJMenuBar();
    Component comp = getComponentAt (menubar, p);
    // A dummy object stands for the slot after its previous sibling.
    // If it has no previous sibling, always insert before it.
    if (comp instanceof DummyObject)
    {
      // onPopupMenu only forces the "before" branch below, whatever the pointer position.
      Component prevComp = Util.getComponentAtIndex (comp.getParent(),
                                                     Util.getComponentIndex (comp) - 1);
      if (prevComp == null)
        onPopupMenu = true;
      else
        comp = prevComp;
    }
    if (comp == null)
    {
      insertionLocation.setComponent (null);
    }
    else
    {
      insertionLocation.setComponent (comp);
    }
    if (comp == null)
    {
      insertionIndicator.setVisible (false);
    }
    else
    {
      Point compPoint = translateLocation (comp);
      Dimension size = comp.getSize();
      // First, maintain the visible hierarchy.
      maintainVisibleHierarchy (comp);
      if (comp instanceof JMenu && ((JMenu) comp).isTopLevelMenu())
      {
        insertionIndicator.setHorizontal (false);
        insertionIndicator.setLength (size.height);
        // The pointer's half of the menu decides before or after. Example: width 60 gives 60 >> 1
        // = 30, so offset 29 inserts before and 30 inserts after.
        if (onPopupMenu || p.x - compPoint.x < (size.width >> 1))
        {
          insertionIndicator.setLocation (compPoint.x, compPoint.y);
          insertionLocation.setBeforeComp (true);
        }
        else
        {
          // "After" is drawn at the next menu's left edge. It then gets the same bounds as
          // "before" on that next menu, so crossing between them causes no repaint.
          Component nextMenu = Util.getComponentAtIndex (menubar,
                                                         menubar.getComponentIndex (comp) + 1);
          if (nextMenu == null)
          {
            insertionIndicator.setLocation (compPoint.x + size.width,
                                            compPoint.y);
          }
          else
          {
            Point nextMenuPoint = translateLocation (nextMenu);
            insertionIndicator.setLocation (nextMenuPoint.x,
                                            nextMenuPoint.y);
          }
          insertionLocation.setBeforeComp (false);
        }
      }
      else
      {
        insertionIndicator.setHorizontal (true);
        insertionIndicator.setLength (size.width);
        // This is the vertical form of the menu-bar test. Example: height 20 puts offset 9 before
        // and offset 10 after.
        if (onPopupMenu || p.y - compPoint.y < (size.height >> 1))
        {
          insertionIndicator.setLocation (compPoint.x, compPoint.y);
          insertionLocation.setBeforeComp (true);
        }
        else
        {
          int menuItemIndex = Util.getComponentIndex (comp);
          Component nextMenuItem = Util.getComponentAtIndex (comp.getParent(),menuItemIndex + 1);
          if (nextMenuItem == null)
          {
            insertionIndicator.setLocation (compPoint.x,
                                            compPoint.y + size.height);
          }
          else
          {
            Point nextMenuPoint = translateLocation (nextMenuItem);
            insertionIndicator.setLocation (nextMenuPoint.x,
                                            nextMenuPoint.y);
          }
          insertionLocation.setBeforeComp (false);
        }
      }
      // Show the indicator only if the target's parent
      // can accept the drop data.
      newIndicatorRect = insertionIndicator.getBounds();
      // The indicator is positioned even when the drop is refused. Only its visibility follows
      // acceptability.
      if (getAcceptableDropData (dropEvent, comp) == null)
        insertionIndicator.setVisible (false);
      else
        insertionIndicator.setVisible (true);
    }
    // Repaint if necessary.
    boolean sameLocations = Util.objectsEqual (oldIndicatorRect, newIndicatorRect);
    boolean newIndicatorIsVisible = insertionIndicator.isVisible();
    boolean updateGraphics = false;
    // A repaint happens only when the indicator appears, disappears or moves. Then the dirty
    // regions are painted at once.
    if (oldIndicatorIsVisible)
    {
      if (newIndicatorIsVisible)
      {
        // Both components are visible.
        // If we changed locations, erase the old ones.
        if (!sameLocations)
        {
          repaint (oldIndicatorRect);
          repaint (newIndicatorRect);
          updateGraphics = true;
        }
      }
      else
      {
        // Old indicator is visible, new indicator is not.
        repaint (oldIndicatorRect);
        updateGraphics = true;
      }
    }
    else
    {
      if (newIndicatorIsVisible)
      {
        // Old indicator not visible, new indicator is visible.
        repaint (newIndicatorRect);
        updateGraphics = true;
      }
    }
    if (updateGraphics)
      repaintDirtyRegions();
    // This tells the caller whether a drop at this point would be accepted.
    return newIndicatorIsVisible;
  }

  // Attempts to handle the drop.

  protected void handleDrop (DropTargetDropEvent dropEvent)
  {
    VisualObject[] insertionArray = null;
    // The drop uses the location stored by the last handleDragOver, not the drop point. A missing
    // target or unacceptable data rejects the drop.
    boolean aborted = true;
    Component targetComp;
    // Cancel the drop operation if the drop component is invalid.
    if (insertionLocation != null &&
        (targetComp = insertionLocation.getComponent()) != null)
    {
      // Get the acceptable drop data, if any.
      if ((insertionArray = getAcceptableDropData (dropEvent, targetComp)) != null)
      {
        aborted = false;
        // Find the visual objects.
        VisualObject userSibObj = null;
        Container targetParent = targetComp.getParent();
        VisualObject userParentObj;
        // Inserting after the target means inserting before its next sibling. For the last
        // component nextComp is null and is passed to lookupVisualObject as is.
        if (insertionLocation.isBeforeComp())
        {
          userSibObj = menuEditor.lookupVisualObject (targetComp);
        }
        else
        {
          Component nextComp = Util.getComponentAtIndex (targetParent,
                                                         Util.getComponentIndex (targetComp) + 1);
          userSibObj = menuEditor.lookupVisualObject (nextComp);
        }
        // Items in a popup belong to the JMenu that invokes it, so that invoker is the model
        // parent. getAcceptableDropData resolves the parent the same way.
        if (targetParent instanceof JPopupMenu)
          targetParent = (Container) ((JPopupMenu) targetParent).getInvoker();
        userParentObj = menuEditor.lookupVisualObject (targetParent);
        if (userParentObj != null)
        {
          // Insert the visual object into the model.
          int insertionIndex = 0; // insertion relative to userSibObj

          // All insertions of one drop form a single undo step. The finally block pairs endUndo
          // with beginUndo even if an insertion throws.
          VisualCafe.getVisualCafe().beginUndo (VisualCafe.UNDODRAGDROP);
          try
          {
            // Insert components in reverse so that
            // they all go in the same location in forward order.
            for (int i = insertionArray.length - 1; i >= 0; i--)
            {
              // Every object goes in at the same spot, before userSibObj, with insertionIndex 0.
              // Inserting in reverse keeps the dropped order: for [A, B, C] before S, C gives C S,
              // then B C S, then A B C S.
              menuEditor.insertVisualObject (insertionArray[i],
                                             userParentObj,
                                             userSibObj,
                                             insertionIndex,
                                             false);
            }
          }
          finally
          {
            VisualCafe.getVisualCafe().endUndo();
          }
        }
        dropEvent.acceptDrop (2);
        dropEvent.getDropTargetContext().dropComplete (true);
      }
    }
    if (aborted)
    {
      dropEvent.rejectDrop();
      dropEvent.getDropTargetContext().dropComplete (false);
    }
    // Every drop, accepted or rejected, ends the drag: the insertion location is cleared and the
    // indicator hidden.
    setDragInside (false);
  }

  // Applies an edit command to the edit text field.

  public void handleEdit (int commandKey)
  {
    // editTextField must be set, meaning an edit is running. Command values other than these four
    // are ignored.
    switch (commandKey)
    {
      case 57632:
        editTextField.replaceSelection ("");
        break;
      case 57634:
        editTextField.copy();
        break;
      case 57635:
        editTextField.cut();
        break;
      case 57637:
        editTextField.paste();
        break;
    }
  }

  // Handles key events in the edit text field.

  protected void handleEditKeyPressed (KeyEvent keyEvent)
  {
    int keyCode = keyEvent.getKeyCode();
    int modifiers = keyEvent.getModifiers();
    char ch = keyEvent.getKeyChar();
    boolean isShift = (modifiers & KeyEvent.SHIFT_MASK) == 0 ? false : true;
    boolean isCtrl = (modifiers & KeyEvent.CTRL_MASK) == 0 ? false : true;
    boolean isMeta = (modifiers & KeyEvent.META_MASK) == 0 ? false : true;
    boolean isAlt = (modifiers & KeyEvent.ALT_MASK) == 0 ? false : true;
    // A key press with a modifier that yields no character is ignored here.
    boolean isModifiersDown = isShift || isCtrl || isMeta || isAlt;
    // Make sure we have a valid ascii char for the key event.
    if (isModifiersDown && ch == '\0')
      return;
    switch (keyCode)
    {
      case KeyEvent.VK_TAB:
        keyEvent.consume();
        boolean hasOtherModifiers = isCtrl && isMeta && isAlt;
        if (!hasOtherModifiers)
        {
          // If this is a blank dummy menu item with no text,
          // rollback the edit. Otherwise commit the edit.
          boolean accept =
            !(selectedComp instanceof DummyObject) ||
            !editTextField.getText().equals ("");
          if (accept)
            stopEditing (true);
          else
            stopEditing (false);
          // Tab in the edit field moves without wrapping. At either end the same component is
          // reselected and editing restarts on it.
          setSelectedCompToNext (selectedComp, !isShift, false);
          if (selectedComp instanceof JMenuItem)
          {
            if (selectedComp instanceof DummyObject)
              startEditing ("", false);
            else
              startEditing (menuEditor.getTextProperty (selectedComp), true);
          }
        }
        break;
      case KeyEvent.VK_ENTER:
        stopEditing (true);
        break;
      case KeyEvent.VK_ESCAPE:
        // Escape discards the edit and is consumed; Enter commits it.
        keyEvent.consume();
        stopEditing (false);
        break;
    }
  }

  // Handles key navigation of the menu selection.

  protected void handleKeyPressed (KeyEvent keyEvent)
  {
    int keyCode = keyEvent.getKeyCode();
    int modifiers = keyEvent.getModifiers();
    char ch = keyEvent.getKeyChar();
    boolean isShift = (modifiers & KeyEvent.SHIFT_MASK) == 0 ? false : true;
    boolean isCtrl = (modifiers & KeyEvent.CTRL_MASK) == 0 ? false : true;
    boolean isMeta = (modifiers & KeyEvent.META_MASK) == 0 ? false : true;
    boolean isAlt = (modifiers & KeyEvent.ALT_MASK) == 0 ? false : true;
    // Plain keys always pass. With a modifier held, only keys that yield a character pass.
    boolean isModifiersDown =
      isShift ||
      isCtrl ||
      isMeta ||
      isAlt;
    // Make sure we have a valid ascii char for the key event.
    if (!isModifiersDown || ch != '\0')
    {
      switch (keyCode)
      {
        case KeyEvent.VK_TAB:
          handleTabKeyEvent (keyEvent);
          break;
        case KeyEvent.VK_LEFT:
          // With nothing selected, any arrow key selects the first menu in the menu bar.
          if (selectedComp == null)
          {
            startSelection();
          }
          else
          {
            if (selectedComp instanceof JMenu &&
                ((JMenu) selectedComp).isTopLevelMenu())
            {
              // Traverse backward along the menu bar.
              JMenuBar menuBar = menuEditor.getJMenuBar();
              // Left and Right on the menu bar stop at its ends; they do not wrap.
              int prevIndex = menuBar.getComponentIndex (selectedComp) - 1;
              Component prevMenu = Util.getComponentAtIndex (menuBar, prevIndex);
              if (prevMenu != null)
                setSelectedComp (prevMenu);
            }
            else
            {
              // Move up out of the popup menu a level.
              Container parent = selectedComp.getParent();
              // Any selected component that is not a top-level menu is taken to sit in a
              // JPopupMenu.
              Component invoker = ((JPopupMenu) parent).getInvoker();
              // If the invoker is a top level menu, then get the previous menu in the menu bar.
              if (invoker instanceof JMenu && ((JMenu) invoker).isTopLevelMenu())
              {
                JMenuBar menuBar = menuEditor.getJMenuBar();
                // From an item in a top-level menu's popup, Left moves to the previous top-level
                // menu, not to that menu itself. At the first menu nothing moves.
                invoker = Util.getComponentAtIndex (menuBar,menuBar.getComponentIndex (invoker) - 1);
              }
              if (invoker != null)
                setSelectedComp (invoker);
            }
          }
          break;
        case KeyEvent.VK_UP:
          if (selectedComp == null)
          {
            startSelection();
          }
          else
          {
            // Up does nothing on a top-level menu.
            if (!((selectedComp instanceof JMenu) && ((JMenu) selectedComp).isTopLevelMenu()))
            {
              Container parent = selectedComp.getParent();
              if (parent instanceof JPopupMenu)
              {
                JPopupMenu popupMenu = (JPopupMenu) parent;
                // Get the previous menu component.
                Component userPrevComp = null;
                int prevCompIndex = popupMenu.getComponentIndex (selectedComp) - 1;
                // If we're at the top, go to the invoker component.
                if (prevCompIndex == -1)
                {
                  Component invoker = popupMenu.getInvoker();
                  // From the first item, Up climbs to the invoker only when it is a top-level
                  // menu; in a submenu it stays put.
                  if (invoker instanceof JMenu && ((JMenu) invoker).isTopLevelMenu())
                    userPrevComp = invoker;
                }
                else
                {
                  userPrevComp = Util.getComponentAtIndex (popupMenu, prevCompIndex);
                }
                if (userPrevComp != null)
                  setSelectedComp (userPrevComp);
              }
            }
          }
          break;
        case KeyEvent.VK_RIGHT:
          if (selectedComp == null)
          {
            startSelection();
          }
          else
          {
            if (selectedComp instanceof JMenu)
            {
              JMenu menu = (JMenu) selectedComp;
              if (menu.isTopLevelMenu())
              {
                // Traverse forward along the menu bar.
                JMenuBar menuBar = menuEditor.getJMenuBar();
                int nextIndex = menuBar.getComponentIndex (selectedComp) + 1;
                Component nextMenu = Util.getComponentAtIndex (menuBar, nextIndex);
                if (nextMenu != null)
                  setSelectedComp (nextMenu);
              }
              else
              {
                // Descend into the submenu.
                Component nextComp = Util.getComponentAtIndex (menu.getPopupMenu(), 0);
                if (nextComp != null)
                  setSelectedComp (nextComp);
              }
            }
            else
            {
              // Start at the top level menu and move right one top level menu.
              JMenuBar menuBar = menuEditor.getJMenuBar();
              // Right on a plain item jumps to the top-level menu after the one holding the item.
              int nextIndex = menuBar.getComponentIndex (getTopLevelMenu (selectedComp)) + 1;
              Component nextMenu = Util.getComponentAtIndex (menuBar, nextIndex);
              if (nextMenu != null)
                setSelectedComp (nextMenu);
            }
          }
          break;
        case KeyEvent.VK_ENTER:
          // On a dummy, Enter creates an item with the default name and must break here. On
          // anything else it falls through to Down.
          if (selectedComp instanceof DummyObject)
          {
            menuEditor.handleEdit (selectedComp, createDefaultName);
            break;
          }
          // Otherwise, move down like VK_DOWN.
        case KeyEvent.VK_DOWN:
          if (selectedComp == null)
          {
            startSelection();
          }
          else
          {
            // Down on a top-level menu enters its popup; elsewhere it moves down and wraps within
            // the parent.
            if (selectedComp instanceof JMenu && ((JMenu) selectedComp).isTopLevelMenu())
            {
              // Descend into the top level menu.
              Component nextComp = Util.getComponentAtIndex (((JMenu) selectedComp).getPopupMenu(), 0);
              if (nextComp != null)
                setSelectedComp (nextComp);
            }
            else
            {
              // Move down to the next menu components.
              setSelectedCompToNext (selectedComp, true, true);
            }
          }
          break;
      }
    }
  }

  protected void handleKeyReleased (KeyEvent keyEvent)
  {
  }

  // Edit mode is only entered with single character keys that have generated
  // a valid ascii code.

  protected void handleKeyTyped (KeyEvent keyEvent)
  {
    // When an edit is already running, startEditing returns true. Typed characters are then
    // neither forwarded to the menu editor nor used to start a new edit. A printable character
    // with no edit running starts one holding just that character, with the caret after it.
    // Control characters, or a component that cannot be edited, go to menuEditor.handleKeyPressed.
    int modifiers = keyEvent.getModifiers();
    char ch = keyEvent.getKeyChar();
    boolean isShift = (modifiers & KeyEvent.SHIFT_MASK) == 0 ? false : true;
    boolean isCtrl = (modifiers & KeyEvent.CTRL_MASK) == 0 ? false : true;
    boolean isMeta = (modifiers & KeyEvent.META_MASK) == 0 ? false : true;
    boolean isAlt = (modifiers & KeyEvent.ALT_MASK) == 0 ? false : true;
    boolean isModifiersDown = isShift || isCtrl || isMeta || isAlt;
    // Make sure we have a valid ascii char for the key event.
    if (!isModifiersDown || ch != '\0')
    {
      // Validate the key for the edit text field.
      if (!Character.isISOControl (ch) &&
          startEditing (String.valueOf (ch), false))
        ;
      else
        menuEditor.handleKeyPressed (selectedComp, ch);
    }
  }

  // Handles a mouse drag while the button is pressed on the edit pane.

  protected void handleMouseDragged (MouseEvent mouseEvent)
  {
    // Start a drag only once per mouse press.
    if (isInitiateDrag &&
        !(selectedComp instanceof DummyObject) &&
        isButtonOne)
    {
      // This is cleared before the drag starts and reset only on mouse release, so one press
      // starts at most one drag. That holds even when no visual object is found or the drag fails.
      isInitiateDrag = false;
      if (selectedComp != null)
      {
        VisualObject sourceVisObj = menuEditor.lookupVisualObject (selectedComp);
        if (sourceVisObj != null)
        {
          Image image = sourceVisObj.getIcon (BeanInfo.ICON_COLOR_16x16);
          // DragSource places the image origin at this offset from the hot spot. The 16x16 icon
          // therefore sits above and left of the pointer, its lower-right corner at the pointer.
          Point imageOffset = new Point (-16, -16);
          int dragAction = 2;
          // The menu bar is dragged with a different action value from all other components.
          if (selectedComp instanceof JMenuBar)
            dragAction = 1;
          // The recognizer exists only to carry the triggering mouse event into the
          // DragGestureEvent. appendEvent records that event in the recognizer's event list.
          try
          {
            // The drag starts from this mouse event.
            DragGestureRecognizer recognizer = new DragGestureRecognizer (DragSource.getDefaultDragSource(), this, dragAction)
            {
              { appendEvent (mouseEvent); }
              // DragGestureRecognizer requires these hooks. They are empty because this recognizer
              // never listens for gestures itself.
              protected void registerListeners() { }
              protected void unregisterListeners() { }
            };
            DragSource.getDefaultDragSource().startDrag (new DragGestureEvent (recognizer, dragAction, mouseEvent.getPoint(), java.util.Collections.singletonList (mouseEvent)),
                                                    null,
                                                    image,
                                                    imageOffset,
                                                    new TransferableVisualObjects (sourceVisObj),
                                                    new EditPaneDragSourceListener());
          }
          catch (InvalidDnDOperationException e)
          {
            // The exception is only printed. Because isInitiateDrag stays false, the same press
            // does not retry.
            e.printStackTrace();
          }
        }
      }
    }
  }

  // Handles a mouse entered event.

  protected void handleMouseEntered (MouseEvent mouseEntered)
  {
    // Use the default cursor.
    setCursor (Cursor.getDefaultCursor());
  }

  // Handles a mouse exited event.

  protected void handleMouseExited (MouseEvent mouseEvent)
  {
  }

  protected void handleMouseMoved (MouseEvent mouseEvent)
  {
  }

  // Handles a mouse pressed event.

  protected void handleMousePressed (MouseEvent mouseEvent)
  {
    JMenuBar menubar = menuEditor.getJMenuBar();
    Point p = mouseEvent.getPoint();
    // isSameComp must be taken before setSelectedComp changes selectedComp; afterwards it would
    // always be true. The press selects for any button, and a press on empty space clears the
    // selection.
    Component comp = getComponentAt (menubar, p);
    // Keep track of whether we're pressing on the same component.
    isSameComp = Util.objectsEqual (comp, selectedComp);
    // Select the comp.
    setSelectedComp (comp);
    // Handle the right and left mouse buttons.
    isButtonOne = false;
    isDoubleClick = false;
    int modifiers = mouseEvent.getModifiers();
    if ((modifiers & MouseEvent.BUTTON1_MASK) != 0)
    {
      isButtonOne = true;
      // Left mouse button down.
      // Hide the contextual menu.
      contextualMenu.hideContextualMenu();
      // isDoubleClick stops the matching release from also starting a slow-click edit.
      if (mouseEvent.getClickCount() == 2)
      {
        isDoubleClick = true;
        // Double-clicked mouse button down.
        // Show the edit dialog or a special dialog.
        boolean isAlt = (modifiers & MouseEvent.ALT_MASK) != 0;
        // An Alt double click on a JMenuItem whose text equals the "Secret About Key" resource
        // opens GodzillaPlugInView. It returns before the normal double-click handling.
        if (isAlt && selectedComp != null)
        {
          boolean isSecretSelected =
            selectedComp instanceof JMenuItem &&
            secretKey.equals (((JMenuItem) selectedComp).getText());
          if (isSecretSelected)
          {
            new GodzillaPlugInView();
            return;
          }
        }
        menuEditor.handleDoubleClick (selectedComp);
      }
    }
    else if ((modifiers & MouseEvent.BUTTON3_MASK) != 0)
    {
      // Right mouse button down.
      contextualMenu.showContextualMenu (selectedComp, p);
    }
  }

  // Handles a mouse-button-up event.
  // A second single click on the same component within
  // SLOW_CLICK_DELTA milliseconds starts editing its text.

  protected void handleMouseReleased (MouseEvent mouseEvent)
  {
    isInitiateDrag = true;
    if (isButtonOne)
    {
      // Slow-click edit works from release to release. Each button-one release sets a deadline
      // SLOW_CLICK_DELTA later, and the next release on the same component before it starts
      // editing. Example: a release at t=1000 sets 3000, so a release at 2500 edits and one at
      // 3500 does not. slowClickTarget starts at 0, so the first release never edits.
      if (System.currentTimeMillis() <= slowClickTarget &&
          isSameComp && !isDoubleClick)
      {
        startEditing (menuEditor.getTextProperty (selectedComp), true);
      }
      // The deadline is renewed even after an edit starts or on a double click.
      slowClickTarget = System.currentTimeMillis() + SLOW_CLICK_DELTA;
    }
  }

  // Handles a TAB key event.

  protected void handleTabKeyEvent (KeyEvent keyEvent)
  {
    if (keyEvent != null)
    {
      if (selectedComp != null)
      {
        boolean accepted = false;
        // Try to start editing a menu item. If that fails,
        // move to another component on this menu level.
        if (selectedComp instanceof JMenuItem)
        {
          // JMenu extends JMenuItem, so menus, including top-level ones, also start editing here.
          if (selectedComp instanceof DummyObject)
            accepted = startEditing ("", false);
          else
            accepted = startEditing (menuEditor.getTextProperty (selectedComp), true);
        }
        if (!accepted)
        {
          int modifiers = keyEvent.getModifiers();
          boolean isShift = (modifiers & KeyEvent.SHIFT_MASK) == 0 ? false : true;
          boolean isCtrl = (modifiers & KeyEvent.CTRL_MASK) == 0 ? false : true;
          boolean isMeta = (modifiers & KeyEvent.META_MASK) == 0 ? false : true;
          boolean isAlt = (modifiers & KeyEvent.ALT_MASK) == 0 ? false : true;
          boolean isAnyModifierDown = isCtrl || isMeta || isAlt;
          // Shift only reverses the direction. Ctrl, Meta or Alt stops the move, and Tab wraps
          // here, unlike Tab inside the edit field.
          if (!isAnyModifierDown)
          {
            setSelectedCompToNext (selectedComp, !isShift, true);
            if (selectedComp instanceof JMenuItem)
            {
              if (selectedComp instanceof DummyObject)
                startEditing ("", false);
              else
                startEditing (menuEditor.getTextProperty (selectedComp), true);
            }
          }
        }
      }
      else
      {
        // After startSelection selects a component the recursive call takes the branch above, so
        // it recurses at most once. With an empty menu bar it does not recurse.
        startSelection();
        if (selectedComp != null)
          handleTabKeyEvent (keyEvent);
      }
    }
  }

  // Returns isDragInside.

  public boolean isDragInside()
  {
    return isDragInside;
  }

  // Returns isEditing.

  public boolean isEditing()
  {
    return isEditing;
  }

  // Returns isSuppressRepaints.

  public boolean isSuppressRepaints()
  {
    return isSuppressRepaints;
  }

  // Returns true if the given drop event is a valid type.

  protected boolean isValidDropType (DropTargetEvent dropEvent)
  {
    // First, get the transferrable.
    Transferable transferable = null;
    if (dropEvent instanceof DropTargetDragEvent)
      transferable = ((DropTargetDragEvent) dropEvent).getTransferable();
    else if (dropEvent instanceof DropTargetDropEvent)
      transferable = ((DropTargetDropEvent) dropEvent).getTransferable();
    // Only the flavor is checked here; whether the target can insert the data is not.
    if (transferable == null)
      return false;
    else
      return transferable.isDataFlavorSupported (TransferableVisualObjects.transferableVisualObjectsFlavor);
  }

  // Maintains the visible hierarchy of popup menus.

  protected void maintainVisibleHierarchy (Component comp)
  {
    // This local selectedMenu hides the field of the same name, so the field is neither read nor
    // changed here. It is non-null only when comp itself is a JMenu, whose own popup is then kept
    // open.
    JMenu selectedMenu = (comp instanceof JMenu) ? ((JMenu) comp) : null;
    // Get the currently visible popups.
    Vector visiblePopups = getVisiblePopups (menuEditor.getJMenuBar(), new Vector());
    // Get ancestors of comp.
    Vector ancestorPopups = getContainingMenus (comp, new Vector());
    // Hide any popup menu that is visible and that is not an ancestor of comp.
    for (int i = 0; i < visiblePopups.size(); i++)
    {
      JPopupMenu popupMenu = (JPopupMenu) visiblePopups.elementAt (i);
      Component invoker = popupMenu.getInvoker();
      // Don't hide comp's own popup.
      // Don't hide ancestor popups.
      boolean isTopLevelMenu = invoker == null ? false : ancestorPopups.contains (invoker);
      if ((selectedMenu == null || !Util.objectsEqual (selectedMenu.getPopupMenu(), popupMenu)) &&
          !isTopLevelMenu)
      {
        // visiblePopups is a snapshot taken before this loop, so hiding popups here does not
        // disturb the iteration.
        popupMenu.setVisible (false);
      }
    }
    // Make sure all ancestor popups of comp are visible.
    setPopupHack (true);
    try
    {
      // getContainingMenus lists the nearest menu first and the top-level menu last. Walking
      // backward therefore opens the outermost popup first, so each submenu opens after the popup
      // that holds it.
      for (int i = ancestorPopups.size() - 1; i >= 0; i--)
      {
        JMenu popupMenu = (JMenu) ancestorPopups.elementAt (i);
        if (!popupMenu.isPopupMenuVisible())
          popupMenu.setPopupMenuVisible (true);
      }
      // Make sure comp's popup is visible, if is is actually a JMenu.
      if (selectedMenu != null)
      {
        if (!selectedMenu.isPopupMenuVisible())
          selectedMenu.setPopupMenuVisible (true);
      }
    }
    finally
    {
      // The popup hack is reset even if showing a popup throws. It does nothing when jwFrame is
      // null.
      setPopupHack (false);
    }
  }

  // Paint the selected components.

  public void paint (Graphics g)
  {
    // The menu border is painted first and the selection border second, so the selection border is
    // on top. The insertion indicator is painted last, on top of both.
    if (selectedMenu != null && menuBorder != null)
    {
      Rectangle compRect = getComponentRect (selectedMenu, menuBorder, false);
      if (compRect != null)
        menuBorder.paintBorder (this, g, compRect.x, compRect.y, compRect.width, compRect.height);
    }
    if (selectedComp != null)
    {
      // While editing, paint the edit text field.
      if (isEditing && editTextField != null)
      {
        // The edit text field is the only child this pane adds, so children are painted only while
        // editing.
        super.paint (g);
      }
      else
      {
        if (selectionBorder != null)
        {
          Rectangle compRect = getComponentRect (selectedComp, selectionBorder, false);
          if (compRect != null)
          {
            selectionBorder.paintBorder (this, g, compRect.x, compRect.y, compRect.width, compRect.height);
          }
        }
      }
    }
    // Paint the insertion indicator.
    if (insertionIndicator != null && insertionIndicator.isVisible())
      insertionIndicator.paintInsertionIndicator (this, g);
  }

  // Refreshes an object that has been inserted or edited.

  public void refreshObject (Object object)
  {
    if (object != null && object instanceof Component)
    {
      Component comp = (Component) object;
      // Maintain the visible hierarchy of popup menus.
      maintainVisibleHierarchy (comp);
      // Hidden components are skipped, since getComponentRect needs the component showing.
      if (comp.isShowing() && comp.isVisible())
      {
        // Popup menus that need revalidation.
        Vector menuStack = new Vector();
        Border border = null;
        boolean isSelectionRepainted = false;
        // If this component is the selected component or menu,
        // add the appropriate border to its bounds.
        if (comp == selectedComp)
          border = selectionBorder;
        else if (comp == selectedMenu)
          border = menuBorder;
        // Repaint the bounds of this component.
        getComponentRect (comp, border, true);
        // If comp is a JMenu, push its visible popup menu onto the stack.
        if (comp instanceof JMenu)
        {
          JMenu compMenu = (JMenu) comp;
          if (compMenu.isPopupMenuVisible())
            menuStack.addElement (compMenu.getPopupMenu());
        }
        Component parent = comp.getParent();
        if (parent != null)
        {
          // If the parent is a popup menu, add it to the stack.
          // Otherwise, validate the parent and repaint the component.
          if (parent instanceof JPopupMenu)
          {
            menuStack.addElement (parent);
          }
          else
          {
            parent.validate();
            // The component is repainted once with its old bounds and once after validation with
            // its new bounds, so both areas are refreshed.
            getComponentRect (comp, border, true);
          }
        }
        // For a pushed popup, revalidate the popup's invoker (JMenu),
        // then revalidate the popup components.
        for (int i = menuStack.size() - 1; i >= 0; i--)
        {
          // The stack holds at most comp's own popup and its parent popup. Walking backward
          // refreshes the parent popup before comp's own.
          JPopupMenu popupMenu = (JPopupMenu) menuStack.elementAt (i);
          JMenu popupMenuInvoker = null;
          if (popupMenu != null)
          {
            // Find the invoking menu.
            Component invoker = popupMenu.getInvoker();
            if (invoker != null && invoker instanceof JMenu)
              popupMenuInvoker = (JMenu) invoker;
            // Repaint the popup's bounds, if it is showing.
            getComponentRect (popupMenu, null, true);
            // Hide, revalidate and redisplay the popup menu.
            if (popupMenu.isVisible())
            {
              if (!isSelectionRepainted)
              {
                // If the selected comp is a component in this popup,
                // repaint its border.
                Component[] popupMenuComps = popupMenu.getComponents();
                for (int j = 0; j < popupMenuComps.length; j++)
                {
                  Component component = popupMenuComps[j];
                  if (component == selectedComp)
                  {
                    getComponentRect (component, selectionBorder, true);
                    isSelectionRepainted = true;
                    break;
                  }
                }
              }
              // Hide the popup menu.
              if (popupMenuInvoker != null)
                popupMenuInvoker.setPopupMenuVisible (false);
              else
                popupMenu.setVisible (false);
              // The popup is hidden, validated and shown again so it takes its new size. It is
              // shown through the invoker when there is one.
              popupMenu.validate();
              // Show the popup menu.
              if (popupMenuInvoker != null)
              {
                setPopupHack (true);
                try
                {
                  popupMenuInvoker.setPopupMenuVisible (true);
                }
                finally
                {
                  setPopupHack (false);
                }
              }
              else
              {
                setPopupHack (true);
                try
                {
                  popupMenu.setVisible (true);
                }
                finally
                {
                  setPopupHack (false);
                }
              }
              // After the reshow the selection border is repainted at the selected item's possibly
              // moved position.
              if (isSelectionRepainted)
                getComponentRect (selectedComp, selectionBorder, true);
            }
          }
        }
      }
    }
  }

  // Overrides removeNotify() to remove the mouse and key listeners.

  public synchronized void removeNotify()
  {
    if (mouse != null)
    {
      removeMouseListener (mouse);
      mouse = null;
    }
    if (mouseMotion != null)
    {
      removeMouseMotionListener (mouseMotion);
      mouseMotion = null;
    }
    if (key != null)
    {
      if (frame != null)
        frame.removeKeyListener (key);
      removeKeyListener (key);
      key = null;
    }
    super.removeNotify();
  }

  // Override repaint to include component rect. If suppressRepaints is true,
  // the repaint operation is not queued up.

  public void repaint (Rectangle rect)
  {
    // Only this overload is gated. The no-argument repaint() that setSuppressRepaints uses still
    // goes through.
    if (!isSuppressRepaints)
      super.repaint (rect);
  }

  // Forwards the repaintDirtyRegions() request to the RepaintManager only if suppressRepaints is false.

  public void repaintDirtyRegions()
  {
    // paintDirtyRegions paints all pending dirty regions immediately on the calling thread, not at
    // the next paint event.
    if (!isSuppressRepaints)
      RepaintManager.currentManager(this).paintDirtyRegions();
  }

  // Sets the contextual action to apply to a selection.

  public void setContextualAction (int contextualAction)
  {
    this.contextualAction = contextualAction;
  }

  // Sets the user drag state boolean. If this value changes, repaint
  // the insertion indicator if necessary.

  protected void setDragInside (boolean newIsDragInside)
  {
    if (isDragInside != newIsDragInside)
    {
      isDragInside = newIsDragInside;
      boolean repaintedIndicator = false;
      // Only leaving the pane clears the location and hides the indicator; entering changes
      // nothing else.
      if (!isDragInside)
      {
        insertionLocation.setComponent (null);
        // If the indicator was visible, repaint.
        if (insertionIndicator != null && insertionIndicator.isVisible())
        {
          insertionIndicator.setVisible (false);
          repaint (insertionIndicator.getBounds());
          repaintedIndicator = true;
        }
      }
      if (repaintedIndicator)
        repaintDirtyRegions();
    }
  }

  // Sets frame and moves the key listener to it.

  public void setFrame (Frame frame)
  {
    // The key listener moves from the old frame to the new one. The popup hack on the previous
    // jwFrame is reset before jwFrame may be replaced.
    if (this.frame != frame)
    {
      if (this.frame != null)
      {
        if (key != null)
          this.frame.removeKeyListener (key);
      }
      if (frame != null)
      {
        if (key == null)
          key = new Key (this);
        frame.addKeyListener (key);
        this.frame = frame;
      }
      if (jwFrame != null)
        jwFrame.setPopupHack (false);
      if (frame instanceof JWEmbeddedFrame)
        jwFrame = (JWEmbeddedFrame) frame;
    }
  }

  // Sets the insertion indicator.

  public void setInsertionIndicator (InsertionIndicator insertionIndicator)
  {
    this.insertionIndicator = insertionIndicator;
  }

  // Sets the menu border.

  public void setMenuBorder (Border menuBorder)
  {
    this.menuBorder = menuBorder;
  }

  // Sets the jwFrame's popup menu param.

  protected void setPopupHack(boolean val)
  {
    if (jwFrame != null)
      jwFrame.setPopupHack(val);
  }

  // Sets the currently selected comp.

  public void setSelectedComp (Component selectedComp)
  {
    Component oldSelectedComp = this.selectedComp;
    // Both the edit commit and the menu-editor notification depend on this order.
    // stopEditing(true) runs before this.selectedComp is reassigned, so an edit in progress is
    // committed to the component being left, not the new one. handleSelectionChange at the end
    // runs even when the selection does not change, for example when setSelectedCompToNext falls
    // back to reselecting the same component.
    if (!Util.objectsEqual (this.selectedComp, selectedComp))
    {
      // Stop any editing because we changed the selection.
      stopEditing (true);
      // Maintain the visible hierarchy of popup menus.
      maintainVisibleHierarchy (selectedComp);
      // Update the selected components and repaint if necessary.
      if (selectedComp instanceof JMenu && ((JMenu) selectedComp).isTopLevelMenu())
      {
        // A selected top-level menu carries the selection border itself, so no menu border is kept
        // for it.
        if (selectedMenuRect != null && menuBorder != null)
          repaint (selectedMenuRect);
        selectedMenu = null;
        selectedMenuRect = null;
      }
      else
      {
        JMenu topLevelMenu = getTopLevelMenu (selectedComp);
        if (!Util.objectsEqual (selectedMenu, topLevelMenu))
        {
          if (selectedComp == null && selectedMenuRect != null && menuBorder != null)
            repaint (selectedMenuRect);
          // The menu rect is repainted here only if it was not the old selectedComp. The old
          // selection's area is already repainted below.
          selectedMenuRect = getComponentRect (topLevelMenu,
                                               menuBorder,
                                               !Util.objectsEqual (this.selectedComp,
                                                                   topLevelMenu) && menuBorder != null);
          selectedMenu = topLevelMenu;
        }
      }
      // The old selection's area is erased before the new one is drawn.
      if (selectedCompRect != null && selectionBorder != null)
        repaint (selectedCompRect);
      this.selectedComp = selectedComp;
      selectedCompRect = getComponentRect (this.selectedComp,
                                           selectionBorder,
                                           selectionBorder != null);
      // The property change fires after all selection state is updated, and is followed by an
      // immediate paint.
      firePropertyChange ("selectedComp", oldSelectedComp, this.selectedComp);
      repaintDirtyRegions();
    }
    // Notify the menu editor of the selection changed.
    menuEditor.handleSelectionChange (oldSelectedComp, this.selectedComp);
  }

  // Sets comp to the next or previous comp.
  // If isNext is true, the comp is advanced.
  // If isWrap is true, wrap around if we reach the end of the parent Container.

  public void setSelectedCompToNext (Component comp, boolean isNext, boolean isWrap)
  {
    if (comp != null)
    {
      int compIndex = Util.getComponentIndex (comp);
      Container parent = comp.getParent();
      if (parent != null)
      {
        // Example with 5 components: wrapping takes next from index 4 to 0 and previous from index
        // 0 to 4. Without wrap, a step past either end finds nothing, and comp is reselected
        // instead.
        int userNextCompIndex = compIndex + (isNext ? 1 : -1);
        if (isWrap)
        {
          int parentCount = parent.getComponentCount();
          if (userNextCompIndex >= parentCount)
          {
            userNextCompIndex = 0;
          }
          else if (userNextCompIndex < 0)
          {
            userNextCompIndex = (parentCount > 0) ? parentCount - 1 : 0;
          }
        }
        Component userNextComp = Util.getComponentAtIndex (parent, userNextCompIndex);
        if (userNextComp != null)
        {
          setSelectedComp (userNextComp);
          return;
        }
      }
    }
    // A null comp clears the selection.
    setSelectedComp (comp);
  }

  // Sets the selection border.

  public void setSelectionBorder (Border selectionBorder)
  {
    this.selectionBorder = selectionBorder;
  }

  // Sets isSuppressRepaints; repaints when repaints are enabled again.

  public void setSuppressRepaints (boolean newSuppressRepaints)
  {
    if (isSuppressRepaints != newSuppressRepaints)
    {
      isSuppressRepaints = newSuppressRepaints;
      // Repaints made while suppressed were dropped, not queued, so the whole pane is repainted
      // when they are enabled again.
      if (!isSuppressRepaints)
        repaint();
    }
  }

  // Starts in-place editing of the selected comp's text.
  // The edit text field grows as the user edits the text.

  protected boolean startEditing (String initialText, boolean selectAll)
  {
    // Only one edit can run at a time. The result is isEditing, so this also returns true when an
    // edit was already running.
    if (!isEditing && initialText != null)
    {
      // Dummy objects are always editable.
      boolean editable = selectedComp instanceof DummyObject;
      if (!editable)
      {
        VisualObject selectedCompVO = menuEditor.lookupVisualObject (selectedComp);
        if (selectedCompVO != null && selectedCompVO.isValid())
        {
          // Find the ipntext property.
          VisualProperty visualProperty = selectedCompVO.findProperty ("ipntext");
          // Without a valid visual object or an "ipntext" property, a non-dummy component is not
          // editable.
          if (visualProperty != null)
          {
            // The text is editable if the property is visible and editable.
            editable = !visualProperty.isInvisible() && visualProperty.isEditable();
          }
        }
      }
      if (editable)
      {
        editTextField = new JTextField (initialText);
        editTextField.addKeyListener (new EditKey (this));
        editTextField.getDocument().addDocumentListener (new EditDocument());
        // The field is placed on the component's exact bounds; no border is added.
        Rectangle selCompRect = getComponentRect (selectedComp, null, false);
        editTextField.setLocation (selCompRect.x, selCompRect.y);
        // The field is never smaller than the selected component.
        updateTextFieldSize();
        // Erase the selection border if there is one.
        getComponentRect (selectedComp, selectionBorder, true);
        add (editTextField);
        // Focus moves to the field so its keys reach EditKey rather than the pane's Key listener.
        editTextField.requestFocus();
        if (selectAll)
        {
          // Moving the caret from 0 to the end selects the whole text. Otherwise the caret goes
          // after the initial text, for example after a single typed character.
          editTextField.setCaretPosition (0);
          editTextField.moveCaretPosition (initialText.length());
        }
        else
        {
          editTextField.setCaretPosition (initialText.length());
        }
        // paint checks isEditing, so it is set only once the field is fully set up.
        isEditing = true;
      }
    }
    return isEditing;
  }

  // Starts a key menu navigation selection. Selects
  // the first component in the menubar.

  public void startSelection()
  {
    // Try to select the first menu item.
    Container menubar = menuEditor.getJMenuBar();
    if (menubar != null)
    {
      Component[] rootMenus = menubar.getComponents();
      if (rootMenus != null && rootMenus.length > 0)
        setSelectedComp (rootMenus[0]);
    }
  }

  // Stops in-place editing and disposes of the edit text field.
  // If isCommit is true, the edited text is passed to the menu editor.

  protected void stopEditing (boolean isCommit)
  {
    if (isEditing)
    {
      isEditing = false;
      // Erase the edit border.
      getComponentRect (editTextField, null, true);
      // Update the selection border.
      getComponentRect (selectedComp, selectionBorder, true);
      // The two repaints above must run while the field is still added. getComponentRect returns
      // null and repaints nothing for a component that is not showing.
      remove (editTextField);
      if (isCommit)
      {
        String commitText = editTextField.getText();
        // selectedComp here is still the component that was being edited, even when called from
        // setSelectedComp.
        menuEditor.handleEdit (selectedComp, commitText);
      }
      // Focus returns to the pane so navigation keys reach the Key listener again.
      editTextField = null;
      // Move the focus back to ourselves.
      requestFocus();
    }
  }

  // Returns comp's location in this pane's coordinates.

  public Point translateLocation (Component comp)
  {
    // Both this pane and comp must be showing; getLocationOnScreen throws otherwise. Example: pane
    // at screen (100,200) and comp at (130,212) give (30,12).
    Point localPaneCoor = getLocationOnScreen();
    Point userCompCoor = comp.getLocationOnScreen();
    return new Point (userCompCoor.x - localPaneCoor.x, userCompCoor.y - localPaneCoor.y);
  }

  // Updates the text field size based on the prefered size of the text field component.
  // If the text field size is less than the size of the selected comp, set the text field size
  // to be equal to the size of the selected comp.

  protected void updateTextFieldSize()
  {
    if (editTextField != null)
    {
      Dimension prefSize = editTextField.getPreferredSize();
      Dimension textFieldSize = editTextField.getSize();
      Dimension compSize = selectedComp.getSize();
      // Example: preferred size 40x19 and component size 80x18 give 80x19. The field grows with
      // its text but never shrinks below the component.
      int w = Math.max (prefSize.width, compSize.width);
      int h = Math.max (prefSize.height, compSize.height);
      // The field is resized and repainted only when its size changes.
      if (textFieldSize.width != w || textFieldSize.height != h)
      {
        editTextField.setSize (w, h);
        editTextField.repaint();
      }
    }
  }

  // Forwards mouse events to the pane.

  static class Mouse extends MouseAdapter
  {
    private GlassEditPane glassEditPane;

    Mouse (GlassEditPane glassEditPane)
    {
      this.glassEditPane = glassEditPane;
      this.glassEditPane = glassEditPane;
    }

    public void mouseEntered (MouseEvent mouseEvent)
    {
      glassEditPane.handleMouseEntered (mouseEvent);
    }

    public void mouseExited (MouseEvent mouseEvent)
    {
      glassEditPane.handleMouseExited (mouseEvent);
    }

    public void mousePressed (MouseEvent mouseEvent)
    {
      glassEditPane.handleMousePressed (mouseEvent);
    }

    public void mouseReleased (MouseEvent mouseEvent)
    {
      glassEditPane.handleMouseReleased (mouseEvent);
    }
  }

  // Forwards mouse motion events to the pane.

  class MouseMotion implements MouseMotionListener
  {
    public void mouseDragged (MouseEvent mouseEvent)
    {
      handleMouseDragged (mouseEvent);
    }

    public void mouseMoved (MouseEvent mouseEvent)
    {
      handleMouseMoved (mouseEvent);
    }
  }

  // Forwards key events to the pane.

  static class Key extends KeyAdapter
  {
    private GlassEditPane glassEditPane;

    Key (GlassEditPane glassEditPane)
    {
      this.glassEditPane = glassEditPane;
      this.glassEditPane = glassEditPane;
    }

    public void keyPressed (KeyEvent keyEvent)
    {
      glassEditPane.handleKeyPressed (keyEvent);
    }

    public void keyReleased (KeyEvent keyEvent)
    {
      glassEditPane.handleKeyReleased (keyEvent);
    }

    public void keyTyped (KeyEvent keyEvent)
    {
      glassEditPane.handleKeyTyped (keyEvent);
    }
  }

  // Key handler for edit key events.

  static class EditKey extends KeyAdapter
  {
    private GlassEditPane glassEditPane;

    EditKey (GlassEditPane glassEditPane)
    {
      this.glassEditPane = glassEditPane;
      this.glassEditPane = glassEditPane;
    }

    public void keyPressed (KeyEvent keyEvent)
    {
      glassEditPane.handleEditKeyPressed (keyEvent);
    }
  }

  // Resizes the edit text field as its text changes.

  class EditDocument implements DocumentListener
  {

    /**
     * Every document change resizes the field, so it grows as the user types.
     */
    public void changedUpdate (DocumentEvent ev)
    {
      updateTextFieldSize();
    }

    public void insertUpdate (DocumentEvent t)
    {
      updateTextFieldSize();
    }

    public void removeUpdate (DocumentEvent t)
    {
      updateTextFieldSize();
    }
  }

}
