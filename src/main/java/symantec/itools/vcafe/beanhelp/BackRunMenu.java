package symantec.itools.vcafe.beanhelp;

import java.awt.Menu;

/**
 * BackRunMenu class, exposes the items of an AWT Menu as children
 *
 *
 */
class BackRunMenu extends BackRunParent
{
    public BackRunMenu(Menu m)
    {
	super(m);
    }

    public final Object getChild(int pos)
    {
        // Reads the menu on each call, so added or removed items show at once.
        return ((Menu)m_parent).getItem(pos);
    }

    public final int getChildCount()
    {
	return ((Menu)m_parent).getItemCount();
     }
}
