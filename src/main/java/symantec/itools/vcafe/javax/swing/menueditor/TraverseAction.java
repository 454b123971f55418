package symantec.itools.vcafe.javax.swing.menueditor;

import com.lanretro.itools.vcafe.openapi.VisualObject;

/**
 * Callback run on each object a traversal visits. MenuEditorMenuBar uses it to collect insertable
 * objects.
 */
public interface TraverseAction
{
    /**
     *  Perform Action on the VisualObject.
     */
    public void performAction(VisualObject o);
}
