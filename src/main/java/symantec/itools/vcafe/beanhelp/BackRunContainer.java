/*
 * Records an AWT container's component count and component array once at construction; getChild
 * and getChildCount read only that record.
 */
package symantec.itools.vcafe.beanhelp;

import java.awt.Component;
import java.awt.Container;

/**
 * BackRunContainer class, exposes the components of an AWT Container as children
 *
 */
class BackRunContainer extends BackRunParent
{
    int			m_ComponentCount;
    Component[]		m_ComponentsList;


    public BackRunContainer(Container c)
    {
	super(c);

        m_ComponentCount = c.getComponentCount();

        m_ComponentsList = c.getComponents();
    }

    public final Object getChild(int pos)
    {
        if (m_ComponentsList == null)
        {
            return null;
        }

        // Positions outside the array throw ArrayIndexOutOfBoundsException, since pos is not
        // range-checked.
        return m_ComponentsList[pos];
    }

    public final int getChildCount()
    {
	return m_ComponentCount;
    }
}
