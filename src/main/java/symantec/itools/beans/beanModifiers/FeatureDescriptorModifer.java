package symantec.itools.beans.beanModifiers;

import java.beans.FeatureDescriptor;

/**
 * Base Modifier for FeatureDescriptors.  Simply has code to
 * to resolve the commonly shared feature descriptor attributes.
 */
public class FeatureDescriptorModifer 
{
	/**
	 * 	The display name of the feature.
	 */
	static public final String DISPLAYNAME =  "displayName";

	/**
	 * 	Indicates whether this feature is considered to be expert, and therefore uninteresting
	 *	to typical "casual" users of your product.
	 */
	static public final String EXPERT = "expert";

	/**
	 * 	Indicates whether this feature is considered to be hidden, and therefore should not be
	 *	presented to the user.
	 */
	static public final String HIDDEN = "hidden";
	
	/**
	 * 	The short description of the feature.
	 */
	static public final String SHORTDESCRIPTION = "shortDescription";

	/**
	 * Applies the modifications to the FeatureDescriptor.
	 *
	 * @param beanInfoWrapper the BeanInfoWrapper that we are modifying
	 * @param featureDescriptor the FeatureDescriptor that is being modified
	 * @param name the name of the attribute to modify
	 * @param value the new value of the attribute
	 */
	protected boolean applyFeatureDescriptorModification( BeanInfoWrapper beanInfoWrapper, 
														  FeatureDescriptor featureDescriptor, 
														  String name, 
														  Object value )
	{

		// The constant is on the left, so a null name just returns false. True means handled;
		// false lets the subclass try its own names.
		if( (DISPLAYNAME).equals( name ) )
		{
			BeanInfoModifications.debug( "Modifying display name for " + 
									   featureDescriptor.getName() );

			featureDescriptor.setDisplayName( (String)value );

			return( true );
		}
		else if( (EXPERT).equals( name ) )
		{
			BeanInfoModifications.debug( "Modifying isExpert for " + 
									   featureDescriptor.getName() );

			// The value must be a Boolean. A different type or null throws to the caller, which
			// logs it only in debug mode.
			featureDescriptor.setExpert( ((Boolean)value).booleanValue() );
			return( true );
		}
		else if( (HIDDEN).equals( name ) )
		{
			BeanInfoModifications.debug( "Modifying isHidden for " + 
									   featureDescriptor.getName() );

			featureDescriptor.setHidden( ((Boolean)value).booleanValue() );
			
			return( true );
		}
		else if( (SHORTDESCRIPTION).equals( name ) )
		{
			BeanInfoModifications.debug( "Modifying short description for " + 
									   featureDescriptor.getName() );

			featureDescriptor.setShortDescription( (String)value );

			return( true );
		}

		return( false );
	}
}
