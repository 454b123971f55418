/*
 * Creates an option tab backed by a native window and forwards its modified flag to the native
 * side.
 */
package symantec.itools.vcafe.plugin;

public class BasePluginOptionTab extends BasePluginWindow
{

    public BasePluginOptionTab(String title)
    {
	super(createPluginOptionTab());
        setTitle(title);

    }
//-----------------------------------------------------------------
    private static native int[] createPluginOptionTab();

//-----------------------------------------------------------------
    private native void nSetModified(boolean modified);

//-----------------------------------------------------------------
    public void setModified(boolean modified)
    {

	nSetModified(modified);
    }
}
