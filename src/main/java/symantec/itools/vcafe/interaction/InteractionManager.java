/*
 * Ties the interaction tools to one visual project. The constructor loads the shared string
 * bundle, creates the wizard, restores saved interactions, and registers for project,
 * active-object and parse events. Saving the project writes the interactions back as a persistent
 * attribute. Closing it removes the active-object listener and stops the parser. Active-object
 * changes are deferred to the Swing event thread, where the root object's filter is selected.
 */
package symantec.itools.vcafe.interaction;

import javax.swing.SwingUtilities;
import com.lanretro.itools.vcafe.openapi.ActiveVisualObjectListener;
import com.lanretro.itools.vcafe.openapi.ProjectAdapter;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTListener;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import symantec.itools.vcafe.interaction.parse.InteractionParser;
import symantec.itools.vcafe.interactionwizard.InteractionWizardPlugInView;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;

public class InteractionManager implements ActiveVisualObjectListener
{
  /**
   * Shared by every manager and loaded only by the first constructor. Interaction.getString reads
   * it, so it stays null until some InteractionManager has been built.
   */
  public static ResourceBundle resourceBundle = null;
  /**
   * Single listener for all projects; the null check in the constructor keeps it from being
   * registered with VisualCafe twice.
   */
  static ParseListener parseListener = null;
  public PVisualProject project;
  private static boolean haveAttributes;
  private static boolean editorPreferred;
  /**
   * Static, so each new manager's getAttributes call replaces the wizard that dispatchOpenAction
   * uses for every project.
   */
  private static InteractionWizardPlugInView wizard = null;
  static final String ATTRIBUTE_NAME = "INTERACTIONS";

  public InteractionManager(PVisualProject project)
  {
    this.project = project;

    if (resourceBundle == null)
    {
      resourceBundle =
        ResourceBundle.getBundle("symantec.itools.vcafe.interaction.InteractionBundle"); //$NON-NLS-1$
    }

    getAttributes();

    // We want to be notified when the project is saved or closed.
    project.addProjectListener(new InteractionProjectListener());

    VisualCafe vc = VisualCafe.getVisualCafe();

    vc.addActiveVisualObjectListener(this);

    InteractionParser.listen(this.project);

    if (parseListener == null)
    {
      parseListener = new ParseListener();
      vc.addDTListener(parseListener);
    }
  }

  public static void dispatchFilterChanged ( PVisualProject project )
  {
  }

  public static void dispatchSelectAction (Interaction interaction, int id)
  {
  }

  /**
   * Uses the static wizard that getAttributes assigns, so a manager must have been constructed
   * before this is called.
   */
  public static void dispatchOpenAction(Interaction interaction, int id)
  {
    wizard.openAction(interaction, id);
  }

    /**
     * Captures the wizard, interaction and action ID up front, so opening the action can be
     * deferred, for example to the Swing event thread.
     */
    static class RunWizard
	    implements Runnable
    {
      InteractionWizardPlugInView wizard;
      Interaction interaction;
      int actionID;

      RunWizard ( InteractionWizardPlugInView wizard, Interaction interaction, int actionID )
      {
	this.wizard = wizard;
	this.interaction = interaction;
	this.actionID = actionID;
      }
      public void run ()
      {
	this.wizard.openAction ( this.interaction, this.actionID );
      }
    }
  public synchronized void activeVisualObjectChanged(VisualObject vo)
  {

    if (vo != null && vo.getVisualProject() != null)
    {
      // The flag collapses a burst of changes into one queued FilterSelector. FilterSelector.run
      // clears it after selecting the filter, and only then can a later notification queue
      // another.
      if (!activeObjectChanged)
      {
        activeObjectChanged = true;
        SwingUtilities.invokeLater(new FilterSelector(vo));
      }
    }
  }

  private void getAttributes()
  {
    // Resolves this class's Class object once and locks on it, so wizard creation is serialized
    // across all managers.
    if (interactionManagerClass == null)
      interactionManagerClass = classForName("symantec.itools.vcafe.interaction.InteractionManager"); //$NON-NLS-1$

    synchronized (interactionManagerClass)
    {
        wizard = new InteractionWizardPlugInView();
    }
  }

