/*
 * A drag source listener whose five callbacks all do nothing; it meets the DragSourceListener
 * contract without reacting to drag feedback, action changes or the end of a drop.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

public class EditPaneDragSourceListener implements DragSourceListener {
    protected GlassEditPane editPane;
    public EditPaneDragSourceListener() { }
    public void dragDropEnd(DragSourceDropEvent dsde) {
    }
    public void dragEnter(DragSourceDragEvent dsde) {
    }
    public void dragExit(DragSourceEvent dse) {
    }
    public void dropActionChanged(DragSourceDragEvent dsde) {
    }
    public void dragOver(DragSourceDragEvent dsde) {
    }
}
