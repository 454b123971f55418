/*
 * Represents one file of a visual project as a pair of project and numeric file id, answering most
 * queries through native methods after checkValidity. equals and hashCode use only this pair, so
 * two instances for the same file compare equal. Class lists from native code are passed through
 * the owning PVisualProject's registerDTClassObject before being returned. remove and rename hand
 * the file back to its project.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;

import java.io.File;
import java.util.Vector;

public final
class PProjectFile
	extends ProjectFile
	implements InternalDebugFlags
{
	private
	int fileID;

	private
	VisualProject visualProject;

	PProjectFile(VisualProject visualProject, int fileID) {
		this.visualProject = visualProject;
		this.fileID = fileID;
	}

    public
	void debug(String msg)
    {
    }

	/**
	 * The argument must be a PProjectFile, because the cast fails otherwise. Projects are compared
	 * by reference and ids by value.
	 */
	public
	boolean equals(ProjectFile projectFile) {
		PProjectFile testProjectFile = (PProjectFile)projectFile;
		if ((visualProject == testProjectFile.visualProject) &&
			(fileID == testProjectFile.fileID)) {
			return true;
		}
		return false;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ProjectFile)) {
			return false;
		}
		return (equals((ProjectFile)obj));
	}

	/**
	 * Consistent with equals, since equal files share a fileID. Files from different projects with
	 * the same id get the same hash but still compare unequal.
	 */
	public int hashCode() {
		return fileID;
	}

	public
    DTClass[] getClasses() {
		return getClasses(true);
	}

	/**
	 * true serves getClasses and false serves getDeclaredClasses. A null native result yields an
	 * empty array. Each element is replaced by what registerDTClassObject returns (second argument
	 * false) before the array is handed out.
	 */
	private
	DTClass[] getClasses(boolean recurse) {
		checkValidity();
		Vector res = nGetClasses(recurse);
		if (res == null) {
			return new DTClass[0];
		}
		DTClass[] classes = new DTClass[res.size()];
		res.copyInto(classes);
		for (int i = 0; i < classes.length; i++) {
			classes[i] = ((PVisualProject)visualProject).registerDTClassObject(
															classes[i], false);
		}
		return classes;
	}

	public
	DTClass getClosestClass(int caretPosition) {
		checkValidity();
		return nGetClosestClass(caretPosition);
	}

	/**
	 * Returns null when no class lies near the caret; otherwise the class chooses its own member
	 * at the same position.
	 */
	public
	DTMember getClosestMember(int caretPosition) {
		DTClass theClass = getClosestClass(caretPosition);
		if (theClass == null) {
			return null;
		}
		return theClass.getClosestMember(caretPosition);
	}

	public
    DTClass[] getDeclaredClasses() {
		return getClasses(false);
	}

	/**
	 * Built from getFullName, so it takes the lock and checks validity the same way that method
	 * does.
	 */
	public
    File getFile() {
		return (new File(getFullName()));
	}

    public
	int getFileAddedBy() {
		synchronized (InternalLock.LOCK) {
			checkValidity();
			return nGetFileAddedBy();
		}
	}

    public
    int getFileId() {
        return fileID;
    }

	public
	String getFullName() {
		synchronized (InternalLock.LOCK) {
			checkValidity();
			return nGetFullName();
		}
	}

	public
    String[] getImports() {
		checkValidity();
		Vector res = nGetImports();
		if (res == null) {
			return new String[0];
		}
		String[] imports = new String[res.size()];
		res.copyInto(imports);
		return imports;
	}

	public
	String getPackageName() {
		checkValidity();
		return nGetPackage();
	}

	public
	VisualProject getProject() {
		return visualProject;
	}

	public
	SourceFile getSourceFile() {
		// Looked up by full path through the global VisualCafe instance rather than kept on this
		// object.
		return VisualCafe.getVisualCafe().getSourceFile(getFullName());
	}

	public
	boolean isRADEnabled() {
		synchronized (InternalLock.LOCK) {
			checkValidity();
			return nIsRADEnabled();
		}
	}

	/**
	 * Checks the project first, so the native file check runs only while the project is valid;
	 * both checks run under the shared lock.
	 */
	public
	boolean isValid()
	{
		synchronized (InternalLock.LOCK)
		{
			if (visualProject.isValid())
			{
				return nIsValid();
			}
			else
			{
				return false;
			}
		}
	}

	private native
	Vector nGetClasses(boolean recurse);

	private native
	DTClass nGetClosestClass(int caretPosition);

	private native
	int nGetFileAddedBy();

	private native
	String nGetFullName();

	private native
	Vector nGetImports();

	private native
	String nGetPackage();

	private native
	boolean nIsRADEnabled();

	private native
	boolean nIsValid();

	public
	void remove() {
		checkValidity();
		visualProject.removeFile(this);
	}

	public
	void rename(String name, boolean overwrite) {
		checkValidity();
		visualProject.renameFile(this, name, overwrite);
	}
}
