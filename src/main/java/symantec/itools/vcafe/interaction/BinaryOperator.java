/*
 * Represents a two-argument operator expression whose op code indexes parallel tables of symbols,
 * assignment types, result types and precedences. setOp gives each code its result and argument
 * types, preselect picks a code for a new operator from the type its target expects, canSetArg
 * filters candidate arguments, and validate refines the result type from the actual arguments and
 * checks it against the target's slot.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.util.Hashtable;

import symantec.itools.vcafe.visual.Conversion;
import symantec.itools.vcafe.visual.ConversionTable;

public class BinaryOperator extends Expression implements Cloneable, java.io.Serializable {
    static final long serialVersionUID = -1677990261113959409L;

    private int op;

    /**
     * Op codes double as indexes into opNames, opAssignmentTypes, opResultTypes and opPrec, so a
     * new code must sit below NUMOPS and appear in every table.
     */
    public static final int UNKNOWNOP = 0, LOGOR = 1, LOGAND = 2;
    public static final int BITOR = 3, BITXOR = 4, BITAND = 5;
    public static final int EQ = 6, NE = 7, LT = 8, GT = 9, LE = 10, GE = 11;
    public static final int INSTANCEOF = 12;
    public static final int SHLEFTA = 13, SHRIGHTA = 14, SHRIGHTL = 15;
    public static final int PLUS = 16, MINUS = 17, TIMES = 18, DIVIDE = 19;
    public static final int MODULO = 20, NUMOPS = 21;
    
    private static DTClass[] booleans = {DTClass.BooleanType, DTClass.BooleanType};
    private static DTClass[] longs = {DTClass.LongType, DTClass.LongType};
    private static DTClass[] doubles = {DTClass.DoubleType, DTClass.DoubleType};
    private static DTClass[] anys = {DTClass.AnyType, DTClass.AnyType};
    
    public static String[] opNames = {
	"??", 
	"||", "&&", "|", "^", "&",
	"==", "!=", "<", ">", "<=", ">=", "instanceof", 
	"<<", ">>", ">>>",
	"+", "-", "*", "/", "%"
    };
    
    public static DTClass[] opAssignmentTypes = {
	DTClass.VoidType,
	DTClass.BooleanType, DTClass.BooleanType,       // || and &&
	DTClass.ByteType, DTClass.ByteType, DTClass.ByteType, // bit and/or/xor
	DTClass.BooleanType, DTClass.BooleanType, DTClass.BooleanType, 
	DTClass.BooleanType, DTClass.BooleanType,DTClass.BooleanType, 
	DTClass.BooleanType,                            // instanceof
	DTClass.ByteType, DTClass.ByteType, DTClass.ByteType,  // shifts
	DTClass.ByteType, DTClass.ByteType, DTClass.ByteType,  // arith
	DTClass.ByteType, DTClass.ByteType
    };
    
    public static DTClass[] opResultTypes = {
	DTClass.VoidType,
	DTClass.BooleanType, DTClass.BooleanType,       // || and &&
	DTClass.IntegerType, DTClass.IntegerType, DTClass.IntegerType, // bit and/or/xor
	DTClass.BooleanType, DTClass.BooleanType, DTClass.BooleanType, 
	DTClass.BooleanType, DTClass.BooleanType,DTClass.BooleanType, 
	DTClass.BooleanType,                            // instanceof
	DTClass.IntegerType, DTClass.IntegerType, DTClass.IntegerType, // shifts
	DTClass.IntegerType, DTClass.IntegerType, DTClass.IntegerType, // arith
	DTClass.IntegerType, DTClass.IntegerType
    };    
    
    /**
     * Indexed by op code: || is 1, && is 2, the bit ops are 3 to 5, == and != are 6, the
     * relational ops and instanceof are 7, shifts are 8, + and - are 9, and *, / and % are 10.
     */
    private static int[] opPrec = {0, 1,2,3,4,5, 6,6,7,7,7,7,7,8,8,8,9,9,10,10,10};

    public BinaryOperator() {
	super(12);
	setOp(UNKNOWNOP);
	setType(DTClass.AnyType);
	setArgTypes(anys);
    }

    public BinaryOperator(int op) {
	super(12);
	setOp(op);
	setType(DTClass.AnyType);
	setArgTypes(anys);
    }
    
    public boolean canSetArg(int i, Expression arg) {
	// A missing argument never fits; an AnyType argument fits every slot, and a void one fits
	// none.
	if (arg==null) return false;
	DTClass atype = arg.getType();
	if (atype == DTClass.AnyType) return true;
	if (atype == DTClass.VoidType) return false;
	switch (op) {
	case LOGOR:
	case LOGAND:
	    if (atype == DTClass.BooleanType)
		return true;
	    break;
	case BITOR:
	case BITXOR:
	case BITAND:
	case SHLEFTA:
	case SHRIGHTA:
	case SHRIGHTL:
	    if (atype.isInteger())
		return true;
	    break;
	case EQ:
	case NE:
	case LT:
	case GT:
	case LE:
	case GE:
	    return true;
	case INSTANCEOF:
	    // instanceof takes a non-primitive value on the left and only a type named java.lang.Class
	    // on the right.
	    if (i==0 && !atype.isPrimitive())
		return true;
	    else if (i==1 && atype.getName().equals("java.lang.Class"))
		return true;
	    break;
	case PLUS:
	    // + accepts a numeric or String left side and any non-void right side.
	    if (i==0 && (atype.isNumeric() || atype.getName().equals("java.lang.String")))
		return true;
	    else if (i==1 && atype != DTClass.VoidType)
		return true;
	    break;
	case MINUS:
	case TIMES:
	case DIVIDE:
	    if (atype.isNumeric())
		return true;
	    break;
	case MODULO:
	    // % takes any numeric left side but only an integer right side.
	    if (i==0 && atype.isNumeric())
		return true;
	    else if (i==1 && atype.isInteger())
		return true;
	    break;
	}
	return false;
    }
    
    public int getOp() {
	return op;
    }

    public int getPrecedence() {
	return opPrec[op];
    }

    public String getopName() {
	return opNames[op];
    }

    // If new operator, use target type to decide what op would fit
    // best.  
    public void preselect() {
	if (op == UNKNOWNOP) {
	    DTClass target = getTargetArgType();
	    boolean any = (target == DTClass.AnyType);
	    boolean conv = true;
	    int good = 0;

	    // Codes 1 to 20 are scanned in order: the first whose assignment type the target accepts
	    // wins at once, so an AnyType target gets LOGOR; the first that is reachable only through
	    // a ConversionTable conversion is remembered, but a later direct match still overrides it.
	    for (int i = 1; i < NUMOPS; i++) {
		DTClass newtype = opAssignmentTypes[i];
		if (any || target.isAssignable(newtype)) {
		    good = i;
		    break;
		}
		else if (conv) {
		    ConversionTable ct = getProject().getConversionTable();
		    Conversion tocon = ct.findConversion(newtype, target);
		    if (tocon != null) {
			good = i;
			// Once one conversion is found, conv turns false and no later code is looked up in the
			// table.
			conv = false;
		    }
		}
	    }
	    // With neither a direct nor a converted match, the operator becomes PLUS.
	    if (good == UNKNOWNOP)
		good = PLUS;

	    setOp(good);
	}
    }

    public void setDefaultDimensions() {
	width = 200;
	height = 61;
    }

    public void setOp(int iop) {
	// Negative, zero and too-large codes all collapse to UNKNOWNOP; for example, setOp(25) gives
	// UNKNOWNOP.
	if (iop<=UNKNOWNOP || iop>=NUMOPS)
	    op = UNKNOWNOP;
	else
	    op = iop;
	switch (op) {
	case LOGOR:
	case LOGAND: 
	    setType(DTClass.BooleanType);
	    setArgTypes(booleans);
	    break;
	case BITOR:
	case BITXOR:
	case BITAND:
	case SHLEFTA:
	case SHRIGHTA:
	case SHRIGHTL: 
	    setType(DTClass.IntegerType);
	    setArgTypes(longs);
	    break;
	case EQ:
	case NE:
	case LT:
	case GT:
	case LE:
	case GE: 
	    setType(DTClass.BooleanType);
	    setArgTypes(doubles);
	    break;
	case MINUS:
	case TIMES:
	case DIVIDE: 
	case PLUS: 
	    // These types can be replaced by validate once both argument types are known.
	    setType(DTClass.IntegerType);
	    setArgTypes(doubles);
	    break;
	case INSTANCEOF:
	    setType(DTClass.BooleanType);
	    DTClass[] types = new DTClass[2];
	    types[0] = DTClass.findSystemClass("java.lang.Object");
	    types[1] = DTClass.findSystemClass("java.lang.Class");
	    setArgTypes(types);
	    break;
	case MODULO:
	    setType(DTClass.IntegerType);
	    // % sets its two argument types separately: a double on the left and a long on the right.
	    setArgType(0, DTClass.DoubleType);
	    setArgType(1, DTClass.LongType);
	    break;
	default:
	    setType(DTClass.AnyType);
	    setArgTypes(anys);
	    break;
	}
	// Every call marks the expression changed, even one that keeps the same code.
	setChanged();
    }

    public void setOp(String op) {
	// The symbol is matched against opNames; "??" or any unknown text yields UNKNOWNOP.
	for (int i = 0; i < NUMOPS; i++) {
	    if (op.equals(opNames[i])) {
		setOp(i);
		return;
	    }
	}
	setOp(UNKNOWNOP);
    }

    private DTClass[] typeArray(DTClass type) {
	DTClass[] types = new DTClass[2];
	types[0] = types[1] = type;
	return types;
    }

    public boolean validate(Hashtable ht) {
	// The base validation runs first, and its result is returned unchanged when the target or
	// either argument is missing.
	super.validate(ht);
	Expression target = getTarget();
	int argnum = getTargetArgNum();
	Expression arg1 = getArg(0);
	Expression arg2 = getArg(1);
	
	if (target==null || argnum<0 ||
	    arg1==null || arg2==null)
	    return valid;
	
	DTClass targettype = target.getArgType(argnum);
	DTClass type1 = arg1.getType();
	DTClass type2 = arg2.getType();
	DTClass type = getType();
	// Types are refined only when both arguments are concrete; comparisons, logical ops and
	// instanceof keep the type that setOp gave.
	if (type1 != DTClass.AnyType && type2 != DTClass.AnyType) {
	    switch (op) {
	    case BITOR:
	    case BITXOR:
	    case BITAND:
		if (!(type1.isInteger() && type2.isInteger())) {
		    appendErrorString("NeedInteger");
		    valid = false;  stop = true;
		}
		// Bitwise ops widen to LongType when either side is long, so int | long gives LongType.
		if (type1 == DTClass.LongType || type2 == DTClass.LongType) 
		    setType(DTClass.LongType);
		else 
		    setType(DTClass.IntegerType);
		break;
	    case SHLEFTA:
	    case SHRIGHTA:
	    case SHRIGHTL:
		if (!type1.isInteger() || !type2.isInteger()) {
		    appendErrorString("NeedInteger");
		    valid = false;  stop = true;
		}
		// A shift's result follows the left operand only, so int << long stays IntegerType.
		if (type1 == DTClass.LongType) 
		    setType(DTClass.LongType);
		else 
		    setType(DTClass.IntegerType);
		break;
	    case PLUS: 
		// A String left operand ends the checks and keeps the type set earlier; a String on the
		// right only gets NeedNumOrString.
		if (type1.getName().equals("java.lang.String"))
		    break;
		if (!type1.isNumeric() || !type2.isNumeric()) {
		    appendErrorString("NeedNumOrString");
		    valid = false;  stop = true;
		}
		// non-string addition is typed like the other arithmetic ops
	    case MINUS: 
	    case TIMES:
	    case DIVIDE:
	    case MODULO:
		// Floating types win over long, and long wins over int: int * float gives DoubleType, int
		// - long gives LongType, and int / int gives IntegerType.
		if (type1 == DTClass.FloatType || type2 == DTClass.FloatType ||
		    type1 == DTClass.DoubleType ||type2 == DTClass.DoubleType) 
		    setType(DTClass.DoubleType);
		else if (type1 == DTClass.LongType || type2 == DTClass.LongType) 
		    setType(DTClass.LongType);
		else if (type1.isInteger() && type2.isInteger()) 
		    setType(DTClass.IntegerType);
		else {
		    appendErrorString("NeedNum");
		    valid = false; stop = true;
		    // Non-numeric operands fail with NeedNum and fall back to IntegerType.
		    setType(DTClass.IntegerType);
		}
		break;
	    }
	}
	// The target's argument slot must accept the result type; if it does not, the target gets
	// ArgType, this operator gets TypeArg, and both are marked invalid.
	if (!targettype.isAssignable(getType())) {
	    target.valid = false;
	    target.appendErrorString("ArgType");
	    valid = false; stop = true;
	    appendErrorString("TypeArg");
	}
	return valid;
    }
    
    class OpInfo {
	String name;
	byte precedence;
	OpInfo(String s, byte b) {
	    name = s;
	    precedence = b;
	}
    }
}
