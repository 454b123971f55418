/*
 * Keeps an IDE clipboard in step with the system clipboard. Writes wrap non-string contents in
 * TransferableProxy, store them locally, copy them to the system clipboard with this object as
 * owner, and pass any visual objects to native code. Reads build a candidate from native visual
 * objects or, if there are none, from the system clipboard. The local contents are returned only
 * when that candidate carries no visual objects and has no text that differs from the local text.
 * lostOwnership forwards the loss to the previous owner and clears the local contents when the
 * system clipboard is the one that changed.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.datatransfer.TransferableProxy;
import com.lanretro.itools.vcafe.openapi.datatransfer.TransferableVisualObjects;
import com.lanretro.itools.vcafe.openapi.datatransfer.VisualCafeClipboard;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

public final
class PVisualCafeClipboard
	extends VisualCafeClipboard
	implements ClipboardOwner {

	PVisualCafeClipboard() {
		super();
	}

	public
	boolean canPasteInto(VisualObject destination) {
		return nCanPasteInto(destination);
	}

	public
	boolean containsVisualObjects() {
		// Goes through the combined lookup below with a null requestor; only the visual-object
		// flavor counts.
		Transferable tr = getContents(null);
		if (tr == null) {
			return false;
		}
		return tr.isDataFlavorSupported(
								TransferableVisualObjects.transferableVisualObjectsFlavor);
	}

	/**
	 * Returns an empty array, never null, when there are no visual objects or extraction fails.
	 */
	public
	VisualObject[] getContents() {
		Transferable tr = getContents(this);
		if (tr != null && tr.isDataFlavorSupported(
								TransferableVisualObjects.transferableVisualObjectsFlavor)
		) {
			try {
				return (VisualObject[])(tr.getTransferData(
								TransferableVisualObjects.transferableVisualObjectsFlavor)
								);
			} catch (UnsupportedFlavorException e) {
			} catch (IOException e) {
			}
		}
		return new VisualObject[0];
	}

	/**
	 * Example: if the local contents are a proxy holding text "x" and the system clipboard also
	 * has "x", the proxied original is returned. If the system text is "y", the system candidate
	 * wins. With no local contents the candidate is returned as is, and with local contents but no
	 * candidate the result is null.
	 */
	public
	Transferable getContents(Object requestor) {
		// Fetched before taking the lock, so the native and system clipboard calls happen outside
		// it.
		Transferable transferable = getVisualCafeContents(requestor);
		synchronized (this) {
			Transferable nativeTransferable = super.getContents(requestor);
			if (nativeTransferable != null) {
				if (transferable == null) {
					return null;
				}
				String reflectedText;
				if (transferable.isDataFlavorSupported(
								TransferableVisualObjects.transferableVisualObjectsFlavor)) {
					return transferable;
				}
				if (!transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					return transferable;
				}
				try {
					// A failed extraction counts as having no text and falls through to the local
					// contents.
					reflectedText = (String)(transferable.getTransferData(DataFlavor.stringFlavor));
				} catch (Exception e) {
					reflectedText = null;
				}
				if (reflectedText != null) {
					String nativeText;
					try {
						nativeText = (String)(nativeTransferable.getTransferData(DataFlavor.stringFlavor));
					} catch (Exception e) {
						nativeText = null;
					}
					// If the local contents have no readable text, the candidate is returned.
					if (nativeText == null) {
						return transferable;
					}
					if (!nativeText.equals(reflectedText)) {
						return transferable;
					}
				}
				// Unwraps the proxy so callers get the object that was originally passed to
				// setContents.
				if (nativeTransferable instanceof TransferableProxy) {
					return ((TransferableProxy)nativeTransferable).getProxiedTransferable();
				}
				return nativeTransferable;
			}
			return transferable;
		}
	}

	/**
	 * Native visual objects take precedence over the system clipboard. An empty selection still
	 * produces a TransferableVisualObjects; only a null native result falls back.
	 */
	Transferable getVisualCafeContents(Object requestor) {
		VisualObject[] selected = getVisualObjects();
		if (selected != null) {
			return new TransferableVisualObjects(selected);
		}
		Clipboard nativeClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		return nativeClipboard.getContents(requestor);
	}

	private
	VisualObject[] getVisualObjects() {
		Vector res = nGetVisualObjects();
		if (res == null) {
			return null;
		}
		VisualObject[] objects = new VisualObject[res.size()];
		res.copyInto(objects);
		return objects;
	}

	private native
	boolean nCanPasteInto(VisualObject destination);

	private native
	Vector nGetVisualObjects();

	private native
	void nPutVisualObjects(VisualObject[] selected);

	/**
	 * owner and contents are the inherited Clipboard fields. The previous owner is told it lost
	 * the local contents unless that owner is this object. Local state is cleared only when the
	 * lost clipboard is the system one.
	 */
	public
	void lostOwnership(Clipboard clipboard, Transferable content) {
		if ((owner != this) && (owner != null)) {
			owner.lostOwnership(this, contents);
		}
		if (clipboard == Toolkit.getDefaultToolkit().getSystemClipboard()) {
			contents = null;
			owner = null;
		}
	}

	public
	void setContents(VisualObject vo, String message) {
		setContents(new VisualObject[] { vo }, message);
	}
	
	/**
	 * The lock covers only the local store; the system clipboard copy and the native handoff
	 * happen after it is released. A StringSelection is stored as is, and anything else is wrapped
	 * so getContents can unwrap it later.
	 */
	public
	void setContents(Transferable contents, ClipboardOwner owner) {
		synchronized (this) {
			if (!(contents instanceof StringSelection)) {
				contents = new TransferableProxy(contents);
			}
			super.setContents(contents, owner);
		}
		setVisualCafeContents(contents);
	}

	public
	void setContents(VisualObject[] vos, String message) {
		// The new transferable serves as its own owner, so a later lostOwnership call reaches it.
		TransferableVisualObjects tr = new TransferableVisualObjects(vos);
		// tr serves as both the contents and their owner
		setContents(tr, tr);
	}

	void setVisualCafeContents(Transferable contents) {
		try {
		// Any exception from the system clipboard is swallowed so the native handoff below still
		// runs.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, this);
		} catch (Exception e) {}
		if (contents.isDataFlavorSupported(TransferableVisualObjects.transferableVisualObjectsFlavor)) {
			try {
				nPutVisualObjects(
								(VisualObject[])contents.getTransferData(
												TransferableVisualObjects.transferableVisualObjectsFlavor)
												);
			} catch (UnsupportedFlavorException e) {
			} catch (IOException e) {
			}
		}
	}
}
