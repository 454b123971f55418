package symantec.itools.beans.beanModifiers;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Hashtable;

/**
 * Helper Class which can be used to modify the BeanDescriptor,
 * PropertyDescriptors and MethodDescriptors of a bean.
 */
public class DefaultBeanInfoModifier implements BeanInfoModifier 
{
	///////////////////////////////
	// Protected Methods
	///////////////////////////////

	/**
	 * Returns a BeanDescriptorModifiers object. This is here for overriding
	 * by subclasses.
	 */
	protected BeanDescriptorModifer getBeanDescriptorModifer()
	{
		// Null means the bean descriptor is left as it is.
		return null;
	}

	/**
	 * Returns the MethodDescriptorModifers for the given bean class. This is here
	 * for overriding by subclasses.
	 */
	protected MethodDescriptorModifer[] getMethodDescriptorModifers( Class c )
	{
		// Null means no method descriptors are modified.
		return( null );
	}

	/**
	 * Returns a PropertyDescriptorModifers object. This is here for overriding
	 * by subclasses.
	 */
	protected PropertyDescriptorModifer[]  getPropertyDescriptorModifers()
	{
		// Null means no property descriptors are modified.
		return( null );
	}
	
	/**
	 * Applies any modifications to the beanDescriptor
	 */
	protected void modifyBeanDescriptor( BeanInfoWrapper beanInfoWrapper )
	{
		BeanDescriptor beanDescriptor = beanInfoWrapper.getBeanDescriptor();

		if( beanDescriptor == null )
		{
			return;
		}

		BeanDescriptorModifer bdm = getBeanDescriptorModifer();

		if( bdm == null )
		{
			// in this case the subclass has returned null, so
			// we dont need to apply anything
			return;
		}

		// apply the modifications to the bean descripter
		// note: we pass through "this" so that the modifier can check
		// which class it came from.
		bdm.modifyBeanDescriptor( beanInfoWrapper, beanDescriptor, this );
	}
	
	///////////////////////////////
	// Public Methods
	///////////////////////////////
	
	/**
	 * Applies the modifications to the BeanInfo.
	 *
	 * @param beanInfo the BeanInfoWrapper that is being modified
	 */	
	public BeanInfo modifyBeanInfo( BeanInfo beanInfo )
	{
		// BeanInfoModifications always passes a BeanInfoWrapper. Any other BeanInfo throws
		// ClassCastException here, before the try.
		BeanInfoWrapper beanInfoWrapper = (BeanInfoWrapper)beanInfo;

		// The bean descriptor runs first, so properties it adds or removes are seen by the
		// property modifiers. An exception in one stage skips the later stages, but the partly
		// modified wrapper is still returned.
		try 
		{
			// apply the modifications to the bean descriptor
			modifyBeanDescriptor( beanInfoWrapper );

			// apply the modifications to the property descriptors
			modifyPropertyDescriptors( beanInfoWrapper );
		
			// apply the modifications to the method descriptors
			modifyMethodDescriptors( beanInfoWrapper );

		} 
		catch( Exception e ) 
		{
			System.err.println();
			System.err.println( "modifyBeanInfo error: Exception thrown while applying " + this.getClass().getName() );
			e.printStackTrace();
			System.err.println();
		}
		return beanInfoWrapper;
	}

	/**
	 * Applies all the MethodDescriptorModifiers for the class
	 *
	 * @param beanInfoWrapper the beanInfoWrapper that is being modified
	 */
	protected void modifyMethodDescriptors( BeanInfoWrapper beanInfoWrapper )
	{
		// get the modifiers for a given class
		MethodDescriptorModifer[] mdModifers = getMethodDescriptorModifers( beanInfoWrapper.getBeanDescriptor().getBeanClass() );

		if( mdModifers == null )
		{
			// no modifiers, so we are done here
			return;
		}

		// get the descriptors on the BeanInfo
		MethodDescriptor[] methodDescriptors = beanInfoWrapper.getMethodDescriptors();

		if( methodDescriptors == null )
		{
			return;
		}

		// now we need to build up a hash of methods and their
		// method descriptors so we dont have to do any "search" operations
		
		Hashtable htDescriptors = new Hashtable();
		
		for( MethodDescriptor stepper : methodDescriptors )
		{
			// Keyed by Method, so a modifier's Method must be equal to the descriptor's (same
			// declaring class, name and parameter and return types). If two descriptors share a
			// method, the later one is kept.
			htDescriptors.put( stepper.getMethod(), stepper );
		}

		MethodDescriptor methDesc = null;

		// apply each modifier to the descriptor of its method
		for( MethodDescriptorModifer stepper : mdModifers )
		{
			// Modifiers for methods the bean does not expose are skipped. Several modifiers for
			// one method all apply, in array order.
			methDesc = (MethodDescriptor)htDescriptors.get( stepper.getMethod() );

			if( methDesc != null )
			{
				BeanInfoModifications.debug( "Modifying method for " + stepper.getMethod()  );
				stepper.modifyMethodDescriptor( beanInfoWrapper, methDesc );
			}
		}
	}

	/**
	 * Applies all the Property Modifiers
	 *
	 * @param beanInfoWrapper the beanInfoWrapper that is being modified
	 */
	protected void modifyPropertyDescriptors( BeanInfoWrapper beanInfoWrapper )
	{
		// get the modifiers for a given class
		PropertyDescriptorModifer[] pdModifers = getPropertyDescriptorModifers();

		if( pdModifers == null )
		{
			// no modifiers, so we are done here
			return;
		}

		// get the properties on the BeanInfo
		PropertyDescriptor[] properties = beanInfoWrapper.getPropertyDescriptors();

		if( properties == null )
		{
			return;
		}

		// now we need to build up a hash of property names and their
		// propertyDescriptors so we dont have to do any "search" operations
		
		Hashtable htProperties = new Hashtable();
		
		int i;
		PropertyDescriptor p;

		for( i = 0; i < properties.length; i++ )
		{
			p = properties[i];
			// If addProperty created a duplicate name, the later descriptor replaces the earlier
			// one here. Only that later descriptor is modified.
			htProperties.put( p.getName(), p );
		}

		String propertyName;
		PropertyDescriptor propDesc = null;
		PropertyDescriptorModifer modifer;

		// apply each modifier to the descriptor of its property
		for( i = 0; i < pdModifers.length; i++ )
		{
			modifer = pdModifers[i];

			// get the property name
			propertyName = modifer.getPropertyName();
			
			// now find the property descriptor for this property
			propDesc = (PropertyDescriptor)htProperties.get( propertyName );

			if( propDesc != null )
			{
				BeanInfoModifications.debug( "Modifying property for " + propertyName  );
				modifer.modifyProperyDescriptor( beanInfoWrapper, propDesc );
			}
		}
	}
}
