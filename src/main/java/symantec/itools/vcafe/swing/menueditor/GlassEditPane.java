/*
 * Transparent overlay on the menu editor's root pane that turns mouse, keyboard and drag-and-drop
 * events into selection, inline label editing and insertion of dragged objects into a Swing menu
 * bar. A mouse press or arrow key finds a component through getComponentAt or a sibling lookup and
 * passes it to setSelectedComp. That method commits any edit, opens the popups leading to the
 * component through maintainVisibleHierarchy, and repaints the old and new border areas computed
 * by getComponentRect. Typing, Tab or a slow second click calls startEditing, which lays a
 * JTextField over the item until Enter, Tab, Escape or a new selection calls stopEditing and hands
 * the text to the editor. During a drag, handleDragOver records an InsertionLocation and moves the
 * InsertionIndicator, and handleDrop inserts the objects there. The menu editor is cast to
 * JRootPane to reach its menu bar, and every repaint routed through this class is dropped while
 * isSuppressRepaints is true, which it is after construction.
 */
package symantec.itools.vcafe.swing.menueditor;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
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
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.dnd.DragSource;
import symantec.itools.vcafe.dnd.DropTargetContext;
import symantec.itools.vcafe.dnd.DropTargetDragEvent;
import symantec.itools.vcafe.dnd.DropTargetDropEvent;
import symantec.itools.vcafe.dnd.DropTargetEvent;
import symantec.itools.vcafe.dnd.InvalidDnDOperationException;
import symantec.itools.vcafe.godzilla.GodzillaPlugInView;
import symantec.itools.vcafe.plugin.JWEmbeddedFrame;

/**
 * Transparent pane laid over the menu bar that captures the mouse and
 * keyboard events for the menu editor.  It also paints the appropriate
 * borders on the component/menu that are currently selected.
 */
public class GlassEditPane extends JComponent {
    /**
     * Milliseconds within which a second button-one release on the already selected item starts
     * inline editing. handleMouseReleased adds it to System.currentTimeMillis() on every
     * button-one release, so a release at 1000 ms allows an edit until 3000 ms.
     */
    public static final int SLOW_CLICK_DELTA		= 2000;

    //  Saved off reference to the MenuEditor that instantiated this class.
    protected MenuEditor menuEditor;

    //  Reference to the current resourcebundle, if localizing.
    protected ResourceBundle resourceBundle;

    //  Currently selected menu.  This menu is the one that will be
    //  painted with the menu border.
    protected JMenu selectedMenu;

    //  Currently selected component.  This component is the one that will
    //  be painted with the selected component border.
    protected Component selectedComp;

    //  Rectangle of the menu that is currently selected.  Saving this
    //  rectangle allows us to optimize repainting so that only the border
    //  is repainted when the menu is selected or deselected.
    protected Rectangle selectedMenuRect;

    //  Rectangle of the component that is currently selected.  Saving this
    //  rectangle allows us to optimize repainting so that only the border
    //  is repainted when the component is selected or deselected.
    protected Rectangle selectedCompRect;

    //  Saved off reference to the current menu border.
    protected Border menuBorder;

    /**
     * Border that paint draws around selectedComp. When it is null, no selection frame is drawn
     * and setSelectedComp skips repainting the old and new selection areas.
     */
    protected Border selectionBorder;

    /**
     * True while a drag is over the pane. setDragInside(false) clears the insertion location and
     * hides the indicator.
     */
    protected boolean isDragInside;
    /**
     * Allows one drag start per button press: handleMouseDragged clears it when it tries to start
     * a drag, and handleMouseReleased sets it again.
     */
    protected boolean isInitiateDrag;
    /**
     * Starts true, so repaint(Rectangle) and repaintDirtyRegions do nothing until
     * setSuppressRepaints(false) is called.
     */
    protected boolean isSuppressRepaints;
    /**
     * Set by handleMousePressed when button one is down. Drag starts and slow-click editing
     * respond only to button one.
     */
    protected boolean isButtonOne;
    /**
     * True between startEditing and stopEditing, while editTextField is a child of this pane.
     * While it is set, paint draws the field instead of the selection border.
     */
    protected boolean isEditing;
    /**
     * Set on a button-one double-click so that the release which follows does not also start a
     * slow-click edit.
     */
    protected boolean isDoubleClick;
    /**
     * Whether the press hit the component that was already selected. It is recorded before
     * setSelectedComp changes the selection.
     */
    protected boolean isSameComp;
    protected int contextualAction;
    /**
     * Time in milliseconds up to which a release counts as a slow second click. It starts at zero,
     * so the first release after construction never starts an edit.
     */
    protected long slowClickTarget;

    /**
     * Label handed to menuEditor.handleEdit when Enter is pressed on a DummyObject.
     */
    protected String createDefaultName;
    protected String secretKey;

    //  The insertionIndicator is used to indicated where you want to
    //  drop the object which you are currently dragging.
    protected InsertionIndicator insertionIndicator;
    /**
     * Component under the drag, plus whether the drop goes before or after it. handleDragOver sets
     * it, handleDrop reads it, and setDragInside(false) clears its component.
     */
    protected InsertionLocation insertionLocation;

    //  Contextual menu that is shown when the mouse is right-clicked.
    protected ContextualMenu contextualMenu;

    //  TextField which is used when we are editing a menu or menuitem label.
    protected JTextField editTextField;


    /**
     * Frame whose key events drive keyboard navigation. The Key listener is attached to this
     * frame, not to the pane.
     */
    protected Frame frame;
    /**
     * Set when the frame is a JWEmbeddedFrame. setPopupHack forwards to it around the calls that
     * show popups.
     */
    protected JWEmbeddedFrame jwFrame;

    //  Our internal MouseListener for this pane
    protected Mouse mouse;

    // Our internal MouseMotionListener for this pane
    protected MouseMotion mouseMotion;

    // Our internal KeyListener, attached to the frame
    protected Key key;

    /**
     * Sets all state before the pane is shown; the listeners are created later, in addNotify. The
     * bundle must contain "Create Default Name" and "Secret About Key", because
     * ResourceBundle.getString throws MissingResourceException for an absent key.
     */
    public GlassEditPane(MenuEditor menuEditor, ResourceBundle resourceBundle) {
        //  Save off editor reference.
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
        // Repaints stay off until the owner calls setSuppressRepaints(false).
        isSuppressRepaints = true;
        insertionIndicator = null;
        insertionLocation = new InsertionLocation(null, true);
        contextualMenu = new ContextualMenu(this, menuEditor, resourceBundle);
        createDefaultName = resourceBundle.getString("Create Default Name");
        secretKey = resourceBundle.getString("Secret About Key");
        // handleDragOver also calls ensureInsertionIndicatorCreated, so a null indicator installed
        // through setInsertionIndicator is rebuilt on the next drag.
        ensureInsertionIndicatorCreated();
        contextualAction = 0;
        // Register this pane as a drop target
        new OpenDropTarget(this, new EditPaneDropListener(this));
    }

    /**
     * Runs the two-argument constructor, then installs the two borders that paint draws.
     */
    public GlassEditPane(MenuEditor menuEditor, ResourceBundle resourceBundle, Border selectionBorder, Border menuBorder) {
        this(menuEditor, resourceBundle);
        setSelectionBorder(selectionBorder);
        setMenuBorder(menuBorder);
    }

    /**
     * The match is on the exact class name, so every other listener, including classes with the
     * same simple name in other packages, is added normally.
     */
    public synchronized void addMouseListener(MouseListener l) {
        // JPopupMenu's MouseGrabber is never added as a listener of this
        // pane so that it cannot take the mouse events.
        if (!l.getClass().getName().equals("javax.swing.JPopupMenu$MouseGrabber"))
            super.addMouseListener(l);
    }

