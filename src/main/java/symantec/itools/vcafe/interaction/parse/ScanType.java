package symantec.itools.vcafe.interaction.parse;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.lang.reflect.Modifier;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualObject;

/**
 * 
 * A ScanType object scans a parse tree to determine the type
 * of an expression in the context of a particular root object. 
 * Given a PVisualObject instance, a ScanType object tries to traverse
 * the abstract-syntax tree of the target expression to determine the
 * type of the expression in the context of the root object.
 * 
**/

public class ScanType implements Runnable {

	// ***** Internal classes:

	// Temporary storage for a name, a static flag and possibly a Class:

	static class NamePair {

		/**
		 * type is null until resolved, and name holds the words not yet resolved against it. stat
		 * marks a type reached through a class name, which limits lookups to static members.
		 */
		DTClass					type;
		String					name;
		boolean					stat;

		NamePair(DTClass type, String name, boolean stat) {
			this.type = type;
			this.name = name;
			this.stat = stat;
		}

		// Add a name (possibly dot-separated) onto the current "name" field.

		void addName(String name) {
			// An empty or null pending name is replaced rather than given a leading dot.
			if (this.name == null || this.name.length() == 0)
				this.name = name;
			else
				this.name += "." + name;
		}

	}

	// Temporary storage for a pair of strings.

	static class StringPair {

		String left;
		String right;

		StringPair(String left, String right) {
			this.left = left;
			this.right = right;
		}

	}

	// ***** Fields:

	// The root object of the traversal:
	PVisualObject	rootObject;

	// The rootObject's class (excuse for quick access to this):
	DTClass			rootClass;

	// The project the root object lives in:
	VisualProject	project;

	// A runnable string containing the user's expression:
	String			runText;

	// Resume codes from the run call (really as parameters):
	public String	error;
	DTClass			runType;

	// Misc stuff we store as we scan:
	String			runError;
	String			packageName;		// The package name for the
										// rootClass
	String			rootName;			// The rootClass's name stripped of its
										// package name and terminated by a
										// '.'
	// A list of the imports of the file we're parsing:
	String[]		imports;

	// A hack to get the class names from the import statements:
	String[]		testNames;

	// ***** Constructor:

	// Build a new ScanType unit:

	public ScanType(PVisualObject root) {
		rootObject = root;
		rootClass = root.getDTClassObject();
		project = root.getVisualProject();
	}

	/**
	 ** Add an identifier onto the list of them. If first is
	 ** non-null, then add it onto first with an intervening
	 ** period.
	 */
	String addIdentifier(String first, String second) {
		if (first == null)
			return second;
		else
			return first + "." + second;
	}

	/**
	 ** Count the number of array dimensions in an ArrayDims node. baseNode
	 ** is the node we're looking at, and baseCount is the number of dimensions
	 ** we have to add to baseNode's answer.
	 */
	int countDim(SimpleNode baseNode, int baseCount) throws InteractionParserException {
		require(baseNode, JavaParserTreeConstants.JJTTYPEDIMS);
		// Each nested TYPEDIMS node adds one dimension. A chain of three gives 3, which makeDim
		// turns into "[][][]".
		baseCount += 1; // Add in "outermost" match
		if (baseNode.getNumChildren() > 0) // More dimensions?
			return countDim(baseNode.getChild(0), baseCount);
		return baseCount;
	}

	void debugOut(String msg) {
		System.out.println(msg);
	}

	/**
	 ** Given a name term composed of various subexpressions surrounded by
	 ** dots,
	 ** try to convert the NamePair object into a resolved NamePair object
	 ** for
	 ** a term that ends with a method call or a field access. The NamePair
	 ** object we
	 ** get in must have no type information but it may have a prefix which is
	 ** converted
	 ** into a type; the result is a NamePair with type information that
	 ** corresponds to
	 ** the object that results from the prefix mechanism.
	 */
	NamePair decodeNamePair(NamePair baseResult) {

		NamePair result = new NamePair(baseResult.type, baseResult.name, baseResult.stat);

		// Now break up the targetName into its consitutent words for
		// further resolution:

		StringPair sp = new StringPair(null, baseResult.name);
		// Each pass moves one more dotted word into sp.left and tries it first as a class, then as
		// a field. For "a.b.c" with no type, "a" is tried, then "a.b", then "a.b.c", so a
		// package-qualified class name is found once enough words are gathered.
		while (true) {
			shiftLeft(sp);
			// This is reached when every word was gathered without a match. result.name still
			// holds whatever was last left unresolved, and the caller either reports it or uses it
			// as a method name.
			if (sp.left == null)
				return result;

			// If we don't have type information, see if we can get any:

			if (result.type == null) {
				result.type = findClass(sp.left);
				if (result.type != null) {
					result.name = sp.right;
					// The type was reached through a class name, so the next member lookup accepts
					// static members only.
					result.stat = true;
					sp.left = null;
					continue;
				}
			}

			// See if this name completes a variable lookup:

			DTField mv = findVariable(result.type, sp.left, result.stat);
			if (mv != null) {
				result.type = mv.getType();
				result.name = sp.right;
				// A field's value is an instance, so later lookups are no longer limited to
				// statics.
				result.stat = false;
				sp.left = null;
				continue;
			}

			// A known type whose member didn't match ends the search;
			// without a type, keep gathering words:

			if (result.type != null)
				break;

		}

		// Leaving by break keeps the unmatched remainder in result.name. When arguments follow,
		// scanPrimary uses that single word as the method name.
		return result;

	}

