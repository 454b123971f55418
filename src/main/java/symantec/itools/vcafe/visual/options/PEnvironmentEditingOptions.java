/*
 * Read-only view of the "Editing" group of environment settings. Each getter forwards the fixed
 * category string and its own key string to the shared OptionsDelegate and returns whatever it
 * answers, so this class holds no values of its own. Integer settings go through getOptionInt and
 * on/off settings go through isOptionBoolean, and nothing here writes a value back.
 */
package symantec.itools.vcafe.visual.options;

import com.lanretro.itools.vcafe.openapi.options.EnvironmentEditingOptions;

public final class PEnvironmentEditingOptions extends EnvironmentEditingOptions {

	/**
	 * Category passed as the first argument of every lookup below; changing it moves all editing
	 * settings to another group of the store at once.
	 */
	final static String OPTIONS_CATEGORY = "Editing";

	/**
	 * Set once by the constructor and never checked here, so a null delegate makes every getter
	 * throw NullPointerException.
	 */
	OptionsDelegate optionsDelegate;

	public PEnvironmentEditingOptions(OptionsDelegate delegate) {
		optionsDelegate = delegate;
	}

	/**
	 * Key strings are passed verbatim, so renaming one, even changing case as in "Insert Blink",
	 * changes which stored entry its getter reads.
	 */
	private static final String INSERT = "Insert";
	public int getInsert() {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, INSERT);
	}

	private static final String MULTIPLE_SELECTION = "Multiple selection";
	public int getMultipleSelection() {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, MULTIPLE_SELECTION);
	}

	private static final String OVERWRITE = "Overwrite";
	public int getOverwrite() {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, OVERWRITE);
	}

	private static final String AUTOMATICALLY_SHOW_CODE_HELPER = "Automatically show code helper";
	public boolean isAutomaticallyShowCodeHelper() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, AUTOMATICALLY_SHOW_CODE_HELPER);
	}

	private static final String CONFIRM_DELETE_MEMBER = "Confirm delete member";
	public boolean isConfirmDeleteMember() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, CONFIRM_DELETE_MEMBER);
	}

	private static final String CONFIRM_INHERITANCE_CHANGE = "Confirm inheritance change";
	public boolean isConfirmInheritanceChange() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, CONFIRM_INHERITANCE_CHANGE);
	}

	private static final String HILIGHT_SYNTAX_ERRORS_WHILE_EDITING = "Hilight syntax errors while editing";
	public boolean isHilightSyntaxErrorsWhileEditing() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, HILIGHT_SYNTAX_ERRORS_WHILE_EDITING);
	}

	private static final String INSERT_BLINK = "Insert Blink";
	public boolean isInsertBlink() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, INSERT_BLINK);
	}

	private static final String OVERWRITE_BLINK = "Overwrite Blink";
	public boolean isOverwriteBlink() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, OVERWRITE_BLINK);
	}

	private static final String SHOW_HORIZONTAL_SCROLL_BARS = "Show horizontal scroll bars";
	public boolean isShowHorizontalScrollBars() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, SHOW_HORIZONTAL_SCROLL_BARS);
	}

}
