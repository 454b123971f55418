package symantec.itools.beans.beanModifiers;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;

/**
 * BeanDescriptorModifier class that can be applied to BeanDescriptors 
 */
public class BeanDescriptorModifer extends FeatureDescriptorModifer
{
	/**
	 * Name of the default property
	 */
	static public final String DEFAULTPROPERTY = "defaultProperty";
	
	/**
	 * A Property to add
	 */
	static public final String ADDPROPERTY = "addProperty";

	/**
	 * A Property to remove
	 */
	static public final String REMOVEPROPERTY = "removeProperty";

	/**
	 * The name of the default EventSet
	 */
	static public final String DEFAULTEVENTSET = "defaultEventSet";

	/**
	 * The name of a method to remove
	 */
	static public final String REMOVE_METHOD = "removeMethod";

	/**
	 * The customizer class
	 */
	static public final String CUSTOMIZERCLASS = "customizerClass";

	/**
	 * Modifications as name/value pairs, read two at a time. An odd length makes the last args[i +
	 * 1] throw outside the per-pair try, after the earlier pairs have already been applied.
	 */
	protected Object[] args;
	
	/**
	 * constructor
	 *
	 * @param args args in the form { name1, value1, name2, value2, ...}
	 */
	public BeanDescriptorModifer( Object[] args )
	{
		this.args = args;
	}
	
	/**
	 * Utility method that applies modifications to the getBeanDescriptor
	 *
	 * @param beanInfoWrapper the BeanInfoWrapper that we are modifying
	 * @param beanDescriptor the beanDescriptor that is being modified
	 * @param name the name of the attribute to modify
	 * @param value the new value of the attribute
	 */
	protected boolean applyFeatureDescriptorModification( BeanInfoWrapper beanInfoWrapper, 
														  BeanDescriptor beanDescriptor, 
														  String name, 
														  Object value )
	{
		// The shared names displayName, expert, hidden and shortDescription are handled by the
		// superclass first, so those names never reach the checks below.
		if( super.applyFeatureDescriptorModification( beanInfoWrapper, beanDescriptor, 
													  name, value ) )
		{
			return( true );
		}

		if( DEFAULTPROPERTY.equals( name ) )
		{
			BeanInfoModifications.debug( "Changing default property for " + (beanDescriptor).getName() + " to " + value );

			try
			{
				// A non-String value is printed and dropped. True is still returned, so it is
				// never stored as an attribute either.
				beanInfoWrapper.setDefaultPropertyName( (String)(value) );
			}
			catch( java.lang.ClassCastException ccx )
			{
				System.out.println( "Exception occured while trying to set the default property" );
				ccx.printStackTrace();
				System.out.println();
			}
			return( true );
		}
		else if( ADDPROPERTY.equals( name ) )
		{
			BeanInfoModifications.debug( "Adding " + value + " property to " + (beanDescriptor).getName() );

			try
			{
				// A "mnemonic" property is added only if a "text" property already exists. A
				// "text" property added by this modifier must therefore come earlier in args.
				PropertyDescriptor propToAdd = (PropertyDescriptor)value;
				
				// skip a mnemonic property if the bean has no text property
				if( propToAdd.getName().equals( "mnemonic" ) )
				{
					if( !beanInfoWrapper.hasProperty( "text" ) )
					{
						return( true );
					}
				}
				
				beanInfoWrapper.addProperty( (PropertyDescriptor)(value) );
			}
			catch( java.lang.ClassCastException ccx )
			{
				System.out.println( "ClassCastException occured while trying to add a property" );
				ccx.printStackTrace();
				System.out.println();
			}
			return( true );
		}

		else if( REMOVEPROPERTY.equals( name ) )
		{
			BeanInfoModifications.debug( "Removing " + value + " property from " + (beanDescriptor).getName() );

			try
			{
				beanInfoWrapper.removeProperty( (String)(value) );
			}
			catch( java.lang.ClassCastException ccx )
			{
				System.out.println( "ClassCastException occured while trying to remove a property" );
				ccx.printStackTrace();
				System.out.println();
			}

			return( true );
		}

		else if( DEFAULTEVENTSET.equals( name ) )
		{
			BeanInfoModifications.debug( "Changing default eventSet for " + (beanDescriptor).getName() + " to " + value );

			// Unlike the other branches there is no catch here. A non-String value throws to the
			// per-pair catch in modifyBeanDescriptor, which only logs it in debug mode.
			beanInfoWrapper.setDefaultEventSetName( (String)(value) );
			return( true );
		}

		else if( REMOVE_METHOD.equals( name ) )
		{
			BeanInfoModifications.debug( "Removing " + value + " property from " + (beanDescriptor).getName() );

			try
			{
				beanInfoWrapper.removeMethod( (String)(value) );
			}
			catch( java.lang.ClassCastException ccx )
			{
				System.out.println();
				System.out.println( "ClassCastException occured while trying to remove a property" );
				ccx.printStackTrace();
				System.out.println();
			}
			return( true );
		}
		
		else if( CUSTOMIZERCLASS.equals( name ) )
		{
			BeanInfoModifications.debug( "Modifying customizer class for " + beanDescriptor );

			// Read from the wrapper, not the parameter, so any descriptor set by an earlier pair
			// is the one checked.
			BeanDescriptor oldBeanDescriptor = beanInfoWrapper.getBeanDescriptor();

			if( oldBeanDescriptor.getCustomizerClass() != null )
			{
				// there already is a customizer - don't override it
				System.err.println( "BIM Error: Bean already has a customizer." );
			}
			else
			{
				// don't replace BeanDescriptors that are subclasses of java.beans.BeanDescriptor
				if( oldBeanDescriptor.getClass().getName().equals( "java.beans.BeanDescriptor" ) )
				{
					// The (Class) cast is not caught here. A bad value throws to the per-pair
					// catch in modifyBeanDescriptor, and the old descriptor stays in place.
					BeanDescriptor newBeanDescriptor = new BeanDescriptor( oldBeanDescriptor.getBeanClass(), (Class)value );

					// The new descriptor starts from values derived from the bean class, so the
					// old feature settings and attributes are copied across explicitly.
					newBeanDescriptor.setName( oldBeanDescriptor.getName() );
					newBeanDescriptor.setDisplayName( oldBeanDescriptor.getDisplayName() );
					newBeanDescriptor.setExpert( oldBeanDescriptor.isExpert() );
					newBeanDescriptor.setHidden( oldBeanDescriptor.isHidden() );
					newBeanDescriptor.setShortDescription( oldBeanDescriptor.getShortDescription() );

					// now add the values from the old bean descriptor to the new bean Descriptor
					Enumeration en = oldBeanDescriptor.attributeNames();

					while( en.hasMoreElements() )
					{
						final String key = (String)en.nextElement();
						
						newBeanDescriptor.setValue( key, oldBeanDescriptor.getValue( key  )  );
					}

					// now set this bean descriptor back on the beanInfoWrapper
					beanInfoWrapper.setBeanDescriptor( newBeanDescriptor );
				}
				else
				{
					System.err.println( "BIM Error: BeanDescriptor is a subclass of " +
										"java.beans.BeanDescriptor." );
				}
			}

			return( true );
		}
		
		// False makes modifyBeanDescriptor store the pair as a named attribute value instead.
		return( false );
	}
	
