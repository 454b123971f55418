package symantec.itools.vcafe.swing;

import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Helpers for sizing table columns.
 */
public class JTableUtils {

    /**
     * The width in pixels, in the table's font, of the widest value in a
     * column of the model.
     */
    public static int getLargestEntryForColumn(int column, JTable table, TableModel model) {
        FontMetrics fm = table.getFontMetrics(table.getFont());
        int largest = 0;
        for (int row = 0; row < model.getRowCount(); row++) {
            // The column is a model index, not a view index. Null values are skipped, and an empty
            // model gives 0; no header or margin is added.
            Object value = model.getValueAt(row, column);
            if (value != null)
                largest = Math.max(largest, fm.stringWidth(value.toString()));
        }
        return largest;
    }
}
