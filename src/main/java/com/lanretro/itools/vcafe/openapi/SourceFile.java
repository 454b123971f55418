/*
 * Abstract handle on a source file's text, whether or not an editor has the file open. The text
 * can be read or replaced whole or by a Range, and each of those operations comes in both a String
 * and a StringBuffer form. The editor selection is also read and set as a Range. Listeners
 * registered here hear about saves, reverts, undone changes and edits.
 */
package com.lanretro.itools.vcafe.openapi;

import java.io.File;

/**
 * A source file, open in an editor or not.
 *
 * @see symantec.itools.vcafe.visual.PSourceFile
 */
public abstract class SourceFile {
	public abstract void addSourceFileListener(SourceFileListener listener);
	public abstract void removeSourceFileListener(SourceFileListener listener);
	public abstract void edit();
	public abstract File getFile();
	public abstract String getFullName();
	public abstract String getName();
	public abstract ProjectFile getProjectFile();
	public abstract StringBuffer getRangeText(Range range);
	public abstract String getRangeTextString(Range range);
	public abstract Range getSelectionRange();
	public abstract StringBuffer getText();
	public abstract String getTextString();
	public abstract boolean isLocked();
	public abstract boolean isModified();
	public abstract boolean isOpen();
	public abstract void revertToSaved();
	public abstract boolean setModified(boolean modified);
	public abstract void setRangeText(String replace, Range range);
	public abstract void setRangeText(StringBuffer replace, Range range);
	public abstract void setSelectionRange(Range range);
	public abstract void setText(String text);
	public abstract void setText(StringBuffer text);
}
