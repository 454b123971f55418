package symantec.itools.vcafe.beanhelp.editors;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import symantec.itools.vcafe.beanhelp.SwingHelper;

/**
 *
 * This Editor returns and sets the string for a Layout manager.
 *
 */
public class LayoutManagerEditor
    extends java.beans.PropertyEditorSupport
{
    /**
     * A custom layout name from setAsText. It is used only when the value is none of the layouts
     * recognized below.
     */
    private String text;

    /**
     * Returns a string representing this property.
     * @return null if the property can't be expressed as a String. Otherwise
     * return the property value expessed as a String.
     */
    public String getAsText()
    {
        LayoutManager layout = (LayoutManager) getValue();
        // These instanceof tests also match subclasses, so a FlowLayout subclass is written as
        // FlowLayout.
        if ( layout instanceof BorderLayout )
        {
            BorderLayout border = ( BorderLayout ) layout;
            return "BorderLayout," + border.getHgap() + "," + border.getVgap();
        }
        else if ( layout instanceof FlowLayout )
        {
            FlowLayout flow = ( FlowLayout ) layout;
            // new FlowLayout() gives "FlowLayout,1,5,5": center alignment with gaps of 5.
            return "FlowLayout," + flow.getAlignment() + "," + flow.getHgap() + "," + flow.getVgap();
        }
        else if ( layout instanceof CardLayout )
        {
            CardLayout card = ( CardLayout ) layout;
            return "CardLayout," + card.getHgap() + "," + card.getVgap();
        }
        else if ( layout instanceof GridLayout )
        {
            GridLayout grid = ( GridLayout ) layout;
            // Rows, columns, hgap and vgap; new GridLayout(2,3) gives "GridLayout,2,3,0,0".
            return "GridLayout,"  + grid.getRows() + "," + grid.getColumns() + "," + grid.getHgap()+ "," +grid.getVgap();
        }
        else if ( layout instanceof GridBagLayout )
        {
            return "GridBagLayout";
        }
        else if ( SwingHelper.isInstanceofBoxLayout( layout ) )
        {
            return "BoxLayout," + SwingHelper.getBoxLayoutAxis( layout );
        }
        // With an unrecognized layout and no custom text, the display is "None".
        if ( text == null )
        {
            return "None";
        }
        return text;
    }
    /**
     * @return a string containing some Java code (can be a single Java statement, a
     * comma/semicolon -separated list of statements, the body of a method) which when
     * compiled will provide a reasonable default value of the type this is an editor for.
     */
    public String getJavaInitializationString()
    {
        // The generated code uses unqualified class names, so the compiled source must import
        // java.awt for them to resolve.
        LayoutManager layout = (LayoutManager) getValue();
        if ( layout instanceof BorderLayout )
        {
            BorderLayout border = ( BorderLayout ) layout;
            // The char literals append as characters only because a String is on the left; keep
            // that order.
            return "new BorderLayout(" + border.getHgap() + ',' + border.getVgap() + ')';
        }
        else if ( layout instanceof FlowLayout )
        {
            FlowLayout flow = ( FlowLayout ) layout;
            return "new FlowLayout(" + flow.getAlignment() + "," + flow.getHgap()+ "," + flow.getVgap() + ")";
        }
        else if ( layout instanceof CardLayout )
        {
            CardLayout card = ( CardLayout ) layout;
            return "new CardLayout(" + card.getHgap() + "," + card.getVgap() + ")";
        }
        else if ( layout instanceof GridLayout )
        {
            GridLayout grid = ( GridLayout ) layout;
            return "new GridLayout(" + grid.getRows() + "," + grid.getColumns() + "," + grid.getHgap()+ "," +  grid.getVgap() + ")";
        }
        else if ( layout instanceof GridBagLayout )
        {
            return "new GridBagLayout()";
        }
        else if ( SwingHelper.isInstanceofBoxLayout( layout ) )
        {
            return "new BoxLayout(" + SwingHelper.getBoxLayoutAxis( layout ) + ")";
        }
        // With no custom text, the layout is null.
        if ( text == null )
        {
            return "null";
        }
        return parseText(text);
    }
    /**
     * Returns Java code that instantiates the custom layout named by the
     * given string, e.g. "new CustomLayout()", or "null" for "None".
     *
     * @param text		A String containing the custom layout name
     */
    private String parseText(String text)
    {
    // "None" matches in any case. Any other text must name a class with an accessible no-argument
    // constructor, or the generated code will not compile.
    if( text.equalsIgnoreCase("None") )
        return "null";

    StringBuffer layoutString = new StringBuffer();
    layoutString.append("new ");
    // For example, "MyLayout" becomes "new MyLayout()".
    layoutString.append(text);
    layoutString.append("()");
    return layoutString.toString();
    }

    /**
     * Stores the given string as the custom layout text.
     * @param text The string containing the encoded value
     */
    public void setAsText(String text) throws IllegalArgumentException
    {
        // Only records the name. The value is not changed and no change event is fired.
        this.text = text;
    }
}
