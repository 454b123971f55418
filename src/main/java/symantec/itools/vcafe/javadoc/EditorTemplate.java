package symantec.itools.vcafe.javadoc;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Base panel for the JavaDoc editors. It holds the output being built, the shared popup-menu
 * listener and the last focused component for Delete.
 */
public class EditorTemplate extends JPanel implements JavaDocScope
{

  protected ResourceBundle javaDocEditorBundle =
      ResourceBundle.getBundle(
          "symantec.itools.vcafe.javadoc.JavaDocEditorBundle");

  String prefix=""; //prefix put before each javadoc line
  JavaDocEditor editor;
  SymMouse aSymMouse;
  String javadocString;
  String javadocOutputString="";

  // We must preserve paragraph break in textArea i.e.
  // parameters / return etc. To do it, each "widget" has to declare
  // its paragraph break need onto this flag :
  // true - paragraph break needed
  // false - no paragraph break needed
  boolean needEmptyLine=false;
  // save the last focused JComponent that can do a "delete"
  // JavaDocTextArea or JavaDocTextField
  Object currentFocus;

  final static int MAXLINELENGTH = 72;

  /**************************************************************************
   * EditorTemplate keeps a reference to the JavaDocEditor.
   *************************************************************************/
  public EditorTemplate(JavaDocEditor editor)
  {
    // editor must be set before SymMouse is created, because its constructor reads the popup menu
    // from editor.
    this.editor=editor;
    setLayout(new BorderLayout( 0, 0));
    // Starts hidden.
    setVisible(false);
    setBackground(SystemColor.control);
    // Create popup menu listener.
    aSymMouse=new SymMouse(this);
    // Add the listener to this panel
    addMouseListener(aSymMouse);
  }

  /**************************************************************************
   * Allow a JComponent to respond to popup menu as well as delete, cut, paste
   * method
   *************************************************************************/
  public void addPopupListener(JComponent source)
  { source.addMouseListener(aSymMouse); }


   /**************************************************************************
   * Popup menu management class
   *************************************************************************/
  static class SymMouse extends MouseAdapter
  {
    private EditorTemplate template;
    JPopupMenu popup;

    public SymMouse( EditorTemplate someTemplate)
    {
      template = someTemplate;
      popup = template.editor.getPopupMenu();
    }

    /**
     * Platforms differ in whether press or release is the popup trigger, so both are checked.
     */
    public void mousePressed( MouseEvent event)
    {
      if (event.isPopupTrigger())
      { popup.show(event.getComponent(), event.getX(), event.getY()); }
    }

    public void mouseReleased( MouseEvent event)
    {
      if (event.isPopupTrigger())
      { popup.show(event.getComponent(), event.getX(), event.getY()); }
    }

  }

  /**************************************************************************
   * Delete in the last focused text area or text field, if it still
   * has the focus
   *************************************************************************/
  public void doDeleteKey()
  {
    // currentFocus is null until some text component has gained focus.
    if (currentFocus == null) return;
    if (currentFocus instanceof JavaDocTextArea)
    {
      JavaDocTextArea textArea = (JavaDocTextArea) currentFocus;
      // currentFocus is never cleared on focus loss, so Delete acts only while that component
      // still has focus.
      if (textArea.hasFocus()) {textArea.doDelete();}
    }
    else
    if (currentFocus instanceof JavaDocTextField)
    {
      JavaDocTextField textField = (JavaDocTextField) currentFocus;
      if (textField.hasFocus()) {textField.doDelete();}
    }
  }

  /**************************************************************************
   * doEmptyLine - add an empty line to the javadoc output string
   * All templateEditor need this method to do the javadoc generation
   *************************************************************************/
  public void doEmptyLine()
  {
    // Writes at most one blank " * " line per request. Clearing the flag stops repeated calls from
    // stacking blank lines.
    if (needEmptyLine)
    {
      javadocOutputString +=  prefix + " * \n";
      needEmptyLine=false;
    }
  }


  /**************************************************************************
   * Parse what is inserted and add "tag" javadoc string. A tag like
   * @param x or @return value
   *************************************************************************/
  public String parseTextArea(String _javaDocString, String _text,
                              String _delimiters, String _tag)
  {
    // Each token becomes one tag line. With prefix "  ", text "a,b", delimiters "," and tag
    // "@see", it appends "   * @see a\n   * @see b\n". Text with no tokens returns _javaDocString
    // unchanged.
    StringTokenizer lStrToken = new StringTokenizer( _text , _delimiters, false);
    while (lStrToken.hasMoreTokens())
    {
      _javaDocString += prefix + " * ";
      _javaDocString += _tag + " ";
      _javaDocString += lStrToken.nextToken().trim();// remove lead/trail blanks
      _javaDocString +=  "\n";
    }
    return _javaDocString;
 }

/**************************************************************************
 * Put the prefix before each line of the trimmed text and end it with a
 * newline; an empty text gives an empty string.
 *************************************************************************/
public static String wordWrap( String prefix, String istring)
{
    // Trimming drops leading and trailing blanks and line breaks. The result never starts with an
    // empty prefixed line and ends with exactly one '\n'. Example: prefix " * " and "  a\nb  "
    // give " * a\n * b\n".
    String string = istring.trim();
    int posn = 0, count = 0, len = string.length();
    if (len == 0)
        return "";
    StringBuffer sb = new StringBuffer( len);
    char ch;
    while (posn < len)
    {
        if (count == 0)
            sb.append( prefix);
        switch (ch = string.charAt(posn)) {
        case '\n':
        // '\r' and '\n' each end a line, so a "\r\n" pair gets a prefix between its two
        // characters.
        case '\r':
            sb.append( ch); // Transfer the newline
            // -1 becomes 0 after the increment below, so the next character gets the prefix.
            count = -1;
            break;
        default:
            sb.append( ch); // Copy the character
            break;
        }
        posn++; count++;
    }
    sb.append( '\n');
    return sb.toString();
}


}
