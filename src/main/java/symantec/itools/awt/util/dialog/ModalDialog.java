package symantec.itools.awt.util.dialog;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * A dialog that is always modal. The JavaBean Wizard looks it up by name
 * and gives beans made from it a (Frame parent, String title) constructor.
 */
public class ModalDialog extends Dialog
{
    public ModalDialog(Frame parent, String title)
    {
        // The third argument true makes every instance modal; no constructor offers otherwise.
        super(parent, title, true);
    }
}
