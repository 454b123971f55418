/*
 * Keeps Menu Editor sizing data per repository object, keyed by the Integer object ID. The whole
 * map is stored as one persistent attribute of the target project under a fixed key, with this
 * class's Class as owner. Constructing an instance registers it at once, and
 * getMenuEditorAttributes reads the stored instance back. Entries change only through setData, and
 * cleanData drops those whose objects are no longer found in the project's object library.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualRepository;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  This class holds native & java bounds for the Menu Editor, keyed by
 *  object ID, and is stored as a persistent project attribute.
 */

public class MenuEditorAttributes implements Serializable
{
    protected Hashtable hash;

    public MenuEditorAttributes()
    {
        hash = new Hashtable();
        // Registration replaces whatever instance was stored before, so constructing a new one
        // makes the project attribute point to an empty map.
        setMenuEditorAttributes(this);
    }

    /**
     *  Remove any data associated with an object that no longer exists
     */
    public void cleanData()
    {
        VisualRepository repository = VisualCafe.getVisualCafe().getTargetProject().getObjectLibrary();

        if((repository != null) && (hash.size() > 0))
        {
            Enumeration e = hash.keys();

            while(e.hasMoreElements())
            {
                Integer objID = (Integer) e.nextElement();

                // A null lookup means the object no longer exists in the library, so its entry is
                // removed.
                if(repository.getObject(objID) == null)
                {
                    hash.remove(objID);
                }
            }
        }
    }

    public MenuEditorAttributesData getData(VisualObject object)
    {
        MenuEditorAttributesData data = null;

        if((object != null) && object.isValid())
        {
            // Objects that are null or invalid skip the lookup and fall through to defaults.
            data = (MenuEditorAttributesData)hash.get(new Integer(object.getObjectID()));
        }                    
        // Never returns null: with no entry, e.g. ID 7 unmapped, a fresh 400x300 record with null
        // native bounds is returned but not stored, so callers must pass it to setData to keep
        // changes.
        if(data == null)
        {
            data = new MenuEditorAttributesData();
        }
        return data;
    }

    public static MenuEditorAttributes getMenuEditorAttributes()
    {
        MenuEditorAttributes attributes = null;
        
        try
        {
            String key = "Swing Menu Editor Attributes";
            // The owner Class is looked up once and cached in the static field for later calls.
            Object o = VisualCafe.getVisualCafe().getTargetProject().getAttributes().getPersistentAttributeValue(menuEditorAttributesClass != null ? menuEditorAttributesClass : (menuEditorAttributesClass = classForName("symantec.itools.vcafe.javax.swing.menueditor.MenuEditorAttributes")), key);
    
            if((o != null) && (o instanceof MenuEditorAttributes))
            {
                attributes = (MenuEditorAttributes)o;
            }
        }
        catch(Exception ex)
        {
            System.err.println("MenuEditorAttributes.getMenuEditorAttributes(): " + ex);
        }                    
        // Null is returned when nothing is stored, the stored value is another type, or an
        // exception was caught and printed.
        return attributes;
    }

    public void setData(VisualObject object, MenuEditorAttributesData data)
    {
        // Calls with a null or invalid object or null data are ignored; a second call for the same
        // ID replaces the earlier entry.
        if((object != null) && (data != null) && object.isValid())
        {
            hash.put(new Integer(object.getObjectID()),data);
        }                    
    }

    public static void setMenuEditorAttributes(MenuEditorAttributes attributes)
    {
        try
        {
            String key = "Swing Menu Editor Attributes";
            VisualCafe.getVisualCafe().getTargetProject().getAttributes().setPersistentAttributeValue(menuEditorAttributesClass != null ? menuEditorAttributesClass : (menuEditorAttributesClass = classForName("symantec.itools.vcafe.javax.swing.menueditor.MenuEditorAttributes")), key, attributes);
        }
        catch(Exception ex)
        {
            // Failures are printed rather than thrown, so a failed save is not visible to the
            // caller.
            System.err.println("MenuEditorAttributes.setMenuEditorAttributes(): " + ex);
        }                    
    }

    /**
     *  Cached class used as the owner of the persistent attribute.
     */
    static Class menuEditorAttributesClass;

    static Class classForName(String s)
    {
        try 
        {
            return Class.forName(s);
        } 
        catch(ClassNotFoundException e) 
        {
            // A missing class becomes NoClassDefFoundError, an Error, which the catch blocks above
            // do not catch, so it escapes to the caller.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
