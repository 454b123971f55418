package symantec.itools.awt.util;

import java.awt.FlowLayout;

import symantec.itools.awt.BorderPanel;

/**
 * A raised bar that lines its buttons up from the left.
 */
public class ToolBarPanel extends BorderPanel
{
    public ToolBarPanel()
    {
        // Buttons sit 2 pixels apart horizontally and 1 pixel vertically.
        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));
    }
}
