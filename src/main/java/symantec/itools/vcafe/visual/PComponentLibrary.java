package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.ComponentLibrary;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.io.File;
import java.util.Vector;

/**
 * Internal implementation of {@link com.lanretro.itools.vcafe.openapi.ComponentLibrary}.
 *
 * @see com.lanretro.itools.vcafe.openapi.ComponentLibrary
 * @see com.lanretro.itools.vcafe.openapi.VisualObject
 */
public class PComponentLibrary extends ComponentLibrary {

	/**
	 * Constructor.
	 */
	PComponentLibrary() {
	}

	/**
	 * Adds the specified class name (which is expected to be a visual class)
	 * to the component library's misc library.
	 *
	 * @return true if the class is added
	 */
	public boolean addClassToLibrary(File filename) {
		// Delegates to the PVisualCafe singleton; this object keeps no state of its own.
		return PVisualCafe.getPVisualCafe().addClassToLibrary(filename);
	}

	/**
	 * Adds the names of all classes in the specified Jar file to the component
	 * library's misc library.
	 */
	public void addJarToLibrary(File filename) {
		PVisualCafe.getPVisualCafe().addJarToLibrary(filename);
	}

	/**
	 * Add the specified visual object immediately after the sibling object, as a child
	 * of the parent object.
	 *
	 * @return is the process is successful
	 *
	 * @see #getRootObject
	 * @see #getChildren
	 * @see #insertObject
	 * @see #addObjectBefore
	 */
	public boolean addObject(VisualObject visualObject, VisualObject parentVisualObject, VisualObject siblingVisualObject) {
		// Every native call into the library is made while holding InternalLock.LOCK, so calls
		// from different threads never overlap.
		synchronized (InternalLock.LOCK) {
			return nAddObject(visualObject, parentVisualObject, siblingVisualObject);
		}
	}

	/**
	 * Add the specified visual object immediately before the sibling object, as a child
	 * of the parent object.
	 *
	 * @return is the process is successful
	 *
	 * @see #getRootObject
	 * @see #getChildren
	 * @see #insertObject
	 * @see #addObject
	 */
	public boolean addObjectBefore(VisualObject visualObject, VisualObject parentVisualObject, VisualObject siblingVisualObject) {
		synchronized (InternalLock.LOCK) {
			return nAddObjectBefore(visualObject, parentVisualObject, siblingVisualObject);
		}
	}

	/**
	 * Pre-order, depth-first walk. It loops along the sibling chain and recurses into each first
	 * child, so a node comes before its subtree and the subtree before the next sibling. Recursion
	 * depth follows nesting, not the number of siblings.
	 */
	private void findAll(VisualObject vo, FindVisualObjectFilter filter, Vector results) {
		while (vo != null) {
			if (filter.includeVisualObject(vo)) {
				results.addElement(vo);
			}

			VisualObject kid = vo.getFirstChild();
			if (kid != null) {
				findAll(kid, filter, results);
			}

			vo = vo.getSibling();
		}
	}

	/**
	 * Find all Visual Objects that match the specified search filter.
	 *
	 * @return an array of all matching Visual Objects
	 *
	 * @see #findFirst
	 */
	public VisualObject[] findAll(FindVisualObjectFilter filter) {
		Vector results = new Vector();
		// The walk starts at the pseudo root's first child, so the root itself is never offered to
		// the filter.
		findAll(getRootObject().getFirstChild(), filter, results);
		// The Vector is copied into an exact-size array; with no matches the result is an empty
		// array, never null.
		VisualObject resultsArray[] = new VisualObject[results.size()];
		results.copyInto(resultsArray);
		return(resultsArray);
	}

	/**
	 * Visits nodes in the same order as findAll, so the result equals the first element findAll
	 * would return.
	 */
	private VisualObject findFirst(VisualObject vo, FindVisualObjectFilter filter) {
		while (vo != null) {
			if (filter.includeVisualObject(vo)) {
				return(vo);
			}

			VisualObject kid = vo.getFirstChild();
			if (kid != null) {
				VisualObject result = findFirst(kid, filter);
				// A null from a subtree means no match there; the search goes on with the next
				// sibling.
				if (result!=null) {
					return(result);
				}
			}

			vo = vo.getSibling();
		}
		return(null);
	}

	/**
	 * Find the first Visual Object that matches the specified search filter.
	 *
	 * @return the first matching Visual Object if one is found, null if not.
	 *
	 * @see #findAll
	 */
	public VisualObject findFirst(FindVisualObjectFilter filter) {
		return(findFirst(getRootObject().getFirstChild(), filter));
	}

