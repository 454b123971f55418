package symantec.itools.vcafe.interaction;

import javax.swing.undo.UndoableEdit;

import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;

public class Interaction implements java.lang.Cloneable, java.io.Serializable
{
  /**
   * These are compile-time constants, so code guarded by them is compiled out when they are false.
   */
  public static final boolean DEBUG = false;
  public static final boolean DEBUGMENU = false;
  public static final boolean CATCH = false;
  public static final boolean BUG = false;
  public static final boolean TIME = false;
  public static final boolean WATCHSERIAL = false;
  public static final boolean GENTRACE = false;
  public static final boolean LISTENERTRACE = false;
  public static final boolean PARSEDEBUG = false;
  public static final boolean PARSETIME = false;
  public static final boolean PARSECOMMIT = false;
  public static final boolean PARSETRACE = false;
  public static final boolean PARSECATCH = false;
  public static final boolean PARSEERRORCATCH = false;
  public static final boolean PARSEACTION = false;
  public static final boolean PARSEDUMP = false;

  public static final boolean PARSE = true;
  public static final boolean WIZARD_ONLY = true;

  public static final String INTERACTION_TAG = "_Interaction"; //$NON-NLS-1$
  /**
   * Changing this makes previously serialized interactions unreadable.
   */
  static final long serialVersionUID = -2790943863747489545L;

  public boolean valid;

  /** Indicates if the Interaction Wizard has changed an interaction */

  public boolean changed;

  /**
   * A new interaction starts marked as changed so that it is treated as needing a commit.
   */
  private Interaction()
  {
    id = 0;
    changed = true;
    highOrdinal = 0;
  }

  public Interaction(final int id)
  {
    this();

    this.id = id;
  }

  /**
   * Builds a trigger on vo1 and one action that prompts for vo2. Layout failures are ignored so
   * that construction always completes.
   */
  public Interaction(final int id, final PVisualObject vo1,final PVisualObject vo2)
  {
    this(id);

    setTrigger(new Trigger(vo1, null));

    final Action act = new Action(this, id);
    act.addExp(new ActionPrompt(vo2));
    addAction(act);

    try
    {
      act.layoutInitially();
    }
    catch (final Exception e)
    {
    }
  }

  /** Add an action to the interaction.
   * @param a Action to add. */

  public void addAction(final Action a)
  {
    // The array grows by one copy on each add, so an array returned earlier by getActions() does
    // not see the new action.
    final int num = actions.length;

    final Action[] newactions = new Action[num+1];

    System.arraycopy(actions, 0, newactions, 0, num);

    newactions[num] = a;

    actions = newactions;

    a.setOwner(this);

    // Raises highOrdinal so that getHighOrdinal() hands out values above this action's ordinal.
    checkHighOrdinal(a.getOrdinal());

    setChanged();
  }

  /** Keep track of ordinal values for actions.
   * @param ord track the ordinal */

  public void checkHighOrdinal(final int ord)
  {
    // Keeps the maximum seen. Lower ordinals never reduce it.
    if (highOrdinal <= ord)
      highOrdinal = ord;
  }

  /** Clear all change bits. */

  public void clearChanged()
  {
    changed = false;

    for (int i = 0; i < actions.length; ++i)
      actions[i].clearChanged();
  }

  /** Clone the interaction.
   * @return object representing the cloned interaction. */

  public Object clone()
  {
    try
    {
      // super.clone() is shallow. The trigger, the actions and the ID list are copied below so the
      // clone does not share them, and each copied action is given the clone as its owner.
      final Interaction t = (Interaction)super.clone();

      if (trigger != null)
        t.setTrigger((Trigger)trigger.clone());

      if (actions != null)
      {
        t.actions = new Action[actions.length];

        for (int i = 0; i < actions.length; ++i)
        {
          t.actions[i] = (Action)actions[i].clone();
          t.actions[i].setOwner(t);
        }
      }

      // Without this copy the clone and the original would share one array.
      t.generatedActionIDs = new int[generatedActionIDs.length];
      System.arraycopy(generatedActionIDs, 0, t.generatedActionIDs, 0, generatedActionIDs.length);

      return t;
    }
    catch (final CloneNotSupportedException e)
    {
    }

    // Should not really happen, but if it does ..

    throw new InternalError();
  }

  /** Commit this interaction to the project. The interaction must already be present in the project.
   * @return An UndoableEdit that commits the interaction. */

  public UndoableEdit commit()
  {
    // Requires a trigger with a visual object; otherwise a NullPointerException is thrown.
    return ((PVisualProject)trigger.getVisualObject().getVisualProject()).commit(this);
  }

  /** Copy the codegen information from a given interaction to this interaction.
   * @param t Copy codegen information from t to this
   * e.g. ordinals of actions and expressions. */

