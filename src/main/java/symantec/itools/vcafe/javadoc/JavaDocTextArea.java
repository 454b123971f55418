/*
 * Text area for editing javadoc text that handles Ctrl-key shortcuts itself and reports edits to
 * its JavaDocEditor. On key release with Ctrl held, A, Home, End, C, X and V are handled here and
 * consumed, and cut and paste mark the editor dirty; all other key events go to the default Swing
 * handling. paste() works only when armed by the Ctrl-V branch, so other callers of it get no
 * effect.
 */
package symantec.itools.vcafe.javadoc;

import javax.accessibility.AccessibleComponent;
import javax.swing.JTextArea;
import javax.swing.text.Caret;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;

public class JavaDocTextArea extends JTextArea {
  
  private Cursor defaultCursor = 
    Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  private Cursor textCursor =
    Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
  private AccessibleComponent accessibleComponent;
  /**
   * Armed only by the Ctrl-V branch of processComponentKeyEvent and cleared by paste().
   */
  private boolean doPaste;
  private JavaDocEditor editor;

  public JavaDocTextArea(JavaDocEditor javaDocEditor, BorderLabel label) {
    editor = javaDocEditor;
    accessibleComponent = getAccessibleContext().getAccessibleComponent();
    accessibleComponent.setCursor(textCursor);

    setAutoscrolls(true);
    setTabSize(4);
    setCaretColor(Color.black);

    Caret caret = getCaret();
    // A blink rate of 0 means a steady caret; such a caret gets a 500 ms blink.
    if ((caret != null) && (caret.getBlinkRate() == 0))
      caret.setBlinkRate(500);

    // label may be null here; the area is then left unlinked.
    if (label != null)
      label.setLabelFor(this);

    doPaste = false;
  }
  /* Send a delete key down event to itself. */
  public void doDelete() {
    // Routes a synthetic Delete key press through processKeyEvent so it is handled as if the key
    // were pressed.
    KeyEvent keyEvent = new KeyEvent(this, KeyEvent.KEY_PRESSED,
      0, 0, KeyEvent.VK_DELETE);
    processKeyEvent(keyEvent);
  }
  /**
   * grabbed is ignored; the selection collapses to the caret either way.
   */
  public void focusChanged(boolean grabbed) {
    unselect();
  }
  public void paste() {
    // Ignored unless armed, so a paste happens only through the Ctrl-V branch below, once per key
    // release.
    if (!doPaste)
      return;
    super.paste();
    doPaste = false;
  }
  protected void processComponentKeyEvent(KeyEvent keyEvent) {
    if (keyEvent.isConsumed())
      return;
    int keyCode = keyEvent.getKeyCode();
    // Shortcuts act on key release with Ctrl held; pressed events and other keys go to the default
    // Swing handling.
    if (keyEvent.isControlDown() &&
        (keyEvent.getID() == KeyEvent.KEY_RELEASED)) {
      if (keyCode == KeyEvent.VK_A) {
        selectAll();
        keyEvent.consume();
      } else if (keyCode == KeyEvent.VK_HOME) {
        select(0, 0);
        keyEvent.consume();
      } else if (keyCode == KeyEvent.VK_END) {
        int endPos = getText().length();
        select(endPos, endPos);
        keyEvent.consume();
      } else if (keyCode == KeyEvent.VK_C) {
        copy();
        keyEvent.consume();
      } else if (keyCode == KeyEvent.VK_X) {
        cut();
        keyEvent.consume();
        // Cut and paste change the text, so the editor is marked dirty; copy and selection moves
        // do not mark it.
        editor.setDirty(true);
      } else if (keyCode == KeyEvent.VK_V) {
        doPaste = true;
        paste();
        keyEvent.consume();
        editor.setDirty(true);
      }
    } else {
      super.processComponentKeyEvent(keyEvent);
    }
  }
  public void setText(String text) {
    super.setText(text);
    // Moves the caret to the start so the beginning of the new text is in view.
    setCaretPosition(0);
  }

  public void setTextColors(Color foreground, Color background, 
      Color selectColor, Color selectBackground) {
    setForeground(foreground);
    setBackground(background);
    setSelectedTextColor(selectColor);
    setSelectionColor(selectBackground);
  }
  public void unselect() {
    int position = getCaretPosition();
    select(position, position);
  }
}
