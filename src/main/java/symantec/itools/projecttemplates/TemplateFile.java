/*
 * Holds one project file as a public name, its content and two flags, with content given either as
 * a string or as a byte array. Each constructor fills at most one of the two content fields and
 * leaves the other null.
 */
package symantec.itools.projecttemplates;

/**
 * A class that is utilized by the project template to build the project.
 *
 */
public class TemplateFile {
  public String Name;
  public String Contents;      // Contents specified as string literal
  public boolean InvokeEditor;
  public boolean EnableRAD;

  /**
   * Set only by the byte-array constructors; the string constructors and the no-argument one leave
   * it null.
   */
  public byte[] ContentByteArray; // Contents specified as byte array

  /**
   * InvokeEditor false and EnableRAD true are the defaults that every constructor without those
   * parameters also applies.
   */
  public TemplateFile() {
    InvokeEditor = false;
    EnableRAD = true;
  }

  public TemplateFile(String name, String contents) {
    this.Name = name;
    this.Contents = contents;
    InvokeEditor = false;
    EnableRAD = true;
  }

  public TemplateFile(String name, String contents, boolean invokeEditor) {
    this.Name = name;
    this.Contents = contents;
    this.InvokeEditor = invokeEditor;
    EnableRAD = true;
  }

  public TemplateFile(String name, String contents, boolean invokeEditor, boolean enableRAD) {
    this.Name = name;
    this.Contents = contents;
    this.InvokeEditor = invokeEditor;
    EnableRAD = enableRAD;
  }

  public TemplateFile(String name, byte[] contents) {
    this.Name = name;
    ContentByteArray = contents;
    InvokeEditor = false;
    EnableRAD = true;
  }

  public TemplateFile(String name, byte[] contents, boolean invokeEditor) {
    this.Name = name;
    ContentByteArray = contents;
    this.InvokeEditor = invokeEditor;
    EnableRAD = true;
  }

  public TemplateFile(String name, byte[] contents, boolean invokeEditor, boolean enableRAD) {
    this.Name = name;
    ContentByteArray = contents;
    this.InvokeEditor = invokeEditor;
    EnableRAD = enableRAD;
  }
}
