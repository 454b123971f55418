package symantec.itools.vcafe.javax.swing.menueditor;

import symantec.itools.vcafe.dnd.DragSourceDragEvent;
import symantec.itools.vcafe.dnd.DragSourceDropEvent;
import symantec.itools.vcafe.dnd.DragSourceEvent;
import symantec.itools.vcafe.dnd.DragSourceListener;

public class EditPaneDragSourceListener implements DragSourceListener {
    protected GlassEditPane editPane;
    public EditPaneDragSourceListener() { }
    public void dragDropEnd(DragSourceDropEvent dsde) {
    }
    public void dragEnter(DragSourceDragEvent dsde) {
    }
    public void dragExit(DragSourceEvent dse) {
    }
    public void dragGestureChanged(DragSourceDragEvent dsde) {
    }
    public void dragOver(DragSourceDragEvent dsde) {
    }
}
