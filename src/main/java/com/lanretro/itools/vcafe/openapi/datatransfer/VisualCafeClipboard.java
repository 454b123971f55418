package com.lanretro.itools.vcafe.openapi.datatransfer;

import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.datatransfer.Clipboard;

/**
 * Visual Cafe's clipboard, which holds VisualObjects as well as ordinary data.
 *
 * @see symantec.itools.vcafe.visual.PVisualCafeClipboard
 */
public abstract class VisualCafeClipboard extends Clipboard {
	protected VisualCafeClipboard() {
		super("VisualCafe");
	}

	/**
	 * Accepts one object or an array, but getContents hands back an array either way.
	 */
	public abstract void setContents(VisualObject vo, String message);
	public abstract void setContents(VisualObject[] vos, String message);
	public abstract VisualObject[] getContents();
	public abstract boolean canPasteInto(VisualObject destination);
}
