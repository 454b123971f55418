package symantec.itools.vcafe.beanhelp;

// Maps a Swing pane to the container that actually holds its children

public final class ContainerDelegateHelper
{

    /**
     * Returns the container that holds the object's children. Objects that are not one of these
     * panes come back unchanged.
     */
    static public Object getContainer(Object object)
    {
        // handle panes
        if (SwingHelper.isInstanceofRootPaneContainer(object))
            object = SwingHelper.getContentPaneContainer(object);
        else if (SwingHelper.isInstanceofJScrollPane(object))
            object = SwingHelper.getViewportContainer(object);
        else if (SwingHelper.isInstanceofJRootPane(object))
            object = SwingHelper.getJRootPaneContentPane(object);
        return object;
    }
}