  /**
   * The id argument does not affect the result; only the static editorPreferred flag picks the
   * label.
   */
  static String getEditorName(int id)
  {
      if (editorPreferred)
          return "interaction editor"; //$NON-NLS-1$
      else
          return "interaction wizard"; //$NON-NLS-1$
  }

  public static boolean getEditorPreferredAttribute()
  {
     return editorPreferred;
  }

  public Object getObject(String key)
  {
    try
    {
      ResourceBundle rb;

      // Looked up on each call for the default locale; a missing bundle or key yields the "???"
      // placeholder instead of an exception.
      rb = ResourceBundle.getBundle("symantec.itools.vcafe.interaction.InteractionResources",
                                    Locale.getDefault());

      return rb.getObject(key);
    }
    catch (MissingResourceException e)
    {}

    return "???"; //$NON-NLS-1$
  }

  public String getString(String key)
  {
    try
    {
      ResourceBundle rb;

      rb = ResourceBundle.getBundle("symantec.itools.vcafe.interaction.InteractionResources",
                                    Locale.getDefault());

      return rb.getString(key);
    }
    catch (MissingResourceException e)
    {}

    return "???"; //$NON-NLS-1$
  }

  void loadInteractions()
  {
    SaveInteractions saves = null;

    try
    {
      // Reads the value that saveInteractions stored under this class and ATTRIBUTE_NAME. Any
      // failure, including a value of another type, leaves saves null and the project's
      // interactions unchanged.
      saves = (SaveInteractions)project.getAttributes().getPersistentAttributeValue(getClass(), ATTRIBUTE_NAME);
    }
    catch (Exception e)
    {}

    if (saves != null)
      project.setSaveInteractions(saves);
  }

  void saveInteractions()
  {
    SaveInteractions saves = project.getSaveInteractions();

    try
    {
      // Failures are swallowed, so the project save goes on even if the interactions cannot be
      // stored.
      project.getAttributes().setPersistentAttributeValue(getClass(), ATTRIBUTE_NAME, saves);
    }
    catch (Exception e)
    {}
  }

  public static void setEditorPreferredAttribute(boolean tf)
  {
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no throws
   * clause.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  class InteractionProjectListener extends ProjectAdapter
  {
    InteractionProjectListener()
    {
      // Runs inside the manager's constructor, so saved interactions are restored as soon as the
      // manager is created.
      loadInteractions();
    }

    public boolean aboutToSaveProject(VisualProject project)
    {
      saveInteractions();
      return true;
    }

    public void projectClosed(VisualProject project)
    {
      // Closings of other projects are ignored.
      if (project == InteractionManager.this.project)
      {
        VisualCafe.getVisualCafe().removeActiveVisualObjectListener(InteractionManager.this);
        InteractionParser.stopListening(InteractionManager.this.project);
        InteractionManager.this.project.selectFilter(null);
      }
    }
  }

  class FilterSelector implements Runnable
  {
    PVisualObject root;

    public FilterSelector(VisualObject vo)
    {

      // The root is resolved on the notifying thread; run later uses it on the Swing event thread.
      root = (vo == null) ? null : (PVisualObject)vo.getRootObject();
    }

    public void run()
    {
      if (root == null)
        return;
      PVisualProject pvp = (PVisualProject)root.getVisualProject();
      if (pvp == null)
        return;
      pvp.selectFilter(root);
      activeObjectChanged = false;
    }
  }
  boolean activeObjectChanged = false;

  static class ParseListener implements DTListener
  {
    public void classesParsed(VisualProject project, ProjectFile file, int status)
    {
      // After each parse, tells the parsed project through doTellJava; exceptions are dropped here
      // so they never reach the caller.
      try
      {
        if (project == null)
          return;

        ((PVisualProject)project).doTellJava();
      }
      catch (Exception e)
      {}
    }
  }

  static Class interactionManagerClass;
  static Class pVisualProjectClass;
}