	/**
	 ** Given a string, signal an error related to its parsability:
	 */
	void error(String msg) throws InteractionParserException {
		// This always throws, so code after a call to error() or one of its wrappers is never
		// reached on that path.
		throw new InteractionParserException(msg);
	}

	/**
	 ** Given a name, try to find its DTClass.
	 */
	DTClass findClass(String name) {

		// packageName doubles as the not-yet-initialized flag. After this block it is never null
		// again, so the imports are read only once per ScanType.
		if (packageName == null) { 
			
			// First time through. From the rootClass, we get its package
			// name; then, from the rootClass's project file, we get its imports.

			packageName = rootClass.getPackageName();
			// This is normalized so it can be used directly as a prefix: null or "" give "", and
			// "a.b" becomes "a.b.".
			if (packageName == null)
				packageName = "";
			else if (packageName.length() > 0)
				packageName += '.';

			rootName = rootClass.getName();
			// This keeps the simple name plus a dot, so "a.b.Outer" gives "Outer.". A name without
			// dots is kept whole.
			rootName = rootName.substring(rootName.lastIndexOf('.') + 1) + '.';

			// Get the list of imports for our project file:

			ProjectFile pf = rootClass.getProjectFile();
			if (pf != null) {
				imports = pf.getImports();
				if (imports != null) {
					testNames = new String[imports.length];
					for (int i = 0; i < imports.length; ++i) {
						String imp = imports[i];
						// An import ending in '.' is treated as an on-demand prefix and gets no
						// simple name. Any other import records its last word, so
						// "java.util.Vector" gives "Vector".
						if (imp.charAt(imp.length() - 1) == '.') {
							testNames[i] = null;
						} else {
							int pos = imp.lastIndexOf('.');
							testNames[i] = imp.substring(pos + 1);
						}
					}
				}
			}
		}

		// Try using the fully-qualified name:

		DTClass result = DTClass.findClass(project, name);
		// The search order is: the name as given, then as a member of the root class (package
		// "p.", root "Outer." and name "Inner" give "p.Outer.Inner"), then java.lang, the root's
		// own package and the imports. The first hit wins.
		if (result != null)
			return result;

		// We could relativize the name to packageName and search
		// that incarnation of the target name:

		result = DTClass.findClass(project, packageName + rootName + name);
		if (result != null)
			return result;

		// Builtin package:

		if (name.indexOf('.') >= 0)
			return null; // Not in builtin or default package
		// Only undotted names reach java.lang, the root package and the imports.
		result = DTClass.findClass(project, "java.lang." + name);
		if (result != null)
			return result;

		// Default package:

		result = DTClass.findClass(project, packageName + name);
		if (result != null)
			return result;

		// Search imports:

		if (imports == null)
			return null;

		// Imports are tried in file order. testNames is filled whenever imports is non-null, so
		// the two arrays share indexes.
		for (int i = 0; i < imports.length; ++i) {
			String impName = testNames[i];
			if (impName == null) {
				// The on-demand prefix is joined directly, so "java.awt." and "Frame" give
				// "java.awt.Frame".
				result = DTClass.findClass(project, imports[i] + name);
				if (result != null)
					return result;
				continue;
			}
			if (impName.equals(name)) {
				// A single-type import matches only on its exact simple name and is looked up by
				// its full text.
				result = DTClass.findClass(project, imports[i]);
				if (result != null)
					return result;
				continue;
			}
		}

		// Nothing:

		return null;
	}

	/**
	 ** Given a possible current class,
	 ** a method name, and a classList,
	 ** try to find a matching method.
	 ** If we find the method, then
	 ** return it.
	 */
	DTMethod findMethod(DTClass currentClass, String methodName, DTClass[] classList, boolean isStatic) {
		// A null class means an unqualified name, which is looked up on the root class.
		if (currentClass == null)
			currentClass = rootClass;	// Must have at least one
		// The last argument tells the helper whether the lookup is on the root class itself.
		DTMethod mb = EditorWizardCommon.getAccessibleMethod(methodName, classList, currentClass, rootClass, currentClass.equals(rootClass));
		// When the receiver was named by its class, an instance method is treated as not found.
		if (mb != null && isStatic && !Modifier.isStatic(mb.getModifiers()))
			return null;
		return mb;
	}
	
	/**
	 ** Given a current object type and
	 ** a variable name that
	 ** may be either a variable or an object name,
	 ** return some kind of data member info.
	 */
	DTField findVariable(DTClass currentClass, String varName, boolean isStatic) {
		if (currentClass == null)
			currentClass = rootClass;	// Must have at least one
		DTField mv = EditorWizardCommon.getAccessibleField(varName, currentClass, rootClass, currentClass.equals(rootClass));
		// When the receiver was named by its class, an instance field is treated as not found.
		if (mv != null && isStatic && !Modifier.isStatic(mv.getModifiers()))
			return null;
		return mv;
	}
	
