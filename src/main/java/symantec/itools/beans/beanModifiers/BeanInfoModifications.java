package symantec.itools.beans.beanModifiers;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.util.Enumeration;
import java.util.Vector;

public class BeanInfoModifications
{
	/**
	 * Off by default. When false, debug() prints nothing, including the exceptions the modifiers
	 * swallow.
	 */
	static boolean debugBeanInfoModification = false;
	
	/**
	 * Outputs a debug message to the console if debugging is turned on.
	 *
	 * @param debugString the string to be printed
	 */
	static void debug( String debugString )
	{
		if( debugBeanInfoModification )
		{
			System.out.println( debugString );
		}
	}
	
	/////////////////////////////////
	// Static Methods
	/////////////////////////////////

	/**
	 * Wraps the BeanInfo and applies every BeanInfoModifier found for the
	 * bean class and its superclasses.
	 *
	 * @param m_BeanInfo the BeanInfo of the bean
	 * @return the new beanInfo
	 */	
	public static BeanInfo modifyBeanInfo( BeanInfo m_BeanInfo )
	{
		debug( "Entering modifyBeanInfo"  );
		BeanInfo wrapper = new BeanInfoWrapper( m_BeanInfo );
		
		BeanDescriptor descriptor = wrapper.getBeanDescriptor();
		Class c = descriptor.getBeanClass();
		
		String fileName;
		int i;
		BeanInfoModifier bim = null;
		Vector classVector = new Vector();
		// Builds the class chain root first. For C extends B, the vector is [Object, B, C], so
		// modifiers for more derived classes run later and win on conflicts.
		do
		{
			classVector.insertElementAt( c, 0 );
			c = c.getSuperclass( );
		}
		while( c != null );
		Enumeration beanClasses = classVector.elements();
		while ( beanClasses.hasMoreElements() ) 
		{
			Class beanClass = (Class)beanClasses.nextElement();
			debug( ">Searching for BeanInfoModifier for Class "+beanClass );
			// Reset for each class so a modifier found for a superclass is not applied again.
			bim = null;
			// check super classes on the way down
			String cName = beanClass.getName();
			// Every search path entry is tried and a later hit replaces an earlier one. Missing
			// classes, non-modifier classes and classes that cannot be instantiated are skipped
			// silently.
			for ( i = 0; i < searchPath.length; i++ ) 
			{
				try 
				{
					fileName = searchPath[i] + "." + cName;
					debug( ">>Searching for " + fileName );
					bim = (BeanInfoModifier)Class.forName( fileName ).newInstance();
				} 
				catch ( Exception e ) 
				{
					// We failed at this location
				}
			}
			if ( bim != null ) 
			{
				debug( "Found beanInfoModifier" );
				// Each modifier receives the result of the previous one.
				wrapper = bim.modifyBeanInfo( wrapper );
			}
		}
		debug( "Exiting modifyBeanInfo"  );
		return wrapper;
	}

	
	private static String[] searchPath = new String[] { "symantec.itools.beans.beanModifiers" };
	
}
