package symantec.itools.vcafe.swing;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JRootPane;

/**
 * A lightweight panel that holds a JRootPane, so a plug-in view can put its
 * controls in a content pane as a JFrame's would be.
 */
public class RootPanePanel extends JComponent {
    protected JRootPane rootPane = new JRootPane();

    public RootPanePanel() {
        setLayout(new BorderLayout());
        add(rootPane, BorderLayout.CENTER);
    }

    public JRootPane getRootPane() {
        return rootPane;
    }

    public Container getContentPane() {
        return rootPane.getContentPane();
    }
}
