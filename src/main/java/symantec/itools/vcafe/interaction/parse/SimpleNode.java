/*
 * Generic parse-tree node that holds its parent, an array of children indexed by position, a
 * node-type id that names it through JavaParserTreeConstants.jjtNodeName, and an optional literal
 * text. The jjt methods build the tree as the parser adds and links nodes, while the get and set
 * methods give typed SimpleNode access to the same parent and children fields.
 */
package symantec.itools.vcafe.interaction.parse;

public class SimpleNode implements Node {
	protected Node parent;
	protected Node[] children;
	protected int id;
	protected JavaParser parser;
	protected String literal = null;

	public SimpleNode(int i) {
		id = i;
	}

	public SimpleNode(JavaParser p, int i) {
		this(i);
		parser = p;
	}

    /**
     * Prints this node, then each non-null child indented one more space, recursively.
     */
    public void dump(String prefix) {
        System.out.println(toString(prefix));
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                SimpleNode n = (SimpleNode)children[i];

                if (n != null) {
                    n.dump(prefix + " ");
                }
            }
        }
    }

	public final SimpleNode getChild(int i) {
		return (SimpleNode)jjtGetChild(i);
	}
	public final SimpleNode getFirstChild() {
		return getNumChildren() > 0 ? (SimpleNode)jjtGetChild(0) : null;
	}
	public final int getID() {
		return id;
	}
	public int getId() {
		return id;
	}
    public final String getLiteral() {
        return literal;
    }

    public String getName() {
        return JavaParserTreeConstants.jjtNodeName[id];
    }

    public static String getName(int n) {
        return JavaParserTreeConstants.jjtNodeName[n];
    }

	public final int getNumChildren() {
		return jjtGetNumChildren();
	}
	public final SimpleNode getParent() {
		return (SimpleNode) parent;
	}

    /**
     * Grows the children array to exactly id+1 when needed and copies the existing children;
     * skipped slots stay null and still count in jjtGetNumChildren.
     */
    public void jjtAddChild(Node node, int id) {
        if (children == null) {
            children = new Node[id + 1];
        } else if (id >= children.length) {
            Node n[] = new Node[id + 1];

            System.arraycopy(children, 0, n, 0, children.length);
            children = n;
        }

        children[id] = node;
    }

    public void jjtClose() {
    }

    public Node jjtGetChild(int i) {
        return children[i];
    }

    public int jjtGetNumChildren() {
        if (children == null) {
            return 0;
        } else {
            return children.length;
        }
    }

    public Node jjtGetParent() {
        return parent;
    }

    public void jjtOpen() {
    }

    public void jjtSetParent(Node n) {
        parent = n;
    }

	public final void setChild(int i, SimpleNode n) {
		children [i] = n;
	}
	public final void setChildren(SimpleNode[] a) {
		children = a;
	}
    public void setLiteral(String s) {
        literal = s;
    }
	public final void setParent(SimpleNode p) {
		parent = p;
	}
    /**
     * Gives the node's type name, followed by ": " and the literal when one is set.
     */
    public String toString() {
        return JavaParserTreeConstants.jjtNodeName[id]
               + ((literal == null) ? "" : (": " + literal));
    }
    public String toString(String prefix) {
        return prefix + toString();
    }
}
