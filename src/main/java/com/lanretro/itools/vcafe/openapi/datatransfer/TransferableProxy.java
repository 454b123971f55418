package com.lanretro.itools.vcafe.openapi.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Stands for another Transferable on the system clipboard, so that the
 * Visual Cafe clipboard can tell its own contents from others'.
 */
public class TransferableProxy implements Transferable {
	/**
	 * Every Transferable method forwards here unchanged. Only the wrapper's type marks the
	 * contents as not Visual Cafe's own.
	 */
	private Transferable proxied;

	public TransferableProxy(Transferable proxied) {
		this.proxied = proxied;
	}

	/**
	 * Unwraps the proxy for callers that need the original contents.
	 */
	public Transferable getProxiedTransferable() {
		return proxied;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return proxied.getTransferDataFlavors();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return proxied.isDataFlavorSupported(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		return proxied.getTransferData(flavor);
	}
}
