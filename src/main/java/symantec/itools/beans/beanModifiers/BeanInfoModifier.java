package symantec.itools.beans.beanModifiers;

import java.beans.BeanInfo;

/**
 * Interface for classes which modify BeanInfos
 */
public interface BeanInfoModifier {

	/**
	 * Modifies the BeanInfo, supplied as a BeanInfoWrapper.
	 *
	 * @return the new BeanInfoWrapper
	 */
	public BeanInfo modifyBeanInfo( BeanInfo beanInfo );

}
