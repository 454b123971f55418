/*
 * Gives a table's auto-resize mode a fixed set of choices: the five JTable resize constants,
 * passed to the tagged-int base class as one shared table.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * JTable Auto Resize Mode property editor
 */
public class AutoResizeModeEditor extends TaggedIntPropertyEditor implements SwingConstants {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Each entry pairs a display name, the int constant and its fully qualified source
		// expression. The array is built once at class load.
		m_Tags = new TaggedInt[] { new TaggedInt("AUTO_RESIZE_OFF", JTable.AUTO_RESIZE_OFF, "javax.swing.JTable.AUTO_RESIZE_OFF"), new TaggedInt("AUTO_RESIZE_NEXT_COLUMN", JTable.AUTO_RESIZE_NEXT_COLUMN,
				"javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN"), new TaggedInt("AUTO_RESIZE_SUBSEQUENT_COLUMNS", JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS, "javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS"),
				new TaggedInt("AUTO_RESIZE_LAST_COLUMN", JTable.AUTO_RESIZE_LAST_COLUMN, "javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN"), new TaggedInt("AUTO_RESIZE_ALL_COLUMNS", JTable.AUTO_RESIZE_ALL_COLUMNS, "javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS") };
	}

	/**
	 * <p>
	 * AutoResizeModeEditor constructor
	 * </p>
	 */
	public AutoResizeModeEditor() {
		// Every instance receives the same static array.
		super(m_Tags);
	}

}
