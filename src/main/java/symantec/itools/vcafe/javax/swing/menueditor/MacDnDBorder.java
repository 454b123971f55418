package symantec.itools.vcafe.javax.swing.menueditor;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 *  MacDnDBorder is the line border used to mark a drop site.
 */

public class MacDnDBorder extends LineBorder
{
    // Default border Color and thickness
    protected static Color borderColor = new Color(102, 102, 204);
    /**
     * Both statics are read when a border is built, so changing them affects only borders created
     * afterwards.
     */
    protected static int borderThickness = 2;

    public MacDnDBorder()
    {
        super(borderColor, borderThickness);
    }
}
