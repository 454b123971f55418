/*
 * Supplies the Interaction Wizard's page text through the standard ListResourceBundle lookup: each
 * row of the contents table pairs a lookup key with its value, which is a display string or, for
 * keys ending in Mnemonic, a Character. ResourceBundle.getString or getObject resolve a key
 * against this table, so a Mnemonic entry has to be read with getObject, because getString casts
 * the value to String and throws ClassCastException on a Character. Many keys are identical to
 * their English text, so pages can look them up by the text they show.
 */
package symantec.itools.vcafe.interactionwizard;

import java.util.ListResourceBundle;

/** The strings and mnemonics of the Interaction Wizard's pages. */

public class InteractionWizardResource extends ListResourceBundle
{
  /**
   * Each inner array must hold exactly two elements, key first and value second. Keys are matched
   * exactly, so the leading and trailing double spaces in keys such as "What event in  " are part
   * of the key and must be kept when looking them up.
   */
  static final Object[][] contents =
  {
    // Header page
    {"Header 0", "The Interaction Wizard connects an event of one object to an action."},
    {"Header 1", "First choose the event that starts the interaction,"},
    {"Header 2", "then the action that happens and the object it happens to,"},
    {"Header 3", "then the values the action needs."},
    {"Header don't show", "Don't show this page again"},

    // Events page
    {"What event in  ", "What event in  "},
    {"  do you want to start the interaction? ", "  do you want to start the interaction? "},
    {"Events:", "Events:"},
    {"Group events", "Group events"},
    {"GroupMnemonic", new Character('G')},

    // Actions page
    {"What do you want to happen when  ", "What do you want to happen when  "},
    {"  fires  ", "  fires  "},
    {" fires bound property ", " fires bound property "},
    {"  event? ", "  event? "},
    {"Perform an action", "Perform an action"},
    {"PerformMnemonic", new Character('P')},
    {"Call a method", "Call a method"},
    {"Set a property", "Set a property"},
    {"SetMnemonic", new Character('S')},
    {"No actions", "No actions"},
    {"NoJavaDoc", "No description available."},
    {"Available objects:", "Available objects:"},
    {"ActionsListDoubleClick", "Double-click an action to go to the next page."},
    {"Actions", "Actions"},
    {"ActionsMnemonic", new Character('A')},
    {"Methods", "Methods"},
    {"MethodsMnemonic", new Character('M')},
    {"Properties", "Properties"},
    {"Variables", "Variables"},
    {"VariablesMnemonic", new Character('V')},
    {"/", "/"},

    // Parameters page
    {"Parameter title", "Where does the value come from?"},
    {"Get it from an object", "Get it from an object"},
    {"GetMnemonic", new Character('o')},
    {"Let me enter the expression myself", "Let me enter the expression myself"},
    {"LetMnemonic", new Character('e')},
    {"Show:", "Show:"},
    {"Type an expression:", "Type an expression:"},
    {"Actual parameter:", "Actual parameter:"},
    {"Add quotes", "Add quotes"},
    {"AddMnemonic", new Character('q')},
    {"Browse", "Browse..."},

    // Summary page
    {"Summary title", "The interaction you have built:"},
    {"Summary Page", "Page"},
    {"Summary Event", "Event: "},
    {"Summary Object", "Object: "},
    {"Summary Action Method", "Call method: "},
    {"Summary Action Variable", "Set variable: "},
    {"Summary Action Property", "Set property: "},
    {"Summary Action Action", "Perform action: "},
    {"Summary Inputs", "Input "},
    {"Summary Data Method", "Value of method: "},
    {"Summary Data Variable", "Value of variable: "},
    {"Summary Data Property", "Value of property: "},
    {"Summary Data Action", "Value of action: "},
    {"Summary Data TextExpression", "Expression: "},
  };

  /**
   * ListResourceBundle calls this to build its key table when the bundle is first searched. It
   * returns the static array itself rather than a copy, so anything that changes the returned rows
   * changes this bundle's source table.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
