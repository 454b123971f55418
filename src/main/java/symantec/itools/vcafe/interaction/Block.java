package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualObject;

public class Block extends Expression implements Cloneable, Serializable
{
	/**
	 * This value is fixed so that the serialized form stays compatible.
	 */
	static final long serialVersionUID = 8747744220443514100L;

protected Vector exprs;
protected Vector rows;
Expression predecessor;

public static final int VERT_INSET =  2;
public static final int HORZ_INSET = 12;
public static final int HORZ_SPACE =  6;
public static final int VERT_SPACE =  8;

public Block()
{
	this(null);
}

public Block(Block parent)
{
	super(1, DTClass.VoidType);
	exprs = new Vector();
	rows = new Vector();
	// A block has no input or output connector and counts as an action.
	setInputOutput(false, false);
	this.parent = parent;
	predecessor = null;
	setIsAction(true);
}

public void addExp(Expression e)
{
	exprs.addElement(e);
	e.parent = this;
}

public void addExpression(Expression newE)
{
	int rowIndex = 0, pos = 0;
	Expression targetExpr = newE.getTarget();

	if (targetExpr != null)
	{
		// The new expression goes into the row above its target. A target in row 0 needs a new row
		// 0, and without a target the expression goes to row 0, so at least one row must exist.
		if (targetExpr.row > 0)
			rowIndex = targetExpr.row - 1;

		else
			insertRow(0);
	}

	addExpression(newE, rowIndex, pos);
}

public void addExpression(Expression newE, int rowIndex, int pos)
{
	int MaxRowIndex = rows.size();

	// The bounds are checked before addExp, so a rejected call leaves exprs unchanged. A pos past
	// the end of the row is clamped so that it appends.
	if (rowIndex < 0 || pos < 0 || rowIndex >= MaxRowIndex)
		throw new ArrayIndexOutOfBoundsException("Block.addExpression(" + rowIndex + "," + pos + ")");

	addExp(newE);

	Row row = (Row) rows.elementAt(rowIndex);
	Vector cells = row.cols;

	int maxPos = cells.size();

	if (pos >= maxPos)
		pos = maxPos;
	insertInRow(newE, rowIndex, pos);

	reformat();
}

public void addPrompts(PVisualObject selectedVO)
{
	int count = exprs.size();

	// An empty block gets a single action prompt instead of recursing.
	if (count == 0)
	{		
		addExp(new ActionPrompt(selectedVO));
		return;
	}

	for (int i = 0; i < count; i++)
	{
		Expression e = (Expression) exprs.elementAt(i);

		if(e instanceof Block)
			((Block) e).addPrompts(selectedVO);

		e.addPrompts();
	}
}

public void addRemoveConversions()
{
	// Actions are collected first and converted only after the walk, so they are not processed
	// while exprs is being walked by index.
	Vector actionExprs = new Vector();	// action expressions are processed
										// after the loop below has finished.


	for (int i = exprs.size()-1; i >= 0; i--)
	{

		Expression e = (Expression) exprs.elementAt(i);
		
		if(e instanceof Block)
		{			
			((Block) e).addRemoveConversions();			
		}
		
		else if (e.isAction())
		{
			actionExprs.addElement(e);
		}

		else if (e.getKind() == 14 && !e.hasTarget())
		{
			deleteExpression(e);
		}
	}

	int count = actionExprs.size();
	for (int i = 0; i < count; i++)
	{
		Expression e = (Expression) actionExprs.elementAt(i);
		e.addRemoveConversions();
	}
}

void beautify()
{
	beautify(true);
}

void beautify(boolean upward)
{
	int maxWidth = 0;

	int y = VERT_INSET;
	int rowCount = rows.size();
	for (int r = 0; r < rowCount; r++)
	{
		int x = HORZ_INSET;
		if (r > 0)
		{
			y += VERT_SPACE;
		}

		Row cr = (Row) rows.elementAt(r);
		cr.height = 0;
		cr.top = y;
		int cellCount = cr.cols.size();

		for (int c = 0; c < cellCount; c++)
		{
			Expression e = (Expression) cr.cols.elementAt(c);

			int minX = -1;
			int maxX = -1;

			int argCount = e.getNumArgs();
			int minP = -1;
			for (int a = 0; a < argCount; a++)
			{
				Expression ae = e.getArg(a);
				if (ae != null)
				{
					if (minX < 0)
					{
						minX = ae.x;
						minP = ae.pos;
					}

					maxX = ae.x + ae.width;
				}
			}

			if (e.getKind() == 1)
			{
				Block blk = (Block)e;
				// A nested block is laid out with upward false. If it asked its parent to
				// relayout, the parent would lay the block out again and the two would recurse
				// without end.
				blk.beautify(false);
			}
			else
			{
				if (e.width == 0 || e.height == 0)
					e.setDefaultDimensions();
			}

			if (cr.height < e.height)
				cr.height = e.height;

			int newX;

			if (c > 0)
			{
				x += HORZ_SPACE;
			}

			if (minX < 0)
			{
				newX = x;
				e.x = newX;

			}
			else
			{
				// Centres the cell over the span of its arguments. Arguments spanning 20..60 with
				// a width of 30 give newX 25. If x is already 30, the cell goes to 30 and the
				// argument row is shifted right by 5 from minP.
				int midX = (minX + maxX) / 2;
				newX = midX - (e.width / 2);

				if (newX >= x)
					e.x = newX;
				else
				{
					e.x = x;

					int maxShift = shift(r - 1, minP, x - newX);
					if ((maxShift != 0) && (maxWidth < maxShift))
						maxWidth = maxShift;
				}
			}

			x = e.x + e.width;
		}

		x += HORZ_INSET;

		if (maxWidth < x)
			maxWidth = x;

		// The vertical centring needs a second pass because the row height is known only after
		// every cell in the row has been seen.
		for (int c = 0; c < cellCount; c++)
		{
			Expression e = (Expression) cr.cols.elementAt(c);
			e.y = y + (cr.height - e.height) / 2;
		}

		y += cr.height;
	}

	// Two rows of heights 20 and 30 give tops of 2 and 30, so the height is 2+20+8+30+2 = 62.
	y += VERT_INSET;

	width = maxWidth;
	height = y;

	if (upward == true)
	{
		if (parent != null)
			parent.beautify(true);
	}
}