  public void copyCodegen(final Interaction t)
  {
    // Actions are paired by position, not by ID, so a count mismatch silently copies nothing.
    if (actions.length != t.getNumActions())
      return;

    highOrdinal = t.highOrdinal;

    for (int i = 0; i < actions.length; ++i)
      actions[i].copyCodegen(t.getAction(i));
  }

  /** Dump the interaction to the console (for debugging). */

  public void dump()
  {
    dump("");
  }

  /** Dump the interaction to the console (for debugging).
   * @param pre Prepend this string to each line of output. */

  public void dump(final String pre)
  {
    System.out.println(pre+"Interaction @"+Integer.toHexString(hashCode())+","+id+","+
               (valid ? "valid":"invalid")+","+
               (changed ? "changed":"unchanged")+","+
               highOrdinal);

    if (trigger == null)
      System.out.println(pre+" Trigger null");
    else
      trigger.dump(pre+" ");

    if (actions.length == 0)
      System.out.println(pre+" No actions");

    for (int i = 0; i < actions.length; ++i)
      actions[i].dump(pre+" ");
  }

  /** Get the ith action in the interaction.
   * @param i index of the action to be returned.
   * @return the action at index i */

  public Action getAction(final int i)
  {
    return actions[i];
  }

  /** Get action in the interaction by ID.
   * @param id ID of the action.
   * @return The action for the given ID, or null if there is none */

  public Action getActionByID(final int id)
  {
    final int num = actions.length;

    for (int i = 0; i < num; ++i)
    {
      final Action a = actions[i];

      // Returns the first action with a matching ID.
      if (a.getID() == id)
        return a;
    }

    return null;
  }

  /** Get array of actions IDs.
   * @return the array of action IDs.  */

  public int[] getActionIDs()
  {
    final int[] acts = new int[actions.length];

    for (int i = 0; i < actions.length; ++i)
      acts[i] = actions[i].getID();

    return acts;
  }

  /** Get list of UI acitons in the interaction.
   * @return list of UI actions */

  public Vector getActionSummary()
  {
    // Locks the interaction while the summary is built. It is empty when there is no trigger
    // object or no action.
    synchronized (this)
    {
      final Vector actionDescriptions = new Vector();

      final PVisualObject from = getFrom();
      final int numActions = actions.length;

      if (from == null || numActions == 0)
        return actionDescriptions;

      for (int ithAction = 0; ithAction < numActions; ++ithAction)
      {
        final Action action = actions[ithAction];

        action.getActionSummary(actionDescriptions, from, action.getID());
      }

      return actionDescriptions;
    }
  }

  /** Get actions in the interaction.
   * @return the array of actions */

  public Action[] getActions()
  {
    // Returns the internal array, so writes into it change this interaction.
    return actions;
  }

  /** Get change bit.
   * @return change bit */

  public boolean getChanged()
  {
    return changed;
  }

  /** Get visual object which triggers the interaction.
   * @return the triiggering visual object */

  public PVisualObject getFrom()
  {
    return (trigger != null) ? trigger.vo : null;
  }

  /** Get IDs of actions that were generated from a parse but not modified by user.
   * @return list of IDs; or an empty array, if none */

  public int[] getGeneratedActionIDs()
  {
    // Returns the internal array, not a copy.
    return generatedActionIDs;
  }

  /** Get new HighOrdinal value.
   * @return HighOrdinal value. */

  public int getHighOrdinal()
  {
    // This advances the counter on every call. With a high ordinal of 3, successive calls return
    // 4, then 5.
    return ++highOrdinal;
  }

  /** Get the interaction's ID.
   * @return the ID */

  public int getID()
  {
    return id;
  }

  /** Get name of trigger.
   * @return name of trigger. e.g. "button.mousePressed" */

  public String getName()
  {
    // Returns "" when there is no trigger.
    return trigger == null ? "" : trigger.getName();
  }

  /** Create new action and add it to the interaction.
   * @param id ID of the action.
   * @return The new action. */

  public Action getNewAction(final int id)
  {
    final Action a = new Action(this, id);

    addAction(a);

    return a;
  }

  /** Get number of actions in the interaction.
   * @return the number */

  public int getNumActions()
  {
    return actions.length;
  }

  /** Get object representing current visual project.
   * @return visual project object */

  public PVisualProject getProject()
  {
    final PVisualObject vo = getRootObject();

    return vo != null ? (PVisualProject)vo.getVisualProject() : null;
  }

  /** Get VCE object representing the (enclosing) root object for the interaction. (E.g. Applet of Frame.)
   * @return The root object */

  public PVisualObject getRootObject()
  {
    if (trigger != null)
    {
      final PVisualObject vo = trigger.getVisualObject();

      if (vo != null)
        return (PVisualObject)vo.getRootObject();
    }

    return null;
  }

  /** Get a string from the interactions resource bundle.
   * @param tag Tag for string to be returned.
   * @return desired string */

