/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PSourceFile (convention in vcafehost/Jni.java). A source file's
 * text is the file on disk until it is opened; then it is its buffer in the
 * IDE model, written back by save. Changes are told to the SourceFileWatcher.
 */
package symantec.itools.vcafe.visual;

import java.io.File;
import java.io.IOException;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.Range;

import vcafehost.Host;
import vcafehost.Ide;
import vcafehost.Project;

class PSourceFileHost
{
	static Ide.Buffer buffer(PSourceFile self) throws IOException
	{
		return Ide.open(self.getFullName());
	}

	static void nClose(PSourceFile self, boolean saveFirst) throws IOException
	{
		if (saveFirst)
			nSave(self);
		Ide.buffers.remove(self.getFullName());
	}

	static void nEdit(PSourceFile self) throws IOException
	{
		buffer(self).open = true;
		PVisualCafeHost.frontmost = self.getFullName();
		Host.out.println("vcafe-host: editing " + self.getFullName());
	}

	static int nGetInsertionPoint(PSourceFile self) throws IOException
	{
		return buffer(self).selStart;
	}

	static ProjectFile nGetProjectFile(PSourceFile self)
	{
		File f = self.getFile();
		Project p = Ide.projectOf(f);
		return p == null ? null : new PProjectFile((PVisualProject) p.peer, p.id(f));
	}

	static String nGetRangeText(PSourceFile self, Range range) throws IOException
	{
		String text = buffer(self).text;
		int start = Math.min(range.getStart(), text.length());
		return text.substring(start, Math.min(start + range.getLength(), text.length()));
	}

	static Range nGetSelectionRange(PSourceFile self) throws IOException
	{
		Ide.Buffer b = buffer(self);
		return new Range(b.selStart, b.selLength);
	}

	static String nGetText(PSourceFile self) throws IOException
	{
		Ide.Buffer b = Ide.buffer(self.getFullName());
		if (b != null)
			return b.text;
		return self.getFile().exists() ? Ide.read(self.getFile()) : null;
	}

	static boolean nIsLocked(PSourceFile self) throws IOException
	{
		return buffer(self).locked;
	}

	static boolean nIsModified(PSourceFile self)
	{
		Ide.Buffer b = Ide.buffer(self.getFullName());
		return b != null && b.modified;
	}

	static boolean nIsOpen(PSourceFile self)
	{
		Ide.Buffer b = Ide.buffer(self.getFullName());
		return b != null && b.open;
	}

	static void nRevertToSaved(PSourceFile self)
	{
		if (Ide.buffers.remove(self.getFullName()) != null)
			SourceFileWatcher.broadcastSourceFileReverted(self);
	}

	static void nSave(PSourceFile self) throws IOException
	{
		Ide.Buffer b = Ide.buffer(self.getFullName());
		if (b == null || !b.modified)
			return;
		SourceFileWatcher.broadcastAboutToSaveSourceFile(self);
		Ide.write(self.getFile(), b.text);
		b.modified = false;
		SourceFileWatcher.broadcastDoneSavingSourceFile(self);
	}

	static boolean nSetModified(PSourceFile self, boolean modified) throws IOException
	{
		Ide.Buffer b = buffer(self);
		boolean was = b.modified;
		b.modified = modified;
		return was;
	}

	static void nSetRangeText(PSourceFile self, String replace, Range range) throws IOException
	{
		Ide.Buffer b = buffer(self);
		int start = Math.min(range.getStart(), b.text.length());
		int end = Math.min(start + range.getLength(), b.text.length());
		change(self, b, b.text.substring(0, start) + replace + b.text.substring(end));
	}

	static void nSetSelectionRange(PSourceFile self, Range range) throws IOException
	{
		Ide.Buffer b = buffer(self);
		b.selStart = range.getStart();
		b.selLength = range.getLength();
	}

	static void nSetText(PSourceFile self, String text) throws IOException
	{
		change(self, buffer(self), text);
	}

	static void change(PSourceFile self, Ide.Buffer b, String text)
	{
		if (b.locked)
			return;
		b.text = text;
		b.modified = true;
		SourceFileWatcher.broadcastSourceFileChanged(self, 0);
	}
}
