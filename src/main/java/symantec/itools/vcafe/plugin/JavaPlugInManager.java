package symantec.itools.vcafe.plugin;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInView;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInWindow;
import com.lanretro.itools.vcafe.openapi.pluginapi.Plugin;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.htmlviewer.HTMLViewerPlugin;

/**
 * This class manages all of the Java user interface plugins.
 */
public class JavaPlugInManager implements PropertyChangeListener {
    /**
     * Views registered through registerView, each stored under itself as key; only views found
     * here receive title forwarding and are asked for context menu items.
     */
    private Hashtable views = new Hashtable();

    private Vector plugins = new Vector();

    /**
     * Maps menu ids handed out by the latest getCommandIds call to their MenuItemAndHelpId; it is
     * rebuilt on every call.
     */
    private Hashtable idhash = new Hashtable();

    /**
     * Keyed by class name, so a second instance of one class replaces the first here but both stay
     * in plugins. restorePlugins then hands both saved records to the later instance.
     */
    private Hashtable pluginHash = new Hashtable();	// class name to Plugin object table

    /**
     * Inclusive id range of 100 ids (11118 through 11217) shared by all views for one context
     * menu.
     */
    private static int IDM_CUSTOMCONTEXT_START = 11118;
    private static int IDM_CUSTOMCONTEXT_END = 11217;

    final static String[] menuTypes = {
	"Object View Tab Popup",
	    "Package View Tab Popup",
	    "File View Tab Popup",
	    "Editor Popup",
	    "Form Editor Popup",
	    "Component Library Popup",
	    "Class Browser Classes Pane Popup",
	    "Class Browser Members Pane Popup",
	    "Class Browser Editor Pane Popup"
    };

    public static JavaPlugInManager javaPlugInManager = new JavaPlugInManager();

    static private Class htmlViewerPluginClass = null;
    static Class htmlViewerPluginClassCache;
    static Class javaPlugInManagerClassCache;

    /**
     * Private: the single instance is javaPlugInManager, created when the class initializes.
     */
    private JavaPlugInManager() {
    }

    public void destroyPlugins() {
	// Destroy all the registered plugins.
	Enumeration ePlugins = plugins.elements();
	
	while(ePlugins.hasMoreElements()) {
	    // Each destroy is guarded so one failing plugin does not stop the rest from being
	    // destroyed.
	    try {
		Plugin p = (Plugin)ePlugins.nextElement();
		p.destroy();
	    } catch(Exception e) {
	    }
	}
	
	// Once cleared, restorePlugins finds no plugin and skips every record.
	plugins.removeAllElements();
	pluginHash.clear();
    }

  /* 
   * Collects the contextual menu items that the registered views offer for the
   * given menu type and assigns each one an id, counting up from
   * IDM_CUSTOMCONTEXT_START to at most IDM_CUSTOMCONTEXT_END.
   * Answer the assigned ids, or null if there are none.
   */
    public int[] getCommandIds(int menuTypesIndex, Vector views) {
        // Ids from an earlier menu stop resolving here, so the on*CustomContextCommand methods
        // only accept ids from the latest call.
        idhash.clear();

	int i = IDM_CUSTOMCONTEXT_START;

	Vector resultsVector = new Vector();

	// The parameter views shadows the field; the field is iterated and the parameter is only
	// passed on to each view.
	Enumeration eNames = this.views.elements();

	while (eNames.hasMoreElements()) {
	    try {
		PlugInWindow theView = (PlugInWindow)eNames.nextElement();

		// menuTypesIndex must be 0 to 8. Any other value throws inside the try for every view, so
		// the call returns null.
		Menu m = theView.getContextualMenu(menuTypes[menuTypesIndex], views);

		Class view = theView.getClass();
	        // The view class must have a public static no-argument getMenuItemHelpId returning
	        // Integer. If it does not, the exception skips this view before any of its items get
	        // ids.
	        Method method = view.getMethod("getMenuItemHelpId",null);
                int s_helpId = ((Integer)method.invoke(null,null)).intValue();

		if (m != null) {
		    int num = m.getItemCount();
		    if (num > 0) {
			for (int j = 0; j < num; j++) {
			    MenuItem mi = m.getItem(j);
			    Integer key = new Integer(i++);
			    idhash.put(key, new MenuItemAndHelpId(mi, s_helpId));
			    resultsVector.addElement(key);

			    // Leaves only this view's item loop; the check below stops the remaining views.
			    if (i > IDM_CUSTOMCONTEXT_END)
				break;
			}
		    }
		}
	    } catch (Exception e) {
	    }

	    if (i > IDM_CUSTOMCONTEXT_END) {
		System.err.println("Warning: PlugIn Views out of menu ids!");
		break;
	    }
	}

	if (resultsVector.size() > 0) {
	    int numIds = resultsVector.size();
	    int[] values = new int[numIds];
	    int j = 0;

	    Enumeration elements = resultsVector.elements();
	    while (elements.hasMoreElements())
		values[j++] = ((Integer)elements.nextElement()).intValue();
	    return values;   //non-0 length array
	}
	// Callers get null rather than an empty array when no view offers items.
	return null;   //no menu items
    }