	/**
	 ** Find a name (possibly dot-separated). The name
	 ** may be dot-separated. Be sure to eliminate spurious
	 ** intervening whitespace! We use the image info if it's
	 ** available.
	 */
	String gatherName(SimpleNode exp) {

		// Figure out what kind of thing we've got under here:

		String result = "";
		switch (exp.getID()) {
		case JavaParserTreeConstants.JJTPRIMITIVETYPE:
		case JavaParserTreeConstants.JJTIDENTIFIER:
			result = exp.getLiteral();
			break;
		case JavaParserTreeConstants.JJTNAME:
			// The name is rebuilt from each child's literal with single dots between them.
			for (int i = 0; i < exp.getNumChildren(); ++i)
				result += (i == 0 ? "" : ".") + exp.getChild(i).getLiteral();
			break;
		case JavaParserTreeConstants.JJTTHIS:
			result = "this";
			break;
		case JavaParserTreeConstants.JJTSUPER:
			result = "super";
			break;
		case JavaParserTreeConstants.JJTMEMBERSELECTOR:
			result = gatherName(exp.getChild(0));
			break;
		default:
			// Any other node kind yields null rather than throwing.
			result = null;
			break;
		}

		return result;

	}

	/**
	 ** Signal an impossible internal error:
	 */
	void internalError(String msg) throws InteractionParserException {
		error("Internal error: " + msg);
	}

	/**
	 ** Return true if exp is an identifier:
	 */
	final boolean isIdentifier(SimpleNode exp) {
		switch (exp.getID()) {
		case JavaParserTreeConstants.JJTNAME:
		case JavaParserTreeConstants.JJTTHIS:
		case JavaParserTreeConstants.JJTSUPER:
		case JavaParserTreeConstants.JJTMEMBERSELECTOR:
		case JavaParserTreeConstants.JJTIDENTIFIER:
			return true;
		}
		return false;
	}

	/**
	 ** Return true if type is one of the java integer
	 ** classes (byte,short,int,long):
	 */
	final boolean isIntType(DTClass type) {
		// char is not counted, so integer operators reject it.
		return (type == DTClass.ByteType || type == DTClass.ShortType || type == DTClass.IntegerType || type == DTClass.LongType);
	}

	/**
	 ** Return true if type is one of the java numeric
	 ** classes (byte,short,int,long,float,double):
	 */
	final boolean isNumericType(DTClass type) {
		return (type == DTClass.ByteType || type == DTClass.ShortType || type == DTClass.IntegerType || type == DTClass.LongType || type == DTClass.FloatType || type == DTClass.DoubleType);
	}

	/**
	 ** Do a one-symbol lookahead:
	 */
	boolean lookahead(SimpleNode node, int cls) {
		// This is true only for a node with exactly one child of the given kind.
		return (node.getNumChildren() == 1 && ((SimpleNode) node.getChild(0)).getID() == cls);
	}
	
	/**
	 * Return ndim as a dimension expression:
	 */
	String makeDim(int ndim) {
		StringBuffer result = new StringBuffer(ndim * 2);
		while (ndim-- > 0)
			result.append("[]");
		return result.toString();
	}

	/**
	 ** Signal a simple node we don't handle yet:
	 */
	void notHandled(SimpleNode node) throws InteractionParserException {
		parseFailed("Can't handle " + node.getName());
	}

	/**
	 ** Signal a simple node we don't handle yet:
	 */
	void notHandled(SimpleNode node, String desc) throws InteractionParserException {
		parseFailed("Expecting " + desc + ", found " + node.getName());
	}

	/**
	 ** Main entrypoint for type scanning.
	 */

	public DTClass parse(String line) {

		// Remove any encoding in the line

		try {
			line = InteractionParser.removeEncoding(line);
		} catch (Exception e) {
			error = e.getMessage();
			// A failure to remove the encoding never reaches the parser; the caller gets AnyType,
			// with the message in error.
			return DTClass.AnyType;
		}

		// Add enough closer characters to close up anything imaginable:
		
		line = '(' + line + ")))))))))))))))\n";

		runText = line;

		// Do a run on the main UI thread:
		
		((PVisualCafe) VisualCafe.getVisualCafe()).runInMainUIThreadAndWait(this);
		// run() writes runError and runType on the main UI thread, so they are read only after the
		// waiting call returns.
		error = runError;
		return runType;
	}

	/**
	 ** This method translates interaction parse errors into external
	 ** error codes:
	 */
	void parseFailed(String expl) throws InteractionParserException {
		error("Parse failed: " + expl);
	}

	/**
	 ** Promote a type to an int:
	 */
	DTClass promoteInt(DTClass type) {
		if (type == DTClass.LongType)
			return type;
		return DTClass.IntegerType;
	}
	
	/**
	 ** Promote a single type to a numeric result:
	 */
	DTClass promoteNumeric(DTClass type) {
		if (type == DTClass.DoubleType || type == DTClass.FloatType || type == DTClass.LongType)
			return type;
		return DTClass.IntegerType;
	}
	
