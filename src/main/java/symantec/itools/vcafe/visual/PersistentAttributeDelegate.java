/*
 * Declares a contract for listing named persistent attributes and for reading them or storing
 * Serializable values under those names.
 */
package symantec.itools.vcafe.visual;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

public interface PersistentAttributeDelegate {
    public Vector getPersistentAttributeNames();
    public Object getPersistentAttributeValue(String name) throws Exception;
    public void setPersistentAttributeValue(String name, Serializable value)
    throws IOException;
}
