/*
 * English strings for the tab order editor dialog, looked up by key through the ListResourceBundle
 * mechanism. They cover the title, list labels, button captions with their mnemonic letters and
 * tooltips, and a confirmation warning.
 */
package symantec.itools.vcafe.swing.taborder;

import java.util.ListResourceBundle;

/**
 * Resources
 * 
 * @see java.util.ListResourceBundle.
 */
 
public class TabOrderEditorBundle extends ListResourceBundle
{
    /**
     * "ListLabel Part1" and "ListLabel Part2" go on either side of a name, giving for Frame1 the
     * label Traverse Order for "Frame1":. Each mnemonic entry is a single letter taken from its
     * matching caption.
     */
    final static Object [][] contents = {
    { "Title", "Swing Tab Order Editor" },
    { "DefaultListLabel", "Traverse Order:" },
    { "ListLabel Part1", "Traverse Order for \"" },
    { "ListLabel Part2", "\":" },
    { "OmitButton", "Omit" },
    { "OmitMnemonic", "m" },
    { "OmitTip", "Omit the selected component from the tab order" },
    { "IncludeButton", "Include" },
    { "IncludeMnemonic", "I" },
    { "IncludeTip", "Include the selected component in the tab order" },
    { "DownTip", "Move the selection down in tab order" },
    { "UpTip", "Move the selection up in tab order" },
    { "NOButton", "Natural Order" },
    { "NOMnemonic", "N" },
    { "NOTip", "Order tabbing from left to right, top to bottom" },
    { "DOButton", "Default Order" },
    { "DOMnemonic", "D" },
    { "DOTip",  "Default tab order based on Z order" },
    { "OKButton", "OK" },
    { "OKMnemonic", "O" },
    { "OKTip", "Apply changes and close" },
    { "CancelButton", "Cancel" },
    { "CancelMnemonic", "C" },
    { "CancelTip",  "Close without applying changes" },
    { "HelpButton", "Help" },
    { "HelpMnemonic", "H" },
    { "HelpTip",  "Get help on this editor" },
    { "First Item Changed Warning Title",  "Warning"},
    { "First Item Changed Warning",  "The first (entry) item has changed, this may result in erratic behavior.  Do you want to continue?"}
    
    }; // end of contents[][]
    
    //--- ListResourceBundle Required Override Method -------------
    public Object[][] getContents() 
    {
	// Returns the shared static array itself, not a copy.
	return contents;
	
    } // end of getContents() --------------------------------------------------
    
}
