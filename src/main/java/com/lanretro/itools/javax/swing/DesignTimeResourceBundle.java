package com.lanretro.itools.javax.swing;

import java.util.ListResourceBundle;

/**
 * Design-time strings of the Swing bean modifiers: the palette folder
 * names and the property categories.
 */
public class DesignTimeResourceBundle extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Keys and values are the same text here. Localized bundles give other values for these keys.
	 */
	static final Object[][] contents = {
		{"Swing", "Swing"},
		{"SwingContainers", "SwingContainers"},
		{"MenusAndMenuItems", "MenusAndMenuItems"},
		{"Forms", "Forms"},
		{"Icons", "Icons"},
		{"AlignmentPosition", "AlignmentPosition"},
		{"Scrollbar Policy", "Scrollbar Policy"},
	};
}
