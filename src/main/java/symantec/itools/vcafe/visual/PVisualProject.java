/*
 * Connects a project held natively, and named by an int handle, to the Java open API, and keeps
 * the project's interaction model on the Java side. The file, build, locale and object calls check
 * that the handle is nonzero and then call a native method, mostly under InternalLock.LOCK.
 * Interactions, actions and per-root filters live in hash tables keyed by ID, by trigger hashkey
 * and by root object, and each removal path funnels through internalDelete. Edits are bracketed by
 * beginInteractionChanges and endInteractionChanges, which batch native (tellCpp) and Java
 * (tellJava) notifications and flush them only when the outermost bracket closes. Editors work on
 * detached single-action copies with negative IDs, which come back through commit or
 * deleteInteraction.
 */
package symantec.itools.vcafe.visual;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.undo.UndoableEdit;
import com.lanretro.itools.vcafe.openapi.Attributes;
import com.lanretro.itools.vcafe.openapi.BuildListener;
import com.lanretro.itools.vcafe.openapi.BuildManager;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.VisualRepository;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;
import com.lanretro.itools.vcafe.openapi.options.ProjectOptionSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.projecttemplates.ProjectTemplateInterface;
import symantec.itools.projecttemplates.TemplateFile;
import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.ActionPrompt;
import symantec.itools.vcafe.interaction.ActionSummary;
import symantec.itools.vcafe.interaction.CommitEdit;
import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.Filter;
import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.InteractionManager;
import symantec.itools.vcafe.interaction.InteractionMethod;
import symantec.itools.vcafe.interaction.MethodCall;
import symantec.itools.vcafe.interaction.SaveInteractions;
import symantec.itools.vcafe.interaction.Trigger;
import symantec.itools.vcafe.interaction.codegen.InteractionGenerator;
import symantec.itools.vcafe.interaction.parse.InteractionParser;
import symantec.itools.vcafe.interactionwizard.InteractionWizardPlugInView;
import symantec.itools.vcafe.localization.LocalizationManager;
import symantec.itools.vcafe.util.IntHashtable;

