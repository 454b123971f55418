/*
 * A Swing root pane that edits the deployment options of the IDE's target project, one page at a
 * time, chosen from a category combo box. The constructor that takes a plug-in loads the project's
 * persisted "Settings" ProjectOptionsAttribute, or creates one, and every page is built against
 * that same object. Item events from the combo box pass through SymItem to
 * categoryBoxItemStateChanged, which builds pages as needed and swaps them in with setPage. The
 * Archiver and Signing categories appear only after setArchiverPage or setSigningPage supplies a
 * page. onOk asks every page, including ones never opened, to write its values back.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.swing.borders.BevelBorder;
import com.lanretro.itools.swing.models.StringComboBoxModel;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import symantec.itools.vcafe.visual.PVisualCafe;

public class DeploymentProjectOptionsPlugInUI extends JRootPane {
  /**
   * Shared model of categoryBox; initCategories replaces its items on every call.
   */
  StringComboBoxModel categoryBoxModel = new StringComboBoxModel();
  BevelBorder optionsBorder = new BevelBorder();
  JPanel layoutPanel = new JPanel();
  JPanel categoryPanel = new JPanel();
  JLabel categoryLbl = new JLabel();
  JComboBox categoryBox = new JComboBox();
  JPanel optionsPanel = new JPanel();
  /**
   * The page now shown in optionsPanel, or null before the first setPage; every Page is cast to
   * JPanel, so each implementation must be a JPanel.
   */
  Page currentPage;
  GeneralPanel generalPage;
  FilesPanel filesPage;
  ArchiverPanel archiverPage;
  SigningPanel signingPage;
  AdvancedPanel advancedPage;
  DeploymentProjectOptionsPlugIn plugIn;
  VisualProject project;
  Image offscreen;
  /**
   * Together with showSigning, decides which categories initCategories lists; the plug-in
   * constructor sets both to true, and the page setters change them.
   */
  boolean showArchiver;
  boolean showSigning;
  ProjectOptionsAttribute projectOptionsAttribute;
  static ResourceBundle deploymentProjectOptionsPlugInUIBundle = ResourceBundle.getBundle ("symantec.itools.vcafe.deployment.projectoptions.DeploymentProjectOptionsPlugInUIBundle");
  /**
   * Cached Class for ProjectOptionsAttribute, filled through classForName on first use.
   */
  static Class projectOptionsAttributeClass;
  
  public DeploymentProjectOptionsPlugInUI () {  
    // An empty bundle string becomes null, so no tooltip is shown; the same pattern is used for
    // each tooltip below.
    setToolTipText (deploymentProjectOptionsPlugInUIBundle.getString ("DeploymentProjectOptionsPlugInUI_toolTipText").length () != 0 ? deploymentProjectOptionsPlugInUIBundle.getString ("DeploymentProjectOptionsPlugInUI_toolTipText") : null);
    getContentPane ().setLayout (new BorderLayout (0, 0));
    setSize (0, 0);
    optionsBorder.setShadowOuterColor (java.awt.Color.red);
    optionsBorder.setShadowInnerColor (java.awt.Color.gray);
    optionsBorder.setHighlightOuterColor (java.awt.Color.white);
    optionsBorder.setHighlightInnerColor (java.awt.Color.black);
    layoutPanel.setToolTipText (deploymentProjectOptionsPlugInUIBundle.getString ("layoutPanel_toolTipText").length () != 0 ? deploymentProjectOptionsPlugInUIBundle.getString ("layoutPanel_toolTipText") : null);
    layoutPanel.setLayout (new GridBagLayout ());
    getContentPane ().add ("Center", layoutPanel);
    layoutPanel.setBounds (0, 0, 351, 328);
    categoryPanel.setToolTipText (deploymentProjectOptionsPlugInUIBundle.getString ("categoryPanel_toolTipText").length () != 0 ? deploymentProjectOptionsPlugInUIBundle.getString ("categoryPanel_toolTipText") : null);
    categoryPanel.setLayout (new GridLayout (2, 1, 0, 0));
    layoutPanel.add (categoryPanel, new GridBagConstraintsD (0, 0, 1, 1, 1.0, -1.0, 11, 2, new Insets (0, 0, 0, 0), 0, 0));
    categoryPanel.setBounds (0, 0, 351, 54);
    categoryLbl.setText (deploymentProjectOptionsPlugInUIBundle.getString ("categoryLbl_text"));
    categoryLbl.setToolTipText (deploymentProjectOptionsPlugInUIBundle.getString ("categoryLbl_toolTipText").length () != 0 ? deploymentProjectOptionsPlugInUIBundle.getString ("categoryLbl_toolTipText") : null);
    categoryPanel.add (categoryLbl);
    categoryLbl.setBounds (0, 0, 351, 27);
    categoryBox.setRequestFocusEnabled (true);
    categoryBox.setActionCommand (deploymentProjectOptionsPlugInUIBundle.getString ("categoryBox_actionCommand"));
    categoryBox.setToolTipText (deploymentProjectOptionsPlugInUIBundle.getString ("categoryBox_toolTipText").length () != 0 ? deploymentProjectOptionsPlugInUIBundle.getString ("categoryBox_toolTipText") : null);
    categoryBox.setDoubleBuffered (true);
    categoryPanel.add (categoryBox);
    categoryBox.setBounds (0, 27, 351, 27);
    optionsPanel.setToolTipText (deploymentProjectOptionsPlugInUIBundle.getString ("optionsPanel_toolTipText").length () != 0 ? deploymentProjectOptionsPlugInUIBundle.getString ("optionsPanel_toolTipText") : null);
    // A 1x1 grid makes the single page added by setPage fill the options area.
    optionsPanel.setLayout (new GridLayout (1, 1, 0, 0));
    layoutPanel.add (optionsPanel, new GridBagConstraintsD (0, 1, 1, 1, 1.0, 1.0, 11, 1, new Insets (0, 0, 0, 0), 0, 0));
    optionsPanel.setBounds (0, 54, 351, 274);
    SymItem symItem = new SymItem ();
    categoryBox.addItemListener (symItem);

  }    
  
  public DeploymentProjectOptionsPlugInUI (DeploymentProjectOptionsPlugIn plugIn) {
    this ();
    this.plugIn = plugIn;
    // The options belong to whichever project the IDE has as its target when the UI is built.
    project = VisualCafe.getVisualCafe ().getTargetProject ();
    try {
      // The attribute is stored under the key "Settings"; the conditional expression fills the
      // static Class cache on the first call and reuses it afterward.
      projectOptionsAttribute = (ProjectOptionsAttribute)project.getAttributes ().getPersistentAttributeValue (projectOptionsAttributeClass != null ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName ("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute")), "Settings");
    } catch (InvalidPersistentAttributeException e) {
      // An attribute that cannot be read is handled like a missing one and replaced by a fresh
      // attribute below.
      projectOptionsAttribute = null;
    }
    if (projectOptionsAttribute == null) {
      projectOptionsAttribute = new ProjectOptionsAttribute (project);
    } else {
      // When the stored name differs from the project's current name, the stored name is
      // overwritten so the attribute matches the project.
      if (!project.getProjectName ().equals (projectOptionsAttribute.getProjectName ())) {
        projectOptionsAttribute.setProjectName (project.getProjectName ());
      }
    }
    showArchiver = true;
    showSigning = true;
    // The category list is built before the General page exists; the General page is then shown
    // directly through setPage.
    initCategories ();
    generalPage = new GeneralPanel (this, projectOptionsAttribute);
    setPage (generalPage);
  }
  
  void cancel () {
    plugIn.close ();
  }
  
  /**
   * Only SELECTED events act, so the DESELECTED event for the previous item is ignored. Items are
   * matched against the same bundle strings that initCategories inserts. Files and Advanced pages
   * are created on first selection and reused afterward. Archiver and Signing pages are never
   * created here; they come only from the setters.
   */
  void categoryBoxItemStateChanged (ItemEvent event) {
    if (event.getStateChange () == ItemEvent.SELECTED) {
      String string = (String)event.getItem ();
      if (string.equals (deploymentProjectOptionsPlugInUIBundle.getString ("General"))) {
        if (currentPage != generalPage) {
          setPage (generalPage);
        }
      } else if (string.equals (deploymentProjectOptionsPlugInUIBundle.getString ("Files"))) {
        if (filesPage == null) {
          filesPage = new FilesPanel (this, projectOptionsAttribute);
        }
        if (currentPage != filesPage) {
          setPage (filesPage);
        }
      } else if (string.equals (deploymentProjectOptionsPlugInUIBundle.getString ("Archiver"))) {
        if (currentPage != archiverPage) {
          setPage (archiverPage);
        }
      } else if (string.equals (deploymentProjectOptionsPlugInUIBundle.getString ("Signing"))) {
        if (currentPage != signingPage) {
          setPage (signingPage);
        }
      } else if (string.equals (deploymentProjectOptionsPlugInUIBundle.getString ("Advanced"))) {
        if (advancedPage == null) {
          advancedPage = new AdvancedPanel (this, projectOptionsAttribute);
        }
        if (currentPage != advancedPage) {
          setPage (advancedPage);
        }
      }
    }
  }

  /**
   * Delegates to the plug-in, so this works only on an instance built with the plug-in
   * constructor.
   */
  public Frame getParentFrame () {
    return plugIn.getParentFrame ();
  }

  public ProjectOptionsAttribute getProjectOptionsAttribute () {
    return projectOptionsAttribute;
  }

  /**
   * General and Files always come first and Advanced always comes last. For example, showArchiver
   * true and showSigning false gives General, Files, Archiver, Advanced. The model is reset on
   * every call.
   */
  void initCategories () {
    String[] string;
    if (showArchiver && showSigning) {
      string = new String[] {deploymentProjectOptionsPlugInUIBundle.getString ("General"), deploymentProjectOptionsPlugInUIBundle.getString ("Files"), deploymentProjectOptionsPlugInUIBundle.getString ("Archiver"), deploymentProjectOptionsPlugInUIBundle.getString ("Signing"), deploymentProjectOptionsPlugInUIBundle.getString ("Advanced")};
    } else if (showArchiver) {
      string = new String[] {deploymentProjectOptionsPlugInUIBundle.getString ("General"), deploymentProjectOptionsPlugInUIBundle.getString ("Files"), deploymentProjectOptionsPlugInUIBundle.getString ("Archiver"), deploymentProjectOptionsPlugInUIBundle.getString ("Advanced")};
    } else if (showSigning) {
      string = new String[] {deploymentProjectOptionsPlugInUIBundle.getString ("General"), deploymentProjectOptionsPlugInUIBundle.getString ("Files"), deploymentProjectOptionsPlugInUIBundle.getString ("Signing"), deploymentProjectOptionsPlugInUIBundle.getString ("Advanced")};
    } else {
      string = new String[] {deploymentProjectOptionsPlugInUIBundle.getString ("General"), deploymentProjectOptionsPlugInUIBundle.getString ("Files"), deploymentProjectOptionsPlugInUIBundle.getString ("Advanced")};
    }
    categoryBoxModel.setItems (string);
    categoryBox.setModel (categoryBoxModel);
    // Resets the selection to the first entry, General.
    categoryBox.setSelectedIndex (0);
  }
  
  /**
   * Pages the user never opened are created and given setup() before onOk, so each page writes its
   * values into the shared attribute. Archiver and signing pages get setup() again on every call.
   */
  public void onOk () {
    generalPage.onOk ();
    if (filesPage == null) {
      filesPage = new FilesPanel (this, projectOptionsAttribute);
      filesPage.setup ();
    }
    filesPage.onOk ();
    if (advancedPage == null) {
      advancedPage = new AdvancedPanel (this, projectOptionsAttribute);
      advancedPage.setup ();
    }
    advancedPage.onOk ();
    if (archiverPage != null) {
      archiverPage.setup ();
      archiverPage.onOk ();
    }
    if (signingPage != null) {
      signingPage.setup ();
      signingPage.onOk ();
    }
  }

  /**
   * Passing null hides the Archiver category. A page that is passed in is linked back to this UI
   * through setMainPanel. Rebuilding the list resets the selection to General.
   */
  void setArchiverPage (ArchiverPanel archiverPage) {
    this.archiverPage = archiverPage;
    if (this.archiverPage == null) {
      showArchiver = false;
    } else {
      this.archiverPage.setMainPanel (this);
      showArchiver = true;
    }
    initCategories ();
  }
  
  /**
   * The old page is hidden and removed, and a repaint clears its area; the new page is then added
   * and the panels are revalidated. With a null page the old one is removed, but currentPage still
   * refers to it.
   */
  void setPage (Page page) {
    if (currentPage != null) {
      ((JPanel)currentPage).setVisible (false);
      // Must run before the new page is added, since the 1x1 grid holds only one component.
      optionsPanel.remove ((JPanel)currentPage);
      optionsPanel.repaint ();
    }
    if (page != null) {
      currentPage = page;
      optionsPanel.add ((JPanel)currentPage);
      ((JPanel)currentPage).setVisible (true);
      ((JPanel)currentPage).validate ();
      optionsPanel.validate ();
      validate ();
    }
  }
  
  void setSigningPage (SigningPanel signingPage) {
    this.signingPage = signingPage;
    if (this.signingPage == null) {
      showSigning = false;
    } else {
      this.signingPage.setMainPanel (this);
      showSigning = true;
    }
    initCategories ();
  }

  /**
   * Routes only events from categoryBox. Any Throwable is shown in an Internal Error dialog and
   * logged, so it does not propagate out of the listener.
   */
  class SymItem implements ItemListener  {
    public void itemStateChanged (ItemEvent event) {
      try {
	Object object = event.getSource ();
	if (object == categoryBox)
	  categoryBoxItemStateChanged (event);
      } catch (Throwable ex) {
	JOptionPane.showMessageDialog (((PVisualCafe)VisualCafe.getVisualCafe ()).getParentFrame (), deploymentProjectOptionsPlugInUIBundle.getString ("Internal_Error"), deploymentProjectOptionsPlugInUIBundle.getString ("Internal_Error"), JOptionPane.ERROR_MESSAGE);	    
	Debug.logException (ex);
      }
    }
  }
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the inline
   * cache expression needs no try block.
   */
  static Class classForName(String p0) {
    try {
      return Class.forName (p0);
    }
    catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
