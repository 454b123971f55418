/*
 * Builds the signing options panel for a single directive file setting: a label, a text field and
 * a "..." button in a GridBagLayout, with all texts taken from SigningSun1_1PanelBundle. The
 * button opens a file chooser, and the chosen path is written into the field. setup copies the
 * directive file from the shared ProjectOptionsAttribute into the field once. onOk writes the
 * field text back, so edits made after setup are kept until onOk commits them.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.swing.filechooser.ExtensionFileFilter;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import symantec.itools.vcafe.swing.JFileChooser;
import symantec.itools.vcafe.visual.PVisualCafe;

public class SigningSun1_1Panel extends SigningSunPanel
{
    /**
     * Routes action events from the directive button to directiveBtnActionPerformed and ignores
     * every other source.
     */
    class SymAction
        implements ActionListener
    {

        public void actionPerformed(ActionEvent actionevent)
        {
            // Every Throwable is caught here, so none reaches the event dispatch thread. The user
            // gets an error dialog (type 0 is JOptionPane.ERROR_MESSAGE) over Visual Cafe's parent
            // frame, and the exception is logged.
            try
            {
                Object obj = actionevent.getSource();
                if(obj == directiveBtn)
                    SigningSun1_1Panel.this.directiveBtnActionPerformed(actionevent);
            }
            catch(Throwable throwable)
            {
                JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), signingSun1_1PanelBundle.getString("Internal_Error"), signingSun1_1PanelBundle.getString("Internal_Error"), 0);
                Debug.logException(throwable);
            }
        }

        SymAction()
        {
        }
    }


    /**
     * Passes a null attribute to the superclass. The components are created before init because
     * init configures them and adds them.
     */
    public SigningSun1_1Panel()
    {
        super(null);
        directiveLbl = new JLabel();
        directiveFld = new JTextField();
        directiveBtn = new JButton();
        init();
    }

    public SigningSun1_1Panel(ProjectOptionsAttribute projectoptionsattribute)
    {
        super(projectoptionsattribute);
        directiveLbl = new JLabel();
        directiveFld = new JTextField();
        directiveBtn = new JButton();
        init();
    }

    void directiveBtnActionPerformed(ActionEvent actionevent)
    {
        // The button is disabled while the chooser is open so a second click cannot open another
        // dialog. The finally block re-enables it even if the chooser throws.
        directiveBtn.setEnabled(false);
        try
        {
            // The chooser starts in the canonical form of the current working directory, and the
            // field's current text is passed to getFile as its starting value.
            JFileChooser jfilechooser = new JFileChooser(new File(FileSystem.getCanonicalPath(new File("."), true)));
            ExtensionFileFilter extensionfilefilter = new ExtensionFileFilter(true);
            extensionfilefilter.addExtension("*.*", false);
            extensionfilefilter.setDescription(signingSun1_1PanelBundle.getString("filter_description"));
            jfilechooser.setFileFilter(extensionfilefilter);
            jfilechooser.setDialogTitle(signingSun1_1PanelBundle.getString("directive_chooser_description"));
            String s = jfilechooser.getFile(this, directiveFld.getText(), null, true);
            // A null result, as from a cancelled dialog, leaves the field unchanged.
            if(s != null)
                directiveFld.setText(s);
        }
        finally
        {
            directiveBtn.setEnabled(true);
        }
    }

    protected void init()
    {
        String s = signingSun1_1PanelBundle.getString("SigningSun1_1Panel_toolTipText");
        // An empty resource string becomes null, which turns the Swing tooltip off instead of
        // showing an empty one. The same pattern repeats for the label, field and button.
        setToolTipText(s.length() != 0 ? signingSun1_1PanelBundle.getString("SigningSun1_1Panel_toolTipText") : null);
        setLayout(new GridBagLayout());
        setSize(329, 411);
        directiveLbl.setText(signingSun1_1PanelBundle.getString("directiveLbl_text"));
        // Together with setLabelFor, the mnemonic lets Alt+D move focus to the directive field.
        directiveLbl.setDisplayedMnemonic('D');
        directiveLbl.setLabelFor(directiveFld);
        s = signingSun1_1PanelBundle.getString("directiveLbl_toolTipText");
        directiveLbl.setToolTipText(s.length() != 0 ? signingSun1_1PanelBundle.getString("directiveLbl_toolTipText") : null);
        add(directiveLbl, new GridBagConstraintsD(0, 0, 1, 1, -1D, 1.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        // GridBagLayout sets component bounds each time it lays out the panel, so these setBounds
        // calls only give starting positions.
        directiveLbl.setBounds(0, 0, 75, 15);
        directiveFld.setText(signingSun1_1PanelBundle.getString("directiveFld_text"));
        directiveFld.setSelectionColor(new Color(204, 204, 255));
        directiveFld.setSelectedTextColor(Color.black);
        directiveFld.setCaretColor(Color.black);
        directiveFld.setDisabledTextColor(Color.gray);
        s = signingSun1_1PanelBundle.getString("directiveFld_toolTipText");
        directiveFld.setToolTipText(s.length() != 0 ? signingSun1_1PanelBundle.getString("directiveFld_toolTipText") : null);
        add(directiveFld, new GridBagConstraintsD(1, 0, 1, 1, 1.0D, 1.0D, 12, 2, new Insets(0, 4, 0, 0), 0, 0));
        directiveFld.setBounds(79, 0, 197, 19);
        directiveBtn.setText(signingSun1_1PanelBundle.getString("directiveBtn_text"));
        directiveBtn.setActionCommand(signingSun1_1PanelBundle.getString("directiveBtn_actionCommand"));
        directiveBtn.setOpaque(false);
        s = signingSun1_1PanelBundle.getString("directiveBtn_toolTipText");
        directiveBtn.setToolTipText(s.length() != 0 ? signingSun1_1PanelBundle.getString("directiveBtn_toolTipText") : null);
        add(directiveBtn, new GridBagConstraintsD(2, 0, 1, 1, 0.050000000000000003D, 1.0D, 12, 0, new Insets(0, 0, 0, 0), 0, -6));
        directiveBtn.setBounds(285, 0, 43, 19);
        // One listener instance serves the button, and SymAction checks the event source itself.
        SymAction symaction = new SymAction();
        directiveBtn.addActionListener(symaction);
    }

    public void onOk()
    {
        // Stores the raw field text, including an empty string, with no check that the file
        // exists.
        projectOptionsAttribute.setDirectiveFile(directiveFld.getText());
    }

    public void setup()
    {
        // The inherited setup flag makes the load happen only on the first call. Later calls keep
        // the field's current text.
        if(!setup)
        {
            setup = true;
            directiveFld.setText(projectOptionsAttribute.getDirectiveFile());
        }
    }

    JLabel directiveLbl;
    JTextField directiveFld;
    JButton directiveBtn;
    static ResourceBundle signingSun1_1PanelBundle;

    static 
    {
        // If the bundle cannot be found, getBundle throws MissingResourceException and class
        // initialisation fails.
        signingSun1_1PanelBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.SigningSun1_1PanelBundle");
    }
}