public final class PVisualProject
	extends com.lanretro.itools.vcafe.openapi.VisualProject
	implements InternalDebugFlags
{
	/**
	 * Native handle for this project. Zero means the project no longer exists, which isValid
	 * reports and checkValidity turns into an exception before any native call.
	 */
	private int pVProj;

	// class path kinds for getClassPath
	public static final int CLASS_PATH_EXECUTION = 0;
	/**
	 * getClassPath rejects any kind below CLASS_PATH_EXECUTION or above CLASS_PATH_SCINI, so a new
	 * kind must fit inside that range or the range check must change with it.
	 */
	public static final int CLASS_PATH_COMPILE   = 1;
	public static final int CLASS_PATH_SCINI     = 2;

	private ConversionTable conversionTable;
	/**
	 * Cache of DTClass objects by class name, filled by getDTClassObject and registerDTClassObject
	 * and emptied by classesParsed so later lookups resolve again.
	 */
	private Hashtable dtClassHash = new Hashtable();

	// interactions data structures

	private IntHashtable interactions = new IntHashtable();
	/**
	 * Maps a trigger hashkey to the interaction that owns that trigger. rememberInteraction
	 * overwrites the entry, and forgetInteraction removes it only while it still points at the
	 * interaction being forgotten. The interactions table beside it maps interaction ID to
	 * interaction.
	 */
	private Hashtable handlers = new Hashtable();
	/**
	 * Internal actions by ID. Detached copies handed to editors carry the same action ID, which is
	 * how commit, deleteInteraction and the saved-selection calls find the real action again.
	 */
	private IntHashtable actions = new IntHashtable();

	/**
	 * Summaries for the current filter root. When that root is non-null this is the very Vector
	 * stored for it in filters, so in-place edits here also change the stored filter.
	 */
	private Vector filteredActions = new Vector();
	/**
	 * Root object to Vector of ActionSummary; each vector is the filter shown for that root.
	 */
	private Hashtable filters = new Hashtable();
	/**
	 * Root whose filter is current; null when no filter is selected, and also reset to null once
	 * the object stops being valid.
	 */
	private PVisualObject filterRootObject;

	/**
	 * One counter pre-incremented for both interaction and action IDs. It starts at 0, so the
	 * first ID handed out is 1 and 0 stays free to mean no action. For example, the first
	 * makeNewAction in a fresh project gives both the new interaction and its action ID 1. A
	 * second call on the same trigger reuses that interaction and gives the action ID 2.
	 */
	private int highestInteractionID;

	// the following is 0 when interactions should be propagated
	// and is non-zero to inhibit the propagation
	private int interactionChangesInProgress;
	/**
	 * Pending-notification flags. tellCpp and tellJava set them, and endInteractionChanges tests
	 * and flushes them once the nesting count drops to zero.
	 */
	private boolean interactionTellCpp = false;
	private boolean interactionTellJava = false;
	/**
	 * Root objects waiting for nNotifyInteractions, each stored as both key and value; null when
	 * nothing is pending.
	 */
	private Hashtable tellCppTable;
	/**
	 * Set before the first initial parse, so initializeInteractions parses at most once even if
	 * that parse fails; setSaveInteractions also sets it when it restores filters.
	 */
	private boolean parsedOnce = false;

	// common object for managing interaction wizards
	private InteractionManager interactionManager;

	private AttributeDelegate  attributeDelegate;
	private ProjectOptionSet projectOptions;
	private BuildManager buildManager;
	private VisualRepository visualRepository;

	private static final int INTERACTION_VERSION = 0;

	/**
	 * Guards removeInvalidActions so only one sweep is queued at a time; Sweeper clears it in its
	 * finally block.
	 */
	private boolean sweeperInvoked;

	/**
	 * Instances are built only from here, with the native handle; the look-and-feel setup is
	 * requested before any other use of the project.
	 */
	private PVisualProject(int pVProj)
	{
		this.pVProj = pVProj;

		PVisualCafe.getPVisualCafe().maybeInitializeLnFStuff(); 

	}

	/**
	 * Runs under the shared lock with a validity check, the same pattern as the other native
	 * wrappers; doneChangingProjectEntries is its counterpart.
	 */
	public void aboutToChangeProjectEntries()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			nAboutToChangeProjectEntries();
		}
	}

	/**
	 * Removes every action whose trigger object is vObj or one of its children, and every action
	 * that involves vObj, deleting its generated code too. Exceptions are swallowed, but the
	 * finally block still closes the change bracket so pending notifications are flushed.
	 */
	public void actionObjectDeleted(PVisualObject vObj)
	{
		try
		{
			boolean undo = false;

			beginInteractionChanges();

			Action action;
			int numActions;
			Interaction interaction;

			// prepare empty Vector for deleted actions
			Vector deleted = new Vector();

			// Matching actions are collected first and deleted afterwards, because internalDelete
			// removes entries from the interactions table and would disturb this enumeration.
			Enumeration e = interactions.elements();
			while (e.hasMoreElements())
			{
				interaction = (Interaction)e.nextElement();
				boolean deleteAction = interaction.getTrigger()
					.getVisualObject().isSameOrChild(vObj);

 				numActions = interaction.getNumActions();
				for (int i = 0; i < numActions; ++i)
				{
	  				action = interaction.getAction(i);
					if (deleteAction || action.involves(vObj))
					{
						undo = true;

						deleted.addElement(action);
					}
				}
			}

			for (int i = 0, size = deleted.size(); i < size; ++i)
			{
				Action delAction = (Action)deleted.elementAt(i);
				// true makes internalDelete also remove the generated code for each action.
				internalDelete(delAction.getOwner(), delAction, true);
			}
		}
		catch(Exception err)
		{
		}
		finally
		{
	       		endInteractionChanges();
		}
	}

	/**
	 * Same behaviour as replaceActionInFilter: both delegate to mungeActionInFilter, which either
	 * replaces the action's summaries or appends them.
	 */
	public void addActionToFilter(Action action)
	{
		mungeActionInFilter(action);
	}

	/**
	 * Registers each action of the interaction in the actions table, so lookups by action ID work
	 * right after rememberInteraction.
	 */
	private void addActions(Interaction interaction)
	{
		Action actions[] = interaction.getActions();
		for (int index = 0; index < actions.length; ++index)
			rememberAction(actions[index]);
	}

	public void addBackrunListener(BackrunListener l)
	{
		ProjectWatcher.addBackrunListener(this, l);
	}

	public void addDTListener(com.lanretro.itools.vcafe.openapi.dtreflect.DTListener l)
	{
		DTWatcher.addDTListener(this, l);
	}

	public com.lanretro.itools.vcafe.openapi.ProjectFile addFile(java.io.File f)
	{
		// Defaults used by the File overload: file type 1, RAD enabled, group 2, option 1.
		return addFile(f, 1, true, 2, 1);
	}

	public com.lanretro.itools.vcafe.openapi.ProjectFile addFile(java.io.File f, int aProjectFileType, boolean shouldEnableRAD, int projectFileGroup, int projectFileOption)
	{
		// A missing path or a directory is refused before any native call.
		if (!f.exists() || f.isDirectory())
			throw new IllegalArgumentException();

		String fname;

		try
		{
			// The canonical path is preferred so one file is not registered under two spellings;
			// if canonicalisation throws, the raw path is used.
			fname = f.getCanonicalPath();
		}
		catch (Exception e)
		{
			fname = f.getPath();
		}

		checkValidity();

		return nAddFile(fname, aProjectFileType, shouldEnableRAD, projectFileGroup, projectFileOption);
	}

	public com.lanretro.itools.vcafe.openapi.ProjectFile addFile(String f, int aProjectFileType, boolean shouldEnableRAD)
	{
		// Same checks and canonicalisation as the File overload, with group 2 and option 1 fixed.
		return addFile(new java.io.File(f), aProjectFileType, shouldEnableRAD, 2, 1);
	}

	public com.lanretro.itools.vcafe.openapi.ProjectFile addFile(String f, boolean shouldEnableRAD, int projectFileGroup,
		int projectFileOption)
	{
		return addFile(new java.io.File(f), 1,
			shouldEnableRAD, projectFileGroup, projectFileOption);
	}

	// procedure support
	static Class visualProcedureClass;

	/**
	 * Stores the procedure as a persistent attribute under the VisualProcedure class and the given
	 * name, then binds it to this project. Storage errors are swallowed, so setProject still runs
	 * even when nothing was stored.
	 */
	public void addProcedure(VisualProcedure p, String name)
	{
		synchronized (this)
		{
			try
			{
				com.lanretro.itools.vcafe.openapi.Attributes persistent =
					getAttributes();
				// The VisualProcedure Class is looked up once and cached in the static field; the
				// same inline pattern repeats in the other procedure methods.
				persistent.setPersistentAttributeValue(visualProcedureClass != null ? visualProcedureClass :
					(visualProcedureClass = classForName("symantec.itools.vcafe.visual.VisualProcedure")),
					name, p);
			}
			catch(Exception exc)
			{
			}
		}

		p.setProject(this);
	}

	public void addProjectListener(com.lanretro.itools.vcafe.openapi.ProjectListener l)
	{
		ProjectWatcher.addProjectListener(this, l);
	}

	public void addSupportedLocale(String locale)
	{
		checkValidity();

		nAddSupportedLocale(locale);
	}

	// interactions
	public void beginInteractionChanges()
	{
		// Nesting count: every begin must be matched by one endInteractionChanges, or the batched
		// notifications are never flushed.
		++interactionChangesInProgress;
	}

	public void bindEvent(PVisualObject source, SVisualEvent event)
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();

			nBindEvent(source, event);
		}
	}

	/**
	 * Returns false for an ID with no internal action, instead of passing null to the wizard
	 * check.
	 */
	public boolean canWizardOpen(int actionID)
	{
		Action action = (Action) actions.get(actionID);
		if (action == null)
			return false;
		return InteractionWizardPlugInView.canOpenAction(action);
	}

	/*
	 * Throws if this PVisualProject no longer represents a real project.
	 */
	public void checkValidity()
	{
		if (!isValid())
			throw new com.lanretro.itools.vcafe.openapi.InvalidVisualProjectException();
	}

	/**
	 * Any parse change may alter class definitions, so the whole DTClass cache is dropped rather
	 * than updated per class.
	 */
	void classesParsed(ProjectFile file, int changes)
	{
		dtClassHash.clear();
	}

	/**
	 * Deletes, without touching generated code, each action whose trigger objects or own objects
	 * no longer validate. When tellCpp is false, the queued native notifications are discarded
	 * just before the bracket closes, while the Java notification is kept.
	 */
	public void cleanupInteractions(boolean tellCpp)
	{
		try {
			// as we go through looking at interactions and their actions,
			// store actions we need to delete and then call internalDelete
			// for those actions to prevent scribbling all over the structure
			// as we look at it.

			beginInteractionChanges();

			Enumeration e = interactions.elements();

			// prepare empty Vector for deleted actions
			Vector deleted = new Vector();

			while (e.hasMoreElements())
			{
				Interaction interaction = (Interaction)e.nextElement();
				Trigger trigger = interaction.getTrigger();
				boolean delete = !trigger.validateVisualObjects();

				int numActions = interaction.getNumActions();

				for (int i = 0; i < numActions; ++i)
				{
					Action action = interaction.getAction(i);
					if (delete || !action.validateVisualObjects())
						deleted.addElement(action);
				}
			}

			int size = deleted.size();

			for (int i = 0; i < size; ++i)
			{
				Action delAction = (Action)deleted.elementAt(i);
				internalDelete(delAction.getOwner(), delAction, false);
			}
		}
		finally
		{
			// Runs before endInteractionChanges, so the native notifications queued by the
			// deletions are dropped instead of flushed.
			if (!tellCpp)
				suppressTellCpp();

			endInteractionChanges();
		}
	}

	/**
	 * Deletes, without touching generated code, each action whose trigger object is one of the
	 * given objects or that refers to one of them. Only the listed objects count here; unlike
	 * getInteractionMethods, their children are not collected.
	 */
	public void cleanupInteractions(PVisualObject[] objects)
	{
		try
		{
			// remove every action that could be referring to one of
			// the given objects.

			// as we go through looking at interactions and their actions,
			// store actions we need to delete and then call internalDelete
			// for those actions to prevent scribbling all over the structure
			// as we look at it.

			beginInteractionChanges();

			Enumeration e = interactions.elements();

			// prepare empty Vector for deleted actions
			Vector deleted = new Vector();

			// Objects are stored as both key and value, so contains (a value search) and key
			// lookups give the same answer.
			Hashtable objectTable = new Hashtable();

			for (int i = 0, len = objects.length; i < len; ++i)
			{
				PVisualObject object = objects[i];

				objectTable.put(object, object);
			}

			int numActions;

			while (e.hasMoreElements())
			{
				Interaction interaction = (Interaction)e.nextElement();
				Trigger trigger = interaction.getTrigger();
				boolean delete = objectTable.contains(trigger.getVisualObject());

				numActions = interaction.getNumActions();

				for (int i = 0; i < numActions; ++i)
				{
					Action action = interaction.getAction(i);
					if (delete || action.hasVisualObject(objectTable))
						deleted.addElement(action);
				}
			}

			int size = deleted.size();

			for (int i = 0; i < size; ++i)
			{
				Action delAction = (Action)deleted.elementAt(i);
				internalDelete(delAction.getOwner(), delAction, false);
			}
		}
		finally
		{
			endInteractionChanges();
		}
	}

	/**
	 * Acts on the internal action found by the copy's ID; an unknown ID is ignored.
	 */
	public void clearSavedSelection(Action action)
	{
		Action result = (Action)actions.get(action.getID());
		if (result != null)
			result.clearSelection();
	}

	public void close()
	{
		checkValidity();

		nClose();
	}

	/**
	 * Depth-first walk over first-child and sibling links that adds every descendant of root (root
	 * itself excluded) as both key and value.
	 */
	private void collectChildren(com.lanretro.itools.vcafe.openapi.VisualObject root, Hashtable objectTable)
	{
		com.lanretro.itools.vcafe.openapi.VisualObject child = root.getFirstChild();

		while (child != null)
		{
			objectTable.put(child, child);
			collectChildren(child, objectTable);
			child = child.getSibling();
		}
	}

	/**
	 * Adds each given object and all of its descendants, giving the set used to match trigger
	 * sources and action references.
	 */
	private void collectObjects(
		com.lanretro.itools.vcafe.openapi.VisualObject objects[],
		Hashtable objectTable)
	{
		for (int index = 0; index < objects.length; ++index)
		{
			com.lanretro.itools.vcafe.openapi.VisualObject object = objects[index];
			objectTable.put(object, object);
			collectChildren(object, objectTable);
		}
	}

	public UndoableEdit commit(Interaction copy)
	{
		return commit(copy, true, true);
	}

	public UndoableEdit commit(Interaction copy, boolean tellJava)
	{
		return commit(copy, true, tellJava);
	}

	/**
	 * Writes an edited detached copy back into the model. The copy must carry a negative ID and
	 * exactly one action, whose ID names the internal action it replaces. If the copy's trigger
	 * maps to the same interaction, the action is replaced in place. Otherwise it is removed from
	 * its old interaction, which disappears if that was its only action, and appended to the
	 * interaction for the new trigger, which is created when needed. Any exception, including the
	 * argument checks, is swallowed and null is returned.
	 */
	public synchronized UndoableEdit commit(Interaction copy, boolean generateCode, boolean tellJava)
	{
		CommitEdit edit = null;

		try
		{
			beginInteractionChanges();

			// Non-negative IDs belong to internal interactions; only detached copies built by
			// makeExternalInteraction carry negative IDs.
			if (copy.getID() >= 0)
				throw new IllegalArgumentException("commit of internal interaction");
	
			if (copy.getNumActions() != 1)
				throw new IllegalArgumentException(
					"commit interaction with " +
					copy.getNumActions() + " actions");
	
			copy.validate();
	
			Action copyAction = copy.getAction(0);
			int actionID = copyAction.getID();
			// The clone keeps the action ID, so the committed action replaces the stored one under
			// the same key.
			Action action = (Action)actions.get(actionID);
			if (action == null)
				throw new NullPointerException("Committed action not previously stored");
			Interaction oldInteraction = action.getOwner();
	
			setModified();
			Action newAction = (Action)copyAction.clone();
	
			// the handler for this action may have changed
			Trigger trigger = copy.getTrigger();
			// The handler is looked up by the copy's trigger, so an edit that changed the event or
			// source moves the action to a different interaction.
			Interaction newInteraction = (Interaction)handlers.get(trigger.getHashkey());
			if (newInteraction == null)
			{
				newInteraction = new Interaction(++highestInteractionID);
				newInteraction.setTrigger((Trigger)trigger.clone());
				rememberInteraction(newInteraction);
			}
	
			// Inside this branch forgetAction runs before rememberAction, so the actions table
			// briefly holds no entry for this ID and then holds the new action.
			if (newInteraction == oldInteraction)
			{
				// if the trigger didn't change, then replace this action
				// in the existing interaction
	
				forgetAction(action);
				newInteraction.replaceAction(action, newAction);
				rememberAction(newAction);
				selectFilter(newAction.getRootObject());
				replaceActionInFilter(newAction);
			}
			else
			{
				// otherwise, it changed and we move it to the new trigger
				
				internalDelete(oldInteraction, action, generateCode);
				// An ordinal of 0 marks the moved action as not yet numbered in its new
				// interaction; getActionName shows such actions with "?".
				newAction.setOrdinal(0);
				newInteraction.addAction(newAction);
				rememberAction(newAction);
				selectFilter(newAction.getRootObject());
				addActionToFilter(newAction);
			}
	
			// Code generation runs after the model change, so the generator sees the action
			// already placed in its new interaction.
			if (generateCode)
			{
				new InteractionGenerator(this).generateAction(newAction);
			}
			tellCpp(newAction.getRootObject());

			if (tellJava)
				tellJava();

			// The edit records the copy, the replaced action and the old trigger. It is built only
			// on success and stays null when any earlier step throws.
			edit = new CommitEdit(this, copy, action, oldInteraction.getTrigger());
		}
		catch(Exception e)
		{
		}
		finally
		{
			endInteractionChanges();
		}

		return edit;
	}

	/**
	 * Creates the project's files from a template while the default look and feel is temporarily
	 * active, and restores the previous one afterwards. Each file is created from text or bytes,
	 * and files flagged for editing have their editors opened only after the look and feel is
	 * restored. It stops early if the template has type 0, if the native side reports type -1
	 * after setting it, or if the template has no files.
	 */
	public void constructProjectFromTemplate(ProjectTemplateInterface template, boolean deferEditors)
	{
		checkValidity();

		Vector autoEditorFiles = null;
		
		LookAndFeel currentLnF = UIManager.getLookAndFeel(),
				newLnF = PVisualCafe.getPVisualCafe().getDefaultLookAndFeel();
		
		try
		{
			// If switching fails, currentLnF is set equal to newLnF, so the finally block sees no
			// difference and does not try to restore.
			if (newLnF != currentLnF)
			{
				try {
					UIManager.setLookAndFeel( newLnF );
				}
				catch( UnsupportedLookAndFeelException ULF_ex ) {
					currentLnF = newLnF;
				}
			}
			
			int projectType = template.getProjectType();
			if (projectType == 0)
				return;

			nSetProjectType(projectType);

			if (nGetProjectType() == -1)
				return;

			TemplateFile[] tFiles = template.getProjectFiles();
			if (tFiles == null || tFiles.length <= 0)
				return;

			for(int i = 0; i < tFiles.length; ++i)
			{
				TemplateFile tFile = tFiles[i];
				if (tFile == null || tFile.Name == null)
					continue;

				int projectFileID = 0;

				// RAD-enabled template files are created as type 0, all others as type 1.
				int aProjectFileType = tFile.EnableRAD ? 0 : 1;

				if (tFile.Contents != null)
				{
					projectFileID =
						nCreateFileFromText(
							tFile.Name,
							tFile.Contents,
							aProjectFileType);
				}
				else if (tFile.ContentByteArray != null)
				{
					projectFileID =
						nCreateFileFromBytes(
							tFile.Name,
							tFile.ContentByteArray,
							aProjectFileType);
				}
				else
				{
					// Entries with neither text nor bytes produce no file and are skipped.
					continue;
				}

				// A native file ID of 0 means creation failed, so there is no editor to open;
				// deferEditors suppresses all of them.
				if (tFile.InvokeEditor && (projectFileID != 0) && !deferEditors)
				{
					if (autoEditorFiles == null)
						autoEditorFiles = new Vector();
					autoEditorFiles.addElement(new Integer(projectFileID));
				}

			}
		}
		finally {
			// restore the previous look and feel
			if (newLnF != currentLnF)
			{
				try {
					UIManager.setLookAndFeel( currentLnF );
				}
				catch( UnsupportedLookAndFeelException ULF_ex ) {
				}
			}
		}

		// Editors are opened by finding, for each created file ID, the first repository object
		// that reports that project file ID; IDs with no matching object are skipped.
		if (autoEditorFiles != null)
		{
			VisualObject object[] = getObjectLibrary().getObjects();
			for (Enumeration e = autoEditorFiles.elements(); e.hasMoreElements();)
			{
				int id = ((Integer)e.nextElement()).intValue();
				for (int i = 0; i < object.length; ++i)
				{
					if (object[i].getProjectFileID() == id)
					{
						object[i].invokeEditor();
						break;
					}
				}
			}
		}
	}

	/**
	 * A native file ID of 0 means creation failed and yields null instead of a ProjectFile.
	 */
	public ProjectFile createFile(String aFileName, String aFileContents, int aProjectFileType)
	{
		checkValidity();
				
		int aProjectFileID = nCreateFileFromText(aFileName, aFileContents, aProjectFileType);
		if (aProjectFileID == 0)
			return null;

		ProjectFile projectFile = new PProjectFile(this, aProjectFileID);
		return projectFile;
	}

	public ProjectFile createFile(String aFileName, byte[] aByteArray, int aProjectFileType)
	{
		checkValidity();

		int aProjectFileID = nCreateFileFromBytes(aFileName, aByteArray, aProjectFileType);
		if (aProjectFileID == 0)
			return null;

		ProjectFile projectFile = new PProjectFile(this, aProjectFileID);
		return projectFile;
	}

	/**
	 * Creates a new empty action from source to target and opens it in an editor; failures are
	 * swallowed, so nothing opens if the creation fails.
	 */
	public void createNewInteraction(VisualObject source, VisualObject target)
	{
		try {
			openAction(makeNewAction((PVisualObject)source, (PVisualObject)target));
		}
		catch (Exception e)
		{
		}
	}

	public void createNewInteraction(VisualObject source, VisualObject target, boolean explicitPreferEditor)
	{
		// The background parser stays suspended while the editor preference is set and the action
		// is opened; the finally block resumes it even if opening throws.
		suspendBackgroundParser(false);

		try
		{
			preferEditor(explicitPreferEditor);
			openAction(makeNewAction((PVisualObject)source, (PVisualObject)target));
		}
		catch (Exception e)
		{
		}
		finally
		{
			resumeBackgroundParser(false);
		}
	}

	public void debug(String description)
	{
	}

	/**
	 * Removes an action and its generated code by ID inside a change bracket; exceptions are
	 * swallowed.
	 */
	public void deleteAction(int actionID)
	{
		try
		{
			beginInteractionChanges();

			// deletes a single value from the system
			Action action = (Action)actions.get(actionID);
			if (action != null)
			{
				internalDelete(action.getOwner(), action, true);
			}
			else
			{
				tellCpp(action.getRootObject());
			}
		}
		catch(Exception e)
		{
		}
		finally
		{
	       		endInteractionChanges();
		}
	}

	/**
	 * Strips every summary of the given action from each stored filter vector, walking back to
	 * front so a removal does not shift entries not yet visited. Filters whose root object is no
	 * longer valid are collected and removed after the enumeration, and the current filter root is
	 * cleared if it has become invalid.
	 */
	private void deleteActionFromFilters(Action delAction)
	{
		int id = delAction.getID();
		Enumeration elements = filters.elements();
		Enumeration keys = filters.keys();
		Vector doomed = new Vector();

		while (elements.hasMoreElements())
		{
			PVisualObject vObj = (PVisualObject)keys.nextElement();
			Vector actions = (Vector)elements.nextElement();
			if (!vObj.isValid()) {
				doomed.addElement(vObj);
				continue;
			}
			for (int index = actions.size() - 1; index >= 0; --index)
			{
				ActionSummary summary = (ActionSummary)actions.elementAt(index);
				if (summary.id == id)
					actions.removeElementAt(index);
			}
		}

		// Removal waits until here because removing keys while enumerating the same Hashtable
		// would disturb the enumeration.
		for (int index = 0, size = doomed.size(); index < size; ++index)
			filters.remove((PVisualObject)doomed.elementAt(index));

		if (filterRootObject != null
		&&  !filterRootObject.isValid())
			filterRootObject = null;
	}

	public boolean deleteEventBindings(PVisualObject source)
	{
		checkValidity();

		return nDeleteEventBindings(source);
	}

	public synchronized void deleteInteraction(Interaction copy)
	{
		deleteInteraction(copy, true);
	}

	/**
	 * Deletes the internal action named by a detached copy's single action, which must have a
	 * negative interaction ID, and queues native and Java notifications. Failures, including the
	 * argument checks, are swallowed inside the bracket, so a bad copy leaves the model unchanged.
	 */
	public synchronized void deleteInteraction(Interaction copy, boolean generateCode)
	{
		try
		{
			beginInteractionChanges();

			if (copy.getID() >= 0)
				throw new IllegalArgumentException("deleteInteraction of internal interaction");
	
			if (copy.getNumActions() != 1)
				throw new IllegalArgumentException(
					"deleteInteraction interaction with " +
					copy.getNumActions() + " actions");
	
			int copyActionID = copy.getAction(0).getID();
	
			// make sure we have an action with this ID
	
			Action action = (Action)actions.get(copyActionID);
			if (action == null)
				throw new IllegalArgumentException(
					"deleteInteraction internal action not found");
	
			// and delete it
	
			internalDelete(action.getOwner(), action, generateCode);
			tellCpp(action.getRootObject());
			tellJava();
		}
		catch (Exception e)
		{
		}
		finally
		{
			endInteractionChanges();
		}
	}

	/**
	 * Flags and table are cleared before notifying, so tellCpp calls made during
	 * nNotifyInteractions start a fresh table rather than changing the one being enumerated. Each
	 * pending root is notified once.
	 */
	void doTellCpp()
	{
		interactionTellCpp = false;
		Hashtable table = tellCppTable;
		tellCppTable = null;
		checkValidity();
		if (table != null)
		{
			for (Enumeration keys = table.keys(); keys.hasMoreElements();)
			{
				nNotifyInteractions((PVisualObject)keys.nextElement());
			}
		}
	}

	/**
	 * Clears the flag first, then has the interaction manager tell its listeners that the filter
	 * changed.
	 */
	public void doTellJava()
	{
		interactionTellJava = false;
		InteractionManager im = getInteractionManager();
		im.dispatchFilterChanged(this);
	}

	public void doneChangingProjectEntries()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			nDoneChangingProjectEntries();
		}
	}

	/**
	 * Prints the current filter root and each summary's ID, source and target names to standard
	 * output; nulls are printed as "null".
	 */
	public void dumpFilter()
	{
		System.out.println("BEGIN DUMP FILTER");

		if (filterRootObject == null)
			System.out.println("Filter root object is null");
		else
		if (filteredActions != null)
		{
			System.out.println("Filter root object = " + filterRootObject.getName());
			if (filteredActions.size() == 0)
				System.out.println(" Empty filter");
			Enumeration enumeration = filteredActions.elements();
			while (enumeration.hasMoreElements())
			{
				ActionSummary actionSummary = (ActionSummary) enumeration.nextElement();
				System.out.println(" Action " + actionSummary.id + " from " + 
					(actionSummary.from == null ? "null" : actionSummary.from.getName()) + 
					" to " + (actionSummary.to == null ? "null" : actionSummary.to.getName()));
			}
		}
		else
			System.out.println("FilteredActions is null");

		System.out.println("END DUMP FILTER");
	}

	/**
	 * Prints each interaction through its own dump method, with a one-space indent, to standard
	 * output.
	 */
	public void dumpInteractions()
	{
		System.out.println("BEGIN DUMP INTERACTIONS");

		if (interactions != null)
		{
			if (interactions.size() == 0)
				System.out.println(" No interactions defined");
			Enumeration enumeration = interactions.elements();
			while (enumeration.hasMoreElements())
			{
				Interaction interaction = (Interaction)enumeration.nextElement();
				interaction.dump(" ");
			}
		}
		else
			System.out.println("interactions is null");

		System.out.println("END DUMP INTERACTIONS");
	}

	/**
	 * Flushes pending notifications only when the outermost bracket closes: nested begin/end pairs
	 * keep the count above zero, so the inner ends only decrement it.
	 */
	public void endInteractionChanges()
	{
		--interactionChangesInProgress;

		// The count is clamped back to 0, so an extra end call cannot push it negative and silence
		// the flush of a later bracket.
		if (interactionChangesInProgress <= 0)
		{
			interactionChangesInProgress = 0;

			if (interactionTellCpp)
				doTellCpp();

			if (interactionTellJava)
				doTellJava();
		}
	}

	public void execute()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			nExecute(false);
		}
	}

	/**
	 * Rebuilds the filter of fillFromRoot from every action summary whose source (when fillFrom is
	 * set) or target (when fillTo is set) is one of fillToRoots, replacing the stored filter for
	 * that root. A summary is added once even if both tests match.
	 */
	public void filter(PVisualObject fillFromRoot, PVisualObject fillToRoots[], boolean fillFrom, boolean fillTo)
	{
		// rebuilds the filter of fillFromRoot from all action summaries
		// whose source (if fillFrom) or target (if fillTo) is one of
		// the given objects.

		beginInteractionChanges();

		int fillLength = fillToRoots.length;
		Hashtable targets = new Hashtable();
		for (int index = 0; index < fillLength; ++index)
		{
			PVisualObject element = fillToRoots[index];
			targets.put(element, element);
		}

		Enumeration enumeration = interactions.elements();

		// Setting null first forces the next setFilter to see a change, so fillFromRoot becomes
		// current even if it already was.
		setFilter(null);
		setFilter(fillFromRoot);
		filteredActions = new Vector();

		while (enumeration.hasMoreElements())
		{
			Vector summaries = ((Interaction)enumeration.nextElement()).getActionSummary();
			int size = summaries.size();
			for (int index = 0; index < size; ++index)
			{
				ActionSummary summary = (ActionSummary)summaries.elementAt(index);
					// Matching uses containsKey, so a summary with a null source or target never
					// matches (Hashtable rejects null lookups with an exception).
					if (fillFrom && targets.containsKey(summary.from))
						filteredActions.addElement(summary);
					else
					if (fillTo && targets.containsKey(summary.to))
						filteredActions.addElement(summary);
			}
		}
		// With a null root the rebuilt vector becomes the current filter but is not stored, since
		// filters takes no null key.
		if (fillFromRoot != null)
			filters.put(fillFromRoot, filteredActions);

		tellJava();
		tellCpp(fillFromRoot);
		endInteractionChanges();
	}

	/**
	 * Removes only the ID entry; the action stays in its owning interaction unless the caller
	 * removes it there too.
	 */
	private void forgetAction(Action action)
	{
		actions.remove(action.getID());
	}

	/**
	 * Drops the interaction, all of its actions, and its handler entry, but only if the handler
	 * table still points to this interaction rather than a newer one with the same trigger
	 * hashkey.
	 */
	void forgetInteraction(Interaction interaction)
	{
		interactions.remove(interaction.getID());
		removeActions(interaction);
		String key = interaction.getTrigger().getHashkey();

		// if this was in the handler table for its trigger,
		// we need to remove it

		if (handlers.get(key) == interaction)
			handlers.remove(key);
	}

	/* generateInteraction
	 *
	 * Creates and commits an interaction that, on the given event
	 * of the object to, calls the named method of the object from.
	 *
	 * No action occurs if the specified method cannot be located.
	 * No action occurs if the specified object event combination cannot
	 * be located.
	 *
	 */
	public void generateInteraction(
	PVisualObject		to,
	int					methodIndex,
	PVisualObject		from,
	String				eventName)
	{
		// access or create the action
		// Set the selection to use the from object directly
		// Set the handler to the specified event
		// commit
		// done

		try {
		// make sure the interaction manager exists
		InteractionManager im = getInteractionManager();
		// methodIndex is checked against the event count of to and selects the event the trigger
		// will fire on.
		int					numMethods = to.getNumEvents();
		if (methodIndex < 0 || methodIndex >= numMethods)
			return;

		SVisualEvent		event = to.getEvent(methodIndex);

		DTClass				proto = from.getDTClassObject();
		if (proto == null)
			return;

		PVisualObject		root = (PVisualObject)to.getRootObject();
		DTClass				target = root.getDTClassObject();
		if (target == null)
			return;

		// Private methods are allowed only when from's class is the same as the class of to's root
		// object.
		boolean				privateOK = proto.equals(target);
		// eventName is used as the name of the method to call, looked up with no parameter types.
		DTMethod			method = EditorWizardCommon.getAccessibleMethod(
									eventName, new DTClass[0], proto, target, privateOK);
		if (method == null)
			return;

		// to becomes the trigger source and from the prompt target; an ID of 0 means the action
		// could not be created.
		int actionID = makeNewAction(to, from);
		if (actionID == 0)
			return;

		Interaction meInteraction = makeExternalInteraction((Action)actions.get(actionID));
		meInteraction.getTrigger().setEvent(to, event);

		// replace the first expression of the action with the method call

		Action headAction = meInteraction.getAction(0);
		PVisualObject fromTarget = from;
		MethodCall externalMethod = new MethodCall(fromTarget, method, true);
		// The first expression is the prompt placeholder inserted by makeNewAction; it is swapped
		// for the call before the copy is committed.
		headAction.replaceExpression(headAction.getExpression(0), externalMethod);

		commit(meInteraction);

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/** Get the name associated with an action. */
	public String getActionName(PVisualObject container, int actionID)
	{
		// Returns an empty string for an unknown ID. When the action or its trigger no longer
		// validates, it also queues a background sweep and returns an empty string.
		Action action = (Action)actions.get(actionID);
		if (action == null)
			return "";

		Interaction owner = action.getOwner();

		Trigger ownerTrigger = owner.getTrigger();
		if (!ownerTrigger.validateVisualObjects()
		||	!action.validateVisualObjects())
		{
			removeInvalidActions(container);
			return "";
		}

		String ownerName = owner.getName();

		// A nameless owner is named after its trigger object plus "_?". For example, trigger
		// object button1 and ordinal 3 give "button1_?_interaction3"; ordinal 0 gives
		// "button1_?_interaction?".
		if (ownerName.equals(""))
		{
			Trigger trigger = owner.getTrigger();
			if (trigger != null)
			{
				container = trigger.getVisualObject();
				if (container != null)
					ownerName = container.getName() + "_?";
			}
		}

		int ordinal = action.getOrdinal();

		return ownerName + "_interaction" +
			(ordinal == 0 ? "?" : Integer.toString(ordinal, 10));
	}

	/**
	 * Makes sure interactions have been parsed once, then returns the filter vector for
	 * rootObject, creating and storing an empty one on first use. Callers receive the stored
	 * vector itself.
	 */
	Vector getActions(PVisualObject rootObject)
	{
		initializeInteractions();

		Vector result = (Vector)filters.get(rootObject);
		if (result == null)
		{
			result = new Vector();
			filters.put(rootObject, result);
		}

		return result;
	}

	/**
	 * Lazily wraps native persistent storage; procedures and other persistent values go through
	 * this delegate.
	 */
	public Attributes getAttributes()
	{
		if (attributeDelegate == null)
			attributeDelegate = new AttributeDelegate(new PersistentAttributes());

		return attributeDelegate;
	}

	public EventBinding[] getBindings(com.lanretro.itools.vcafe.openapi.VisualObject source)
	{
		checkValidity();

		return nGetBindings((PVisualObject)source);
	}

	/**
	 * Created on first use; the build manager is an inner class that reaches this project's native
	 * build calls.
	 */
	public BuildManager getBuildManager()
	{
		if (buildManager == null)
			buildManager = new ProjectBuildManager();

		return buildManager;
	}

	public ClassLoader getClassLoader()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetClassLoader();
		}
	}

	/**
	 * The range check runs before the lock, so an invalid kind fails without touching the native
	 * side.
	 */
	public String getClassPath(int type)
	{
		if (type < CLASS_PATH_EXECUTION || type > CLASS_PATH_SCINI)
			throw new IllegalArgumentException();
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetClassPath(type);
		}
	}

	public ConversionTable getConversionTable()
	{
		if (conversionTable == null)
			conversionTable = new ConversionTable(this);
		return conversionTable;
	}

	/**
	 * Resolves a class by name in this order: cache, primitive type (with any array dimensions
	 * applied), native lookup, then the project class loader. A successful result is cached under
	 * the name as used for the lookup. Returns null when all steps fail; class loader errors are
	 * swallowed.
	 */
	public com.lanretro.itools.vcafe.openapi.dtreflect.DTClass getDTClassObject(String className)
	{
		// Names starting with '[' are turned into DTClass's own name form first, so both spellings
		// hit the same cache key.
		if (className.charAt(0) == '[')
			className = DTClassWorker.classnameToString(className);

		com.lanretro.itools.vcafe.openapi.dtreflect.DTClass result =
			(com.lanretro.itools.vcafe.openapi.dtreflect.DTClass)dtClassHash.get(className);

		if (result != null)
			return result;

		// For a dimension count above zero, the primitive check uses the component name, and the
		// primitive class is then wrapped with that many dimensions.
		int dim = DTClassWorker.scanDim(className);

		result = com.lanretro.itools.vcafe.openapi.dtreflect.DTClass.getPrimitiveClass(
			dim > 0 ? DTClassWorker.componentName(className) : className);

		if (result != null)
		{
			if (dim != 0)
				result = DTClassWorker.newDTClass(result, dim);
		}
		else
		{
			// try C++ first
			result = nFindDTClass(className);
			// The class loader is tried only when the native lookup returns null; getClassLoader
			// itself throws if the project is no longer valid.
			if (result == null)
			{
				// not there, try local stuff
				try
				{
					ClassLoader classLoader = getClassLoader();
					Class klass = classLoader.loadClass(DTClassWorker.getClassname(className, dim));

					result = DTClassWorker.newDTClass(this, className, klass, dim);
				}
				catch (Exception e)
				{
					// ignore
				}
			}
		}

		if (result != null)
			dtClassHash.put(className, result);

		return result;
	}

	public java.net.URL getDocumentBase()
		throws java.net.MalformedURLException
	{
		String result;

		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			result = nGetDocumentBase();
		}
		// The URL is built outside the lock; a malformed string from the native side surfaces as
		// MalformedURLException.
		return new java.net.URL(result);
	}

	public boolean getEnableRADForNewFiles()
	{
	        synchronized(InternalLock.LOCK) {
			checkValidity();

			return nGetEnableRADForNewFiles();
		}
	}

	/**
	 * The File is built from the project name returned natively; no existence check is made.
	 */
	public java.io.File getFile()
	{
		return new java.io.File(getProjectName());
	}

	/** Answers the root object of the current interaction filter,
	 * or null if there is none.
	 */
	public PVisualObject getFilterRoot()
	{
		return filterRootObject;
	}

	/** Answers the objects currently active in the interaction
	 * filter.
	 */
	public Vector getFilteredActions()
	{
		// Returns detached copies, one per action, for the current filter. Summaries of one action
		// sit next to each other (mungeActionInFilter keeps them together), so comparing with the
		// previous ID skips repeats. Since no action has ID 0, the first summary is never skipped.
		Vector filteredObjects = new Vector();

		int lastID = 0;

		for (int index = 0, size = filteredActions.size(); index < size; ++index)
		{
			ActionSummary summary = (ActionSummary)filteredActions.elementAt(index);
			int thisID = summary.id;
			if (lastID != thisID)
			{
				lastID = thisID;
				Action action = (Action)actions.get(thisID);
				if (action != null)
				{
					action = makeExternalInteraction(action.getOwner().getTrigger(), action)
						.getAction(0);
					filteredObjects.addElement(action);
				}
			}
		}
		return filteredObjects;
	}

	public boolean getGeneratePropertyFiles()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetGeneratePropertyFiles();
		}
	}

	/* For internals */
	public InteractionManager getInteractionManager()
	{
		if (interactionManager == null)
			interactionManager = new InteractionManager(this);

		return interactionManager;
	}

	/**
	 * For the given objects and all their descendants, finds every numbered action on an event
	 * trigger that starts from or refers to one of them. It builds one InteractionMethod per
	 * distinct name, and deletes those actions without generating code. Returns null if anything
	 * throws. For example, trigger name X with ordinals 2 and 2 on two actions yields one method
	 * "X_Interaction2", while both actions are deleted.
	 */
	public InteractionMethod[] getInteractionMethods(
		com.lanretro.itools.vcafe.openapi.VisualObject objects[])
	{
		InteractionMethod result[] = null;

		try
		{
			beginInteractionChanges();

			Hashtable objectTable = new Hashtable();
			Hashtable nameTable = new Hashtable();

			collectObjects(objects, objectTable);

			Vector methodList = new Vector();
			Vector deleted = new Vector();

	       		Enumeration e = interactions.elements();

			while (e.hasMoreElements())
			{
				Interaction interaction = (Interaction)e.nextElement();

				Trigger trigger = interaction.getTrigger();
				SVisualEvent event = trigger.getEvent();
				if (event == null)
					continue;

				PVisualObject source = trigger.getVisualObject();

	       			// Every action of an interaction whose source is in the set is matched,
	       			// whether or not the action itself uses the set.
	       			boolean delete = objectTable.get(source)
					!= null;

				// delete any interaction whose trigger
				// object is see by a selected object

				String baseName = trigger.getName();

				int numActions = interaction.getNumActions();

				for ( int i = 0; i < numActions; ++i)
				{
					Action action = interaction.getAction(i);

					int ordinal = action.getOrdinal();
					// Actions with ordinal 0 have no numbered method name and are neither reported
					// nor deleted.
					if (ordinal == 0)
						continue;

					String interactionName =
		       				baseName + "_Interaction" + ordinal;

					// delete any action that sees any of
					// the selected objects

					if (delete || action.isObjectUsed(objectTable))
					{
						// contains searches values; names are stored as both key and value, so
						// this keeps each name once.
						if (!nameTable.contains(interactionName))
						{
							methodList.addElement(new InteractionMethod(
		       						source, event.getIndex(), interactionName));
							nameTable.put(interactionName, interactionName);
						}
						deleted.addElement(action);
					}
				}
			}

			int size = deleted.size();

			for (int i = 0; i < size; ++i)
			{
				Action delAction = (Action)deleted.elementAt(i);
				internalDelete(delAction.getOwner(), delAction, false);
			}

			// Deletion happens before the array is built, so the returned methods describe actions
			// that are already gone from the model.
			result = new InteractionMethod[methodList.size()];
			methodList.copyInto(result);
		}
		catch(Exception e)
		{
		}
		finally
		{
			endInteractionChanges();
		}
		return result;
	}

	/** Get the list of all of the interactions in the system.
	 *
	 * This list will never be null.
	 *
	 * @return An Enumeration containing zero or more Interaction objects.
	 */
	public Enumeration getInteractions()
	{
		// Enumerates the live table; callers that delete during the walk should collect first, as
		// the methods above do.
		return interactions.elements();
	}
		
	public String getLocalization()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetLocalization();
		}
	}

	public LocalizationManager getLocalizationManager()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetLocalizationManager();
		}
	}

	public boolean getLocalized()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetLocalized();
		}
	}

	/* for internals only */
	public Action getNewAction(Interaction interaction)
	{
		// Draws the new action's ID from the counter shared with interactions.
		return interaction.getNewAction(++highestInteractionID);
	}

	/* for internals only */
	public Interaction getNewInteraction()
	{
		return new Interaction(++highestInteractionID);
	}

	public VisualRepository getObjectLibrary()
	{
		if (visualRepository == null)
			visualRepository = new VisualProjectRepository();

		return visualRepository;
	}

	public ProjectOptionSet getOptionSet()
	{
		if (projectOptions == null)
			projectOptions = new POptionSet(this);

		return projectOptions;
	}

	/**
	 * Reads through the persistent attribute delegate under the VisualProcedure class key.
	 */
	public VisualProcedure getProcedureByName(String name)
	{
		com.lanretro.itools.vcafe.openapi.Attributes persistent = getAttributes();
		return (VisualProcedure)persistent.getPersistentAttributeValue(
			visualProcedureClass != null ? visualProcedureClass :
				(visualProcedureClass = classForName("symantec.itools.vcafe.visual.VisualProcedure")),
			name);
	}

	/**
	 * Lists all names stored under the VisualProcedure class and reads each value by name.
	 */
	public VisualProcedure[] getProcedureList()
	{
		com.lanretro.itools.vcafe.openapi.Attributes attributes = getAttributes();
		Enumeration e = attributes.attributeNames(
			visualProcedureClass != null ? visualProcedureClass :
				(visualProcedureClass = classForName("symantec.itools.vcafe.visual.VisualProcedure")));
		Vector list = new Vector();
		for (; e.hasMoreElements();)
			list.addElement(getProcedureByName((String)e.nextElement()));
		VisualProcedure result[] = new VisualProcedure[list.size()];
		list.copyInto(result);
		return result;
	}

	public ProjectFile getProjectFile(int projectFileID)
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();

			return new PProjectFile(this, projectFileID);
		}
	}

	/**
	 * The path is canonicalised the same way addFile does, so a file looks up under the name it
	 * was added with; the raw path is used if canonicalisation throws.
	 */
	public ProjectFile getProjectFile(String filename)
	{
		String fname;
		try
		{
			fname = new java.io.File(filename).getCanonicalPath();
		}
		catch (Exception e)
		{
			fname = new java.io.File(filename).getPath();
		}

		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetProjectFile(fname);
		}
	}

	public ProjectFile[] getProjectFiles()
	{
		return getProjectFiles(32767);
	}

	/**
	 * A null vector from the native side yields an empty array; the copy is made outside the lock.
	 */
	public ProjectFile[] getProjectFiles(int aProjectFileType)
	{
		Vector projectFiles = null;

		synchronized (InternalLock.LOCK)
		{
			checkValidity();

			projectFiles = nGetProjectFiles(aProjectFileType);
			if (projectFiles == null)
				return new ProjectFile[0];
		}

		ProjectFile[] rv = new ProjectFile[projectFiles.size()];
		projectFiles.copyInto(rv);
		return rv;
	}

	public String getProjectName()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetProjectName();
		}
	}

	public int getProjectType()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetProjectType();
		}
	}

	/**
	 * Snapshot for saving: the counter, every interaction, and each filter root with its summary
	 * vector. The array slots reference the live interactions and vectors.
	 */
	public SaveInteractions getSaveInteractions()
	{
		SaveInteractions results = new SaveInteractions();
		results.highID = highestInteractionID;
		results.interactions = new Interaction[interactions.size()];
		Enumeration e = interactions.elements();
		for (int i = 0; e.hasMoreElements();)
			results.interactions[i++] = (Interaction)e.nextElement();

		results.filters = new Filter[filters.size()];
		e = filters.keys();
		for (int i = 0; e.hasMoreElements();)
		{
			PVisualObject root = (PVisualObject)e.nextElement();
 			Vector actions = (Vector)filters.get(root);	
			results.filters[i++] = new Filter(root, actions);
		}

		return results;
	}

	public ProjectFile[] getSelectedFiles()
	{
		Vector v = null;
	
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			v = nGetSelectedFiles();
			if (v == null)
				return new ProjectFile[0];
		}

		ProjectFile[] result = new ProjectFile[v.size()];
		v.copyInto(result);
		return result;
	}

	public VisualObject[] getSelectedObjects()
	{
		Vector v = null;

		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			v = nGetSelectedObjects();

			if (v == null)
				return new VisualObject[0];
		}

		VisualObject[] result = new VisualObject[v.size()];
		v.copyInto(result);

		return result;
	}

	public int getSelectedTab()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			return nGetSelectedTab();
		}
	}

	public String[] getSupportedLocales()
	{
		Vector supportedLocales = null;

		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			supportedLocales = nGetSupportedLocales();

			if (supportedLocales == null)
				return new String[0];
		}

		String result[] = new String[supportedLocales.size()];			
		supportedLocales.copyInto(result);
		return result;
	}

	/**
	 * Same matching as getInteractionMethods (event triggers only, ordinal 0 skipped, descendants
	 * included), but it only reports whether any match exists and deletes nothing. Exceptions
	 * yield false.
	 */
	public boolean hasInteractionMethods(
		com.lanretro.itools.vcafe.openapi.VisualObject objects[])
	{
		try
		{
			Hashtable objectTable = new Hashtable();

			collectObjects(objects, objectTable);

	       		Enumeration e = interactions.elements();

			while (e.hasMoreElements())
			{
				Interaction interaction = (Interaction)e.nextElement();

				Trigger trigger = interaction.getTrigger();

				if (trigger.getEvent() == null)
					continue;

	       			boolean delete = objectTable.get(trigger.getVisualObject())
					!= null;

				int numActions = interaction.getNumActions();

				for ( int i = 0; i < numActions; ++i)
				{
					Action action = interaction.getAction(i);

					int ordinal = action.getOrdinal();
					if (ordinal == 0)
						continue;

					// report any action that sees any of
					// the selected objects

					if (delete || action.isObjectUsed(objectTable))
						return true;
				}
			}
		}
		catch(Exception e)
		{
		}

		return false;
	}
	
	/**
	 * Parses the project's interactions on the first call only, inside a bracket. Native
	 * notifications queued by that parse are discarded in the finally block, which runs before the
	 * bracket closes.
	 */
	public void initializeInteractions()
	{
		try
		{
			beginInteractionChanges();
			getInteractionManager();
			// See if this is our first call
			if (parsedOnce == false)
			{
				// Mark it that we have attempted to parse
				parsedOnce = true;
				InteractionParser.initialParse(this);
			}
		}
		finally
		{
			suppressTellCpp();
			endInteractionChanges();
		}
	}

	/**
	 * Removes an action, and its generated code when generateCode is set, from the filters and the
	 * model. When it is the last action of its interaction, the whole interaction and its handler
	 * entry are forgotten instead. Every call marks the project modified and queues native and
	 * Java notifications.
	 */
	public void internalDelete(Interaction owner, Action action, boolean generateCode)
	{
		if (generateCode)
			// remove the generated code for the action
			new InteractionGenerator(this).removeAction(owner, action);

		deleteActionFromFilters(action);
		// With more than one action only this action goes; otherwise forgetInteraction also drops
		// the action through removeActions.
		if (owner.getNumActions() > 1)
		{
			owner.removeAction(action);
			forgetAction(action);
		}
		else
		{
			forgetInteraction(owner);
		}
		setModified();
		tellCpp(action.getRootObject());
		tellJava();
	}

	public boolean isModified()
	{
		checkValidity();

		return nIsModified();
	}

	/**
	 * Answers true if this project is valid and represents a real project.
	 */
	public boolean isValid()
	{
		// A zero handle means invalid; any other value means the project is live.
		return pVProj == 0 ? false : true;
	}

	public Interaction makeExternalInteraction(Action action)
	{
		return makeExternalInteraction(action.getOwner().getTrigger(), action);
	}

	/** Make a detached interaction out of a given trigger and action */
	public Interaction makeExternalInteraction(Trigger trigger, Action action)
	{
		// The negative of the action's ID marks the result as a detached copy; commit and
		// deleteInteraction refuse non-negative IDs. The trigger and action are cloned, so editing
		// the copy leaves the model alone until committed.
		Interaction result = new Interaction(-action.getID());
		result.setTrigger((Trigger)trigger.clone());
		result.addAction((Action)action.clone());
		result.validate();
		return result;
	}

	/** Make a new, empty action.  The handler for the interaction
	 * containing it will be from the source to the target, although
	 * if it already exists in the system it will simply be found.
	 *
	 * @return New action ID, or 0 if the action could not be created.
	 */
	public int makeNewAction(PVisualObject source, PVisualObject target)
	{
		// Creates an action under the interaction for source's trigger with no event, reusing that
		// interaction if its hashkey is already registered. It returns the new ID, or 0 for a null
		// source or any exception. The action is shown in the filter of source's root, and the
		// project is marked modified.
		if (source == null)
			return 0;

		try {
		Trigger trigger = new Trigger(source, null);

		String key = trigger.getHashkey();
		Interaction interaction = (Interaction)handlers.get(key);
		// The same counter value names both the new action and, when one is created, the new
		// interaction.
		int newID = ++highestInteractionID;

		if (interaction == null)
		{
			interaction = new Interaction(newID);
			interaction.setTrigger(trigger);
			rememberInteraction(interaction);
		}

		Action action = new Action(interaction, newID);

		// create the hotspot to represent the to VO
		ActionPrompt ap = new ActionPrompt((target == null) ? source : target);
		// The prompt placeholder stands for the target, or for the source itself when no target is
		// given; generateInteraction later replaces it with a method call.
		action.addExp(ap);

		interaction.addAction(action);
		interaction.validate();
		rememberAction(action);

		// go into layout mode next time around
		action.layoutInitially();

		// show it in the filter of the source's root object
		selectFilter((PVisualObject)source.getRootObject());
		addActionToFilter(action);
		setModified();
		return newID;
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/** Create a new detached action given a source VisualObject and
	 * an event. */
	public Action makeNewAction(PVisualObject source, SVisualEvent event)
	{
		// Like the ID-returning overload but with the trigger bound to event, a prompt on source
		// itself, and the action or null returned.
		try
		{
			Trigger trigger = new Trigger(source, event);

			String key = trigger.getHashkey();
			Interaction interaction = (Interaction)handlers.get(key);
			int newID = ++highestInteractionID;

			if (interaction == null)
			{
				interaction = new Interaction(newID);
				interaction.setTrigger(trigger);
				rememberInteraction(interaction);
			}

			Action action = new Action(interaction, newID);

			// create the hotspot to represent the to VO
			ActionPrompt ap = new ActionPrompt(source);
			action.addExp(ap);

			interaction.addAction(action);
			interaction.validate();
			rememberAction(action);

			// go into layout mode next time around
			action.layoutInitially();

			// show it in the filter of the source's root object
			selectFilter((PVisualObject)source.getRootObject());
			addActionToFilter(action);
			setModified();

			return action;
		}
		catch (Exception e)
		{
		}

		return null;
	}

	/**
	 * Replaces this action's summaries in the current filter, keeping their position, or appends
	 * them when none are present. It queues a Java notification when the action was absent and a
	 * native one when the summaries differ.
	 */
	public void mungeActionInFilter(Action action)
	{
		// reslot the action in the filter if it is present

		int size = filteredActions.size();
		int id = action.getID();
		boolean found = false;
		boolean changed = false;

		// look to see if this action is in the filter and
		// so we will have to replace it

		int i;

		for (i = 0; i < size; ++i)
		{
			ActionSummary summary = (ActionSummary)filteredActions.elementAt(i);
			if (summary.id == id)
			{
				found = true;
				break;
			}
		}

		// Example: filter [a5, b7, c7, d9] with new summaries x, y, z for ID 7. The scan finds i =
		// 1. The loop removes b7 and c7, with i staying 1 while size drops from 4 to 2, and stops
		// at d9. newIndex is 2 of 3, so changed becomes true. Inserting at 1 gives [a5, x, y, z,
		// d9]; the action was found, so only tellCpp is queued.
		Vector newSummaries = action.getActionSummary();
		int numNewSummaries = newSummaries.size();
		int newIndex = 0;

		// we found at least the beginning of the interaction
		// with that ID, so remove all such in a row, counting
		// up the number of interactions with the id

		for (; i < size; --size, ++i)
		{
			// Removing shifts the next summary into slot i; the i-- in the remove cancels the ++i,
			// and --size follows the shrinking vector.
			ActionSummary summary = (ActionSummary)filteredActions.elementAt(i);
			if (summary.id != id)
				break;
			ActionSummary newSummary = newIndex < numNewSummaries
				? (ActionSummary)newSummaries.elementAt(newIndex++)
				: null;

			// remove it and look at the next one
			if (!changed && (newSummary == null
			|| newSummary.from != summary.from
			|| newSummary.to != summary.to
			|| newSummary.id != summary.id))
			{
				changed = true;
			}
			filteredActions.removeElementAt(i--);
		}

		// Leftover new summaries mean the count grew, which also counts as a change. When the
		// action was absent, i equals size, the loop is skipped, and any summaries are appended.
		if (newIndex < numNewSummaries)
			changed = true;

		// now, insert new summaries in its place
		for (int j = 0; j < numNewSummaries; ++j)
			filteredActions.insertElementAt(newSummaries.elementAt(j), i++);

		if (!found)
			tellJava();

		if (changed)
			tellCpp(action.getRootObject());
	}

	// begin native declarations

	private native void nAboutToChangeProjectEntries();
	private native ProjectFile nAddFile(String filename, int aProjectFileType, boolean shouldEnableRAD, int projectFileGroup, int projectFileOption);
	private native void nAddFileForBuilding(String filename);
	private native boolean nAddObject(VisualObject source, VisualObject id, VisualObject index);
	private native boolean nAddObjectBefore(VisualObject source, VisualObject id, VisualObject index);
	private native void nAddSupportedLocale(String locale);
	private native void nBindEvent(PVisualObject source, SVisualEvent event);
	private native boolean nBuild(boolean rebuildAll, boolean shouldProduceJavaDoc, boolean justJavadoc);
	private native void nClose();
	private native boolean nCompile(com.lanretro.itools.vcafe.openapi.ProjectFile file, boolean generateObjectFileOnly);
	private native boolean nCompileNonProjectFile(String filename, boolean generateObjectFileOnly);
	private native int nCreateFileFromBytes(String aFileName, byte[] aByteArray, int aProjectFileType);
	private native int nCreateFileFromText(String aFileName, String aFileContents, int aProjectFileType);
	private native boolean nDeleteEventBindings(PVisualObject source);
	private native void nDoneChangingProjectEntries();
	private native void nExecute(boolean isDebugMode);
	private native com.lanretro.itools.vcafe.openapi.dtreflect.DTClass nFindDTClass(String dtClassName);
	private native EventBinding[] nGetBindings(PVisualObject source);
	private native Vector nGetChildren(com.lanretro.itools.vcafe.openapi.VisualObject id);
	private native ClassLoader nGetClassLoader();
	private native String nGetClassPath(int type);
	private native String nGetDocumentBase();
	private native boolean nGetEnableRADForNewFiles();
	private native boolean nGetGeneratePropertyFiles();
	private native String nGetLocalization();
	private native LocalizationManager nGetLocalizationManager();
	private native boolean nGetLocalized();
	private native VisualObject nGetObject(int id);
	private native Vector nGetObjects();
	private native Vector nGetPersistentAttributeNames();
	private native byte[] nGetPersistentAttributeValue(String name);
	private native ProjectFile nGetProjectFile(String filename);
	private native Vector nGetProjectFiles(int aProjectFileType);
	private native String nGetProjectName();
	private native int nGetProjectType();
	private native VisualObject nGetRootObject();
	private native Vector nGetSelectedFiles();
	private native Vector nGetSelectedObjects();
	private native int nGetSelectedTab();
	private native Vector nGetSupportedLocales();
	private native boolean nInsertObject(VisualObject source, VisualObject id, int index);
	private native boolean nIsBuilding();
	private native boolean nIsModified();
	private native void nNotifyInteractions(PVisualObject vObj);
	private native void nParse(boolean forceAll);
	private native String nPerformInteraction(PVisualObject source, int trigger, String action, String itype, String optdata, String otype);
	private native void nReloadLocalClasses(String localClassNames[]);
	private native void nRemoveFile(com.lanretro.itools.vcafe.openapi.ProjectFile file);
	private native void nRemoveInteraction(PVisualObject source, int trigger, String action, String actionid);
	private native boolean nRemoveObject(com.lanretro.itools.vcafe.openapi.VisualObject id);
	private native void nRemoveSupportedLocale(String locale);
	private native void nRenameFile(com.lanretro.itools.vcafe.openapi.ProjectFile file, String newFilename, boolean IsAddOrRemoveProviderClient);
	private native void nSave(String filename);
	private native void nSetEnableRADForNewFiles(boolean enableRADForNewFiles);
	private native void nSetGeneratePropertyFiles(boolean generatePropertyFiles);
	private native void nSetLocalization(String localization);
	private native void nSetLocalized(boolean localized);
	private native void nSetModified(boolean modified);
	private native void nSetPersistentAttributeValue(String name, byte[] value);
	private native void nSetProjectType(int aProjectType);
	private native void nSetSelectedTab(int tab);
	private native void nSetSupportedLocales(String locales[]);
	private native void nStopBuilding();
	private native void nSuspendResumeBackgroundParser(int flag, boolean wait);
	private native void nUpdateBeans();
	private native void nUpdateEditors();
	private native void nUpdateGeneratedCode();

	// end native declarations

	public void openAction(int actionID)
	{
		// ID 0, the value makeNewAction returns on failure, is ignored. Otherwise the filter is
		// switched to the trigger source's root, the action is placed in it, and the manager opens
		// an editor on a detached copy.
		if (actionID == 0)
			return;

		Action action = (Action)actions.get(actionID);

		int interactionID = action.getOwner().getID();
		Interaction interaction = (Interaction)interactions.get(interactionID);
		if (interaction != null)
		{
			Trigger trigger = interaction.getTrigger();

			// make sure the current filter is on that source

			setFilter((PVisualObject)trigger.getVisualObject().getRootObject());

			addActionToFilter(action);

			InteractionManager im = getInteractionManager();

			// make a single-action interaction for use as a prototype
			// and start things up
			im.dispatchOpenAction(makeExternalInteraction(trigger, action),
				actionID);
		}
	}

	public void parseAllFiles()
	{
		checkValidity();

		nParse(true);	
	}

	/**
	 * Each call starts a new thread that runs parseNow on the given object.
	 */
	public void parseDeferred(PVisualObject object)
	{
		DeferParser deferP = new DeferParser(object);
		Thread deferThread = new Thread(deferP);
		deferThread.start();
	}

	/**
	 * Parses the file of a valid object; null, invalid objects and objects without a project file
	 * are skipped.
	 */
	public void parseNow(PVisualObject object)
	{
		if (object != null && object.isValid())
		{
			com.lanretro.itools.vcafe.openapi.ProjectFile file = object.getProjectFile();
			if (file != null)
			{
				InteractionParser.parse(file);
			}
		}
	}

	public void parseOutstandingFiles()
	{
		checkValidity();

		nParse(false);	
	}

	public String performInteraction(PVisualObject source, int trigger, String method, String inType, String outData, String outType)
	{
		checkValidity();

		return nPerformInteraction(source, trigger, method, inType, outData, outType);
	}

	public void preferEditor(boolean value)
	{
		InteractionManager im = getInteractionManager();
		im.setEditorPreferredAttribute(value);
	}

	public boolean produceJavadoc(boolean shouldBuild)
	{
		checkValidity();

		return nBuild(false, shouldBuild, true);
	}
		
	/**
	 * Keeps an existing entry unless overwrite is set, and returns whichever object ends up
	 * cached; null input returns null without touching the cache.
	 */
	public com.lanretro.itools.vcafe.openapi.dtreflect.DTClass registerDTClassObject(com.lanretro.itools.vcafe.openapi.dtreflect.DTClass dtClassObject, boolean overwrite)
	{
		if (dtClassObject == null)
			return null;

		String name = dtClassObject.getName();
		com.lanretro.itools.vcafe.openapi.dtreflect.DTClass result = (com.lanretro.itools.vcafe.openapi.dtreflect.DTClass)dtClassHash.get(name);
		if (overwrite || result == null)
		{
			dtClassHash.put(name, dtClassObject);
			result = dtClassObject;
		}
		return result;
	}

	public void reloadLocalClasses()
	{
		reloadLocalClasses(null);
	}

	public void reloadLocalClasses(String localClassNames[])
	{
		checkValidity();

		nReloadLocalClasses(localClassNames);
	}

	private void rememberAction(Action action)
	{
		actions.put(action.getID(), action);
	}

	/**
	 * Registers the interaction by ID, its actions by ID, and its trigger hashkey as the handler,
	 * replacing any interaction already registered for that key.
	 */
	void rememberInteraction(Interaction interaction)
	{
		interactions.put(interaction.getID(), interaction);
		addActions(interaction);
		handlers.put(interaction.getTrigger().getHashkey(), interaction);
	}

	/**
	 * Removes, back to front, every summary of the action from the current filter only; stored
	 * filters for other roots are left as they are.
	 */
	public void removeActionFromFilter(Action action)
	{
		beginInteractionChanges();
		int id = action.getID();
		for (int index = filteredActions.size() - 1; index >= 0; --index)
		{
			ActionSummary summary = (ActionSummary)filteredActions.elementAt(index);
			if (summary.id == id)
				filteredActions.removeElementAt(index);
		}
		tellJava();
		tellCpp(action.getRootObject());
		endInteractionChanges();
	}

	private void removeActions(Interaction interaction)
	{
		Action actions[] = interaction.getActions();
		for (int index = 0; index < actions.length; ++index)
			forgetAction(actions[index]);
	}

	public void removeBackrunListener(BackrunListener l)
	{
		ProjectWatcher.removeBackrunListener(this, l);
	}

	public void removeDTListener(com.lanretro.itools.vcafe.openapi.dtreflect.DTListener l)
	{
		DTWatcher.removeDTListener(this, l);
	}

	public void removeFile(com.lanretro.itools.vcafe.openapi.ProjectFile f)
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();

			nRemoveFile(f);
		}
	}

	/**
	 * Refuses missing paths and directories, then looks the file up in the project; a file the
	 * project does not contain is refused too.
	 */
	public void removeFile(java.io.File f)
	{
		if (!f.exists() || f.isDirectory())
			throw new IllegalArgumentException();

		ProjectFile projectFile = getProjectFile(f.getPath());

		if (projectFile == null)
			throw new IllegalArgumentException();

		removeFile(projectFile);
	}

	public void removeInteraction(PVisualObject source, int trigger, String action, String actionid)
	{
		checkValidity();

		nRemoveInteraction(source, trigger, action, actionid);
	}

	/**
	 * Queues one background sweep that deletes invalid actions and reparses container's file on
	 * the main UI thread.
	 */
	private void removeInvalidActions(PVisualObject container)
	{
		// container is the root object or one of its children which
		// should be valid and which have yielded some invalid actions

		synchronized (this)
		{
			// A sweep already pending absorbs this request; the flag is cleared when the sweep
			// finishes.
			if (sweeperInvoked)
				return;			// less than perfect mutex!
			sweeperInvoked = true;
		}

		// The new thread only hands the sweep to the main UI thread, so the caller is not blocked.
		Waiter waiterToClean = new Waiter(new Sweeper(container));
		new Thread(waiterToClean).start();
	}

	/**
	 * Clears the procedure's project link, then sets to null every persistent entry under the
	 * VisualProcedure key whose stored value is this same instance. Write errors are ignored.
	 */
	public void removeProcedure(VisualProcedure p)
	{
		p.setProject(null);
		com.lanretro.itools.vcafe.openapi.Attributes persistent = getAttributes();
		for (Enumeration e = persistent.attributeNames(
			visualProcedureClass != null ? visualProcedureClass :
				(visualProcedureClass = classForName("symantec.itools.vcafe.visual.VisualProcedure")));
			e.hasMoreElements();)
		{
			String name = (String)e.nextElement();
			if (p == getProcedureByName(name))
			{
				try { persistent.setPersistentAttributeValue(
					visualProcedureClass != null ? visualProcedureClass :
						(visualProcedureClass = classForName("symantec.itools.vcafe.visual.VisualProcedure")), name, null); }
				catch(Exception e1) {}
			}
		}
	}

	public void removeProjectListener(com.lanretro.itools.vcafe.openapi.ProjectListener l)
	{
		ProjectWatcher.removeProjectListener(this, l);
	}

	public void removeSupportedLocale(String locale)
	{
		checkValidity();

		nRemoveSupportedLocale(locale);
	}

	public void renameFile(com.lanretro.itools.vcafe.openapi.ProjectFile f, String newName, boolean IsAddOrRemoveProviderClient)
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			nRenameFile(f, newName, IsAddOrRemoveProviderClient);
		}
	}

	public void replaceActionInFilter(Action action)
	{
		mungeActionInFilter(action);
	}

	public void resumeBackgroundParser(boolean wait)
	{
		checkValidity();
		nSuspendResumeBackgroundParser(RESUME_PARSER, wait);
	}

	public void runInDebugger()
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();

			nExecute(true);
		}
	}

	public void save()
	{
		save(null);
	}

	void save(String save)
	{
		checkValidity();

		nSave(save);
	}

	/**
	 * A path without a parent is refused; if the parent directory cannot be created the call
	 * returns silently without saving. save() passes null where this passes the target path.
	 */
	public void saveAs(java.io.File file)
	{
		String parentDirectoryName = file.getParent();
		if (parentDirectoryName == null)
			throw new IllegalArgumentException();

		// create the directory if it doesn't exist
		java.io.File directory = new java.io.File(parentDirectoryName);
		directory.mkdirs();
		if (!directory.exists())
			// no success
			return;

		save(file.getPath());
	}

	private void selectAction(int actionID)
	{
		Action action = (Action)actions.get(actionID);

		int interactionID = action.getOwner().getID();
		Interaction interaction = (Interaction)interactions.get(interactionID);
		Trigger trigger = interaction.getTrigger();

		// make sure the current filter is on that source

		setFilter((PVisualObject)trigger.getVisualObject().getRootObject());

		InteractionManager im = getInteractionManager();
		im.dispatchSelectAction(makeExternalInteraction(trigger, action),
			actionID);
	}

	/**
	 * Notifications are queued only when the root actually changed, so reselecting the current
	 * root causes no redraw.
	 */
	public void selectFilter(PVisualObject rootObject)
	{
		beginInteractionChanges();
		if (setFilter(rootObject))
		{
			// it changed, so inform cpp and java to redraw
			tellJava();
			tellCpp(rootObject);
		}
		endInteractionChanges();
	}

	public void setEnableRADForNewFiles(boolean enableRADForNewFiles)
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();

			nSetEnableRADForNewFiles(enableRADForNewFiles);
		}
	}

	/**
	 * Makes rootObject's filter current, creating and storing an empty one if it has none, and
	 * returns true only when the root changes. A null root gets a fresh unstored vector.
	 */
	boolean setFilter(PVisualObject rootObject)
	{
		// set the current root and return true iff the current root object
		// has changed

		if (filterRootObject == rootObject)
			return false;

		filterRootObject = rootObject;
		filteredActions = rootObject == null ? null
			: (Vector)filters.get(rootObject);
		if (filteredActions == null)
		{
			filteredActions = new Vector();
			if (rootObject != null)
				filters.put(rootObject, filteredActions);
		}

		return true;
	}

	public void setGeneratePropertyFiles(boolean value)
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			nSetGeneratePropertyFiles(value);
		}
	}

	public void setLocalization(String localization)
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			nSetLocalization(localization);
		}
	}

	public void setLocalized(boolean value)
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			nSetLocalized(value);
		}
	}

	public void setModified()
	{
		setModified(true);
	}

	public void setModified(boolean flag)
	{
		checkValidity();

		nSetModified(flag);
	}
	
	public void setProjectType(int aProjectType)
	{
		checkValidity();

		nSetProjectType(aProjectType);
	}

	/**
	 * Restores a saved snapshot by adding each interaction, and its actions and handler, to the
	 * current tables. Version 0 stops after the interactions, leaving filters and parsedOnce
	 * untouched. Later versions replace the filters and mark interactions as already parsed. Any
	 * exception resets every interaction field to its empty state.
	 */
	public void setSaveInteractions(SaveInteractions si)
	{
		// approximate a transaction by wrapping this in a try block
		// and undoing it on exception.
		try
		{
			highestInteractionID = si.highID;

			for (int index = 0; index < si.interactions.length; ++index)
				rememberInteraction(si.interactions[index]);

			if (si.version == 0)
				return;

			filters = new Hashtable();
			for (int i = 0; i < si.filters.length; ++i)
			{
				Filter filter = si.filters[i];
				filters.put(filter.root, filter.actions);
			}
			parsedOnce = true;
		}
		catch (Exception e)
		{
			// The reset covers the tables, filters, counter, nesting count and pending
			// notifications, so a failed restore leaves no partial model behind.
			interactions = new IntHashtable();
			handlers = new Hashtable();
			actions = new IntHashtable();

			filteredActions = new Vector();
			filters = new Hashtable();
			filterRootObject = null;

			highestInteractionID = 0;
			interactionChangesInProgress = 0;
			interactionTellCpp = false;
			interactionTellJava = false;
			tellCppTable = null;
			parsedOnce = false;
		}
	}

	/**
	 * Stores the selection on the internal action matching the copy's ID; an unknown ID is
	 * ignored.
	 */
	public void setSavedSelection(Action action, Expression selected)
	{
		Action result = (Action)actions.get(action.getID());
		if (result != null)
			result.setSelection(action, selected);
	}

	public void setSelectedTab(int tab)
	{
		// Only tabs 0 through 2 are accepted; anything else fails before the lock is taken.
		if (tab < 0 || tab > 2)
			throw new IllegalArgumentException();

		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			nSetSelectedTab(tab);
		}
	}

	public void setSupportedLocales(String locales[])
	{
		synchronized (InternalLock.LOCK)
		{
			checkValidity();
	
			nSetSupportedLocales(locales);
		}
	}

	/**
	 * Discards both pending notifications, so the next flush has nothing to send.
	 */
	public void suppressNotify()
	{
		interactionTellJava = false;
		suppressTellCpp();
	}

	void suppressTellCpp()
	{
		interactionTellCpp = false;
		tellCppTable = null;
	}

	public void suspendBackgroundParser(boolean wait)
	{
		checkValidity();
		nSuspendResumeBackgroundParser(SUSPEND_PARSER, wait);
	}

	/**
	 * Queues a native notification for oRoot, at most once per root, and a null root is ignored.
	 * It is sent only by endInteractionChanges, so a call outside any bracket waits for the next
	 * bracket to close.
	 */
	void tellCpp(PVisualObject oRoot)
	{
		if (oRoot == null)
			return;

		interactionTellCpp = true;

		if (tellCppTable == null)
		{
			tellCppTable = new Hashtable();
		}

		// The same object is used as key and value, so the value search in contains and a key
		// lookup agree.
		if (!tellCppTable.contains(oRoot))
			// save the one, not the clone, so we can call
			// it when we get around to flushing
			tellCppTable.put(oRoot, oRoot);
	}

	/**
	 * Only sets a flag; doTellJava sends one filter-changed event no matter how many times this
	 * was called.
	 */
	void tellJava()
	{
		// flushed by endInteractionChanges
		interactionTellJava = true;
	}

	public void updateBeans()
	{
		checkValidity();

		nUpdateBeans();
	}

	public void updateEditors()
	{
		checkValidity();

		nUpdateEditors();
	}

	public void updateGeneratedCode()
	{
		checkValidity();

		nUpdateGeneratedCode();
	}

	public void updateProjectBeans()
	{
		checkValidity();

		nUpdateBeans();
	}


	/**
	 * Flag values passed to nSuspendResumeBackgroundParser by suspendBackgroundParser and
	 * resumeBackgroundParser.
	 */
	private static final int SUSPEND_PARSER		= 0;
	private static final int RESUME_PARSER		= 1;


	/**
	 *	Loads a class by name, turning a ClassNotFoundException into a
	 *	NoClassDefFoundError.
	 */
	static Class classForName( String className ) {
		// Code that expects only errors, such as the procedure lookups, gets a
		// NoClassDefFoundError carrying the original message instead of a checked exception.
		try { return Class.forName( className ); }
		catch( ClassNotFoundException CNF_ex ) {
			throw new NoClassDefFoundError( CNF_ex.getMessage() );
		}
	}

	/**
	 * Subclass that forwards to DTClass's static name helpers and constructors, so
	 * getDTClassObject can call them through one name.
	 */
	static final class DTClassWorker extends DTClass
	{
		/* get base name of class */
		protected static String classnameToString(String classname)
		{
			return DTClass.classnameToString(classname);
		}

		/* get base name of class */
		protected static String componentName(String classname)
		{
			return DTClass.componentName(classname);
		}

		protected static String getClassname(String classname, int dim)
		{
			return DTClass.getClassname(classname, dim);
		}

		static DTClass newDTClass(VisualProject project, String name,
			Class klass, int dim)
		{
			return new DTClass(project, name, klass, dim, /* primitive */ false,
				/* void */ false);
		}

		static DTClass newDTClass(DTClass prototype, int dim)
		{
			return new DTClass(prototype, dim);
		}

		protected static int scanDim(String classname)
		{
			return DTClass.scanDim(classname);
		}
	}

	/**
	 * Runnable that parseDeferred hands to a new thread; it parses the stored object's file.
	 */
	private class DeferParser implements Runnable
	{
		PVisualObject rootObject;

		DeferParser(PVisualObject root)
		{
			rootObject = root;
		}

		public void run()
		{
			parseNow(rootObject);
		}
	}

	/**
 	 * Get persistent attribute values out of and into local native.
	 *
	 */
	class PersistentAttributes implements PersistentAttributeDelegate {
		/**
		 * Get a list of all the persistent attributes stored natively
		 * for this project.
		 */
		public Vector getPersistentAttributeNames()
		{
			synchronized( InternalLock.LOCK )
			{
				checkValidity();

				return nGetPersistentAttributeNames();
			}
		}
		
		/**
		 * Reads serialized bytes natively under the lock, then deserializes them outside it
		 * through the project input stream; no stored bytes gives null, and stream errors
		 * propagate to the caller.
		 */
		public Object getPersistentAttributeValue( String attributeName ) throws Exception {
			Object	retVal = null;
			byte[]	persistentValues;

			synchronized( InternalLock.LOCK ) {
				checkValidity();

				persistentValues = nGetPersistentAttributeValue( attributeName );
			}

			if ( persistentValues != null )
			{
				ByteArrayInputStream bais = new ByteArrayInputStream( persistentValues );
				ObjectInputStream ois = null;

				try {
					ois = new VisualProject.ProjectInputStream( bais );
					retVal = ois.readObject();
				}
				finally {
					if ( ois != null )
						ois.close();
				}
			}

			return retVal;
		}
		
		/**
		 * Serializes the value to bytes first, outside the lock, and only the native store runs
		 * under it; a serialization failure stops before anything is stored.
		 */
		public void setPersistentAttributeValue( String name, java.io.Serializable value )
			throws java.io.IOException {
			ObjectOutputStream	oos = null;
			ByteArrayOutputStream	baos = new ByteArrayOutputStream();

			try {
				oos = new ObjectOutputStream( baos );
				oos.writeObject( value );
				oos.flush();
			}
			finally {
				if ( oos != null )
					oos.close();
			}

			synchronized( InternalLock.LOCK ) {
				checkValidity();

				nSetPersistentAttributeValue( name, baos.toByteArray() );
			}
		}
	}


	/**
	 * Build operations for this project; listeners are registered with ProjectWatcher against the
	 * outer project.
	 */
	class ProjectBuildManager implements BuildManager
	{
		public void addBuildListener(BuildListener l)
		{
			ProjectWatcher.addBuildListener(PVisualProject.this, l);
		}
		
		/**
		 * The path is canonicalised like addFile, with the raw path used if canonicalisation
		 * throws.
		 */
		public void addFileForBuilding(java.io.File objFile)
		{
			String fname;
			try
			{
				fname = objFile.getCanonicalPath();
			}
			catch (Exception e)
			{
				fname = objFile.getPath();
			}

			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				nAddFileForBuilding(fname);
			}
		}
		
		public boolean build(boolean launchOnSuccess)
		{
			checkValidity();
	
			return nBuild(false, launchOnSuccess, false);
		}
		
		public boolean compile(ProjectFile file, boolean removeObjFile)
		{
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				return nCompile(file, removeObjFile);
			}
		}

		public boolean compileNonProjectFile(java.io.File file, boolean removeObjFile)
		{
			String fname;
			try
			{
				fname = file.getCanonicalPath();
			}
			catch (Exception e)
			{
				fname = file.getPath();
			}

			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				return nCompileNonProjectFile(fname, removeObjFile);
			}
		}
		
		public boolean isBuilding()
		{
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				return nIsBuilding();
			}
		}
		
		public boolean rebuildAll(boolean launchOnSuccess)
		{
			checkValidity();
	
			return nBuild(true, launchOnSuccess, false);
		}
		
		public void removeBuildListener(BuildListener l)
		{
			ProjectWatcher.removeBuildListener(PVisualProject.this, l);
		}
		
		public void stopBuilding()
		{
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				nStopBuilding();
			}
		}
	}

	/**
	 * Object library view backed by native calls; every method checks validity first, and the
	 * array results are empty rather than null when the native side returns no vector.
	 */
	class VisualProjectRepository implements VisualRepository
	{
		public boolean addObject(com.lanretro.itools.vcafe.openapi.VisualObject source, com.lanretro.itools.vcafe.openapi.VisualObject id, com.lanretro.itools.vcafe.openapi.VisualObject index)
		{
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				return nAddObject(source, id, index);
			}
		}

		public boolean addObjectBefore(com.lanretro.itools.vcafe.openapi.VisualObject source, com.lanretro.itools.vcafe.openapi.VisualObject id, com.lanretro.itools.vcafe.openapi.VisualObject index)
		{
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				return nAddObjectBefore(source, id, index);
			}
		}

		/**
		 * The children vector is copied into an array after the lock is released.
		 */
		public com.lanretro.itools.vcafe.openapi.VisualObject[] getChildren(com.lanretro.itools.vcafe.openapi.VisualObject id)
		{
			Vector children = null;
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				children = nGetChildren(id);
		
				if (children == null)
					return new com.lanretro.itools.vcafe.openapi.VisualObject[0];
			}
	
			com.lanretro.itools.vcafe.openapi.VisualObject rv[] = new com.lanretro.itools.vcafe.openapi.VisualObject[children.size()];
			children.copyInto(rv);
			return rv;
		}

		public com.lanretro.itools.vcafe.openapi.VisualObject getObject(int handle)
		{
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				return nGetObject(handle);
			}
		}

		public com.lanretro.itools.vcafe.openapi.VisualObject[] getObjects()
		{
			Vector objects = null;
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				objects = nGetObjects();
				if (objects == null)
					return new com.lanretro.itools.vcafe.openapi.VisualObject[0];
			}
	
			com.lanretro.itools.vcafe.openapi.VisualObject rv[] = new com.lanretro.itools.vcafe.openapi.VisualObject[objects.size()];
			objects.copyInto(rv);
			return rv;
		}

		public com.lanretro.itools.vcafe.openapi.VisualObject getRootObject()
		{
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				return nGetRootObject();
			}
		}

		public boolean insertObject(com.lanretro.itools.vcafe.openapi.VisualObject source, com.lanretro.itools.vcafe.openapi.VisualObject id, int index)
		{
			synchronized (InternalLock.LOCK)
			{
				checkValidity();
		
				return nInsertObject(source, id, index);
			}
		}

		public boolean removeObject(com.lanretro.itools.vcafe.openapi.VisualObject id)
		{
			checkValidity();
	
			return nRemoveObject(id);
		}
	}

	/**
	 * Deletes, without touching generated code, every action whose trigger or own objects no
	 * longer validate, then reparses the given object's file. The bracket and the sweep flag are
	 * reset in finally even if a step throws.
	 */
	private class Sweeper implements Runnable
	{
		PVisualObject rootObject;

		public Sweeper(PVisualObject rootObject)
		{
			this.rootObject = rootObject;
		}

		public void run()
		{
			// as we go through looking at interactions and their actions,
			// store actions we need to delete and then call internalDelete
			// for those actions to prevent scribbling all over the structure
			// as we look at it.

			try
			{
				beginInteractionChanges();

				Enumeration e = interactions.elements();

				// prepare empty Vector for deleted actions
				Vector deleted = new Vector();

				Action action;
				int numActions;
				Interaction interaction;

				while (e.hasMoreElements())
				{
					interaction = (Interaction)e.nextElement();
					Trigger trigger = interaction.getTrigger();
					boolean delete = !trigger.validateVisualObjects();

 					numActions = interaction.getNumActions();
					for (int i = 0; i < numActions; ++i)
					{
	  					action = interaction.getAction(i);
						if (delete || !action.validateVisualObjects())
						{
							deleted.addElement(action);
						}
					}
				}

				int size = deleted.size();

				for (int i = 0; i < size; ++i)
				{
					Action delAction = (Action)deleted.elementAt(i);
					internalDelete(delAction.getOwner(), delAction, false);
				}
				// The reparse runs inside the bracket, so notifications it queues are flushed
				// together with the deletions.
				parseNow(rootObject);
			}
			finally
			{
				endInteractionChanges();
				// Clearing the flag lets the next removeInvalidActions queue another sweep.
				sweeperInvoked = false;
			}
		}
	}

	/**
	 * Runnable that hands its wrapped runnable to runInMainUIThread, so the sweep runs on the main
	 * UI thread.
	 */
	private class Waiter implements Runnable
	{
		Runnable runnable;

		public Waiter(Runnable runnable)
		{
			this.runnable = runnable;
		}

		public void run()
		{
			VisualCafe.getVisualCafe().runInMainUIThread(runnable);
		}
	}
}
