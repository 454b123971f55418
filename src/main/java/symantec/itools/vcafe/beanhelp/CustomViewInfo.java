package symantec.itools.vcafe.beanhelp;

import java.util.StringTokenizer;

/**
 * This class represents the custom view information struct exposed
 * to the Visual Cafe tool plugin environment.
 *
 */
public class CustomViewInfo
{
	// these are defined for the viewType field, and determine where your
	//  custom view will be displayed

	/** Describes a global frame view, which stays open even when projects switch */
	public static final int PLUG_IN_GLOBAL_FRAME		= 0;

	/** Describes a frame view that is kept open per project workspace */
	public static final int PLUG_IN_LOCAL_FRAME			= 1;

	/** Describes a global dialog view, which stays open even when projects switch */
	public static final int PLUG_IN_GLOBAL_DIALOG		= 2;

	/** Describes a dialog view that is kept open per project workspace */
	public static final int PLUG_IN_LOCAL_DIALOG		= 3;

	/** Describes a frame that will be displayed in place of the Environment tab */
	public static final int PLUG_IN_ENV_TAB				= 4;

	/** Describes a frame that will be displayed in place of the Options tab */
	public static final int PLUG_IN_OPTIONS_TAB			= 5;

	/** Describes a frame that will be displayed in place of the Project tab */
	public static final int PLUG_IN_PROJECT_TAB			= 6;

	/** Describes a frame that will be displayed in place of the Source tab */
	public static final int PLUG_IN_SOURCE_TAB			= 7;

	/** Describes a custom editor frame that will be displayed in place of the interface editor */
	public static final int PLUG_IN_OBJECT_EDITOR		= 8;

	/** Describes a frame that will be displayed in place of the Interface tab */
	public static final int PLUG_IN_INTERFACE			= 9;


	/**
	 * When theToolName is null, className must be non-null. The tool name then becomes the last
	 * '/'-separated token: "tools/MyTool" gives "MyTool", a name without '/' is kept whole, and an
	 * empty class name leaves it null.
	 */
	CustomViewInfo (String theClassName, String theToolName, int theViewType)
	{
		className = theClassName;
		toolName = theToolName;
		if (toolName == null) {
			// without a tool name use the last '/'-separated part
			// of the class name
			StringTokenizer tokenizer = new StringTokenizer(className, "/", false);
		    while (tokenizer.hasMoreTokens()) {
				toolName = tokenizer.nextToken();
			}
		}
		viewType = theViewType;
	}

	public String getClassName () { return className; }

	public String getToolName () { return toolName; }

	public int getViewType () { return viewType; }

	private String className;
	private String toolName;
	private int viewType;
}
