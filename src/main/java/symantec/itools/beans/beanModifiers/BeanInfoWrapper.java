package symantec.itools.beans.beanModifiers;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.FeatureDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Class used by BeanInfoModification classes
 * which wraps the original BeanInfo and can
 * be modified.
 */
public class BeanInfoWrapper implements BeanInfo 
{
	/////////////////////////////////
	// Protected Members
	/////////////////////////////////
	
	/**
	 * The original non-wrapped BeanInfo
	 */
	protected BeanInfo m_InternalBeanInfo;
	
	/**
	 * The BeanDescriptor
	 */
	protected BeanDescriptor m_BeanDescriptor;
	
	/**
	 * The EventDescriptors
	 */
	protected EventSetDescriptor[] m_EventSetDescriptors;
	
	/**
	 * The name of the Default Event
	 */
	protected String m_DefaultEventSetName = "";
	
	/**
	 * The PropertyDescriptors
	 */
	protected PropertyDescriptor[] m_PropertyDescriptors;
	
	/**
	 * The name of the Default Property
	 */
	protected String m_DefaultPropertyName = "";
	
	/**
	 * The MethodDescriptors
	 */
	protected MethodDescriptor[] m_MethodDescriptors;

	///////////////////////////////////
	// Constructors
	///////////////////////////////////
	public BeanInfoWrapper( BeanInfo internalBeanInfo )
	{
		// The arrays are taken once here. Later changes replace the wrapper's own fields and leave
		// the wrapped BeanInfo untouched.
		m_InternalBeanInfo = internalBeanInfo;
		m_BeanDescriptor = m_InternalBeanInfo.getBeanDescriptor();

		m_EventSetDescriptors = m_InternalBeanInfo.getEventSetDescriptors();
		
		// The default indexes are kept as names because adding and removing entries shifts
		// positions. The index is looked up again on each read.
		int d = m_InternalBeanInfo.getDefaultEventIndex();
		if ( d != -1 )
		{
			// Relies on the wrapped BeanInfo giving a non-null event set array whenever its
			// default index is not -1.
			m_DefaultEventSetName = m_EventSetDescriptors[d].getName();
		}

		m_PropertyDescriptors = m_InternalBeanInfo.getPropertyDescriptors();
		
		d = m_InternalBeanInfo.getDefaultPropertyIndex();
		if ( d != -1 )
		{
			m_DefaultPropertyName = m_PropertyDescriptors[d].getName();
		}

		m_MethodDescriptors = m_InternalBeanInfo.getMethodDescriptors();
	}
	
	///////////////////////////////////
	// New Public Methods
	///////////////////////////////////

	/**
	 * Appends the new property
	 */
	public void addProperty( PropertyDescriptor propertyDescriptor )
	{
		// Names are not checked for duplicates. A second property with the same name is appended,
		// and name lookups still find the first one.
		PropertyDescriptor[] newProperties = new PropertyDescriptor[m_PropertyDescriptors.length + 1];
		System.arraycopy( m_PropertyDescriptors, 0, newProperties, 0, m_PropertyDescriptors.length );

		newProperties[m_PropertyDescriptors.length] = propertyDescriptor;

		m_PropertyDescriptors = newProperties;
	}

	/**
	 * Static method that finds a FeatureDescriptor by name
	 * 
	 * @param descriptors the array to search
	 * @param name the name to search for
	 * @return the FeatureDescriptor, or null if not found
	 */
	protected static FeatureDescriptor findFeatureDescriptorByName( FeatureDescriptor[] descriptors, 
																	String name )
	{
		int i = findFeatureDescriptorIndexByName( descriptors, name );
		
		return( (i == -1) ? null : descriptors[i] );
	}
	
	/**
	 * Static method that finds the index of a FeatureDescriptor in an array of
	 * FeatureDescriptors
	 * 
	 * @param descriptors the array to search
	 * @param name the name to search for
	 * @return the index of the FeatureDescriptor, or -1 if not found
	 */
	protected static int findFeatureDescriptorIndexByName( FeatureDescriptor[] descriptors, 
														   String name )
	{
		// Exact, case-sensitive match; the first match wins. A null entry in the array throws
		// NullPointerException.
		for( int i = 0; i < descriptors.length; i++ )
		{
			if( descriptors[i].getName().equals( name ) )
			{
				return( i );
			}
		}
		
		return( -1 );
	}
	
