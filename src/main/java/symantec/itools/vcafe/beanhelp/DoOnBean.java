/*
 * Callback taking a jar, BeanInfo and class name, or an error message with an optional exception.
 */
package symantec.itools.vcafe.beanhelp;

import java.beans.BeanInfo;

public interface DoOnBean {
    public void action(JarInfo ji,BeanInfo bi,String className);
    public void error(String errorMessage,Exception e);
    public void error(String errorMessage);
}
