package symantec.itools.vcafe.swing;

import javax.swing.JComponent;
import javax.swing.JRootPane;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * A lightweight component that holds a JRootPane, so a plug-in view is built
 * into its content pane the way a JFrame's is.
 */
public class RootPanePanel extends JComponent
{
	JRootPane panelRootPane = new JRootPane();

	public RootPanePanel()
	{
		setLayout(new BorderLayout(0, 0));
		add("Center", panelRootPane);
	}

	public Container getContentPane()
	{
		return panelRootPane.getContentPane();
	}
}
