package symantec.itools.beans.beanModifiers;

import java.beans.MethodDescriptor;
import java.lang.reflect.Method;

/**
 * A MethodDescriptorModifer is used to modify a MethodDescriptor.
 * <p>
 * It supports the FeatureDescriptorModifer attributes displayName, expert,
 * hidden and shortDescription; any other name is stored as an attribute
 * value of the MethodDescriptor.
 *
 * @see BeanInfoModifier
 * @see BeanInfoModifications
 * @see BeanDescriptorModifer
 * @see FeatureDescriptorModifer
 * @see PropertyDescriptorModifer
 */
public class MethodDescriptorModifer extends FeatureDescriptorModifer
{
	/**
	 * The method whose MethodDescriptor is to be modified
	 */
	protected Method m_Method;
	
	/**
	 * The Modificiations
	 */
	protected Object[] m_Args;
	
	/**
	 * Constructor
	 *
	 * @param m the method to modify
	 * @param args the modifications of the form { name1, value1, name2, value2, ... }
	 */
	public MethodDescriptorModifer( Method m, Object[] args )
	{
		// Compared later by Method equality with the bean's MethodDescriptor methods, so the
		// Method must come from the same declaring class.
		this.m_Method = m;
		this.m_Args = args;
	}
	
	/**
	 * Utility method that applies modifications to the getMethodDescriptor
	 *
	 * @param beanInfoWrapper the BeanInfoWrapper that we are modifying
	 * @param methodDescriptor the methodDescriptor that is being modified
	 * @param name the name of the attribute to modify
	 * @param value the new value of the attribute
	 */
	protected boolean applyFeatureDescriptorModification( BeanInfoWrapper beanInfoWrapper, 
														  MethodDescriptor methodDescriptor, 
														  String name, 
														  Object value )
	{
		// This takes a MethodDescriptor, so it overloads the superclass method rather than
		// overriding it. The call in modifyMethodDescriptor picks it because of the static
		// argument type.
		if( super.applyFeatureDescriptorModification( beanInfoWrapper, methodDescriptor, 
													  name, value ) )
		{
			return( true );
		}

		return( false );
	}

	/**
	 * Returns the method this modifer is for
	 */
	public Method getMethod()
	{
		return( m_Method );
	}
	
	/**
	 * Applies the modifications to the MethodDescriptor.
	 *
	 * @param beanInfoWrapper the BeanInfoWrapper that we are modifying
	 * @param methodDescriptor the methodDescriptor that is being modified
	 */
	public void modifyMethodDescriptor( BeanInfoWrapper beanInfoWrapper, 
									 MethodDescriptor methodDescriptor )
	{
		int i;
		String name;
		Object value;
		
		int numArgs = m_Args.length;

		// Pairs { name, value }. An odd length throws at m_Args[i + 1] outside the try, after the
		// earlier pairs have been applied.
		for( i = 0; i < numArgs; i += 2 )
		{
			name = (String)m_Args[i];
			value = m_Args[i + 1];

			try
			{
				if( !applyFeatureDescriptorModification( beanInfoWrapper, methodDescriptor, 
														 name, value ) )
				{
						BeanInfoModifications.debug( "Adding value " + name + ":" + value );
						// Names that are not feature settings are stored as attribute values on
						// the descriptor.
						methodDescriptor.setValue( name, value );
				}
			}
			catch( Exception e )
			{
				// Only this pair is skipped. The message appears only when debugging is on.
				BeanInfoModifications.debug( "Exception encountered in modifyMethodDescriptor " + e );
			}
		}
	}
}
