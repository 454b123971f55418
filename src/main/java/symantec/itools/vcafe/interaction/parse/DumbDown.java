package symantec.itools.vcafe.interaction.parse;

import java.util.Hashtable;

/**
 * Simplify an iTree further to remove things that the Wizard can't deal with.
 * <ul>
 * <br>
 * <li>Reject attempt to use method call result as argument, if the method call
 * itself has arguments.
 * <li>Reject more than one action, and IF statements, object method calls and
 * object variables as actions.
 * <li>Convert other constructs used as arguments to method calls into a literal
 * expression of its textual representation.
 * </ul>
 */

public class DumbDown {
  Hashtable connectionTable;
  /**
   * Set once any argument has been replaced by text and never cleared.
   */
  boolean madeDumber = false;

  public DumbDown(Hashtable connectionTable) {
      this.connectionTable = connectionTable;
  }

  /**
   * Check that any args are either simple or can be converted to text. If so,
   * convert them.
   */
  void checkArgs(INode iTree, boolean caseOK) throws
       InteractionParserException {
      int nChildren = iTree.getNumArgs();
      // caseOK is true only for a top-level action; as data, a node may have no arguments.
      if (!caseOK && nChildren > 0)
	  throw new InteractionParserException("Wizard can't handle methods used as arguments that have arguments");

      checkConversionArgs(iTree, nChildren);
  }

  void checkConversionArgs(INode iTree, int nChildren) throws
       InteractionParserException {
      // Each argument that is not simple is replaced by a TEXTEXPRESSION, both in its parent's
      // children and in this arg slot. setArg gives the new node a target, so it is still not
      // taken for an action.
      for (int i = 0; i < nChildren; i++) {
	  INode iArg = iTree.getArg(i);
	  try {checkExpression(iArg, false);}
	  catch (Exception e) {
	      // try to convert to text
	      try {
		  INode iText = convertToText(iArg);
		  INode iParent = iArg.getParent();
		  iParent.removeChild(iArg);
		  iParent.addChild(iText);
		  iTree.setArg(i, iText);
		  madeDumber = true;
	      } catch (Exception f) {
		  // The reported reason is the original check failure, not the conversion failure.
		  throw new InteractionParserException("Can't convert: " + e
							.getMessage());
	      }
	  }
      }
  }

  /**
   * Check that the iTree is one of:
   * <br>
   * <ul>
   * <li>constant
   * <li>property
   * <li>variable
   * <li>method call
   * </ul>
   * Otherwise, throw exception
   */
  void checkExpression(INode iTree, boolean caseOK) throws
       InteractionParserException {
      switch (iTree.getID()) {
      case INode.BOOLEANCONSTANT:
      case INode.CHARACTERCONSTANT:
      case INode.DOUBLECONSTANT:
      case INode.INTEGERCONSTANT:
      case INode.STRINGCONSTANT:
	  // all of these OK
	  break;

      case INode.PROPERTY:
	  checkProperty(iTree, false);
	  break;

      case INode.METHODCALL:
	  checkMethodCall(iTree, false);
	  break;

      case INode.VARIABLE:
	  checkVariable(iTree, false);
	  break;

      // TEXTEXPRESSION, IDENTIFIER and operators are rejected here, so as arguments they go
      // through text conversion.
      default:
	  throw
	      new InteractionParserException("Wizard can't handle " + iTree
	      .nameOf() + " as data");
      }
  }

