/*
 * Makes and edits an AWT Panel at design time. CreateComponent builds a Panel and adds it to the
 * parent container. GetPropertyList adds layout properties after the inherited ones and numbers
 * them in static fields. GetProperty and SetProperty compare incoming indices against those
 * numbers and apply edits to the panel's layout manager. Until GetPropertyList runs, every index
 * field is zero. m_axis and m_selectedCard keep values across layout changes, so a later switch to
 * BoxLayout or CardLayout uses them.
 */
package symantec.dti;

import java.awt.*;

import java.lang.reflect.Constructor;
import java.util.Vector;

import symantec.dti.JBlenderReqQueue;
import symantec.dti.PropInfoInteger;
import symantec.dti.PropInfoString;
import symantec.dti.SkipPaintException;
import symantec.itools.vcafe.beanhelp.ContainerDelegateHelper;

public class StdAwtPanelDesignTimeInterface extends StdAwtComponentDesignTimeInterface
{
    /**
     * Running counter used while numbering the properties; after GetPropertyList it is one past
     * kSelCard.
     */
    private static int startingIndex;
    /**
     * Property indices shared by all instances and reassigned on every GetPropertyList call; for
     * example, if the inherited list has 10 entries, kLayoutName is 10, kAlignment 11 and so on up
     * to kSelCard 17.
     */
    private static int kLayoutName;
    private static int kAlignment;
    private static int kRows;
    private static int kCols;
    private static int kHGap;
    private static int kVGap;
    private static int kAxis;
    private static int kSelCard;
    /**
     * Axis handed to BoxLayout whenever that layout is built; it stays 0 until the Axis property
     * is set.
     */
    private int m_axis;
    /**
     * Card name shown when CardLayout is applied or the SelCard property is set; it stays null
     * until then.
     */
    private String m_selectedCard;
    /**
     * Constructor
     */
    public StdAwtPanelDesignTimeInterface() {
        super();
        // The component stays null until CreateComponent supplies one.
        m_Component = null;
    }
    /**
     * Constructor
     */
    public StdAwtPanelDesignTimeInterface(Component from) {
        m_Component = from;
    }
    /**
     * Constructor
     */
    public StdAwtPanelDesignTimeInterface(Component from, String title) {
        // The title argument is not used.
        m_Component = from;
    }

    /**
     * Builds a new Panel at loc with size and adds it to the container that
     * ContainerDelegateHelper returns for parent, not necessarily parent itself.
     */
    public Component CreateComponent(String name, Container parent, Point loc, Dimension size, int index, String colist)
    {
            //
            // Create the panel and add it to the parent container
            //
            m_Component = new java.awt.Panel();
            if ( m_Component != null ) {

                m_Component.setBounds( loc.x, loc.y, size.width, size.height );
                Container container = (Container)ContainerDelegateHelper.getContainer( parent );
                // An index of -1 appends, any other value inserts at that position, and a
                // non-empty colist becomes the add constraint; for example, index -1 with "North"
                // calls add(comp, "North"), while index 2 with an empty colist calls add(comp, 2).
                if ( index == -1 ) {
                    if ( colist != null && colist.length() > 0 )
                        container.add(m_Component, colist);
                    else
                        container.add(m_Component);
                } else {
                    if ( colist != null && colist.length() > 0 )
                        container.add(m_Component, colist, index);
                    else
                        container.add(m_Component, index);
                }
            }

            return m_Component;
    }

    public String GetCodeTemplate()
    {
	    // An empty template is returned.
	    return "";
    }
    
    public Object GetProperty(int index)
    {
    	// Turns the panel's layout manager into a name; a null manager gives "None" and a manager
    	// matching no case gives null.
    	if( index == kLayoutName )
        {
            String layoutName = null;
            Container panel = (Container)ContainerDelegateHelper.getContainer( (Container)m_Component );
            LayoutManager mgr = panel.getLayout();
            if( mgr == null )
                layoutName = "None";
            else if( mgr instanceof GridBagLayout )
                layoutName = "GridBagLayout";
            else if( mgr instanceof BorderLayout)
                layoutName = "BorderLayout";
            else if( mgr instanceof GridLayout )
                layoutName = "GridLayout";
            else if( mgr instanceof FlowLayout )
                layoutName = "FlowLayout";
            else if( mgr instanceof CardLayout )
                layoutName = "CardLayout";
            else if ( mgr.getClass().getName().equals("javax.swing.BoxLayout") )
                layoutName = "BoxLayout";
           return layoutName;
        }

        // default
        return super.GetProperty(index);
    }

