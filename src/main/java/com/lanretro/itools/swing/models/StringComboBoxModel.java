package com.lanretro.itools.swing.models;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model holding strings.
 */
public class StringComboBoxModel extends DefaultComboBoxModel {
    /** Replaces the items; the first becomes the selected one. */
    public void setItems(String[] items) {
        removeAllElements();
        for (int i = 0; i < items.length; i++)
            addElement(items[i]);
    }
}