	/**
	 ** Promote two types to a numeric result:
	 */
	DTClass promoteNumeric(DTClass type1, DTClass type2) {
		// The widest type wins in the order double, float, long; everything else becomes int, so
		// short + byte gives int.
		if (type1 == DTClass.DoubleType || type2 == DTClass.DoubleType)
			return DTClass.DoubleType;
		if (type1 == DTClass.FloatType || type2 == DTClass.FloatType)
			return DTClass.FloatType;
		if (type1 == DTClass.LongType || type2 == DTClass.LongType)
			return DTClass.LongType;
		return DTClass.IntegerType;
	}
	
	/**
	 ** Require a node of a particular id type:
	 */
	void require(SimpleNode node, int id) throws InteractionParserException {
		if (node == null || node.getID() != id)
			internalError(
			"Expecting " + SimpleNode.getName(id) + ", found " + (node == null ? "null" : node.getName()));
	}

	/**
	 ** Require a non-null node:
	 */
	void require(SimpleNode node, String type) throws InteractionParserException {
		if (node == null)
			throw new InteractionParserException("Internal error: Expecting " + type + ", found null");
	}

	/**
	 ** Require a boolean type:
	 */
	final void requireBooleanType(DTClass type, String operator) throws InteractionParserException {
		if (type != DTClass.BooleanType)
			requireOperand(type, operator, "boolean");
	}
	
	/**
	 ** Require a boolean type:
	 */
	final void requireBooleanType(DTClass type, String side, String operator) throws InteractionParserException {
		if (type != DTClass.BooleanType)
			requireOperand(type, side, operator, "boolean");
	}
	
	/**
	 ** Require an int type:
	 */
	final void requireIntType(DTClass type, String operator) throws InteractionParserException {
		if (!isIntType(type))
			requireOperand(type, operator, "an integer");
	}
	
	/**
	 ** Require an int type:
	 */
	final void requireIntType(DTClass type, String side, String operator) throws InteractionParserException {
		if (!isIntType(type))
			requireOperand(type, side, operator, "an integer");
	}
	
	/**
	 ** Require a numeric type:
	 */
	final void requireNumericType(DTClass type, String operator) throws InteractionParserException {
		if (!isNumericType(type))
			requireOperand(type, operator, "numeric");
	}
	
	/**
	 ** Require a numeric type:
	 */
	final void requireNumericType(DTClass type, String side, String operator) throws InteractionParserException {
		if (!isNumericType(type))
			requireOperand(type, side, operator, "numeric");
	}

	/**
	 ** Record an operand error:
	 */
	final void requireOperand(DTClass type, String operator, String typeName) throws InteractionParserException {
		error("Operand of " + operator + " not " + typeName);
	}

	/**
	 ** Record an operand error:
	 */
	final void requireOperand(DTClass type, String side, String operator, String typeName) throws InteractionParserException {
		error(side + " operand of " + operator + " not " + typeName);
	}

	/**
	 ** Run-service protocol. Do the real type evaluation on the
	 ** main UI thread. This routine only knows about runText and
	 ** runType. 
	 */
	public void run() {
	
		// Store the results in the following hideaways:
		
		try {
			// This is cleared first so an error from an earlier run does not survive a successful
			// one.
			runError = null;

			InteractionParser.getJavaParser(new StringBuffer(runText), 0, runText.length());
			SimpleNode root;
			try {
				// Any exception from the parser is reported uniformly as a syntax error.
				root = JavaParser.ExternalExpression();
			} catch (Exception e) {
				throw new InteractionParserException("Syntax error.");
			}
			runType = scanExpression(root);
		} catch (Exception ipe) {
			runError = ipe.getMessage();
			if (runError == null)
				runError = "Error in expression";
			runType = DTClass.AnyType;
		} catch (TokenMgrError e) {
			runError = e.getMessage();
			if (runError == null)
				runError = "Error in expression";
			runType = DTClass.AnyType;
		}
		
	}

	// ***** Root traversal -- multi-operator methods:

	/**
	 ** ADDITIVE additiveExpression()
	 ** RELATIONAL relationalExpression()
	 ** SHIFT shiftExpression()
	 */
	DTClass scanBinaryExplicitOperator(SimpleNode baseNode) throws InteractionParserException {
		
		int nch = baseNode.getNumChildren();
		SimpleNode subExp = baseNode.getChild(0);
		DTClass leftType = scanExpression(subExp);
		DTClass result = null;
		// Operands fold left to right. Child 0 is the first operand, each later child is an
		// operator node whose child 0 is the right operand, and the type so far becomes the next
		// left type.
		for (int i = 1; i < nch; ++i) {
			SimpleNode opNode = baseNode.getChild(i);
			String operator = opNode.getLiteral();
			SimpleNode rightNode = opNode.getChild(0);
			DTClass rightType = scanExpression(rightNode);
			switch (opNode.getID()) {
			case JavaParserTreeConstants.JJTASSIGNMENTOPERATOR:
				// An assignment has the type of its target.
				result = leftType;
				break;
			case JavaParserTreeConstants.JJTEQUALITYOPERATOR:
			case JavaParserTreeConstants.JJTRELATIONALOPERATOR:
				result = DTClass.BooleanType;
				break;
			case JavaParserTreeConstants.JJTSHIFTOPERATOR:
				requireIntType(leftType, "Left", "shift");
				requireIntType(rightType, "Right", "shift");
				// A shift takes the promoted type of its left operand only: long << int stays
				// long, and byte << long gives int.
				result = promoteNumeric(leftType);
				break;
			case JavaParserTreeConstants.JJTADDITIVEOPERATOR:
				// Only "+" with a String on either side yields String; "-" falls through to
				// numeric promotion.
				if (operator.equals("+") && (leftType.getName().equals("java.lang.String") || rightType.getName().equals("java.lang.String"))) {
					result = leftType.getName().equals("java.lang.String") ? leftType : rightType;
					break;
				}
				// Fall through:
			case JavaParserTreeConstants.JJTMULTIPLICATIVEOPERATOR:
				result = promoteNumeric(leftType, rightType);
				break;
			default:
				notHandled(opNode);
			}
			leftType = result;
		}

		return result;
	}