    public Vector GetPropertyList()
    {
        //
        // Create the property list
        //
        // Start from the inherited property list.
    	// Any of this classes properties will be added to it
    	Vector props = super.GetPropertyList();
        // The new indices continue straight after the inherited entries.
        startingIndex = props.size();
        kLayoutName = startingIndex++;
        kAlignment = startingIndex++;
        kRows = startingIndex++;
        kCols = startingIndex++;
        kHGap = startingIndex++;
        kVGap = startingIndex++;
        kAxis = startingIndex++;
        kSelCard = startingIndex++;

    	// Each entry carries its own index, so the order in the list (Alignment added fifth) need
    	// not follow the numbering (Alignment is second).
    	props.addElement(new PropInfoString("Layout", "layout", kLayoutName, false, "None"));
    	props.addElement(new PropInfoInteger("Rows", "rows", kRows, false, 1));
    	props.addElement(new PropInfoInteger("Cols", "cols", kCols, false, 1));
    	props.addElement(new PropInfoInteger("HGap", "hgap", kHGap, false, 1));
    	props.addElement(new PropInfoInteger("VGap", "vgap", kVGap, false, 1));
    	props.addElement(new PropInfoInteger("Alignment", "alignment", kAlignment, false, 1));
    	props.addElement(new PropInfoInteger("Axis", "axis", kAxis, false, 1));
    	props.addElement(new PropInfoString("SelCard", "selCard", kSelCard, false, ""));

        return props;
    }
    
