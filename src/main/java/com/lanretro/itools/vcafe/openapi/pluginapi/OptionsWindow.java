/*
 * Offers an add that takes a PluginOptionTab and passes it to BaseOptionsWindow, and forwards
 * action-listener registration and removal to the superclass.
 */
package com.lanretro.itools.vcafe.openapi.pluginapi;

import java.awt.event.ActionListener;

import symantec.itools.vcafe.plugin.BaseOptionsWindow;

public class OptionsWindow extends BaseOptionsWindow {
    public void add(PluginOptionTab panel) {
        super.add(panel);
    }
    public void addActionListener(ActionListener l) {
        super.addActionListener(l);
    }
	public void removeActionListener(ActionListener l) {
		super.removeActionListener(l);
	}
}
