package symantec.itools.vcafe.javax.swing.menueditor;

import com.lanretro.itools.vcafe.openapi.VisualObject;

/**
 * Filter a traversal asks before acting on an object; returning false skips the action.
 */
public interface TraverseGate
{
    /**
     *  TraverseGate tells the traversal algorithm to act on 
     *  the object or not.
     */
    public boolean isCorrectObject(VisualObject o);
}