    /**
     * Dispatches on the index numbers set by GetPropertyList; indices this class does not
     * recognise go to the superclass.
     */
    public void SetProperty( int index, Object value )
    throws SkipPaintException
    {
        Container panel = (Container)ContainerDelegateHelper.getContainer( (Container)m_Component );
        if( index == kLayoutName )
        {
            String mgrName = (String)value;
            // CardLayout hides every child except the shown card, so all children are made visible
            // again before the layout changes; otherwise they would stay hidden under the new
            // layout.
            if (panel.getLayout() instanceof CardLayout)
            {
                for (int i = panel.countComponents() - 1; i >= 0; i--)
                    panel.getComponent(i).setVisible(true);
            }
            if( mgrName.equalsIgnoreCase("None") )
                panel.setLayout(null);
            else if (mgrName.equalsIgnoreCase("BorderLayout"))
                panel.setLayout( new BorderLayout() );
            else if (mgrName.equalsIgnoreCase("FlowLayout"))
                panel.setLayout( new FlowLayout() );
            else if( mgrName.equalsIgnoreCase("GridLayout") )
                panel.setLayout(new GridLayout(1,1));
            else if( mgrName.equalsIgnoreCase("GridBagLayout") )
            {
                Component c = null;
                GridBagLayout gb = new GridBagLayout();
                // Each child's stored GridBagConstraints (gbc on its design-time interface) is
                // copied into the new layout so its placement carries over; children with no
                // interface get default constraints.
                for (int i = panel.countComponents() - 1; i >= 0; i--)
                {
                    c = panel.getComponent(i);
                    StdAwtComponentDesignTimeInterface dtif = (StdAwtComponentDesignTimeInterface)JBlenderReqQueue.getDTI(c);
                    if(dtif != null)
                        gb.setConstraints(c, dtif.gbc);
                }
                panel.setLayout( gb );
            }
            else if( mgrName.equalsIgnoreCase("CardLayout") ) {
                CardLayout cl = new CardLayout();
                int count = panel.getComponentCount();
                // Only children whose interface reports a non-null card name are registered; for
                // example, children named "A" and "B" become cards "A" and "B".
                for (int i = 0; i < count; i++)
                {
                    Component c = panel.getComponent(i);
                    StdAwtComponentDesignTimeInterface dti = (StdAwtComponentDesignTimeInterface)JBlenderReqQueue.getDTI(c);
                    if (dti != null)
                    {
                        String cardName = dti.getCardName();
                        if (cardName != null)
                            cl.addLayoutComponent(c, cardName);
                    }
                }
                panel.setLayout(cl);
                // set selected card in the container to be visible
				cl.show(panel, (m_selectedCard != null)? m_selectedCard : "");
            }
            else if ( mgrName.equalsIgnoreCase("BoxLayout") ) {
                // The BoxLayout is built with the axis last stored through the Axis property.
                setBoxLayout(panel, m_axis);
            }
            // Re-lays out the children under the new manager.
            panel.validate();
            return;
        }
        else if( index == kAlignment )
        {
            // Alignment is applied only to a FlowLayout; for any other layout the value is dropped
            // and the superclass is not called.
            if( panel.getLayout() instanceof FlowLayout ) {
                int cnt = 1;
                // The value must be an Integer, for example FlowLayout.CENTER.
                int val = ((Integer)value).intValue();
                String str = null;
                FlowLayout l = null;

                try {
                    l = (FlowLayout)panel.getLayout();
                } catch (ClassCastException e) {
                    return;
                }

                if( l != null) {
                    l.setAlignment(val);
                    panel.setLayout(l);
                    panel.validate();
                }
                return;
            }
        }
        else if( index == kRows ||    index == kCols	|| 
                 index == kHGap ||
                 index == kVGap || index == kAlignment)
        {
            // Rows, columns and gaps go to whichever of these layouts is installed; for any other
            // layout, or none, the value is dropped.
            if (panel.getLayout() != null) {
                if (panel.getLayout() instanceof GridLayout ) {
                    GridLayout l = (GridLayout)panel.getLayout();
                    int val = ((Integer)value).intValue();
                    // GridLayout rejects rows and columns both being zero; for example, with cols
                    // 0, setting rows to 0 throws, the message is printed and the layout keeps its
                    // old values.
                    try {
                        if (index == kRows)
                            l.setRows(val);
                        else if (index == kCols)
                            l.setColumns(val);
                        else if (index == kHGap)
                            l.setHgap(val);
                        else if (index == kVGap)
                            l.setVgap(val);
                    } catch (IllegalArgumentException iae) {
                        System.out.println(iae.toString());
                    }

                    panel.setLayout(l);
                    return;
                }

                // FlowLayout has no rows or columns, so only gaps and alignment are applied here.
                if (panel.getLayout() instanceof FlowLayout ) {
                    FlowLayout l = (FlowLayout)panel.getLayout();
                    int val = ((Integer)value).intValue();
                    if (index == kHGap)
                        l.setHgap(val);
                    else if (index == kVGap)
                        l.setVgap(val);
                    else if (index == kAlignment)
                        l.setAlignment(val);

                    panel.setLayout(l);
                    return;
                }

                // CardLayout and BorderLayout below take only the two gaps.
                if (panel.getLayout() instanceof CardLayout ) {
                    CardLayout l = (CardLayout)panel.getLayout();
                    int val = ((Integer)value).intValue();
                    if (index == kHGap)
                        l.setHgap(val);
                    else if (index == kVGap)
                        l.setVgap(val);

                    panel.setLayout(l);
                    return;
                }

                if (panel.getLayout() instanceof BorderLayout ) {
                    BorderLayout l = (BorderLayout)panel.getLayout();
                    int val = ((Integer)value).intValue();
                    if (index == kHGap)
                        l.setHgap(val);
                    else if (index == kVGap)
                        l.setVgap(val);

                    panel.setLayout(l);
                    return;
                }
            }
        }
        else if (index == kAxis) {
            
            //Swing
            LayoutManager mgr = panel.getLayout();

            // The axis is stored even when the layout is not BoxLayout, so a later switch to
            // BoxLayout picks it up. A BoxLayout's axis is fixed when it is built, so a new one
            // replaces the current one.
            m_axis = ((Integer)value).intValue();
            if(mgr != null && mgr.getClass().getName().equals("javax.swing.BoxLayout")){
                setBoxLayout(panel, m_axis);
            }
            return;
        }
        else if (index == kSelCard) {
            // The name is always stored, but it is shown now only if the panel already uses
            // CardLayout.
            m_selectedCard = (String)value;
            // set selected card in the container to be visible
			LayoutManager mgr = panel.getLayout();
			if(mgr instanceof CardLayout) {
				CardLayout cl = (CardLayout)mgr;
				cl.show(panel, (String)value);
			}
			return;
        }
        else
        {
            // default
            super.SetProperty(index, value);
        }
    }

    public String getSelectedCard()
    {
        // Returns the last stored card name, or null if none has been set.
        return m_selectedCard;
    }

    /**
     * Builds BoxLayout(Container, int) through reflection. If the class is missing, or the
     * constructor fails (for example on an axis BoxLayout does not accept), the exception is
     * caught and the panel keeps its current layout.
     */
    private void setBoxLayout(Container panel, int axis) {
        //Swing
        try {
            Class boxLayout = Class.forName("javax.swing.BoxLayout");
            Class paramType[] = new Class[2];
            // The Class object for Container is looked up once and cached in containerClass.
            if( containerClass == null )
            	containerClass = classForName( "java.awt.Container" );
            paramType[0] = containerClass;
            paramType[1] = Integer.TYPE;
            Object paramObject[] = new Object[2];
            paramObject[0] = panel;
            paramObject[1] = new Integer(axis);
            Constructor c = boxLayout.getConstructor(paramType);
            LayoutManager newMgr = (LayoutManager)c.newInstance(paramObject);
            panel.setLayout(newMgr);
        }
        catch (Exception e)  {
            // BoxLayout not available; keep the current layout
        }
    }
    static java.lang.Class containerClass;
	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need no
	 * catch.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
