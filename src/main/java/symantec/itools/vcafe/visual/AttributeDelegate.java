package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.Attributes;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Delegate class of Attributes.
 * Used by classes that need to implement the Attribute interface
 */
public final class AttributeDelegate implements Attributes, InternalDebugFlags {

///////////////////////////////////////////////////////////////////////////////
//
//	Fields
//
///////////////////////////////////////////////////////////////////////////////

    protected Hashtable                 m_Attributes;
    /**
     * Maps each full attribute name to TRUE if persistent or FALSE if session-only; its keys are
     * every name known to this delegate.
     */
    protected Hashtable                 m_AttributesPersistent;
    protected PersistentAttributeDelegate m_PersistentDelegate;
    
    
///////////////////////////////////////////////////////////////////////////////
//
//	Constructor
//
///////////////////////////////////////////////////////////////////////////////

    /**
     * constructor
     * @param persistentDelegate the default persister
     */
    public AttributeDelegate(PersistentAttributeDelegate persistentDelegate) {
        // The tables stay null until first needed; while m_Attributes is null the getters return
        // null or false.
        m_PersistentDelegate = persistentDelegate;

        if (persistentDelegate != null) {
            Vector normalAttributeNames = persistentDelegate.getPersistentAttributeNames();

            // An empty or null name list leaves both tables null; the do-while below would fail on
            // an empty enumeration, so this guard must stay.
            if (normalAttributeNames != null && normalAttributeNames.size() > 0) {
                m_Attributes = new Hashtable();
                m_AttributesPersistent = new Hashtable();

                Enumeration e = normalAttributeNames.elements();
                
                do {
                    String key = (String)e.nextElement();

                    // Lookups build "ClassName#name", so only names from the persister in that
                    // form are found by them.
                    m_AttributesPersistent.put(key, Boolean.TRUE);
                } while (e.hasMoreElements());
            }
        }
    }


    
///////////////////////////////////////////////////////////////////////////////
//
//	public Methods
//
///////////////////////////////////////////////////////////////////////////////

	/**
	 * Retrieve the names of the available attributes.  
	 * @return an Enumeration of attribute names
	 */
	public Enumeration attributeNames() {
        // Returns the keys of the flag table, which holds both persistent and session names.
        if (m_Attributes == null)
            m_Attributes = new Hashtable();

        if (m_AttributesPersistent == null)
            m_AttributesPersistent = new Hashtable();

		return m_AttributesPersistent.keys();
	}
	
	
	/**
	 * Returns an Enumeration of the attribute names
	 * for the given class object. The returned names are
	 * guaranteed to be valid for the given class.
	 * @param c the class in which you are interested
	 * @return an Enumeration of attribute names valid for
	 * the given class
	 */
	public Enumeration attributeNames(Class c) {
		// For java.awt.Button the prefix is "java.awt.Button#", so "java.awt.Button#label" yields
		// "label"; names stored without a class prefix are skipped.
		String className = c.getName() + "#";		                 
		int		searchLen = className.length();
		Enumeration e;
		Vector	nameList = new Vector();
		
		e = this.attributeNames();
		while (e.hasMoreElements()) {
		String name = (String) e.nextElement();
			if (name.startsWith(className)) {
				nameList.addElement(name.substring(searchLen));
			}
		}
		return nameList.elements();
	}