	/**
	 ** AND andExpression();
	 ** OR orExpression();
	 ** XOR xorExpression();
	 ** ANDAND conditionalAndExpression();
	 ** OROR conditionalOrExpression();
	 */
	DTClass scanBinaryImplicitOperator(SimpleNode baseNode) throws InteractionParserException {

		int nch = baseNode.getNumChildren();
		DTClass leftType = scanExpression(baseNode.getChild(0));
		DTClass result = null;
		
		int jjtid = baseNode.getID();
		switch (jjtid) {
		// && and || need boolean operands and always yield boolean.
		case JavaParserTreeConstants.JJTCONDITIONALOREXPRESSION:
			requireBooleanType(leftType, "Left", "||");
			result = DTClass.BooleanType;
			break;
		case JavaParserTreeConstants.JJTCONDITIONALANDEXPRESSION:
			requireBooleanType(leftType, "Left", "&&");
			result = DTClass.BooleanType;
			break;
		case JavaParserTreeConstants.JJTINCLUSIVEOREXPRESSION:
			// The result starts as long only for a long left operand, and becomes long if any
			// later operand is long, so int | long | int gives long.
			result = (leftType == DTClass.LongType ? DTClass.LongType : DTClass.IntegerType);
			if (!isIntType(leftType))
				error("Left operand of | not integer");
			break;
		case JavaParserTreeConstants.JJTEXCLUSIVEOREXPRESSION:
			result = (leftType == DTClass.LongType ? DTClass.LongType : DTClass.IntegerType);
			if (!isIntType(leftType))
				error("Left operand of ^ not integer");
			break;
		case JavaParserTreeConstants.JJTANDEXPRESSION:
			result = (leftType == DTClass.LongType ? DTClass.LongType : DTClass.IntegerType);
			if (!isIntType(leftType))
				error("Left operand of & not integer");
			break;
		default:
			notHandled(baseNode);
		}

		for (int i = 1; i < nch; ++i) {
			DTClass rightType = scanExpression(baseNode.getChild(i));
			switch (jjtid) {
			case JavaParserTreeConstants.JJTCONDITIONALOREXPRESSION:
				// Booleans:
				requireBooleanType(rightType, "Right", "||");
				break;
			case JavaParserTreeConstants.JJTCONDITIONALANDEXPRESSION:
				// Booleans:
				requireBooleanType(rightType, "Right", "&&");
				break;
			case JavaParserTreeConstants.JJTINCLUSIVEOREXPRESSION:
				requireIntType(rightType, "Right", "|");
				if (rightType == DTClass.LongType)
					result = DTClass.LongType;
				break;
			case JavaParserTreeConstants.JJTEXCLUSIVEOREXPRESSION:
				requireIntType(rightType, "Right", "^");
				if (rightType == DTClass.LongType)
					result = DTClass.LongType;
				break;
			case JavaParserTreeConstants.JJTANDEXPRESSION:
				requireIntType(rightType, "Right", "&");
				if (rightType == DTClass.LongType)
					result = DTClass.LongType;
				break;
			default:
				notHandled(baseNode);
			}

		}
		return result;
	}

	/**
	 ** (cast expr) etc..
	 */
	DTClass scanBinaryOp(SimpleNode baseNode) throws InteractionParserException {

		SimpleNode left = baseNode.getChild(0);
		// The operand is scanned so its errors surface, but a cast takes the target type.
		scanExpression(baseNode.getChild(1));
		DTClass result = null;

		baseNode.getLiteral();
		switch (baseNode.getID()) {

		case JavaParserTreeConstants.JJTCASTEXPRESSION:
			// In this case, left is supposed to be a type expression:
			if (left.getID() != JavaParserTreeConstants.JJTTYPE) {
				parseFailed("Attempt to cast to " + left.getName());
			}
			result = scanType(left);
			break;

		default:
			notHandled(baseNode, "binary operator");
			
		}
		
		return result;
	}

	// ***** Root traversal methods:

	/**
	 ** [ ] ArrayDims();
	 */
	String scanDim(SimpleNode baseNode) throws InteractionParserException {
		int ndim = countDim(baseNode, 0);
		return makeDim(ndim);
	}

	/**
	 ** The main dispatch point for the parse tree. Any expression node
	 ** that gets passed in here needs to return a non-null DTClass object.
	 */

