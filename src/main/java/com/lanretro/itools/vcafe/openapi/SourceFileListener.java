package com.lanretro.itools.vcafe.openapi;

import java.util.EventListener;

/**
 * Told of changes to a source file.
 * @see SourceFileAdapter
 */
public interface SourceFileListener extends EventListener {
	/**
	 * aboutToSaveSourceFile and doneSavingSourceFile are called before and after each save of the
	 * file.
	 */
	void aboutToSaveSourceFile(SourceFile sourceFile);
	void doneSavingSourceFile(SourceFile sourceFile);
	void sourceFileChangeUndone(SourceFile sourceFile);
	void sourceFileReverted(SourceFile sourceFile);
	/**
	 * change is an int code describing the edit.
	 */
	void sourceFileChanged(SourceFile sourceFile, int change);
}
