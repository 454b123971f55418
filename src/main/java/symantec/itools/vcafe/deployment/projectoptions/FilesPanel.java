/*
 * A project options page that lists classpath entries for a standalone archive in a table, with a
 * button that opens a dialog to manage archive entries. Showing the page calls setup and then
 * setupTable. These read the standalone flag and rebuild the layout. They then load the table
 * model from the project's persistent attributes and merge it with the current classpath, or build
 * a new model from that classpath. Hiding the page calls onOk, which saves the model under the
 * same key only in standalone mode. The button saves the model and rebuilds the project, and opens
 * the dialog only if the build succeeds.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.lang.Classpath;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;

import symantec.itools.vcafe.deployment.util.EntryCalculationException;
import symantec.itools.vcafe.swing.JTableUtils;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 *    FilesPanel defines the files packing options.
 */



public class FilesPanel extends JPanel implements Page
{
	/**
	 * Placed in the grid at row 0; it is the only control whose actions are handled.
	 */
	JButton manageBtn = new JButton();
	JScrollPane tableScrollPane = new JScrollPane();
    JTable classpathTable = new JTable();

	// associations
	DeploymentProjectOptionsPlugInUI mainPanel;
    ProjectOptionsAttribute projectOptionsAttribute; 
    /**
     * Both are fetched once when the panel is built, so every later save, rebuild and classpath
     * read uses the project that was the target at that time.
     */
    VisualCafe visualCafe = VisualCafe.getVisualCafe();
	VisualProject project = visualCafe.getTargetProject();
    /**
     * Null until setupTable runs in standalone mode; it is replaced on each standalone setup.
     */
    ClasspathTableModel classpathTableModel;

    // helper variables
    boolean 	isStandAlone;

    // resource bundle
    static ResourceBundle filesPanelBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.FilesPanelBundle");