	DTClass scanExpression(SimpleNode baseNode) throws InteractionParserException {

		DTClass result = null;
		int nch;

		switch (baseNode.getID()) {

		case JavaParserTreeConstants.JJTTYPE:
			nch = baseNode.getNumChildren();
			// A second child carries array dimensions, which this path rejects.
			if (nch > 1)
				parseFailed("Array type not handled");
			result = scanExpression(baseNode.getChild(0));
			break;

		case JavaParserTreeConstants.JJTPRIMITIVETYPE:
			String snType = baseNode.getLiteral();
			result = DTClass.findSystemClass(snType);
			if (result == null) {
				error("Unknown primitive class " + snType);
			}
			break;

		case JavaParserTreeConstants.JJTNAME:

			error("BUG JJTNAME reached in scanExpression");
			break;

		case JavaParserTreeConstants.JJTEXTERNALEXPRESSION:
			result = scanExpression(baseNode.getChild(0));
			break;

		case JavaParserTreeConstants.JJTPARENTHESIZEDEXPRESSION:
			result = scanExpression(skipahead(baseNode));
			break;

		case JavaParserTreeConstants.JJTSTRINGLITERAL:
			result = DTClass.findSystemClass("java.lang.String");
			break;

		case JavaParserTreeConstants.JJTCHARACTERLITERAL:
			result = DTClass.CharacterType;
			break;

		case JavaParserTreeConstants.JJTFLOATINGPOINTLITERAL:
			result = DTClass.DoubleType;
			break;

		case JavaParserTreeConstants.JJTINTEGERLITERAL:
			result = DTClass.IntegerType;
			break;

		case JavaParserTreeConstants.JJTBOOLEANLITERAL:
			result = DTClass.BooleanType;
			break;

		case JavaParserTreeConstants.JJTNULLLITERAL:
			result = DTClass.NullType;
			break;

		case JavaParserTreeConstants.JJTTHIS:
			result = rootClass;
			break;

		case JavaParserTreeConstants.JJTSUPER:
			result = rootClass.getSuperclass();
			break;

		case JavaParserTreeConstants.JJTEXPRESSION:
		case JavaParserTreeConstants.JJTEQUALITYEXPRESSION:
		case JavaParserTreeConstants.JJTRELATIONALEXPRESSION:
		case JavaParserTreeConstants.JJTSHIFTEXPRESSION:
		case JavaParserTreeConstants.JJTADDITIVEEXPRESSION:
		case JavaParserTreeConstants.JJTMULTIPLICATIVEEXPRESSION:
		case JavaParserTreeConstants.JJTSTATEMENTEXPRESSION:
			result = scanBinaryExplicitOperator(baseNode);
			break;

		case JavaParserTreeConstants.JJTCONDITIONALOREXPRESSION:
		case JavaParserTreeConstants.JJTCONDITIONALANDEXPRESSION:
		case JavaParserTreeConstants.JJTINCLUSIVEOREXPRESSION:
		case JavaParserTreeConstants.JJTEXCLUSIVEOREXPRESSION:
		case JavaParserTreeConstants.JJTANDEXPRESSION:
			result = scanBinaryImplicitOperator(baseNode);
			break;

		case JavaParserTreeConstants.JJTUNARYEXPRESSION:
		case JavaParserTreeConstants.JJTPREINCREMENTEXPRESSION:
		case JavaParserTreeConstants.JJTPREDECREMENTEXPRESSION:
		case JavaParserTreeConstants.JJTUNARYEXPRESSIONNOTPLUSMINUS:
			result = scanUnaryOp(baseNode);
			break;

		case JavaParserTreeConstants.JJTCASTEXPRESSION:
			result = scanBinaryOp(baseNode);
			break;

		case JavaParserTreeConstants.JJTPRIMARYEXPRESSION:
			result = scanPrimary(baseNode);
			break;

		case JavaParserTreeConstants.JJTIDENTIFIER:

			error("BUG JJTNAME reached in scanExpression");
			break;

		default:
			notHandled(baseNode, "expression");

		}

		return result;

	}

