package symantec.dti;

/**
 * Frame bounds are edges, not a size. Width is right minus left and height is bottom minus top.
 */
class JBlenderFrameCreateParams
{
	public int        parent;    // Encapsulated Selection Window   
	public int        selectionwnd;    // Encapsulated Selection Window 

	public int        left;      // Position of main frame
	public int        top;
	public int        right;
	public int        bottom;
                     
	public boolean    displayGrid;
	public int	      gridWidth;
	public int        gridHeight;
}
