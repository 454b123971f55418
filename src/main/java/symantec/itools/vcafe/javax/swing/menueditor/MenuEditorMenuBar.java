package symantec.itools.vcafe.javax.swing.menueditor;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualRepository;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInMenu;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInMenuItem;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.util.IntHashtable;

/**
 *  This class creates a Menu Editor MenuBar with an "Insert" item for each
 *  insertable object type found in the Component Library.
 */

public class MenuEditorMenuBar 
{
    /**
     *  insertableTypes is a list of the ClassNames which can be added to the menubar
     */     
    protected static final String [] insertableTypes = 
    {
        "javax.swing.JMenuItem",
        "javax.swing.JSeparator"        
    };
    
    /**
     *  Create a new menubar each time to reflect changes
     *  in the object hierarchy.
     */
    protected MenuBar menuBar;
    
    /**
     *  Map ID's to Visual Objects which can be added 
     *  to the menu.
     */ 
    protected IntHashtable idMap;
    
    /**
     *  Maintain a List of Objects which can be added to the MenuBar
     */
    protected Vector visualObjects;
    
    /** 
     *  This is the list of displayed menu names
     */  
    protected Vector menuNames;
    
    /**
     *  This is the list of Object Names to be used to 
     *  create the text displayed for "Insert XXX"
     */
    protected Vector objectNames;

    protected String insertString;
    protected String menuName;
    
    /**
     *  This carries the resourceBundle passed to the constructor
     */
    protected ResourceBundle resourceBundle;
    
    /**
     * With a null bundle the constructor returns at once, leaving every field null and no strings
     * loaded.
     */
    public MenuEditorMenuBar(ResourceBundle bundle) 
    {
        if(bundle == null)
        {
            return;
        }
        menuBar = null;
        
        idMap = new IntHashtable();
        visualObjects = new Vector();
        menuNames = new Vector();
        objectNames = new Vector();
        
        resourceBundle = bundle;
        
        insertString = bundle.getString("Insert Prefix");
        menuName = bundle.getString("Menu Name");
    }    

    public void createMenuBar() 
    {
        int index;
        int counter;
        Menu workMenu;
        VisualObject object;
        // The menu takes the first ID and the items take the following ones in order. With two
        // insertable objects the menu gets 12113 and the items 12114 and 12115.
        int currentID = 12113;
        // These vectors are rebuilt on every call. idMap is not, but IDs restart from the same
        // base, so each put overwrites the entry an earlier call made for that ID.
        menuNames = new Vector();
        visualObjects = new Vector();
        objectNames = new Vector();

        // Create a menu
        workMenu = new PlugInMenu(menuName,currentID++);
        
        // Traverse the Component Library from its root object
        VisualCafe vc = VisualCafe.getVisualCafe();
        VisualRepository repository = vc.getComponentLibrary();
        if(repository != null)
        {
            VisualObject root = repository.getRootObject();            
            if(root != null)
            {
                // Locate all objects that can be added to the menubar
                Util.depthFirstTraverse(root, new Action());
            }
        }
        
        // Go over the list of object names
        for(index = 0 ; index < objectNames.size() ; index++)
        { 
            // visualObjects and objectNames are parallel, so index i in one must describe the same
            // object as index i in the other.
            String localHold = (String) objectNames.elementAt(index);

            // Scan the rest of the list of names
            for(counter = index + 1 ; counter < objectNames.size() ; counter++)
            {
                // If name occurs again, then update both occurences to the full name
                if(localHold.equals((String) objectNames.elementAt(counter)) == true)
                {
                    object = (VisualObject)visualObjects.elementAt(index);
                    objectNames.setElementAt(object.getClassName(),index);
                    
                    object = (VisualObject)visualObjects.elementAt(counter);
                    objectNames.setElementAt(object.getClassName(),counter);
                }
            }
        }
        
        // Now Create the Menu & MenuItems
        for(index = 0 ; index < visualObjects.size() ; index++)
        {
            // Create a menu item
            object = (VisualObject)visualObjects.elementAt(index);

            // This essentially builds a menu item with the text "Insert " + name
            String workString = insertString + (String) objectNames.elementAt(index);          
            menuNames.addElement(workString);
            
            // Items appear in the order the traversal reported their objects.
            MenuItem item = new PlugInMenuItem(workString,currentID);
           
            workMenu.add(item);
            
            
            // Place this menuID into the hashtable, along with the Object 
            // to Add.
            idMap.put(currentID,object);
            currentID++;
        }
        
        // Do not create a Menu Bar if there are no items to insert.
        if (visualObjects.size() > 0)
        {	
        	// Add the Menu to the MenuBar Object.
        	menuBar = new MenuBar();
        	menuBar.add(workMenu);
        }
    }
    
    public MenuBar getMenuBar() 
    {
        return menuBar;
    }

    public Vector getMenuNames()
    {
        return menuNames;    
    }

    public Vector getObjectNames()
    {
        return objectNames;    
    }

    public Vector getVisualObjects()
    {
        return visualObjects;    
    }

    public VisualObject lookupObjectByID(int ID)
    {
        // Unknown IDs return null.
        Object o = idMap.get(ID);
        if((o != null) && (o instanceof VisualObject))
        {
            return (VisualObject)o;
        }
        return null;
    }

    /*******************************
    * Traverse Action Class
    ********************************/
    class Action implements TraverseAction 
    {
        /**
         * An object matching more than one listed type is added once per match.
         */
        public void performAction(VisualObject object) 
        {
            int counter;
            for(counter = 0 ; counter < insertableTypes.length ; counter++)
            {
                if(object.isInstanceOf(insertableTypes[counter]) == true)
                {
                    // Add the Displayable Name
                    visualObjects.addElement(object);
                    objectNames.addElement(object.getShortClassName());
                }
            }
        }
    }
}
