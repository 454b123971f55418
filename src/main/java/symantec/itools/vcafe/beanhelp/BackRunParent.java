package symantec.itools.vcafe.beanhelp;

/**
 * BackRunParent class, base wrapper around a parent object that exposes its children.
 *
 *
 */
class BackRunParent
{
    Object		m_parent;

    public BackRunParent(Object base)
    {
	m_parent = base;
    }

    public Object getChild(int pos)
    {
	return null;
    }

    public int getChildCount()
    {
	return 0;
    }

    /**
     * Returns null, not an empty array; the subclasses shown keep this.
     */
    public Object[] getChildren()
    {
	return null;
    }

    public Object getThis()
    {
	return m_parent;
    }
}
