/*
 * Converts a SimpleNode parse tree for one interaction into an INode tree of blocks, if
 * statements, operators, constants, names and calls. parseToINode unwraps the outer block, and a
 * try statement if there is one, then scanBlock walks the statements through scanStatement and
 * scanIf, while scanExpression sends each expression node to a scan helper chosen by its parse id.
 * scanExpression attaches each node it returns as a child of the given parent, and operands are
 * also linked as args of their operator, so a node can sit in both lists. Anything outside the
 * handled subset raises InteractionParserException through parseFailed, notHandled or
 * internalError.
 */
package symantec.itools.vcafe.interaction.parse;

public class ConvertParse {
    /**
     * Make sure an empty block has a statement in it.
     */
    static void checkBlock(INode iBlock) throws InteractionParserException {
	// setParent also appends the new prompt to iBlock's children; a block that already holds a
	// statement is left unchanged.
	if (iBlock.getNumChildren() == 0)
	    new INode(INode.ACTIONPROMPT).setParent(iBlock); // a harmless action
							      // prompt subtree
							      // wedged into an
							      // empty block.
    }

    static void debugOut(String s) {
	System.out.println(s);
    }

    /**
     * Always throws, so internalError, parseFailed and both notHandled overloads never return
     * normally, and the break statements and null results after their calls in the scan methods
     * are never reached.
     */
    static void error(String msg) throws InteractionParserException {
	throw new InteractionParserException(msg);
    }

    /**
     * A JJTNAME joins its children's literals with dots, so children a, b, c give "a.b.c"; this
     * and super give their keywords, an identifier gives its literal, and any other id returns
     * null.
     */
    static String gatherName(SimpleNode n) {
	String name = "";

	switch (n.getID()) {
	case JavaParserTreeConstants.JJTNAME:
	    for (int i = 0; i < n.getNumChildren(); i++) {
		name = name + (i == 0 ? "" : ".") + n.getChild(i).getLiteral();
	    }
	    break;
	case JavaParserTreeConstants.JJTTHIS:
	    name = "this";
	    break;
	case JavaParserTreeConstants.JJTSUPER:
	    name = "super";
	    break;
	case JavaParserTreeConstants.JJTIDENTIFIER:
	    name = n.getLiteral();
	    break;

	default:
	    name = null;
	}
	return name;
    }

    /** Throws an internal error exception */
    static void internalError(String msg) throws InteractionParserException {
	error("Internal error: " + msg);
    }

    /**
     * True only when the tree has exactly one child with the given id; a tree with zero or several
     * children gives false even if its first child matches.
     */
    static boolean lookahead(SimpleNode tree, int tokenID) {
	if (tree.getNumChildren() == 1 && tree.getChild(0).getID() == tokenID)
	    return true;
	return false;
    }

    /**
     * Like parseFailed, this never returns; the message uses the node's getName text.
     */
    static void notHandled(SimpleNode s) throws InteractionParserException {
	parseFailed("Can't handle " + s.getName());
    }


    static void notHandled(SimpleNode s, String cat)
	    throws InteractionParserException {
	parseFailed("Expecting " + cat + ", found " + s.getName());
    }

    static void parseFailed(String str) throws InteractionParserException {
	error("Parse failed: " + str);
    }


    /**
     * Converts a parsed interaction into an INode block.
     */
    public static INode parseToINode(SimpleNode tree) throws Exception {
	try {
	    INode iTree;
	    // The interaction must be a JJTBLOCK, or this raises an internal error.
	    require(tree, JavaParserTreeConstants.JJTBLOCK);
	    // Descends from the block to its statement and then to that statement's only child;
	    // skipahead raises an internal error unless each level has exactly one child, so the outer
	    // block must hold a single statement.
	    SimpleNode inner = skipahead(skipahead(tree));
	    // When that statement is a try statement, its first child replaces the outer block and
	    // must itself be a JJTBLOCK for scanBlock, so the try body is what gets converted.
	    if (inner.getID() == JavaParserTreeConstants.JJTTRYSTATEMENT)
		tree = inner.getChild(0);
	    iTree = new INode(INode.BLOCK);
	    scanBlock(tree, iTree);
	    // An interaction holding only an empty statement yields no children, so it gets an action
	    // prompt here and the returned block is never childless.
	    checkBlock(iTree);
	    return iTree;
	} catch (Exception e) {
	    throw e;
	}
    }


