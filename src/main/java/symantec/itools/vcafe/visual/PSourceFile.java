/*
 * Represents a source file identified only by its path string. Editing operations on text,
 * selection, saving and open state go straight to native methods, and listeners are managed by
 * SourceFileWatcher. equals and hashCode ignore the case of the path, so the same path written
 * with different casing compares equal. The StringBuffer overloads convert to or from String
 * around the String-based calls.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.SourceFileListener;

import java.io.File;

public final
class PSourceFile
	extends SourceFile
	implements InternalDebugFlags
{

	private
	String name;

	/**
	 * Uses the canonical path when it can be computed, and falls back to the path as given if that
	 * throws.
	 */
	PSourceFile(File file) {
		try {
			name = file.getCanonicalPath();
		} catch (Exception e) {
			name = file.getPath();
		}
	}

	/**
	 * Stored exactly as given, so it may differ from the name an instance built from a File would
	 * hold for the same file.
	 */
	PSourceFile(String filename) {
		this.name = filename;
	}

	public
	void addSourceFileListener(SourceFileListener listener) {
		SourceFileWatcher.startWatching(this, listener);
	}

	public
	void close(boolean saveFirst) {
		nClose(saveFirst);
	}

    public
	void debug(String msg)
    {
    }

	public
	void edit() {
		nEdit();
	}

	/**
	 * The argument must be a PSourceFile, because the cast fails otherwise. The comparison ignores
	 * case.
	 */
	public
	boolean equals(SourceFile sourceFile) {
		return name.equalsIgnoreCase(((PSourceFile)sourceFile).name);
	}

	public
	boolean equals(Object obj) {
		if (!(obj instanceof SourceFile)) {
			return false;
		}
		return equals((SourceFile)obj);
	}

	/**
	 * Folds each character through upper then lower case so that names equal under
	 * equalsIgnoreCase hash alike. Example: "A.java" and "a.java" both hash 'A' and 'a' as 'a' and
	 * give the same value.
	 */
	public
	int hashCode() {
		int h = 0;
		for (int i = 0; i < name.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
		}
		return h;
	}

	public
	File getFile() {
		return new File(name);
	}

	public
	String getFullName() {
		return name;
	}

	public
	int getInsertionPoint() {
		return nGetInsertionPoint();
	}

	public
	String getName() {
		return getFile().getName();
	}

	public
	ProjectFile getProjectFile() {
		// Of the native calls here, only this one runs under the shared InternalLock.LOCK.
		synchronized (InternalLock.LOCK) {
			return nGetProjectFile();
		}
	}

	/**
	 * A null result from native code stays null rather than becoming an empty buffer.
	 */
	public
	StringBuffer getRangeText(Range range) {
		String str = getRangeTextString(range);
		if (str == null) {
			return null;
		}
		return new StringBuffer(str);
	}

	public
	String getRangeTextString(Range range) {
		return nGetRangeText(range);
	}

	public
	Range getSelectionRange() {
		return nGetSelectionRange();
	}

	/**
	 * A null result from native code stays null, as in getRangeText.
	 */
	public
	StringBuffer getText() {
		String str = getTextString();
		if (str == null) {
			return null;
		}
		return new StringBuffer(str);
	}

	public
	String getTextString() {
		return nGetText();
	}

	public
	boolean isLocked() {
		return nIsLocked();
	}

	public
	boolean isModified() {
		return nIsModified();
	}

	public
	boolean isOpen() {
		return nIsOpen();
	}

	private native
	void nClose(boolean saveFirst);

	private native
	void nEdit();

	private native
	int nGetInsertionPoint();

	private native
	ProjectFile nGetProjectFile();

	private native
	String nGetRangeText(Range range);

	private native
	Range nGetSelectionRange();

	private native
	String nGetText();

	private native
	boolean nIsLocked();

	private native
	boolean nIsModified();

	private native
	boolean nIsOpen();

	private native
	void nRevertToSaved();

	private native
	void nSave();

	private native
	boolean nSetModified(boolean modified);

	private native
	void nSetRangeText(String replace, Range range);

	private native
	void nSetSelectionRange(Range range);

	private native
	void nSetText(String text);

	public
	void removeSourceFileListener(SourceFileListener listener) {
		SourceFileWatcher.stopWatching(this, listener);
	}

	public
	void revertToSaved() {
		nRevertToSaved();
	}

	public
	void save() {
		nSave();
	}

	public
	boolean setModified(boolean modified) {
		return nSetModified(modified);
	}

	public
	void setRangeText(String replace, Range range) {
		nSetRangeText(replace, range);
	}

	/**
	 * A null buffer throws NullPointerException at toString before any native call.
	 */
	public
	void setRangeText(StringBuffer replace, Range range) {
		setRangeText(replace.toString(), range);
	}

	public
	void setSelectionRange(Range range) {
		nSetSelectionRange(range);
	}

	public
	void setText(String text) {
		nSetText(text);
	}

	/**
	 * A null buffer throws NullPointerException at toString before any native call.
	 */
	public
	void setText(StringBuffer text) {
		setText(text.toString());
	}
}
