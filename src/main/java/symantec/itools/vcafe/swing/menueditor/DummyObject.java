package symantec.itools.vcafe.swing.menueditor;

public interface DummyObject {
}
