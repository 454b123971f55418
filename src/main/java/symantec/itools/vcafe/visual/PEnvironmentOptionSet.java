/*
 * Supplies the environment option categories (general, debugging, display, editing and format),
 * each backed by one shared options delegate. Each getter builds its category object on the first
 * call and hands it the set's single delegate. Later calls return that same object. The delegate
 * reads int, string and boolean options and writes boolean options through native calls, each made
 * while holding the package-wide internal lock. Writing int or string options always throws.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.options.EnvironmentDebuggingOptions;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentDisplayOptions;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentEditingOptions;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentFormatOptions;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentGeneralOptions;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentOptionSet;

import symantec.itools.vcafe.visual.options.OptionsDelegate;
import symantec.itools.vcafe.visual.options.PEnvironmentDebuggingOptions;
import symantec.itools.vcafe.visual.options.PEnvironmentDisplayOptions;
import symantec.itools.vcafe.visual.options.PEnvironmentEditingOptions;
import symantec.itools.vcafe.visual.options.PEnvironmentFormatOptions;
import symantec.itools.vcafe.visual.options.PEnvironmentGeneralOptions;

final public class PEnvironmentOptionSet extends EnvironmentOptionSet
{
	/**
	 * Created together with the set and never replaced, so every category object the getters build
	 * receives this same instance.
	 */
	private OptionsDelegate optionsDelegate = new EnvironmentOptionsDelegate();

	// Use getter to ensure these are not re-instantiated more than one per type.
	private PEnvironmentGeneralOptions	generalOptions;
	private PEnvironmentDebuggingOptions debuggingOptions;
	private PEnvironmentDisplayOptions	displayOptions;
	private PEnvironmentEditingOptions	editingOptions;
	private PEnvironmentFormatOptions	formatOptions;

	PEnvironmentOptionSet() {
	}

	public EnvironmentDebuggingOptions getDebuggingOptions() {
		// The first call creates the object and caches it in the field, and later calls return the
		// cached one. The other four getters follow the same pattern with their own fields.
		if	(debuggingOptions == null)
			debuggingOptions = new PEnvironmentDebuggingOptions(optionsDelegate);
		return debuggingOptions;
	}

	public EnvironmentDisplayOptions getDisplayOptions() {
		if	(displayOptions == null)
			displayOptions = new PEnvironmentDisplayOptions(optionsDelegate);
		return displayOptions;
	}

	public EnvironmentEditingOptions getEditingOptions() {
		if	(editingOptions == null)
			editingOptions = new PEnvironmentEditingOptions(optionsDelegate);
		return editingOptions;
	}

	public EnvironmentFormatOptions getFormatOptions() {
		if	(formatOptions == null)
			formatOptions = new PEnvironmentFormatOptions(optionsDelegate);
		return formatOptions;
	}

	public EnvironmentGeneralOptions getGeneralOptions() {
		if	(generalOptions == null)
			generalOptions = new PEnvironmentGeneralOptions(optionsDelegate);
		return generalOptions;
	}

	public OptionsDelegate getOptionsDelegate() {
		return optionsDelegate;
	}

	/**
	 * Declared as an inner class rather than a static nested one, so its methods can reach the
	 * enclosing set's private native methods.
	 */
	class EnvironmentOptionsDelegate extends OptionsDelegate
	{
		public int getOptionInt(String section, String aKey, String bKey) {
			// Holding InternalLock.LOCK serializes this native call with the other native calls in
			// this package that take the same lock.
			synchronized (InternalLock.LOCK) {
				return nGetOptionInt(section, aKey, bKey);
			}
		}

		public String getOptionString(String section, String aKey, String bKey) {
			synchronized (InternalLock.LOCK) {
				return nGetOptionString(section, aKey, bKey);
			}
		}

		public boolean isOptionBoolean(String section, String aKey, String bKey)  {
			synchronized (InternalLock.LOCK) {
				return nGetOptionBoolean(section, aKey, bKey);
			}
		}

		public void setOptionBoolean(String section, String aKey, String bKey, boolean value)  {
			// Boolean options are the only kind this delegate writes back, and it does so through
			// the native setter under the same lock used for reads.
			synchronized (InternalLock.LOCK) {
				nSetOptionBoolean(section, aKey, bKey, value);
			}
		}

		/**
		 * Setting int options is not supported.
		 *
		 * @throws IllegalArgumentException always.
		 */
		public void setOptionInt(String section, String aKey, String bKey, int value) {
			throw new IllegalArgumentException();
		}

		/**
		 * Setting string options is not supported.
		 *
		 * @throws IllegalArgumentException always.
		 */
		public void setOptionString(String section, String aKey, String bKey, String value) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Each option is addressed by a section and two keys, and the delegate passes these through
	 * unchanged.
	 */
	private native boolean nGetOptionBoolean(String section, String aKey, String bKey);
	private native int nGetOptionInt(String section, String aKey, String bKey);
	private native String nGetOptionString(String section, String aKey, String bKey);
	private native void nSetOptionBoolean(String section, String aKey, String bKey, boolean value);
}