    /**
     * Return the JavaPlugInManager singleton instance
     *
     * @return		the JavaPlugInManager singleton instance
     */
    public static JavaPlugInManager getJavaPlugInManager() {
	return javaPlugInManager;
    }

    public void javadocViewerHack()
    {
	try {
	    // Caches the class and loads it once; if it is absent, loadClass throws
	    // NoClassDefFoundError, which the catch below swallows.
	    htmlViewerPluginClass =
		(htmlViewerPluginClassCache != null) ? htmlViewerPluginClassCache
		    : (htmlViewerPluginClassCache = loadClass("symantec.itools.vcafe.htmlviewer.HTMLViewerPlugin"));
	    HTMLViewerPlugin.javadocViewerHack();
	} catch (Throwable e) {
	}
    }

    private native void nSetTitle(PlugInView plugin, String title);

    /** 
     * Dispatches an action event to the menu item that getCommandIds
     * registered under the given id.
     *
     * @param id		the specific menu item id for which a command
     *				had been encountered.
     */
    public void onCustomContextCommand(int menuTypesIndex, int id) {
	Integer key = new Integer(id);
	MenuItemAndHelpId mAndH = (MenuItemAndHelpId)idhash.get(key);
	if (mAndH != null) {
	    MenuItem mi = mAndH.getMenuItem(); 
	    // Delivers the action to the listeners registered on the item, as if it had been chosen
	    // from an AWT menu.
	    mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel()));
	}
    }

    public int onHelpCustomContextCommand(int menuTypesIndex, int id) {
	Integer key = new Integer(id);
	MenuItemAndHelpId mAndH = (MenuItemAndHelpId)idhash.get(key);
        // Unknown ids answer 0.
        int retVal = 0;
	if (mAndH != null) {
            retVal = mAndH.getHelpId();
	}
	return retVal;
    }


    /** 
     * Returns the menu item that getCommandIds registered under the given id.
     *
     * @param id		the specific menu item id for which a command
     *				had been encountered.
     */
    public MenuItem onUpdateCustomContextCommand(int menuTypesIndex, int id) {
	Integer key = new Integer(id);
	// id must come from the latest getCommandIds call; an unknown id makes the next line throw
	// NullPointerException.
	MenuItemAndHelpId mAndH = (MenuItemAndHelpId)idhash.get(key);
	return mAndH.getMenuItem();
   }
 
    /*
     * Passes title changes of registered views on to the native side.
     */
    public void propertyChange(PropertyChangeEvent evt) {
	if(!evt.getPropertyName().equals("title")) {
	    return;
	}
	Object view = evt.getSource();
	String newName = (String)evt.getNewValue();

	try {
	    // Only views registered through registerView get their titles passed to the native side.
	    if(views.get(view) == null) {
		return;
	    }
	    PlugInView changedView = (PlugInView)view;
	    nSetTitle(changedView,newName);
	} catch(Exception e) {
	    System.err.println("JavaPlugInManager: Exception: "+e.toString());
	    e.printStackTrace();
	    System.err.println();
	}
    }

    /**
     * Register an external plugin by creating an instance of the given class.
     *
     * @param plugin	The class definition of the plugin.
     */
    public void registerExternalPlugin(Class plugin) {
	try {
	    // Needs an accessible no-argument constructor. registerPlugin still calls init even though
	    // this is an external plugin.
	    Object p = plugin.newInstance();
	    registerPlugin(p);
	} catch(Exception e) {
	    System.err.println("JavaPluginManager:registerExternalPlugin:"+
		e.toString());
	    e.printStackTrace();
	    System.err.println();
	}
    }

    /**
     * Register an internal plugin by creating an instance of the given class.
     * This method will automatically call the plugin's init() method.
     *
     * @param plugin	The class definition of the plugin.
     */
    public void registerInternalPlugin(Class plugin) {
	try {
	    Object p = plugin.newInstance();
	    registerInternalPlugin(p);

	} catch(Exception e) {
	    System.err.println("JavaPluginManager:registerInternalPlugin:"+
		e.toString());
	    e.printStackTrace();
	    System.err.println();
	}
    }

    /**
     * Register an internal plugin.  This method will automatically call the
     * plugin's init() method.
     *
     * @param plugin	The plugin Object.
     */
    public void registerInternalPlugin(Object plugin) {
	registerPlugin(plugin);
    }

    /**
     * Register an internal plugin by class name.  This method will
     * automatically call the plugin's init() method.
     *
     * @param className	The class name of the plugin.
     */
    public void registerInternalPlugin(String className) {
	try {
	    Class plugin =  Class.forName(className);
	    registerInternalPlugin(plugin);
	} catch(Exception e) {
	    System.err.println("JavaPluginManager:registerInternalPlugin:"+
		e.toString());
	    e.printStackTrace();
	    System.err.println();
	}
    }
    
    /** Register all internal plugins
     */
    private void registerInternalPlugins() {
	// Register JavaPlugin converter
	registerInternalPlugin("symantec.itools.vcafe.conversions.JFCPackageConversionPlugin");

	// Register the Welcome Dialog plugin
	registerInternalPlugin("symantec.itools.vcafe.welcome.WelcomeDialogPlugin");

	// Register the Enterprise Tools Manager plugin
	try {
	    Class c = Class.forName("symantec.itools.vcafe.wizards.distobj.EnterpriseToolsManager");
	    // The constructor must take a JavaPlugInManager. The instance it creates is not added to
	    // plugins here.
	    Constructor ctr = c.getConstructor(javaPlugInManagerClassCache != null ? javaPlugInManagerClassCache : (javaPlugInManagerClassCache = loadClass("symantec.itools.vcafe.plugin.JavaPlugInManager")));
	    ctr.newInstance(this);
	} catch (Exception e) {
	    // Ignored if the class cannot be loaded or constructed
	}

	// Register the Bean Wizard Generator Plugin
	registerInternalPlugin("symantec.itools.wizards.bean.BeanGeneratorPlugin");

	// Register the Form Interaction Parser Plugin
	registerInternalPlugin("symantec.itools.vcafe.interaction.parse.InteractionParser");
    }
    
    /**
     * Register a plugin.  This method will automatically call the plugin's
     * init() method.
     *
     * @param o	The plugin bean.
     */
    public void registerPlugin(Object o) {
	try {
	    // Objects that are not Plugins are ignored without a message.
	    if(!(o instanceof Plugin)) {
		return;
	    }
	    Plugin plugin = (Plugin)o;
	    // init runs before the plugin is added, so a plugin whose init throws is never registered.
	    plugin.init();

	    plugins.addElement(plugin);
	    pluginHash.put(plugin.getClass().getName(),plugin);

	} catch(Exception e) {
	    System.err.println("JavaPluginManager:registerPlugin:"+
		e.toString());
	    e.printStackTrace();
	    System.err.println();
	}
    }

    /**
     * Register a PlugInView to this manager and listen for its title changes.
     *
     * @param o		the object to register as a view.
     */
    public void registerView(Object o) {
	if(o instanceof PlugInView) {
	    views.put(o,o);
	    PlugInView view = (PlugInView) o;

	    // Add this as a property change listener to listen for title changes
	    view.addPropertyChangeListener(this);
	}
    }

    /**
     * Restore all of the plugins state from the given byte array. A 0-length
     * or null array is ignored.
     *
     * @param state	the byte pack of the state information.
     * @param temporary	True if this is a temporary call, like during undo
     *			methods.
     */
    public void restorePlugins(byte[] state, boolean temporary) {
	if ((state != null) && (state.length > 0)) {
	    ByteArrayInputStream wholeThingStream = new ByteArrayInputStream(state);
	    ObjectInputStream sOIS = null;
	    ByteArrayInputStream bais = null;
	    int bytesRead = 0;
	    int statelength = state.length;

	    try {
		// Each record is a serialization stream header, the class name String, an int length, and
		// then length raw bytes.
		while (wholeThingStream.available() > 0) {
		    if (bytesRead > statelength) {
			return;
		    }
		    // savePlugins writes every record through its own ObjectOutputStream, so each one
		    // starts with a new stream header. That is why a new input stream is opened for each
		    // record.
		    sOIS = newStateStream(wholeThingStream);
		    // Any object of a real class makes newStateStream throw. The outer catch then ends the
		    // loop, and records before it stay restored.
		    String classname = (String)sOIS.readObject();
		    
		    Plugin p = (Plugin)pluginHash.get(classname);

		    int len = sOIS.readInt();
		    if (len > 0) {
			if (p != null) {
			    byte[] tempArray = new byte[len];
			    wholeThingStream.read(tempArray, 0, len);
			    bais = new ByteArrayInputStream(tempArray);
			    p.restore(bais, temporary);
			}
			else {		// if no corresponding plugin can be found, then eat up the bytes from the stream.
			    // Skipping the payload keeps the stream aligned on the next record's header.
			    wholeThingStream.skip(len);
			}

			// Counts payload bytes only, not headers or class names.
			bytesRead += len;
		    }
		}
	    } catch(Exception e) {
		System.err.println("JavaPluginManager:"+
		    "restorePlugins:"+e.toString());
		e.printStackTrace();
		System.err.println();
	    }
	}
    }

    /**
     * Save all of the plugins state into an array of bytes, and return them.
     *
     * @param temporary	True if this is a temporary call, like during undo
     *			methods.
     * @return		The array with the saved plugin state information.
     */
    public byte[] savePlugins(boolean temporary) {
	ByteArrayOutputStream resultStream = new ByteArrayOutputStream();

	Enumeration ePlugins = plugins.elements();
	while(ePlugins.hasMoreElements()) {
	    try {
		Plugin p = (Plugin)ePlugins.nextElement();
		// A fresh stream per plugin puts a separate header before each record, matching
		// restorePlugins.
		ObjectOutputStream sDOS = new ObjectOutputStream(resultStream);
		sDOS.writeObject(p.getClass().getName());
		resultStream.flush();

		ByteArrayOutputStream osTemp = new ByteArrayOutputStream();
		// The plugin writes into its own buffer first so its length can be written before its
		// bytes.
		p.save(osTemp,temporary);
		osTemp.flush();
		int len = osTemp.size();
		sDOS.writeInt(osTemp.size());
		sDOS.flush();
		// This also closes resultStream, but closing a ByteArrayOutputStream has no effect, so
		// later records can still be written.
		sDOS.close();
		// An empty state leaves just the header, the class name and a length of 0.
		if(len > 0) {
		    osTemp.writeTo(resultStream);
		}
		osTemp.close();
		resultStream.flush();
	    } catch(Exception e) {
		System.out.println("JavaPluginManager:"+
		    "savePlugins:"+e.toString());
	    }
	}

	try {
	    resultStream.flush();
	    byte[]b = resultStream.toByteArray();
	    resultStream.close();
	    return b;
	} catch(Exception e) {
	    System.err.println("JavaPluginManager:"+
		"savePlugins:"+e.toString());
	    e.printStackTrace();
	    System.err.println();
	    return null;
	}
    }

    /**
     * Unregister a PlugInView from this manager and stop listening for its
     * title changes.
     *
     * @param o		the object to unregister as a view.
     */
    public void unregisterView(Object o) {
	if(o instanceof PlugInView) {
	    views.remove(o);
	    PlugInView view = (PlugInView)o;

	    // Remove ourselves as a property change listener
	    view.removePropertyChangeListener(this);
	}
    }

    /**
     * MenuItemAndHelpId - MenuItem And HelpId class used by implementation
     */
    class MenuItemAndHelpId {
        private MenuItem mItem;
        private int      helpId;

        public MenuItemAndHelpId(MenuItem mi, int helpId)
	{
            mItem = mi;
	    this.helpId = helpId;
        }
 
        int getHelpId() {
            return helpId;
        }

        MenuItem getMenuItem() {
            return mItem;
        }
    }

    /**
     * Opens an object stream over plugin state that reads only the strings and
     * primitive values written by savePlugins.
     */
    private static ObjectInputStream newStateStream(InputStream in) throws IOException {
	return new ObjectInputStream(in) {
	    protected Class resolveClass(ObjectStreamClass desc)
		    throws IOException, ClassNotFoundException {
		// Strings and primitives never reach resolveClass, so only the name and length records can
		// be read.
		throw new InvalidClassException(desc.getName(), "unexpected class in plugin state");
	    }
	};
    }

    /**
     * Loads the named class, turning a missing class into NoClassDefFoundError.
     */
    static Class loadClass(String className) {
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException x) {
    		throw new NoClassDefFoundError(x.getMessage());
    	}
    }

}