	/**
	 * Builds the controls with text from the bundle. An empty tool tip string is turned into null,
	 * so no empty tip is shown.
	 */
	public FilesPanel()
	{
        // Create the default components
        //{{INIT_CONTROLS
        setToolTipText( (filesPanelBundle.getString("FilesPanel_toolTipText").length() != 0) ? filesPanelBundle.getString("FilesPanel_toolTipText") : null );
        setLayout(new GridBagLayout());
        setSize(250,300);
        manageBtn.setText(filesPanelBundle.getString("manageBtn_text"));
        manageBtn.setActionCommand(filesPanelBundle.getString("manageBtn_actionCommand"));
        manageBtn.setOpaque(false);
        manageBtn.setToolTipText( (filesPanelBundle.getString("manageBtn_toolTipText").length() != 0) ? filesPanelBundle.getString("manageBtn_toolTipText") : null );
        manageBtn.setMnemonic('M');
        add(manageBtn, new GridBagConstraintsD(0, 0, 1, 1, 1.0, -1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Under GridBagLayout these bounds are replaced when the panel is next laid out.
        manageBtn.setBounds(34,0,181,25);
        tableScrollPane.setOpaque(true);
        tableScrollPane.setToolTipText( (filesPanelBundle.getString("tableScrollPane_toolTipText").length() != 0) ? filesPanelBundle.getString("tableScrollPane_toolTipText") : null );
        tableScrollPane.setDoubleBuffered(true);
        add(tableScrollPane, new GridBagConstraintsD(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tableScrollPane.setBounds(0,50,250,250);
        // Automatic resizing is off so the column widths set in setupTable are kept and the table
        // scrolls sideways instead of squeezing.
        classpathTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        classpathTable.setToolTipText( (filesPanelBundle.getString("classpathTable_toolTipText").length() != 0) ? filesPanelBundle.getString("classpathTable_toolTipText") : null );
        classpathTable.setDoubleBuffered(true);
        tableScrollPane.getViewport().add(classpathTable);
        classpathTable.setBounds(0,0,246,250);
        //}}

        //{{REGISTER_LISTENERS
        SymAction lSymAction = new SymAction();
        manageBtn.addActionListener(lSymAction);
        //}}
	}

	/**
	 * Runs the no-argument constructor to build the controls, then stores the options attribute
	 * that setupTable dereferences, so this form must be used before the page is shown.
	 */
	public FilesPanel( DeploymentProjectOptionsPlugInUI mainPanel, 
					   ProjectOptionsAttribute projectOptionsAttribute )
	{
		this();
		this.mainPanel = mainPanel;
        this.projectOptionsAttribute = projectOptionsAttribute;
	}

	/**
	 * Routes button events by source and catches every Throwable. A failure in the handler becomes
	 * an Internal Error dialog and a log entry instead of escaping to the event thread.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
            try
            {
                Object object = event.getSource();
                if (object == manageBtn)
                    manageBtnActionPerformed(event);
            }
            catch (Throwable t)
            {
                // report any failure to the user and log it
                JOptionPane.showMessageDialog( ((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), 
                        FilesPanel.filesPanelBundle.getString("Internal_Error"), 
                        FilesPanel.filesPanelBundle.getString("Internal_Error"), 
                        JOptionPane.ERROR_MESSAGE );

                Debug.logException(t);
            }
		}
	}

	void manageBtnActionPerformed(ActionEvent event)
	{
        try
        {
		    // Find the top-level window of this Page
		    Component comp = this.getParent();
		    // Climbs the parent chain to the enclosing window, which becomes the dialog owner; the
		    // panel must be inside a window, or comp reaches null and the resulting exception is
		    // reported by SymAction.
		    while (! (comp instanceof Window) )
			    comp = comp.getParent();
        
		    Window frame = (Window)comp;

            // Disable the manage button until the dialog is done
            manageBtn.setEnabled(false);

            // save the classpath table model before rebuilding the project
            saveClasspathTableModel();

            // A false result from the full rebuild stops here with a Cannot Compile message, and
            // no dialog opens.
            if (!project.getBuildManager().rebuildAll(true))
            {
                // the build failed, so we cannot continue 
                JOptionPane.showMessageDialog( ((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), 
                        filesPanelBundle.getString("Cannot_Compile"), 
                        filesPanelBundle.getString("Internal_Error"), 
                        JOptionPane.ERROR_MESSAGE );

                return;
            }

            // modal dialog
            ManifestDialog dlg;

            try
            {
                // The calls in this block can throw IOException or EntryCalculationException,
                // which are handled separately below.
                dlg = new ManifestDialog(frame, filesPanelBundle.getString("Manage_Archive_Entries"), true, isStandAlone);

                Rectangle rect;
                // With MDI the dialog is centred on the main frame's bounds; otherwise the full
                // screen size is used with its origin at 0,0.
                boolean mdiEnabled = VisualCafe.getVisualCafe().isMDIEnabled();
                if (mdiEnabled)
                {
                    rect = VisualCafe.getVisualCafe().getMainFrameBounds();
                }
                else
                {
                    Toolkit tk = Toolkit.getDefaultToolkit();
                    Dimension d = tk.getScreenSize();
                    rect = new Rectangle(d);
                }

                // Half the reference size, centred: on a 1024x768 screen the dialog is 512x384 at
                // (256,192), since (1024-512)/2 is 256 and (768-384)/2 is 192.
                dlg.setSize(rect.width/2, rect.height/2);
                Rectangle dialogRect = dlg.getBounds();
                dlg.setLocation(rect.x + (rect.width - dialogRect.width)/2, rect.y + (rect.height - dialogRect.height)/2);
                dlg.addWindowListener( new WindowAdapter() 
                    { 
                        // Closing from the window frame both hides and disposes the dialog,
                        // releasing its native resources.
                        public void windowClosing(WindowEvent evt)
                        { 
                            dlg.setVisible(false);	// hide the Dialog
                            dlg.dispose();
                        } 
                    } 
                );
                dlg.setResizable(true);
                // The dialog is created as modal, so this call returns only after it closes, and
                // the button stays disabled until then.
                dlg.setVisible(true);
            }
            catch (IOException ioe)
            {
                // could not create the dialog
                // inform the user and log the stack trace
                JOptionPane.showMessageDialog( ((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), 
                        filesPanelBundle.getString("Internal_Error"), 
                        filesPanelBundle.getString("Internal_Error"), 
                        JOptionPane.ERROR_MESSAGE );
                // Both failure kinds show the same Internal Error text; the logged exception tells
                // them apart.
                Debug.logException(ioe);
            }
            catch (EntryCalculationException ece)
            {
                JOptionPane.showMessageDialog( ((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), 
                        filesPanelBundle.getString("Internal_Error"), 
                        filesPanelBundle.getString("Internal_Error"), 
                        JOptionPane.ERROR_MESSAGE );
                Debug.logException(ece);
            }
        }
        finally
        {
            // reset the manage button
            manageBtn.setEnabled(true);
        }
    }

	// functional methods
	public void onOk()
    {
        // Saves only in standalone mode, because only that mode loads a table model in setupTable.
        if (isStandAlone)
            saveClasspathTableModel();
    }

    public void saveClasspathTableModel()
    {
        try
        {
            // Stored under the ClasspathTableModel class plus the name List, the same key that
            // setupTable reads. Failures are shown and logged, not thrown.
            project.getAttributes().setPersistentAttributeValue( ClasspathTableModel.class, "List", classpathTableModel );
        }
        catch (Throwable t)
        {
            // report any failure to the user and log it
            JOptionPane.showMessageDialog( ((PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame(), 
                    filesPanelBundle.getString("Internal_Error"), 
                    filesPanelBundle.getString("Internal_Error"), 
                    JOptionPane.ERROR_MESSAGE );

            Debug.logException(t);
        }
    }

    /**
     * The visibility change is applied first; each show then reloads the table, and each hide
     * saves it when standalone.
     */
    public void setVisible( boolean visible )
    {
        super.setVisible(visible);
        if (visible)
        {
            setup();
        }
        else
        {
            onOk();
        }
    }

	// inialization methods
    public void setup()
    {
	    setupTable();
    }

    // initialize the swing table
    void setupTable()
    {
        // Reread on every show, so a change to the standalone setting takes effect the next time
        // the page appears.
        isStandAlone = projectOptionsAttribute.isStandAlone();

	    // Page is displayed
	    remove(manageBtn);
        // Both controls are removed and added again on each show, so repeated calls never add
        // duplicates and the layout follows the current mode.
        remove(tableScrollPane);

        if (isStandAlone)
        {
            // position controls
            add(manageBtn, new GridBagConstraintsD(0, 0, 1, 1, 1.0, -1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		    add(tableScrollPane, new GridBagConstraintsD(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

            // retrieve the table model, or if this the first time, construct one from a classpath string
            try
            {
                // A stored model is reused. If the attribute is invalid, the model is set to null
                // so a new one is built from the classpath below.
                classpathTableModel = (ClasspathTableModel) project.getAttributes().getPersistentAttributeValue( ClasspathTableModel.class, "List" );
            }
            catch (InvalidPersistentAttributeException ipae)
            {
                classpathTableModel = null; // probably already the default value, but just to make sure
            }

            // The project's classpath string is parsed into entries, which either update the
            // stored model or seed a new one.
            String classPath = ((PVisualProject) project).getClassPath(1);
            Classpath sysClasspath = new Classpath(classPath);

            if (classpathTableModel != null)
            {
                // a classpath table model has been retrieved, so update it from the current classpath
                classpathTableModel.merge(sysClasspath);
            }
            else
            {
                // this is the first time so we need to construct one
                classpathTableModel = new ClasspathTableModel(sysClasspath);
            }

            // now we should have a usable classpaths table model
            classpathTable.setModel(classpathTableModel);
	        // The columns are rebuilt from the new model so their count and headers match it.
	        classpathTable.createDefaultColumnsFromModel();

	        Enumeration e = classpathTable.getColumnModel().getColumns();
            while (e.hasMoreElements())
            {
                TableColumn column = (TableColumn)e.nextElement();
                // Each column is first fitted to its header and contents; columns 0 and 1 are
                // sized again below.
                column.sizeWidthToFit();
            }

	        // Compute the width of the widest entry in the second column
	        int largestEntryWidth = JTableUtils.getLargestEntryForColumn(1, classpathTable, classpathTableModel);
            int totalWidth = 0;
	        
            // Set up the column headers
	        TableColumnModel columns = classpathTable.getColumnModel();

	        Component comp = classpathTable.getTableHeader();

	        TableColumn  column;
            int     width;

		    column = columns.getColumn(0);

            // Column 0 is its header text width plus 20 pixels of padding; a 60-pixel header gives
            // 80.
            width = comp.getFontMetrics(comp.getFont()).stringWidth(column.getHeaderValue().toString()) + 20;
            totalWidth += width;
            column.setWidth(width);

		    // Column 1 is the wider of its longest entry and its header, plus 20 pixels. With a
		    // 300-pixel entry and a 40-pixel header this gives 320, so totalWidth becomes 400 when
		    // column 0 is 80. This code needs at least two columns.
		    column = columns.getColumn(1);

            // Find the larger of the widest entry and the column label
            width = Math.max(largestEntryWidth,
                             comp.getFontMetrics(comp.getFont()).stringWidth(column.getHeaderValue().toString()));

            width += 20;
            totalWidth += width;
            column.setWidth(width);

            // Set the size appropriately for the viewport
            int maxX = Math.max((int)totalWidth, (int)classpathTable.getSize().width);
            maxX = Math.max((int)maxX, (int)classpathTable.getSize().width);

            // Set the view size
            Dimension d = (Dimension) tableScrollPane.getViewport().getViewSize();
            d.width = maxX;
            // Only the width changes, so the horizontal scroll range covers both sized columns
            // while the height stays as it was.
            tableScrollPane.getViewport().setViewSize(d);
        }
        else
        {
	        // Outside standalone mode only the button is shown, with vertical weight 1.0, and no
	        // table model is loaded.
	        add(manageBtn, new GridBagConstraintsD(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
    }
	
} // End of FilesPanel.java
