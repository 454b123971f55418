package symantec.itools.vcafe.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * A panel holding a JRootPane, so that a plug-in view can fill a content
 * pane as it would fill a JFrame's.
 */
public class RootPanePanel extends JPanel
{
	protected JRootPane rootPane = new JRootPane();

	public RootPanePanel()
	{
		// BorderLayout.CENTER makes the root pane fill the whole panel.
		super(new BorderLayout());
		add(rootPane, BorderLayout.CENTER);
	}

	public Container getContentPane()
	{
		return rootPane.getContentPane();
	}
}