	/**
	 * Applies the modifications to the BeanDescriptor.
	 *
	 * @param beanInfoWrapper the BeanInfoWrapper that we are modifying
	 * @param beanDescriptor the beanDescriptor that is being modified
	 * @param modifier the BeanInfoModifier passed in from the Wrapper
	 */
	public void modifyBeanDescriptor( BeanInfoWrapper beanInfoWrapper, 
									  BeanDescriptor beanDescriptor, 
									  BeanInfoModifier modifier )
	{
		int i;
		String name;
		Object value;
		
		// Pairs are applied in array order, so a later pair can undo or build on an earlier one.
		int numArgs = args.length;

		for( i = 0; i < numArgs; i += 2 )
		{
			name = (String)args[i];
			value = args[i + 1];

			try
			{
				// Fetched again for every pair because customizerClass can replace the descriptor.
				// Later pairs must write to the replacement, not to the beanDescriptor parameter.
				BeanDescriptor beanDesc = beanInfoWrapper.getBeanDescriptor();

				if( !applyFeatureDescriptorModification( beanInfoWrapper, beanDesc, 
														 name, value ) )
				{
					// The class-name test passes only for the modifier found for this exact bean
					// class, e.g. modifier "symantec.itools.beans.beanModifiers.a.B" for bean
					// "a.B". Modifiers found for superclasses fail it.
					if( name.equals( "FOLDER" ) || name.equals( "TOOLBAR" ) )
					{
						// keep an existing value, and only take a new one from the
						// modifier written for this exact bean class
						if( (beanDesc.getValue( name ) != null) ||
							(!(modifier.getClass().getName().endsWith( beanDesc.getBeanClass().getName() ))) )
						{
							// An existing FOLDER or TOOLBAR value is never overwritten, even by
							// the exact-class modifier.
							continue;
						}
					}
					// WINHELP has no existing-value check, so the exact-class modifier always
					// overwrites it.
					if( name.equals( "WINHELP" ) )
					{
						// only the modifier written for this exact bean class sets the help
						if( !((modifier.getClass().getName().endsWith( beanDesc.getBeanClass().getName() ))) )
						{
							continue;
						}
					}

					BeanInfoModifications.debug( "Adding value " + name + ":" + value + " to bean descriptor" );
					beanDesc.setValue( name, value );
				}
			}
			catch( Exception e )
			{
				BeanInfoModifications.debug( "Exception encountered in modifyProperyDescriptor " + e );
			}
		}
	}
}