    public synchronized void addMouseMotionListener(MouseMotionListener l) {
        // JPopupMenu's MouseGrabber is never added as a listener of this
        // pane so that it cannot take the mouse events.
        if (!l.getClass().getName().equals("javax.swing.JPopupMenu$MouseGrabber"))
            super.addMouseMotionListener(l);
    }

    /**
     * Upon being added to the container hiearchy, we will
     * add a mouse listener so that we can receive all mouse events
     * that are destined for the menu or components within
     * the menubar.
     */
    public synchronized void addNotify() {
        // Listeners are created only when absent, so repeated addNotify calls do not register
        // duplicates. removeNotify nulls them, so the next addNotify makes fresh ones.
        if (mouse == null) {
            mouse = new Mouse(this);
            addMouseListener(mouse);
        }
        if (mouseMotion == null) {
            mouseMotion = new MouseMotion();
            addMouseMotionListener(mouseMotion);
        }
        // The key listener goes on the frame, not on the pane. If no frame is set yet, the
        // listener is still created here and setFrame attaches it later.
        if (key == null) {
            key = new Key(this);
            if (frame != null)
                frame.addKeyListener(key);
        }
        super.addNotify();
    }

    /**
     * Lazily creates the indicator with a width of 2. Both the constructor and handleDragOver call
     * this, so the indicator exists before it is positioned.
     */
    protected void ensureInsertionIndicatorCreated() {
        if (insertionIndicator == null) {
            insertionIndicator = new InsertionIndicator();
            insertionIndicator.setWidth(2);
        }
    }

