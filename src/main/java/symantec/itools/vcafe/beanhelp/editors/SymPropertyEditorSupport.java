package symantec.itools.vcafe.beanhelp.editors;

import com.lanretro.itools.vcafe.beans.ExtendedPropertyEditor;

import java.beans.PropertyEditorSupport;

/**
 *
 * <p>A basic way to implement {@link ExtendedPropertyEditor}. Base
 * property editors can inherit by this class. This provides standard functionality and is
 * mainly a wrapper that makes implementing the {@link ExtendedPropertyEditor} easier.</p>
 *
 */
public class SymPropertyEditorSupport
    extends PropertyEditorSupport
    implements ExtendedPropertyEditor
{
    /* --------------------------------------------------- [ INSTANCE VARS ] -- */

    /** Object whose property is being edited */
    Object m_object;

    /* ------------------------------------------------- [ GETTERS/SETTERS ] -- */

    public Object getObject()
    {
        return m_object;
    }

    public void setObject( Object object )
    {
        // Fires no change event and leaves the edited value unchanged.
        m_object = object;
    }
}
