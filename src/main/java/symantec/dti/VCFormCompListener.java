/*
 * Mirrors AWT components onto native dialog items. add maps a component to an integer handle and
 * listens to it, and each move, resize, show or hide event is then reported through the native
 * moveOrSize or visible methods using that handle. Bounds sent to native code are measured from
 * the nearest enclosing JBlenderPanel by summing locations up the parent chain. After stop, all
 * four handlers return at once; remove detaches a component and, recursively, its descendants,
 * also dropping the descendants' design-time interfaces.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Hashtable;

public class VCFormCompListener implements ComponentListener
{
    static{ System.loadLibrary( "VCForm" ); }

    class Item
    {
	Container parent;
	int pCDlgItem;
	Item( int p, Container c )
	{
	    pCDlgItem = p;
	    parent = c;
	}
    }

    // components hash table, key is the component, value is an Item holding the CDlgItem pointer.
    private Hashtable components = new Hashtable();
    /**
     * stop sets this and nothing clears it, so events are ignored for the rest of the object's
     * life.
     */
    private boolean isStoped = false;

    public void add( Component c, int pCDlgItem, Container parent )
    {
	// Adding the same component again replaces its Item in the table.
	components.put( c, new Item( pCDlgItem, parent ) );
	c.addComponentListener( this );
    }

    public void bringToFront( Component c )
    {
	Container container = c.getParent();
	if( container != null )
	{
	    // After the reorder, invalidate and validate redo the layout, and the repaint covers only
	    // the component's bounds in the container's coordinates.
	    ComponentOrderAdapter.bringToFront( container, c );
	    container.invalidate();
	    container.validate();
	    Rectangle rc = c.getBounds();
	    container.repaint( rc.x, rc.y, rc.width, rc.height );
	}
    }

    public void componentHidden( ComponentEvent e )
    {
	if( isStoped )
	    return;
        Item item = getItem( e.getComponent() );
        if( item != null )
	    visible( item.pCDlgItem, false );
    }

    public void componentMoved( ComponentEvent e )
    {
	if( isStoped )
	    return;
        Component c = e.getComponent();
        Item item = getItem( c );
        if( item != null )
        {
            // A component with no parent is not reported.
            if( c.getParent() != null )
            {
	        Rectangle rc = getBoundsOnPanel( c );
		// Native code takes left, top, right and bottom, so bounds of x 10, y 20, width 30 and
		// height 40 on the panel are sent as 10, 20, 40, 60.
		moveOrSize( item.pCDlgItem, rc.x, rc.y, rc.x+rc.width,
								rc.y+rc.height );
	    }
	}

	// Keep a component inside a ScrollPane at the origin.

	if( ( c.getParent()  instanceof ScrollPane ) && 
		( ( c.getLocation().x != 0 ) || (c.getLocation().y != 0) ))
	{
		// Resetting the location raises another move event; the non-zero test makes that second
		// event do nothing, so the two cannot loop.
		c.setLocation( 0, 0 );
	}
    }

    public void componentResized( ComponentEvent e )
    {
	if( isStoped )
	    return;
	Component c = e.getComponent();
	Item item = getItem( c );
	if( item != null )
	{
            if( c.getParent() != null )
            {
	        Rectangle rc = getBoundsOnPanel( c );
		moveOrSize( item.pCDlgItem,  rc.x, rc.y, rc.x+rc.width, rc.y+rc.height );
            }
        }

	// Keep a component inside a ScrollPane at the origin.
	if( ( c.getParent()  instanceof ScrollPane ) && 
		( ( c.getLocation().x != 0 ) || (c.getLocation().y != 0) ))
	{
		c.setLocation( 0, 0 );
	}

    }

    public void componentShown( ComponentEvent e )
    {
	if( isStoped )
	    return;
        Item item = getItem( e.getComponent() );
        if( item != null )
	    visible( item.pCDlgItem, true );
    }

    public Rectangle getBoundsOnPanel( Component c )
    {
	// getBounds supplies the size and a parent-relative location, and only the location is
	// replaced.
	Rectangle rc = c.getBounds();
	rc.setLocation( getLocationOnPanel( c ) );
	return rc;
    }

    /**
     * Returns 0 for a component that was never added or has been removed.
     */
    public int  getDlgItemPointer( Component c )
    {
	Item i = getItem( c );
	if( i != null )
	    return i.pCDlgItem;
	return 0;
    }

    /**
     * isX selects ipadx, otherwise ipady; the result is 0 when the component has no parent or no
     * constraints are found.
     */
    public int getIpad( Component c, boolean isX )
    {
	Container parent = c.getParent();
	if( parent != null )
	{
	    LayoutManager lm = parent.getLayout();
	    GridBagConstraints gbc = null;
	    if( lm instanceof GridBagLayout )
	    {
		// For a grid-bag parent the constraints come from the layout itself.
		gbc = ( (GridBagLayout)lm ).getConstraints( c );
	    }
	    else
	    {
		try
                {
                    // For other layouts the constraints stored on the component's design-time
                    // interface are used; an interface of another type throws a
                    // ClassCastException, which the catch turns into a result of 0.
                    Object dti = JBlenderReqQueue.getDTI( c );
                    if( dti != null )
                        gbc = ( (StdAwtComponentDesignTimeInterface)dti).gbc;
                }
                catch( Exception e ){}
	    }
	    if( gbc == null )
	        return 0;
	    if( isX )
	        return gbc.ipadx;
	    else
	        return gbc.ipady;
	}
	else
	    return 0;
    }

    Item getItem( Component c )
    {
	return((Item)components.get( c ) );
    }

    public Point getLocationOnPanel( Component c )
    {
	Point loc = new Point( 0, 0 );
	// The walk stops at a JBlenderPanel without adding that panel's own location: a button at
	// (5,5) in a panel at (10,20) directly inside it gives (15,25).
	while( !( (c == null) || (c instanceof JBlenderPanel )) )
	{
	    Point p = c.getLocation();
	    loc.translate( p.x, p.y );
	    c = c.getParent();
	}
	return loc;
    }

    public native void moveOrSize( int pCDlgItem, int left, int top,
								int right, int bottom );

    public void remove( Component c )
    {
	// The component passed in keeps its design-time interface; only the descendants handled by
	// remove1 have theirs removed.
	c.removeComponentListener( this );
	components.remove( c );
	if( c instanceof Container )
	{
	    Component ar[] = ((Container)c).getComponents();
	    for( int i = 0; i < ar.length; i++ )
		remove1( ar[i] );
	}
    }

    private void remove1( Component c )
    {
	c.removeComponentListener( this );
	components.remove( c );
	ControlDesignTimeInterface cdti = JBlenderReqQueue.getDTI( c );
	if( cdti != null )
	    JBlenderReqQueue.removeDTI( cdti );
	if( c instanceof Container )
	{
	    Component ar[] = ((Container)c).getComponents();
	    for( int i = 0; i < ar.length; i++ )
		remove1( ar[i] );
	}
    }

    public void sendToBack( Component c )
    {
	Container container = c.getParent();
	if( container != null )
	{
	    ComponentOrderAdapter.sendToBack( container, c );
	    container.invalidate();
	    container.validate();
	    Rectangle rc = c.getBounds();
	    container.repaint( rc.x, rc.y, rc.width, rc.height );
	}
    }

    public void stop()
    {
	isStoped = true;
    }

    public native void visible( int pCDlgItem, boolean visible );
	
}
