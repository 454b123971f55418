/*
 * Read-only view of the "Format" settings, which are kept per language. Each getter takes a
 * language name and passes it between the category and the key to the delegate's three-argument
 * getOptionInt or isOptionBoolean, so one key can hold a different value for each language.
 * Nothing is cached or written back, and every call asks the delegate again.
 */
package symantec.itools.vcafe.visual.options;

import com.lanretro.itools.vcafe.openapi.options.EnvironmentFormatOptions;

public final class PEnvironmentFormatOptions extends EnvironmentFormatOptions {

	/**
	 * Shared first argument of all lookups; the caller's language narrows it and the constant key
	 * then picks the setting.
	 */
	final static String OPTIONS_CATEGORY = "Format";

	/**
	 * Supplied by the constructor; a null delegate makes every getter fail with
	 * NullPointerException.
	 */
	OptionsDelegate optionsDelegate;

	public PEnvironmentFormatOptions(OptionsDelegate delegate) {
		optionsDelegate = delegate;
	}

	private static final String INDENT_COMMENTS_AT = "Indent comments at";
	/**
	 * The language string goes straight through without any check, so null or an unknown language
	 * is left entirely to the delegate.
	 */
	public int getIndentCommentsAt(String language) {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, language, INDENT_COMMENTS_AT);
	}

	private static final String INDENT_WIDTH = "Indent width";
	public int getIndentWidth(String language) {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, language, INDENT_WIDTH);
	}

	private static final String LANGUAGE_SYNTAX = "Language Syntax";
	public int getLanguageSyntax(String language) {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, language, LANGUAGE_SYNTAX);
	}

	private static final String RIGHT_MARGIN = "Right margin";
	public int getRightMargin(String language) {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, language, RIGHT_MARGIN);
	}

	/**
	 * Tab width and indent width are read under separate keys, so they can differ for the same
	 * language.
	 */
	private static final String TAB_WIDTH = "Tab width";
	public int getTabWidth(String language) {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, language, TAB_WIDTH);
	}

	/**
	 * Boolean settings use the same category, language, key argument order as the integer ones
	 * above.
	 */
	private static final String CHANGE_TABS_TO_SPACES = "Change tabs to spaces";
	public boolean isChangeTabsToSpaces(String language) {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, language, CHANGE_TABS_TO_SPACES);
	}

	private static final String CHECK_DELIMITERS = "Check delimiters";
	public boolean isCheckDelimiters(String language) {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, language, CHECK_DELIMITERS);
	}

	private static final String ENABLE_CUSTOM_KEYWORDS = "Enable custom keywords";
	public boolean isEnableCustomKeywords(String language) {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, language, ENABLE_CUSTOM_KEYWORDS);
	}

	private static final String INDENT_AFTER_BRACE = "Indent after brace";
	public boolean isIndentAfterBrace(String language) {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, language, INDENT_AFTER_BRACE);
	}

	private static final String INDENT_AUTOMATICALLY = "Indent automatically";
	public boolean isIndentAutomatically(String language) {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, language, INDENT_AUTOMATICALLY);
	}

	private static final String INDENT_COMMENTS = "Indent comments";
	public boolean isIndentComments(String language) {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, language, INDENT_COMMENTS);
	}

	private static final String REMOVE_TRAILING_SPACES = "Remove trailing spaces";
	public boolean isRemoveTrailingSpaces(String language) {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, language, REMOVE_TRAILING_SPACES);
	}

	private static final String WORD_WRAP = "Word wrap";
	public boolean isWordWrap(String language) {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, language, WORD_WRAP);
	}

}
