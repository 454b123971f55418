/*
 * Carries one or more VisualObjects through the AWT data transfer API under a single flavor. A
 * single object is wrapped in a one-element array, so getTransferData always hands out an array.
 * As clipboard owner it does nothing when ownership is lost.
 */
package com.lanretro.itools.vcafe.openapi.datatransfer;

import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * VisualObjects on the clipboard or being dragged.
 */
public class TransferableVisualObjects implements Transferable, ClipboardOwner {
	/**
	 * The JVM-local MIME type means the array is passed by reference within one VM rather than
	 * serialized.
	 */
	public static final DataFlavor transferableVisualObjectsFlavor =
		new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=\"" + VisualObject[].class.getName() + "\"", "Visual Objects");

	protected VisualObject[] data;

	public TransferableVisualObjects(VisualObject vo) {
		this(new VisualObject[] { vo });
	}

	public TransferableVisualObjects(VisualObject[] vos) {
		// The caller's array is kept as given and is what getTransferData returns.
		data = vos;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { transferableVisualObjectsFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return transferableVisualObjectsFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Any flavor that does not equal the one above is refused.
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return data;
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
