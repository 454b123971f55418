/*
 * English strings for the Menu Editor, looked up by key through ResourceBundle.getString. Most
 * labels come as a "Name" entry plus a "Mnemonic" entry holding one letter of that label, for
 * example "Cut" with "t" and "Properties" with "r".
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import java.util.ListResourceBundle;

/**
 *  MenuEditorBundle is the English ResourceBundle for the Menu Editor.
 */

public class MenuEditorBundle extends ListResourceBundle 
{
    /**
     * Keys must match the strings the code looks up exactly, since a key that is not found makes
     * getString throw MissingResourceException. "Insert Prefix" ends in a space so that it joins a
     * class name directly, e.g. "Insert JMenuItem", and "Menu Name" gives the title of the insert
     * menu.
     */
    static final Object[][] contents = 
    {
        {"Menu Name",                           "&Menu"},
        {"Cut Name",                            "Cut"},
        {"Cut Mnemonic",                        "t"},
        {"Copy Name",                           "Copy"},
        {"Copy Mnemonic",                       "C"},
        {"Paste Name",                          "Paste"},
        {"Paste Mnemonic",                      "P"},
        {"Edit Source Name",                    "Edit Source"},
        {"Edit Source Mnemonic",                "S"},
        {"Bind Event Name",                     "Bind Event..."},
        {"Bind Event Mnemonic",                 "B"},
        {"Add Wizard Interaction Name",         "Add Interaction..."},
        {"Add Wizard Interaction Mnemonic",     "A"},
        {"Add Editor Interaction Name",         "Add Interaction With Editor..."},
        {"Add Editor Interaction Mnemonic",     "I"},
        {"Properties Name",                     "Properties"},
        {"Properties Mnemonic",                 "r"},
        {"Help Name",                           "Help"},
        {"Help Mnemonic",                       "H"},
        {"LnF Menu Name",                       "Look and Feel"},
        {"LnF Menu Mnemonic",                   "L"},
        {"Insert Prefix",                       "Insert "},
        {"Window Name",                         "Swing Menu Designer"},
        {"Window Name Pad",                     " - "},
        {"Dummy Object Text",                   "Type Here"},
        {"Create Default Name",                 "<<!*DefaultName*!>>"},
        {"Insert Created",                      "<<!*InsertCreated*!>>"},
        {"Secret About Key",                    "Size Matters!"}
    };

    public Object[][] getContents() 
    {
        // The shared static array itself is returned, not a copy.
        return contents;
    }
}
