package com.lanretro.itools.swing.models;

import java.util.Vector;
import javax.swing.table.DefaultTableModel;

/**
 * A table model of strings, one row per item. Items are split into the
 * row's cells at a separator; one cell per row when none occurs.
 */
public class StringTableModel extends DefaultTableModel {
    protected boolean editable;
    protected Vector lockedCells = new Vector();     // "column:value" of cells not editable; follows moved rows

    public StringTableModel() {
        // Starts with one column and no rows.
        super(0, 1);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setCellEditable(int row, int column, boolean cellEditable) {
        // The lock is keyed on column and cell value, not on the row. Every cell in that column
        // holding the same value is locked too, and the lock stays with the value when rows move.
        String key = column + ":" + getValueAt(row, column);
        // Removing first keeps one entry per key, so one unlock clears any number of earlier
        // locks.
        lockedCells.removeElement(key);
        if (!cellEditable)
            lockedCells.addElement(key);
    }

    public boolean isCellEditable(int row, int column) {
        // Locks count only while the table is editable; a table that is not editable refuses every
        // cell.
        return editable && !lockedCells.contains(column + ":" + getValueAt(row, column));
    }

    public void setItems(String[] items, String separator) {
        // Locks do not carry over to the new items.
        lockedCells.removeAllElements();
        Vector rows = new Vector();
        for (int i = 0; i < items.length; i++) {
            // Each character of the separator is a delimiter and empty tokens are skipped, so
            // "a,,b" with "," gives two cells.
            java.util.StringTokenizer st = new java.util.StringTokenizer(items[i], separator);
            Vector row = new Vector();
            while (st.hasMoreTokens())
                row.addElement(st.nextToken());
            // An empty item, or one made only of separators, keeps one cell holding the item as
            // given.
            if (row.size() == 0)
                row.addElement(items[i]);
            // Columns only grow here; shorter rows are padded with nulls below.
            if (row.size() > getColumnCount())
                setColumnCount(row.size());
            rows.addElement(row);
        }
        // one change for the whole table: listeners see the new rows only
        for (int i = 0; i < rows.size(); i++)
            ((Vector) rows.elementAt(i)).setSize(getColumnCount());
        dataVector = rows;
        fireTableDataChanged();
    }

    /** The first cell of each row. */
    public String[] getItems() {
        String[] items = new String[getRowCount()];
        for (int i = 0; i < items.length; i++)
            items[i] = getRow(i);
        return items;
    }

    /** The first cell of the row. */
    public String getRow(int row) {
        return (String) getValueAt(row, 0);
    }

    public void insertRowAt(String item, int row) {
        // The row has one cell; DefaultTableModel pads it with nulls to the column count.
        insertRow(row, new Object[] {item});
    }

    public boolean columnContains(String value, int column) {
        // A null value throws; a null cell never matches.
        for (int i = 0; i < getRowCount(); i++)
            if (value.equals(getValueAt(i, column)))
                return true;
        return false;
    }

    public int getNumRows() {
        return getRowCount();
    }

    public int size() {
        return getRowCount();
    }

    /** Copies the cells into rows[row][column]. */
    public void copyInto(String[][] rows) {
        // Copies only the overlap: extra array rows or columns are left as they were, and extra
        // table cells are skipped.
        for (int i = 0; i < rows.length && i < getRowCount(); i++)
            for (int j = 0; j < rows[i].length && j < getColumnCount(); j++)
                rows[i][j] = (String) getValueAt(i, j);
    }
}
