/*
 * Draws a multi-column table by hand into an offscreen image: a heading strip, then rows from the
 * vertical scrollbar's value down, shifted left by the horizontal scrollbar's value. Rows are a
 * Vector of cell Vectors with a parallel Vector of Boolean selection flags. Every method that adds
 * or removes rows changes both, since painting and selection index both by row. Geometry helpers
 * derive widths and heights from fonts and sizes, and redraw feeds them to the scrollbars before
 * repainting. Mouse presses select rows or start a column drag, and drags write new widths into
 * columnSizes.
 */
package symantec.itools.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * A list of rows in columns under a row of headings.
 * A row given as one string holds its cells separated by ';'.
 * A click selects a row (toggles it in multiple mode); a double click
 * fires an ActionEvent. Scrollbars scroll the rows and the columns; with
 * resizing allowed, a heading's right edge can be dragged.
 */
public class MultiList extends Panel implements AdjustmentListener
{
    /**
     * Can only grow, through the heading and size setters. columnCount treats 0 as 1.
     */
    protected int columns;
    protected String[] headings = new String[0];
    protected int[] columnSizes = new int[0];
    protected int[] alignments = new int[0];    // 0 left, 1 centre, 2 right
    protected Vector rows = new Vector();        // of Vector of String
    protected Vector selected = new Vector();    // of Boolean, one a row
    protected boolean multipleMode;
    protected boolean allowResizing;
    protected Font headingFont = new Font("Dialog", Font.BOLD, 12);
    protected Font cellFont = new Font("Dialog", Font.PLAIN, 12);
    protected Color headingBg = SystemColor.control;
    protected Color cellBg = SystemColor.window;
    protected ActionListener actionListener;
    protected Scrollbar vScroll = new Scrollbar(Scrollbar.VERTICAL);
    protected Scrollbar hScroll = new Scrollbar(Scrollbar.HORIZONTAL);
    /**
     * -1 means no drag is in progress. A press near a heading edge sets it, and any release clears
     * it.
     */
    protected int resizeColumn = -1;
    /**
     * Kept between paints and rebuilt only when the drawing area changes size.
     */
    protected Image offscreen;

    public MultiList()
    {
        this(0);
    }

    public MultiList(int cols)
    {
        columns = cols;
        // With no layout manager, doLayout alone places the two scrollbars.
        setLayout(null);
        add(vScroll);
        add(hScroll);
        vScroll.addAdjustmentListener(this);
        hScroll.addAdjustmentListener(this);
        // Both masks are needed: presses arrive through processMouseEvent and drags through
        // processMouseMotionEvent.
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK | java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    // ---- contents

    public void setListItems(String[] items) throws PropertyVetoException
    {
        rows.removeAllElements();
        selected.removeAllElements();
        for (int i = 0; i < items.length; i++)
        {
            Vector row = new Vector();
            String item = items[i];
            int start = 0;
            int end;
            // Splits on every ';': "a;b;;c" gives four cells, "a", "b", "" and "c", and "a;" gives
            // "a" and "". An item with no ';' becomes one cell.
            while ((end = item.indexOf(';', start)) != -1)
            {
                row.addElement(item.substring(start, end));
                start = end + 1;
            }
            row.addElement(item.substring(start));
            rows.addElement(row);
            // New rows start deselected, and any earlier selection was discarded with the old
            // rows.
            selected.addElement(Boolean.FALSE);
        }
        redraw();
    }

    public String[] getListItems()
    {
        String[] items = new String[rows.size()];
        for (int i = 0; i < items.length; i++)
        {
            Vector row = (Vector)rows.elementAt(i);
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < row.size(); j++)
            {
                // Rejoins cells with ';', so setListItems followed by getListItems returns the
                // same strings. A row built by addTextCell with gaps comes back as, for example,
                // ";;x".
                if (j > 0)
                    sb.append(';');
                sb.append((String)row.elementAt(j));
            }
            items[i] = sb.toString();
        }
        return items;
    }

    public void addTextCell(int row, int col, String text)
    {
        // Pads the list with empty rows. Example: addTextCell(2, 1, "x") on an empty list adds two
        // empty rows, then row 2 becomes "" and "x". A negative row or col is not checked and
        // makes the Vector calls throw.
        while (rows.size() <= row)
        {
            rows.addElement(new Vector());
            selected.addElement(Boolean.FALSE);
        }
        Vector cells = (Vector)rows.elementAt(row);
        while (cells.size() <= col)
            cells.addElement("");
        cells.setElementAt(text, col);
        // The row count may have changed, so the scroll range must be recomputed, not just
        // repainted.
        redraw();
    }

