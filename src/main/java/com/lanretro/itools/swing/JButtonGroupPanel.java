package com.lanretro.itools.swing;

import java.awt.Component;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * A panel whose buttons form one button group: selecting one deselects the others.
 */
public class JButtonGroupPanel extends JPanel {
    protected ButtonGroup group = new ButtonGroup();

    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        // Every add method of Container ends in addImpl, so a button joins the group however it is
        // added.
        if (comp instanceof AbstractButton)
            group.add((AbstractButton) comp);
    }
}
