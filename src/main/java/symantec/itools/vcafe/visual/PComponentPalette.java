package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.util.Vector;

/**
 * Internal implementation of {@link com.lanretro.itools.vcafe.openapi.ComponentPalette ComponentPalette}.
 *
 * @see com.lanretro.itools.vcafe.openapi.ComponentPalette
 */
public class PComponentPalette  {
	/**
	 * Add a Visual Object or an array of Visual Objects to the specified group.
	 *
	 */
	public void addComponents(VisualObject[] components, String group) {
		nAddComponents( components, group );
	}

	/**
	 * Add a group of components.
	 *
	 */
	public void addGroup(String groupName) {
		nAddGroup(groupName);
	}

	/**
	 * Asks for all Visual Objects in the specified group.
	 *
	 * @return the array of components, may be empty (0 length), but not null.
	 */
	public VisualObject[] getComponents(String group) {
		Vector v = null;
		// The native result may be null and is mapped to an empty array. The copy is made outside
		// the lock.
		synchronized (InternalLock.LOCK) {
			v = nGetComponents( group );
		}
		VisualObject objects[] = null;
		if (v == null) {
		  objects = new VisualObject[0];
		}
		else {
			objects = new VisualObject[v.size()];
			v.copyInto( objects );
		}
		return objects;
	}

	/**
	 * Asks for all group names in the palette.
	 *
	 * @return the array of group names, may be empty (0 length), but not null.
	 */
	public String[] getGroups() {
		Vector v = null;
		synchronized (InternalLock.LOCK) {
			v = nGetGroups();
		}
		String list[] = null;
		// Same null-to-empty mapping, so the array of group names is never null.
		if (v == null) {
			list = new String[0];
		}
		else {
			list = new String[v.size()];
			v.copyInto( list );
		}
		return( list );
	}

	/**
	 * Returns the selected component; always null here.
	 *
	 */
	public VisualObject getSelectedComponent() {
		// No selection is tracked; this always returns null.
		return null;
	}

	/**
	 * Returns the selected group; always null here.
	 *
	 */
	public String getSelectedGroup() {
		return null;
	}

	private native void nAddComponents(VisualObject[] components, String group);

	private native void nAddGroup(String group);

	private native Vector nGetComponents(String group);

	private native Vector nGetGroups();

	private native void nRemoveComponents(VisualObject[] components);

	private native void nRemoveGroup(String group);

	/**
	 * Remove a component from all groups.
	 *
	 */
	public void removeComponents(VisualObject[] components) {
		nRemoveComponents( components );
	}

	/**
	 * Remove a group of components.
	 *
	 */
	public void removeGroup(String group) {
		nRemoveGroup( group );
	}
}
