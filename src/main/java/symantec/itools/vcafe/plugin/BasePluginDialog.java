/*
 * Creates a dialog backed by a native window. The native factory returns the handle array that
 * BasePluginWindow needs, and the title and modality are then set on both the Java and native
 * sides.
 */
package symantec.itools.vcafe.plugin;

import java.awt.Window;

public class BasePluginDialog extends BasePluginWindow
{

    public BasePluginDialog(Window owner, String title, boolean modal)
    {

	super(nCreatePluginDialog(owner));
        setTitle(title);
        setModal(modal);

    }
//-----------------------------------------------------------------
    public boolean isModal()
    {

	// Reports the cached field and does not query the native dialog.
	return this.modal;

    }

//-----------------------------------------------------------------
    private static native int[] nCreatePluginDialog(Window owner);

//-----------------------------------------------------------------
    private native void nSetModal(boolean modal);

//-----------------------------------------------------------------
    public void setModal(boolean modal)
    {

	// The field and the native dialog are updated together, so isModal matches the last value
	// passed here.
	this.modal = modal;
        nSetModal(modal);

    }
//-----------------------------------------------------------------
// Members
//-----------------------------------------------------------------
    boolean modal;

}
