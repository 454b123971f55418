/*
 * Declares a pair of callbacks, called before and after visual objects are generated for one
 * project file.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.ProjectFile;

public interface BackrunListener {
	public void aboutToGenerateVisualObjects (PVisualProject project, ProjectFile file);

	public void doneGeneratingVisualObjects (PVisualProject project, ProjectFile file);
}