    /** Throws an internal error exception unless the tree has the given id */
    static void require(SimpleNode tree, int id)
	    throws InteractionParserException {
	// A null tree is reported as "null" instead of being dereferenced.
	if (tree == null || tree.getID() != id)
	    internalError("Expecting " + SimpleNode.getName(id) + ", found "
		    + (tree == null ? "null" : tree.getName()));
    }

    /** Throws an internal error exception if the tree is missing */
    static void require(SimpleNode tree, String category)
	    throws InteractionParserException {
	// Checks only for null; the node's id is not examined.
	if (tree == null)
	    throw new InteractionParserException("Internal error: Expecting "
		    + category + ", found null");
    }


    /**
     * Folds a chain of the form operand, op(operand), op(operand) from left to right, where each
     * operator child holds its right operand as child 0. For a + b - c the children are a, +(b)
     * and -(c), which gives BINARYOPERATOR "-" over (BINARYOPERATOR "+" over a and b) and c. With
     * a single child the loop is skipped and the scanned operand is returned unchanged.
     */
    static INode scanBinaryExplicitOperator(SimpleNode tree, INode iParent)
	    throws InteractionParserException {
	INode iLeft, iResult;
	SimpleNode opTree;
	int nChildren = tree.getNumChildren();

	iLeft = scanExpression(tree.getChild(0), iParent);
	iResult = iLeft;
	for (int i = 1; i < nChildren; i++) {
	    opTree = tree.getChild(i);
	    switch (opTree.getID()) {
	    case JavaParserTreeConstants.JJTASSIGNMENTOPERATOR:
		// The left side must be a plain name: x = 5 becomes a VARIABLE with literal x and the
		// constant 5 as its only arg, and the IDENTIFIER x is detached from the parent's children
		// because the VARIABLE replaces it.
		if (iLeft.getID() != INode.IDENTIFIER)
		    parseFailed("Left operand of assignment is not variable");
		iResult = new INode(INode.VARIABLE);
		iResult.setLiteral(iLeft.getLiteral());
		iLeft.setParent(null);
		break;

	    case JavaParserTreeConstants.JJTEQUALITYOPERATOR:
	    case JavaParserTreeConstants.JJTRELATIONALOPERATOR:
	    case JavaParserTreeConstants.JJTSHIFTOPERATOR:
	    case JavaParserTreeConstants.JJTADDITIVEOPERATOR:
	    case JavaParserTreeConstants.JJTMULTIPLICATIVEOPERATOR:
	    case JavaParserTreeConstants.JJTUNARYEXPRESSION:
		// The operator text comes from the operator node's literal, and the accumulated left side
		// becomes arg 0.
		iResult = new INode(INode.BINARYOPERATOR);
		iResult.setLiteral(opTree.getLiteral());
		iResult.addArg(iLeft);
		break;

	    default:
		notHandled(opTree);
		break;
	    }
	    // the right operand hangs below the operator node
	    iResult.addArg(scanExpression(opTree.getChild(0), iParent));
	    // The new node becomes the left operand of the next operator, which makes the result
	    // left-associative.
	    iLeft = iResult;
	}
	return iResult;
    }

    /**
     * Here every child is an operand and the operator text comes from the node's own id. a || b ||
     * c becomes BINARYOPERATOR "||" over (BINARYOPERATOR "||" over a and b) and c; with a single
     * child the first operand is returned as it is.
     */
    static INode scanBinaryImplicitOperator(SimpleNode tree, INode iParent)
	    throws InteractionParserException {
	INode iLeft, iRight, iTree;
	String op;
	int nChildren;

	op = null;
	nChildren = tree.getNumChildren();
	iLeft = scanExpression(tree.getChild(0), iParent);
	switch (tree.getID()) {
	case JavaParserTreeConstants.JJTCONDITIONALOREXPRESSION:
	    op = "||";
	    break;
	case JavaParserTreeConstants.JJTCONDITIONALANDEXPRESSION:
	    op = "&&";
	    break;
	case JavaParserTreeConstants.JJTINCLUSIVEOREXPRESSION:
	    op = "|";
	    break;
	case JavaParserTreeConstants.JJTEXCLUSIVEOREXPRESSION:
	    op = "^";
	    break;
	case JavaParserTreeConstants.JJTANDEXPRESSION:
	    op = "&";
	    break;
	default:
	    notHandled(tree);
	}
	iTree = iLeft;
	for (int i = 1; i < nChildren; i++) {
	    iTree = new INode(INode.BINARYOPERATOR);
	    iTree.setLiteral(op);
	    iRight = scanExpression(tree.getChild(i), iParent);
	    iTree.addArg(iLeft);
	    iTree.addArg(iRight);
	    iLeft = iTree;
	}
	return iTree;
    }