    public String getCellText(int row, int col)
    {
        // Out-of-range cells read as "", so paint can draw rows shorter than the column count as
        // blanks.
        if (row < 0 || row >= rows.size())
            return "";
        Vector cells = (Vector)rows.elementAt(row);
        if (col < 0 || col >= cells.size())
            return "";
        return (String)cells.elementAt(col);
    }

    public int getNumberOfRows()
    {
        return rows.size();
    }

    public void clear()
    {
        rows.removeAllElements();
        selected.removeAllElements();
        redraw();
    }

    public void redraw()
    {
        // The scrollbars go first so their values are clamped before paint reads them.
        adjustScrollbars();
        repaint();
    }

    // ---- selection

    public void setMultipleMode(boolean multiple) throws PropertyVetoException
    {
        // Changes only how later clicks behave; the current selection is kept.
        multipleMode = multiple;
    }

    public void selectAll()
    {
        for (int i = 0; i < selected.size(); i++)
            selected.setElementAt(Boolean.TRUE, i);
        // Only repaints: the rows are unchanged, so the scroll ranges still hold.
        repaint();
    }

    public void deselectAll()
    {
        for (int i = 0; i < selected.size(); i++)
            selected.setElementAt(Boolean.FALSE, i);
        repaint();
    }

    public int[] getSelectedRows()
    {
        int n = 0;
        // First counts, then fills an array of exactly that size in ascending order. Example:
        // flags false, true, false, true give 1 and 3.
        for (int i = 0; i < selected.size(); i++)
            if (isSelected(i))
                n++;
        int[] result = new int[n];
        n = 0;
        for (int i = 0; i < selected.size(); i++)
            if (isSelected(i))
                result[n++] = i;
        return result;
    }

    public int getSelectedRow()
    {
        for (int i = 0; i < selected.size(); i++)
            if (isSelected(i))
                return i;
        // -1 when nothing is selected; otherwise the lowest selected row.
        return -1;
    }

    boolean isSelected(int row)
    {
        // No bounds check; callers keep row below selected.size().
        return ((Boolean)selected.elementAt(row)).booleanValue();
    }

    public void addActionListener(ActionListener l)
    {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    // ---- look

    public void setHeadings(String[] h) throws PropertyVetoException
    {
        // The array is stored as given, and the column count only grows. Example: with 5 columns,
        // 3 headings leave it at 5.
        headings = h;
        columns = Math.max(columns, h.length);
        redraw();
    }

    public void setHeading(String h, int col) throws PropertyVetoException
    {
        if (col >= headings.length)
        {
            // Grows the array to col + 1 and fills the new gap with "". Example: length 2 and col
            // 4 give h0, h1, "", "", then the new heading at 4.
            String[] grown = new String[col + 1];
            System.arraycopy(headings, 0, grown, 0, headings.length);
            for (int i = headings.length; i < col; i++)
                grown[i] = "";
            headings = grown;
            columns = Math.max(columns, headings.length);
        }
        headings[col] = h;
        // Only repaints, so the scroll range is left as it was until the next redraw or layout.
        repaint();
    }

    public void setColumnSizes(String[] sizes) throws PropertyVetoException
    {
        // Parses each entry after trimming, so " 80 " gives 80. A non-number throws
        // NumberFormatException after columnSizes has been replaced, and the entries not yet
        // parsed stay 0.
        columnSizes = new int[sizes.length];
        for (int i = 0; i < sizes.length; i++)
            columnSizes[i] = Integer.parseInt(sizes[i].trim());
        columns = Math.max(columns, sizes.length);
        redraw();
    }

    public void setColumnAlignments(String[] align) throws PropertyVetoException
    {
        alignments = new int[align.length];
        for (int i = 0; i < align.length; i++)
        {
            // Case is ignored. Any text other than Center or Right, including "Left", gives 0.
            if (align[i].equalsIgnoreCase("Center"))
                alignments[i] = 1;
            else if (align[i].equalsIgnoreCase("Right"))
                alignments[i] = 2;
            else
                alignments[i] = 0;
        }
        repaint();
    }

    public void setAllowResizingOfColumns(boolean allow) throws PropertyVetoException
    {
        allowResizing = allow;
    }

    public void setHeadingFont(Font f) throws PropertyVetoException
    {
        headingFont = f;
        redraw();
    }

    public void setCellFont(Font f) throws PropertyVetoException
    {
        cellFont = f;
        redraw();
    }

    public void setHeadingBg(Color c) throws PropertyVetoException
    {
        headingBg = c;
        repaint();
    }

    public void setCellBg(Color c) throws PropertyVetoException
    {
        cellBg = c;
        repaint();
    }

    // ---- geometry

    int columnCount()
    {
        // Never below 1, so columnWidth never divides by zero.
        return Math.max(columns, 1);
    }

    int columnWidth(int col)
    {
        // Columns covered by columnSizes keep their set width. The others each get an equal share
        // of the width left of the vertical scrollbar, divided by the full column count, never
        // below 10. Example: width 215, a 15-wide scrollbar and 4 columns give 50 each; sizes of
        // just 80 then make column 0 80 wide and the rest 50.
        if (col < columnSizes.length)
            return columnSizes[col];
        int w = getSize().width - vScroll.getPreferredSize().width;
        return Math.max(w / columnCount(), 10);
    }

    int totalWidth()
    {
        int w = 0;
        for (int i = 0; i < columnCount(); i++)
            w += columnWidth(i);
        return w;
    }

    int headingHeight()
    {
        // The heading is the font height plus 4 pixels of padding; a row is the font height plus
        // 2.
        return getFontMetrics(headingFont).getHeight() + 4;
    }

    int rowHeight()
    {
        return getFontMetrics(cellFont).getHeight() + 2;
    }

    int visibleRows()
    {
        // Subtracts the heading and the horizontal scrollbar, then counts whole rows only.
        // Example: height 200, heading 20, scrollbar 16 and row height 16 give 164 / 16 = 10. At
        // least 1 is returned.
        int h = getSize().height - headingHeight() - hScroll.getPreferredSize().height;
        return Math.max(h / rowHeight(), 1);
    }

    public void doLayout()
    {
        Dimension d = getSize();
        int sw = vScroll.getPreferredSize().width;
        int sh = hScroll.getPreferredSize().height;
        // The vertical bar runs down the right edge and stops above the horizontal bar; the corner
        // square is left empty.
        vScroll.setBounds(d.width - sw, 0, sw, d.height - sh);
        hScroll.setBounds(0, d.height - sh, d.width - sw, sh);
        adjustScrollbars();
    }

    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        // Lays out on every bounds change, so the scrollbars follow the size even without a
        // validate.
        doLayout();
    }

