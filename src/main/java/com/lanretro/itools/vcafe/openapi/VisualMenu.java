package com.lanretro.itools.vcafe.openapi;

import symantec.itools.vcafe.visual.BaseVisualMenu;

/**
 * A menu of Visual Cafe's, such as a contextual menu, to which plug-ins add items.
 */
public class VisualMenu extends BaseVisualMenu {
	/**
	 * All three constructors only forward their arguments to BaseVisualMenu.
	 */
	public VisualMenu() {
		super();
	}

	public VisualMenu(String name) {
		super(name);
	}

	public VisualMenu(String name, boolean tearOff) {
		super(name, tearOff);
	}
}
