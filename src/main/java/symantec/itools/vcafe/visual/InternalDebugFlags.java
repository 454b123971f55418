/*
 * Debug switches shared by implementing classes such as DTWatcher, which use them without
 * qualification. Each flag is derived from DEBUG_ENABLED, so changing that one constant turns all
 * of them on or off together. As shown, all are false.
 */
package symantec.itools.vcafe.visual;

interface InternalDebugFlags {

    public static final boolean DEBUG_ENABLED = false;

    public static final boolean DEBUG_VISUALOBJECT = DEBUG_ENABLED ? true : false;
    public static final boolean DEBUG_VISUALPROPERTIES = DEBUG_ENABLED ? true : false;
    public static final boolean DEBUG_SOURCEFILE = DEBUG_ENABLED ? true : false;
    public static final boolean DEBUG_PROJECTFILE = DEBUG_ENABLED ? true : false;
    
    public static final boolean DEBUG_VISUALPROJECT = DEBUG_ENABLED ? true : false;

    public static final boolean DEBUG_ATTRIBUTEDELEGATE = DEBUG_ENABLED ? true : false;    
    public static final boolean DEBUG_PROJECTWATCHER = DEBUG_ENABLED ? true : false;
    public static final boolean DEBUG_VISUALOBJECTWATCHER = DEBUG_ENABLED ? true : false;

    public static final boolean DEBUG_DTWATCHER = DEBUG_ENABLED ? true : false;
    public static final boolean DEBUG_SOURCEFILEWATCHER = DEBUG_ENABLED ? true : false;
	
    public static final boolean DEBUG_INSTALLED_LISTENERS = DEBUG_ENABLED ? true : false;

}