    void adjustScrollbars()
    {
        Dimension d = getSize();
        int visible = visibleRows();
        // Clamps the top row so the last page stays full. Example: 25 rows, 10 visible and value
        // 20 give value 15 in a range of 25. With fewer rows than fit, the maximum is the visible
        // count and the value is 0.
        vScroll.setValues(Math.min(vScroll.getValue(), Math.max(rows.size() - visible, 0)),
                          visible, 0, Math.max(rows.size(), visible));
        // A page moves one row less than a screenful, so one row stays in view; it is at least 1.
        vScroll.setBlockIncrement(Math.max(visible - 1, 1));
        int view = Math.max(d.width - vScroll.getPreferredSize().width, 1);
        // The total is at least the view width, so the scroll range never goes negative. Example:
        // total 230 and view 200 allow offsets 0 to 30.
        int total = Math.max(totalWidth(), view);
        hScroll.setValues(Math.min(hScroll.getValue(), total - view), view, 0, total);
        hScroll.setBlockIncrement(view);
        hScroll.setUnitIncrement(10);
    }

    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        // Repainting is enough, because paint reads both scrollbar values directly.
        repaint();
    }

    // ---- painting

    public void update(Graphics g)
    {
        // Skips clearing, since the offscreen image covers the whole drawing area.
        paint(g);
    }

    public void paint(Graphics screen)
    {
        Dimension d = getSize();
        // Uses the scrollbars' actual sizes, so the picture stops where they begin.
        int w = Math.max(d.width - vScroll.getSize().width, 1);
        int h = Math.max(d.height - hScroll.getSize().height, 1);
        if (offscreen == null || offscreen.getWidth(null) != w || offscreen.getHeight(null) != h)
            offscreen = createImage(w, h);
        // createImage returns null while the component is not displayable; nothing is drawn then.
        if (offscreen == null)
            return;
        Graphics g = offscreen.getGraphics();
        g.setColor(cellBg);
        g.fillRect(0, 0, w, h);

        // A negative start shifts every column left by the horizontal scroll offset.
        int left = -hScroll.getValue();
        int hh = headingHeight();
        int rh = rowHeight();

        // headings
        g.setFont(headingFont);
        FontMetrics hfm = g.getFontMetrics();
        int x = left;
        for (int col = 0; col < columnCount(); col++)
        {
            int cw = columnWidth(col);
            g.setColor(headingBg);
            g.fillRect(x, 0, cw, hh);
            // White top-left and grey bottom-right lines give each heading a raised look. Heading
            // text is always centred, whatever the column alignments.
            g.setColor(Color.white);
            g.drawLine(x, 0, x + cw - 1, 0);
            g.drawLine(x, 0, x, hh - 1);
            g.setColor(Color.gray);
            g.drawLine(x + cw - 1, 0, x + cw - 1, hh - 1);
            g.drawLine(x, hh - 1, x + cw - 1, hh - 1);
            // A missing or null heading is drawn as empty.
            String text = col < headings.length && headings[col] != null ? headings[col] : "";
            g.setColor(Color.black);
            drawCell(g, hfm, text, x, 0, cw, hh, 1);
            x += cw;
        }

        // rows
        g.setFont(cellFont);
        FontMetrics cfm = g.getFontMetrics();
        // The scrollbar value is the index of the first row shown.
        int top = vScroll.getValue();
        int y = hh;
        // Stops once y reaches the bottom, so the last row may be drawn only in part.
        for (int row = top; row < rows.size() && y < h; row++)
        {
            boolean sel = isSelected(row);
            if (sel)
            {
                g.setColor(SystemColor.textHighlight);
                // The highlight spans the full width and ignores horizontal scrolling.
                g.fillRect(0, y, w, rh);
            }
            g.setColor(sel ? SystemColor.textHighlightText : Color.black);
            x = left;
            for (int col = 0; col < columnCount(); col++)
            {
                int cw = columnWidth(col);
                int align = col < alignments.length ? alignments[col] : 0;
                drawCell(g, cfm, getCellText(row, col), x, y, cw, rh, align);
                x += cw;
            }
            y += rh;
        }
        g.dispose();
        // The finished image is copied in one step, after its Graphics has been released.
        screen.drawImage(offscreen, 0, 0, null);
    }

    void drawCell(Graphics g, FontMetrics fm, String text, int x, int y, int w, int h, int align)
    {
        int tx;
        int tw = fm.stringWidth(text);
        // Example: a cell 50 wide with text 20 wide puts the text at 15 when centred, 27 when
        // right-aligned and 3 when left-aligned.
        if (align == 1)
            tx = x + (w - tw) / 2;
        else if (align == 2)
            tx = x + w - tw - 3;
        else
            tx = x + 3;
        // Drawing through a clipped copy keeps long text inside its cell. Coordinates in the copy
        // start at the cell, hence tx - x.
        Graphics c = g.create(x, y, w, h);
        c.drawString(text, tx - x, (h - fm.getHeight()) / 2 + fm.getAscent());
        c.dispose();
    }

    // ---- mouse

    int columnEdgeAt(int mx)
    {
        // Walks the right edges of the columns. Example: widths 50 and 50 with no scroll put edges
        // at 50 and 100; x = 52 finds column 0 and x = 60 finds none. Within 3 pixels either side
        // the first edge wins.
        int x = -hScroll.getValue();
        for (int col = 0; col < columnCount(); col++)
        {
            x += columnWidth(col);
            if (Math.abs(mx - x) <= 3)
                return col;
        }
        return -1;
    }

    protected void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
        {
            requestFocus();
            // A press in the heading strip never changes the selection.
            if (e.getY() < headingHeight())
            {
                if (allowResizing)
                    resizeColumn = columnEdgeAt(e.getX());
            }
            else
            {
                // Example: scroll 5, heading 20, row height 16 and y = 60 give 5 + 40 / 16 = row
                // 7. Presses below the last row are ignored.
                int row = vScroll.getValue() + (e.getY() - headingHeight()) / rowHeight();
                if (row < rows.size())
                {
                    // A single click in multiple mode toggles one row. Otherwise, including the
                    // second press of a double click, only this row is left selected.
                    if (multipleMode && e.getClickCount() < 2)
                        selected.setElementAt(isSelected(row) ? Boolean.FALSE : Boolean.TRUE, row);
                    else
                    {
                        deselectAll();
                        selected.setElementAt(Boolean.TRUE, row);
                    }
                    repaint();
                    if (e.getClickCount() == 2 && actionListener != null)
                        actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getCellText(row, 0)));
                }
            }
        }
        else if (e.getID() == MouseEvent.MOUSE_RELEASED)
            resizeColumn = -1;
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && resizeColumn != -1)
        {
            int x = -hScroll.getValue();
            // Adds the widths before the dragged column to find its left edge on screen.
            for (int col = 0; col < resizeColumn; col++)
                x += columnWidth(col);
            // If the dragged column has no set width, every current width is fixed into
            // columnSizes first, so the automatic columns keep their widths.
            if (columnSizes.length <= resizeColumn)
            {
                int[] grown = new int[columnCount()];
                for (int col = 0; col < grown.length; col++)
                    grown[col] = columnWidth(col);
                columnSizes = grown;
            }
            // The new width runs from the column's left edge to the mouse, at least 5. Example:
            // left edge 50 and mouse 130 give 80.
            columnSizes[resizeColumn] = Math.max(e.getX() - x, 5);
            // The total width has changed, so the horizontal range must be redone as well as
            // repainted.
            redraw();
        }
        super.processMouseMotionEvent(e);
    }
}