    /**
     * Child 0 is the target type and child 1 the operand, and only casts are accepted: (int)x
     * yields a CONVERSION with literal int and x as its arg. Any other id raises through
     * notHandled.
     */
    static INode scanBinaryOp(SimpleNode tree, INode iParent)
	    throws InteractionParserException {
	INode iLeft, iRight, iResult;
	iLeft = scanExpression(tree.getChild(0), iParent);
	iRight = scanExpression(tree.getChild(1), iParent);
	iResult = null;
	tree.getLiteral();

	switch (tree.getID()) {
	case JavaParserTreeConstants.JJTCASTEXPRESSION:
	    /* Conversion statement : (int)x.foo + 3 */
	    if (iLeft.getID() != INode.IDENTIFIER)
		parseFailed("Attempt to convert to " + iLeft.nameOf());
	    iResult = new INode(INode.CONVERSION);
	    iResult.setLiteral(iLeft.getLiteral());
	    iResult.addArg(iRight);
	    iLeft.setParent(null); // the type name node is no longer needed
	    break;

	default:
	    notHandled(tree, "binary operator");
	    break;
	}
	return iResult;
    }

    /**
     * Statements are scanned in order and each lands at the end of iParent's children, so source
     * order is kept; empty statements add nothing.
     */
    static void scanBlock(SimpleNode tree, INode iParent)
	    throws InteractionParserException {
	int l;

	require(tree, JavaParserTreeConstants.JJTBLOCK);
	l = tree.getNumChildren();
	for (int i = 0; i < l; i++) {
	    /* Get the statement */
	    scanStatement(tree.getChild(i), iParent);
	}
    }