	/**
	 * Gets an array of the immediate children of this Visual Object.
	 *
	 * @return the array of children, may be empty (0 length), but not null.
	 */
	public VisualObject[] getChildren(VisualObject parentVisualObject) {
		Vector children;
		// Only the native call is locked; the returned Vector is copied after the lock is
		// released.
		synchronized (InternalLock.LOCK) {
			children = nGetChildren(parentVisualObject);
		}
		VisualObject result[] = null;
		// The native side may return null; it is mapped to an empty array so callers never see
		// null.
		if (children == null) {
			result = new VisualObject[0];
		}
		else {
			result = new VisualObject[children.size()];
			children.copyInto(result);
		}
		return (result);
	}

	/**
	 * Get the specified top-level search Visual Object.
	 *
	 * @return the specified top-level search Visual Object, null if none.
	 *
	 * @see #getObjects
	 */
	public VisualObject getObject(int index) {
		synchronized (InternalLock.LOCK) {
			return nGetObject(index);
		}
	}

	/**
	 * Get all top-level search Visual Objects.
	 *
	 * @return all top-level search Visual Objects, may be empty but not null.
	 *
	 * @see #getObject
	 */
	public VisualObject[] getObjects() {
		Vector v;
		synchronized (InternalLock.LOCK) {
			v = nGetObjects();
		}
		VisualObject result[] = null;
		// Same null-to-empty mapping as getChildren.
		if (v == null) {
			result = new VisualObject[0];
		}
		else {
			result = new VisualObject[v.size()];
			v.copyInto(result);
		}
		return (result);
	}

	/**
	 * Get the top-level pseudo root Visual Object within this component library.
	 *
	 * @see #getObjects
	 */
	public VisualObject getRootObject() {
		synchronized (InternalLock.LOCK) {
			return nGetRootObject();
		}
	}

	/**
	 * Insert a group object into the component library.
	 *
	 * @return the new group Visual Object
	 *
	 * @see #insertObject
	 */
	public VisualObject insertGroup(String name, VisualObject insertAfter) {
		synchronized (InternalLock.LOCK) {
			return nInsertGroup(name, insertAfter);
		}
	}

	/**
	 * Insert a Visual Object into the component library.
	 *
	 * @return is the process is successful
	 *
	 * @see #insertGroup
	 */
	public boolean insertObject(VisualObject visualObject, VisualObject baseVisualObject, int code) {
		synchronized (InternalLock.LOCK) {
			return nInsertObject(visualObject, baseVisualObject, code);
		}
	}

	/**
	 * Native counterparts of the public methods. Every caller in this class wraps them in
	 * InternalLock.LOCK.
	 */
	private native boolean nAddObject(VisualObject e, VisualObject p, VisualObject insertAfter);

	private native boolean nAddObjectBefore(VisualObject e, VisualObject p, VisualObject insertBefore);

	private native Vector nGetChildren(VisualObject e);

	private native VisualObject nGetObject(int index);

	private native Vector nGetObjects();

	private native VisualObject nGetRootObject();

	private native VisualObject nInsertGroup(String name, VisualObject position);

	private native boolean nInsertObject(VisualObject src, VisualObject dest, int position);

	private native boolean nRemoveObject(VisualObject e);

	/**
	 * Remove the specified visual object from the component library
	 *
	 * @return is the process is successful
	 *
	 * @see #addObject
	 * @see #insertObject
	 */
	public boolean removeObject(VisualObject visualObject) {
		synchronized (InternalLock.LOCK) {
			return nRemoveObject(visualObject);
		}
	}

	/**
	 * The search interface for findAll and findFirst.
	 *
	 * @see #findAll
	 * @see #findFirst
	 * @see FindClassNameVisualObjectFilter
	 * @see FindJarFileVisualObjectFilter
	 */
	public interface FindVisualObjectFilter {
		/**
		 * Should the specified Visual Object be included in the results?
		 *
		 * @return true if the object is to be included in the results, false if not.
		 */
		boolean includeVisualObject(VisualObject visualObject);
	}

	/**
	 * A class to find a visual object by name.
	 *
	 * @see #findAll
	 * @see #findFirst
	 */
	public static final class FindNamedVisualObjectFilter implements FindVisualObjectFilter {

		String name;