    /**
     * Returns the dragged objects only if every one of them can be inserted into the container
     * that would hold comp; otherwise it returns null. That container is comp's parent, or the
     * invoking menu when the parent is a popup, looked up as a visual object. Null also results
     * when the context has no transferable, comp is null, the flavor is missing, reading the data
     * fails, or the container has no visual object.
     */
    protected VisualObject[] getAcceptableDropData(DropTargetEvent event, Component comp) {
        DropTargetContext	context	= event.getDropTargetContext();
        Transferable	xfer	= null;

        // Only an OpenDropTargetContext exposes the transferable; any other context leaves xfer
        // null and the drag is refused.
        if (context instanceof OpenDropTargetContext) {
            xfer = (Transferable)((OpenDropTargetContext)context).getTransferable();
        }

        if (xfer != null && comp != null) {
            VisualObject[] voArray = null;
            if(xfer.isDataFlavorSupported(TransferableVisualObjects.transferableVisualObjectsFlavor)) {
                try {
                    voArray = (VisualObject[])xfer.getTransferData(TransferableVisualObjects.transferableVisualObjectsFlavor);
                }
                catch (UnsupportedFlavorException uffe) {
                    // A failed read is printed and leaves voArray null, so the drop is refused
                    // rather than aborted.
                    System.err.println(uffe);
                } catch (IOException ioe) {
                    System.err.println(ioe);
                }
            }
            if (voArray != null) {
                VisualObject vo;
                Component parentComp = comp.getParent();
                // Menu items live in a JPopupMenu, and its invoker is the JMenu that owns them,
                // which is the object that receives insertions.
                if (parentComp instanceof JPopupMenu)
                    parentComp = ((JPopupMenu)parentComp).getInvoker();
                vo = menuEditor.lookupVisualObject(parentComp);
                if (vo != null) {
                    // A single object that cannot be inserted rejects the whole set.
                    for (int i=0; i<voArray.length; i++)
                        if (!vo.canInsert(voArray[i]))
                            return null;

                    return voArray;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Hit test in this pane's coordinates that walks the tree itself, because an open popup is not
     * a child of its menu. Children are tried in order and the first direct hit wins. A child that
     * misses is searched recursively if it is a container, which reaches popups lying outside its
     * bounds. Returns null when nothing contains p.
     */
    protected Component getComponentAt(Container parent, Point p) {
        Component childComp = null;

        if (p != null && parent != null) {
            // We need to special case the JMenu in order to check if
            // the popup menu is visible because we are doing our own
            // traversal of the component hierarchy.
            if (parent instanceof JMenu) {
                // A JMenu with an open popup is searched through that popup only. The menu itself
                // is returned only when its popup is closed and it contains p.
                if (((JMenu)parent).isPopupMenuVisible()) {
                    childComp = getComponentAt(((JMenu)parent).getPopupMenu(), p);
                } else {
                    Point loc = translateLocation(parent);
                    // contains works in the component's own coordinates, so p is shifted by the
                    // component's offset from this pane. For example, p = (50,30) and loc =
                    // (40,20) tests (10,10).
                    if (parent.contains(p.x - loc.x, p.y - loc.y)) {
                        return parent;
                    }
                }
            } else {
                Component comps[] = parent.getComponents();
                boolean compFound = false;
                if (comps != null) {
                    // The loop stops at the first child that hits, directly or through recursion,
                    // so earlier children win where areas overlap.
                    for (int i=0; i<comps.length && !compFound; i++) {
                        Component nextComp = comps[i];
                        if (nextComp != null) {
                            Point loc = translateLocation(nextComp);
                            if (nextComp.contains(p.x - loc.x, p.y - loc.y)) {
                                compFound = true;
                                childComp = nextComp;
                            } else if (nextComp instanceof Container){
                                childComp = getComponentAt((Container)nextComp, p);
                                if (childComp != null)
                                    compFound = true;
                            }
                        }
                    }
                }
            }
        }
        return childComp;
    }

    /**
     * Returns comp's bounds in this pane's coordinates, grown by the border's insets so that a
     * border drawn outside the component is covered. For example, a 80x20 item at (10,5) with
     * insets of 2 on each side gives (8,3,84,24). The result is null when comp is null or not
     * showing, and callers must check for that. With repaint true, the area is also queued for
     * painting.
     */
    protected Rectangle getComponentRect(Component comp, Border borderObj, boolean repaint) {
        Rectangle	rect = null;

        if (comp != null && comp.isShowing()) {
            rect = comp.getBounds();
            Point loc = translateLocation(comp);
            if (borderObj == null) {
                rect.x = loc.x;
                rect.y = loc.y;
            } else {
                // The insets are measured against this pane, which is the component the border is
                // painted on.
                Insets insets = borderObj.getBorderInsets(this);
                rect.x = loc.x - insets.left;
                rect.y = loc.y - insets.top;
                rect.width += insets.left + insets.right;
                rect.height += insets.top + insets.bottom;
            }

            if (repaint)
                repaint(rect);
        }
        return rect;
    }

    /**
     * Retrieve the list of menus that contain the passed in component
     */
    protected Vector getContainingMenus(Component comp, Vector containingMenus) {
        Component		parentComp;

        if (containingMenus == null || comp == null)
            return containingMenus;

        // Only an item inside a popup has a containing menu. The popup's invoker is added and the
        // walk continues from it, so the vector ends innermost first, for example [submenu,
        // top-level menu]. A component placed directly in the menu bar adds nothing.
        parentComp = comp.getParent();
        if (parentComp != null && parentComp instanceof JPopupMenu) {
            parentComp = ((JPopupMenu)parentComp).getInvoker();
            if (parentComp != null && parentComp instanceof JMenu) {
                containingMenus.addElement(parentComp);
                containingMenus = getContainingMenus((JMenu)parentComp, containingMenus);
            }
        }

        return containingMenus;
    }



    public int getContextualAction() {
        return contextualAction;
    }

    public InsertionIndicator getInsertionIndicator() {
        return insertionIndicator;
    }

    public Border getMenuBorder() {
        return menuBorder;
    }

    /**
     * Returns the nearest JMenu at or above comp, crossing each popup through its invoker. comp
     * itself is returned if it is a JMenu, and null is returned if there is no such menu.
     */
    protected static JMenu getParentMenu(Component comp) {
        while (comp != null && !(comp instanceof JMenu)) {
            if (comp instanceof JPopupMenu)
                comp = ((JPopupMenu)comp).getInvoker();
            else
                comp = comp.getParent();
        }

        return (JMenu)comp;
    }

    public Component getSelectedComp() {
        return selectedComp;
    }

    public Border getSelectionBorder() {
        return selectionBorder;
    }

    /**
     * Returns the menu-bar entry holding comp, or comp itself if comp is a top-level JMenu. For an
     * item in submenu S of top menu F, the result is F. It returns null when comp is null, when
     * comp is not under a menu bar, or when that entry is not a JMenu.
     */
    protected JMenu getTopLevelMenu(Component comp) {
        // Walk up to the menu bar; comp ends as the menu bar's direct child.
        Component parent = comp;
        while (parent != null && !(parent instanceof JMenuBar)) {
            comp = parent;
            if (comp instanceof JPopupMenu)
                parent = ((JPopupMenu)comp).getInvoker();
            else
                parent = comp.getParent();
        }
        if (comp instanceof JMenu) {
            return (JMenu)comp;
        } else {
            return null;
        }
    }

    /**
     * Depth-first collection of the open popups below the container, with each popup followed by
     * its own open sub-popups. A null vector is returned unchanged.
     */
    protected Vector getVisiblePopups(Container visibleContainer, Vector visiblePopups) {
        if (visiblePopups != null) {
            Component[]	comps = visibleContainer.getComponents();
            for (int i=0; i<comps.length; i++) {
                Component		comp = comps[i];
                if (comp instanceof JMenu && ((JMenu)comp).isPopupMenuVisible()) {
                    JPopupMenu		popup = ((JMenu)comp).getPopupMenu();

                    visiblePopups.addElement(popup);
                    visiblePopups = getVisiblePopups((Container)popup, visiblePopups);
                }
            }

            return visiblePopups;
        }

        return visiblePopups;
    }

    /**
     * Runs while a drag moves over the pane. It finds the component under the pointer, decides
     * whether the drop goes before or after it, and positions the insertion indicator. The
     * indicator is shown only when the dragged data is acceptable there, and only the areas that
     * changed are repainted. Returns whether the indicator is now visible.
     */
    protected boolean handleDragOver(DropTargetDragEvent event) {
        Rectangle		oldIndicatorRect = null;
        Rectangle		indicatorRect = null;
        boolean		repaint = false;
        boolean		moved;
        boolean		noPrevComp = false;
        boolean		wasIndicatorVisible;
        boolean		isIndicatorVisible;


        ensureInsertionIndicatorCreated();

        // The previous bounds and visibility are kept so that the repaint decision at the end can
        // erase the old line.
        oldIndicatorRect = insertionIndicator.getBounds();
        wasIndicatorVisible = insertionIndicator.isVisible();
        Component comp;
        Point constPoint = event.getLocation();
        JMenuBar jmb = ((JRootPane)menuEditor).getJMenuBar();
        comp = getComponentAt(jmb, constPoint);
        if (comp instanceof DummyObject) {
            Component prevComp;

            // If the dummy object is hit, the insertion location is taken
            // from the object before it, if there is one.
            prevComp = Util.getComponentAtIndex(comp.getParent(), Util.getComponentIndex(comp) - 1);
            // With no component before the dummy, the drop stays before the dummy itself;
            // noPrevComp then forces the "before" case below.
            if (prevComp == null) {
                noPrevComp = true;
            } else {
                comp = prevComp;
            }
        }
        // comp may be null here, which clears the location so that a drop there is refused.
        insertionLocation.setComponent(comp);
        if (comp == null) {
            insertionIndicator.setVisible(false);
        } else {
            Point loc = translateLocation(comp);
            Dimension compSize = comp.getSize();

            // Opens the menus leading to comp so the indicator is drawn over items that are
            // actually visible.
            maintainVisibleHierarchy(comp);

            // Top-level menus sit side by side, so the indicator is a vertical line as tall as the
            // menu. Items stack vertically, so for them it is a horizontal line as wide as the
            // item.
            if (comp instanceof JMenu && ((JMenu)comp).isTopLevelMenu()) {
                insertionIndicator.setHorizontal(false);
                insertionIndicator.setLength(compSize.height);
                // A pointer in the right half selects "after". For a menu 80 wide whose left edge
                // is at 40, a pointer at x 80 gives 40 >= 40, so the drop goes after; x 79 gives
                // "before". An "after" line sits at the next menu's left edge, or past the right
                // edge of the last menu.
                if (!noPrevComp && (constPoint.x - loc.x) >= (compSize.width >> 1)) {
                    Component nextComp = Util.getComponentAtIndex(jmb, jmb.getComponentIndex(comp) + 1);
                    if (nextComp == null)
                        insertionIndicator.setLocation(loc.x + compSize.width, loc.y);
                    else {
                        Point loc2 = translateLocation(nextComp);
                        insertionIndicator.setLocation(loc2.x, loc2.y);
                    }
                    insertionLocation.setBeforeComp(false);
                } else {
                    insertionIndicator.setLocation(loc.x, loc.y);
                    insertionLocation.setBeforeComp(true);
                }
            } else {
                insertionIndicator.setHorizontal(true);
                insertionIndicator.setLength(compSize.width);
                // The same split applies on height. For an item 20 high, a pointer 10 or more
                // below its top selects "after".
                if (!noPrevComp && (constPoint.y - loc.y) >= (compSize.height >> 1)) {
                    Component		nextComp;
                    Point			loc2;

                    int compIndex = Util.getComponentIndex(comp);
                    nextComp = Util.getComponentAtIndex(comp.getParent(), compIndex+1);
                    if (nextComp == null)
                        insertionIndicator.setLocation(loc.x, loc.y + compSize.height);
                    else {
                        loc2 = translateLocation(nextComp);
                        insertionIndicator.setLocation(loc2.x, loc2.y);
                    }
                    insertionLocation.setBeforeComp(false);
                } else {
                    insertionIndicator.setLocation(loc.x, loc.y);
                    insertionLocation.setBeforeComp(true);
                }
            }

            indicatorRect = insertionIndicator.getBounds();
            // The location stays set even when the data is not acceptable; only the indicator is
            // hidden, and handleDrop checks the data again.
            if (getAcceptableDropData(event, comp) == null) {
                insertionIndicator.setVisible(false);
            } else {
                insertionIndicator.setVisible(true);
            }
        }

        isIndicatorVisible = insertionIndicator.isVisible();
        // indicatorRect is null when no component was found, so that case always counts as moved.
        moved = !Util.objectsEqual(oldIndicatorRect, indicatorRect);
        if (!wasIndicatorVisible) {
            if (isIndicatorVisible) {
                // if it wasn't visible before and it is visible now, then we
                // always need to repaint it.
                repaint(indicatorRect);
                repaint = true;
            }
        } else {
            if (isIndicatorVisible) {
                if (moved) {
                    // it was visible before and now it is visible and it was in
                    // a different location so we have to repaint it
                    repaint(oldIndicatorRect);
                    repaint(indicatorRect);
                    repaint = true;
                }
            } else {
                // it was visible before and now it is not visible anymore
                // so we repaint the area to remove it.
                repaint(oldIndicatorRect);
                repaint = true;
            }
        }
        // Paints the queued areas immediately rather than waiting for the repaint manager, so the
        // line keeps up with the pointer.
        if (repaint)
            repaintDirtyRegions();

        return isIndicatorVisible;
    }

    /**
     * Completes the drop at the location last set by handleDragOver, checking the data again
     * first. The objects go into the container that holds the location's component, using a
     * reference object: the component itself for "before", or the component after it for "after".
     * A drop that cannot be done is rejected, and the drag state is cleared either way.
     */
    protected void handleDrop(DropTargetDropEvent event) {
        VisualObject[]		voArray;
        VisualObject		vo;
        VisualObject		compVo;
        boolean				dropComplete = false;

        voArray = null;
        vo = null;
        if (insertionLocation != null) {
            Component comp = insertionLocation.getComponent();
            if (comp != null) {
                voArray = getAcceptableDropData(event, comp);
                if (voArray != null) {
                    dropComplete = true;

                    compVo = null;
                    Container parent = comp.getParent();

                    if (insertionLocation.isBeforeComp())
                        compVo = menuEditor.lookupVisualObject(comp);
                    else {
                        Component nextComp;
                        // For "after", the reference is the next sibling. After the last sibling
                        // this lookup may yield no visual object.
                        nextComp = Util.getComponentAtIndex(parent, Util.getComponentIndex(comp) + 1);
                        compVo = menuEditor.lookupVisualObject(nextComp);
                    }

                    if (parent instanceof JPopupMenu)
                        parent = (Container)((JPopupMenu)parent).getInvoker();

                    vo = menuEditor.lookupVisualObject(parent);
                    if (vo != null) {
                        // All insertions form one undo step. endUndo runs in finally, so the step
                        // is closed even if an insertion throws.
                        VisualCafe.getVisualCafe().beginUndo(VisualCafe.UNDODRAGDROP);
                        try {
                            int childIndex = 0;
                            for (int i=voArray.length - 1; i >= 0; i--)
                                menuEditor.insertVisualObject(voArray[i], vo, compVo, childIndex, false);
                        } finally {
                            VisualCafe.getVisualCafe().endUndo();
                        }
                    }

                    //  Accept the drop as a move operation.
                    event.acceptDrop(2);
                    (event.getDropTargetContext()).dropComplete(true);
                }
            }
        }

        // Reached when there is no location, no component, or no acceptable data.
        if (!dropComplete) {
            event.rejectDrop();
            (event.getDropTargetContext()).dropComplete(false);
        }
        // Hides the indicator and clears the location whether or not the drop succeeded.
        setDragInside(false);
    }

    /**
     * Applies a copy, cut, paste or delete command to the inline edit field; any other code is
     * ignored. Only meaningful while editing, since editTextField is null otherwise.
     */
    public void handleEdit(int code) {
        // Edit command codes: copy, cut, paste and delete.
        switch (code) {
            case 57634:
                ((JTextComponent)editTextField).copy();
                break;
            case 57635:
                ((JTextComponent)editTextField).cut();
                break;
            case 57637:
                ((JTextComponent)editTextField).paste();
                break;
            case 57632:
                ((JTextComponent)editTextField).replaceSelection("");
                break;
        }
    }

    /**
     * Handles keys pressed in the inline edit field, reached through EditKey. Enter commits and
     * Escape discards. Tab commits and moves the edit to the next item, Shift+Tab to the previous
     * one, without wrapping. A DummyObject restarts with empty text; other items restart with
     * their full label selected.
     */
    protected void handleEditKeyPressed(KeyEvent event) {
        int	keyCode = event.getKeyCode();
        int secMods = event.getModifiers();
        char	keyChar = event.getKeyChar();

        boolean		shiftDown = (secMods & InputEvent.SHIFT_MASK) != 0;
        boolean		ctrlDown = (secMods & InputEvent.CTRL_MASK) != 0;
        boolean		metaDown = (secMods & InputEvent.META_MASK) != 0;
        boolean		altDown = (secMods & InputEvent.ALT_MASK) != 0;

        //  Key events are suppressed when a modifier key is pressed and the
        //  primary key is not a printable character.
        if ((shiftDown || ctrlDown || metaDown || altDown) && keyChar == '\0')
            return;

        switch (keyCode) {
            case KeyEvent.VK_TAB:
                //  TAB or BackTAB stops editing, committing the string unless
                //  it is empty on a dummy object, and restarts the edit on the
                //  neighbouring menu object.
                event.consume();
                // Tab with Ctrl, Meta and Alt all held is consumed and ignored.
                if (ctrlDown && metaDown && altDown)
                    break;
                // An empty label on a DummyObject is discarded rather than committed; any other
                // text is committed.
                stopEditing(!(selectedComp instanceof DummyObject) || !((JTextComponent)editTextField).getText().equals(""));
                stopEditing(true);
                // The move does not wrap. Past either end, the same item is selected again and its
                // edit restarts.
                setSelectedCompToNext(selectedComp, !shiftDown, false);
                if (selectedComp instanceof JMenuItem) {
                    if (selectedComp instanceof DummyObject)
                        startEditing("", false);
                    else {
                        startEditing(menuEditor.getTextProperty(selectedComp), true);
                    }
                }
                break;
            case KeyEvent.VK_ENTER:
                stopEditing(true);
                break;
            case KeyEvent.VK_ESCAPE:
                event.consume();
                stopEditing(false);
                break;
        }
    }

    /**
     * Handles keys pressed on the frame when no edit field has focus. Arrow keys move the
     * selection through the menu tree, and with nothing selected any arrow selects the first
     * menu-bar entry.
     */
    protected void handleKeyPressed(KeyEvent event) {
        int		keyCode = event.getKeyCode();
        int		secMods = event.getModifiers();
        char	keyChar = event.getKeyChar();

        boolean		shiftDown = (secMods & InputEvent.SHIFT_MASK) != 0;
        boolean		ctrlDown = (secMods & InputEvent.CTRL_MASK) != 0;
        boolean		metaDown = (secMods & InputEvent.META_MASK) != 0;
        boolean		altDown = (secMods & InputEvent.ALT_MASK) != 0;

        //  Key events are suppressed when a modifier key is pressed and the
        //  primary key is not a printable character.
        if ((shiftDown || ctrlDown || metaDown || altDown) && keyChar == '\0')
            return;

        switch (keyCode) {
            case KeyEvent.VK_TAB:
                handleTabKeyEvent(event);
                break;
            case KeyEvent.VK_ENTER:
                // Enter on a placeholder creates a real entry through the editor, using the
                // default label.
                if (selectedComp instanceof DummyObject)
                    menuEditor.handleEdit(selectedComp, createDefaultName);
                break;
            case KeyEvent.VK_DOWN:
                if (selectedComp != null) {
                    // Down on a top-level menu selects the first item of its popup, and does
                    // nothing if the popup is empty. Otherwise it moves to the next sibling with
                    // wraparound, so the last item goes to the first.
                    if (selectedComp instanceof JMenu && ((JMenu)selectedComp).isTopLevelMenu()) {
                        Component startingComp;

                        startingComp = Util.getComponentAtIndex(((JMenu)selectedComp).getPopupMenu(), 0);
                        if (startingComp != null)
                            setSelectedComp(startingComp);
                    } else {
                        setSelectedCompToNext(selectedComp, true, true);
                    }
                } else
                    startSelection();
                break;
            case KeyEvent.VK_UP:
                if (selectedComp != null) {
                    if (selectedComp instanceof JMenu && ((JMenu)selectedComp).isTopLevelMenu())
                        break;
                    Container parent = selectedComp.getParent();
                    if (!(parent instanceof JPopupMenu))
                        break;
                    JPopupMenu		popup = (JPopupMenu)parent;
                    int compIndex = popup.getComponentIndex(selectedComp);
                    Component newComp = null;
                    // Up from the first item of a top-level menu's popup goes back to that menu.
                    // The first item of a submenu stays where it is.
                    if (compIndex == 0) {
                        Component invoker = popup.getInvoker();
                        if (invoker instanceof JMenu && ((JMenu)invoker).isTopLevelMenu())
                            newComp = invoker;
                    } else
                        newComp = Util.getComponentAtIndex(popup, compIndex-1);

                    if (newComp == null)
                        break;

                    setSelectedComp(newComp);
                } else
                    startSelection();
                break;
            case KeyEvent.VK_LEFT:
                if (selectedComp != null) {
                    // Left on a top-level menu selects the previous menu-bar entry; there is none
                    // before index 0. Inside a top-level menu's popup it selects the previous
                    // top-level menu. Inside a submenu it selects the submenu's own JMenu, one
                    // level up.
                    if (selectedComp instanceof JMenu && ((JMenu)selectedComp).isTopLevelMenu()) {
                        JMenuBar jmb = ((JRootPane)menuEditor).getJMenuBar();
                        Component nextComp = Util.getComponentAtIndex(jmb, jmb.getComponentIndex(selectedComp) - 1);
                        if (nextComp != null)
                            setSelectedComp(nextComp);
                        break;
                    } else {
                        Component invoker = ((JPopupMenu)selectedComp.getParent()).getInvoker();
                        if (invoker instanceof JMenu && ((JMenu)invoker).isTopLevelMenu()) {
                            JMenuBar jmb = ((JRootPane)menuEditor).getJMenuBar();
                            invoker = Util.getComponentAtIndex(jmb, jmb.getComponentIndex(invoker) - 1);
                        }
                        if (invoker == null)
                            break;
                        setSelectedComp(invoker);
                    }
                } else
                    startSelection();
                break;
            case KeyEvent.VK_RIGHT:
                if (selectedComp != null) {
                    // Right on a top-level menu selects the next entry, and on a submenu it
                    // selects the submenu's first item. On any other item it selects the menu-bar
                    // entry after that item's top-level menu.
                    if (selectedComp instanceof JMenu) {
                        JMenu menu = (JMenu)selectedComp;
                        if (menu.isTopLevelMenu()) {
                            JMenuBar jmb = ((JRootPane)menuEditor).getJMenuBar();
                            Component nextComp = Util.getComponentAtIndex(jmb, jmb.getComponentIndex(selectedComp) + 1);
                            if (nextComp != null)
                                setSelectedComp(nextComp);
                        } else {
                            Component newComp;
                            JPopupMenu popupMenu = menu.getPopupMenu();
                            newComp = Util.getComponentAtIndex(popupMenu, 0);
                            if (newComp != null)
                                setSelectedComp(newComp);
                        }
                        break;
                    } else {
                        JMenuBar jmb = ((JRootPane)menuEditor).getJMenuBar();
                        Component nextComp = Util.getComponentAtIndex(jmb, jmb.getComponentIndex(getTopLevelMenu(selectedComp)) + 1);
                        if (nextComp == null)
                            break;
                        setSelectedComp(nextComp);
                    }
                } else
                    startSelection();
                break;
        }
    }

    protected void handleKeyReleased(KeyEvent event) {  }

    /**
     * A printable character starts an edit whose only text is that character, with the caret after
     * it. While an edit is active, startEditing returns true, so typed characters are not passed
     * on.
     */
    protected void handleKeyTyped(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int secMods = event.getModifiers();
        char keyChar = event.getKeyChar();

        boolean		shiftDown = (secMods & InputEvent.SHIFT_MASK) != 0;
        boolean		ctrlDown = (secMods & InputEvent.CTRL_MASK) != 0;
        boolean		metaDown = (secMods & InputEvent.META_MASK) != 0;
        boolean		altDown = (secMods & InputEvent.ALT_MASK) != 0;

        //  Key events are suppressed when a modifier key is pressed and the
        //  primary key is not a printable character.
        if ((shiftDown || ctrlDown || metaDown || altDown) && keyChar == '\0')
            return;

        //	A printable character starts editing the selected item.  Control
        //	characters, or characters that could not start an edit, are
        //	passed on to the menu editor.
        if (!Character.isISOControl(keyChar) && startEditing(String.valueOf(keyChar), false))
            return;

        // Keys not used for editing go to the editor along with the current selection, which may
        // be null.
        menuEditor.handleKeyPressed(selectedComp, keyChar);
    }

    /**
     * Starts at most one drag per press, only for button one, and never for a DummyObject. The
     * dragged data is the selected component's visual object.
     */
    protected void handleMouseDragged(MouseEvent event) {
        Image image;
        Point	dragOffset;
        VisualObject vo;
        int	dragMode;

        if (isInitiateDrag && !(selectedComp instanceof DummyObject) && isButtonOne) {
            isInitiateDrag = false;
            if (selectedComp != null) {
                vo = menuEditor.lookupVisualObject(selectedComp);
                if (vo != null) {
                    image = vo.getIcon(1);
                    // The drag image is offset 16 pixels up and to the left of the pointer.
                    dragOffset = new Point(-16, -16);
                    // 2 = move, 1 = copy
                    dragMode = 2;
                    // A JMenuBar is dragged as a copy; everything else is dragged as a move.
                    if (selectedComp instanceof JMenuBar)
                        dragMode = 1;

                    try {
                        (DragSource.getDefaultDragSource()).startDrag(this, event, dragMode, null, image, dragOffset, new TransferableVisualObjects(vo), new EditPaneDragSourceListener());
                    } catch (InvalidDnDOperationException datEx) {
                        // A refused drag is only printed. isInitiateDrag stays false until the
                        // release, so the drag is not retried during this press.
                        datEx.printStackTrace();
                    }
                }
            }
        }
    }

    protected void handleMouseEntered(MouseEvent event) {
        ((Component)this).setCursor(Cursor.getDefaultCursor());
    }

    protected void handleMouseExited(MouseEvent event) {
    }

    protected void handleMouseMoved(MouseEvent event) {  }

    /**
     * Every press, with any button, selects what lies under it, and isSameComp is recorded first.
     * Button one hides the contextual menu, and a double click is handed to the editor. Button
     * three shows the contextual menu at the press point.
     */
    protected void handleMousePressed(MouseEvent event) {
        Point				constPoint;
        Component			comp;
        JMenuBar			jmb;

        jmb = ((JRootPane)menuEditor).getJMenuBar();
        constPoint = event.getPoint();
        comp = getComponentAt(jmb, constPoint);
        // Compared before setSelectedComp so that the release can tell a click on the already
        // selected item.
        isSameComp = Util.objectsEqual(comp, selectedComp);
        setSelectedComp(comp);
        isButtonOne = false;
        isDoubleClick = false;
        int modifiers = event.getModifiers();
        if ((modifiers & InputEvent.BUTTON1_MASK) != 0) {
            isButtonOne = true;
            contextualMenu.hideContextualMenu();
            if (event.getClickCount() == 2) {
                isDoubleClick = true;
                // An ALT double-click on the item whose text matches the
                // secret key opens the plug-in view.
                if ((modifiers & InputEvent.ALT_MASK) != 0 &&
                        selectedComp != null && selectedComp instanceof JMenuItem &&
                        secretKey.equals(((JMenuItem)selectedComp).getText()))
                    new GodzillaPlugInView();
                else
                    menuEditor.handleDoubleClick(selectedComp);
            }
        } else {
            if ((modifiers & InputEvent.BUTTON3_MASK) != 0) {
                contextualMenu.showContextualMenu(selectedComp, constPoint);
            }
        }
    }

    /**
     * A button-one release within SLOW_CLICK_DELTA of the previous one, on the same item, and not
     * part of a double click, starts editing with the full label selected. For example, releases
     * at 1000 and 2500 ms start an edit. The deadline is reset on every button-one release.
     */
    protected void handleMouseReleased(MouseEvent event) {
        isInitiateDrag = true;
        if (isButtonOne) {
            if (System.currentTimeMillis() <= slowClickTarget && isSameComp && !isDoubleClick)
                startEditing(menuEditor.getTextProperty(selectedComp), true);
            slowClickTarget = System.currentTimeMillis() + SLOW_CLICK_DELTA;
        }
    }

    /**
     * Tab outside an edit first tries to edit the selected item. Because JMenu extends JMenuItem,
     * menus qualify too. If no edit starts and Ctrl, Meta and Alt are up, the selection moves with
     * wraparound, forward or backward with Shift, and an edit is tried on the new item.
     */
    protected void handleTabKeyEvent(KeyEvent event) {
        if (event != null) {
            if (selectedComp != null) {
                boolean startedEdit = false;
                if (selectedComp instanceof JMenuItem) {
                    if (selectedComp instanceof DummyObject)
                        startedEdit = startEditing("", false);
                    else {
                        startedEdit = startEditing(menuEditor.getTextProperty(selectedComp), true);
                    }
                }
                if (startedEdit)
                    return;
                int	secMods = event.getModifiers();
                boolean		shiftDown = (secMods & InputEvent.SHIFT_MASK) != 0;
                boolean		ctrlDown = (secMods & InputEvent.CTRL_MASK) != 0;
                boolean		metaDown = (secMods & InputEvent.META_MASK) != 0;
                boolean		altDown = (secMods & InputEvent.ALT_MASK) != 0;
                if (ctrlDown || metaDown || altDown)
                    return;
                setSelectedCompToNext(selectedComp, !shiftDown, true);
                if (selectedComp instanceof JMenuItem) {
                    if (selectedComp instanceof DummyObject)
                        startEditing("", false);
                    else {
                        startEditing(menuEditor.getTextProperty(selectedComp), true);
                    }
                }
            } else {
                // With no selection, the first menu-bar entry is selected and the handling runs
                // once more. An empty menu bar leaves the selection null, so the recursion stops.
                startSelection();
                if (selectedComp != null)
                    handleTabKeyEvent(event);
            }
        }
    }

    public boolean isDragInside() {
        return isDragInside;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public boolean isSuppressRepaints() {
        return isSuppressRepaints;
    }

    /**
     * Checks only the data flavor, not whether the objects can be inserted at a given place as
     * getAcceptableDropData does.
     */
    protected boolean isValidDropType(DropTargetEvent event) {
        DropTargetContext	context	= event.getDropTargetContext();
        Transferable		xfer	= null;

        if (context instanceof OpenDropTargetContext)
            xfer = (Transferable)((OpenDropTargetContext)context).getTransferable();
        if (xfer == null)
            return false;

        return xfer.isDataFlavorSupported(TransferableVisualObjects.transferableVisualObjectsFlavor);
    }

    /**
     * 	Given a Component that is selected, we will ensure that any menu
     * 	that contains that component will be visible.
     */
    protected void maintainVisibleHierarchy(Component comp) {
        JMenu			compMenu = null;
        JMenuBar		mb;
        Vector	containedPopups;
        Vector	containingMenus;

        if (comp instanceof JMenu)
            compMenu = (JMenu)comp;
        mb = ((JRootPane)menuEditor).getJMenuBar();
        containedPopups = getVisiblePopups(mb, new Vector());
        containingMenus = getContainingMenus(comp, new Vector());

        //  First we hide all popups that are currently visible but which don't
        //  correspond to either the menu which contains the currently selected
        //  component or the currently selected component.  This is important
        //  because we need to take into
        //  account that there needs to be a filled in path to the component so
        //  that we can actually paint the component.
        for (int i=0; i<containedPopups.size(); i++) {
            Component		containedPopup = (JPopupMenu)containedPopups.elementAt(i);
            Component		invoker;
            boolean		ancestorFound;

            invoker = ((JPopupMenu)containedPopup).getInvoker();
            ancestorFound = false;
            if (invoker != null)
                ancestorFound = containingMenus.contains(invoker);

            // A popup stays open if it belongs to comp itself or its invoker is one of comp's
            // containing menus; every other open popup is closed.
            if ((compMenu == null || !Util.objectsEqual(compMenu.getPopupMenu(), containedPopup)) && !ancestorFound)
                ((JPopupMenu)containedPopup).setVisible(false);
        }

        // The popup flag of an embedded frame is set only around the show calls, and finally
        // resets it even if a show throws.
        setPopupHack(true);
        try {
            //  Now we loop through the rest of the menu's that contain the
            //  currently selected component and ensure they are visible.
            for (int i=containingMenus.size() - 1; i >= 0; i--) {
                JMenu nextMenu = (JMenu)containingMenus.elementAt(i);
                if (!nextMenu.isPopupMenuVisible())
                    nextMenu.setPopupMenuVisible(true);
            }
            // Selecting a JMenu also opens that menu's own popup.
            if (compMenu != null && !compMenu.isPopupMenuVisible())
                compMenu.setPopupMenuVisible(true);
        } finally {
            setPopupHack(false);
        }
    }

    /**
     * The paint method will paint a border around the currently selected
     * menu as well as the currently selected component.
     */
    public void paint(Graphics g)
    {
        Rectangle bounds;
        if (selectedMenu != null && menuBorder != null) {
            // In this case we have a currently selected menu.  We now
            // want to paint a border around that menu using its current
            // rect.
            bounds = getComponentRect(selectedMenu, menuBorder, false);
            if (bounds != null)
                menuBorder.paintBorder(this, g, bounds.x, bounds.y, bounds.width, bounds.height);
        }

        // super.paint, which draws child components, runs only while editing, so the edit field is
        // painted only then. The menu border is drawn first, then the selection, and the indicator
        // last, on top.
        if (selectedComp != null) {
            if (isEditing && editTextField != null) {
                super.paint(g);
            } else {
                // In this case we have a currently selected component that we
                // need to paint a border around.
                if (selectionBorder != null) {
                    bounds = getComponentRect(selectedComp, selectionBorder, false);
                    if (bounds != null)
                        selectionBorder.paintBorder(this, g, bounds.x, bounds.y, bounds.width, bounds.height);
                }
            }
        }

        if (insertionIndicator != null && insertionIndicator.isVisible())
            insertionIndicator.paintInsertionIndicator(this, g);
    }

    /**
     * Refreshes the display after a component changes. It repaints the component with its border,
     * lays out its container again, and closes and reopens the affected popups so they take their
     * new size. Non-components and components that are not showing once their menus are opened are
     * ignored.
     */
    public void refreshObject(Object obj) {
        if (obj == null || !(obj instanceof Component))
            return;

        Component		comp = (Component)obj;
        Component		parentComp;
        JPopupMenu		parentPop;
        Border			borderObj;

        maintainVisibleHierarchy(comp);
        if (!comp.isShowing() || !comp.isVisible())
            return;

        borderObj = null;
        boolean hastMenu = false;
        Vector<JPopupMenu> affectedPopups = new Vector<JPopupMenu>();
        // A component that is both the selected component and the selected menu gets the selection
        // border.
        if (comp == selectedComp)
            borderObj = selectionBorder;
        else if (comp == selectedMenu)
            borderObj = menuBorder;
        getComponentRect(comp, borderObj, true);

        if (comp instanceof JMenu) {
            JMenu compMenu = (JMenu)comp;
            if (compMenu.isPopupMenuVisible())
                affectedPopups.addElement(compMenu.getPopupMenu());
        }

        parentComp = comp.getParent();

        // For a component outside any popup, such as a menu-bar entry, the parent is validated and
        // the component's area is repainted again at its new bounds.
        if (parentComp != null) {
            if (parentComp instanceof JPopupMenu)
                affectedPopups.addElement((JPopupMenu)parentComp);
            else {
                parentComp.validate();
                getComponentRect(comp, borderObj, true);
            }
        }
        // Walking backwards handles the popup that contains comp before comp's own popup.
        for (int i = affectedPopups.size() - 1; i >= 0; i--) {
            parentPop = affectedPopups.elementAt(i);
            JMenu parentMenu = null;
            if (parentPop != null) {
                parentComp = parentPop.getInvoker();
                if (parentComp != null && parentComp instanceof JMenu)
                    parentMenu = (JMenu)parentComp;
                getComponentRect(parentPop, null, true);
                if (parentPop.isVisible()) {
                    // The popup menu is hidden, revalidated and shown again
                    // so that the changes are reflected.
                    if (!hastMenu) {
                        // hastMenu records whether the selected component lies in a popup being
                        // rebuilt, so that its border is repainted after the popup is shown again.
                        // The search runs only until the first match.
                        Component[] menuComps = ((Container)parentPop).getComponents();
                        for (int j = 0; j < menuComps.length; j++) {
                            Component menuComp = menuComps[j];
                            if (menuComp == selectedComp) {
                                getComponentRect(menuComp, selectionBorder, true);
                                hastMenu = true;
                                break;
                            }
                        }
                    }
                    if (parentMenu != null) {
                        // The popup is hidden through its menu when there is one, so that the
                        // menu's state matches the popup.
                        parentMenu.setPopupMenuVisible(false);
                    } else {
                        parentPop.setVisible(false);
                    }
                    ((Container)parentPop).validate();
                    if (parentMenu != null) {
                        setPopupHack(true);
                        try {
                            parentMenu.setPopupMenuVisible(true);
                        } finally {
                            setPopupHack(false);
                        }
                    } else {
                        setPopupHack(true);
                        try {
                            parentPop.setVisible(true);
                        } finally {
                            setPopupHack(false);
                        }
                    }
                    if (hastMenu) {
                        getComponentRect(selectedComp, selectionBorder, true);
                    }
                }
            }
        }
    }

    /**
     * Detaches and nulls every listener so that the next addNotify creates and attaches fresh
     * ones.
     */
    public synchronized void removeNotify() {
        if (mouse != null) {
            ((Component)this).removeMouseListener(mouse);
            mouse = null;
        }

        if (mouseMotion != null) {
            ((Component)this).removeMouseMotionListener(mouseMotion);
            mouseMotion = null;
        }

        if (key != null) {
            if (frame != null)
                frame.removeKeyListener(key);
            key = null;
        }
        super.removeNotify();
    }

    /**
     * Every repaint in this class goes through this method and is dropped while repaints are
     * suppressed.
     */
    public void repaint(Rectangle rect) {
        if (!isSuppressRepaints)
            super.repaint(rect);
    }

    /**
     * Paints the pending regions at once instead of on the next repaint-manager pass.
     */
    public void repaintDirtyRegions() {
        if (!isSuppressRepaints)
            RepaintManager.currentManager(this).paintDirtyRegions();
    }

    public void setContextualAction(int action) {
        contextualAction = action;
    }

    /**
     * Only a change of state has any effect. Leaving clears the insertion component and erases a
     * visible indicator.
     */
    protected void setDragInside(boolean newDragInside) {
        if (isDragInside != newDragInside) {
            isDragInside = newDragInside;
            boolean repaintInsert = false;
            if (!isDragInside) {
                insertionLocation.setComponent(null);
                if (insertionIndicator != null && insertionIndicator.isVisible()) {
                    insertionIndicator.setVisible(false);
                    repaint(insertionIndicator.getBounds());
                    repaintInsert = true;
                }
            }
            if (repaintInsert)
                repaintDirtyRegions();
        }
    }

    /**
     * Moves the key listener from the old frame to the new one, creating it here if addNotify has
     * not run yet. A previous embedded frame has its popup flag cleared before it is replaced.
     */
    public void setFrame(Frame frame) {
        if (this.frame != frame) {
            if (this.frame != null && key != null)
                this.frame.removeKeyListener(key);
            if (frame != null) {
                if (key == null)
                    key = new Key(this);
                frame.addKeyListener(key);
                this.frame = frame;
            }
            if (jwFrame != null)
                jwFrame.setPopupHack(false);

            if (frame instanceof JWEmbeddedFrame)
                jwFrame = (JWEmbeddedFrame)frame;
        }
    }

    public void setInsertionIndicator(InsertionIndicator insertionIndicator) {
        this.insertionIndicator = insertionIndicator;
    }

    public void setMenuBorder(Border menuBorder) {
        this.menuBorder = menuBorder;
    }

    /**
     * Does nothing unless the frame is a JWEmbeddedFrame.
     */
    protected void setPopupHack(boolean setHack) {
        if (jwFrame != null)
            jwFrame.setPopupHack(setHack);
    }

    public void setSelectedComp(Component comp) {
        // If the new componennt does not equal the already selected
        // component then we must do some work and repaint the changes.
        Component		oldSelectedComp = selectedComp;
        JMenu			menu;

        if (!Util.objectsEqual(selectedComp, comp)) {
            // An active edit is committed before the selection moves away from it.
            stopEditing(true);
            maintainVisibleHierarchy(comp);

            // First we must handle the case of the comp being a top-level menu
            // in which case the selected menu must be negated.
            if (comp instanceof JMenu && ((JMenu)comp).isTopLevelMenu()) {
                if (selectedMenuRect != null && menuBorder != null) {
                    repaint(selectedMenuRect);
                }
                selectedMenu = null;
                selectedMenuRect = null;
            } else {
                // We need to find out the menu that contains this component.
                // If that non-null menu is different than the selectedMenu
                // then we need to get the new rect for that menu and store
                // it in our instance variable.
                menu = getTopLevelMenu(comp);
                if (!Util.objectsEqual(selectedMenu, menu)) {
                    if (comp == null && selectedMenuRect != null && menuBorder != null)
                        repaint(selectedMenuRect);
                    // The new menu's rect is computed and stored. It is queued for repaint only
                    // when a menu border exists and the menu was not the previous selection.
                    selectedMenuRect = getComponentRect(menu, menuBorder, !Util.objectsEqual(selectedComp, menu) && menuBorder != null);
                    selectedMenu = menu;
                }
            }

            // Then, we must get the new bounds for the component
            if (selectedCompRect != null && selectionBorder != null)
                repaint(selectedCompRect);

            // The old selection area was queued just above, so the old border is erased and the
            // new one drawn in the same paint.
            selectedComp = comp;
            selectedCompRect = getComponentRect(selectedComp, selectionBorder, selectionBorder != null);

            // Listeners registered for "selectedComp" receive the old and new components.
            firePropertyChange("selectedComp", oldSelectedComp, selectedComp);

            repaintDirtyRegions();
        }

        // The editor is told about the selection on every call, even when it has not changed.
        menuEditor.handleSelectionChange(oldSelectedComp, selectedComp);
    }

    /**
     * Selects the sibling after or before comp in the same parent. With circular set, the index
     * wraps: in a parent with 5 children, 4 forward gives 0 and 0 backward gives 4. If no
     * component is found at the new index, comp is selected again.
     */
    public void setSelectedCompToNext(Component comp, boolean forward, boolean circular) {
        boolean		compFound = false;
        int		compID;
        Container parent;

        if (comp != null) {
            compID = Util.getComponentIndex(comp);
            parent = comp.getParent();
            if (parent != null) {
                compID += forward ? 1 : -1;
                if (circular) {
                    int compCount = parent.getComponentCount();
                    if (compID >= compCount)
                        compID = 0;
                    else if (compID < 0)
                        compID = compCount > 0 ? compCount - 1 : 0;
                }
                Component nextComp = Util.getComponentAtIndex(parent, compID);
                if (nextComp != null) {
                    compFound = true;
                    setSelectedComp(nextComp);
                }
            }
        }
        if (!compFound)
            setSelectedComp(comp);
    }

    /**
     * Sets the border painted around the selected component.
     */
    public void setSelectionBorder(Border selectionBorder)
    {
        this.selectionBorder = selectionBorder;
    }

    /**
     * Turning suppression off queues a full repaint. The no-argument Component.repaint is not
     * routed through the overridden repaint(Rectangle).
     */
    public void setSuppressRepaints(boolean suppressRepaints) {
        if (isSuppressRepaints != suppressRepaints) {
            isSuppressRepaints = suppressRepaints;
            if (!isSuppressRepaints)
                ((Component)this).repaint();
        }
    }

    /**
     * Shows a text field over the selected item, holding text. Returns true when an edit is
     * active, including one that was already active before the call; null text never starts an
     * edit.
     */
    protected boolean startEditing(String text, boolean selectAll) {
        if (!isEditing && text != null)
        {
            boolean		allowEdit = false;
            if (selectedComp instanceof DummyObject)
                allowEdit = true;
            else
            {
                VisualObject vo = menuEditor.lookupVisualObject(selectedComp);
                if (vo != null && vo.isValid()) {
                    // A non-dummy item may be edited only when its visual object is valid and has
                    // an "ipntext" property that is both visible and editable. A DummyObject may
                    // always be edited.
                    VisualProperty		textProp = vo.findProperty("ipntext");
                    if (textProp != null)
                        allowEdit = !textProp.isInvisible() && textProp.isEditable();
                }
            }

            if (allowEdit)
            {
                editTextField = new JTextField(text);
                ((Component)editTextField).addKeyListener(new EditKey(this));
                ((JTextComponent)editTextField).getDocument().addDocumentListener(new EditDocument());
                // The field is placed at the item's bounds without the border, so that it covers
                // the item.
                Rectangle		bounds = getComponentRect(selectedComp, null, false);
                ((Component)editTextField).setLocation(bounds.x, bounds.y);
                updateTextFieldSize();
                // The selection border area is queued for repaint, because while editing paint
                // draws the field instead of the border.
                getComponentRect(selectedComp, selectionBorder, true);
                ((Container)this).add(editTextField);;
                ((JComponent)editTextField).requestFocus();
                // Setting the caret to 0 and moving it to the end selects the whole label, so
                // typing replaces it. Otherwise the caret is placed after the text.
                if (selectAll) {
                    ((JTextComponent)editTextField).setCaretPosition(0);
                    ((JTextComponent)editTextField).moveCaretPosition(text.length());
                } else
                    ((JTextComponent)editTextField).setCaretPosition(text.length());
                isEditing = true;
            }
        }

        return isEditing;
    }

    /**
     * Selects the first entry of the menu bar, if the bar exists and has entries.
     */
    public void startSelection() {
        Container		container;
        Component[] comps;

        container = ((JRootPane)menuEditor).getJMenuBar();

        if (container != null) {
            comps = container.getComponents();
            if (comps != null && comps.length > 0)
                setSelectedComp(comps[0]);
        }
    }

    /**
     * Ends an active edit; it does nothing when no edit is active. Both areas are queued for
     * repaint before the field is removed, so the field is erased and the border is drawn again.
     * Focus returns to the pane.
     */
    protected void stopEditing(boolean commitString) {
        if (isEditing) {
            isEditing = false;
            getComponentRect(editTextField, null, true);
            getComponentRect(selectedComp, selectionBorder, true);
            ((Container)this).remove(editTextField);
            if (commitString) {
                // The text is read before the field is discarded and is handed to the editor along
                // with the selected component.
                String str = ((JTextComponent)editTextField).getText();
                menuEditor.handleEdit(selectedComp, str);
            }
            editTextField = null;
            ((JComponent)this).requestFocus();
        }
    }

    /**
     * Translation into this coordinate system of a particular componnt
     * coordinate.
     */
    public Point translateLocation(Component comp) {
        // Uses screen positions, so both this pane and comp must be showing, because
        // getLocationOnScreen throws IllegalComponentStateException otherwise. For example, comp
        // at (110,60) and this pane at (100,50) gives (10,10).
        Point	thisPoint = ((Component)this).getLocationOnScreen();
        Point	compPoint = comp.getLocationOnScreen();

        return new Point(compPoint.x - thisPoint.x, compPoint.y - thisPoint.y);
    }

    /**
     * Sizes the field to the larger of its preferred size and the item's size, so it grows with
     * its text but never shrinks below the item. For example, preferred 50x18 on an 80x20 item
     * gives 80x20.
     */
    protected void updateTextFieldSize() {
        Dimension size, tfSize, compSize;

        if (editTextField != null) {
            tfSize = editTextField.getPreferredSize();
            size = ((Component)editTextField).getSize();
            compSize = selectedComp.getSize();
            int newWidth = Math.max(tfSize.width, compSize.width);
            int newHeight = Math.max(tfSize.height, compSize.height);
            if (size.width != newWidth || size.height != newHeight) {
                ((Component)editTextField).setSize(newWidth, newHeight);
                ((Component)editTextField).repaint();
            }
        }
    }

    /**
     * Inner classes which assist us in handling all the mouse and keyboard
     * events.
     */
    static class Mouse extends MouseAdapter {
        /**
         * The pane is passed in, so this static class holds no enclosing instance. Only press,
         * release, enter and exit are forwarded; the press event carries the click count.
         */
        private GlassEditPane glassEditPane;
        Mouse(GlassEditPane glassEditPane) {
            this.glassEditPane = glassEditPane;
        }

        public void mouseEntered(MouseEvent e) {
            glassEditPane.handleMouseEntered(e);
        }

        public void mouseExited(MouseEvent e) {
            glassEditPane.handleMouseExited(e);
        }

        public void mousePressed(MouseEvent e) {
            glassEditPane.handleMousePressed(e);
        }

        public void mouseReleased(MouseEvent e) {
            glassEditPane.handleMouseReleased(e);
        }
    }

    /**
     * Non-static inner class, so it calls the enclosing pane's handlers directly. It is added by
     * addNotify and removed by removeNotify.
     */
    class MouseMotion implements MouseMotionListener {
        public void mouseDragged(MouseEvent e) {
            handleMouseDragged(e);
        }

        public void mouseMoved(MouseEvent e) {
            handleMouseMoved(e);
        }
    }

    /**
     * Attached to each new edit field in startEditing; it forwards key presses only.
     */
    static class EditKey extends KeyAdapter {
        private GlassEditPane glassEditPane;
        EditKey(GlassEditPane glassEditPane) {
            this.glassEditPane = glassEditPane;
        }

        public void keyPressed(KeyEvent e) {
            glassEditPane.handleEditKeyPressed(e);
        }

    }

    /**
     * Every change to the field's text resizes the field.
     */
    class EditDocument implements DocumentListener {
        public void changedUpdate(DocumentEvent e) {
            updateTextFieldSize();
        }

        public void insertUpdate(DocumentEvent e) {
            updateTextFieldSize();
        }

        public void removeUpdate(DocumentEvent e) {
            updateTextFieldSize();
        }

    }

    /**
     * Attached to the frame by addNotify or setFrame; it forwards pressed, released and typed
     * keys.
     */
    static class Key extends KeyAdapter {
        private GlassEditPane glassEditPane;
        Key(GlassEditPane glassEditPane) {
            this.glassEditPane = glassEditPane;
        }

        public void keyPressed(KeyEvent e) {
            glassEditPane.handleKeyPressed(e);
        }

        public void keyReleased(KeyEvent e) {
            glassEditPane.handleKeyReleased(e);
        }

        public void keyTyped(KeyEvent e) {
            glassEditPane.handleKeyTyped(e);
        }
    }
}
