/*
 * Builds and edits a design-time Swing menu bar inside a plug-in window, creating live JMenuBar,
 * JMenu and JMenuItem components from the host's VisualObject tree. Two hashtables map each
 * VisualObject to its component and back, and almost every method uses them to translate between
 * the two. User actions from the glass pane (text edits, deletes, double clicks, selection
 * changes) and host menu commands (cut, copy, paste, clear, insert) become VisualObject operations
 * inside undo blocks. The VOL listener then hears about the resulting model changes and rebuilds,
 * removes or refreshes the matching components, keeping a trailing dummy menu or menu item at the
 * end of each container. setSelectedJMenuBar must run first: it resets the maps, registers the
 * listener and builds the menu bar that the lookups depend on.
 */
package symantec.itools.vcafe.swing.menueditor;

import javax.swing.FocusManager;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.border.EtchedBorder;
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

import symantec.itools.vcafe.eventbinder.EventBinderPlugInView;
import symantec.itools.vcafe.visual.DesignTimeLookAndFeelAction;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 * Root pane whose JMenuBar is the menu being designed and whose glass pane sits over it to take
 * mouse and keyboard input for editing.
 */
public class MenuEditor extends JRootPane
    implements PlugInListenerDelegate
{
  protected static final int WIDTH = 400;
  protected static final int HEIGHT = 300;

  protected static final int HELP_ID = 0x40001;

  /**
   * Shared by every editor instance; holds saved window bounds and sizes keyed by menu bar, loaded
   * in the constructor and written back in saveState.
   */
  protected static MenuEditorAttributes menuEditorAttributes;

  protected PlugInWindow plugin;
  protected GlassEditPane glassEditPane;
  protected MenuEditorMenuBar pluginMenuBar;
  /**
   * Both maps are filled together in convertVisualObjectToJavaObject and emptied entry by entry in
   * destructHelper; setSelectedJMenuBar replaces both with empty tables.
   */
  protected Hashtable visualToJavaObject;        // key = VisualObject .  value = Java Object.
  protected Hashtable javaToVisualObject;        // key = JavaObject.     value = VisualObject.
  /**
   * Filled by PropertyGetter for objects that are not menu components, and updated in place by
   * VOL.propertyChanged.
   */
  protected Hashtable miscObjectMap;             // key = VisualObject Object ID as a new Integer. value = Object instantiated
                                                 // for a property of some visual object.
  protected Vector dummyObjects;
  protected ResourceBundle resourceBundle;       // L10N.
  /**
   * The menu bar being edited; also the fallback insertion parent and the object reported as
   * selected when nothing real is selected.
   */
  protected VisualObject selectedJMenuBarVisualObject;
  /**
   * Text typed for a new menu or item, held from insertNewVO until VOL.childAdded applies it, then
   * cleared.
   */
  protected String newlyInsertedMIText;
  protected String title, titlePad;
  protected String dummyObjectString;
  protected String createDefaultName;
  /**
   * Placeholder text that marks an object created by insertNewVO, so childAdded can recognize it
   * and swap in newlyInsertedMIText.
   */
  protected String insertCreated;

  /**
   * Enabled states for the edit commands, recomputed on each selection change so
   * onVisualCafeMenuCommandUpdate only reads flags.
   */
  protected boolean cachedCutState, cachedCopyState, cachedPasteState, cachedClearState;

  protected Frame frame;

  protected Dimension preferredSize;
  protected Point preferredLocation;

  /**
   * Focus manager saved when the window activates and restored when it deactivates.
   */
  protected FocusManager savedManager;

  /**
   * Passed to instantiate and updateInstanceProperty so property values that refer to other
   * objects resolve through this editor's maps.
   */
  protected PropertyGetter propertyGetter;

  /**
   * Registered on the repository root in setSelectedJMenuBar and removed there again or in
   * removeNotify.
   */
  protected VOL visualObjectListener;
  /**
   * Created and registered on first addNotify; null again after removeNotify.
   */
  protected PropertyChange propertyChange;

  /**
   * Constructor
   *
   */
  public MenuEditor(PlugInWindow plugin)
  {
    // Look-and-feel setup has to be in place before any Swing component below is created.
    PVisualCafe.getPVisualCafe().maybeInitializeLnFStuff();

    this.plugin = plugin;
    this.preferredSize = null;
    this.preferredLocation = null;
    this.selectedJMenuBarVisualObject = null;
    this.visualObjectListener = null;
    this.propertyChange = null;
    this.frame = null;
    this.newlyInsertedMIText = null;
    this.savedManager = null;
    this.dummyObjects = new Vector();
    this.visualToJavaObject = new Hashtable();
    this.javaToVisualObject = new Hashtable();
    this.miscObjectMap = new Hashtable();
    this.propertyGetter = new PropertyGetter();

    // A failure to load the bundle is only printed; the string lookups below read from it.
    try {
      resourceBundle = ResourceBundle.getBundle( "symantec.itools.vcafe.swing.menueditor.MenuEditorBundle" );
    } catch (Exception e) {
      System.err.println( e );
    }

    // try/finally with no catch: a null result is replaced by a fresh MenuEditorAttributes, and an
    // exception still propagates once the finally has assigned that fallback.
    try {
      menuEditorAttributes = MenuEditorAttributes.getMenuEditorAttributes();
    } finally {
      if ( menuEditorAttributes == null ) {
        menuEditorAttributes = new MenuEditorAttributes();
      }
    }

    // createDefaultName and insertCreated are sentinel texts compared in VOL.childAdded;
    // dummyObjectString labels the placeholder entries.
    title = resourceBundle.getString( "Window Name" );
    titlePad = resourceBundle.getString( "Window Name Pad" );
    dummyObjectString = resourceBundle.getString( "Dummy Object Text" );
    createDefaultName = resourceBundle.getString( "Create Default Name" );
    insertCreated = resourceBundle.getString( "Insert Created" );

    pluginMenuBar = new MenuEditorMenuBar( resourceBundle );
    pluginMenuBar.createMenuBar();

    // The glass pane gets this editor plus a selection border and an etched border, and covers the
    // menu bar so it receives the input.
    glassEditPane = new GlassEditPane( this, resourceBundle, new WindowsSelectionBorder(), new EtchedBorder() );
    setGlassPane( glassEditPane );
    glassEditPane.setVisible( true );
  }

  /**
   * Returns true only for a listener whose runtime class is Swing's popup MouseGrabber, matched by
   * class name; every other listener gets false. The same test is used for the component, mouse,
   * motion and window listener delegates.
   */
  public boolean
  addComponentListenerDelegate( ComponentListener l )
  {
    return l.getClass().getName().equals( "javax.swing.JPopupMenu$MouseGrabber" ) ?
           true : false;
  }

  public boolean
  addMouseListenerDelegate( MouseListener l )
  {
    return l.getClass().getName().equals( "javax.swing.JPopupMenu$MouseGrabber" ) ?
           true : false;
  }

  public boolean
  addMouseMotionListenerDelegate( MouseMotionListener l )
  {
    return l.getClass().getName().equals( "javax.swing.JPopupMenu$MouseGrabber" ) ?
           true : false;
  }


  public void
  addNotify()
  {
    // Guarded so repeated addNotify calls register only one listener; removeNotify unregisters it
    // and nulls the field, so a later addNotify registers again.
    if ( propertyChange == null ) {
      propertyChange = new PropertyChange();
      VisualCafe.getVisualCafe().addPropertyChangeListener( propertyChange );
    }

    super.addNotify();
  }

  public boolean
  addWindowListenerDelegate( WindowListener l )
  {
    return l.getClass().getName().equals( "javax.swing.JPopupMenu$MouseGrabber" ) ?
           true : false;
  }


/**
 *
 *  Called from onPlugInMenuCommandUpdate.
 */
  public boolean
  canInsertVisualObject( com.lanretro.itools.vcafe.openapi.VisualObject obj )
  {
    // obj comes from pluginMenuBar.lookupObjectByID and is null for ids with no mapped object.
    if ( obj == null )               return ( false );

    // With no selection or the top-level dummy selected, the target is the menu bar itself, which
    // accepts only JMenu objects.
    Component selectedComponent = glassEditPane.getSelectedComp();
    if ( selectedComponent == null ||
         selectedComponent instanceof DummyMenu ) {  // You never select the MenuBar, only it's components.

      // If the selected component is a JMenuBar or DummyMenu,
      // then the only thing you can add is a JMenu.
      return ( obj != null &&
               obj.isInstanceOf( "javax.swing.JMenu" )
             );
    }

    VisualObject parentContainer;

    // component selected is a DummyMenuItem??
    if ( selectedComponent instanceof DummyMenuItem ) {
      // For the trailing dummy item the parent is the menu that holds it; for a real item it is
      // that item's parent, so new objects go beside the selection.
      JMenu menu = GlassEditPane.getParentMenu( selectedComponent );
      parentContainer = ( menu != null ? lookupVisualObject( menu ) : null );
    } else {
      VisualObject selectedVisualObject = ( VisualObject )lookupVisualObject( selectedComponent );
      parentContainer = ( selectedVisualObject != null ? selectedVisualObject.getParent() : null );
    }

    // The parent object decides; no parent found means nothing can be inserted.
    return ( parentContainer != null ?
             parentContainer.canInsert( obj ) :
             false
           );
  }


  /**
   * With execute false it only reports whether clear is possible, which updateCachedEnabledInfo
   * relies on. During in-place text editing the clear goes to the text editor; otherwise the
   * selected real component is deleted through handleDelete. Dummy placeholders can't be cleared.
   */
  public boolean
  clear( boolean execute )
  {
    Component selectedComponent = glassEditPane.getSelectedComp();
    if ( glassEditPane.isEditing() ) {
      if ( execute ) {
        glassEditPane.handleEdit( 57632 );   // clear command
      }
      return true;
    } else if ( selectedComponent != null && !( selectedComponent instanceof DummyObject ) ) {  // There's something to delete.
      if ( execute ) {
        handleDelete( selectedComponent );
      }
      return true;
    }
    return false;
  }


/**
 *  Check the visualObject for children and depth first construct them.
 */
  protected void
  constructHelper( VisualObject visualObject, Container parentContainer, int index, boolean checkSiblings )
  {
    // Recurses down first children and, when checkSiblings is true, across right siblings, so one
    // call on a first child builds that whole level and everything below it. An index of -1 means
    // append.
    if ( parentContainer == null || visualObject == null ) {
      return;
    }

    Object javaObject = convertVisualObjectToJavaObject( visualObject );

    if ( javaObject != null && javaObject instanceof Component ) {
      // Menu bar and popup parents take the index directly; Container.add with -1 appends.
      if ( !( parentContainer instanceof JMenu ) ) {
        parentContainer.add( ( Component )javaObject, index );
      } else {
        // Children of a JMenu go into its popup menu, not into the JMenu itself.
        JMenu jMenu = ( JMenu )( Container )parentContainer;
        JPopupMenu popupMenu;
        if ( ( popupMenu = jMenu.getPopupMenu() ) != null ) {
          if ( index < 0 ) {
            boolean inserted = false;
            int iCount = popupMenu.getComponentCount();
            // Appending keeps the trailing dummy last: a popup holding Open, Save and the dummy
            // has count 3, so the new item is inserted at 2, giving Open, Save, new, dummy.
            if ( iCount > 0 &&
                 Util.getComponentAtIndex( popupMenu, iCount - 1 ) instanceof DummyObject ) {  // Insert before the trailing dummy.
              popupMenu.insert( ( Component )javaObject, iCount - 1 );
              inserted = true;
            }
            if ( !inserted ) {   // Add to the end.
              jMenu.add( ( Component )javaObject );
            }
          } else {
            popupMenu.insert( ( Component )javaObject, index );
          }
        }
      }
      // The new component's own children are built under it; for a JMenu they land in its popup
      // through the branch above.
      if ( javaObject instanceof Container ) {
        constructHelper( visualObject.getFirstChild(), ( Container )javaObject, -1, true );
      }
    }
    // updateInstanceProperty and childAdded pass false so only the one object and its subtree are
    // built.
    if ( checkSiblings ) {   // Now check for a visualObject.rightSibling
      constructHelper( visualObject.getSibling(), parentContainer, -1, true );
    }
  }


  /**
   * Construction runs inside the host's design-time look and feel so the created components pick
   * it up; the action object carries the menu bar back. Returns null for a null object or when the
   * root does not become a JMenuBar.
   */
  protected
  JMenuBar constructJMenuBar( VisualObject visualObject )
  {
    if ( visualObject != null ) {

      ConstructJMenuBarDTLnFAction action = new ConstructJMenuBarDTLnFAction( visualObject );

      PVisualCafe.getPVisualCafe().useDesignTimeLookAndFeel( action );

      return ( action.menuBar );
    }

    return ( null );
  }


  /**
   *
   *  Also maintains the visualToJavaObject and javaToVisualObject maps.
   *
   *  @param the VisualObject to convert to a Java object.
   *  @return The Java object converted from the passed VisualObject.
   */
  protected
  Object convertVisualObjectToJavaObject( VisualObject visualObject )
  {
    // Returns null when instantiate throws; the exception is printed and no mapping is added.
    Object javaObject = null;
    if ( visualObject != null ) {
      try {
        javaObject = visualObject.instantiate( propertyGetter );

        // Update the UI so that it is a synergy of the host LnF
        // and the design time LnF.
        if ( javaObject instanceof Component ) {
          // Each created component gets its UI updated for the design-time look and feel as soon
          // as it exists.
          VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI( ( Component )javaObject );
        }
        // Both directions are recorded, so lookups work from the model side and from the glass
        // pane's component side.
        visualToJavaObject.put( visualObject, javaObject );
        javaToVisualObject.put( javaObject, visualObject );

        if ( javaObject instanceof JMenuItem ) {

          // If no menu item text is shown, you can't see the menu item and the item can't hold focus
          // even if the container menu has focus.
          String menuItemText = ( ( JMenuItem )javaObject ).getText();
          // An empty or null label becomes a single space so the item still has size and can be
          // selected.
          if ( menuItemText == null || menuItemText.equals( "" ) ) {
            ( ( JMenuItem )javaObject ).setText( " " );
          }
        }
      } catch ( Exception e ) {
        System.err.println( e );
      }
    }
    return ( javaObject );
  }


  public boolean
  copy( boolean execute )
  {
    // During text editing copy acts on the text; otherwise the selected object, or the menu bar
    // when nothing real is selected, goes to the clipboard.
    if ( glassEditPane.isEditing() ) {
      if ( execute ) {
        glassEditPane.handleEdit( 57634 );   // copy command
      }
      return true;
    } else {
      VisualObject selectedVisualObject = getSelectedVisualObject();
      if ( selectedVisualObject != null ) {
        if ( execute ) {
          selectedVisualObject.copyToClipboard();
        }
        return true;
      }
    }
    return false;
  }


  public boolean
  cut( boolean execute )
  {
    // The menu bar itself can't be cut, but its menus and items can.
    VisualObject selectedVisualObject = getSelectedVisualObject();
    if ( selectedVisualObject != null &&
         selectedVisualObject != selectedJMenuBarVisualObject ) {
      if ( execute ) {
        // One undo step covers either the text cut or the object copy-and-delete.
        VisualCafe.getVisualCafe().beginUndo( VisualCafe.UNDOCUT );
        try {
          if ( glassEditPane.isEditing() ) {
            glassEditPane.handleEdit( 57635 );   // cut command
          } else {
            selectedVisualObject.copyToClipboard();
              PVisualProject pvo= ( PVisualProject )selectedVisualObject.getVisualProject();
              // delete(true) reports whether the object was removed; generated code is updated
              // only then. The components are torn down later by VOL.childDeleted.
              if ( ( ( PVisualObject )selectedVisualObject ).delete( true ) ) {
                pvo.updateGeneratedCode();
              }
          }
        } finally {
          VisualCafe.getVisualCafe().endUndo();
        }
      }
      return true;
    }
    return false;
  }


  protected
  void destructHelper( Component javaObject )
  {
    // Tears down a component and its descendants bottom-up, detaching each from its parent and
    // dropping its map entries.
    if ( javaObject == null ) {
      return;
    }

    // A JMenu's items live in its popup, so the popup is emptied and then hidden.
    if ( javaObject instanceof JMenu ) {
      JPopupMenu popupMenu = ( ( JMenu )javaObject ).getPopupMenu();
        destructHelper( popupMenu );
        popupMenu.setVisible( false );
    } else if ( javaObject instanceof Container ) {
      Component children[] = ( ( Container )javaObject ).getComponents();
      // Each child is destroyed, last first, before the container itself is detached.
      for ( int i = children.length - 1; i >= 0; --i ) {
        destructHelper( children[i] );
      }
    }

    Container parentContainer = javaObject.getParent();
    if ( parentContainer != null ) {
      // Popup children are removed through Util.remove; other parents use Container.remove.
      if ( parentContainer instanceof JPopupMenu ) {
        Util.remove( ( JPopupMenu )parentContainer, javaObject );
      } else  {
        parentContainer.remove( javaObject );
      }
    }

    // This lookup must run before the javaToVisualObject entry is removed on the following line,
    // or the reverse entry could not be found.
    VisualObject visualObject = lookupVisualObject( javaObject );
    if ( visualObject != null ) {
      visualToJavaObject.remove( visualObject );
    }
    javaToVisualObject.remove( javaObject );
  }

  protected
  void finalize() { visualToJavaObject = null; javaToVisualObject = null; }

  public
  MenuBar getPlugInMenu() { return( pluginMenuBar.getMenuBar() ); }

  public
  Point getPreferredLocation() { return( preferredLocation ); }

  public
  Dimension getPreferredSize() { return( preferredSize ); }

  public VisualObject
  getSelectedJMenuBar() { return( selectedJMenuBarVisualObject ); }

  /**
   * Falls back to the menu bar when nothing or only a dummy is selected, so it returns null only
   * when no menu bar is set or the selected component has no mapping.
   */
  public
  VisualObject getSelectedVisualObject()
  {
    Component selectedComponent = glassEditPane.getSelectedComp();
    return ( selectedComponent != null && !( selectedComponent instanceof DummyObject ) ? lookupVisualObject( selectedComponent ) : selectedJMenuBarVisualObject );
  }

  protected
  VisualObject getTargetVisualObject()
  {
    // Searches each top-level object of the target project's library depth-first and returns the
    // first whose class name contains JMenuBar; null when there is no target project or no match.
    VisualProject visualProject = VisualCafe.getVisualCafe().getTargetProject();

    if ( visualProject != null ) {     // get all of the objects from the visual repository for this project
      com.lanretro.itools.vcafe.openapi.VisualObject[] vos = ( ( com.lanretro.itools.vcafe.openapi.VisualProject )visualProject ).getObjectLibrary().getObjects();

      com.lanretro.itools.vcafe.openapi.VisualObject visualObject = null;
      for ( int j = 0; j < vos.length; ++j ) {
        if ( ( visualObject = Util.depthFirstSearch( vos[j], new TraverseGate() {
                                                               public boolean isCorrectObject( VisualObject visualObject ) { return ( visualObject.getClassName().indexOf( "JMenuBar" ) == -1 ? false : true ); }
                                                             }
                                                   ) ) != null ) {
          return visualObject;
        }
      }
    }
    return( null );
  }

  protected
  String getTextProperty( VisualObject visualObject ) {
    // Returns an empty string for a null or invalid object or one without an ipntext property.
    String text = "";
    if ( visualObject != null && visualObject.isValid() ) {
      VisualProperty visualProperty = visualObject.findProperty( "ipntext" );
      text = ( visualProperty != null ? visualProperty.getValueString() : text );
    }
    return ( text );
  }


  protected
  String getTextProperty( Component javaComponent )
  {
    return( getTextProperty( lookupVisualObject( javaComponent ) ) );
  }


  public String
  getTitle()
  {
    // The window name alone, or followed by the pad text and the name of the edited menu bar.
    String title = this.title;
    if ( selectedJMenuBarVisualObject != null ) {
      title = new StringBuffer( title ).append( titlePad ).append( selectedJMenuBarVisualObject.getName() ).toString();
    }
    return( title );
  }

  public VisualObject
  getVisualObjectAt( int x, int y )
  {
    // The glass pane hit-tests the point against the installed menu bar; a miss or an unmapped
    // component gives null.
    JMenuBar rootPaneChild = ( ( JRootPane )this ).getJMenuBar();
    Point p = new Point( x, y );
    Component c = glassEditPane.getComponentAt( rootPaneChild, p );
    return( c != null ? lookupVisualObject( c ) : ( VisualObject )null );
  }


  public
  Rectangle getVisualObjectBounds( VisualObject visualObject )
  {
    Rectangle rect = null;

    if ( visualObject != null ) {
      // The glass pane computes the rectangle from the component mapped to the object.
      Component javaObject = ( Component )lookupJavaObject( visualObject );
      rect = glassEditPane.getComponentRect( javaObject, null, false );
    }

    return( rect );
  }


  public int
  getVisualObjectIndex( VisualObject visualObject )
    throws IllegalArgumentException
  {
    // Counts siblings until it meets the object: for children A, B, C and object C the index goes
    // 0, 1, 2 and stops at 2. If the object is not among its parent's children, the result is the
    // last index, the child count minus one.
    if ( visualObject == null ) throw new IllegalArgumentException( "VisualObject argument can not be null" );

    int index = -1;
    VisualObject parentObject = visualObject.getParent();
    if ( parentObject == null ) throw new IllegalArgumentException( "VisualObject has no parent" );

    for ( VisualObject sibling = parentObject.getFirstChild(); sibling != null; sibling = sibling.getSibling() ) {
      ++index;
      if ( sibling == visualObject )  break;     // We're done.
    }
    return( index );
  }


  public void
  handleDelete( java.lang.Object target )
  {
    // The glass pane passes a component; targets with no mapping, such as dummies, are ignored.
    VisualObject visualObject = lookupVisualObject( target );

    if ( visualObject != null ) {
      VisualCafe.getVisualCafe().beginUndo( VisualCafe.UNDODELETE );
      try {
        // As in cut, generated code is updated only when delete reports success, and
        // VOL.childDeleted removes the components.
        PVisualProject pvo = ( PVisualProject )visualObject.getVisualProject();
        if ( ( ( PVisualObject )visualObject ).delete( true ) ) {
          pvo.updateGeneratedCode();
        }
      } finally {
        VisualCafe.getVisualCafe().endUndo();
      }
    }
  }


  public
  void handleDoubleClick( java.lang.Object target )
  {
    // A double click on an unmapped spot opens the event binder for the menu bar. Undo history is
    // cleared first, and a wait cursor shows while the view is constructed.
    VisualObject visualObject = lookupVisualObject( target );

    if ( visualObject == null ) {
      visualObject = selectedJMenuBarVisualObject;
    }

    VisualCafe.getVisualCafe().clearUndo();
    setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
    new EventBinderPlugInView( visualObject );
    setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
  }


  public
  void handleEdit( java.lang.Object target, java.lang.String value )
  {
    // Typing into a dummy creates a new object instead of renaming anything.
    if ( target instanceof DummyObject ) {
      ////
      // **** Check for a menu or menu item insertion.
      ////
      if ( target instanceof JMenu ) {
        JMenu menu = ( JMenu )target;

        // Find the visual object to insert into.
        VisualObject selectedVisualObject;
        // A top-level dummy menu inserts into the menu bar; a nested dummy menu inserts into the
        // menu that holds it.
        if ( ( ( JMenu )menu ).isTopLevelMenu() ) {
          selectedVisualObject = selectedJMenuBarVisualObject;
        } else {
          selectedVisualObject = lookupVisualObject( GlassEditPane.getParentMenu( ( JMenu )menu ) );
        }

        // A null value inserts nothing. Empty text becomes createDefaultName, which VOL.childAdded
        // later replaces with the object's own name.
        if ( value != null ) {
          if ( value.equals( "" ) ) {
            value = createDefaultName;
          }
          insertNewVO( "javax.swing.JMenu", selectedVisualObject, value );
        }

      } else if ( target instanceof JMenuItem ) {

        JMenu parentMenu = GlassEditPane.getParentMenu( ( JMenuItem )target );
        VisualObject selectedVisualObject = lookupVisualObject( parentMenu );

        if ( value != null ) {
          if ( value.equals( "" ) ) {
            value = createDefaultName;
          }
          insertNewVO( "javax.swing.JMenuItem", selectedVisualObject, value );
        }
      }
      return;
    }

    ////
    // **** Check for property edit.
    ////
    VisualObject visualObject = lookupVisualObject( target );

    // For a real object the edit renames it, and an undo step is opened only when the text
    // actually differs.
    if ( visualObject != null ) {
      String text = getTextProperty( visualObject );
      if ( !Util.objectsEqual( text, value ) ) {
        VisualCafe.getVisualCafe().beginUndo( VisualCafe.UNDOPROPERTYEDIT );
        try {
          setTextProperty( visualObject, value );
        } finally {
          VisualCafe.getVisualCafe().endUndo();
        }
      }
    }
  }


  public void handleKeyPressed( java.lang.Object target, char value ) {}


  /**
   * Inserts a copy of the palette object chosen in the plug-in menu. The parent is found as in
   * canInsertVisualObject, and the selected object becomes the before-child so the copy goes in
   * front of it; with no usable selection both stay null and insertVisualObject falls back to the
   * menu bar.
   */
  protected
  void handleMenuCommandInsertion( VisualObject visualObject )
  {
    VisualObject selectedVisualObject = null;
    VisualObject parentVisualObject = null;
    Component selectedComponent = glassEditPane.getSelectedComp();

    if ( selectedComponent != null && !( selectedComponent instanceof DummyMenu ) ) {  // Selected in JMenuBar is really an invalid selection
      if ( selectedComponent instanceof DummyMenuItem ) {
        JMenu parentMenu = GlassEditPane.getParentMenu( selectedComponent );
        if ( parentMenu != null ) {
          parentVisualObject = lookupVisualObject( parentMenu );
        }
      } else {
        selectedVisualObject = lookupVisualObject( selectedComponent );
        if ( selectedVisualObject != null ) {
          parentVisualObject = selectedVisualObject.getParent();
        }
      }
    }

    // A clone is inserted so the palette object itself is left as it was.
    VisualObject miObject = ( VisualObject )visualObject.clone();

    ////
    // The newly inserted item starts with the default name as its text.
    ////
    setTextProperty( miObject, createDefaultName );

    // levelsToCheck is 0 here, and the insert is undoable.
    insertVisualObject( miObject, parentVisualObject, selectedVisualObject, 0, true );
  }


  public void
  handleSelectionChange( Component oldSelection, Component newSelection )
  {
    // Cached command states are recomputed only when the selection really changes.
    if ( !Util.objectsEqual( oldSelection, newSelection ) ) {
      updateCachedEnabledInfo( newSelection );
    }

    if ( selectedJMenuBarVisualObject == null ) {
      System.err.println( "MenuEditor.handleSelectionChange: selectedJMenuBarVisualObject is null!  How could this be?" );
      return;
    }

    // The host's active object follows the selection, falling back to the menu bar when the new
    // selection has no mapping.
    VisualObject visualObject = selectedJMenuBarVisualObject;
    if ( newSelection != null ) {
      VisualObject vo = lookupVisualObject( newSelection );
      if ( vo != null ) {
        visualObject = vo;
      }
    }

    VisualObject activeObjects[] = ( VisualObject[] )VisualCafe.getVisualCafe().getActiveObjects();

    // setActiveObject is skipped only when exactly one object is active and it equals the target;
    // for example, an active list holding just the menu bar while the menu bar is selected. Any
    // other count, including none, triggers the update.
    boolean updateActiveObject = !( activeObjects != null && activeObjects.length == 1 );
    if ( !updateActiveObject ) {
      VisualObject activeObject = activeObjects[0];
      updateActiveObject = ( activeObject != null && visualObject != null && activeObject.equals( visualObject ) ) ? false : true;
    }

    if ( updateActiveObject ) {
      visualObject.setActiveObject();   // Make the VisualObject the lead of the active objects selection.
    }
  }


  protected
  void insertNewVO( String className, VisualObject selectedVisualObject, String value )
  {
    // Creates a fresh object whose text is the insertCreated placeholder and stores the typed
    // text; VOL.childAdded recognizes the placeholder when the child is reported, applies the
    // stored text and selects it. A null parent falls back to the menu bar.
    if ( selectedVisualObject == null ) selectedVisualObject = selectedJMenuBarVisualObject;
    VisualObject visualObject = Util.newVisualObject( className );
    if ( selectedVisualObject != null && visualObject != null ) {
      VisualCafe.getVisualCafe().beginUndo( VisualCafe.UNDOINSERT );
      try {
        if ( selectedVisualObject.canInsert( visualObject ) ) {
          setTextProperty( visualObject, insertCreated );
          newlyInsertedMIText = value;  // Save the value for the insert callback.
          selectedVisualObject.insert( visualObject, null, 0 );
        }
      } catch ( Exception e ) {
        System.err.println( e );
      } finally {
        VisualCafe.getVisualCafe().endUndo();
      }
    }
  }


  protected
  void insertVisualObject( VisualObject visualObjectToInsert, VisualObject selectedVisualObject,
                           VisualObject beforeChildObject, int levelsToCheck, boolean undoable )
  {
    // A null parent falls back to the menu bar. The undo step opens only when undoable, so paste
    // can wrap several inserts in one step.
    if ( selectedVisualObject == null ) selectedVisualObject = selectedJMenuBarVisualObject;
    if ( selectedVisualObject != null && visualObjectToInsert != null ) {
      if ( undoable ) {
        VisualCafe.getVisualCafe().beginUndo( VisualCafe.UNDOINSERT );
      }
      try {
        if ( selectedVisualObject.canInsert( visualObjectToInsert ) ) {

          selectedVisualObject.insert( visualObjectToInsert, beforeChildObject, levelsToCheck );
          VisualObject child = selectedVisualObject.getFirstChild();
          if ( child != null ) {
            // Activate the child just before beforeChildObject (the last child if there is none).
            VisualObject sibling;
            // Walks to the child just before beforeChildObject and makes it active: for children
            // A, New, B with B as before-child, it stops at New. With a null before-child it stops
            // at the last child.
            for ( ; ( sibling = child.getSibling() ) != null && sibling != beforeChildObject; child = sibling ) {
            }

            child.setActiveObject();
          }
        }
      } catch ( Exception e ) {
        System.err.println( e );
      } finally {
        if ( undoable ) {
          VisualCafe.getVisualCafe().endUndo();
        }
      }
    }
  }


  protected
  void insertVisualObject( VisualObject visualObjectToInsert, VisualObject selectedVisualObject,
                           VisualObject beforeChildObject, boolean undoable )
  {
    // Checks one level by default.
    insertVisualObject( visualObjectToInsert, selectedVisualObject, beforeChildObject, 1, undoable );
  }


  /**
   *  lookupJavaObject() returns the Swing Component Java object for the
   *  Swing VisualObject.
   */
  public
  java.lang.Object lookupJavaObject( VisualObject visualObject )
  {
    // Null for a null argument or when the object has no component.
    return ( visualObject != null && visualToJavaObject != null ? visualToJavaObject.get( visualObject ) : null );
  }


  /**
   *  lookupVisualObject() returns the VisualObject for the Swing Java object
   *  component.
   */
  public VisualObject
  lookupVisualObject( java.lang.Object javaObject )
  {
    // Null for a null argument or when the component has no object, as with dummies.
    return ( javaObject != null && javaToVisualObject != null ? ( VisualObject )javaToVisualObject.get( javaObject ) : null );
  }


  /**
   *  Check the Container for dummy menu and/or dummy menu items.  Remove
   *  the dummy and maintain the correct once.
   */
  protected
  void maintainDummyMenuItems( Container parentContainer )
  {
    // Starts a fresh dummyObjects list each call, so it holds only the dummies added in this pass.
    if ( parentContainer != null ) {
      dummyObjects = new Vector();
      maintainDummyMenuItemsRecurse( parentContainer );
    }
  }


  /**
   *  The recursive part of maintainDummyMenuItems.
   */
  protected
  void maintainDummyMenuItemsRecurse( Container parentContainer )
  {
    if ( parentContainer == null ) {
      return;
    }

    // A JMenu's items live in its popup, which is where the dummy belongs.
    if ( parentContainer instanceof JMenu ) {
      maintainDummyMenuItemsRecurse( ( ( JMenu )parentContainer ).getPopupMenu() );
      return;
    }

    Component children[] = parentContainer.getComponents();
    int childCount = children.length;
    int lastIndex = childCount - 1;
    boolean addDummy = true;
    Component child;
    // Scans from the end: a dummy in the last slot is kept, dummies anywhere else are removed, and
    // submenus are checked too. For dummy, Open, dummy, index 2 is kept, index 0 removed and
    // nothing added. An empty container gets a dummy because addDummy starts true.
    for ( int i = lastIndex; i >= 0; --i ) {
      child = children[i];
      if ( child instanceof DummyObject ) {
        if ( i == lastIndex ) {   // DummyObjects that are not at the end of the list need to be removed.
          addDummy = false;
        } else if ( parentContainer instanceof JPopupMenu ) {
          Util.remove( ( JPopupMenu )parentContainer, child );
        } else {
          parentContainer.remove( child );
        }
      } else if ( child instanceof JMenu ) {   // delegate to recurse method
        maintainDummyMenuItemsRecurse( ( ( JMenu )child ).getPopupMenu() );
      }
    }

    // If no DummyObject was found as the last item, add a dummy.
    if ( addDummy ) {
      // The menu bar gets a DummyMenu and popups get a DummyMenuItem, each styled with the
      // design-time look and feel.
      if ( parentContainer instanceof JMenuBar ) {
        DummyMenu dummy = new DummyMenu( dummyObjectString );
        VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI( dummy );
        parentContainer.add( dummy );
        dummyObjects.addElement( dummy );
      } else {
        DummyMenuItem dummy = new DummyMenuItem( dummyObjectString );
        VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI( dummy );
        parentContainer.add( dummy );
        dummyObjects.addElement( dummy );
      }
    }
  }


  public void
  onActivateWindow( boolean active )
  {
    // On activation the current focus manager is saved and Swing's disabled, the selection becomes
    // the host's active object, and the glass pane takes focus. On deactivation in-place editing
    // is stopped and the saved manager restored.
    if ( active ) {
      savedManager = FocusManager.getCurrentManager();
      FocusManager.disableSwingFocusManager();
      VisualObject selectedVisualObject = getSelectedVisualObject();
      if ( selectedVisualObject != null ) {
        selectedVisualObject.setActiveObject();
      }
      glassEditPane.requestFocus();

      // Perform the action requested from the contextual menu.
      switch ( glassEditPane.getContextualAction() ) {
        case 1 :   // source edit
          getSelectedVisualObject().invokeSourceEditor();
              break;
        case 2 :   // property sheet
          VisualCafe.getVisualCafe().activatePropertySheet();
          break;
        case 3 :   // cut
          glassEditPane.setContextualAction( 0 );
          cut( true );
          break;
      }
      glassEditPane.setContextualAction( 0 );
    } else {
      glassEditPane.stopEditing( true );
      if ( savedManager != null ) {
        FocusManager.setCurrentManager( savedManager );
      }
    }
  }


  public void
  onPlugInMenuCommand( int id )
  {
    // Plug-in menu ids map to palette objects through pluginMenuBar; ids with no object are
    // ignored.
    VisualObject visualObject = pluginMenuBar.lookupObjectByID( id );
    if ( visualObject != null ) {
      handleMenuCommandInsertion( visualObject );
    }
  }


  public boolean
  onPlugInMenuCommandUpdate( int id )
  {
    // Enabled exactly when the mapped object can go in at the current selection.
    return( canInsertVisualObject( pluginMenuBar.lookupObjectByID( id ) ) );
  }


  public void
  onVisualCafeMenuCommand( int id )
  {
    // Ids not listed fall through and are ignored.
    switch ( id ) {
      case 57632 :   // clear
        clear( true );
        break;
      case 57634 :   // copy
        copy( true );
        break;
      case 57635 :   // cut
        cut( true );
        break;
      case 57637 :   // paste
        paste( true );
        break;
      default :
        break;
    }
  }


  public boolean
  onVisualCafeMenuCommandUpdate( int id )
  {
    // Answers from the flags set in updateCachedEnabledInfo instead of recomputing; unlisted ids
    // are disabled.
    switch ( id ) {
      case 57632 :   // clear
        return( cachedClearState );
      case 57634 :   // copy
        return( cachedCopyState );
      case 57635 :   // cut
        return( cachedCutState );
      case 57637 :   // paste
        return( cachedPasteState );
      case 57643 :
        return( false );
      default :
        return( false );
    }
  }


  public void
  onWindowClosing()
  {
    // Hides an open contextual menu so it doesn't outlive the window.
    if ( glassEditPane.contextualMenu != null ) {
      glassEditPane.contextualMenu.hideContextualMenu();
    }
  }


  ////
  // NOTE: THIS CAN BE A PASTE OF COMPONENTS OR A PASTE OF A STRING FROM CLIPBOARD!
  ////
  public boolean
  paste( boolean execute )
  {
    // Three paths: pass the paste to the text editor, insert visual objects from the clipboard, or
    // set a menu item's text from a clipboard string.
    if ( glassEditPane.isEditing() ) {
      if ( execute ) {
        glassEditPane.handleEdit( 57637 );   // paste command
      }
      return ( true );
    } else {
      Transferable transferable = VisualCafe.getVisualCafe().getClipboard().getContents( this );

      if ( transferable != null ) {
        boolean hasAVisualObject = transferable.isDataFlavorSupported( TransferableVisualObjects.transferableVisualObjectsFlavor );
        if ( hasAVisualObject ) {
          VisualObject selectedVisualObject = null;
          // This local shadows the field: it holds the paste target parent, which is not always
          // the menu bar.
          VisualObject selectedJMenuBarVisualObject = this.selectedJMenuBarVisualObject;
          Component selectedComponent = glassEditPane.getSelectedComp();

          // With a dummy selected, the target is the menu bar for the top-level dummy menu, or
          // else the menu that holds the dummy, and there is no anchor. With a real selection, the
          // target is its parent and the selection is the anchor.
          if ( selectedComponent instanceof DummyObject ) {
            if ( selectedComponent instanceof JMenu && ( ( JMenu )selectedComponent ).isTopLevelMenu() ) {
              selectedJMenuBarVisualObject = this.selectedJMenuBarVisualObject;
            } else {
              selectedJMenuBarVisualObject = lookupVisualObject( GlassEditPane.getParentMenu( selectedComponent ) );
            }
          } else {
            selectedVisualObject = ( VisualObject )lookupVisualObject( selectedComponent );
            if ( selectedVisualObject != null ) {
              selectedJMenuBarVisualObject = selectedVisualObject.getParent();
            }
          }

          // The target decides whether it accepts the clipboard contents; that answer is also the
          // enabled state when execute is false.
          if ( selectedJMenuBarVisualObject != null && selectedJMenuBarVisualObject.canPasteClipboardContents() ) {
            if ( execute ) {
              VisualObject visualObjectsToInsert[] = VisualCafe.getVisualCafe().getClipboard().getContents();
              VisualCafe.getVisualCafe().beginUndo( VisualCafe.UNDOPASTE );
              try {
                // Inserted last to first, each in front of the same anchor: clipboard A, B with
                // anchor S gives B before S, then A before B, so the result reads A, B, S. All
                // inserts share one undo step.
                for ( int i = visualObjectsToInsert.length - 1; i >= 0; i-- ) {
                  insertVisualObject( visualObjectsToInsert[i], selectedJMenuBarVisualObject, selectedVisualObject, false );
                }
              } finally {
                VisualCafe.getVisualCafe().endUndo();
              }
            }
            return ( true );
          }
        } else {
          // String flavor is preferred over plain text. The string goes into the selected menu
          // item's default property, and only when that property's setter takes a String.
          boolean stringFlavor = transferable.isDataFlavorSupported( DataFlavor.stringFlavor );
          if ( stringFlavor ||
               transferable.isDataFlavorSupported( DataFlavor.plainTextFlavor ) ) {
            try {
              String clipboardString =
                                      ( String )transferable.getTransferData( stringFlavor ?
                                                                              DataFlavor.stringFlavor :
                                                                              DataFlavor.plainTextFlavor
                                                                            );

              Component selectedComponent = glassEditPane.getSelectedComp();
              if ( selectedComponent != null && selectedComponent instanceof JMenuItem ) {

                VisualObject visualObject = lookupVisualObject( selectedComponent );
                if ( visualObject != null ) {
                  VisualProperty defaultProperty = visualObject.getDefaultProperty();

                  if ( defaultProperty != null && "java.lang.String".equals( defaultProperty.getSetterParameterType() ) ) {
                    if ( execute ) {
                      VisualCafe.getVisualCafe().beginUndo( VisualCafe.UNDOPASTE );
                      try {
                        defaultProperty.setValueString( clipboardString );
                      } finally {
                        VisualCafe.getVisualCafe().endUndo();
                      }
                    }
                    return ( true );
                  }
                }
              }
            } catch ( Exception e ) {
              // Any failure reading or applying the string is printed, and paste is then reported
              // as unavailable.
              System.err.println( e );
            }
          }
        }
      }
    }

    return( false );
  }


  public void
  removeNotify()
  {
    // Window state is saved before the listeners are removed.
    saveState();

    if ( propertyChange != null ) {
      VisualCafe.getVisualCafe().removePropertyChangeListener( propertyChange );
      propertyChange = null;
    }

    if ( visualObjectListener != null ) {
      VisualCafe.getVisualCafe().removeVisualObjectListener( visualObjectListener );
    }

    super.removeNotify();
  }


  protected void
  saveState()
  {
    // Stores the plug-in window's native bounds and this pane's size under the current menu bar,
    // then writes the shared attributes back; setSelectedJMenuBar reads the same pair to restore
    // placement.
    menuEditorAttributes.cleanData();

    Rectangle bounds = plugin.getBounds();
    Dimension size = getSize();
    MenuEditorAttributesData menuEditorAttributesData = menuEditorAttributes.getData( selectedJMenuBarVisualObject );
    menuEditorAttributesData.setNativeBounds( bounds );
    menuEditorAttributesData.setJavaSize( size );
    menuEditorAttributes.setData( selectedJMenuBarVisualObject, menuEditorAttributesData );
    MenuEditorAttributes.setMenuEditorAttributes( menuEditorAttributes );
  }


  public void
  setParentFrame( Frame frame )
  {
    // VOL.objectDeleted uses this frame to hide the editor when its menu bar goes away.
    this.frame = frame;
    glassEditPane.setFrame( frame );
  }


  public void
  setSelectedJMenuBar( VisualObject visualObject )
  {
    // New empty maps, so components of a previous menu bar no longer resolve.
    visualToJavaObject = new Hashtable();
    javaToVisualObject = new Hashtable();

    // The old listener is removed before a new one is registered, so events are never delivered
    // twice.
    if ( visualObjectListener != null ) {
      VisualCafe.getVisualCafe().removeVisualObjectListener( visualObjectListener );
    }

    if ( visualObject != null && visualObject.isValid() ) {
      VisualRepository visualRepository = visualObject.getVisualRepository();
      if ( visualRepository != null ) {
        VisualObject plugInWindowVisualObject = visualRepository.getRootObject();

        // The listener sits on the repository's root object; VOL.objectDeleted then checks whether
        // a deleted object is the menu bar or one of its ancestors.
        if ( plugInWindowVisualObject != null ) {
          visualObjectListener = new VOL();
          plugInWindowVisualObject.addVisualObjectListener( visualObjectListener, true );
        }
      }

      // Make the menu bar the active object.
      visualObject.setActiveObject();

      // Preserve the placement of the menu editor window.
      // If the location and size of the window are known, then reuse them,
      // otherwise construct a default location and size.
      MenuEditorAttributesData menuEditorAttributesData = menuEditorAttributes.getData( visualObject );

      // Saved native window bounds and Java pane size for this menu bar.
      java.awt.Rectangle nativeBounds = menuEditorAttributesData.getNativeBounds();
      Dimension javaSize = menuEditorAttributesData.getJavaSize();
      Rectangle clientRect = VisualCafe.getVisualCafe().getClientAreaBounds();

      boolean defaulted = false;

      /*
       * Check for an existing bounds.  If not found, create a default.
       */
      if ( nativeBounds == null ) {
        // With no saved bounds the window starts at the origin with the saved Java size, and the
        // flag forces centering below.
        nativeBounds = new java.awt.Rectangle( 0, 0, javaSize.width, javaSize.height );
        defaulted = true;
      }

      /* Check whether this will display on the screen. */
      if ( clientRect != null ) {
        /*
         *  NOTE: Any bounds outside of the client area are _very_ likely not visible.
         */
        if ( defaulted || ( !clientRect.contains( nativeBounds.x, nativeBounds.y ) &&
                          !clientRect.contains( nativeBounds.x + nativeBounds.width - 1, nativeBounds.y + nativeBounds.height - 1 ) ) ) {

          // Recentering happens when the bounds were defaulted or when neither the top-left nor
          // the bottom-right corner is inside the client area; one visible corner keeps the saved
          // bounds. An oversized window shrinks its Java size but keeps the frame overhead: native
          // width 900, Java width 880 and client width 800 give 800 - (900 - 880) = 780.
          if ( nativeBounds.width > clientRect.width )  {
            javaSize.width = clientRect.width - ( nativeBounds.width - javaSize.width );
            if ( defaulted ) {
              // Defaulted bounds have no frame overhead, so the native width follows the new Java
              // width.
              nativeBounds.width = javaSize.width;
            }
          }

          if ( nativeBounds.height > clientRect.height )  {
            javaSize.height = clientRect.height - ( nativeBounds.height - javaSize.height );
            if ( defaulted ) {
              nativeBounds.height = javaSize.height;
            }
          }

          // Centered within the client area: client width 800 and window width 780 give x = (800 -
          // 780) >> 1 = 10.
          nativeBounds.x = ( clientRect.width - nativeBounds.width ) >> 1;
          nativeBounds.y = ( clientRect.height - nativeBounds.height ) >> 1;

          // Centered relative to the client area; make it absolute when not MDI.
          if ( !VisualCafe.getVisualCafe().isMDIEnabled() ) {
            // Without MDI the position becomes absolute by adding the client area's origin.
            nativeBounds.x += clientRect.x;
            nativeBounds.y += clientRect.y;
          }
        } else {
          // Saved bounds are kept; under MDI they are made relative to the client area.
          if ( VisualCafe.getVisualCafe().isMDIEnabled() ) {
            // Got an absolute bounds, but MDI displays relative to the client area.
            nativeBounds.x -= clientRect.x;
            nativeBounds.y -= clientRect.y;
          }
        }
      }

      // Reported to the plug-in window through getPreferredSize and getPreferredLocation.
      preferredSize = javaSize;
      preferredLocation = new Point( nativeBounds.x, nativeBounds.y );
    } else {
      // The old listener was already unregistered above; with no valid menu bar no new one is set.
      visualObjectListener = null;
    }
    // The menu bar is built only after the field is set, because the builders fall back to it.
    selectedJMenuBarVisualObject = visualObject;

    // Build a new menu bar from the VisualObject and install it.
    JMenuBar menuBar = constructJMenuBar( selectedJMenuBarVisualObject );
    // The new menu bar goes into this root pane, under the glass pane.
    if ( menuBar != null ) {
      ( ( JRootPane )this ).setJMenuBar( menuBar );
    }
  }


  protected
  void setTextProperty( VisualObject visualObject, String value )
  {
    // Does nothing for a null value, an invalid object or an object without an ipntext property.
    if ( visualObject != null && visualObject.isValid() && value != null ) {
      VisualProperty visualProperty = visualObject.findProperty( "ipntext" );
      if ( visualProperty != null ) {
        visualProperty.setValueString( value );
      }
    }
  }


  public
  void setVisible( boolean visible )
  {
    // Only toggles repaint suppression on the glass pane; the pane's own visibility is not changed
    // by this call.
    glassEditPane.setSuppressRepaints( !visible );
  }


  protected
  void updateCachedEnabledInfo( Component component )
  {
    // Each command runs with execute false, so it only reports whether it is possible.
    cachedCutState = cut( false );
    cachedCopyState = copy( false );
    cachedClearState = clear( false );
    cachedPasteState = paste( false );
  }


  public
  void updateDesignTimeLookAndFeel()
  {
    // The selection is cleared while UI delegates are replaced and layout is redone, then set back
    // so the glass pane draws it against the new bounds.
    JMenuBar menuBar = ( ( JRootPane )this ).getJMenuBar();
    Component selectedComponent = glassEditPane.getSelectedComp();
    glassEditPane.setSelectedComp( null );
    VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI( menuBar );
    this.invalidate();
    this.validate();
    glassEditPane.repaint();
    glassEditPane.setSelectedComp( selectedComponent );
  }


  /**
   * The host applies the property change to the existing component. If it returns the same object,
   * the component is refreshed in place. If it returns a different object, the old subtree is
   * destroyed and rebuilt at the same position, dummies are rechecked, and the selection is
   * restored. An exception from the host leaves everything unchanged.
   */
  protected
  void updateInstanceProperty( VisualObject visualObject, Object component, int propertyID )
  {
    Object updatedComponent = null;

    try {
      updatedComponent = visualObject.updateInstanceProperty( propertyID, component, propertyGetter );
    } catch ( Exception e ) {
      // NOP
    }

    if ( updatedComponent != null ) {
      if ( updatedComponent == component ) {   // Property was set in place.
        glassEditPane.refreshObject( component );
      } else {                                 // Property changed to the extent that the component must be rebuilt.

        // get parent static reference
        Object parentJavaObject = lookupJavaObject( visualObject.getParent() );

        // get indexed member of parent to replace with a refresh
        Object updateJavaObject = lookupJavaObject( visualObject );

        // lookup the index of new updateJavaObject and find the index to update in the parent;
        if ( parentJavaObject != null && updateJavaObject != null &&
             ( updateJavaObject instanceof Component ) && ( parentJavaObject instanceof Container ) ) {

          // remember the current selection
          VisualObject selectedVisualObject = lookupVisualObject( glassEditPane.getSelectedComp() );

          // Destroyed before the sibling index is read, so the index reflects the container
          // without the old component: for A, Old, B, removing Old puts B at 1 and the rebuilt
          // item goes in at 1.
          destructHelper( ( Component )updateJavaObject );

          // Cast the parent to a Container.
          Container parentContainer = ( Container )parentJavaObject;

          // -1 when there is no next sibling component, which appends in front of the trailing
          // dummy.
          int index = -1;
          try {
            Object siblingObject = lookupJavaObject( visualObject.getSibling() );
            if ( siblingObject != null ) {
              if ( siblingObject instanceof Component ) {
                index = Util.getComponentIndex( ( Component )siblingObject );
              }
            }
          } catch ( IllegalArgumentException iae ) {
            System.err.println( iae );
          }

          constructHelper( visualObject, parentContainer, index, false );
          // Restores the single trailing dummy after the rebuild.
          maintainDummyMenuItems( parentContainer );
          parentContainer.validate();
          glassEditPane.refreshObject( parentContainer );

          // The selection is resolved again through its VisualObject, since the selected component
          // may have been one that was replaced.
          Object selectedObject = lookupJavaObject( selectedVisualObject );
          if ( selectedObject != null && selectedObject instanceof Component ) {
            glassEditPane.setSelectedComp( ( Component )selectedObject );
          }
        }
      }
    }
  }

  //////////////////////////// Private Classes \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

  /** Builds the menu bar while the design time look and feel is in use.
   */
  private class ConstructJMenuBarDTLnFAction
      implements DesignTimeLookAndFeelAction
  {
    /**
     * menuBar stays null unless the root object becomes a JMenuBar.
     */
    VisualObject visualObject;
    JMenuBar menuBar;

    public ConstructJMenuBarDTLnFAction( VisualObject visualObject )
    {
      this.visualObject = visualObject;
    }

    public
    void usingDesignTimeLookAndFeel()
    {
      // Runs while the design-time look and feel is active, so every component below is created
      // under it.
      Object javaObject = MenuEditor.this.convertVisualObjectToJavaObject( visualObject );

      if ( javaObject != null && javaObject instanceof JMenuBar ) {
        menuBar = ( ( JMenuBar )javaObject );
        // Children are built first, then dummy placeholders are added at the end of the bar and of
        // each menu.
        MenuEditor.this.constructHelper( visualObject.getFirstChild(), ( Container )menuBar, -1, true );
        MenuEditor.this.maintainDummyMenuItems( menuBar );
      }
    }
  }

  /**
   * com.lanretro.itools.vcafe.openapi.VisualObjectAdapter
   */
  class VOL extends VisualObjectAdapter
  {
    /**
     * Builds the component for a newly added child. Its index comes from the next sibling's
     * component, or -1 to append.
     */
    public void
    childAdded( VisualObject parentVisualObject, VisualObject childVisualObject )
    {
      Object parentJavaObject = MenuEditor.this.lookupJavaObject( parentVisualObject );

      Container parentContainer = null;
      if ( parentJavaObject instanceof Container ) {
        parentContainer = ( Container )parentJavaObject;
      }
      // Children of objects with no container component, such as objects outside the edited menu
      // bar, are ignored.
      if ( parentContainer == null ) { return; }

      int index = -1;
      try {
        Object siblingObject = MenuEditor.this.lookupJavaObject( childVisualObject.getSibling() );
        if ( siblingObject != null ) {
          if ( siblingObject instanceof Component ) {
            index = Util.getComponentIndex( ( Component )siblingObject );
          }
        }
      } catch ( IllegalArgumentException iae ) {
        System.err.println( iae );
      }

      // select becomes true only for children created by insertNewVO, recognized by the
      // placeholder text.
      boolean select = false;
      VisualProperty visualProperty = childVisualObject.findProperty( "ipntext" );
      if ( visualProperty != null )  {
        String text = visualProperty.getValueString();

        if ( text != null ) {
          if ( text.equals( MenuEditor.this.insertCreated ) ) {  // Placeholder text set by insertNewVO; apply the saved text.

            if ( MenuEditor.this.newlyInsertedMIText != null ) {
              MenuEditor.this.setTextProperty( childVisualObject, MenuEditor.this.newlyInsertedMIText );
              text = MenuEditor.this.newlyInsertedMIText;
            }
            // Set even when no saved text exists, so the new child is still selected.
            select = true;
          }

          // Checked after the placeholder swap, so an empty entry, which handleEdit turned into
          // createDefaultName, ends with the object's own name as its text. Palette inserts from
          // handleMenuCommandInsertion get the same renaming.
          if ( text.equals( MenuEditor.this.createDefaultName ) ) {  // Text was left at a default...
            MenuEditor.this.setTextProperty( childVisualObject, childVisualObject.getName() );
          }
        }
      }

      // Only this child and its subtree are built, not its siblings.
      MenuEditor.this.constructHelper( childVisualObject, ( Container )parentContainer, index, false );

      // Re-run so the parent again ends with exactly one dummy.
      MenuEditor.this.maintainDummyMenuItems( parentContainer );

      // *** Set the new menu item as the selected component.
      Object childJavaObject = MenuEditor.this.lookupJavaObject( childVisualObject );

      if ( childJavaObject != null && ( childJavaObject instanceof Component ) ) {
        Component selectedJavaObject = ( Component )childJavaObject;

        MenuEditor.this.glassEditPane.refreshObject( selectedJavaObject );

        // A typed insertion is selected with repaints suppressed, then the selection moves past
        // it, and the saved text is cleared so later insertions don't reuse it.
        if ( select ) {
          try {
            MenuEditor.this.glassEditPane.setSuppressRepaints( true );
            MenuEditor.this.glassEditPane.setSelectedComp( selectedJavaObject );
          } finally {
            MenuEditor.this.glassEditPane.setSuppressRepaints( false );
          }

          // Move the selection on to the next item.
          MenuEditor.this.glassEditPane.setSelectedCompToNext( selectedJavaObject, true, false );
          MenuEditor.this.newlyInsertedMIText = null;
        } else {
          // Other insertions, such as pastes or palette commands, simply select the new component.
          MenuEditor.this.glassEditPane.setSelectedComp( selectedJavaObject );
        }
      }
    }

    /**
     *  Handle the childDeleted message.  Update the glasspane with this change and refresh the areas of damage.
     */
    public void
    childDeleted( VisualObject parentVisualObject, VisualObject childVisualObject )
    {
      // Picks the next selection before destroying the component: the next sibling if it is a real
      // item, else the previous one, else the next even if it is the dummy. In a popup holding A,
      // B and the dummy, deleting the selected B finds the dummy next, so A is selected.
      Object parentJavaObject = MenuEditor.this.lookupJavaObject( parentVisualObject ),
                childJavaObject = MenuEditor.this.lookupJavaObject( childVisualObject );

      if ( parentJavaObject != null && childJavaObject != null && ( childJavaObject instanceof Component ) ) {
        Component javaComponent = ( Component )childJavaObject;
        Component selectedComponent = MenuEditor.this.glassEditPane.getSelectedComp();

        if ( selectedComponent != null && selectedComponent.equals( javaComponent ) ) {
          // Items of a JMenu sit in its popup, so that is the container whose neighbours are
          // searched.
          if ( parentJavaObject instanceof Container ) {  // should be true
            Container parentContainer = null;
            if ( parentJavaObject instanceof JMenu ) {
              parentContainer = ( ( JMenu )parentJavaObject ).getPopupMenu();
            } else {
              parentContainer = ( Container )parentJavaObject;
            }

            if ( parentContainer != null ) {
              int index = Util.getComponentIndex( javaComponent );    // next
              Component tempComponent = Util.getComponentAtIndex( parentContainer, index + 1 );

              if ( tempComponent != null && !( tempComponent instanceof DummyObject ) ) {
                selectedComponent = tempComponent;
              } else {
                selectedComponent = Util.getComponentAtIndex( parentContainer, index - 1 );  // previous
                if ( selectedComponent == null ) {
                  selectedComponent = tempComponent;
                }
              }
            }
          } else if ( parentJavaObject instanceof Component ) {
            selectedComponent = ( Component )parentJavaObject;
          }
        }

        // A JMenu is refreshed while it is still attached, then destroyed.
        if ( javaComponent instanceof JMenu ) {
          MenuEditor.this.glassEditPane.refreshObject( javaComponent );
        }
        MenuEditor.this.destructHelper( javaComponent );
        // The parent is refreshed after removal, and the chosen selection is set.
        MenuEditor.this.glassEditPane.refreshObject( parentJavaObject );
        MenuEditor.this.glassEditPane.setSelectedComp( selectedComponent );
      }
    }

    public void
    objectDeleted( VisualObject visualObject )
    {
      boolean dispose = false;

      VisualObject selectedJMenuBarVisualObject = MenuEditor.this.selectedJMenuBarVisualObject;
      // Walks from the menu bar up through its parents; if the deleted object is the menu bar or
      // any ancestor, the editor frame is hidden. The walk stops at the first invalid object.
      while ( selectedJMenuBarVisualObject != null && selectedJMenuBarVisualObject.isValid() && !dispose ) {
        if ( Util.objectsEqual( selectedJMenuBarVisualObject, visualObject ) ) {
          dispose = true;
          break;
        }
        selectedJMenuBarVisualObject = selectedJMenuBarVisualObject.getParent();
      }

      if ( dispose && MenuEditor.this.frame != null ) {
        MenuEditor.this.frame.setVisible( false );
      }
    }

    /**
     *  Updates the Java object of the changed VisualObject, or the
     *  miscellaneous instance kept for it.
     */
    public void
    propertyChanged( VisualObject visualObject, short propertyID )
    {
      // Menu components are looked up first; other objects may have an instance in miscObjectMap.
      Object javaObject = MenuEditor.this.lookupJavaObject( visualObject );

      if ( visualObject != null ) {

        if ( javaObject == null ) {    // Not a menu component; try the miscellaneous instances.
          Integer visualObjectID = new Integer( visualObject.getObjectID() );
          Object reeventedJavaObject = MenuEditor.this.miscObjectMap.get( visualObjectID );

          if ( reeventedJavaObject != null ) {
            try {
              // The host may return a new instance, which replaces the cached one; failures leave
              // the cache unchanged.
              Object veryBadObject = visualObject.updateInstanceProperty( propertyID, reeventedJavaObject, MenuEditor.this.propertyGetter );
              MenuEditor.this.miscObjectMap.put( visualObjectID, veryBadObject );
            } catch( Exception e ) {
              // NOP
            }
          }

          return ;
        }

        // Menu components go through the in-place-or-rebuild logic.
        MenuEditor.this.updateInstanceProperty( visualObject, javaObject, propertyID );
      }
    }

  }

  /**
   * Refreshes the menu bar's UI whenever the host reports a designTimeLookAndFeel property change.
   */
  class PropertyChange
      implements PropertyChangeListener
  {
    public void
    propertyChange( PropertyChangeEvent event )
    {
      String propertyName = event.getPropertyName();

      if ( propertyName != null && propertyName.equals( "designTimeLookAndFeel" ) ) {
        MenuEditor.this.updateDesignTimeLookAndFeel();
      }
    }
  }

  /**
   *
   *  This class is provided to instantiate this plug-ins view of
   *  a Java object instance created from a VisualObject when the
   *  underlying JavaBean under it requires it.
   */
  public class PropertyGetter
      implements PropertyInstanceGetter
  {
    /**
     *
     *  Returns the instance for the given VisualObject: the menu component if one
     *  exists, otherwise a miscellaneous instance, instantiating and caching one if needed.
     *
     *  @return the referenced Object, or null if it could not be created.
     */
    public Object
    getORPInstance( VisualProperty visualProperty, VisualObject visualObjectFactory )
    {
      // Looks for an instance in three places in order: the menu component map, the miscellaneous
      // cache, and a new instantiation. A failed instantiation returns null and is not cached, so
      // the next call tries again.
      Object javaComponent = null;
      int visualObjectID = visualObjectFactory.getObjectID();

      // Try getting the reference from the visualToJavaObject mapping.
      if ( ( javaComponent = MenuEditor.this.lookupJavaObject( visualObjectFactory ) ) != null ) {

        // Return the Object referenced.
        return javaComponent;
      }

      // Try getting the reference from the map of miscellaneous instances.
      if ( ( javaComponent = miscObjectMap.get( new Integer( visualObjectID ) ) ) == null ) {

        // When all else fails...
        // try to instantiate object and store in the miscellaneous map.
        try {
          // Instantiates with this same getter, so references inside the new object resolve the
          // same way.
          javaComponent = visualObjectFactory.instantiate( this );
        } catch ( Exception e ) {
          // NOP
        }

        if ( javaComponent != null ) {
          // Cached under the object id, which VOL.propertyChanged uses to keep the instance up to
          // date.
          miscObjectMap.put( new Integer( visualObjectID ), javaComponent );
        }
      }

      return javaComponent;
    }
  }
}
