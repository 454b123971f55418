/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of POptionSet (convention in vcafehost/Jni.java): a project's
 * options, kept in its map under "category/option" and saved with the
 * project; a change may be told to the project's option-set listeners.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualProject;

import vcafehost.Ide;
import vcafehost.Project;

class POptionSetHost
{
	static Object get(VisualProject project, String category, String option)
	{
		return Ide.project(project).options.get(category + "/" + option);
	}

	static boolean set(VisualProject project, String category, String option, Object value, boolean notify)
	{
		Project p = Ide.project(project);
		p.options.put(category + "/" + option, value);
		p.modified = true;
		if (notify)
			ProjectWatcher.broadcastOptionsChanged(project, kind(category));
		return true;
	}

	static int kind(String category)
	{
		if (category.equals("Directories"))
			return ProjectWatcher.DIRECTORIES_OPTIONS;
		if (category.equals("Compiler"))
			return ProjectWatcher.COMPILER_OPTIONS;
		return ProjectWatcher.PROJECT_OPTIONS;
	}

	static void nBroadcastChangeNotification(POptionSet self, VisualProject project, String category, String[] options)
	{
		ProjectWatcher.broadcastOptionsChanged(project, kind(category));
	}

	static boolean nGetOptionBoolean(POptionSet self, VisualProject project, String category, String option)
	{
		return Boolean.TRUE.equals(get(project, category, option));
	}

	static int nGetOptionInt(POptionSet self, VisualProject project, String category, String option)
	{
		Object v = get(project, category, option);
		return v instanceof Integer ? ((Integer) v).intValue() : 0;
	}

	static String nGetOptionString(POptionSet self, VisualProject project, String category, String option)
	{
		Object v = get(project, category, option);
		return v instanceof String ? (String) v : "";
	}

	static boolean nSetOptionBoolean(POptionSet self, VisualProject project, String category, String option, boolean value, boolean notify)
	{
		return set(project, category, option, Boolean.valueOf(value), notify);
	}

	static boolean nSetOptionInt(POptionSet self, VisualProject project, String category, String option, int value, boolean notify)
	{
		return set(project, category, option, new Integer(value), notify);
	}

	static boolean nSetOptionString(POptionSet self, VisualProject project, String category, String option, String value, boolean notify)
	{
		return set(project, category, option, value, notify);
	}
}
