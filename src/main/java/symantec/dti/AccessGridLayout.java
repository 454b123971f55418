package symantec.dti;

import java.awt.*;

public class AccessGridLayout extends Accessor {
    int  rows;
    int  cols;
    int hgap;
    int vgap;

    /**
     * Reads the values by parsing GridLayout.toString(). A missing tag, or a negative value, whose
     * '-' is not a digit, reads as 0.
     */
    public AccessGridLayout( GridLayout gridLayout ) {
	// Extract attributes from the string readable version
	String strVer = gridLayout.toString();

	rows = getTaggedInteger( strVer, "rows");
	cols = getTaggedInteger( strVer, "cols");
	vgap = getTaggedInteger( strVer, "vgap");
	hgap = getTaggedInteger( strVer, "hgap");

	// Assume that this object will be used for read. No save or
	// extract done on this object
    }

    public final int getCols( ) { return cols; }
    public final int getHGap( ) { return hgap; }
    public final int getRows( ) { return rows; }
    public final int getVGap( ) { return vgap; }
}