  public static String getString(final String tag)
  {
    return InteractionManager.resourceBundle.getString(tag);
  }

  /** Get trigger object.
   * @return trigger object */

  public Trigger getTrigger()
  {
    return trigger;
  }

  /** Remove action from interction.
   * @param a Action to be removed */

  public void removeAction(final Action a)
  {
    final int id = a.getID();
    final int oldNum = actions.length;

    // Scans from the end, so of several actions sharing an ID only the last is removed. Nothing
    // happens if no ID matches.
    for (int i = oldNum-1; i >= 0; --i)
    {
      if (actions[i].getID() == id)
      {
        final int newNum = oldNum - 1;
        final Action[] newActions = new Action[newNum];

        // Example: removing index 1 of 4 copies element 0, then copies elements 2..3 into slots
        // 1..2.
        if (i > 0)
          System.arraycopy(actions, 0, newActions, 0, i);

        if (i < newNum)
          System.arraycopy(actions, i+1, newActions, i, newNum-i);

        actions = newActions;

        return;
      }
    }
  }

  /** Replace the action whose ID is id.
   * @param id ID of action to be replaced
   * @param a New action */

  void replaceAction(final int id, final Action a)
  {
    for (int i = 0; i < actions.length; ++i)
    {
      final Action ain = actions[i];

      if (ain.getID() == id)
      {
        // The old action is detached, and the new one takes its slot and its ordinal, so code
        // ordering stays the same.
        ain.setOwner(null);
        actions[i] = a;
        a.setOwner(this);

        a.setOrdinal(ain.getOrdinal());
        a.setChanged();

        return;
      }
    }
  }

  /** Replace the given action with another one, which retains the ID.
   * @param a New action */

  public void replaceAction(final Action a)
  {
    replaceAction(a.getID(), a);
  }

  /** Replace old action with a new one, which retains the old action's ID.
   * @param oldact Old action
   * @param newact New action */

  public void replaceAction(final Action oldact, final Action newact)
  {
    replaceAction(oldact.getID(), newact);
  }

  /** Replace an old object with a new object in every action.
   * @param oldVO Old VCE object.
   * @param newVO New VCE object. */

  public void replaceObject(final PVisualObject oldVO, final PVisualObject newVO)
  {
    final int numActions = actions.length;

    for (int ithAction = 0; ithAction < numActions; ++ithAction)
      actions[ithAction].replaceObject(oldVO, newVO);
  }

  /** Replace the ith action in the interaction.
   * @param i index of action to be replaced
   * @param a the action replacing the action at index i */

  public void setAction(final int i, final Action a)
  {
    // Stores the action directly, without setting its owner or its ordinal.
    actions[i] = a;
  }

  /** Set list of action for this interaction.
   * @param actions The new list of actions */

  public void setActions(final Action[] actions)
  {
    // The array is adopted as is. The other methods read actions.length, so it must not be null.
    this.actions = actions;
  }

  /** Set change bit. */

  public void setChanged()
  {
    changed = true;
  }

  /** Set IDs of actions generated from a parse but not modified by user
   * @param generatedActionIDs list fo IDs; empty array, if none */

  public void setGeneratedActionIDs(final int[] generatedActionIDs)
  {
    this.generatedActionIDs = generatedActionIDs;
  }

  /** Set trigger for interaction. */

  public void setTrigger(final Trigger trigger)
  {
    this.trigger = trigger;

    // A null trigger is allowed. getFrom(), getRootObject() and getProject() then return null.
    if (trigger != null)
      this.trigger.setOwner(this);
  }

  /** Validate the interaction and all components.
   * @return true if the interaction is valid */

  public boolean validate()
  {
    valid = true;

    if (trigger == null || !trigger.validate())
      valid = false;

    final int num = actions.length;

    if (num == 0)
      valid = false;

    // There is no early exit, so every action's own validate() still runs after a failure.
    for (int i = 0; i < num; ++i)
    {
      if (actions[i] == null || !actions[i].validate())
        valid = false;
    }

    return valid;
  }

  /** Validate all visual objects.
   * @return true if all visual objects are valid. */

  public boolean validateVisualObjects()
  {
    // A missing trigger or action is skipped here. Checking stops at the first failure.
    if (trigger != null && !trigger.validateVisualObjects())
      return false;

    final int numActions = actions.length;

    for (int i = 0; i < numActions; ++i)
    {
      if (actions[i] != null && !actions[i].validateVisualObjects())
        return false;
    }

    return true;
  }

  private int id;
  private Trigger trigger = null;

  /** Actions of the interaction. */

  private Action[] actions = new Action[0];

  /** If interaction was generated from a parse, IDs of actions that were not changed by the user. */

  private int[] generatedActionIDs = new int[0];

  private int highOrdinal;
  public String actualHandlerName;
}