    /**
     * Chooses the INode kind from the parse id; any id not listed raises a parse error through
     * notHandled.
     */
    static INode scanExpression(SimpleNode tree, INode iParent)
	    throws InteractionParserException {
	INode iResult = null;

	switch (tree.getID()) {
	case JavaParserTreeConstants.JJTTYPE:
	    /*
	     * Only 1D arrays can be handled as subtypes (no multiple indices
	     * etc.)
	     */
	    if (tree.getNumChildren() > 1) {
		parseFailed("Array type not handled");
	    }
	    // A type with one child is reduced to that child, so a primitive or a name yields an
	    // IDENTIFIER.
	    iResult = scanExpression(tree.getChild(0), iParent);
	    break;
	case JavaParserTreeConstants.JJTPRIMITIVETYPE:
	    iResult = new INode(INode.IDENTIFIER);
	    iResult.setLiteral(tree.getLiteral());
	    break;

	case JavaParserTreeConstants.JJTNAME:
	case JavaParserTreeConstants.JJTIDENTIFIER:
	    /*
	     * Name of some sort - in an expression context, it can be a
	     * variable or a method.
	     */
	    iResult = new INode(INode.IDENTIFIER);
	    iResult.setLiteral(gatherName(tree));
	    break;

	/* Binary operators */
	case JavaParserTreeConstants.JJTEXPRESSION:
	case JavaParserTreeConstants.JJTEQUALITYEXPRESSION:
	case JavaParserTreeConstants.JJTRELATIONALEXPRESSION:
	case JavaParserTreeConstants.JJTSHIFTEXPRESSION:
	case JavaParserTreeConstants.JJTADDITIVEEXPRESSION:
	case JavaParserTreeConstants.JJTMULTIPLICATIVEEXPRESSION:
	case JavaParserTreeConstants.JJTSTATEMENTEXPRESSION:
	    iResult = scanBinaryExplicitOperator(tree, iParent);
	    break;

	case JavaParserTreeConstants.JJTCONDITIONALOREXPRESSION:
	case JavaParserTreeConstants.JJTCONDITIONALANDEXPRESSION:
	case JavaParserTreeConstants.JJTINCLUSIVEOREXPRESSION:
	case JavaParserTreeConstants.JJTEXCLUSIVEOREXPRESSION:
	case JavaParserTreeConstants.JJTANDEXPRESSION:
	    iResult = scanBinaryImplicitOperator(tree, iParent);
	    break;

	case JavaParserTreeConstants.JJTUNARYEXPRESSION:
	case JavaParserTreeConstants.JJTPREINCREMENTEXPRESSION:
	case JavaParserTreeConstants.JJTPREDECREMENTEXPRESSION:
	case JavaParserTreeConstants.JJTUNARYEXPRESSIONNOTPLUSMINUS:
	    /* Unary operation */
	    iResult = scanUnaryOp(tree, iParent);
	    break;
	case JavaParserTreeConstants.JJTCASTEXPRESSION:
	    /* Conversion statement : (int)x.foo + 3 */
	    iResult = scanBinaryOp(tree, iParent);
	    break;

	case JavaParserTreeConstants.JJTPRIMARYEXPRESSION:
	    iResult = scanPrimary(tree, iParent);
	    break;

	case JavaParserTreeConstants.JJTTHIS:
	    iResult = new INode(INode.IDENTIFIER);
	    iResult.setLiteral("this");
	    break;
	case JavaParserTreeConstants.JJTSUPER:
	    iResult = new INode(INode.IDENTIFIER);
	    iResult.setLiteral("super");
	    break;
	case JavaParserTreeConstants.JJTPARENTHESIZEDEXPRESSION:
	    // The single inner expression is converted directly, so grouping survives only in the
	    // shape of the operator tree.
	    iResult = scanExpression(skipahead(tree), iParent);
	    break;
	case JavaParserTreeConstants.JJTSTRINGLITERAL:
	    /* String constant */
	    iResult = new INode(INode.STRINGCONSTANT);
	    iResult.setLiteral(tree.getLiteral());
	    break;
	case JavaParserTreeConstants.JJTCHARACTERLITERAL:
	    /* Character constant */
	    iResult = new INode(INode.CHARACTERCONSTANT);
	    iResult.setLiteral(tree.getLiteral());
	    break;
	case JavaParserTreeConstants.JJTFLOATINGPOINTLITERAL:
	    /* Floating point constant */
	    iResult = new INode(INode.DOUBLECONSTANT);
	    iResult.setLiteral(tree.getLiteral());
	    break;
	case JavaParserTreeConstants.JJTINTEGERLITERAL:
	    /* Integer constant */
	    iResult = new INode(INode.INTEGERCONSTANT);
	    iResult.setLiteral(tree.getLiteral());
	    break;
	case JavaParserTreeConstants.JJTBOOLEANLITERAL:
	    /* Boolean constant */
	    iResult = new INode(INode.BOOLEANCONSTANT);
	    iResult.setLiteral(tree.getLiteral());
	    break;
	case JavaParserTreeConstants.JJTNULLLITERAL:
	    // null has no constant kind of its own, so it is carried as a text expression.
	    iResult = new INode(INode.TEXTEXPRESSION);
	    iResult.setLiteral("null");
	    break;
	default:
	    notHandled(tree, "expression");
	    break;
	}
	// The returned node is moved from any earlier parent to the end of iParent's children; an
	// operand also stays linked to its operator through args.
	iResult.setParent(iParent);
	return iResult;
    }

    /**
     * Scans an if statement. Without an else, an empty then-block gets an
     * action prompt.
     */
    static void scanIf(SimpleNode tree, INode iParent)
	    throws InteractionParserException {
	int nChildren;
	INode iIf, iThen;

	iIf = new INode(INode.IFSTATEMENT);
	// The if node joins iParent's children before its parts are scanned, so it keeps its position
	// among the block's statements.
	iIf.setParent(iParent);
	nChildren = tree.getNumChildren();
	// Two children mean a condition and a then part, and three add an else part; any other count
	// is an internal error.
	if (nChildren < 2 || nChildren > 3)
	    internalError("Ill-formed if statement");
	// The condition becomes arg 0, ahead of the then block (arg 1) and any else block (arg 2).
	iIf.addArg(scanExpression(tree.getChild(0), iParent));
	iThen = scanIfBlock(iIf, tree.getChild(1));
	// Only an empty then block with no else is padded with an action prompt; when an else is
	// present, neither block is padded.
	if (nChildren == 2) {
	    // no else
	    if (iThen.getNumChildren() == 0)
		checkBlock(iThen);
	} else {
	    scanIfBlock(iIf, tree.getChild(2));
	}
    }

