/*
 * Runs one drag-and-drop operation at a time through static state. startDrag records the source
 * context, trigger event, cursor and actions, creates a drag image, and attaches the shared
 * DragSourceMouseListener to the source component. That listener's callbacks find the DropTarget
 * under the pointer and send enter, exit, drag-over and drop events to targets. They also send
 * dragEnter, dragExit and dragGestureChanged to the source context. dropComplete detaches the
 * listener, ends the image, reports dragDropEnd and clears the state, and only after that can
 * another drag start.
 */
package symantec.itools.vcafe.dnd;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

class DragDropPeer {

    static void startDrag(DragSourceContext dsc, AWTEvent aevt,
                          Cursor dragCursor, int sAction) throws InvalidDnDOperationException {
        /*
         * may only initiate drag if nothing else in progress
         */

        if (!dropComplete) throw new InvalidDnDOperationException();

        dragSourceContext = dsc;
        trigger = aevt;
        cursor = dragCursor;
        sourceActions = sAction;
        dropTarget = null;
        targetActions = 0;
        acceptDrag = false;
        dropComplete = false;

        // A JComponent source gets DragImage110; any other source gets DragImage103.
        if (dsc.getComponent() instanceof javax.swing.JComponent) {
            dragImage = new symantec.itools.vcafe.dnd.DragImage110(dsc);
        } else {
            dragImage = new symantec.itools.vcafe.dnd.DragImage103(dsc);
        }

        /*
         * add a listener to the JVM Source
         */

        getComponent().addMouseListener(DragDropPeer.dragSourceMouseListener);
        getComponent().addMouseMotionListener(DragDropPeer.dragSourceMouseListener);
    }

    static void setAutoscrollInsets(Insets insets) {
        /* do nothing */
    }

    static void setAutoscrollDelay(int delayInMillis) {
        /* do nothing */
    }

    void setCursor(Cursor dragCursor) throws InvalidDnDOperationException {
        /* do nothing */
    }

    static void setTargetActions(int targetActions) {
        DragDropPeer.targetActions = targetActions;
    }

    static void acceptDrag(int targetActions) {
        try {
            // The flag makes dragEnter reach the source only on the first accept after a start or
            // reject; finally sets it even if the handler throws.
            if (!acceptDrag) dragSourceContext.dragEnter(new DragSourceDragEvent(dragSourceContext, targetActions, dtModifiers));
        } finally {
            acceptDrag = true;
        }
    }

    static void rejectDrag() {
        try {
            // dragExit reaches the source only if an accept was reported; the flag is cleared
            // either way.
            if (acceptDrag) dragSourceContext.dragExit(new DragSourceEvent(dragSourceContext));
        } finally {
            acceptDrag = false;
        }
    }

    static void acceptDrop(int dropAction) {
        // Stored for dropComplete, which puts it in the DragSourceDropEvent when a target was
        // involved.
        DragDropPeer.dropAction = dropAction;
    }

    static void rejectDrop() {
        dropComplete(false);
    }

    static void cancelDrag() throws InvalidDnDOperationException {
        // Clearing the target first makes dropComplete send the event built from the context
        // alone, with no drop action.
        dropTarget = null;

        dropComplete(false);
    }

    boolean doesPlatformImplementAutoscrolling() {
        return false;
    }

    boolean isTransferableJVMLocal() { return false; }

    static AWTEvent getTrigger() { return trigger; }

    static int getTargetActions() { return targetActions; }

    static Cursor getCursor() { return cursor; }

    static Component getComponent() {
        return dragSourceContext.getComponent();
    }

    static DropTarget getDropTarget() {
        return dropTarget;
    }

    static DataFlavor[] getTransferDataFlavors() {
        return dragSourceContext.getTransferable().getTransferDataFlavors();
    }

    static Transferable getTransferable() throws InvalidDnDOperationException {
        return  dragSourceContext.getTransferable();
    }

    static void dropComplete(boolean success) {

        // Makes repeat calls harmless, e.g. the one in mouseReleased's finally after a drop has
        // already completed the drag.
        if (dropComplete) return;

        getComponent().removeMouseListener(dragSourceMouseListener);
        getComponent().removeMouseMotionListener(dragSourceMouseListener);

        /*
         * remove the drag image
         */

        if (dragImage != null) {
            dragImage.endDrag(success);
            dragImage = null;
        }

        /*
         * and tell the DSC
         */

        if (dropTarget != null) {
            dragSourceContext.dragDropEnd(new DragSourceDropEvent(dragSourceContext, dropAction, success));
        } else {
            dragSourceContext.dragDropEnd(new DragSourceDropEvent(dragSourceContext));
        }

        // Setting dropComplete lets startDrag accept the next drag; with dragSourceContext
        // cleared, getComponent and the transferable getters need a new drag first.
        dropComplete = true;
        dropTarget = null;
        dragSourceContext = null;
    }