	/**
	 * Retrieve the value of the indicated persistent attribute.  
	 * To support the serialization of persistent attributes, 
	 * the object bound to the indicated name must be Serializable
	 * Persistent Attribute names do not need to be prefixed by a class name.
	 * -- If you need qualification, use "ClassName#AttributeName"
	 * @param name the attribute name
	 * @return a Serializable Object
	 */
	public Object getPersistentAttributeValue(Class c, String name) throws InvalidPersistentAttributeException {
        
        // Returns before the argument checks, so a null class or missing persister only throws
        // once some attribute has been set.
        if (m_Attributes == null)
            return null;

        if (m_PersistentDelegate == null || c == null)
            throw new IllegalArgumentException();

        String fullAttributeName = c.getName() + '#' + name;

        Boolean isPersistent = (Boolean)m_AttributesPersistent.get(fullAttributeName);

        // A name set only as a session attribute maps to FALSE and gives null here even when a
        // session value exists.
        if (isPersistent == null || isPersistent.booleanValue() == false)
            return null;

        try {
             return m_PersistentDelegate.getPersistentAttributeValue(fullAttributeName);
        } catch (Exception e) {
            // Any failure from the persister is rethrown with the class and short name.
            throw new InvalidPersistentAttributeException(c, name, e);
        }		  
	}
	

	/**
	 * Retrieve the value of the indicated attribute name 
	 * @param name the attribute name
	 * @return an Object associted with the given name
	 */
    public Object getSessionAttributeValue(Class c, String name) {
        
        if (m_Attributes == null)
            return null;
            
        String fullAttributeName;
        
        // A null class stores and finds the name unqualified.
        if (c != null)
            fullAttributeName = c.getName() + '#' + name;
        else
            fullAttributeName = name;
        
        return m_Attributes.get(fullAttributeName);
    }


	/**
	 * Determines if the given attribute is a persistent attribute.  
	 * @param name the attribute name
	 * @return a boolean indicating if the attribute is persistent
	 */
	public boolean isAttributePersistent(Class c, String name) {
        
        // Unlike the session methods, a null class always gives false here.
        if (m_Attributes == null || c == null)
            return false;

        String fullAttributeName = c.getName() + '#' + name;

        Boolean isPersistent = (Boolean)m_AttributesPersistent.get(fullAttributeName);

        if (isPersistent == null || isPersistent.booleanValue() == false)
            return false;

        return true;
    }


	/**
	 * Sets the given attribute to a Serializable value
	 * There is no need to serialize the value before calling
	 * this method.
	 * Persistent Attribute names do not need to be prefixed by a class name.
	 * -- If you need qualification, use "ClassName#AttributeName"
	 * @param name the name of the attribute to set
	 * @param value the value set to the specified attribute.
	 * @exception InvalidPersistentAttributeException if this attribute can not be persisted
	 */
	public void setPersistentAttributeValue(Class c, String name, Serializable value) throws InvalidPersistentAttributeException {
        
        // Checked before the tables are created, so a rejected call leaves this object unchanged.
        if (m_PersistentDelegate == null || c == null)
            throw new IllegalArgumentException();
            
        if (m_Attributes == null)
            m_Attributes = new Hashtable();

        if (m_AttributesPersistent == null)
            m_AttributesPersistent = new Hashtable();

        String fullAttributeName = c.getName() + '#' + name;

        // The name is marked persistent before the persister runs, so it stays marked TRUE even if
        // the store below fails.
        m_AttributesPersistent.put(fullAttributeName, Boolean.TRUE);

        try {
            m_PersistentDelegate.setPersistentAttributeValue(fullAttributeName, value);
        } catch (Exception e) {
            throw new InvalidPersistentAttributeException(c, name, e);
        }		  
	}
	

	/**
	 * Sets the given attribute to the specified value 
	 * @param name the name of the attribute to set
	 * @param object the value set to the specified attribute.
	 */
    public void setSessionAttributeValue(Class c, String name, Object object) {
        
        if (m_Attributes == null)
            m_Attributes = new Hashtable();

        if (m_AttributesPersistent == null)
            m_AttributesPersistent = new Hashtable();

        String fullAttributeName;
        
        if (c != null)
            fullAttributeName = c.getName() + '#' + name;
        else
            fullAttributeName = name;
        
        // Setting a session value resets the flag to FALSE, so later persistent reads of that name
        // return null until it is set persistent again.
        m_AttributesPersistent.put(fullAttributeName, Boolean.FALSE);
        m_Attributes.put(fullAttributeName, object);
    }

}