		/**
		 * Creates an instance of FindNamedVisualObjectFilter that will find Visual Objects
		 * that have the same name as supplied in the constructor.
		 *
		 * @see #includeVisualObject
		 */
		public FindNamedVisualObjectFilter(String name) {
			this.name=name;
		}

		/**
		 * Should the specified Visual Object be included in the results?
		 * This returns true if the specified object has the name
		 * supplied in the constructor.
		 *
		 * @return true if the object should be included in the results, false if not.
		 */
		public boolean includeVisualObject(VisualObject visualObject) {
			// A Visual Object with a null name does not match. A filter built with a null name
			// throws NullPointerException on first use.
			return(name.equals(visualObject.getName()));
		}
	}

	/**
	 * A class to find a visual class by the class name.
	 *
	 */
	public static final class FindClassNameVisualObjectFilter implements FindVisualObjectFilter {

		String className;

		/**
		 * Creates an instance of FindClassNameVisualObjectFilter that will find Visual Objects
		 * that have the same class name as supplied in the constructor.
		 *
		 * @see #includeVisualObject
		 */
		public FindClassNameVisualObjectFilter(String className) {
			this.className=className;
		}

		/**
		 * Should the specified Visual Object be included in the results?
		 * This class includes a search for a class name and this returns
		 * true if the specified object is the same class name as for this class.
		 *
		 * @return true if the object should be included in the results, false if not.
		 */
		public boolean includeVisualObject(VisualObject visualObject) {
			// Same rule as the name filter: the constructor's class name must be non-null, and a
			// null class name on the object never matches.
			return(className.equals(visualObject.getClassName()));
		}
	}

	/**
	 * A class to find a visual class by the jar file name.
	 *
	 */
	public static final class FindJarFileVisualObjectFilter implements FindVisualObjectFilter {

		String jarName;

		/**
		 * Creates an instance of FindJarFileVisualObjectFilter that will find Visual Objects
		 * that come from the same Java ARchive (JAR) file as supplied in the constructor.
		 *
		 * @see #includeVisualObject
		 */
		public FindJarFileVisualObjectFilter(File jarName) {
			// The canonical path removes relative parts and "..". If it cannot be computed, for
			// example on an IOException or SecurityException, the path as given is used instead.
			try {
				this.jarName=jarName.getCanonicalPath();
			}
			catch (Exception ce) {
				this.jarName=jarName.getPath();
			}
		}

		/**
		 * Should the specified Visual Object be included in the results?
		 * This class includes a search for a Java ARchive (JAR) file and returns
		 * true if the specified object comes from the same Java ARchive (JAR) file
		 * as supplied in the constructor.
		 *
		 * @return true if the object should be included in the results, false if not.
		 */
		public boolean includeVisualObject(VisualObject visualObject) {
			// The comparison ignores case. An object whose jar name is null never matches.
			return(jarName.equalsIgnoreCase(visualObject.getJarName()));
		}
	}

	/**
	 * A filter that combines two filters; both must match.
	 *
	 */
	public static final class FindVisualObjectFilter_BOTH implements FindVisualObjectFilter {
		FindVisualObjectFilter left;
		FindVisualObjectFilter right;
		/**
		 * Creates an instance of FindVisualObjectFilter_BOTH that will find Visual Objects
		 * that match both filters.
		 *
		 * @see #includeVisualObject
		 */
		public FindVisualObjectFilter_BOTH(FindVisualObjectFilter left, FindVisualObjectFilter right) {
			this.left = left;
			this.right = right;
		}
		public boolean includeVisualObject(VisualObject visualObject) {
			// Short-circuit: right is not consulted when left rejects the object.
			return (left.includeVisualObject(visualObject) && right.includeVisualObject(visualObject));
		}
	}

	/**
	 * A filter that combines two filters; either may match.
	 *
	 */
	public static final class FindVisualObjectFilter_EITHER implements FindVisualObjectFilter {
		FindVisualObjectFilter left;
		FindVisualObjectFilter right;
		/**
		 * Creates an instance of FindVisualObjectFilter_EITHER that will find Visual Objects
		 * that match either filter.
		 *
		 * @see #includeVisualObject
		 */
		public FindVisualObjectFilter_EITHER(FindVisualObjectFilter left, FindVisualObjectFilter right) {
			this.left = left;
			this.right = right;
		}
		public boolean includeVisualObject(VisualObject visualObject) {
			// Short-circuit: right is not consulted when left accepts the object.
			return (left.includeVisualObject(visualObject) || right.includeVisualObject(visualObject));
		}
	}
}
