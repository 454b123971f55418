/*
 * Drag feedback that follows each drag event and is removed when the drag ends.
 */
package symantec.itools.vcafe.dnd;

import java.awt.event.MouseEvent;

public interface DragImage {

    void        drag(MouseEvent e);
    void        endDrag(boolean success);
};
