/*
 * Expression applying logical not, bitwise complement or negation to one argument, with the
 * operator stored as an index into opNames. setOp clamps out-of-range codes to UNKNOWNOP and sets
 * the types: boolean for NOT, long for COMPLEMENT and MINUS, and a void result for UNKNOWNOP.
 * validate rejects UNKNOWNOP.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Interaction Unary Operator
 */
public class UnaryOperator extends Expression implements Cloneable, 
													Serializable {
	private int	op;
	public static final int   UNKNOWNOP  =  0;
	public static final int   NOT        =  1;
	public static final int   COMPLEMENT =  2;
	public static final int   MINUS      =  3;
	public static final int   MAXOPS     =  4;

	private static DTClass[] booleans =
					{DTClass.BooleanType,DTClass.BooleanType};
	private static DTClass[] longs =
					{DTClass.LongType,DTClass.LongType};
	private static DTClass[] doubles =
					{DTClass.DoubleType,DTClass.DoubleType};
	// indexed by op, UNKNOWNOP has no name
	private static String[] opNames = {"","!","~","-"};

	public UnaryOperator() {
		super(13);
		setOp(UNKNOWNOP);
	}
	
	public UnaryOperator(int op) {
		super(13);
		setOp(op);
	}

	public int getOp() { return op; }

	public String getopName() { return opNames[op]; }

	public void setOp(int op) {
		// E.g. setOp(4) and setOp(-1) both become UNKNOWNOP; that case leaves the argument type as
		// it was.
		if (op <= 0 || op >= MAXOPS) {
			this.op = UNKNOWNOP;
		} else
			this.op = op;
		switch (this.op) {
			case NOT:
				setType(DTClass.BooleanType);
				setArgType(DTClass.BooleanType);
				break;
			case COMPLEMENT:
			case MINUS:
				setType(DTClass.LongType);
				setArgType(DTClass.LongType);
				break;
			case UNKNOWNOP:
			default:
				setType(DTClass.VoidType);
				break;
		}
		setChanged();
	}
	
	/**
	 * Matches the operator symbol, e.g. "~" gives COMPLEMENT; a symbol with no match gives
	 * UNKNOWNOP.
	 */
	public void setOp(String opname) {
		for (int i = 0;i < MAXOPS;i++) {
			if (opname.equals(opNames[i])) {
				setOp(i);
				return;
			}
		}
		setOp(UNKNOWNOP);
	}

	public boolean validate(Hashtable visited) {
		super.validate(visited);
		if (op == UNKNOWNOP) valid = false;
		return valid;
	}
}