	/**
	 ** This is already a major state machine because of
	 ** JLS's ambiguity about method and field decoding from
	 ** dot-separated names. The grammar allows the first portion
	 ** of a primary expression to be any of:
	 ** null, this, (sub-exp),
	 ** name, qualifiedName.this, qualifiedName.methodOrFieldName,
	 ** super.name, new XXX(expression list) or new XXX[].
	 **
	 ** primary:
	 ** (target type: PrimaryExpression)
	 ** PrimaryExpression() (Prefix)
	 ** PrimarySuffix() (Suffix (0 or more))
	 **
	 ** Prefixes:
	 ** Name() (ExpressionVoid()!)
	 ** AllocationExpression() (Void)
	 ** ResultType() "." "class"
	 ** Type() (ExpressionVoid())
	 ** "super" "." Identifier
	 ** Literal() (Void)
	 ** "(" Type() ")" expression
	 ** other expression
	 **
	 ** Suffixes: (All of these are lookaheads into a single ExpressionVoid)
	 ** "." "this"
	 ** "." Name() (Identifier "." Arguments Void for method)
	 ** "." "super"
	 ** "." Expression (= Identifier)
	 ** (ClassBody())
	 ** "[" Expression "]"
	 ** (expression)
	 **
	 */
	DTClass scanPrimary(SimpleNode primary) throws InteractionParserException {

		// Get the pieces of dope we need to traverse this structure:

		SimpleNode baseNode = primary.getChild(0);

		// chi is the index of the first suffix. super consumes one more child as its member name,
		// so the suffix loop starts after it.
		int chi = 1;
		NamePair result = new NamePair(null, "", false);

		// The major type determinant is the first unit:

		switch (baseNode.getID()) {

		// Mixed name:
		case JavaParserTreeConstants.JJTNAME:
			result.name = gatherName(baseNode);
			break;

		// Type name, possibly with array dimensions:
		case JavaParserTreeConstants.JJTCLASSLITERAL:
			SimpleNode child = baseNode.getChild(0);
			require(child, JavaParserTreeConstants.JJTRESULTTYPE);
			child = child.getChild(0);
			require(child, JavaParserTreeConstants.JJTTYPE);
			result.name = gatherName(child.getChild(0));
			if (child.getNumChildren() > 1) {
				result.name += scanDim(child.getChild(1));
			}
			result.type = DTClass.findSystemClass("java.lang.Class");
			// The class name and dimensions are gathered but then dropped. A class literal always
			// has type java.lang.Class and leaves nothing to resolve.
			result.name = "";
			result.stat = false;
			break;

		// super.XXX
		case JavaParserTreeConstants.JJTSUPER:
			result.type = rootClass.getSuperclass();
			result.name = gatherName(primary.getChild(chi++));
			result.stat = false;
			break;

		// Allocation:
		case JavaParserTreeConstants.JJTALLOCATIONEXPRESSION:
			child = baseNode.getChild(0);
			result.stat = false; // Can't be static
			switch (child.getID()) {

			case JavaParserTreeConstants.JJTPRIMITIVETYPE:
				String type = child.getLiteral();
				// The dimensions are appended to the primitive name, so new int[2][3] looks up
				// "int[][]".
				type += scanDim(baseNode.getChild(1));

				result.type = DTClass.findSystemClass(type);
				if (result.type == null) {
					error("Can't find primitive allocator class " + type);
				}
				break;

			case JavaParserTreeConstants.JJTNAME:
				type = gatherName(child);
				// Only non-array allocations of named classes are handled.
				if (baseNode.getChild(1).getID() == JavaParserTreeConstants.JJTARRAYDIMENSIONS)
					error("Can't handle array allocator");
				result.type = findClass(type);
				if (result.type == null) {
					error("Can't find allocator class " + type);
				}
				break;
			default:
				error("Unexpected symbol type in allocation expression");
			}
			break;

		// Anything else is an expression:
		default:
			result.type = scanExpression(baseNode);
			result.stat = false;
			break;

		}

		// If we haven't figured out a type yet, attempt to resolve
		// one from the existing name (the name probably isn't resolved):

		if (result.type == null && result.name.length() > 0)
			result = decodeNamePair(result);

		// Now do a real left-to-right scan of the prefix
		// to resolve the remainder of it:

		int nch = primary.getNumChildren();
		for (int i = chi; i < nch; ++i) {
			SimpleNode subNode = primary.getChild(i);
			switch (subNode.getID()) {

			// . Name call or field access:
			case JavaParserTreeConstants.JJTMEMBERSELECTOR:
				// Each selector extends the pending name, which is then resolved as far as the
				// known type allows.
				result.addName(gatherName(subNode.getChild(0)));
				result = decodeNamePair(result);
				break;

			// [ index ]
			case JavaParserTreeConstants.JJTARRAYINDEX:
				if (result.type == null)
					error("Indexing unknown type object");
				if (result.type == DTClass.VoidType)
					error("Indexing object of void type");
				// A leftover name means the value being indexed was itself never resolved.
				if (result.name.length() > 0)
					error("Can't resolve " + result.name + "[]");
				int ndim = result.type.getDimensions();
				if (ndim == 0) {
					error("Indexing non-array object");
				}
				String cname = result.type.getComponentName();
				// Indexing removes one dimension: the component name plus ndim - 1 bracket pairs,
				// so a two-dimensional array yields a one-dimensional type.
				String tname = cname + makeDim(ndim - 1);
				result.type = DTClass.findClass(project, tname);
				break;
				
			// method (possibly this or super again)
			case JavaParserTreeConstants.JJTARGUMENTS:
				if (result.name.length() == 0)
					error("Call of unnamed method");
				// The pending name must be one word. Anything dotted means the prefix before it
				// failed to resolve.
				if (result.name.indexOf('.') >= 0)
					error("Invalid method name \"" + result.name + "\"");
				if (result.type == DTClass.VoidType)
					error("Calling method of void type");
				// Method is a method. Look up the new type for the method:
				int nargs = subNode.getNumChildren();
				DTClass[] args = new DTClass[nargs];
				for (int i2 = 0; i2 < nargs; ++i2)
					args[i2] = scanExpression(subNode.getChild(i2));
				// Arguments are typed first and passed as the class list for the method lookup.
				DTMember mb = findMethod(result.type, result.name, args, result.stat);
				if (mb == null) {
					StringBuffer argbuf = new StringBuffer();
					argbuf.append('(');
					for (int i2 = 0; i2 < nargs; ++i2) {
						if (i2 > 0)
							argbuf.append(", ");
						argbuf.append(args[i2].getName());
					}
					argbuf.append(')');
					error("Can't find " + (result.stat ? "static " : "") + "method " + result.name + argbuf);
				}
				result.type = mb.getType();
				// This is now a value. See what we can figure
				// out before the next expression or argument list:
				result.name = "";
				// The call result is a value, so the name is cleared and later members need not be
				// static.
				result.stat = false;
				break;

			default:
				notHandled(subNode);
			}
		}

		// Our type should now be resolved in result.type or
		// result must have an undigested name:

		if (result.name.length() > 0)
			error("Unknown field " + (result.type == null ? "" : result.type.getName() + ".") + result.name);

		// If we didn't reduce the result type, error it:

		else if (result.type == null)
			error("Couldn't get type from \"" + result.name + "\"");

		// At this point result.name is empty and result.type is non-null; any other state has
		// already thrown.
		return result.type;

	}

