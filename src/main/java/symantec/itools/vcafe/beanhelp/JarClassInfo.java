package symantec.itools.vcafe.beanhelp;

/**
 * This interface specifies methods returning information about classes in a JAR.
 */

public interface JarClassInfo {

    /**
     * Values returned by getKind: the known kinds are 1 to 3, and anything unrecognised is
     * UNKNOWN_KIND, -1.
     */
    public static final int UNKNOWN_KIND          = -1;
    public static final int BEAN_KIND             =  1;
    /**
     * Templates and java views share PlugInInfo as their info type but keep separate kinds.
     */
    public static final int PROJECT_TEMPLATE_KIND =  2;
    public static final int JAVA_VIEW_KIND        =  3;

	/**
	 * @return the count of objects.
	 */
	int getCount();

	/**
	 * gets the class number info for entry specified.
	 * This returns a BeanInfo for beans, a PlugInInfo for templates and javaviews,
	 * or a plain jar entry for other resources.
     * @param i the index into the list.
     * @return the info object.
	 */
	Object getInfo(int i);

	/**
	 * Return the class number instance for entry specified.
	 * This returns a Bean instance for beans, a Project template or javaview
	 * for project templates and javaviews,
	 * or a plain jar entry for other resources.
     * @param i the index into the list.
     * @return the instance object.
	 */
	Object getInstance(int i);

	/**
	 * Return the class instance for the file specified.
	 * This returns a Bean instance for beans, a Project template or javaview
	 * for project templates and javaviews,
	 * or a plain jar entry for other resources.
	 * Can return null if the specified class is not found.
	 * @param className the class name.
	 * @return the instance object, or the plain jar entry for other resources.
	 */
	Object getInstance(String className);

	/**
	 * @return UNKNOWN_KIND, BEAN_KIND, PROJECT_TEMPLATE_KIND or JAVA_VIEW_KIND
	 */
	int getKind(int i);

	/**
	 * return the name of the resource.
     * @param i the index into the list.
     * @return the name.
	 */
	String getName(int i);

	/**
	 * Return the resource instance.
	 * @param i the index into the list.
	 * @return a prototype or live instance.
	 */
	Object getPrototypeInstance (int i);

	/**
	 * @param i the index into the list.
	 * @return true if the item was instantiated from a prototype.
	 */
	boolean isFromPrototype (int i);

}
