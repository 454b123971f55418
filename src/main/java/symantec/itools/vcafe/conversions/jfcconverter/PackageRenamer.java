/*
 * Rewrites package names in IDE source files using a table of replacement rows. Callers hand over
 * a project, a list of project files or one source file, and only .java files are processed. Each
 * file is loaded into oldText, rewritten by replace into newText while changes counts the
 * substitutions, and written back only when that count is positive. The fields hold per-file
 * state, so load, replace and save must run in that order for one file at a time, which
 * convertSourceFile does.
 */
package symantec.itools.vcafe.conversions.jfcconverter;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualProject;

public class PackageRenamer implements JFCConversionConstants
{
	/**
	 * Each row holds a search key at index 0, a prefix to match at 1 and its replacement at 2;
	 * from index 3 on it may list prefixes that are copied unchanged.
	 */
	protected String[][] replaceKeys;
	protected String oldText;
	protected StringBuffer newText;
	protected int changes;

	PackageRenamer(String[][] replaceKeys)
	{
		this.replaceKeys = replaceKeys;
	}

	public void convertProject(VisualProject project)
	{
		String message = ProjectConversionDialog.getStringMunge1("converting_text",
				project.getProjectName());
		System.out.println(message);
		convertProjectFiles(project.getProjectFiles(1),false);
	}

	public void convertProjectFiles(ProjectFile[] files, boolean changedByUserOnly)
	{
		for (int i=0; i<files.length; i++)
		{
			ProjectFile projectFile = files[i];
			// optionally restrict the conversion to files added by the user
			if (!changedByUserOnly || (projectFile.getFileAddedBy() & 1) != 0)
				convertSourceFile(projectFile.getSourceFile());
		}
	}
	
	public void convertSourceFile(SourceFile sourceFile)
	{
		String path = sourceFile.getFile().getAbsolutePath();
		// The extension test ignores case, so .JAVA files are converted too; other files are
		// skipped without a message.
		if (path.toLowerCase().endsWith(".java"))
		{
			load(sourceFile);

			int count = replace();
			String message;
			
			if (count > 0)
			{
				save(sourceFile);
				if (count == 1)
					message = ProjectConversionDialog.getStringMunge1("changes1_text", path);
				else
					message = ProjectConversionDialog.getStringMunge2("changesN_text", path, Integer.toString(count));
			}
			else
				message = ProjectConversionDialog.getStringMunge1("changes0_text", path);
				
			System.out.println(message);
		}
	}
	
	protected static void error(String msg)
	{
		System.out.println(msg);
	}

	protected void load(SourceFile sourceFile)
	{
		oldText = sourceFile.getTextString();
		changes = 0;
	}

	protected int replace()
	{
		if (oldText == null)
			error("text input not initialized");
		newText = new StringBuffer(oldText);
		// Each row's key gets its own full pass over the output of the previous pass, and changes
		// keeps accumulating across all passes.
		for (int i=0; i<replaceKeys.length; i++)
			newText = replaceStrings(newText.toString(), replaceKeys[i][0], replaceKeys);

		return changes;
	}
	
	protected StringBuffer replaceStrings(String text, String key, String[][] replaceKeys)
	{
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<text.length();)
		{
			int j = i;
			String replaceString = null;
			int k = -1;
			i = text.indexOf(key, i);
			if (i == -1)
			{	// no more keyStrings
				buf.append(text.substring(j));
				break;
			}
			else
			{
				replaceString = key;
				k = key.length();
				// At a key hit, the first row whose prefix matches wins; if none matches, the key
				// itself is copied and the scan moves past it. Example: with key K, a row prefix
				// Kx, replacement Ry and text aKxb, the hit at 1 appends a, then Ry, skips Kx and
				// ends with b, giving aRyb and one change.
				for (int l = 0; l < replaceKeys.length; l++)
				{
					if (text.regionMatches(i,
							replaceKeys[l][1], 0, replaceKeys[l][1].length()))
					{
						// perform replacement
						replaceString = replaceKeys[l][2];
						k = replaceKeys[l][1].length();
						changes++;
						
						// check for substring replacement
						if (replaceKeys[l].length >= 3)
						{
							for (int q=3; q<replaceKeys[l].length; q++)
							{
								String subKey = replaceKeys[l][q];
								// A matching exception prefix is copied as is and takes back the
								// count added for the row, so it is not reported as a change.
								if (text.regionMatches(i,subKey,0,subKey.length()))
								{
									replaceString = subKey;
									k = subKey.length();
									changes--; // not an actual change
									break;
								}
							}
							break;
						}
					}
				}
				
				buf.append(text.substring(j, i));
				buf.append(replaceString);
				i += k;
			}
		}
		return buf;
	}
	
	protected void save(SourceFile sourceFile)
	{
		//overwrite the source with the newText value in the buffer
		sourceFile.setText(newText);
	}
}
