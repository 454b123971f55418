/*
 * Gives each of the five SourceFileListener callbacks an empty body, so a subclass overrides only
 * the save, revert, undo or change events it needs.
 */
package com.lanretro.itools.vcafe.openapi;

/**
 * A SourceFileListener that does nothing.
 */
public abstract class SourceFileAdapter implements SourceFileListener {
	public void aboutToSaveSourceFile(SourceFile sourceFile) {
	}
	public void doneSavingSourceFile(SourceFile sourceFile) {
	}
	public void sourceFileChangeUndone(SourceFile sourceFile) {
	}
	public void sourceFileReverted(SourceFile sourceFile) {
	}
	public void sourceFileChanged(SourceFile sourceFile, int change) {
	}
}
