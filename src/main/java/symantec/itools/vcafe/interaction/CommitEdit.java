/*
 * An UndoableEdit for committing an interaction to a PVisualProject: redo commits the stored new
 * interaction again, and undo commits an Interaction rebuilt from the old action and trigger. All
 * three inputs are cloned at construction, so none of them may be null. die drops them and
 * disables both undo and redo.
 */
package symantec.itools.vcafe.interaction;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import symantec.itools.vcafe.visual.PVisualProject;

public class CommitEdit implements UndoableEdit {
    PVisualProject project;
    Interaction newAction;
    Action oldAction;
    Trigger oldTrigger;
    boolean undoOK = true;
    boolean redoOK = true;
    
    public CommitEdit(PVisualProject proj, Interaction newAct, 
		      Action oldAct, Trigger oldTrig) {
	project = proj;
	newAction = (Interaction)newAct.clone();
	oldAction = (Action)oldAct.clone();
	oldTrigger = (Trigger)oldTrig.clone();
    }
    
    /**
     * This edit never absorbs or replaces another edit.
     */
    public boolean addEdit(UndoableEdit anEdit) {
	return false;
    }
    
    public boolean canRedo() {
	return redoOK;
    }
    
    public boolean canUndo() {
	return undoOK;
    }

    public void die() {
	newAction = null;
	oldAction = null;
	oldTrigger = null;
	redoOK = false;
	undoOK = false;
    }

    public String getPresentationName() {
	return "";
    }

    public String getRedoPresentationName() {
	return "";
    }
    
    public String getUndoPresentationName() {
	return "";
    }

    public boolean isSignificant() {
	return true;
    }
    
    public void redo() throws CannotRedoException {
	if (!redoOK) throw new CannotRedoException();
	project.commit(newAction);
    }
    
    public boolean replaceEdit(UndoableEdit anEdit) {
	return false;
    }

    public void undo() throws CannotUndoException {
	if (!undoOK) throw new CannotUndoException();
	// The rebuilt interaction takes the negated old action ID, so an action with ID 5 gives
	// interaction -5.
	Interaction undoAction = new Interaction(-oldAction.getID());
	undoAction.addAction(oldAction);
	undoAction.setTrigger(oldTrigger);
	project.commit(undoAction);
    }
}
