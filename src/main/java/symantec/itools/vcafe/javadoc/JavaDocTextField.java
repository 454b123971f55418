/*
 * Single-line counterpart of JavaDocTextArea with the same Ctrl-key handling and armed paste, plus
 * tracking of a caret position across focus changes. When focus is lost, the selection start is
 * saved in lastPosition. setIndexForPoint places the caret at a screen point and sets
 * setPositionRequired; after that, unselect collapses the selection to the saved position instead
 * of to the selection start.
 */
package symantec.itools.vcafe.javadoc;

import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleText;
import javax.swing.JTextField;
import javax.swing.text.Caret;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.KeyEvent;

public class JavaDocTextField extends JTextField {
  
  private Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
  private Cursor textCursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
  /**
   * Set by setIndexForPoint and never cleared in this class; from then on unselect restores
   * lastPosition.
   */
  private boolean setPositionRequired;
  private boolean doPaste;
  /**
   * Caret position to restore: the selection start when focus was lost, or the index picked by
   * setIndexForPoint.
   */
  private int lastPosition;
  private JavaDocEditor editor;
  private Caret caret;
  private AccessibleComponent accessibleComponent;
  private AccessibleText	accessibleText;

  public JavaDocTextField(JavaDocEditor javaDocEditor, BorderLabel label) {
    editor = javaDocEditor;
    // label must not be null here, unlike in JavaDocTextArea.
    label.setLabelFor(this);
    accessibleComponent = getAccessibleContext().getAccessibleComponent();
    accessibleText = getAccessibleContext().getAccessibleText();
    accessibleComponent.setCursor(textCursor);
    setPositionRequired = false;
    caret = getCaret();
    doPaste = false;
    setCaretPosition(0);
    lastPosition = 0;
  }
  /* Send a delete key down event to itself. */
  public void doDelete() {
    KeyEvent keyEvent = new KeyEvent(this, KeyEvent.KEY_PRESSED,
				     0, 0, KeyEvent.VK_DELETE);
    processKeyEvent(keyEvent);
  }
  public void focusChanged(boolean grabbed) {
    // Only losing focus saves the position; gaining focus just clears the selection.
    if (!grabbed)
      lastPosition = getSelectionStart();
    unselect();
  }
  public void paste() {
    // Ignored unless armed by the Ctrl-V branch below, so pasting happens once, on key release.
    if (!doPaste)
      return;
    super.paste();
    doPaste = false;
  }
  protected void processComponentKeyEvent(KeyEvent keyEvent) {
    if (keyEvent.isConsumed())
      return;
    int keyCode = keyEvent.getKeyCode();
    // Same shortcut handling as JavaDocTextArea: Ctrl keys act on release, and cut and paste mark
    // the editor dirty.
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
  public void setIndexForPoint(Point thePoint) {
    // getIndexAtPoint returns -1 for a point not over the text, and then nothing changes.
    int indexPos = accessibleText.getIndexAtPoint(thePoint);
    if (indexPos >= 0) {
      setCaretPosition(indexPos);
      lastPosition = indexPos;
      setPositionRequired = true;
    }
  }
  public void setText(String text) {
    super.setText(text);
  }
  public void setTextColors(Color foreground, Color background, 
    Color selectColor, Color selectBackground) {
    setForeground(foreground);
    setBackground(background);
    setSelectedTextColor(selectColor);
    setSelectionColor(selectBackground);
  }
  public void unselect() {
    // After a point was chosen, the selection collapses to the remembered position; otherwise it
    // collapses onto its own start.
    if (setPositionRequired) {
      select(lastPosition, lastPosition);
    } else {
      setSelectionEnd(getSelectionStart());
    }
  }
}
