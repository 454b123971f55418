/*
 * Exposes a project's options by routing every option read and write through one shared delegate
 * to native calls keyed by category and option name. The three typed option views are created on
 * first request and all use that delegate. suspendChangeNotifications and
 * resumeChangeNotifications nest through a counter. While the counter is above zero, setters tell
 * the native side not to notify and instead record each changed category/option pair. The final
 * resume broadcasts one notification per recorded category, listing its distinct option names, and
 * listener registration is passed to ProjectWatcher keyed by the project.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.options.CompilerOptions;
import com.lanretro.itools.vcafe.openapi.options.DirectoriesOptions;
import com.lanretro.itools.vcafe.openapi.options.ProjectOptionSet;
import com.lanretro.itools.vcafe.openapi.options.ProjectOptionSetListener;
import com.lanretro.itools.vcafe.openapi.options.ProjectOptions;

import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.vcafe.visual.options.OptionsDelegate;
import symantec.itools.vcafe.visual.options.PCompilerOptions;
import symantec.itools.vcafe.visual.options.PDirectoriesOptions;
import symantec.itools.vcafe.visual.options.PProjectOptions;

public final
class POptionSet extends ProjectOptionSet {

	private
	PVisualProject project;

	/**
	 * Nesting depth of suspend calls; zero means setters ask the native side to notify at once.
	 * suspend and resume change it only while holding the categoriesOptions lock.
	 */
	private
	int deferChangeNotification;

	/**
	 * Pending notifications as CategoryOptions entries, at most one per category name. The Vector
	 * also serves as the lock for the counter and for this list.
	 */
	private
	Vector categoriesOptions;


	/**
	 * Shared by the three option views, so they all reach the same native calls and the same
	 * deferral logic.
	 */
	private
	OptionsDelegate optionsDelegate;

	private
	PProjectOptions projectOptions;

	private
	PCompilerOptions compilerOptions;

	private
	PDirectoriesOptions directoriesOptions;

	POptionSet(PVisualProject project) {
		this.project = project;
		deferChangeNotification = 0;
		categoriesOptions = new Vector(3);

		optionsDelegate = new ProjectOptionsDelegate();
		projectOptions = null;
		compilerOptions = null;
		directoriesOptions = null;
	}

	public
	void addProjectOptionSetListener(ProjectOptionSetListener listener) {
		ProjectWatcher.addProjectOptionSetListener(project, listener);
	}

	/**
	 * Records one changed option while notifications are deferred. Example: setting "a", then "b",
	 * then "a" again in category "X" leaves a single entry X with options [a, b]. A repeated
	 * option is dropped, and options keep the order of their first change.
	 */
	void cacheNotification(String category, String option) {
		synchronized (categoriesOptions) {
			// Vector.indexOf would call String.equals on the elements, so search by category name
			int index = -1;
			for (int i = 0; i < categoriesOptions.size(); i++) {
				// The match goes through CategoryOptions.equals, which compares its category to a
				// String argument.
				if (((CategoryOptions)categoriesOptions.elementAt(i)).equals(category)) {
					index = i;
					break;
				}
			}
			CategoryOptions co;
			if (index != -1) {
				co = (CategoryOptions)categoriesOptions.elementAt(index);
			} else {
				co = new CategoryOptions(category);
				categoriesOptions.addElement(co);
			}

			if (!co.options.contains(option)) {
				co.options.addElement(option);
			}
		}
	}

	public
	CompilerOptions getCompilerOptions() {
		// Built once on first request; later calls return the same instance.
		if (compilerOptions == null) {
			compilerOptions = new PCompilerOptions(optionsDelegate);
		}
		return compilerOptions;
	}

	public
	DirectoriesOptions getDirectoriesOptions() {
		if (directoriesOptions == null) {
			directoriesOptions = new PDirectoriesOptions(optionsDelegate);
		}
		return directoriesOptions;
	}

	public
	ProjectOptions getProjectOptions() {
		if (projectOptions == null) {
			projectOptions = new PProjectOptions(optionsDelegate);
		}
		return projectOptions;
	}

	private native
	void nBroadcastChangeNotification(VisualProject project, String category,
									String[] options);

	private native
	boolean nGetOptionBoolean(VisualProject project, String category,
								String option);

	private native
	int nGetOptionInt(VisualProject project, String category, String option);

	private native
	String nGetOptionString(VisualProject project, String category,
							String option);

	private native
	boolean nSetOptionBoolean(VisualProject project, String category,
							String option, boolean value, boolean notify);

	private native
	boolean nSetOptionInt(VisualProject project, String category,
							String option, int value, boolean notify);

	private native
	boolean nSetOptionString(VisualProject project, String category,
							String option, String value, boolean notify);

	public
	void removeProjectOptionSetListener(ProjectOptionSetListener listener) {
		ProjectWatcher.removeProjectOptionSetListener(project, listener);
	}

	/**
	 * Undoes one suspend. Example: after two suspends, the first resume leaves the counter at 1
	 * and returns without sending anything; the second drops it to 0 and broadcasts. A resume with
	 * no matching suspend drives the counter to -1, which is reset to 0 before the exception, so
	 * later suspend/resume pairs still count correctly.
	 */
	public
	void resumeChangeNotifications() {
		Enumeration categories;
		synchronized (categoriesOptions) {
			if (--deferChangeNotification > 0) {
				return;
			}
			if (deferChangeNotification < 0) {
				deferChangeNotification = 0;
				throw new IllegalArgumentException();
			}
			// A snapshot is taken and the pending list is emptied under the lock. The native
			// broadcasts then run outside the lock, and changes recorded meanwhile go into the
			// emptied list for a later resume.
			categories = ((Vector)categoriesOptions.clone()).elements();
			categoriesOptions.removeAllElements();
		}
		project.checkValidity();
		while (categories.hasMoreElements()) {
			CategoryOptions co = (CategoryOptions)categories.nextElement();
			String[] options = new String[co.options.size()];
			co.options.copyInto(options);
			// One broadcast per category, carrying each distinct option changed in it while
			// notifications were suspended.
			nBroadcastChangeNotification(project, co.category, options);
		}
	}

	public
	void suspendChangeNotifications() {
		synchronized (categoriesOptions) {
			deferChangeNotification++;
		}
	}

	/**
	 * Connects the typed option views to the native getters and setters; every method ignores its
	 * middle argument.
	 */
	class ProjectOptionsDelegate
	extends OptionsDelegate {
        public
	int getOptionInt(String category, String dummy, String option) {
			int value;
			// Reads hold the shared InternalLock.LOCK across both the validity check and the
			// native call; the setters below do not take this lock.
			synchronized (InternalLock.LOCK) {
				project.checkValidity();
				value = nGetOptionInt(project, category, option);
			}
			return value;
		}
        public
	String getOptionString(String category, String dummy, String option) {
			String value;
			synchronized (InternalLock.LOCK) {
				project.checkValidity();
				value = nGetOptionString(project, category, option);
			}
			return value;
		}
        public
	boolean isOptionBoolean(String category, String dummy, String option) {
			boolean value;
			synchronized (InternalLock.LOCK) {
				project.checkValidity();
				value = nGetOptionBoolean(project, category, option);
			}
			return value;
		}
        public
	void setOptionBoolean(String category, String dummy, String option,
                                    boolean value) {
			project.checkValidity();
			// The flag is decided before the native call. At depth zero the native side notifies
			// right away; otherwise the change is queued for the next resume. A false native
			// result becomes IllegalArgumentException, and nothing is queued in that case.
			boolean notify = deferChangeNotification == 0;
			if (!nSetOptionBoolean(project, category, option, value, notify)) {
				throw new IllegalArgumentException();
			}
			if (!notify) {
				cacheNotification(category, option);
			}
		}
        public
	void setOptionInt(String category, String dummy, String option,
                            int value) {
			project.checkValidity();
			boolean notify = deferChangeNotification == 0;
			// Same notify-or-queue rule as setOptionBoolean.
			if (!nSetOptionInt(project, category, option, value, notify)) {
				throw new IllegalArgumentException();
			}
			if (!notify) {
				cacheNotification(category, option);
			}
		}
        public
	void setOptionString(String category, String dummy, String option,
                                String value) {
			project.checkValidity();
			boolean notify = deferChangeNotification == 0;
			// Same notify-or-queue rule as setOptionBoolean.
			if (!nSetOptionString(project, category, option, value, notify)) {
				throw new IllegalArgumentException();
			}
			if (!notify) {
				cacheNotification(category, option);
			}
		}
	}

	/**
	 * Pending entry: a category name plus the distinct option names changed in it.
	 */
	class CategoryOptions {

		String category;
		Vector options;

		CategoryOptions(String category) {
			this.category = category;
			options = new Vector();
		}

		/**
		 * Equal to a String holding the same category name, which the lookup in cacheNotification
		 * relies on. Against any other object it falls back to identity.
		 */
		public
		boolean equals(Object obj) {
			if (obj instanceof String) {
				return category.equals(obj);
			}
			return super.equals(obj);
		}
	}
}