	///////////////////////////////////
	// Accessor Methods
	///////////////////////////////////

	public BeanInfo[] getAdditionalBeanInfo() 
	{
		return this.m_InternalBeanInfo.getAdditionalBeanInfo();
	}
	
	/**
	 * Returns the BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		return( m_BeanDescriptor );
	}
	
	public int getDefaultEventIndex()
	{
		// An empty name means no default. A name that matches no event set also gives -1, and a
		// null name throws here.
		if ( m_DefaultEventSetName.length() == 0 ) {
			return( -1 );
		} else {
			return( findFeatureDescriptorIndexByName( m_EventSetDescriptors, 
														   m_DefaultEventSetName ) );
		}
	}

	/**
	 * @return name of the default EventSetDescriptor
	 */
	public String getDefaultEventSetName()
	{
		return( m_DefaultEventSetName );
	}

	// returns -1 if there is not a default property
	public int getDefaultPropertyIndex() 
	{
		// Same rule as the event index. Removing the default property leaves its name set, so this
		// returns -1 until a property with that name is added again.
		if ( m_DefaultPropertyName.length()==0 ) {
			return(-1);
		} else {
			return( findFeatureDescriptorIndexByName( m_PropertyDescriptors, 
												m_DefaultPropertyName ) );
		}
	}
	
	public String getDefaultPropertyName()
	{
		return( m_DefaultPropertyName );
	}
	
	/**
	 * Returns event set descriptors
	 */
	public EventSetDescriptor[] getEventSetDescriptors() 
	{
		// Returns the held array itself, so changes made by the caller to its elements show up in
		// the wrapper.
		return( m_EventSetDescriptors );
	}

	/**
	 * Returns the icon of the wrapped BeanInfo
	 */
	public Image getIcon(int iconKind)
	{
		return( m_InternalBeanInfo.getIcon( iconKind ) );
	}

	public MethodDescriptor[] getMethodDescriptors() 
	{
		return( m_MethodDescriptors );
	}
	
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		return( m_PropertyDescriptors );
	}
	
	/**
	 * Returns a boolean which indicates whether this BeanInfo has the specified property descriptor
	 */
	public boolean hasProperty( String propertyName )
	{
		int i = this.findFeatureDescriptorIndexByName( m_PropertyDescriptors, 
													   propertyName );

		return( (i == -1) ? false : true );
	}

	public void removeMethod( String methodName )
	{
		int i = findFeatureDescriptorIndexByName( m_MethodDescriptors, methodName );
		
		if ( i == -1 )
		{
			return;
		}
		
		// Only the first method with this name is removed. Example: length 5, i = 2 copies entries
		// 0..1, then 3..4 into positions 2..3.
		MethodDescriptor[] newMethods = new MethodDescriptor[m_MethodDescriptors.length-1];

		if ( i != 0 )
		{
			System.arraycopy( m_MethodDescriptors, 0, newMethods, 0, i  );
		}
		System.arraycopy( m_MethodDescriptors, i+1, newMethods, i, m_MethodDescriptors.length-i-1 );

		m_MethodDescriptors = newMethods;
	}
		
	public void removeProperty( String propertyName )
	{
		int i = findFeatureDescriptorIndexByName( m_PropertyDescriptors, propertyName );
		
		if ( i == -1 )
		{
			return;
		}
		
		// Same shifting as removeMethod. Only the first property with the matching name is
		// removed.
		PropertyDescriptor[] newProperties = new PropertyDescriptor[m_PropertyDescriptors.length-1];
		
		if ( i != 0 )
		{
			System.arraycopy( m_PropertyDescriptors, 0, newProperties, 0, i );
		}
		System.arraycopy( m_PropertyDescriptors, i+1, newProperties, i, m_PropertyDescriptors.length-i-1 );

		m_PropertyDescriptors = newProperties;
	}

	/**
	 * Sets the BeanDescriptor
	 */
	public void setBeanDescriptor( BeanDescriptor beanDescriptor )
	{
		// Only the wrapper's descriptor changes; the wrapped BeanInfo keeps its own.
		m_BeanDescriptor = beanDescriptor;
	}

	public void setDefaultEventSetName( String eventSetName )
	{
		m_DefaultEventSetName = eventSetName;
	}

	public void setDefaultPropertyName( 
			String defaultPropertyName )
	{
		m_DefaultPropertyName = defaultPropertyName;
	}
}
