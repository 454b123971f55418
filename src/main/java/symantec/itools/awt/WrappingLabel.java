/*
 * Paints its text as greedily wrapped lines: each newline-separated paragraph is split at spaces
 * and words join a line until the next would overrun the width, then the line is drawn and a new
 * one begun one font height lower. drawLine places each line by alignStyle.
 */
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;
import java.util.StringTokenizer;

/**
 * A label whose text wraps onto as many lines as its width needs.
 * Align styles: 0 left, 1 centre, 2 right.
 */
public class WrappingLabel extends Canvas
{
    protected String text;
    protected int alignStyle;

    public WrappingLabel()
    {
        this("");
    }

    public WrappingLabel(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text) throws PropertyVetoException
    {
        this.text = text;
        repaint();
    }

    public int getAlignStyle()
    {
        return alignStyle;
    }

    public void setAlignStyle(int style) throws PropertyVetoException
    {
        alignStyle = style;
        repaint();
    }

    public void paint(Graphics g)
    {
        Font f = getFont();
        if (f == null || text == null)
            return;
        g.setFont(f);
        g.setColor(getForeground());
        FontMetrics fm = g.getFontMetrics();
        int width = getSize().width;
        int y = fm.getAscent();
        StringTokenizer paragraphs = new StringTokenizer(text, "\n", true);
        while (paragraphs.hasMoreTokens())
        {
            String para = paragraphs.nextToken();
            // The newline tokens themselves are skipped, so several newlines in a row add no blank
            // line.
            if (para.equals("\n"))
                continue;
            StringTokenizer words = new StringTokenizer(para, " ");
            String line = "";
            while (words.hasMoreTokens())
            {
                String word = words.nextToken();
                String longer = line.length() == 0 ? word : line + " " + word;
                // A word always goes on an empty line, so a word wider than the label is drawn
                // alone and overruns the right edge.
                if (line.length() > 0 && fm.stringWidth(longer) > width)
                {
                    drawLine(g, fm, line, y, width);
                    y += fm.getHeight();
                    line = word;
                }
                else
                    line = longer;
            }
            drawLine(g, fm, line, y, width);
            y += fm.getHeight();
        }
    }

    void drawLine(Graphics g, FontMetrics fm, String line, int y, int width)
    {
        int x = 0;
        // For a width of 100 and a 60-pixel line, centring gives x = 20 and right alignment x =
        // 40; any other style draws from x = 0.
        if (alignStyle == 1)
            x = (width - fm.stringWidth(line)) / 2;
        else if (alignStyle == 2)
            x = width - fm.stringWidth(line);
        g.drawString(line, x, y);
    }
}
