/*
 * Integer codes for the kind of declaration a comment belongs to.
 */
package symantec.itools.vcafe.javadoc;

public interface JavaDocScope {
  public final static int
    UNDEFINED_SCOPE		= -1,
    CLASS_SCOPE			= 1,
    INTERFACE_SCOPE		= 2,
    CONSTRUCTOR_SCOPE	= 3,
    METHOD_SCOPE		= 4,
    FIELD_SCOPE			= 5;
}
