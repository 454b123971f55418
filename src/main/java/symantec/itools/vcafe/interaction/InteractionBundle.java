/*
 * Holds the English text for interaction messages as key/value pairs, which InteractionManager
 * loads once into its static resourceBundle and Interaction.getString looks up by key. The
 * getContents method hands the static contents table to ListResourceBundle, which answers
 * getString and getObject from it. Placeholders such as {0,number,integer} follow MessageFormat
 * pattern syntax, so whoever formats those entries must pass a number as argument 0. CatString
 * joins two arguments with a comma, and ContString appends an ellipsis to one. TEParse1 ends with
 * an opening quote and TEParse2 begins with the closing one, so the two are joined around inserted
 * text; TEType1 and TEType2 pair the same way. The final entry maps an empty key to an empty
 * string.
 */
package symantec.itools.vcafe.interaction;

import java.util.ListResourceBundle;

/** Place holder for interaction strings. */

public class InteractionBundle extends ListResourceBundle
{
  /** Get contents of InteractionBundle.
   * @return contents of InteractionBundle */

  public Object[][] getContents()
  {
    // Returns the same static array on every call, not a copy. ListResourceBundle builds its key
    // table from it, so a lookup of a key absent here raises MissingResourceException, and
    // Interaction.getString does not catch that exception.
    return contents;
  }

  /** Contents of InteractionBundle. */

  static final Object[][] contents =
  {
    {"CatString", "{0}, {1}"},
    {"ContString", "{0}..."},
    {"NotInBlock", "Argument {0,number,integer} is not in enclosing block"}, //$NON-NLS-1$
    {"ValueType", "Argument {0,number,integer}'s value does not match argument type"}, //$NON-NLS-1$
    {"IsNull", "Argument {0,number,integer} is null"}, //$NON-NLS-1$
    {"InvalidArg", "Argument {0,number,integer} is not valid"}, //$NON-NLS-1$
    {"BadSynch", "Interaction source could not be parsed"}, //$NON-NLS-1$
    {"BadTarget", "Data expression used as an action"}, //$NON-NLS-1$
    {"BadArg", "Wrong type for argument"}, //$NON-NLS-1$
    {"EmptyAction", "Interaction contains no actions"}, //$NON-NLS-1$
    {"SubInvalid", "Interaction contains one or more invalid actions"}, //$NON-NLS-1$
    {"NeedData", "Must be replaced with data, e.g., Object Data, Method Return, etc."}, //$NON-NLS-1$
    {"NeedAction", "Must be replaced with action, e.g., Object Action, Method Call, etc."}, //$NON-NLS-1$
    {"BothInteger", "Both arguments must have integral type"}, //$NON-NLS-1$
    {"NeedIntOrString", "First argument must be string or both must be numeric"},
    {"ArgType", "One or more arguments has invalid type"}, //$NON-NLS-1$
    {"TypeArg", "Wrong type for target argument"}, //$NON-NLS-1$
    {"NeedNum", "Both arguments must have numeric type"}, //$NON-NLS-1$
    {"BlockNoExp", "Block contains no actions"}, //$NON-NLS-1$
    {"BlockBadExp", "Block contains one or more invalid actions"}, //$NON-NLS-1$
    {"BadVO", "Selected visual object is no longer valid"}, //$NON-NLS-1$
    {"BadDataConn", "Selected object data is no longer valid"}, //$NON-NLS-1$
    {"BadActionConn", "Selected object action is no longer valid"}, //$NON-NLS-1$
    {"NoConversion", "No conversion available"}, //$NON-NLS-1$
    {"BadTrigger", "Intraction event is invalid"}, //$NON-NLS-1$
    {"BadMethod", "Selected method is no longer valid"}, //$NON-NLS-1$
    {"MethodNotTrigger", "Selected method does not belong to the interaction event"}, //$NON-NLS-1$
    {"MissingThen", "If statement must have true block"}, //$NON-NLS-1$
    {"DanglingThen", "True block is not a member of enclosing interaction"}, //$NON-NLS-1$
    {"DanglingElse", "False block is not a member of enclosing interaction"}, //$NON-NLS-1$
    {"BadProperty", "Selected property is no longer valid"}, //$NON-NLS-1$
    {"NoText", "Expression must be entered in text box"}, //$NON-NLS-1$
    {"ParseError", "Expression is not valid"}, //$NON-NLS-1$
    {"BadVariable", "Variable selected is no longer valid"}, //$NON-NLS-1$
    {"BadEvent", "Event selected is no longer valid"}, //$NON-NLS-1$
    {"NeedNumOrString", "Argument must be String or number"}, //$NON-NLS-1$
    {"TEParse1", "Error in text expression. \""}, //$NON-NLS-1$
    {"TEParse2", "\" Do you want to generate code anyway?"}, //$NON-NLS-1$
    {"TEType1", "Text expression has wrong type for argument: "}, //$NON-NLS-1$
    {"TEType2", ". Do you want to generate code anyway?"}, //$NON-NLS-1$
    {"TEUnkType", "Unknown type"}, //$NON-NLS-1$
    {"Yes", "Yes"},  //$NON-NLS-1$
    {"No", "No"},  //$NON-NLS-1$
    {"", ""} //$NON-NLS-1$
  };
}
