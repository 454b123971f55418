/*
 * Edits a java.awt.Cursor property through a fixed list of predefined cursor types. The value held
 * here is a Cursor object rather than a plain int. Two overrides translate between that object and
 * its int type code. Each tag's source expression rebuilds the cursor with getPredefinedCursor
 * instead of naming a bare constant.
 */
package symantec.itools.beans.swingxsupport;

/**
 * Cursor property editor
 */
public class CursorEditor extends TaggedIntPropertyEditor {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// There are fourteen entries, one per predefined cursor constant. The third argument is a
		// full expression that yields a Cursor, because the property holds an object, not an int.
		m_Tags = new TaggedInt[] { new TaggedInt("DEFAULT_CURSOR", java.awt.Cursor.DEFAULT_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR)"), new TaggedInt("CROSSHAIR_CURSOR", java.awt.Cursor.CROSSHAIR_CURSOR,
				"java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR)"), new TaggedInt("TEXT_CURSOR", java.awt.Cursor.TEXT_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR)"),
				new TaggedInt("WAIT_CURSOR", java.awt.Cursor.WAIT_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR)"), new TaggedInt("SW_RESIZE_CURSOR", java.awt.Cursor.SW_RESIZE_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.SW_RESIZE_CURSOR)"),
				new TaggedInt("SE_RESIZE_CURSOR", java.awt.Cursor.SE_RESIZE_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.SE_RESIZE_CURSOR)"), new TaggedInt("NW_RESIZE_CURSOR", java.awt.Cursor.NW_RESIZE_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.NW_RESIZE_CURSOR)"),
				new TaggedInt("NE_RESIZE_CURSOR", java.awt.Cursor.NE_RESIZE_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.NE_RESIZE_CURSOR)"), new TaggedInt("N_RESIZE_CURSOR", java.awt.Cursor.N_RESIZE_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.N_RESIZE_CURSOR)"),
				new TaggedInt("S_RESIZE_CURSOR", java.awt.Cursor.S_RESIZE_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.S_RESIZE_CURSOR)"), new TaggedInt("W_RESIZE_CURSOR", java.awt.Cursor.W_RESIZE_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.W_RESIZE_CURSOR)"),
				new TaggedInt("E_RESIZE_CURSOR", java.awt.Cursor.E_RESIZE_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.E_RESIZE_CURSOR)"), new TaggedInt("HAND_CURSOR", java.awt.Cursor.HAND_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR)"),
				new TaggedInt("MOVE_CURSOR", java.awt.Cursor.MOVE_CURSOR, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.MOVE_CURSOR)") };

	}

	/**
	 * <p>
	 * CursorEditor constructor
	 * </p>
	 */
	public CursorEditor() {
		// Shares the class-wide tag table with every other instance.
		super(m_Tags);
	}

	/**
	 * Return Cursor value as an integer.
	 */
	protected final Integer getValueAsInteger() {
		// Reads the current value as a Cursor and reports its type code. For example,
		// Cursor.getPredefinedCursor(HAND_CURSOR) gives back HAND_CURSOR. A null or non-Cursor
		// value throws here.
		return new Integer(((java.awt.Cursor) getValue()).getType());
	}

	/**
	 * Set the Cursor value using an integer.
	 */
	protected final void setValueAsInteger(Integer value) {
		// Maps an int back to the predefined Cursor for that type. getPredefinedCursor throws
		// IllegalArgumentException for a code outside the predefined range.
		setValue(java.awt.Cursor.getPredefinedCursor(value.intValue()));
	}
}
