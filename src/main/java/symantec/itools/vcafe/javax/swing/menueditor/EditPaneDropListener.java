/*
 * A drop target listener that relays drag events to a GlassEditPane. The pane decides validity on
 * entry and on each move. When it approves, this class accepts copy (1) or move (2) as offered,
 * turns copy-or-move (3) into a move, and rejects any other action. Leaving clears the pane's
 * drag-inside flag, and drops go straight to the pane.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

public class EditPaneDropListener implements DropTargetListener {
    protected GlassEditPane editPane;
    public EditPaneDropListener(GlassEditPane editPane) {
        this.editPane = editPane;
    }
    public void dragEnter(DropTargetDragEvent dtde) {
        // On entry only the pane's drop-type check applies. The drag-inside flag is set before the
        // action switch, so it stays true even when the action is then rejected.
        if (editPane.isValidDropType(dtde)) {
            editPane.setDragInside(true);
            int accept = dtde.getSourceActions();

            switch (accept) {
            case 1:
            case 2:
                dtde.acceptDrag(accept);
                break;
            case 3:
                // Both actions offered: accept action 2
                dtde.acceptDrag(2);
                break;
            default:
                dtde.rejectDrag();
                break;
            }
        } else
            dtde.rejectDrag();
    }

    public void dragExit(DropTargetEvent dte) {
        editPane.setDragInside(false);
    }

    public void dragOver(DropTargetDragEvent dtde) {
        // Each move defers to handleDragOver; a false result rejects the drag whatever action is
        // offered.
        if (editPane.handleDragOver(dtde)) {

            int accept = dtde.getSourceActions();

            switch (accept) {
            case 1:
            case 2:
                dtde.acceptDrag(accept);
                break;
            case 3:
                // Both actions offered: accept action 2
                dtde.acceptDrag(2);
                break;
            default:
                dtde.rejectDrag();
                break;
            }
        } else
            dtde.rejectDrag();
    }

    public void dragScroll(DropTargetDragEvent dtde) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    public void drop(DropTargetDropEvent dtde) {
        editPane.handleDrop(dtde);
    }
}
