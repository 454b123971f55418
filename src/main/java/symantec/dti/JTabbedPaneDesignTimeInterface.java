/*
 * Builds a JTabbedPane for a design-time tool, sizes it, and adds it to the parent's delegate
 * container. It then attaches two listeners that keep a tab selected as tabs come and go. The
 * container listener selects each newly added child. The change listener watches the selection,
 * and when the index falls outside the tab range, such as -1 after the last tab is removed, it
 * selects the final tab. Both post their work through invokeLater, so the selection changes only
 * after the current event has been handled.
 */
package symantec.dti;

import javax.swing.*;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import symantec.itools.vcafe.beanhelp.ContainerDelegateHelper;

// When adding or removing tabs, the newly added tab or a valid remaining tab is selected.

public class JTabbedPaneDesignTimeInterface extends StdAwtPanelDesignTimeInterface {
    class JTabModelListener implements ChangeListener {
        class SetIndex implements Runnable {
            public void run() {
                JTabbedPane tb = (JTabbedPane)GetComponent();
                // With zero tabs this passes -1, which leaves nothing selected.
                tb.setSelectedIndex(tb.getTabCount() - 1);
            }
        }

        public void stateChanged(ChangeEvent arg0) {
            JTabbedPane tb = (JTabbedPane)GetComponent();
            int index = tb.getSelectedIndex();
            // For example, with three tabs an index of 3 or -1 lies outside 0..2 and triggers a
            // reset to tab 2.
            if((index < 0) || (index > (tb.getTabCount() - 1))) {
                SwingUtilities.invokeLater(new SetIndex());
            }
        }
    }

    static class JTabAddListener extends ContainerAdapter {
        private JTabbedPaneDesignTimeInterface designTime;

        JTabAddListener(JTabbedPaneDesignTimeInterface designTime) {
            this.designTime = designTime;
            this.designTime = designTime;
        }

        class SetComponent implements Runnable {
            Component comp;

            SetComponent(Component comp) {
                this.comp = comp;
            }

            public void run() {
                ((JTabbedPane)designTime.GetComponent()).setSelectedComponent(comp);
            }
        }
        
        public void componentAdded(ContainerEvent e) {
            // The child is selected later, once the add has finished, rather than while the pane
            // is still processing it.
            SwingUtilities.invokeLater(new SetComponent(e.getChild()));
        }
    }


	public JTabbedPaneDesignTimeInterface() {
		super();
	}

	public Component CreateComponent(String argClassName, Container parent, Point argLocation,
				     Dimension argSize, int index, String constraints)
	{
		m_Component = new JTabbedPane();
		if(m_Component != null) {

			m_Component.setBounds(argLocation.x, argLocation.y, argSize.width, argSize.height);
			// The pane goes into whatever container the helper returns for parent, which may not
			// be parent itself.
			Container c=(Container)ContainerDelegateHelper.getContainer(parent);

			// An index of -1 appends at the end, and any other value inserts at that position.
			// Non-empty constraints are handed to the container's layout manager.
			if(index == -1) {
				if(constraints != null && constraints.length() > 0) {
					c.add(m_Component, constraints);
				}
				else {
					c.add(m_Component);
				}
			}
			else {
				if(constraints != null && constraints.length() > 0) {
					c.add(m_Component, constraints, index);
				}
				else {
					c.add(m_Component, index);
				}
			}
		}
       
        // Select the tab added
        ((JTabbedPane)m_Component).addContainerListener(new JTabAddListener(this));
        ((JTabbedPane)m_Component).addChangeListener(new JTabModelListener());
		return m_Component;
	}
}
