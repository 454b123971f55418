/*
 * A non-editable, unfocusable text pane used as a label, whose text is built up by appending bold
 * or plain runs at the end of its document. Each append or removal briefly switches editing on,
 * changes the document, and switches editing off again. markPos records the current length, so
 * that removeAfterMark can later cut everything appended after that point while keeping the text
 * before it.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import java.awt.Font;
import java.awt.Insets;

public class TitleLabel extends JTextPane
{
    MutableAttributeSet normalStyle;

    MutableAttributeSet boldStyle;

    /**
     * A value of -1 means no mark is set, so removeAfterMark removes nothing until markPos has
     * run.
     */
    private int pos = -1;

    /** Construct an empty TextPane. */
    public TitleLabel()
    {
        super();

        // A 2-pixel margin on every side, and clicking does not take focus.
        this.setMargin(new Insets(2, 2, 2, 2));
        this.setEditable(false);
        this.setRequestFocusEnabled(false);
    }

    public void addBoldLabel(String label)
    {

        // replaceSelection inserts text only while the pane is editable, so editing is enabled
        // just for this append.
        this.setEditable(true);
        // With the caret at the end and nothing selected, the attributes set next apply to the
        // text inserted after them.
        this.setCaretPosition(this.getDocument().getLength());
        this.setCharacterAttributes(getBoldStyle(), true);
        this.replaceSelection(label);
        this.setEditable(false);
    }

    public void addPlainLabel(String label)
    {

        this.setEditable(true);
        this.setCaretPosition(this.getDocument().getLength());
        this.setCharacterAttributes(getNormalStyle(), true);
        this.replaceSelection(label);
        this.setEditable(false);
    }

    protected MutableAttributeSet getBoldStyle()
    {
        // Built from the component's font on first use and then cached, so later font changes do
        // not reach it.
        if (boldStyle == null)
        { // Initialize and cache on demand!
            boldStyle = new SimpleAttributeSet();

            Font f = this.getFont();
            StyleConstants.setFontFamily(boldStyle, f.getName());
            StyleConstants.setFontSize(boldStyle, f.getSize());
            StyleConstants.setBold(boldStyle, true);
        }
        return boldStyle;
    }

    protected MutableAttributeSet getNormalStyle()
    {
        if (normalStyle == null)
        { // Initialize and cache on demand!
            normalStyle = new SimpleAttributeSet();

            Font f = this.getFont();
            StyleConstants.setFontFamily(normalStyle, f.getName());
            StyleConstants.setFontSize(normalStyle, f.getSize());
        }
        return normalStyle;
    }

    // Keep the label out of focus traversal.
    public boolean isFocusTraversable()
    {
        return false;
    }

    public void markPos()
    {
        pos = this.getDocument().getLength();
    }

    public void removeAfterMark()
    {
        this.setEditable(true);
        Document doc = this.getDocument();
        try
        {
            int docLen = doc.getLength();

            // Example: with a mark at 12 and a length of 20, eight characters are removed starting
            // at 12; if the text is already at or below the mark, nothing is removed.
            if (pos >= 0 && docLen > pos)
                doc.remove(pos, docLen - pos);
        }
        catch (BadLocationException error)
        {
            System.err.println("Title label BadLocationException: " + error);
            error.printStackTrace();
        }
        this.setEditable(false);
    }

    /**
     * This replaces Container.removeAll, so calling it clears the text rather than removing child
     * components; pos is left unchanged.
     */
    public void removeAll()
    {
        this.setEditable(true);
        Document doc = this.getDocument();
        try
        {
            int docLen = doc.getLength();

            doc.remove(0, docLen);
        }
        catch (BadLocationException error)
        {
            System.err.println("Title label BadLocationException: " + error);
            error.printStackTrace();
        }
        this.setEditable(false);
    }

}
