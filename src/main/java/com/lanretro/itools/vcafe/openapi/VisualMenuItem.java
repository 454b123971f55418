package com.lanretro.itools.vcafe.openapi;

import java.awt.MenuItem;

/**
 * A menu item with a help id and a status bar message.
 */
public class VisualMenuItem extends MenuItem {
	/**
	 * Both fields are only set through the setters. Until then helpId is 0 and messageText is
	 * null.
	 */
	private int helpId;
	private String messageText;

	public VisualMenuItem(String label) {
		super(label);
	}

	public void setHelpId(int helpId) {
		this.helpId = helpId;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
}
