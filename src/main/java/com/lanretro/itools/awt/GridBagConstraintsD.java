package com.lanretro.itools.awt;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints with every field given at once.
 * A negative weight means the default weight (0).
 */
public class GridBagConstraintsD extends GridBagConstraints
{
    public GridBagConstraintsD(int gridx, int gridy, int gridwidth, int gridheight,
                               double weightx, double weighty, int anchor, int fill,
                               Insets insets, int ipadx, int ipady)
    {
        // A negative weight such as -1 becomes 0, the default; positive weights and all other
        // fields pass to the superclass unchanged.
        super(gridx, gridy, gridwidth, gridheight,
              weightx < 0 ? 0 : weightx, weighty < 0 ? 0 : weighty,
              anchor, fill, insets, ipadx, ipady);
    }
}