    /**
     *  Removes all expressions and rows from this block.
     */
    public void clear() {
        exprs = new Vector();
        rows = new Vector();
    }

    /**
     *  Unselects all selected expressions.
     */
    public void clearSelection() {
        for (int i = 0, count = exprs.size(); i < count; i++) {
            Expression e = (Expression) exprs.elementAt(i);
            e.selected = false;

            if (e.getKind() == 1) {
                ((Block) e).clearSelection();
            }
        }
    }

    public Object clone()
    {
        try {
            return clone(new Hashtable());
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     *  Clones a block. The expressions, rows, and columns within the block are
     *  also cloned. The parent is mapped to its clone.
     *
     *@param  hash          Cloned expressions are placed into this hash of
     *  clones. Clones keyed by original expressions.
     *@return               The cloned block
     *@exception  CloneNotSupportedException
     */
    public Object clone(Hashtable hash) throws CloneNotSupportedException
    {
        Block clone = (Block) super.clone();
        // The block is registered before its children are cloned, so that nested clones can map
        // their parent to this clone.
        hash.put(this, clone);

        clone.exprs = new Vector();

        // Clone the expressions.
        int count = exprs.size();
        for (int i = 0; i < count; i++) {
            Expression e = (Expression) exprs.elementAt(i);

            Expression cExpr;
            if (e.getKind() == 1) {
                cExpr = (Expression) ((Block) e).clone(hash);
            } else {
                cExpr = (Expression) e.clone();
            }

            clone.addExp(cExpr);
            hash.put(e, cExpr);
        }

        // Clone references in each expressions
        for (int i = 0; i < count; i++) {
            Expression cExpr = (Expression) clone.exprs.elementAt(i);
            cExpr.cloneReferences(hash);
        }

        // Clone the rows and columns.
        int rowCount = rows.size();
        clone.rows = new Vector();
        for (int r = 0; r < rowCount; r++) {
            Row rs = (Row) rows.elementAt(r);
            Row crs = new Row();

            crs.height = rs.height;
            crs.top = rs.top;

            clone.rows.addElement(crs);

            int cellCount = rs.cols.size();
            for (int c = 0; c < cellCount; c++) {
                Expression e = (Expression) rs.cols.elementAt(c);

                Object obj;
                if (e == null) {
                    obj = null;
                } else {
                    // The row cells are rebuilt from the hash so that they refer to the clones. A
                    // cell whose expression was not cloned becomes null.
                    obj = hash.get(e);
                }
                crs.cols.addElement(obj);
            }
        }

        if (parent != null) {
            // Hashtable.get returns null for a parent that was not cloned in this pass, so cloning
            // a nested block on its own leaves its parent null.
            clone.parent = (Block) hash.get(parent);
        } else {
            clone.parent = null;
        }
        return clone;
    }

    /**
     *  Clones references used by an expression after the expression is cloned.
     *
     *@param  hash  Cloned expressions are placed into this hash of clones.
     *  Clones keyed by original expressions.
     */
    public void cloneReferences(Hashtable hash)
    {
    	super.cloneReferences(hash);
    }

/**
 * After a new expression is added to a block or an existing expression is
 * moved within a block the row and position of each expression may be changed.
 * The row and pos values of each expression are corrected.
 */
void correct()
{
	int rowCount = rows.size();
	for (int r = 0; r < rowCount; r++)
	{
		Row cr = (Row) rows.elementAt(r);
		int cellCount = cr.cols.size();

		int prevPos = -1;

		for (int c = 0; c < cellCount; c++)
		{

			Expression e = (Expression) cr.cols.elementAt(c);

			e.row = r;
			e.pos = c;

			int argCount = e.getNumArgs();
			for (int ar = 0; ar < argCount; ar++)
			{
				Expression ae = e.getArg(ar);
				if (ae != null)
				{
					// An argument must sit in the row above its consumer, to the right of the
					// previous argument in that row. An argument that is out of place is moved to
					// the slot just after prevPos.
					if (ae.row != r - 1 || ae.pos <= prevPos)
					{
						removeFromRow(ae);
						insertInRow(ae, r - 1, prevPos + 1);
					}

					prevPos = ae.pos;
				}
			}
		}
	}

	// delete empty rows
	int rowCountC = rows.size();
	boolean numNeedsCorrection = false;
	for( int r = 0; r < rowCountC; r++)
	{
		Row cr = (Row) rows.elementAt(r);
		int cellCount = cr.cols.size();
		if(cellCount==0)
		{
		 	// After a removal, stepping r and the count back keeps r on the row that slid into
		 	// this index. Only the row numbers of later rows go stale, and only those are
		 	// renumbered.
		 	rows.removeElement(cr);
		 	rowCountC--;
		 	r--;
		 	numNeedsCorrection = true; // rows numbers from r onward need to be re-numbered
		}
		else
		{
			if(numNeedsCorrection==true)
			{
				for (int cellNumber=0; cellNumber<cellCount; cellNumber++)
				{
					Expression e = (Expression) cr.cols.elementAt(cellNumber);
					e.row = r;
				}
			}
		}
	}
}

/**
 * Does nothing for a block.
 *
 * @param bl the block passed by the caller.
 * @param prefix the prefix passed by the caller.
 */
public void crawl(Block bl, String prefix)
{
}

public void delExp(int index)
{
	// A negative index is ignored, so an indexOf miss can be passed straight in.
	if (index >= 0)
	{
		((Expression)exprs.elementAt(index)).setParent(null);

		exprs.removeElementAt(index);
	}
}

public static void delExp(Expression e)
{
	Block parent = e.getParent();

	// The problem is reported, but the call carries on. The parent link is cleared even when the
	// expression was not found in the list.
	if (parent == null)
		Expression.bug("delExp parent == null");

	if (parent != null)
	{
		int index = parent.exprs.indexOf(e);

		if (index < 0)
			Expression.bug("delExp index < 0");

		if (index >= 0)
		{
			parent.exprs.removeElementAt(index);

		}

		e.setParent(null);
	}
}

public void deleteExpression(Expression oldE)
{
	// Only the expression lists change here. The row cells are left as they are.
	internalDeleteExpression(oldE);

	Expression targetExpr = oldE.getTarget();
	int targetArg = oldE.getTargetArgNum();

	if (targetExpr != null && targetArg >= 0
		&& targetArg < targetExpr.getNumArgs())
	{
		Expression tae = targetExpr.getArg(targetArg);
		// The slot is cleared only while it still holds oldE. A slot that was already given a
		// replacement keeps that replacement.
		if (tae == oldE)
		{
			targetExpr.setArg(targetArg, null);
		}
	}
}

public void dumpContents(String in)
{
	for (int i = 0; i < exprs.size(); i++)
		((Expression) exprs.elementAt(i)).dump(in + " ");

	for (int i = 0; i < rows.size(); i++)
	{
		Row rs = (Row) rows.elementAt(i);

		String s = "";
		int cellCount = 0;
		if (rs != null)
		{
			cellCount = rs.cols.size();

			for (int c = 0; c < cellCount; c++)
			{
				Expression e = (Expression) rs.cols.elementAt(c);

				if (c > 0)
					s += ", ";

				String expName;
				if (e == null)
					expName = "null";
				else
				{
					String hexCode = Integer.toHexString(e.hashCode());

					expName = e.nameOf() + " " + hexCode;
				}

				s += expName;
			}
		}
		else
		{
			s = "row is null";
		}

		System.out.println(in + "row " + i + " (" + cellCount + "): " + s);
	}
}

public void getActionSummary(Vector summary, PVisualObject srcVI, int conID)
{
	// Only this block is locked here. Nested blocks take their own lock.
	synchronized (this)
	{
		int count = exprs.size();

		for (int i = 0; i < count; i++)
		{
			Expression e = (Expression) exprs.elementAt(i);

			if (e.getKind() == 1)
			{
			    ((Block) e).getActionSummary(summary, srcVI, conID);
			}

			else if (e.isAction())
			{
			    PVisualObject tgtVI = e.getVisualObject();
			    if (tgtVI != null)
					summary.addElement(new ActionSummary(srcVI, tgtVI, conID));
			}
		}
	}
}

public static final int BEFORE_ROW =  0;
public static final int BEFORE_POS =  1;
public static final int ON_ROW_POS =  2;
public static final int OUTSIDE_BLOCK =  3;

public BlockPosition getBlockPosition(int x, int y)
{
    // The parent block is null for the top-level block.
    if (x < 0 || x > width || y < 0 || y > height)
	return new BlockPosition(0, 0, OUTSIDE_BLOCK, null);

    return getBlockPosition(x, y, null);
}

BlockPosition getBlockPosition(int x, int y, Block blk)
{
	int row = 0;
	int cellCount = rows.size();
	int bottomEdge = 0;
	for (row = 0; row < cellCount; row++)
	{
		Row cr = (Row) rows.elementAt(row);
		// Coordinates are relative to this block. A y value in the gap above a row means "before
		// that row". A y value in the top inset gives row 0.
		if (y > bottomEdge && y < cr.top)
			return new BlockPosition(row, 0, BEFORE_ROW, blk);

		if (y < cr.top || y > cr.top + cr.height)
		{
			bottomEdge = cr.top + cr.height;
			continue;
		}

		int leftEdge = 0;
		int colCount = cr.cols.size();
		int col;
		for (col = 0; col < colCount; col++)
		{
			Expression e = (Expression) cr.cols.elementAt(col);

			if (x > leftEdge && x < e.x)
				return new BlockPosition(row, col, BEFORE_POS, blk);

			if (x < e.x || x > e.x + e.width)
			{
				leftEdge = e.x + e.width;
				continue;
			}

			if (e.getKind() == 1)
			{
				// Descends into a nested block with coordinates translated to that block's origin.
				// The position then refers to the nested block.
				return ((Block)e).getBlockPosition(x - e.x, y - e.y, (Block)e);
			}

			return new BlockPosition(row, col, ON_ROW_POS, blk);
		}

		// An x value past the last cell means inserting at the end of the row. A y value below
		// every row means a new last row.
		return new BlockPosition(row, col, BEFORE_POS, blk);
	}

	return new BlockPosition(row, 0, BEFORE_ROW, blk);
}

public Expression getExpression(int i)
{
	return ((Expression) exprs.elementAt(i));
}

public Expression getExpression(int row, int col)
{
	int cellCount = rows.size();

	if (row >= 0 && row < cellCount)
	{
		Row cr = (Row) rows.elementAt(row);
		int colCount = cr.cols.size();

		if (col >= 0 && col < colCount)
			return (Expression) cr.cols.elementAt(col);
	}

	throw new ArrayIndexOutOfBoundsException("Block.getExpression(" + row + "," + col + ")");
}

public Vector getExpressions()
{
	// This is a shallow copy. The list can be changed freely, but the expressions in it are shared
	// with the block.
	return (Vector) exprs.clone();
}

public int getNumExpressions()
{
	return (exprs.size());
}

public int getNumExpressions(int rowIndex)
{
	int cellCount = rows.size();

	if (rowIndex >= 0 && rowIndex < cellCount)
	{
		Row cr = (Row) rows.elementAt(rowIndex);
		int colCount = cr.cols.size();

		return colCount;
	}

	throw new ArrayIndexOutOfBoundsException("Block.getNumExpressions(" + rowIndex + ")");
}

public int getNumRows()
{
	return (rows.size());
}

public Expression getPredecessor() 
{ 
	return predecessor; 
}

public boolean hasVisualObject(Hashtable objectsToLookFor)
{
    int count = exprs.size();
    for (int i = 0; i < count; i++)
    {
		Expression e = (Expression) exprs.elementAt(i);
		if (e.hasVisualObject(objectsToLookFor))
	    	return true;
    }

    return false;
}

public void insertExpression(Expression cE)
{
	if (cE == null)
		return;

	addExp(cE);

	int argCount = cE.getNumArgs();
	for (int a = 0; a < argCount; a++)
		insertExpression(cE.getArg(a));
	
	// An if statement also brings its then and else blocks into this block's list. Arguments are
	// added recursively, and null arguments are skipped.
	if (cE.getKind() == 2)
	{
		IfStatement ifs = (IfStatement) cE;
		Block b = ifs.getThenBlock();
		if (b != null)
			addExp(b);
		b = ifs.getElseBlock();
		if (b != null)
			addExp(b);
	}
}

/**
 *  Inserts an expression in a row at the position specified by 'pos'.
 *
 *@param  expr      The expression to insert
 *@param  rowIndex  Index of the row
 *@param  pos       Position within the row
 */
void insertInRow(Expression expr, int rowIndex, int pos) {
    Row cr = (Row) rows.elementAt(rowIndex);
    cr.cols.insertElementAt(expr, pos);

    int colCount = cr.cols.size();

    // Cells to the right each move one position along. A pos larger than the row size makes
    // insertElementAt throw.
    for (int i = pos + 1; i < colCount; i++)
	((Expression) cr.cols.elementAt(i)).pos++;

    expr.row = rowIndex;
    expr.pos = pos;
}

public void insertRow(int rowNum)
{
	rows.insertElementAt(new Row(), rowNum);
}

void intermediateMoveExpression(Expression newE, int rowIndex, int pos)
{
	removeFromRow(newE);
	insertInRow(newE, rowIndex, pos);

	int argCount = newE.getNumArgs();
	// Walks the arguments from last to first and inserts each at position 0, so they end up in
	// their original order in the row above. The exact positions are settled later by correct().
	for (int i = argCount - 1; i >= 0; i--)
		if (newE.getArg(i) != null)
			intermediateMoveExpression(newE.getArg(i), rowIndex - 1, 0);
}

/**
 * Removes the expression, its then/else blocks and its arguments from
 * the expression lists of their parents.
 */
void internalDeleteExpression(Expression e)
{
	if(e == null)
		return;
		
	Block.delExp(e);
	
	if (e.getKind() == 2)
	{
		IfStatement ifs = (IfStatement) e;
		Block b = ifs.getThenBlock();
		if (b != null)
			Block.delExp(b);
		b = ifs.getElseBlock();
		if (b != null)
			Block.delExp(b);
	}		

	int argCount = e.getNumArgs();

	for (int i = 0; i < argCount; i++)
	{
		internalDeleteExpression(e.getArg(i));
	}
}


/**
 * Checks to see if any of the expressions contained in the block correspond to the specified physical object.
 *
 * @param obj the object to look for.
 * @return return true if object is found, false otherwise.
 */
public boolean involves(PVisualObject obj)
{
	for( int i = 0 ; i < exprs.size() ; i ++ ){
		if( ((Expression)exprs.elementAt(i)).involves(obj) )
			return true;
	}
	return false;
}

/**
	 * Checks whether any of the objects in the hashtable is used by an expression in this block.
	 *
	 * @param objs the objects to look for.
	 * @return return true if objects are found, false otherwise.
	 */
	public boolean isObjectUsed(Hashtable objs)
	{
		int count = exprs.size();
		for( int i = 0 ; i < count ; i++ ){
			if( ((Expression)exprs.elementAt(i)).isObjectUsed(objs) )
				return true;
		}
		return false;
	}

public void layoutInitially()
{
	setRowOrder();
	beautify();
}

int maxDepth(Expression e, int depth)
{
	depth++;

	int maxDepth = depth;

	int argCount = e.getNumArgs();
	for (int i = 0; i < argCount; i++)
	{
		if (e.getArg(i) == null)
			continue;
		int m = maxDepth(e.getArg(i), depth);
		if (maxDepth < m)
			maxDepth = m;
	}

	return maxDepth;
}

public boolean moveExpression(Expression moveE, int rowIndex, int pos)
{
	if (exprs.contains(moveE) == false)
		return false;
	
	if (rowIndex == moveE.row && pos == moveE.pos)
		return false;

	int cellCount = rows.size();

	if (rowIndex < 0 || pos < 0 || rowIndex >= cellCount)
		throw new ArrayIndexOutOfBoundsException("Block.moveExpression(" + rowIndex + "," + pos + ")");

	Expression targetExpr = moveE.getTarget();
	// The expression must sit in the row directly above its target. Otherwise the move is refused
	// and nothing is changed.
	if (targetExpr != null && targetExpr.row != rowIndex + 1)
	{
		return false;
	}

	// Starting from -1 means a leaf gives 0 and each level of arguments adds 1. The arguments need
	// that many rows above, so depth 2 rules out rows 0 and 1.
	int depth = maxDepth(moveE, -1);
	if (rowIndex < depth)
	{
		return false;
	}

	if (moveE.getKind() == 2)
	{
		IfStatement ifSt = (IfStatement) moveE;

		Block bkThen = ifSt.getThenBlock();
		Block bkElse = ifSt.getElseBlock();

		if (bkThen != null || bkElse != null)
		{
			// The then and else blocks need a row below the statement. When the statement would
			// land in the last row, the move is refused before anything is changed.
			if (rowIndex + 1 >= cellCount)
			{
				return false;
			}

			if (bkThen != null)
				intermediateMoveExpression(bkThen, rowIndex + 1, 0);

			if (bkElse != null)
			{
				int cellPos = 0;
				if (bkThen != null)
					cellPos = 1;
				intermediateMoveExpression(bkElse, rowIndex + 1, cellPos);
			}
		}
	}

	intermediateMoveExpression(moveE, rowIndex, pos);

	reformat();

	return true;
}

public void reformat()
{
	correct();
	beautify();
}

public void removeAllExpressions()
{
	{
		int count = exprs.size();

		for(int i = 0; i < count; i++)
		{
			Expression e = getExpression(i);
			e.setParent(null);
		}
	
    	// Only the expression list is reset. The rows are kept.
    	exprs = new Vector();
	}
}

public void removeDangles()
{
	// A data expression whose target slot no longer points back to it is deleted. The walk runs
	// backwards for the same reason as in addRemoveConversions.
	for (int i = exprs.size() - 1; i >= 0; i--)
	{

		Expression e = (Expression) exprs.elementAt(i);

		if (e.isData())
		{
		    Expression targetExpr = e.getTarget();
		    int targetArg = e.getTargetArgNum();

		    if (targetExpr == null || targetArg == -1
			    || targetExpr.getNumArgs() <= targetArg
			    || targetExpr.getArg(targetArg) != e)
		    {
				deleteExpression(e);
		    }
		}
		if (e instanceof Block) {
			((Block) e).removeDangles();
		}

	}
}

public void removeExpression(Expression e)
{
	if (e != null)
	{
		int idx = exprs.indexOf(e);

		if (idx >= 0)
		{
			exprs.removeElementAt(idx);

			e.setParent(null);

			// Unlike deleteExpression, this also drops the row cell. It relies on e.row and e.pos
			// being current.
			removeFromRow(e);

			int argc = e.getNumArgs();

			for (int i = 0; i < argc; i++)
			{
				e.setArg(i, null);
			}

			e.clearTarget();

			int kind = e.getKind();

			if (kind == 2)
			{
				IfStatement ifSt = (IfStatement) e;

				ifSt.setThenBlock(null);
				ifSt.setElseBlock(null);
			}

			else if (kind == 1)
			{
				Block bek = (Block) e;
				bek.parent = null;
			}
		}
	}
}

void removeFromRow(Expression e)
{
	// e.row and e.pos must be current. The cells to the right each move one position left.
	Row cr = (Row) rows.elementAt(e.row);
	cr.cols.removeElementAt(e.pos);

	int colCount = cr.cols.size();

	for (int i = e.pos; i < colCount; i++)
		((Expression) cr.cols.elementAt(i)).pos--;
}

public void replaceExpression(Expression oldE, Expression newE)
{
	Expression targetExpr = oldE.getTarget();
	int targetArg;

	targetArg = oldE.getTargetArgNum();

	if (targetExpr != null)
			targetExpr.setArg(oldE.getTargetArgNum(), newE);

			deleteExpression(oldE);

			insertExpression(newE);
}

    public void replaceObject(PVisualObject oldObj, PVisualObject newObj)
    {
	for(int i = 0; i < exprs.size(); i++)
	    ((Expression) exprs.elementAt(i)).replaceObject(oldObj, newObj);
    }

	private static void setBlockRowOrder(Block blk, Vector allRows, Vector rv)
	{
		if (blk != null)
		{
			// The row number is the index the containing row will get, because cellv is appended
			// only after both blocks have been placed.
			blk.row = allRows.size();
			blk.pos = rv.size();
			rv.addElement(blk);
			blk.setRowOrder();
		}
	}

	public void setPredecessor(Expression e) 
	{ 
		predecessor = e; 
	}

/**
 * Expressions within a block need to be placed into rows so that drawing is facilitated. For each
 * expression in a row, the row and position variables of that expression are set.
 */
void setRowOrder()
{
	rows = new Vector();
	setRowOrder(exprs, rows);

	for (int i = 0, count = rows.size(); i < count; i++)
	{
    	// The vectors filled by the static pass become the columns of the new Row objects
    	// directly.
    	Row row = new Row((Vector) rows.elementAt(i));
		rows.setElementAt(row, i);
	}
}

/**
 * Sets both the row of an expression as well as the position of an
 * expression within that row.
 *
 */
static void setRowOrder(Vector exprs, Vector allRows)
{
	for (int i = 0, count = exprs.size(); i < count; i++)
	{
		Expression e = (Expression) exprs.elementAt(i);
		Vector leads;
		int r;
		int cellCount;

		// Each tree starts from an expression that has no target. Blocks are skipped here and
		// reached through their if statement instead.
		if (e.getTarget() == null && e.getKind() != 1)
		{
			leads = new Vector();
			e.setRowPos(0, leads);

			cellCount = leads.size();

			// Levels are appended deepest first, so arguments get lower row numbers than the
			// expressions that consume them.
			for (r = cellCount - 1; r >= 0; r--)
			{
				Vector cells = (Vector) leads.elementAt(r);

				int rownum = allRows.size();
				allRows.addElement(cells);

				int cellCount1 = cells.size();
				for (int c = 0; c < cellCount1; c++)
				{
					((Expression) cells.elementAt(c)).row = rownum;
				}
			}

			if (e.getKind() == 2)
			{
				IfStatement ifs = (IfStatement) e;
				Vector cellv = new Vector();
				setBlockRowOrder(ifs.getThenBlock(), allRows, cellv);
				setBlockRowOrder(ifs.getElseBlock(), allRows, cellv);

				allRows.addElement(cellv);
			}
		}
	}
}

    /**
     *  Sets a selected expression within a block and clears all other
     *  selections. While looking for the selected expression - the function also
     *  looks for an expression that corresponds to the selected expression.
     *
     *@param  bk    The block whose expressions correspond to the expressions
     *      of this block.
     *@param  selE  The expression to select. The object passed in is an
     *      expression that may correspond to an expression within the block.
     *@return       True if the selected expression was found.
     */
    public boolean setSelection(Block bk, Expression selE) {
        boolean selFound = false;
        int count = exprs.size();

        // The two blocks are expected to have the same structure. On a mismatch the method returns
        // false, and any flags already set stay set.
        if (bk.exprs.size() != count) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            Expression e = (Expression) exprs.elementAt(i);
            Expression altE = (Expression) bk.exprs.elementAt(i);

            if (altE == selE) {
                e.selected = true;
                selFound = true;
            } else {
                e.selected = false;
            }

            if (e.getKind() == 1) {
                if (altE.getKind() != 1) {
                    return false;
                }
                // Once the expression is found, every later nested block has its selection
                // cleared.
                if (selFound) {
                    ((Block) e).clearSelection();
                } else if (((Block) e).setSelection((Block) altE, selE)) {
                    selFound = true;
                }
            }
        }
        return selFound;
    }

/**
 * Shifts all expressions after pos (including those in subexpressions)
 * right by the number of pixels specified.
*/
int shift(int rowIndex, int pos, int distance)
{
	Row cr = (Row) rows.elementAt(rowIndex);
	int colCount = cr.cols.size();
	int rightEdge = 0;

	boolean checkLow = true;

	// Everything from pos to the end of the row moves. Only the first cell that has an argument
	// recurses into the row above, starting at that argument's position, which also carries the
	// later cells' arguments.
	for (int c = pos; c < colCount; c++)
	{
		Expression e = (Expression) cr.cols.elementAt(c);
		e.x += distance;
		rightEdge = e.x + e.width;

		if (checkLow == false)
			continue;

		int argCount = e.getNumArgs();
		for (int a = 0; a < argCount; a++)
		{
			Expression ae = e.getArg(a);
			if (ae != null)
			{
				checkLow = false;
				int low = shift(rowIndex - 1, ae.pos, distance);
				if (low != 0 && rightEdge < low)
					rightEdge = low;
			}
		}
	}

	// The extra 12 matches HORZ_INSET, so the value can be used directly as the block width.
	return (rightEdge + 12);
}

    /**
     *  Spaces a single input connector.
     */
    protected void spaceInputConnectors() {
        inputx = new int[1];
        spaceConnectors(inputx);
    }

    /**
     *  Performs a set of tests on the block to determine if it is correct.
     *  Checks each expression.
     *
     *@param  objs  Expressions already seen during validation
     *@return       Returns true if the expressions are valid, false otherwise
     *@see          Expression#validate
     */
    public boolean validate(Hashtable objs) {
        super.validate(objs);

        int count = exprs.size();

        // An empty block is invalid and stops validation.
        if (count == 0) {
            valid = false;
            stop = true;
            appendErrorString("BlockNoExp");
        }

        for (int i = 0; i < count; i++) {
            Expression e = (Expression) exprs.elementAt(i);
            // objs is shared across nested validation, so an expression that appears in two places
            // is reported as a duplicate.
            if (e == null || objs.containsKey(e)) {
                valid = false;
                stop = true;
                appendErrorString("InternalBlockExp");
            } else {
                objs.put(e, e);
            }

            if (e != null) {
                e.mark = false;
            }
        }

        for (int i = 0; i < count; i++) {
            Expression e = (Expression) exprs.elementAt(i);
            if (e.validate(objs) == false) {
                valid = false;
                appendErrorString("BlockBadExp");
            }
        }

        return valid;
    }

    /**
     *  Validates that linked visual objects still exist.
     *
     *@return    True if linked visual objects still exist, or false otherwise.
     */
    public boolean validateVisualObjects() {
        int count = exprs.size();
        for (int i = 0; i < count; i++) {
            if (!((Expression) exprs.elementAt(i)).validateVisualObjects()) {
                return false;
            }
        }
        return true;
    }

    
	/**
	 * Cells may be null. height and top are recomputed by beautify.
	 */
	public class Row implements Cloneable, Serializable
	{
		/**
		 * Describes the top position of a row.
		 */
		int top;

		/**
		 * Describes the height of the row. This variable is treated as a temporary variable which is recomputed often.
		 */
		int height;

		/**
		 * A list of columns used to store data in a row.
		 */
		Vector cols;

		/**
		 * Constructor.
		 */
		Row()
		{
			height = 0;
			top = 0;
			cols = new Vector();
		}

		/**
		 * Constructor.
		 */
		Row(Vector cols)
		{
			height = 0;
			top = 0;
			this.cols = cols;
		}
	}

	public class BlockPosition {
        /**
         *  Row index of nearest expression
         */
        public int row;

        /**
         *  Position of nearest expression
         */
        public int pos;

        /**
         *  Location with respect to expression defined by row & pos
         */
        public int where;

        /**
         *  Reference to block or null if position is in top-level block.
         */
        public Block block;

        /**
         *  Constructor for BlockPosition
         *
         *@param  row    Row index of nearest expression
         *@param  pos    Position of nearest expression
         *@param  where  Location with respect to expression defined by row & pos
         *@param  block  Reference to block or null if position is in top-level
         *      block
         */
        BlockPosition(int row, int pos, int where, Block block) {
            this.row = row;
            this.pos = pos;
            this.where = where;
            this.block = block;
        }

    }

}
