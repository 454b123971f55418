package symantec.itools.vcafe.beanhelp;

import java.awt.MenuBar;

/**
 * BackRunMenuBar class, exposes the menus of an AWT MenuBar as children
 *
 *
 */
class BackRunMenuBar extends BackRunParent
{
    public BackRunMenuBar(MenuBar b)
    {
	super(b);
    }

    public final Object getChild(int pos)
    {
        // Reads the menu bar on each call, so menu changes show at once.
        return ((MenuBar)m_parent).getMenu(pos);
    }

    public final int getChildCount()
    {
	return ((MenuBar)m_parent).getMenuCount();
     }
}