    /** Add a block for the then or else clause */
    static INode scanIfBlock(INode iIf, SimpleNode tree)
	    throws InteractionParserException {
	require(tree, JavaParserTreeConstants.JJTSTATEMENT);
	INode iBlock = new INode(INode.BLOCK);
	// The new block is parented to the if node's parent, not to the if node, and reaches the if
	// only through its args.
	iBlock.setParent(iIf.getParent());
	// A braced clause contributes its statements directly, while a single unbraced statement is
	// scanned into the block as its only entry.
	if (lookahead(tree, JavaParserTreeConstants.JJTBLOCK))
	    scanBlock(skipahead(tree), iBlock);
	else
	    scanStatement(tree, iBlock);
	iIf.addArg(iBlock);
	return iBlock;
    }

    /**
     * A plain name becomes a method call; anything else becomes the object
     * of an object method call.
     */
    static INode scanMethodCall(SimpleNode tree, INode iParent)
	    throws InteractionParserException {
	INode iName, iObject;
	iName = scanExpression(tree.getChild(0), iParent);
	tree = tree.getChild(1);
	require(tree, JavaParserTreeConstants.JJTARGUMENTS);
	iObject = null;

	// An IDENTIFIER is reused in place by changing its id to METHODCALL and keeping its name as
	// the literal, so foo(1) gives METHODCALL foo with arg 1; any other callee expression becomes
	// arg 0 of an OBJECTMETHODCALL, ahead of the call arguments.
	if (iName.getID() == INode.IDENTIFIER) {
	    iName.setID(INode.METHODCALL);
	    iObject = iName;
	} else {
	    iObject = new INode(INode.OBJECTMETHODCALL);
	    iObject.addArg(iName);
	}

	for (int i = 0, nChildren = tree.getNumChildren(); i < nChildren; i++)
	    iObject.addArg(scanExpression(tree.getChild(i), iParent));
	return iObject;
    }

    /**
     * A prefix is followed by suffixes that fold from left to right, with iZero holding the result
     * so far. a.b(c) goes from IDENTIFIER a, to IDENTIFIER "a.b" after the selector, to METHODCALL
     * "a.b" with arg c after the arguments.
     */
    static INode scanPrimary(SimpleNode tree, INode iParent)
	    throws InteractionParserException {
	INode iResult, iZero;
	SimpleNode suffix;

	iZero = scanExpression(tree.getChild(0), iParent);
	iResult = iZero;

	for (int i = 1, nChildren = tree.getNumChildren(); i < nChildren; i++) {
	    suffix = tree.getChild(i);
	    switch (suffix.getID()) {
	    case JavaParserTreeConstants.JJTMEMBERSELECTOR: {
		INode iName = scanExpression(suffix.getChild(0), iParent);
		// Only a plain name may follow a dot, and parseFailed does not return.
		if (iName.getID() != INode.IDENTIFIER) {
		    parseFailed("Symbol following . is not an identifier");
		}
		// While the prefix is still a bare name, members merge into one dotted IDENTIFIER and both
		// old nodes are detached; once it is any other expression, such as a parenthesised sum,
		// the member becomes an OBJECTVARIABLE whose only arg is that expression.
		if (iZero.getID() == INode.IDENTIFIER) {
		    // extend the dotted name
		    iResult = new INode(INode.IDENTIFIER);
		    iResult.setLiteral(iZero.getLiteral() + '.'
			    + iName.getLiteral());
		    iZero.setParent(null);
		} else {
		    iResult = new INode(INode.OBJECTVARIABLE);
		    iResult.setLiteral(iName.getLiteral());
		    iResult.addArg(iZero);
		}
		iName.setParent(null);
		break;
	    }

	    case JavaParserTreeConstants.JJTARGUMENTS:
		/*
		 * The preceding node names the method; turn it into a method
		 * call and attach the arguments.
		 */
		switch (iZero.getID()) {
		case INode.IDENTIFIER:
		    // treat as static method call
		    iResult = new INode(INode.METHODCALL);
		    iResult.setLiteral(iZero.getLiteral());
		    iZero.setParent(null);
		    break;
		// For (e).m(x), the OBJECTVARIABLE m over e is replaced by OBJECTMETHODCALL m, whose arg 0
		// is e, followed by x.
		case INode.OBJECTVARIABLE:
		    // make into object method call
		    iResult = new INode(INode.OBJECTMETHODCALL);
		    iResult.setLiteral(iZero.getLiteral());
		    iResult.addArg(iZero.getArg(0));
		    iZero.setParent(null);
		    break;

		default:
		    parseFailed(iZero.nameOf() + " preceding method arguments");
		    break;
		}

		// Call arguments follow any receiver arg, in source order.
		for (int l = suffix.getNumChildren(), j = 0; j < l; j++) {
		    INode iArg = scanExpression(suffix.getChild(j), iParent);
		    iResult.addArg(iArg);
		}
		break;

	    default:
		notHandled(suffix);
		break;
	    }
	    // The new node is the prefix for the next suffix, so a.b.c builds up to the single name
	    // "a.b.c".
	    iZero = iResult;
	}
	return iResult;
    }