    static DragSourceContext    dragSourceContext = null;
    static AWTEvent             trigger     = null;
    static Cursor               cursor      = null;
    static int                  sourceActions;
    static boolean              dropComplete = true;        // indicates drop completed or no drag
    static DragImage            dragImage = null;           // DragImage110 or DragImage103
    static boolean              acceptDrag;                 // indicates DragSourceContext.dragEnter called
    static int                  dropAction;
    static DropTarget           dropTarget;
    static int                  targetActions;
    /**
     * Last seen mouse modifiers, compared on each event to detect gesture changes; startDrag
     * doesn't reset it.
     */
    static int                  dtModifiers;
    static DragSourceMouseListener  dragSourceMouseListener = new DragSourceMouseListener();

    static class DragSourceMouseListener implements MouseListener, MouseMotionListener {

        final void dropDropTarget() {
            // dtMouse is the point passed to DropTarget.findDropTarget in trackDropTarget; drop
            // and drag-over events reuse it.
            dropTarget.drop(new DropTargetDropEvent(dropTarget.getDropTargetContext(), dtMouse, dragSourceContext.getSourceActions()));
        }

        final void dragOverDropTarget() {
            dropTarget.dragOver(new DropTargetDragEvent(dropTarget.getDropTargetContext(), dtMouse, dragSourceContext.getSourceActions()));
        }

        void enterDropTarget(DropTarget enterDT) {
            try {
                // Target actions are reset to the target's defaults before dragEnter. dropTarget
                // is set in finally, so a throwing handler still leaves the target recorded for a
                // later exit.
                enterDT.getDropTargetContext().setTargetActions(enterDT.getDefaultActions());
                enterDT.dragEnter(new DropTargetDragEvent(enterDT.getDropTargetContext(), dtMouse, dragSourceContext.getSourceActions()));
            } finally {
                dropTarget = enterDT;
            }
        }

        void exitDropTarget() {
            try {
                dropTarget.dragExit(new DropTargetEvent(dropTarget.getDropTargetContext()));
            } finally {
                // rejectDrag and the clear run even if the target's dragExit throws, so the source
                // still hears dragExit if it had accepted.
                rejectDrag();
                dropTarget = null;
            }
        }

        boolean trackDropTarget(MouseEvent e) {
            final int modifiers = e.getModifiers();
            // A change in modifiers, such as a key pressed mid-drag, sends dragGestureChanged with
            // the current target actions.
            if (modifiers != dtModifiers) {
                dtModifiers = modifiers;
                dragSourceContext.dragGestureChanged(new DragSourceDragEvent(dragSourceContext, getTargetActions(), dtModifiers));
            }

            DropTarget newDT = DropTarget.findDropTarget(e, dtMouse);

            // True when the target is unchanged, null to null included. On a change the old target
            // is exited before the new one is entered, and false tells mouseDragged to skip
            // dragOver for this event.
            if (newDT == dropTarget) {
                return true;        // DropTarget has not changed
            }

            if (dropTarget != null) exitDropTarget();
            if (newDT != null) enterDropTarget(newDT);

            return false;
        }

        public void mouseReleased(MouseEvent e) {
            trackDropTarget(e);
            try {
                // If the drop handling hasn't completed the drag, finally ends it as unsuccessful,
                // also when drop throws.
                if (dropTarget != null) dropDropTarget();
            } finally {
                if (!dropComplete) dropComplete(false);
            }
        }

        public void mouseExited(MouseEvent e) {
            // An exit with a nonzero click count is handled as a release and ends the drag;
            // otherwise only the target is updated.
            if (e.getClickCount() > 0) mouseReleased(e);
            else trackDropTarget(e);
        }

        public void mouseEntered(MouseEvent e) {
            trackDropTarget(e);
        }

        public void mouseDragged(MouseEvent e) {
            // The image moves on every drag event, before target tracking.
            if (dragImage != null) dragImage.drag(e);
            if (trackDropTarget(e)) {
                if (dropTarget != null) dragOverDropTarget();
            }
        }

        public void mouseMoved(MouseEvent e) {}

        public void mousePressed(MouseEvent e) {}

        public void mouseClicked(MouseEvent e) {}

        Point   dtMouse     = new Point();
    }
};
