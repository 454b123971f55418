/*
 * Draws each node of a Javadoc member tree with one reused label: getTreeCellRendererComponent
 * sets the text, tooltip, icon and foreground for the node being drawn and records whether it is
 * selected. paint then fills the selected background, or the parent's background, behind the text
 * before the label draws itself. The constructor loads the icons into static fields, so all
 * instances share them. The colors stay unset until setTextColors is called.
 */
package symantec.itools.vcafe.javadoc;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

public class  JavaDocTreeCellRenderer  extends JLabel implements TreeCellRenderer
{
	/**
	 * Set only through setTextColors, so these are null until it is called.
	 */
	private Color foregroundColor;
	private Color backgroundColor;
	private Color foregroundSelectedColor;
	private Color backgroundSelectedColor;

	/**
	 * Static, so every renderer shares one set of icons, and each new instance reloads all of
	 * them.
	 */
	protected static ImageIcon collapsedIcon;
	protected static ImageIcon expandedIcon;
	protected static ImageIcon defaultField;
	protected static ImageIcon publicField;
	protected static ImageIcon protectedField;
	protected static ImageIcon privateField;
	protected static ImageIcon defaultMethod;
	protected static ImageIcon publicMethod;
	protected static ImageIcon protectedMethod;
	protected static ImageIcon privateMethod;

	/**
	 * Carries the selection state of the cell last configured from getTreeCellRendererComponent to
	 * paint, which runs afterwards on the same label.
	 */
	protected boolean selected;

	public JavaDocTreeCellRenderer()
	{
	    // Any exception while loading is printed and not rethrown, so icons after the failing one
	    // keep their earlier values and construction still completes.
	    try {
		collapsedIcon = new ImageIcon(getClass().getResource("collapsed.gif"));
		expandedIcon = new ImageIcon(getClass().getResource("expanded.gif"));
		defaultField = new ImageIcon(getClass().getResource("defaultField.gif"));
		publicField = new ImageIcon(getClass().getResource("publicField.gif"));
		protectedField = new ImageIcon(getClass().getResource("protectedField.gif"));
		privateField = new ImageIcon(getClass().getResource("privateField.gif"));
		defaultMethod = new ImageIcon(getClass().getResource("defaultMethod.gif"));
		publicMethod = new ImageIcon(getClass().getResource("publicMethod.gif"));
		protectedMethod = new ImageIcon(getClass().getResource("protectedMethod.gif"));
		privateMethod = new ImageIcon(getClass().getResource("privateMethod.gif"));	
	    } catch (Exception e) { 	
		System.out.println("Couldn't load Javadoc tree images: " + e);
	    }
	}

    // implements javax.swing.tree.TreeCellRenderer
    public Component getTreeCellRendererComponent(JTree tree, Object value,
						  boolean sel,
						  boolean expanded,
						  boolean leaf, int row,
						  boolean hasFocus) {

	// The tree supplies the text, by default from the node's toString, and the same string is
	// reused as the tooltip.
	String			stringValue = tree.convertValueToText(value, sel,
			      expanded, leaf, row, hasFocus);

	setText(stringValue);
	setToolTipText(stringValue);

	// Every node must be a DefaultMutableTreeNode whose user object is a TreeMember, or these
	// casts throw ClassCastException.
	TreeMember member = (TreeMember)((DefaultMutableTreeNode)value).getUserObject();

	ImageIcon icon;
	// Expansion state wins over member kind: any expanded node shows the expanded icon and any
	// collapsed inner node the collapsed icon, whatever its scope.
	if (expanded) { 
		icon = expandedIcon;
		setIcon(icon);
	} else if (!leaf) {
	  	icon = collapsedIcon;
	  	setIcon(icon);
	} else if (leaf) {
		// scopes 3 and 4 get method icons, scope 5 field icons;
		// access -1..2 is default, public, protected, private
		if (member.getScope() == 3 ||
		    member.getScope() == 4) {
		    int access = member.getAccess();
		    switch (access) {
			case -1:
			    icon = defaultMethod;
			    setIcon(icon);
			    break;
			case 0:
			    icon = publicMethod;
			    setIcon(icon);
			    break;
			case 1:
			    icon = protectedMethod;
			    setIcon(icon);
			    break;
			case 2:
			    icon = privateMethod;
			    setIcon(icon);
			    break;
		    }
		} else if (member.getScope() == 5) {
		    int access = member.getAccess();
		    switch(access) {
			case -1:
			    icon = defaultField;
			    setIcon(icon);
			    break;
			case 0:
			    icon = publicField;
			    setIcon(icon);
			    break;
			case 1:
			    icon = protectedField;
			    setIcon(icon);
			    break;
			case 2:
			    icon = privateField;
			    setIcon(icon);
			    break;
		    }
		} else if (member.getScope() == 1 ||
				  member.getScope() == 2) {
			// A leaf of scope 1 or 2 that has classes, methods or fields still gets the collapsed
			// icon, marking it as a container; with all three null it gets no icon.
			boolean klass = false;
			if (member.getClasses() != null)
				klass = true;
			if (member.getMethods() != null)
				klass = true;
			if (member.getFields() != null)
				klass = true;
			if (klass) {
			    icon = collapsedIcon;
			    setIcon(icon);
			} else {
			    setIcon(null);
			}
		} else {
			setIcon(null);
		}
	} else {
		setIcon(null);
	}

	// The label is reused for every row, so the foreground must be reset on each call or a
	// selected row's color would carry over to later rows.
	if (sel) {
	    setForeground(foregroundSelectedColor);
	} else {
	    setForeground(foregroundColor);
	}

	selected = sel;

        return this;
    }

    public void paint(Graphics g) {

	Icon            currentI = getIcon();
	Color	backColor;

	// Unselected cells take the parent's background so the label blends with the tree; without a
	// parent the label's own background is used.
	if(selected)
	    backColor = backgroundSelectedColor;
	else if(getParent() != null)
	    backColor = getParent().getBackground();
	else
	    backColor = getBackground();

	g.setColor(backColor);

	// The fill starts after the icon and the gap, so only the text area is highlighted; for
	// example, a 16 pixel icon with a 4 pixel gap starts the fill at x=20.
	if (currentI != null && getText() != null) {
	    int             offset = (currentI.getIconWidth() + getIconTextGap());

	    g.fillRect(offset, 0, getWidth() - 1 - offset,getHeight() - 1);
	} else {
	    g.fillRect(0, 0, getWidth() - 1,getHeight() - 1);
	}

	// Painted after the fill so the icon and text are drawn on top of it.
	super.paint(g);
    }

	public void setTextColors(Color fg, Color bg, Color fgsel, Color bgsel)
	{
		foregroundColor			= fg;
		backgroundColor			= bg;
		foregroundSelectedColor	= fgsel;
		backgroundSelectedColor	= bgsel;
		// Revalidating and repainting makes the new colors show at once rather than at the next
		// render.
		invalidate();
		validate();
		repaint();
	}
}
