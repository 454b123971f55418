/*
 * Reads display settings from the "Display" category through a supplied OptionsDelegate. The item
 * argument names a screen element, and the subcategory names an attribute such as "Foreground",
 * "Bold" or "Font Size". Fixed elements use items like "Source code.Comments". Methods taking an
 * item append ".Text" or ".Selected Text" to it, so an item of "Source code" reads "Source
 * code.Text". Colours come back as stored ints wrapped in java.awt.Color.
 */
package symantec.itools.vcafe.visual.options;

import com.lanretro.itools.vcafe.openapi.options.EnvironmentDisplayOptions;

import java.awt.Color;

public final class PEnvironmentDisplayOptions extends EnvironmentDisplayOptions{
    final static String OPTIONS_CATEGORY = "Display";
    OptionsDelegate optionsDelegate;
    /**
     * Attribute keys passed as the subcategory; each element item is combined with one of these.
     */
    private static final String FONT = "Font";
    private static final String FONTSIZE = "Font Size";
    private static final String BOLD = "Bold";
    private static final String ITALIC = "Italic";
    private static final String FOREGROUNDCOLOR = "Foreground";
    private static final String BACKGROUNDCOLOR = "Background";

    public PEnvironmentDisplayOptions(OptionsDelegate optionsDelegate){
	this.optionsDelegate = optionsDelegate;
    }

    /**
     * new Color(int) takes the low 24 bits as red, green and blue with full opacity, so a stored
     * 0xFF0000 gives pure red, and any higher bits are ignored.
     */
    public Color getCommentsForegroundColor() {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, "Source code.Comments", FOREGROUNDCOLOR));
    }



    public Color getCurrentLineForegroundColor() {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, "Source code.Current Line", FOREGROUNDCOLOR));
    }



    public Color getCustomKeywordsForegroundColor() {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, "Source code.Custom Keywords", FOREGROUNDCOLOR));
    }



    public Color getErrorsForegroundColor() {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, "Source code.Errors", FOREGROUNDCOLOR));
    }



    /**
     * Execution Line is the only fixed element read for both a background and a foreground colour.
     */
    public Color getExecutionLineBackgroundColor() {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, "Source code.Execution Line", BACKGROUNDCOLOR));
    }



    public Color getExecutionLineForegroundColor() {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, "Source code.Execution Line", FOREGROUNDCOLOR));
    }



    /**
     * Unlike the colour getters, this passes the item unchanged, with no suffix appended.
     */
    public String getFont(String item) {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY, item, FONT);
    }



    public int getFontSize(String item) {
	return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, item, FONTSIZE);
    }



    public Color getKeywordsForegroundColor() {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, "Source code.Keywords", FOREGROUNDCOLOR));
    }



    public Color getSelectedTextBackgroundColor(String item) {
	// Builds the item by appending ".Selected Text", so "Source code" becomes "Source
	// code.Selected Text". A null item would produce "null.Selected Text" through string
	// concatenation rather than failing here.
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, item+".Selected Text", BACKGROUNDCOLOR));
    }



    public Color getSelectedTextForegroundColor(String item) {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, item+".Selected Text", FOREGROUNDCOLOR));
    }



    public Color getTextBackgroundColor(String item) {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, item+".Text", BACKGROUNDCOLOR));
    }



    public Color getTextForegroundColor(String item) {
	return new Color(optionsDelegate.getOptionInt(OPTIONS_CATEGORY, item+".Text", FOREGROUNDCOLOR));
    }



    /**
     * Style flags use the same item strings as the colour getters, with "Bold" or "Italic" as the
     * subcategory.
     */
    public boolean isCommentsBold() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, "Source code.Comments", BOLD);
    }



    public boolean isCommentsItalic() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, "Source code.Comments", ITALIC);
    }



    public boolean isCurrentLineBold() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, "Source code.Current Line", BOLD);
    }



    public boolean isCurrentLineItalic() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, "Source code.Current Line", ITALIC);
    }



    public boolean isCustomKeywordsBold() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, "Source code.Custom Keywords", BOLD);
    }



    public boolean isCustomKeywordsItalic() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, "Source code.Custom Keywords", ITALIC);
    }



    public boolean isKeywordsBold() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, "Source code.Keywords", BOLD);
    }



    public boolean isKeywordsItalic() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, "Source code.Keywords", ITALIC);
    }



    /**
     * Appends ".Text" like getTextForegroundColor, so the style and the colour of an element's
     * text are looked up under one item.
     */
    public boolean isTextBold(String item) {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, item+".Text", BOLD);
    }



    public boolean isTextItalic(String item) {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, item+".Text", ITALIC);
    }


}