  /** A block can contain at most one action, which is not IF */
  void checkInitialBlock(INode iTree) throws
       InteractionParserException {
      int nChildren = iTree.getNumChildren();
      int nAction = 0;

      for (int i = 0; i < nChildren; i++) {
	  INode iChild = iTree.getChild(i);
	  // Nodes with a target are arguments of another node. Only untargeted children are top-level
	  // statements and count as actions.
	  if (iChild.getTarget() != null)
	      continue;
	  nAction++;
	  if (nAction > 1)
	      throw
		  new InteractionParserException("Wizard can't handle interaction with multiple actions");

	  switch (iChild.getID()) {
	  case INode.ACTIONPROMPT:
	      break;

	  case INode.IFSTATEMENT:
	      throw
		  new InteractionParserException("Wizard can't handle IF statement");

	  case INode.METHODCALL:
	      checkMethodCall(iChild, true);
	      break;

	  case INode.OBJECTMETHODCALL:
	      throw
		  new InteractionParserException("Wizard can't handle object method call as action");

	  case INode.OBJECTVARIABLE:
	      throw new InteractionParserException("Wizard can't handle object variable as action");

	  case INode.PROPERTY:
	      checkProperty(iChild, true);
	      break;

	  case INode.VARIABLE:
	      checkVariable(iChild, true);
	      break;
	  default:
	      // Any other kind ends the scan at once, so later children are neither checked nor
	      // counted.
	      return;
	  }

      }
  }

  /**
   * Method calls with arguments can only be handled as actions. Connection
   * methods of kind 1 have their arguments converted instead.
   */
  public void checkMethodCall(INode iTree, boolean caseOK) throws
       InteractionParserException {
      String methodName = iTree.getLiteral();
      if (methodName == null)
	  return;		// treat this as the error value
      // Names wrapped in "_$" and "$_" are looked up as connection methods; an unknown one is let
      // through unchecked.
      if (methodName.startsWith("_$") && methodName.endsWith("$_")) {
	  // check connection method
	  ReplaceConnections.Template method =
		  (ReplaceConnections.Template)connectionTable
				  .get(methodName);
	  if (method == null)
	      return;		// treat this as error, can't check
	  // Kind 1 connections accept arguments even as data; their arguments are only converted.
	  if (method.getKind() == 1) {
	      checkConversionArgs(iTree, iTree.getNumArgs());
	      return;
	  }
      }
      checkArgs(iTree, caseOK);
  }


  public void checkProperty(INode iTree, boolean caseOK) throws
       InteractionParserException {
      checkArgs(iTree, caseOK);
  }


  public void checkVariable(INode iTree, boolean caseOK) throws
       InteractionParserException {
      checkArgs(iTree, caseOK);
  }

  INode convertBinaryOperatorToText(INode iTree) throws
       InteractionParserException {
      INode iLeft = convertToText(iTree.getArg(0));
      INode iRight = convertToText(iTree.getArg(1));
      // a + 3 becomes "(a)+(3)"; the left operand's text node is reused as the result.
      iLeft.setLiteral("(" + iLeft.getLiteral() + ")" + iTree
		.getLiteral() +
		"(" + iRight.getLiteral() + ")");
      return iLeft;
  }

    INode convertConversionToText(INode iTree) throws InteractionParserException {
	// (int) x becomes "((int)x)".
	return stringToText("((" + iTree.getLiteral() + ")"+
			    convertToText(iTree.getArg(0)).getLiteral() + ")");
    }

  INode convertMethodCallToText(INode iTree) throws
       InteractionParserException {
      StringBuffer s = new StringBuffer();

      // f with args a and 1 becomes "f(a, 1)"; with no args it gives "f()".
      s.append(iTree.getLiteral()).append('(');
      for (int i = 0, nArgs = iTree.getNumArgs(); i < nArgs; i++) {
	  if (i > 0)
	      s.append(", ");
	  s.append(convertToText(iTree.getArg(i)).
		   getLiteral());
      }
      s.append(')');
      return stringToText(s.toString());
  }

  /** convert to method call text */
  INode convertObjectMethodCallToText(INode iTree) throws
	  InteractionParserException {
      StringBuffer s = new StringBuffer();
      int nArgs = iTree.getNumArgs();
      for (int i = 0; i < nArgs; i++) {
	  INode iChild = convertToText(iTree.getArg(i));
	  String lit = iChild.getLiteral();
	  if (i == 0)
	      s.append(lit).append('.').append(iTree.getLiteral()).append('(');
	  else {
	      if (i > 0)
		  s.append(", ");
	      s.append(lit);
	  }
      }
      s.append(')');
      return stringToText(s.toString());
  }

