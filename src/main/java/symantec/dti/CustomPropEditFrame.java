/*
 * Abstract frame that subclasses finish through EndDialog, given an OK flag and value.
 */
package symantec.dti;

import java.awt.Frame;

public abstract class CustomPropEditFrame extends Frame {
    public abstract void EndDialog (boolean bOkExit, Object propValue);
}
