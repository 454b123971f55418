package symantec.itools.beans.beanModifiers;

import java.beans.PropertyDescriptor;

/**
 * Modifier for PropertyDescriptors
 */
public class PropertyDescriptorModifer extends FeatureDescriptorModifer
{
	/**
	 * Modifies the Custom Editor Class for the property.
	 */
	static public final String PROPERTYEDITORCLASS =  "propertyEditorClass";

	/**
	 * Modifies whether the property is bound.
	 */
	static public final String BOUND = "bound";

	/**
	 * Modifies whether the property is constrained.
	 */
	static public final String CONSTRAINED = "constrained";

	/**
	 * The propertyName to be modified.
	 */
	protected String propertyName;

	/**
	 * The list of modifictions for the property.
	 */
	protected Object[] args;
	
	/**
	 * Constructor
	 *
	 * @param pName the name of the property we are modifying
	 * @param args the modifications to the property
	 */
	public PropertyDescriptorModifer( String pName, Object[] args )
	{
		// Matched case-sensitively against PropertyDescriptor.getName(). If no property has this
		// name, the modifier is never applied.
		propertyName = pName;
		this.args = args;
	}
	
	/**
	 * Utility method that applies modifications to the PropertyDescriptor
	 *
	 * @param beanInfoWrapper the BeanInfoWrapper that we are modifying
	 * @param featureDescriptor the featureDescriptor that is being modified
	 * @param name the name of the attribute to modify
	 * @param value the new value of the attribute
	 */
	protected boolean applyFeatureDescriptorModification( BeanInfoWrapper beanInfoWrapper, 
														  PropertyDescriptor featureDescriptor, 
														  String name, 
														  Object value )
	{
		// This overloads rather than overrides, because the parameter is a PropertyDescriptor. The
		// superclass handles the shared names first.
		if( super.applyFeatureDescriptorModification( beanInfoWrapper, featureDescriptor, 
													  name, value ) )
		{
			// our superclass handled the modification
			return( true );
		}

		if( (PROPERTYEDITORCLASS).equals( name ) )
		{
			BeanInfoModifications.debug( "Modifying property editor class for " + 
									   featureDescriptor.getName() );

			// A value that is not a Class throws ClassCastException, which the caller catches and
			// logs only in debug mode.
			featureDescriptor.setPropertyEditorClass( (Class)value );

			return( true );
		}
		else if( (BOUND).equals( name ) )
		{
			BeanInfoModifications.debug( "Modifying isBound for " + featureDescriptor.getName() );
			// Bound and constrained values must be Boolean. Null or any other type throws to the
			// caller's catch.
			featureDescriptor.setBound( ((Boolean)value).booleanValue() );
			return( true );
		}
		else if( (CONSTRAINED).equals( name ) )
		{
			BeanInfoModifications.debug( "Modifying isConstrained for " + featureDescriptor.getName() );

			featureDescriptor.setConstrained( ((Boolean)value).booleanValue() );

			return( true );
		}

		return( false );
	}
	
	/**
	 * @return String the name of the property this modifier is for
	 */
	public String getPropertyName()
	{
		return propertyName;
	}
	
	/**
	 * Applies the modifications to the PropertyDescriptor.
	 *
	 * @param beanInfoWrapper the BeanInfoWrapper that we are modifying
	 * @param propertyDescriptor the getPropertyDescriptor that is being modified
	 */
	public void modifyProperyDescriptor( BeanInfoWrapper beanInfoWrapper, 
										 PropertyDescriptor propertyDescriptor )
	{

		int i;
		String name;
		Object value;
		
		int numArgs = args.length;

		// Pairs { name, value } in array order. An odd length throws at args[i + 1] outside the
		// try, after the earlier pairs have been applied.
		for( i = 0; i < numArgs; i += 2 )
		{
			name = (String)args[i];
			value = args[i + 1];

			try
			{
				if( !applyFeatureDescriptorModification( beanInfoWrapper, propertyDescriptor, 
														 name, value ) )
				{
						BeanInfoModifications.debug( "Adding value " + name + ":" + value );
						// Unrecognised names become attribute values on the PropertyDescriptor.
						propertyDescriptor.setValue( name, value );
				}
			}
			catch( Exception e )
			{
				BeanInfoModifications.debug( "Exception encountered in modifyProperyDescriptor " + e );
			}
		}
	}
}