  INode convertObjectVariableToText(INode iTree) throws
	  InteractionParserException {
      // With an object arg the text is "obj.name"; otherwise it is only the name.
      if (iTree.getNumArgs() > 0)
	  return stringToText(convertToText(iTree.getArg(0)).getLiteral() + "." +
		convertVariableToText(iTree).getLiteral());
      else
	  return convertVariableToText(iTree);
  }

  INode convertPropertyToText(INode iTree) throws
       InteractionParserException {
      if (iTree.getNumArgs() > 0)
	  throw new InteractionParserException("Can't convert property getter with args to text");
      // A getter with no args becomes "name()".
      return stringToText(iTree.getLiteral() + "()");
  }


  /** Throw exception if can't convert */
  INode convertToText(INode iTree) throws
       InteractionParserException {
      INode iRet = null;
      switch (iTree.getID()) {

	// These become text of their literal:
      case INode.STRINGCONSTANT:
      case INode.CHARACTERCONSTANT:
      case INode.BOOLEANCONSTANT:
      case INode.INTEGERCONSTANT:
      case INode.DOUBLECONSTANT:
      case INode.IDENTIFIER:
	  iRet = literalToText(iTree);
	  break;

	// Already text:
      case INode.TEXTEXPRESSION:
	  iRet = iTree;
	  break;

	// Operators are handled by recursive descent:
      case INode.BINARYOPERATOR:
	  iRet = convertBinaryOperatorToText(iTree);
	  break;

      case INode.CONVERSION:
	  iRet = convertConversionToText(iTree);
	  break;

      case INode.UNARYOPERATOR:
	  iRet = convertUnaryOperatorToText(iTree);
	  break;

	// remaining tough cases
      case INode.METHODCALL:
	  iRet = convertMethodCallToText(iTree);
	  break;

      case INode.OBJECTMETHODCALL:
	  iRet = convertObjectMethodCallToText(iTree);
	  break;

      case INode.OBJECTVARIABLE:
	  iRet = convertObjectVariableToText(iTree);
	  break;

      case INode.PROPERTY:
	  iRet = convertPropertyToText(iTree);
	  break;

      case INode.LOCALVARIABLE: // can't convert to text in any case
	  throw
	      new InteractionParserException("Can't convert local variable to text");

      case INode.VARIABLE:
	  iRet = convertVariableToText(iTree);
	  break;

      default:
	  throw
	      new InteractionParserException("Can't convert " + iTree.nameOf() + " to text");
      }
      return iRet;
  }

  INode convertUnaryOperatorToText(INode iTree) throws
       InteractionParserException {
      INode iText = convertToText(iTree.getArg(0));
      // -x becomes "-(x)". When the operand is already a TEXTEXPRESSION, convertToText returns
      // that same node and its literal is rewritten in place.
      iText.setLiteral(iTree.getLiteral() + "(" + iText.getLiteral() +
		       ")");
      return iText;
  }


  /** The Java string representation of the name suffices */
  INode convertVariableToText(INode iTree) {
      return literalToText(iTree);
  }

  INode literalToText(INode iTree) {
      return stringToText(iTree.getLiteral());
  }

  /**
   * Revise the iTree tree for presentation in a wizard. Basically, look for
   * expressions that can't be handled and either simplify or reject them. If the
   * top part of the tree is a block, then each statement in that block is
   * immediately beneath that block. All other levels must be expressions.
   */
  public INode simplifyForWizard(INode iTree) throws Exception
  {
      // Only a top-level block is checked. The tree is changed in place and the same node
      // returned.
      switch(iTree.getID()) {
      case INode.BLOCK:
	  checkInitialBlock(iTree);
	  break;
      default:
	  break;
      }
      return iTree;
  }

  /** Convert the literal to a text expression */
  INode stringToText(String lit) {
      INode iRet = new INode(INode.TEXTEXPRESSION);
      iRet.setLiteral(lit);
      return iRet;
  }
}
