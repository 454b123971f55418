package com.lanretro.itools.swing.models;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model holding strings.
 */
public class StringComboBoxModel extends DefaultComboBoxModel {
    private boolean replacing;

    /**
     * Replaces the items; the first becomes the selected one. The listeners
     * hear of it once, when the new items are in: they read the selection on
     * each change, and there is none while the old items go.
     */
    public void setItems(String[] items) {
        replacing = true;
        try {
            removeAllElements();
            // addElement selects the first item added when nothing is selected, and
            // removeAllElements cleared the selection, so the first item ends up selected.
            for (int i = 0; i < items.length; i++)
                addElement(items[i]);
        } finally {
            // In a finally block so events are heard again even if adding fails.
            replacing = false;
        }
        // The range -1 to -1 tells listeners the whole list changed.
        fireContentsChanged(this, -1, -1);
    }

    /**
     * These three overrides mute the per-element events while replacing is set.
     */
    protected void fireContentsChanged(Object source, int index0, int index1) {
        if (!replacing)
            super.fireContentsChanged(source, index0, index1);
    }

    protected void fireIntervalAdded(Object source, int index0, int index1) {
        if (!replacing)
            super.fireIntervalAdded(source, index0, index1);
    }

    protected void fireIntervalRemoved(Object source, int index0, int index1) {
        if (!replacing)
            super.fireIntervalRemoved(source, index0, index1);
    }
}
