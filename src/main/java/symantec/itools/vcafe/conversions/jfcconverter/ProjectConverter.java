/*
 * Decides whether an opened project needs its JFC package names converted to match the
 * environment, asks the user and performs the conversion. requestConvertProject compares the
 * project option with the static environment flag set through setUsingSwing103PackageNames, shows
 * the dialog and, on consent, calls convertProject. That method renames packages in the source
 * files, swaps matching native library entries, updates the project option and marks the project
 * modified. A ConversionFinished runnable queued at its start later stops the wait cursor and
 * saves the project.
 */
package symantec.itools.vcafe.conversions.jfcconverter;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.options.CompilerOptions;
import com.lanretro.itools.vcafe.openapi.options.ProjectOptionSet;

import javax.swing.SwingUtilities;

import symantec.itools.vcafe.visual.PVisualCafe;

public final class ProjectConverter implements JFCConversionConstants
{
	/**
	 * Defaults to false until setUsingSwing103PackageNames is called.
	 */
	static boolean environmentUses103PackageNames;

	static boolean convertProject(VisualProject visualProject, boolean conversionWillUse103PackageNames)
	{
		VisualCafe.getVisualCafe().startWaitCursor();

		// invoke later to stop final wait cursor
		ConversionFinished conversionFinished = new ConversionFinished(visualProject);
		// Queued before the conversion; the save flag it reads is set only at the end of this
		// method.
		SwingUtilities.invokeLater(conversionFinished);

		// do the conversion
		PackageRenamer pn;
		if (conversionWillUse103PackageNames)
			pn = new PackageRenamer(JFCConversionConstants.swing110to103ReplacementKeys);
		else
			pn = new PackageRenamer(JFCConversionConstants.swing103to110ReplacementKeys);
		pn.convertProject(visualProject);
		
		// convert links
		ProjectOptionSet projectOptionSet = visualProject.getOptionSet();
		CompilerOptions compilerOptions = projectOptionSet.getCompilerOptions();
		String nativeLibraryFileArray[] = compilerOptions.getNativeLibraryFilesArray();
		boolean modified = false;
		String swingNativeLibraryArrayToConvert[] = conversionWillUse103PackageNames ? JFCConversionConstants.swing110NativeLibraries : JFCConversionConstants.swing103NativeLibraries;
		String swingNativeLibraryArrayConvertedTo[] = conversionWillUse103PackageNames ? JFCConversionConstants.swing103NativeLibraries : JFCConversionConstants.swing110NativeLibraries;
		
		// Each library entry is compared, ignoring case, with every name in the source list and
		// replaced by the name at the same index in the target list, so the two lists are taken as
		// parallel.
		for (int i=0; i<nativeLibraryFileArray.length; i++)
		{
			String linkFileName = nativeLibraryFileArray[i];
			for (int l=0; l<swingNativeLibraryArrayToConvert.length; l++)
			{
				if (swingNativeLibraryArrayToConvert[l].equalsIgnoreCase(linkFileName))
				{
					nativeLibraryFileArray[i] = swingNativeLibraryArrayConvertedTo[l];
					modified = true;
				}
			}
		}
		
		// The options are written back only when some entry changed.
		if (modified)
			compilerOptions.setNativeLibraryFiles(nativeLibraryFileArray);
		
		// set project option and mark project as dirty
		projectOptionSet.getProjectOptions().setGenerateSwing103PackageNames(conversionWillUse103PackageNames);
		visualProject.setModified();
		
		// save the project once the conversion has finished
		conversionFinished.setSaveProject(true);

		return true;
	}
	
	public static boolean requestConvertProject(VisualProject visualProject)
	{
		boolean result = true;

		// Nothing happens, and true is returned, when the project already uses the environment's
		// naming.
		if (visualProject.getOptionSet().getProjectOptions().isGenerateSwing103PackageNames() != environmentUses103PackageNames)
		{
			// Any exception while preparing or showing the dialog or converting is printed and
			// treated as a refusal.
			try
			{
				PVisualCafe.getPVisualCafe().maybeInitializeLnFStuff();
				ProjectConversionDialog projectConversionDialog = new ProjectConversionDialog(visualProject, environmentUses103PackageNames);
				projectConversionDialog.setVisible(true);
				if (projectConversionDialog.doConvertProject)
					result = convertProject(visualProject, environmentUses103PackageNames);
				else
					result = false;
			}
			catch (Exception e)
			{
				System.out.println(e);
				result = false;
			}
		}

		return result;
	}
	
	public static void setUsingSwing103PackageNames(boolean usingSwing103Components)
	{
		environmentUses103PackageNames = usingSwing103Components;
	}

	static class ConversionFinished implements Runnable
	{
		VisualProject visualProject;
		boolean saveProject;
		boolean sendToMainUIThread;

		ConversionFinished(VisualProject visualProject)
		{
			this.visualProject = visualProject;
			saveProject = false;
			sendToMainUIThread = true;
		}

		/**
		 * Runs twice: the first call, from the event queue, reposts itself to the IDE's main UI
		 * thread; the second stops the wait cursor and saves only if the save flag was set and the
		 * project is still valid.
		 */
		public void run()
		{
			if (sendToMainUIThread)
			{
				sendToMainUIThread = false;
				VisualCafe.getVisualCafe().runInMainUIThread(this);
			}
			else
			{
				VisualCafe.getVisualCafe().stopWaitCursor();
				if (saveProject && visualProject.isValid())
					visualProject.save();
			}
		}

		public void setSaveProject(boolean saveProject)
		{
			this.saveProject = saveProject;
		}
	}
}