    /**
     * Only empty statements, expression statements and if statements are
     * handled.
     */
    static void scanStatement(SimpleNode tree, INode iBlock)
	    throws InteractionParserException {
	// The statement wrapper must have exactly one child, which skipahead unwraps; the category
	// check then rejects a null child.
	require(tree, JavaParserTreeConstants.JJTSTATEMENT);
	tree = skipahead(tree);
	require(tree, "statement");

	switch (tree.getID()) {
	case JavaParserTreeConstants.JJTEMPTYSTATEMENT:
	    break;
	case JavaParserTreeConstants.JJTSTATEMENTEXPRESSION:
	    // scanExpression attaches the result to iBlock, so the expression becomes one statement of
	    // the block.
	    scanExpression(tree, iBlock);
	    break;
	case JavaParserTreeConstants.JJTIFSTATEMENT:
	    scanIf(tree, iBlock);
	    break;
	default:
	    notHandled(tree);
	    break;
	}
    }

    /** The tree is <op><expression> */
    static INode scanUnaryOp(SimpleNode tree, INode iParent)
	    throws InteractionParserException {
	INode iREx, iTree;

	// The operand comes from child 0. The operator text is fixed for pre-increment and
	// pre-decrement, so ++i gives UNARYOPERATOR "++" over i; for the other unary forms it is taken
	// from the node's literal.
	iREx = scanExpression(tree.getChild(0), iParent);
	iTree = null;
	switch (tree.getID()) {
	case JavaParserTreeConstants.JJTUNARYEXPRESSION:
	case JavaParserTreeConstants.JJTUNARYEXPRESSIONNOTPLUSMINUS:
	    iTree = setUnaryOp(tree.getLiteral(), iREx);
	    break;
	case JavaParserTreeConstants.JJTPREINCREMENTEXPRESSION:
	    iTree = setUnaryOp("++", iREx);
	    break;
	case JavaParserTreeConstants.JJTPREDECREMENTEXPRESSION:
	    iTree = setUnaryOp("--", iREx);
	    break;
	default:
	    notHandled(tree, "unary operator");
	    break;
	}
	return iTree;
    }

    /**
     * Builds the operator node without a parent; scanExpression attaches it when the node is
     * returned there.
     */
    static INode setUnaryOp(String lit, INode iREx) {
	INode iTree = new INode(INode.UNARYOPERATOR);
	iTree.setLiteral(lit);
	iTree.addArg(iREx);
	return iTree;
    }

    static String show(SimpleNode tree) {
	if (tree == null) {
	    return "null";
	} else {
	    return tree.toString();
	}
    }

    /**
     * Returns the only child of a node; a null node, or one with zero or several children, raises
     * an internal error whose message gives the child count.
     */
    static SimpleNode skipahead(SimpleNode tree)
	    throws InteractionParserException {
	SimpleNode sTree = null;
	if (tree != null && tree.getNumChildren() == 1) {
	    sTree = tree.getChild(0);
	} else {
	    internalError("Skipahead on " + show(tree)
		    + (tree == null ? "" : "with "
		    + tree.getNumChildren() + " children"));
	}
	return sTree;
    }

}
