/*
 * Lays out an archiver options form with two check boxes, a manifest file label with a text field
 * and a browse button, and a main class label with a text field, all placed by GridBagLayout. Both
 * constructors let ArchiverPanel store the attribute, which is null for the no-argument one, and
 * then call init, which sizes the panel and adds each widget. The setup and onOk overrides are the
 * hooks that ArchiverPanel.setVisible calls on show and on hide.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import com.lanretro.itools.awt.GridBagConstraintsD;

import java.awt.GridBagLayout;
import java.awt.Insets;

public class ArchiverJAXPanel extends ArchiverPanel {

	public ArchiverJAXPanel()
	{
		super(null);
		init();
	}
	
	public ArchiverJAXPanel(ProjectOptionsAttribute projectOptionsAttribute) {
		super(projectOptionsAttribute);
		init();
	}
	
	/**
	 * The setBounds values give absolute positions, but GridBagLayout sets each child's bounds
	 * again whenever it lays out the panel, so the constraints decide where each widget ends up.
	 */
	protected void init() {
		this.setLayout(new GridBagLayout());
		this.setSize(250, 300);
		useSunJAR.setText("Use Sun's JAR utility");
		useSunJAR.setActionCommand("Use Sun's JAR utility");
		useSunJAR.setDoubleBuffered(true);
		useSunJAR.setBounds(0,0,159,25);
		this.add(useSunJAR,new GridBagConstraintsD(0, 0, 1, 1, -1.0, -1.0, 11, 2, new Insets(0, 0, 0, 0), 0, 0));
		
		manifestBox.setText("Include Manifest");
		manifestBox.setActionCommand("Include Manifest");
		manifestBox.setDoubleBuffered(true);
		manifestBox.setBounds(0,25,159,25);
		this.add(manifestBox,new GridBagConstraintsD(0, 1, 1, 1, -1.0, -1.0, 11, 2, new Insets(0, 0, 0, 0), 0, 0));

		manifestLbl.setText("Initial Manifest File:");
		manifestLbl.setDoubleBuffered(true);
		manifestLbl.setBounds(0,50,159,15);
		this.add(manifestLbl,new GridBagConstraintsD(0, 2, 1, 1, .1, -1.0, 11, 2, new Insets(0, 0, 0, 0), 0, 0));

		manifestFld.setDoubleBuffered(true);
		manifestFld.setBounds(159,50,208,19);
		this.add(manifestFld,new GridBagConstraintsD(1, 2, 1, 1, 1.0, -1.0, 11, 2, new Insets(0, 0, 0, 0), 0, 0));

		manifestBtn.setText("...");
		manifestBtn.setActionCommand("...");
		manifestBtn.setOpaque(false);
		manifestBtn.setDoubleBuffered(true);
		manifestBtn.setBounds(367,50,53,25);
		this.add(manifestBtn,new GridBagConstraintsD(2, 2, 1, 1, .05, -1.0, 11, 2, new Insets(0, 0, 0, 0), 0, 0));

		mainLbl.setText("Main Class:");
		mainLbl.setDoubleBuffered(true);
		mainLbl.setBounds(0,75,159,15);
		this.add(mainLbl,new GridBagConstraintsD(0, 3, 1, 1, .1, 1.0, 11, 2, new Insets(0, 0, 0, 0), 0, 0));

		mainFld.setDoubleBuffered(true);
		mainFld.setBounds(159,75,208,19);
		this.add(mainFld,new GridBagConstraintsD(1, 3, 1, 1, -1.0, 1.0, 11, 2, new Insets(0, 0, 0, 0), 0, 0));

		
	}

	/**
	 * These initializers run after super() returns but before the constructor body calls init, so
	 * every widget already exists when init configures it.
	 */
	JCheckBox			useSunJAR = new JCheckBox();
	JCheckBox			manifestBox = new JCheckBox();
	JLabel				manifestLbl = new JLabel();
	JTextField			manifestFld = new JTextField();
	JButton				manifestBtn = new JButton();
	JLabel				mainLbl = new JLabel();
	JTextField			mainFld = new JTextField();
	public void setup()
	{
	}

	public void onOk()
	{
	}
}
