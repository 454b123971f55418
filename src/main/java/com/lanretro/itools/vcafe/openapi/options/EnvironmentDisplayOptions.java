/*
 * Exposes the source editor's colours, fonts and styles through abstract, read-only getters.
 * Getters that take a String item return the setting for that named item. The comment,
 * current-line, custom-keyword, keyword, error and execution-line getters take no argument and
 * each return one fixed setting. No setters are declared, so callers can only read these values.
 */
package com.lanretro.itools.vcafe.openapi.options;

import java.awt.Color;

/**
 * The environment's display options: fonts and colours of the source editor.
 *
 * @see symantec.itools.vcafe.visual.options.PEnvironmentDisplayOptions
 */
public abstract class EnvironmentDisplayOptions extends OptionSetCategory {
	public abstract Color getCommentsForegroundColor();
	public abstract Color getCurrentLineForegroundColor();
	public abstract Color getCustomKeywordsForegroundColor();
	public abstract Color getErrorsForegroundColor();
	public abstract Color getExecutionLineBackgroundColor();
	public abstract Color getExecutionLineForegroundColor();
	/**
	 * The font name and the font size come from two separate calls keyed by the same item string,
	 * so a caller needs both to build a Font.
	 */
	public abstract String getFont(String item);
	public abstract int getFontSize(String item);
	public abstract Color getKeywordsForegroundColor();
	public abstract Color getSelectedTextBackgroundColor(String item);
	public abstract Color getSelectedTextForegroundColor(String item);
	public abstract Color getTextBackgroundColor(String item);
	public abstract Color getTextForegroundColor(String item);
	public abstract boolean isCommentsBold();
	public abstract boolean isCommentsItalic();
	public abstract boolean isCurrentLineBold();
	public abstract boolean isCurrentLineItalic();
	public abstract boolean isCustomKeywordsBold();
	public abstract boolean isCustomKeywordsItalic();
	public abstract boolean isKeywordsBold();
	public abstract boolean isKeywordsItalic();
	public abstract boolean isTextBold(String item);
	public abstract boolean isTextItalic(String item);
}
