/*
 * Supplies an InputStream on request through its single method.
 */
package symantec.itools.vcafe.beanhelp;

import java.io.InputStream;

public interface InputStreamProducer
{
    InputStream getInputStream();
}
