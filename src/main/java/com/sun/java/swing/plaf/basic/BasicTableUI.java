package javax.swing.plaf.basic;

import javax.swing.AbstractAction;
import javax.swing.CellEditor;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TableUI;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.Keymap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;

public class BasicTableUI extends TableUI
        implements MouseListener, MouseMotionListener, FocusListener, Serializable {

    private static class ArrowKeyAction extends AbstractAction implements Serializable {

        protected transient int dx;
        protected transient int dy;
        private BasicTableUI basicTableUI;

        /**
         * Creates an ArrowKeyAction with the specified dx and dy.
         *
         * @param dx Moves the anchor cell by dx cells along the x axis when the
         * action is invoked.
         * @param dy Moves the anchor cell by dy cells along the y axis when the
         * action is invoked.
         */
        public ArrowKeyAction(BasicTableUI ui, int dx, int dy) {
            basicTableUI = ui;
            this.dx = dx;
            this.dy = dy;
        }

        public boolean inRange(int value, int max) {
            if (value < 0 || value >= max) {
                return false;
            }
            return true;
        }

        /*
         * Move the anchor cell up/down/right/left
         * within the bounds of the table
         */
        public void actionPerformed(ActionEvent e) {

            // The anchor is the selected column and row. If either target falls outside the table,
            // the key does nothing. With no row selected, dy 0 leaves the row at -1, so the move
            // is rejected.
            int anchorXIndex = basicTableUI.table.getSelectedColumn() + dx;

            if (!inRange(anchorXIndex, basicTableUI.table.getColumnCount())) {
                return;
            }

            int anchorYIndex = basicTableUI.table.getSelectedRow() + dy;

            if (!inRange(anchorYIndex, basicTableUI.table.getRowCount())) {
                return;
            }

            // Clear the selection along the direction of movement

            if (dx != 0) {
                basicTableUI.clearSelection(basicTableUI.table.getColumnModel().getSelectionModel());
            }

            if (dy != 0) {
                basicTableUI.clearSelection(basicTableUI.table.getSelectionModel());
            }

            basicTableUI.moveAnchor(anchorYIndex, anchorXIndex);
        }
    }

    private void registerArrowKey(int keyCode, int dx, int dy) {
        /*
         * Bind the arrow key to an ArrowKeyAction moving the anchor by (dx, dy)
         */
        ((JComponent) table).registerKeyboardAction(
                new ArrowKeyAction(this, dx, dy),
                KeyStroke.getKeyStroke(keyCode, 0),
                JComponent.WHEN_FOCUSED);
    }

    private void registerKeyboardActions() {
        registerArrowKey(KeyEvent.VK_RIGHT, 1, 0);
        registerArrowKey(KeyEvent.VK_LEFT, -1, 0);
        registerArrowKey(KeyEvent.VK_UP, 0, -1);
        registerArrowKey(KeyEvent.VK_DOWN, 0, 1);
        tableKeyListener = new TableKeyListener();
        ((Component) table).addKeyListener(tableKeyListener);
    }

    private void unregisterKeyboardActions() {
        ((JComponent) table).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        ((JComponent) table)
                .unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        ((JComponent) table)
                .unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
        ((JComponent) table).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        ((Component) table).removeKeyListener(tableKeyListener);
    }

    /*
     * Move the anchor cell to (newRow, newColumn), ensure this cell is visible.
     */
    private void moveAnchor(int newRow, int newColumn) {
        // If the current editor refuses to stop, the anchor stays where it is.
        if (table.isEditing()) {
            CellEditor editor = table.getCellEditor();
            if (editor != null && !editor.stopCellEditing()) {
                return;
            }
        }
        // cbr false and tsir true add the new anchor cell to the selection of both axes.
        updateSelection(newRow, newColumn, false, true);
    }

    private void dispatchKeyboardEvent(KeyEvent e) {
        int anchorRow = table.getSelectedRow();
        int anchorColumn = table.getSelectedColumn();

        // A key typed with an anchor cell and no editor starts editing that cell. If editing
        // cannot start, the key is dropped.
        if (anchorRow != -1 && anchorColumn != -1 && !table.isEditing()) {
            boolean editing = table.editCellAt(anchorRow, anchorColumn);
            ((JComponent) table).requestFocus();
            if (!editing) {
                return;
            }
        }

        Component editorComp = table.getEditorComponent();
        if (table.isEditing() && editorComp != null) {

            /*
            Forward the typed key to the editor through its keymap,
            falling back to the keymap's default action
            */
            char keyChar = e.getKeyChar();
            if (editorComp instanceof JTextField) {
                JTextField tc = (JTextField) editorComp;
                Keymap k = tc.getKeymap();

                // The keymap is looked up by the typed character with no modifiers. The default
                // action receives the character as its command string.
                ActionListener action = k.getAction(
                        KeyStroke.getKeyStroke(keyChar, 0));

                if (action == null) {
                    action = k.getDefaultAction();
                }

                if (action != null) {
                    ActionEvent fwdEvent
                            = new ActionEvent(
                                    tc,
                                    ActionEvent.ACTION_PERFORMED,
                                    String.valueOf(keyChar));


                    action.actionPerformed(fwdEvent);
                }
            }
        }
    }

    private class TableKeyListener implements KeyListener, Serializable {

        public void keyPressed(KeyEvent e) {
            // Arrow keys are handled by the registered ArrowKeyActions. Shift or control pressed
            // alone must not start an edit.
            switch (e.getKeyCode()) {
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_SHIFT:
            case KeyEvent.VK_CONTROL:
                break;
            default:
                dispatchKeyboardEvent(e);
                break;
            }
        }

        public void keyReleased(KeyEvent e) {
        }

        public void keyTyped(KeyEvent e) {
        }
    }
    //
    // Instance Variables
    //
    protected transient Component dispatchComponent;
    protected transient Component editingComponent;
    private boolean phantomMousePressed = false;
    protected JTable table;
    protected CellRendererPane rendererPane;
    private KeyListener tableKeyListener;

    //
    // Helper methods
    //
    private void configureTable() {
        LookAndFeel.installColorsAndFont(table, "Table.background",
                "Table.foreground",
                "Table.font");
        Color sbg = table.getSelectionBackground();
        // Colors are replaced only when they are unset or came from the look and feel. Colors set
        // by the application are kept.
        if (sbg == null || sbg instanceof UIResource) {
            table.setSelectionBackground(
                    UIManager.getColor("Table.selectionBackground"));
        }
        Color sfg = table.getSelectionForeground();
        if (sfg == null || sfg instanceof UIResource) {
            table.setSelectionForeground(
                    UIManager.getColor("Table.selectionForeground"));
        }
        Color gridColor = table.getGridColor();
        if (gridColor == null || gridColor instanceof UIResource) {
            table.setGridColor(
                    UIManager.getColor("Table.gridColor"));
        }

        // If the table's parent is wrapped in a JScrollPane, give the
        // scrollpane the table's border.
        Component p = ((Component) table).getParent();
        // The table's parent is taken to be a viewport, and its parent is the candidate scroll
        // pane.
        if (p != null) {
            p = p.getParent();
            if (p != null && p instanceof JScrollPane) {
                LookAndFeel.installBorder((JScrollPane) p, "Table.scrollPaneBorder");
            }
        }
    }

    //
    // UI Factory method
    //
    public static ComponentUI createUI(JComponent c) {
        return new BasicTableUI();
    }

    //
    // The installation/uninstall procedures and support
    //
    public void installUI(JComponent c) {
        // table must be set before configureTable and registerKeyboardActions, which both read it.
        table = (JTable) c;
        ((Component) c).addMouseListener(this);
        ((Component) c).addMouseMotionListener(this);
        ((Component) c).addFocusListener(this);
        rendererPane = new CellRendererPane();
        ((Container) table).add(rendererPane);

        configureTable();
        registerKeyboardActions();
    }

    public void uninstallUI(JComponent c) {
        ((Container) table).remove(rendererPane);
        ((Component) c).removeMouseListener(this);
        ((Component) c).removeMouseMotionListener(this);
        ((Component) c).removeFocusListener(this);
        unregisterKeyboardActions();
        rendererPane = null;
        table = null;
    }

    private void repaintAnchorCell() {
        // anchorX holds the row and anchorY the column, matching getCellRect's (row, column)
        // order.
        int anchorX = table.getSelectedRow();
        int anchorY = table.getSelectedColumn();

        Rectangle anchorBounds = table.getCellRect(anchorX, anchorY, false);
        ((JComponent) table).repaint(anchorBounds);
    }

    /**
     * Make sure we have an anchor cell when we gain focus
     */
    public void focusGained(FocusEvent e) {
        // Each axis is set to index 0 only when it has no selection and the table has at least one
        // item on that axis.
        if (table.getSelectedColumn() == -1 && table.getColumnCount() > 0) {
            table.setColumnSelectionInterval(0, 0);
        }
        if (table.getSelectedRow() == -1 && table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
        repaintAnchorCell();
    }

    public void focusLost(FocusEvent e) {
        repaintAnchorCell();
    }

    public void mouseMoved(MouseEvent e) {
        if (dispatchComponent != null) {
            dispatchComponent = null;
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        if (dispatchComponent != null) {
            dispatchComponent = null;
        }
    }

    public void mouseExited(MouseEvent e) {
        if (dispatchComponent != null) {
            dispatchComponent = null;
        }
    }

    /**
     * If the press lies inside a cell we try to start editing it.
     * If the table is not editing afterwards, the selection is updated;
     * otherwise the event is forwarded to the editor component.
     */
    public void mousePressed(MouseEvent e) {
        // A press arriving before the matching release is ignored. mouseReleased clears this flag,
        // so only the first press of each press/release pair is handled. The flag is set before
        // the cell test, so a press on the border also blocks later presses until release.
        if (phantomMousePressed) {
            return;
        }
        phantomMousePressed = true;

        Point p = e.getPoint();
        int avrow = table.rowAtPoint(p);
        int avcolumn = table.columnAtPoint(p);

        //are we in a cell or at the border edge
        if (avcolumn == -1 || avrow == -1) {
            return;
        }

        Rectangle r = table.getCellRect(avrow, avcolumn, false);
        // Editing starts only when the press lies inside the cell proper, excluding the intercell
        // spacing.
        if (r.contains(p)) {
            table.editCellAt(avrow, avcolumn, e);
        }

        // Reached when no editor started or the editor declined this press.
        if (!table.isEditing()) {
            ((JComponent) table).requestFocus();

            /* control key == toggle
             *
             * shift key  == dont clear top selection interval
             */
            boolean top_mod_control = e.isControlDown();
            boolean top_mod_shift = e.isShiftDown();

            //turn off selection when controling
            boolean cbr = false;

            // Control on an already selected cell switches to deselect mode for both the column
            // and the row of that cell.
            if (top_mod_control && table.isCellSelected(avrow, avcolumn)) {
                //we're also in deselect mode so select should also be true
                cbr = true;
            }

            if (!top_mod_control && !top_mod_shift) {
                clearSelection();
            }

            //update cell
            updateSelection(avrow, avcolumn, cbr, !top_mod_shift || cbr);
            return;
        }

        /*
         * this cell is now editing
         * start forwarding events
         */
        Component editorComponent = table.getEditorComponent();
        /*
        Find the deepest component of the editor under the mouse
        and forward the event to it
         */
        Point dispatchLocation = SwingUtilities.convertPoint(table,
                new Point(e.getX(), e.getY()),
                editorComponent);

        // Both fields start as the same deepest component. dispatchComponent is dropped on move,
        // enter or exit. editingComponent is kept to receive drags and the release.
        dispatchComponent = SwingUtilities.getDeepestComponentAt(editorComponent,
                dispatchLocation.x, dispatchLocation.y);

        editingComponent = SwingUtilities.getDeepestComponentAt(editorComponent,
                dispatchLocation.x, dispatchLocation.y);
        if (dispatchComponent != null) {
            dispatchComponent.dispatchEvent(
                    SwingUtilities.convertMouseEvent(table, e, dispatchComponent));
        }
    }

    /**
     * Forward drags to the editor while editing, otherwise
     * move the selection lead to the cell under the mouse
     */
    public void mouseDragged(MouseEvent e) {
        // While editing, drags go to the editor component found at press time, not to the
        // selection.
        if (table.isEditing()) {
            if (editingComponent != null) {
                editingComponent.dispatchEvent(
                        SwingUtilities.convertMouseEvent(table, e, editingComponent));
            }
            return;
        }

        Point p = e.getPoint();
        int avrow = table.rowAtPoint(p);
        int avcolumn = table.columnAtPoint(p);

        if (avcolumn == -1 || avrow == -1) {
            return;
        }

        updateSelection(avrow, avcolumn, false, false);
    }

    //forward event if destination editor is available
    public void mouseReleased(MouseEvent e) {
        // Reset on every release, so the next press is handled again.
        phantomMousePressed = false;
        if (table.isEditing()) {
            if (editingComponent != null) {
                editingComponent.dispatchEvent(
                        SwingUtilities.convertMouseEvent(table, e, editingComponent));
            }
            // Editor targets are cleared after the release has been forwarded. When not editing,
            // the release needs no action.
            dispatchComponent = null;
            editingComponent = null;
            return;
        }
    }

    //
    // Paint methods and support
    //
    public void paint(Graphics g, JComponent c) {
        JTable table = (JTable) c;

        Rectangle clip = g.getClipBounds();

        ((Component) table).getSize();

        if (table.getColumnModel() == null) {
            return;
        }

        // aBounds is the part of the clip covered by the table's rows and columns. The rest of the
        // clip keeps the parent's background filled below.
        Dimension size = getPreferredSize(table);
        Rectangle pBounds = new Rectangle(0, 0, size.width, size.height);
        Rectangle aBounds = pBounds.intersection(clip);

        // Fill the clip with the parent's background.
        g.setColor(((Component) table).getParent().getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);

        // Rectangle.intersection gives a negative width or height when the clip and the table do
        // not overlap.
        if (aBounds.height < 0 || aBounds.width < 0) {
            return;
        }

        // fill the background
        Color bg = ((Component) table).getBackground();
        if (bg != null) {
            g.setColor(bg);
            g.fillRect(aBounds.x, aBounds.y, aBounds.width, aBounds.height);
        }
        drawGridInClipRect(aBounds, g);

        // Paint the cells.
        clip = g.getClipBounds();
        /* The rows and columns we will draw */
        int firstRow = table.rowAtPoint(new Point(0, clip.y));
        int endRow = lastVisibleRow(clip);

        // Create a working rectangle
        // So we don't have to create one each time we need to compute
        // a rendering rectangle.
        Rectangle rRect = new Rectangle(0, 0, table.getColumnModel().getTotalColumnWidth(),
                table.getRowHeight() + table.getIntercellSpacing().height);
        // The y position is derived from the row index because all rows share one height, so rows
        // above firstRow need no walk.
        rRect.y = firstRow * rRect.height;

        // Cycle through rows.
        for (int y = firstRow; y <= endRow; y++) {
            // Only the part of each row inside aBounds is passed on, so cells are never painted
            // outside the clip.
            if (rRect.intersects(aBounds)) {
                drawRowInClipRect(y, rRect.intersection(aBounds), g);
            }
            rRect.y += rRect.height;
        }
    }

    //
    // Size methods
    //
    public Dimension getMinimumSize(JComponent c) {
        // Minimum, preferred and maximum sizes are all the same, so layouts cannot stretch or
        // shrink the table.
        return getPreferredSize(c);
    }

    public Dimension getPreferredSize(JComponent c) {
        JTable table = (JTable) c;
        Dimension size = new Dimension();
        int mode = table.getAutoResizeMode();
        Component p = ((Component) table).getParent();
        // Inside a viewport with auto-resize on, the width follows the viewport and the columns
        // are resized to fit as a side effect of this size query.
        if (mode != table.AUTO_RESIZE_OFF && p instanceof JViewport) {
            size.width = p.getBounds().width;
            table.sizeColumnsToFit(mode == 1);
        } else {
            size.width = table.getColumnModel().getTotalColumnWidth();
        }
        // Every row has the same height. For example, 10 rows of height 16 with spacing 1 give 170
        // pixels.
        size.height = table.getRowCount() * (table.getRowHeight() + table.getIntercellSpacing().height);
        return size;
    }

    public Dimension getMaximumSize(JComponent c) {
        return getPreferredSize(c);
    }

    private int lastVisibleRow(Rectangle rect) {
        // rect.y + rect.height - 1 is the last pixel row inside rect. For y = 40 and height 32
        // this is 71.
        int lastVisibleRow = table.rowAtPoint(new Point(0,
                rect.y + rect.height - 1));
        if (lastVisibleRow == -1) {
            // Past the last row rowAtPoint gives -1
            lastVisibleRow = table.getRowCount() - 1;
        }
        return lastVisibleRow;
    }

    /*
     * Paints the grid lines within <I>clip</I>, using the grid
     * color set with <I>setGridColor</I>. Draws vertical lines between
     * columns if <I>showsVerticalLines</I> is true and horizontal lines
     * between rows if <I>showsHorizontalLines</I> is true.
     *
     * @param clip the area in which to draw the grid
     * @param g the graphics context to draw the grid within
     * @see #paint
     * @see JTable#setShowHorizontalLines
     * @see JTable#setShowVerticalLines
     */
    protected void drawGridInClipRect(Rectangle clip, Graphics g) {

        g.setColor(table.getGridColor());
        if (table.getShowHorizontalLines()) {
            drawHorizontalLinesInClipRect(clip, g);
        }
        if (table.getShowVerticalLines()) {
            drawVerticalLinesInClipRect(clip, g);
        }
    }

    /*
     * Draw horizontal lines, the ones which lie in clip
     */
    protected void drawHorizontalLinesInClipRect(Rectangle clip, Graphics g) {
        int tableRowHeight = table.getRowHeight() + table.getIntercellSpacing().height;

        Rectangle gridClip = g.getClipBounds();
        int firstRow = table.rowAtPoint(new Point(0, gridClip.y));
        int endRow = lastVisibleRow(gridClip);
        // This is the bottom pixel of firstRow. With row height 16 and spacing 1 (17 per row) and
        // firstRow 2, y = 34 + 16 = 50.
        int y = tableRowHeight * firstRow + (tableRowHeight - 1);
        for (int row = firstRow; row <= endRow; row++) {
            if ((y >= clip.y) && (y <= clip.y + clip.height)) {
                g.drawLine(clip.x, y, clip.x + clip.width - 1, y);
            }
            y += tableRowHeight;
        }
    }

    /*
     * Draws vertical lines, which lie in clip
     */
    protected void drawVerticalLinesInClipRect(Rectangle clip, Graphics g) {
        int x = 0;
        int columnCount = table.getColumnCount();
        for (int column = 0; column <= columnCount; column++) {
            // Each line is drawn at x - 1, the last pixel of the column before it. x > 0 skips the
            // table's left edge. The loop runs columnCount + 1 times, so the right edge of the
            // last column is drawn. Widths 50 and 60 with spacing 1 give lines at x = 50 and x =
            // 111.
            if (x > 0 && (x - 1 >= clip.x) && (x - 1) <= clip.x + clip.width) {
                g.drawLine(x - 1, clip.y, x - 1, clip.y + clip.height - 1);
            }
            if (column < columnCount) {
                x += table.getColumnModel().getColumn(column).getWidth() + table.getIntercellSpacing().width;
            }

        }
    }

    /*
     * Paints the cells of <I>row</I> that intersect <I>rowClip</I>
     * using the default renderer or the column's specific renderer.
     * A column being dragged in the table header is painted last,
     * offset by the dragged distance.
     *
     * @param row the row to render
     * @param rowClip the visible rectangle in which to paint the row
     * @param g the graphics context in which drawing will occur
     * @see #paint
     */
    protected void drawRowInClipRect(int row, Rectangle rowClip, Graphics g) {
        Rectangle cellRect = null;
        Rectangle drawnRect = null; // The rect of the dragged column's cell
        boolean drawn = false;
        int drawnCell = -1;
        int column = 0;
        Enumeration enumeration = table.getColumnModel().getColumns();

        Dimension spacing = table.getIntercellSpacing();
        JTableHeader th = table.getTableHeader();
        cellRect = new Rectangle();
        cellRect.height = table.getRowHeight() + spacing.height;
        cellRect.y = row * cellRect.height;

        while (enumeration.hasMoreElements()) {
            TableColumn aColumn = (TableColumn) enumeration.nextElement();
            cellRect.width = aColumn.getWidth() + spacing.width;
            if (cellRect.intersects(rowClip)) {
                drawn = true;
                // The dragged column's home slot is only filled with the parent's background here.
                // Its cell is painted after the loop so that it lies on top of its neighbours.
                if ((th != null) && (aColumn == th.getDraggedColumn())) {
                    Color bg = ((Component) table).getParent().getBackground();
                    g.setColor(bg);
                    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
                    drawnCell = column;
                    drawnRect = new Rectangle(cellRect);
                } else {
                    Component component = prepareRenderer(getCellRenderer(column), table, row, column);
                    drawWithComponent(g, component, cellRect);
                }
            } else {
                // Columns advance left to right. Once a painted column is followed by one outside
                // the clip, every later column is also outside, so the loop stops.
                if (drawn) {
                    break;
                }
            }
            cellRect.x += cellRect.width;
            column++;
        }
        // The dragged cell is shifted by the header's drag distance. It gets the table background,
        // its right and bottom grid lines, and then its content.
        if ((drawnCell != -1) && (drawnRect != null)) {
            TableCellRenderer renderer = getCellRenderer(drawnCell);
            if (renderer != null) {
                Component component = prepareRenderer(renderer, table, row, drawnCell);
                // Paint the rect in translated coordinates
                // Its offset by the distance previously dragged
                drawnRect.x += th.getDraggedDistance();
                Color bg = ((Component) table).getBackground();
                if (bg != null) {
                    g.setColor(bg);
                    g.fillRect(drawnRect.x, drawnRect.y, drawnRect.width, drawnRect.height);
                }
                g.setColor(table.getGridColor());
                int left = drawnRect.x;
                int top = drawnRect.y;
                int right = left + drawnRect.width - 1;
                int bottom = top + drawnRect.height - 1;
                if (table.getShowVerticalLines()) {
                    g.drawLine(right, top, right, bottom);
                }
                if (table.getShowHorizontalLines()) {
                    g.drawLine(left, bottom, right, bottom);
                }

                drawWithComponent(g, component, drawnRect);
            }
        }
    }

    /*
     * Fetch the appropriate cell renderer. If the column's
     * renderer is set (not null) return this, else return the
     * table's default renderer for the column's class.
     */
    protected TableCellRenderer getCellRenderer(int column) {
        TableCellRenderer renderer = table.getColumnModel().getColumn(column).getCellRenderer();
        // A renderer set on the column wins. Otherwise the table's default renderer for the
        // column's class is used.
        if (renderer == null) {
            Class aClass = table.getColumnClass(column);
            renderer = table.getDefaultRenderer(aClass);
        }
        return renderer;
    }

    /*
     * Prepare the component that delegates the drawing and changes
     * its display characteristics based on whether or not the cell is
     * selected and has the focus before returning itself.
     *
     */
    protected Component prepareRenderer(TableCellRenderer renderer, JTable table, int row, int column) {

        Object value = table.getValueAt(row, column);
        boolean selected = table.isCellSelected(row, column);

        boolean rowis = table.getSelectedRow() == row;
        boolean colis = table.getSelectedColumn() == column;
        // Only the anchor cell is drawn as focused, and only while the table itself holds focus.
        boolean focused = rowis && colis && ((JComponent) table).hasFocus();

        return renderer.getTableCellRendererComponent(table, value, selected, focused, row, column);
    }

    /*
     * Paints the component <I>aComponent</I> in <I>aRect</I>, shrunk by
     * the table's intercell spacing. <I>aRect</I> is restored afterwards.
     *
     * @param aGraphics the graphics context to paint in
     * @param aComponent component to paint
     * @param aRect the cell rectangle
     */
    protected void drawWithComponent(Graphics aGraphics, Component aComponent, Rectangle aRect) {

        Dimension intercellSpacing = table.getIntercellSpacing();
        // Shrinks aRect by the intercell spacing, split around the cell. With spacing width 3 the
        // content starts 1 pixel in and is 3 pixels narrower. The halves use integer division, and
        // the same halves are undone below.
        aRect.setBounds(aRect.x + intercellSpacing.width / 2,
                aRect.y + intercellSpacing.height / 2,
                aRect.width - intercellSpacing.width,
                aRect.height - intercellSpacing.height);

        boolean isOpaque = true;
        // A renderer is added to rendererPane only the first time it is seen, when it has no
        // parent yet.
        if (aComponent.getParent() == null) {
            ((Container) rendererPane).add(aComponent);
        }
        rendererPane.paintComponent(aGraphics, aComponent, table,
                aRect.x, aRect.y,
                aRect.width, aRect.height, isOpaque);
        // Restores aRect exactly, because drawRowInClipRect reuses cellRect and advances its x by
        // the full width after this call.
        aRect.setBounds(aRect.x - intercellSpacing.width / 2,
                aRect.y - intercellSpacing.height / 2,
                aRect.width + intercellSpacing.width,
                aRect.height + intercellSpacing.height);
    }

    private void updateSelectionModel(ListSelectionModel rsm, int arow, boolean cbr, boolean tsir) {
        /* If we are in control mode we deselect current cell ..
         * otherwise we add to the current selection ..
         */
        if (tsir) {
            // cbr removes the index and otherwise it is added, but only when tsir is true.
            if (cbr) {
                rsm.removeSelectionInterval(arow, arow);
            } else {
                rsm.addSelectionInterval(arow, arow);
            }
        }
        // The lead moves to arow in every case, even when the selection is unchanged.
        rsm.setLeadSelectionIndex(arow);
    }

    private void updateSelection(int avrow, int avcolumn, boolean cbr, boolean tsir) {

        // The cell is scrolled into view before the selection models change.
        Rectangle avcell = table.getCellRect(avrow, avcolumn, false);
        if (avcell != null) {
            ((JComponent) table).scrollRectToVisible(avcell);
        }

        /* The column selection is updated before the row selection
         */
        ListSelectionModel rsm = table.getSelectionModel();
        updateSelectionModel(table.getColumnModel().getSelectionModel(), avcolumn, cbr, tsir);
        updateSelectionModel(rsm, avrow, cbr, tsir);
    }

    /**
     * Clears both the column and the row selection
     */
    private void clearSelection() {
        clearSelection(table.getColumnModel().getSelectionModel());
        clearSelection(table.getSelectionModel());
    }

    private void clearSelection(ListSelectionModel sm) {
        int top = sm.getMinSelectionIndex();
        int bottom = sm.getMaxSelectionIndex();
        sm.removeSelectionInterval(top, bottom);
    }
}