	/**
	 ** Find either a name or a primitive type string.
	 ** The type string and/or name may be dot-separated. Be sure to
	 ** eliminate spurious intervening whitespace!
	 */
	DTClass scanType(SimpleNode type) throws InteractionParserException {

		SimpleNode baseNode = (SimpleNode) type.getChild(0);

		// Figure out what kind of thing we've got under here:

		DTClass result = null;
		String findString = null;

		switch (baseNode.getID()) {

		// Primitive type or name of a user-defined object:
		case JavaParserTreeConstants.JJTPRIMITIVETYPE:
		case JavaParserTreeConstants.JJTNAME:
			findString = gatherName(baseNode);
			result = DTClass.findClass(project, findString);
			if (result == null) {
				error("Couldn't find type " + findString);
			}
			break;

		default:
			error("Invalid type name " + baseNode.getName());
		}

		// Dimensions are appended to the base name, so "int" with two dimensions looks up
		// "int[][]".
		if (type.getNumChildren() > 1) {
			// It's an array. Look up the specified type and array of it:
			String arrayName = findString + scanDim(type.getChild(1));
			result = DTClass.findClass(project, arrayName);
			if (result == null) {
				error("Couldn't find array type " + arrayName);
			}
		}
		return result;
	}

	/**
	 ** Unary operators, including ~ and !.
	 */
	DTClass scanUnaryOp(SimpleNode baseNode) throws InteractionParserException {

		SimpleNode childNode = baseNode.getChild(0);
		DTClass childType = scanExpression(childNode);
		DTClass result = null;

		String operator = baseNode.getLiteral();

		switch (baseNode.getID()) {

		// Numeric operand:
		case JavaParserTreeConstants.JJTUNARYEXPRESSION:
			requireNumericType(childType, operator);
			// Unary + and - promote byte and short to int; long, float and double keep their type.
			result = promoteNumeric(childType);
			break;

		// Integer operand:
		case JavaParserTreeConstants.JJTPREINCREMENTEXPRESSION:
		case JavaParserTreeConstants.JJTPREDECREMENTEXPRESSION:
			requireIntType(childType, operator);
			result = promoteInt(childType);
			break;

		// ~/!:
		case JavaParserTreeConstants.JJTUNARYEXPRESSIONNOTPLUSMINUS:
			// Any operator other than ~ in this node is handled as !.
			if (baseNode.getLiteral().equals("~")) {
				requireIntType(childType, operator);
				result = promoteInt(childType);
			} else {
				requireBooleanType(childType, operator);
				result = DTClass.BooleanType;
			}
			break;

		default:
			notHandled(baseNode, "unary operator");
		}

		return result;
	}

	// ***** Misc. internal methods:

	/**
	 ** Move the first dot-separated word of pair.right onto the
	 ** end of pair.left. If right has no periods, all of it is
	 ** moved and right becomes empty. If right is already empty,
	 ** left is moved back into right and left becomes null.
	 */
	void shiftLeft(StringPair sp) {
		// sp.right must not be null. Starting from (null, "a.b"), the steps give ("a", "b"), then
		// ("a.b", ""), then (null, "a.b"), which signals that no words remain.
		int i = sp.right.indexOf('.');
		if (i < 0) { // No dots
			if (sp.right.length() == 0) {
				sp.right = sp.left;
				sp.left = null;
				return;
			}
			sp.left = addIdentifier(sp.left, sp.right);
			sp.right = "";
		} else {
			sp.left = addIdentifier(sp.left, sp.right.substring(0, i));
			sp.right = sp.right.substring(i + 1);
		}
	}

	/**
	 ** Diagnostic for show a simplenode in printable form:
	 */
	String show(SimpleNode node) {
		if (node == null)
			return "null";
		return node.toString();
	}

	/**
	 ** Skip ahead one notch in the parse tree. This method
	 ** is useful when you have a node that should have only
	 ** one child under it. For example, the original root node
	 ** in an expression is typically an Expression, which has
	 ** only one child; so, this method allows you to get rid
	 ** of it easily.
	 */
	SimpleNode skipahead(SimpleNode node) throws InteractionParserException {
		SimpleNode result = null;
		// Exactly one child is required; any other count is reported as an internal error.
		if (node != null && node.getNumChildren() == 1) {
			result = (SimpleNode) node.getChild(0);
		} else {
			internalError("Skipahead on " + show(node)
			+ (node == null ? "" : "with " + node.getNumChildren() + " children"));
		}
		return result;
	}

}
