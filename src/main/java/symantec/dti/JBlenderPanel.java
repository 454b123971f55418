/*
 * Null-layout AWT panel that stands in for a form being designed: it paints an optional dot grid,
 * forwards paints of components inside its parent to a native selection window, and computes
 * insertion slots for drop feedback under flow and grid layouts. Grid state is guarded by
 * gridLock, and the cached grid tile is dropped whenever the grid settings or the colors change. A
 * hidden instance of the real container class supplies colors and font through resetDefaults and
 * is disposed by ClearPanelDesignInterface. Native methods send window messages and run callbacks
 * queued through invokeLater.
 */
package symantec.dti;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.PaintEvent;

import symantec.itools.vcafe.awt.AWTEventListener;
import symantec.itools.vcafe.beanhelp.ContainerDelegateHelper;
import symantec.itools.vcafe.beanhelp.SimpleClassLoader;
import symantec.itools.vcafe.beanhelp.SwingHelper;

public class JBlenderPanel extends Panel
  implements AWTEventListener
{
	/**
	 * Cached w-by-h tile of grid dots, rebuilt lazily when null.
	 */
	private Image     gridImage;
	/**
	 * Guards drawGrid, gridInfo and gridImage across SetGridInfo, the color setters and paint.
	 */
	private Object    gridLock = new Object();
	/**
	 * Size of the grid tile in pixels.
	 */
	int w = 500;
	int h = 500;
	
	/**
	 * The user's grid switch; paint draws the grid only when this and useGrid are both true.
	 */
	private boolean drawGrid = false;
	private JBlenderPanelGridInfo     gridInfo = new JBlenderPanelGridInfo();
	private ControlDesignTimeInterface panelDesignInterface;
  /**
   * True only while the layout is null, kept by the setLayout override.
   */
  private boolean useGrid = false;
  
  static private final boolean useFeedback = false;
  /**
   * Native window handle that receives WM_REDRAW_SELECTIONS messages.
   */
  private int	selectionwnd;
  /**
   * Instance of the designed container class made by setContainerClassName; null until then and
   * after clearing.
   */
  private Container realContainer;
  static {
    // Loaded once when the class initializes, before any native method here is called.
    System.loadLibrary("jblender");
    System.loadLibrary("VCForm");
  }
	
	/**
	 * Message IDs derive from this base: WM_REDRAW_SELECTIONS is 0x0400 + 10 = 0x040A.
	 */
	public static final int WM_USER = 0x0400;
	/**
    * Redraw a component that this panel represents
    */
  public static final int WM_REDRAW_SELECTIONS = WM_USER + 10;

  public JBlenderPanel( int selectionwnd )
	{
		super();
		this.selectionwnd = selectionwnd;
		// Setting a null layout through the override below turns useGrid on.
		this.setLayout(null);
	  
	  panelDesignInterface = new StdAwtPanelDesignTimeInterface(this, "java.awt.Panel");
	}
	
	public void ClearPanelDesignInterface()
	{
		panelDesignInterface = null;
    // A Window has to be disposed to free its native resources before the reference is dropped.
    if (realContainer instanceof Window) {
      ((Window)realContainer).dispose();
    }
    realContainer = null;
	}
	
  static final int barSize = 2;

  Rectangle lastPos = new Rectangle();
  int lastmode;
  Component lastcomp;
/**
  * Draw the feedback set for the component determined by mode and the given coordinates.
  */
 public int DrawFeedBack(
   int            x,      // x coord in dialog client coordinates
   int            y,      // y coord in dialog client coordinates
   int       mode,   // 0: nothing, 1: feedback set
   ControlDesignTimeInterface      cdti)   // Active Control data
 {
   Component comp;
   // Returns a child index to insert before, -1 to append or when no slot is found, and -2 when
   // the parent has no layout manager.
   int result = -1;
   if (mode == 0) {
     // Mode 0 only resets the remembered rectangle, and only after a mode 1 call.
     if (lastmode == 1) {
       lastPos.x = lastPos.y = lastPos.width = lastPos.height = 0;
       lastmode = 0;
     }
   } else {
   
   comp = cdti.GetComponent();
   Rectangle curPos = new Rectangle();
	 Container parent = null;
   // Walks up to the first Container, adding each non-container's location, so x and y become
   // relative to that container; a Container component is used as is.
   for (; comp != null && !(comp instanceof Container); comp = comp.getParent()) {
     Point p = comp.location();
     x += p.x;
     y += p.y;
   }
     
   parent = (Container)comp;
   comp = null;
   LayoutManager lm = parent.getLayout();
   if (lm == null) return -2; /* can't get offsets -- no layout manager */
   // BorderLayout and GridBagLayout helpers return -1 and leave curPos empty, as do any other
   // layout types.
   if (lm instanceof FlowLayout)
     result = flowLayoutPosition((Container)parent, x, y, curPos);
   else if (lm instanceof GridLayout)
     result =gridLayoutPosition((Container)parent, x, y, curPos);
   else if (lm instanceof GridBagLayout)
     result = gridBagLayoutPosition((Container)parent, x, y, curPos);
   else if (lm instanceof BorderLayout)
     result = borderLayoutPosition((Container)parent, x, y, curPos);
   
   boolean pos_changed  = !(lastPos.equals(curPos));
   
   if (useFeedback) {
     if (lastmode == 1 && pos_changed) {
     }
     if (lastmode != 1 || pos_changed) {
     }
   }
   // Remembers this call so the next one can tell whether the slot moved.
   lastmode = mode;
   lastPos = curPos;
   lastcomp = comp;
   }

   return result;
 }
 
 ControlDesignTimeInterface GetPanelDesignInterface()
 {
 	return panelDesignInterface;
 }
 

   public native int SendMessage( int hwnd, int message,
	   										       int x, int y,
	   												   int w, int h );
 
 /**
  * The cached tile is dropped under the lock so the next paint rebuilds it with the new spacing;
  * the repaint is requested outside the lock.
  */
 public void SetGridInfo( boolean bUseGrid, int xDistance, int yDistance,
  		  								 					boolean repaint )
 {
  synchronized (gridLock) {
    this.drawGrid = bUseGrid;
    gridInfo.SetInfo( xDistance, yDistance, new Color(128, 128, 128) );
    gridImage = null;
  }

  repaint();
 }
 
 private int borderLayoutPosition(Container parent, int x, int y, Rectangle r) {
   return -1;
 }
 
 /**
  * Called for each dispatched AWT event; only PAINT and UPDATE events are acted on.
  */
 public void dispatchedEvent(AWTEvent evt){
   int id = (int) evt.getID();

   switch (id)
     {

      case PaintEvent.PAINT :
      case PaintEvent.UPDATE :
        {
          // Forward paints of components inside the panel's parent to the selection window
          Object src = evt.getSource();
          if( !(src instanceof Component) ){
            return;
          }

          Container parent = this.getParent();
          // Climbs from the source's parent to check whether the source lies inside this panel's
          // parent.
          Component comp = ((Component)src).getParent();
          while( comp != null )
           {
             if( comp == (Component)parent )
              { 
                try{
                 Component m_Component = ((Component)src);
                 // Hidden components are skipped since nothing of them is on screen.
                 if( !m_Component.isShowing() ) {
                   return;
                 }
                 
                 comp = m_Component;

   		  		       // Redraw the selection receiver
      		 		     Rectangle r = ((PaintEvent) evt).getUpdateRect();
                 Point p = getLocationOnPanel( (Component)src );
                 
                 // The update rectangle is in source coordinates and is shifted into panel
                 // coordinates: a source at (30,40) with an update at (5,5) gives (35,45).
                 r.setLocation( p.x + r.x, p.y + r.y );
                 SendMessage( selectionwnd,
                 							WM_REDRAW_SELECTIONS,  
                 							r.x, r.y,
                 							r.width, r.height );	
	      		  	}
         	  		catch( Exception ex )
            		{
            			// Any failure while forwarding drops this paint silently.
            			return;
              	}
                // Leaves the climb loop once the ancestor is found.
                break;
              }
               	
            else
             {
               // Move up in the hierarchy
                comp = comp.getParent();
             }
            }
            // Reached when the source is not inside the panel's parent
             break;
           }
      }
		return;
      }

 private void drawFeedbackRect(Graphics g, Component comp, Rectangle rect) {
 }
 
 private void drawGrid( Graphics g )
	{
  	Dimension d;
  	int       i, j;

  	if (gridImage == null)
    	initializeGridImage();

  	d = size();
  	// Tiles step by the largest multiple of the spacing that fits in the tile, so dots stay evenly
  	// spaced across seams: w 500 and xDistance 8 give wd 62 and a step of 496. Both spacings must
  	// be nonzero, or the division throws ArithmeticException.
  	int wd = w / gridInfo.xDistance;
  	int x_step = wd * gridInfo.xDistance;
  	int hd = h / gridInfo.yDistance;
  	int y_step = hd * gridInfo.yDistance;
  	for (i = 0; i < d.width; i += x_step)
      for (j = 0; j < d.height; j += y_step)
      	g.drawImage(gridImage, i, j, this);
 }

 private void drawGridImage( Graphics g, int width, int height )
 {
  	int i, j;

  	g.clearRect(0, 0, w, h);
  	// Each dot is a zero-length line, one pixel, every spacing across the tile.
  	for (j = 0; j < h; j += gridInfo.yDistance)
      for (i = 0; i < w; i += gridInfo.xDistance)
      	g.drawLine(i, j, i, j);
 }
 
 private void eraseFeedbackRect(Graphics g, Component comp, Rectangle rect) {
	 // Erasing draws the same rectangle again.
	 this.drawFeedbackRect(g, comp, rect);
 }
	
 /**
  * Picks the child whose midpoint is nearest the point by squared distance, keeping the first on
  * ties, and places the bar to its left or right by comparing x with that midpoint. With midpoints
  * (20,10) and (60,10) and the point (50,12), the second child wins, the bar goes at its x minus 3
  * and the result is 1.
  */
 private int flowLayoutPosition(Container parent, int x, int y, Rectangle r) {
   Component[] comps = parent.getComponents();
   if (comps.length == 0) return -1; 
   int min = Integer.MAX_VALUE;
   int mini;
   int before;
   int maxy;
   before = mini = 0;
   maxy = 0;
   for (int i = 0; i < comps.length; i++) {
     Rectangle n = comps[i].bounds();
     Point mp = midpoint(n);
     if (maxy < n.y + n.height) maxy = n.y + n.height;
     int dis = (mp.x - x) * (mp.x - x) + (mp.y - y) * (mp.y - y);
     if (dis < min) {
       min = dis;
       mini = i;
       before = (x < mp.x) ? -1 : 1;
     }
   }
   
   // A point more than 10 pixels below the lowest child bottom means after the last child.
   if (y > maxy + 10) {
     before = 1;
     mini = comps.length - 1;
   }
   
   Rectangle n = comps[mini].bounds();
   if (before == -1)
     r.x = n.x - 1 - barSize;
   else
     r.x = n.x + n.width + 1;
     
   r.y = n.y;
   r.width = barSize;
   r.height = n.height;
   
   if (before == 1) mini++;
   
   // Inserting after the last child is reported as -1, meaning append.
   if (mini == comps.length) return -1;
   else return mini;
 }
 
 public Rectangle getBoundsOnPanel( Component comp )
 {
   Rectangle r = comp.getBounds();
   Point p = getLocationOnPanel( comp );
   r.setLocation( p );
   return r;
 }
 
 Container getHidenContainer()
 {
   return realContainer;
 }
 
 /**
  * Sums the locations of the component and its ancestors up to, but not including, the first
  * JBlenderPanel; with none, the sum runs to the top-level ancestor.
  */
 public Point getLocationOnPanel( Component comp )
 {
   Point p = new Point(0, 0);
   while( comp != null && !(comp instanceof JBlenderPanel) ) {
     Point p1 = comp.getLocation();
     p.translate( p1.x, p1.y );
     comp = comp.getParent();
   }
   return p;
 }
 
private int gridBagLayoutPosition( Container parent, int x, int y, Rectangle r ) {
  return -1;
 }
 
 private int gridLayoutPosition( Container parent, int x, int y, Rectangle r ) {
   Component[] comps = parent.getComponents();
   GridLayout gl = (GridLayout)parent.getLayout();
   Rectangle  nr = new Rectangle();
   int mini = -1;
   for (int i = 0; i < comps.length; i++) {
     nr = comps[i].bounds();
     nr.grow(gl.getHgap(), gl.getVgap());
     // Cells are grown by the gaps on every side, and a later child containing the point overrides
     // an earlier one.
     if (nr.inside(x,y)) mini = i;
   }
   /* okay, got the component if (mini == -1) then outside of bounds  */
   if (mini == -1) {
     if (comps.length == 0) return -2; /* no position so the caller decides */
     // nr still holds the last child's grown bounds, so the bar continues to the right of that
     // cell and -1 is returned.
     r.x = nr.x + nr.width; /* continue in direction */
     r.y = nr.y;
     r.width = barSize;
     r.height = nr.height;
   } else {
     Rectangle n = comps[mini].bounds();
     n.grow(gl.getHgap(), gl.getVgap());
     r.x = n.x;
     r.y = n.y;
     r.width = n.width;
     r.height = n.height;
   }
   
   return mini;
 }
 
 private void initializeGridImage()
 {
  	Graphics g;

  	// createImage can return null, for example before the panel is displayable, and then gridImage
  	// stays null.
  	gridImage = createImage(w, h);
  	if (gridImage != null) {
      g = gridImage.getGraphics();
      this.drawGridImage(g, w, h);
      g.dispose();
  	}
 }
 
 /**
  * Queues a native callback to run on the event thread after pending events; func and data pass
  * through unchanged to invokeLater0.
  */
 public void invokeLater( int func, int data )
  {
    	SwingHelper.invokeLater(new CallAfterEvents(func, data));
  }

  class CallAfterEvents implements Runnable {
      int pFunc;
      int pData;
      public CallAfterEvents(int func, int data) {
          pData = data;
          pFunc = func;
      }
      public void run() {
         invokeLater0( pFunc,  pData );
      }
  }
  
  private native void invokeLater0( int func, int data );
 
  private Point midpoint(Rectangle r ) {
     return new Point(r.x + r.width/2, r.y + r.height/2);
   }
   
   public Dimension minimumSize()
   {
   	Container parent = this.getParent();
   	// The panel's size follows its parent's current size, so a parent must be set before layout
   	// asks for it.
   	return parent.size();
   }
   
  public void paint( Graphics g )
	{
  	synchronized (gridLock) {
      if (useGrid && drawGrid) {
        this.drawGrid(g);
      }
  	}

   // Children are painted after the grid so they draw over it.
   super.paint(g);
 }
 
   public Dimension preferredSize()
   {
   return minimumSize();
   }
   
  public void resetDefaults()
  {
 		// Copies colors and font from the hidden container, or from its delegate content
 		// container, so the panel matches it; any error is ignored.
 		if (realContainer == null) return;
 		try {
 	  	Container container = (Container)ContainerDelegateHelper.getContainer(realContainer);
  		this.setForeground(container.getForeground());
  		this.setBackground(container.getBackground());
  		this.setFont(container.getFont());
 		} catch (Throwable t) {}
	}
  
 /**
  * The requested position is ignored: the panel stays at the origin and the parent is made one
  * pixel larger each way, so width 300 makes the parent 301 wide.
  */
 public void reshape(int x, int y, int width, int height)
 {
  Component parent = getParent();
	if( parent != null )
	{
    	parent.reshape( 0, 0, width + 1, height + 1);
  	}
  super.reshape( 0, 0, width, height );
  invalidate();
  validate();
  repaint();
 }
 
 public void resize( int width, int height)
 {
    super.resize(width, height);
    invalidate();
    validate();
 }
  
 public void setBackground( Color c )
	{
	  // A null color is ignored, and the cached tile is dropped so the grid is redrawn against the
	  // new color.
	  if (c == null) return;
	  synchronized (gridLock) {
	  	gridImage = null;
	  }
	  super.setBackground(c);
	  invalidate();
 }

 public void setContainerClassName(String containerClassName, ClassLoader classLoader) {
   try {
     // A loader that is not a SimpleClassLoader throws ClassCastException, which the outer catch
     // swallows, leaving realContainer unchanged.
     SimpleClassLoader scl = (SimpleClassLoader)classLoader;
     Class clazz = null;
     try {
       clazz = scl.loadClass(containerClassName);

     } catch (ClassNotFoundException e) {
     }
               
     if(clazz == null){
   	   // Falls back to the class path when the given loader does not find the class.
   	   clazz = Class.forName(containerClassName);
     }
     if(clazz == null) return;
     // Needs a public no-argument constructor; any failure here also leaves the previous container
     // in place.
     realContainer = (Container)clazz.newInstance();
     realContainer.setSize(100, 100);
     VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI(realContainer);
   } catch (Throwable e) {
   }
 }

 public void setForeground( Color c )
{
  if (c == null) return;
  synchronized (gridLock) {
	  gridImage = null;
  }
  super.setForeground( c );
  invalidate();
 }
 
 public void setLayout( LayoutManager lm )
 {
  // Only a null layout allows the grid, since absolute positioning is what it aligns.
  useGrid = (lm == null);
  super.setLayout( lm );
  invalidate();
	validate();
  repaint();
 }
}
