/*
 * A marker interface with no members, identifying placeholder menu components.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

public interface DummyObject {
}
