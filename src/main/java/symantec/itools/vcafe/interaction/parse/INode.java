/*
 * Defines the node of the intermediate tree that ConvertParse builds and DumbDown simplifies. Each
 * node has a kind id from the constants below, an optional literal, and two links: children, an
 * ownership list kept in step with parent by setParent, and args, the ordered operands, each
 * pointing back through target. One node can appear both in its parent's children and in an
 * operator's args; dump prints such a node under its operator and skips it among the children, so
 * it prints once.
 */
package symantec.itools.vcafe.interaction.parse;

import java.util.Vector;

/**
 * Internal tree.
 */
public class INode {
  /**
   * Indexes kinds, so it must stay between 0 and 24 or nameOf throws.
   */
  int id;
  String literal;
  INode parent;
  Vector children; /* Used for traversing the fully blown tree */
  Vector args; /* Used to represent function call arguments */
  INode target; /* INode that takes this one as an argument, if there is one */

  public static final int UNKNOWN = 0;
  public static final int BLOCK = 1;
  public static final int IFSTATEMENT = 2;
  public static final int METHODCALL = 3;
  public static final int INTEGERCONSTANT = 4;
  public static final int DOUBLECONSTANT = 5;
  public static final int BOOLEANCONSTANT = 6;
  public static final int CHARACTERCONSTANT = 7;
  public static final int STRINGCONSTANT = 8;
  public static final int CONNECTION = 9;
  public static final int PROPERTY = 10;
  public static final int VARIABLE = 11;
  public static final int BINARYOPERATOR = 12;
  public static final int UNARYOPERATOR = 13;
  public static final int CONVERSION = 14;
  public static final int PROMPT = 15;
  public static final int TEXTEXPRESSION = 16;
  public static final int ACTIONPROMPT = 17;
  public static final int STATICMETHODCALL = 18;
  public static final int OBJECTMETHODCALL = 19;
  public static final int LOCALVARIABLE = 20;
  public static final int STATICVARIABLE = 21;
  public static final int OBJECTVARIABLE = 22;
  public static final int EVENT = 23;
  public static final int IDENTIFIER = 24; // reserved for intermediate computation

  /**
   * Names indexed by the kind constants; the order must match their values, and a new kind needs
   * an entry here.
   */
  static final String[] kinds = {
      "Unknown",		// 0

      "Block",			// 1
      "IfStatement",		// 2
      "MethodCall",		// 3
      "IntegerConstant",	// 4
      "DoubleConstant",		// 5

      "BooleanConstant",	// 6
      "CharacterConstant",	// 7
      "StringConstant",		// 8
      "Connection",		// 9
      "Property",		// 10

      "Variable",		// 11
      "BinaryOperator",		// 12
      "UnaryOperator", 		// 13
      "Conversion",		// 14
      "Prompt", 		// 15

      "TextExpression", 	// 16
      "ActionPrompt", 		// 17
      "StaticMethodCall",	// 18
      "ObjectMethodCall",	// 19
      "LocalVariable",		// 20

      "StaticVariable",		// 21
      "ObjectVariable",		// 22
      "EventExpression",	// 23
      "Identifier", 		// 24
  };

  INode(int id_) {id = id_;}

  void addArg(INode iTree) {
    // adds the argument to the end of the list
    if (args == null)
      args = new Vector();
    args.addElement(iTree);
    // Marks the node as an operand, so dump and DumbDown's action count skip it among the
    // children.
    iTree.target = this;
  }

  /**
   * Does not set the child's parent field; setParent calls this and keeps both sides consistent.
   */
  void addChild(INode iTree) {
    if (children == null)
      children = new Vector();
    children.addElement(iTree);
  }

  /** Dump this node in an easy to read format */
  public void dump(String pad) {
      INode iChild;

      System.out.println(pad + nameOf() + ((literal != null) ? (" : " + literal) : ""));
      if (args != null)
	  for (int i = 0; i < args.size(); i++)
	      getArg(i).dump(pad + "  ");
      if (children != null)
	  for (int i = 0; i < children.size(); i++)
	  {
	      iChild = getChild(i);
	      if (iChild.target == null)
		  iChild.dump(pad + "  ");
	  }
  }

  /**
   * args is created lazily, so this throws NullPointerException on a node that never received an
   * arg; check getNumArgs first.
   */
  INode getArg(int i) {
    return (INode) args.elementAt(i);
  }

  INode getChild(int i) {
      return (INode) children.elementAt(i);
  }

  int getID() {return id;}

  String getLiteral() {return literal;}

  int getNumArgs() {
    if (args == null)
      return 0;
    else {
      return args.size();
    }
  }

  int getNumChildren() {
    if (children == null)
      return 0;
    else {
      return children.size();
    }
  }

  INode getParent() {return parent;}

  INode getTarget() {return target;}

  String nameOf() {
    return kinds[id];
  }

  void removeChild(INode iTree) {
      if (children != null)
	  children.removeElement(iTree);
  }

  /**
   * Requires an existing arg at index i; the replaced node's target is cleared so that it no
   * longer counts as an operand.
   */
  void setArg(int i, INode iTree) {
    INode iOld = (INode) args.elementAt(i);
    iOld.target = null;
    args.setElementAt(iTree, i);
    iTree.target= this;
  }

  void setID(int id_) {id = id_;}

  void setLiteral(String kind) {this.literal = kind;}

  /**
   * The node leaves its old parent's children and is appended to the new parent's children;
   * passing null just detaches it.
   */
  void setParent(INode iTree) {
      INode iParent = parent;
      parent = iTree;
      if (iParent != null)
	  iParent.children.removeElement(this);
      if (parent != null)
	  parent.addChild(this);
  }

}
