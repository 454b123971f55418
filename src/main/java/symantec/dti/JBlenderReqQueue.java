/*
 * Serves design-time editing requests that arrive from native code through the jblender library.
 * Each call to processRequest1 pulls a JBlenderRequest with the native GetRequest and dispatches
 * it in processRequest by its m_request code to one Handle method. That method reads its inputs
 * from the request's fields and writes its results back into the same fields, and PutRequest then
 * returns the request. Created controls are tracked in two static tables: m_controlList maps each
 * component to its ControlDesignTimeInterface, and m_PropTable maps each interface to its property
 * list; removeDTI clears both. Two kinds of batching change the flow: property-set requests are
 * queued between PROPERTY_BATCH_START and PROPERTY_BATCH_END, and look-and-feel refreshes are
 * deferred between CREATE_BATCH_START and CREATE_BATCH_END.
 */
package symantec.dti;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeOnClick;

import java.awt.CardLayout;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.awt.EventQueue;
import symantec.itools.vcafe.beanhelp.ContainerDelegateHelper;
import symantec.itools.vcafe.beanhelp.SimpleClassLoader;
import symantec.itools.vcafe.beanhelp.SwingHelper;

public class JBlenderReqQueue {
    /**
     * These native methods are bound to the jblender library, which the static initializer loads.
     * GetRequest fills a request and PutRequest hands it back; processRequest1 always calls them
     * in that order, around processRequest.
     */
    private native void Connect();
    private native void GetRequest(JBlenderRequest req);
    private native void PutRequest(JBlenderRequest req);
    private native void initComponent(java.awt.Component comp);

    // Request codes passed in JBlenderRequest.m_request
    final static int QUIT                   =   1;
    /**
     * Each code must equal the value the native side stores in JBlenderRequest.m_request, because
     * processRequest dispatches on these numbers.
     */
    final static int CREATE_FRAME           =   2;
    final static int DELETE_FRAME           =   3;
    final static int CREATE_FRAME_PARAMS    =   4;

    final static int CREATE_CONTROL         =   5;
    final static int GET_CONTROL_INFO       =   6;
    final static int DELETE_CONTROL         =   7;
    final static int MOVE_COMPONENT         =   8;
    final static int SIZE_COMPONENT         =   9;
    final static int RESHAPE_COMPONENT      =  10;
    final static int GET_COMPONENT          =  11;

    final static int FRAME_GRID_CHANGE      =  21;
    final static int FRAME_RESIZE           =  22;

    final static int DRAW_FEEDBACK          =  24;
    final static int MOUSE_CLICK            =  28;
    final static int GET_METHODLIST         =  29;
    final static int INVOKE_METHOD          =  30;
    final static int FAST_SET_PROPERTY      =  31;
    final static int FAST_SET_DYNAMIC_PROP  =  32;
    final static int PROPERTY_BATCH_START   =  33;
    final static int PROPERTY_BATCH_END     =  34;
    final static int GET_NATIVE_CONTAINER   =  35;
    /**
     * Has no case in processRequest, so a request with this code returns with m_result 0 and does
     * nothing. layoutParents compares its type argument with this value, and its callers pass
     * req.m_param_int_5 as that type, so 36 there stops layoutParents right after invalidation.
     */
    final static int REMOVE_FROM_NATIVE_CONTAINER  =  36;
    final static int CREATE_BATCH_START     =  37;
    final static int CREATE_BATCH_END       =  38;

    static final boolean DEBUG = true;
    private static PrintStream ppp = null;
    private static Object PPPLOCK = new Object();
    /**
     * Gates debugln: while this is false, debugln returns at once and writes nothing.
     */
    private static boolean debug = false;
    /**
     * On first output, opens jblender.txt under PPPLOCK and falls back to System.out if opening
     * throws. Every call then prints the message, a stack trace of the call site and a flush, all
     * while holding the lock so lines from different threads don't interleave.
     */
    public static void debugln(String str) {
        if (!debug)
            return;
        synchronized (PPPLOCK) {
            if (ppp==null) {
                try {
                    ppp = new PrintStream(new FileOutputStream("jblender.txt"));
                } catch (Throwable t) {
                    ppp = System.out;
                }
            }
            ppp.println(str);
            // The exception is never thrown; creating it only captures the current stack, so the
            // printed trace shows where debugln was called from.
            Exception e = new Exception("Stack Trace");
            e.printStackTrace(ppp);
            ppp.flush();
        }
    }

    /**
     * Set by the constructor and used by the static entry points processRequest1 and
     * CreateTemporary. Those methods assume a JBlenderReqQueue has been constructed first.
     */
    static JBlenderReqQueue singleton = null;

    JBlenderReqQueue(int qParam)
    { 
       // first create singleton, then connect
       singleton = this;
       m_queue_param = qParam;
       Connect();   
       // After this call, Beans.isDesignTime reports true, so beans created from here on behave as
       // in a designer, not as at run time.
       java.beans.Beans.setDesignTime(true);   
    }
    
    static {
        // Runs before any native method can be called. If the library can't be found, class
        // initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("jblender");
    }

    private int m_queue_param;
    
    /**
     * True only between CREATE_BATCH_START and CREATE_BATCH_END. While it is set,
     * HandleCreateControl records the first new component in firstComponent instead of refreshing
     * each component's look and feel.
     */
    private boolean isBatching = false;
    Component firstComponent; // First comp to handle (dealt with at the end of batch)
    /**
     * Both values are captured when the queue is built and captured again by
     * HandleCreateBatchStart. HandleCreateBatchEnd restores savedLookAndFeel only when the two
     * differ, compared by reference.
     */
    LookAndFeel savedLookAndFeel = UIManager.getLookAndFeel();
    LookAndFeel designTimeLookAndFeel = VisualCafe.getVisualCafe().getDesignTimeLookAndFeel();

    //Yes, this is a queue... as in hurly, burly!
    private Queue SetPropertyReqQueue;
    /**
     * Passed to every "radiobutton" interface that CreateDesignTimeInterface creates on this
     * queue.
     */
    private CheckboxGroup checkboxgroup=new CheckboxGroup();
    /**
     * Cache that maps an interface class to a Hashtable of its PropInfo entries keyed by sub_name.
     */
    Hashtable hashedProperties = new Hashtable();
    /**
     * Builds the map from GetPropertyList only the first time a class is seen; later instances of
     * the same class reuse it. This assumes the property list depends only on the class. If two
     * entries share a sub_name, the later one in the Vector replaces the earlier. For example, a
     * list with entries "label" and "font" gives a map with those two keys.
     */
    private Hashtable GetHashedPropertyList(ControlDesignTimeInterface dti)
    {
        Hashtable props = (Hashtable) hashedProperties.get(dti.getClass());
        if(props == null)
        {
            Vector v = dti.GetPropertyList();
            props = new Hashtable();
            for(int i = 0; i < v.size(); i++)
            {
                  PropInfo pi = (PropInfo)v.elementAt(i);
                  props.put(pi.sub_name, pi);  
            }
            hashedProperties.put(dti.getClass(), props);
            return props;
        }
        return props;
    }

	/**
	 * Set at the start of every processRequest1 call. When it is null, GetNewInstanceofClass loads
	 * classes through SimpleClassLoader.ourLoader instead.
	 */
	private static SimpleClassLoader projectClassLoader = null;
	
    /**
     * Looks for a companion class named by appending "DesignTimeInterface" to type_name, so
     * "foo.Bar" is looked up as "foo.BarDesignTimeInterface". The lookup prints no warning when
     * the class is missing. It returns null if that class can't be loaded or instantiated, or if
     * it isn't a ControlDesignTimeInterface.
     */
    private ControlDesignTimeInterface CreateCustomDesignTimeInterface(String type_name)
    {
        Object obj = null;
        ControlDesignTimeInterface dti = null;
        
        // We check the class list only once in ANY case
        if(obj == null) {
            // Look in the class list for "typename" + "DesignTimeInterface"
            obj = GetNewInstanceofClass(type_name+"DesignTimeInterface", false);
            if(obj == null)
                return null;
        }
        
        try {
            // A failed cast yields null rather than an exception, so CreateDesignTimeInterface
            // goes on to its generic component wrapper.
            dti = (ControlDesignTimeInterface) obj;
        } catch(ClassCastException e) {
            dti = null;
        } catch(Throwable t) {
            dti = null;
        }
        return dti;        
    }


    /**
     * Resolution runs in three stages. First, the fixed table of known AWT and widget class names,
     * plus the pseudo names "radiobutton" and "horizontalscrollbar". Next, a companion
     * DesignTimeInterface class. Last, a generic wrapper around a fresh instance of type_name. It
     * returns null when no stage applies, for example when the class can't be loaded or the
     * instance isn't a Component.
     */
    private ControlDesignTimeInterface CreateDesignTimeInterface(String type_name)
    {
        Object obj = null;
        ControlDesignTimeInterface dti = null;
        Component comp = null;
       
        if(type_name.equals("java.awt.Button"))              //Button
            dti = new StdAwtButtonDesignTimeInterface();
        else if(type_name.equals("java.awt.Checkbox"))       //Check Box
            dti = new StdAwtCheckboxDesignTimeInterface();
        else if(type_name.equals("radiobutton"))             //Radio Button
        {
            // A radio button is built as an AWT Checkbox that shares this queue's CheckboxGroup.
            dti=new StdAwtCheckboxDesignTimeInterface(checkboxgroup);
            type_name=new String("java.awt.Checkbox");
        }
        else if(type_name.equals("java.awt.Choice"))         //Pop-up List
            dti = new StdAwtChoiceDesignTimeInterface();
        else if(type_name.equals("java.awt.Label"))          //Static Text
            dti = new StdAwtLabelDesignTimeInterface();
        else if(type_name.equals("java.awt.List"))           //List Box
            dti = new StdAwtListDesignTimeInterface();
        else if(type_name.equals("horizontalscrollbar"))     //Horizontal Scroll Bar
            dti = new StdAwtScrollbarDesignTimeInterface(Scrollbar.HORIZONTAL);
        else if(type_name.equals("java.awt.Scrollbar"))      //Vertical Scroll Bar
            dti = new StdAwtScrollbarDesignTimeInterface();                
        else if(type_name.equals("java.awt.TextField"))      //Edit Box
            dti = new StdAwtTextFieldDesignTimeInterface();
        else if(type_name.equals("java.awt.TextArea"))       //Multiline Edit Box
            dti = new StdAwtTextAreaDesignTimeInterface();
        else if(type_name.equals("java.awt.Panel"))          //Standard Panel
            dti = new StdAwtPanelDesignTimeInterface();
        else if(type_name.equals("javax.swing.JTabbedPane")) //Tabbed Pane
            dti = new JTabbedPaneDesignTimeInterface();
        else if(type_name.equals("symantec.itools.awt.ScrollingPanel"))   //Scrolling Panel
            dti = new ScrollingPanelDesignTimeInterface();
        else if(type_name.equals("symantec.itools.awt.ComboBox"))         //Combo Box
            dti = new ComboBoxDesignTimeInterface();
        else if(type_name.equals("symantec.itools.multimedia.SlideShow")) //SlideShow
            dti = new SlideShowDesignTimeInterface();
        else if(type_name.equals("symantec.itools.awt.TabPanel"))         //TabPanel
            dti = new TabPanelDesignTimeInterface();
        else if(type_name.equals("symantec.itools.awt.TreeView"))         //TreeView
            dti = new TreeViewDesignTimeInterface();
        else if(type_name.equals("symantec.itools.awt.Wizard"))           //Wizard
            dti = new WizardDesignTimeInterface();
        else if(type_name.equals("symantec.itools.awt.WrappingLabel"))    //Wrapping Label
            dti = new WrappingLabelDesignTimeInterface();

        // The order in this if statement and the one above is important.
        // The ones above are predefined VCI components. type_name may be
        // actually a BeanInfo classname in which case the following conditional's
        // 1st statement will create the proper Design Time Interface.
        if(dti == null)
          dti = CreateCustomDesignTimeInterface(type_name);

        if(dti == null)
        {
                // Passing true makes GetNewInstanceofClass print a classpath hint or an
                // instantiation failure for this final attempt.
                obj = GetNewInstanceofClass(type_name, true);
                if(obj == null)
                    return null;                

                // Identify instance of comp. Lightweight -> check for Container
                try
                {
                    comp = (java.awt.Component) obj;
                }   
                catch(ClassCastException e)
                {
                    comp = null;
                }
                catch(Throwable t)
                {
                    comp = null;
                }

                // Containers get the panel interface so that they can hold child controls; any
                // other Component gets the plain component wrapper. An object that isn't a
                // Component leaves dti null.
                if(comp!=null)
                {
                    // Not very smart. But will handle most of the awt controls.
                     if(comp instanceof Container)
                        dti=new DefaultAwtPanelDesignTimeInterface((Container)comp, type_name);
                    else
                        dti=new DefaultAwtComponentDesignTimeInterface(comp, type_name);
                }
        }
        return dti;
    }



    
    ////////////////////////////////////////////////////////////////////////////
    // JBlender handlers
    ////////////////////////////////////////////////////////////////////////////

    private void HandleQuit(JBlenderRequest req)
    {
        // QUIT does no Java-side work; the request returns with m_result 0.
        return;   
    }


    
    /**
     * Tries to deserialize ser_fn through ourLoader, and if that fails for any reason, prints the
     * exception and falls back to a no-argument instance of typename. Failures in the fallback are
     * swallowed, so the result can be null. The result is also kept in the static tmp, which
     * SetTemporaryProperty uses when it is given a null object.
     */
    public static Object CreateTemporary(SimpleClassLoader ourLoader, String typename, String ser_fn)
    {
        // the result is kept in tmp for SetTemporaryProperty
        tmp = null;
        try {
        	FileInputStream fis = new FileInputStream(ser_fn);
        	ObjectInputStream ois = new ObjectInputStreamWithLoader(singleton, fis, ourLoader);
        	tmp = ois.readObject();
        	ois.close();
        } 
        catch (Exception e) {
        	System.out.println("exception: "+e);
        }
        try {
        	if (tmp == null) {
        		Class cls = ourLoader.loadClass(typename);
        		tmp = cls.newInstance();
        	}
        }	
        catch (Exception e) {
        }
        return tmp;
    }
    static Object tmp;
    /**
     * Path of a serialized instance. HandleCreateControl sets it from m_codeTemplate before each
     * lookup, and GetNewInstanceofClass reads it. HandleMouseClick clears it so that a path left
     * over from a create request doesn't apply to its own lookup.
     */
    String m_serializationFile;    
    /**
     * If the class can't be loaded, returns null at once. Applet subclasses are built with
     * Beans.instantiate and started. Otherwise, when m_serializationFile is set, the object is
     * read from that file, with a plain no-argument instance as the fallback if reading fails.
     * Without a file, it is always a plain no-argument instance. Any exception while instantiating
     * gives null.
     */
    private Object GetNewInstanceofClass(String typename, boolean warnif)
    {
        ClassLoader ourLoader = projectClassLoader == null ? SimpleClassLoader.ourLoader : projectClassLoader;
        Class cls = null;
        Object obj = null;

		try {
			cls = ourLoader.loadClass(typename);
		} catch (ClassNotFoundException e) {
			if (warnif)
				System.out.println("ClassNotFoundException: is "+typename+" available on the classpath?");
			return null;
		}
		
        try {
            // appletClass is resolved on the first call and cached. classForName turns
            // ClassNotFoundException into NoClassDefFoundError, which is not an Exception, so it
            // passes the catch below and reaches the Throwable handler in HandleCreateControl.
            if (appletClass != null ? appletClass.isAssignableFrom(cls) : (appletClass = classForName("java.applet.Applet")).isAssignableFrom(cls)) {                 
                obj = java.beans.Beans.instantiate(ourLoader, typename);
                ((java.applet.Applet)obj).start();
            } else if (m_serializationFile != null) {
                try {
                    FileInputStream fis = new FileInputStream(m_serializationFile);
                    ObjectInputStream ois = new ObjectInputStreamWithLoader(this, fis, ourLoader);  // w/ classloader
                    obj = ois.readObject();                
                    ois.close();
                } catch (Exception e) {
                   obj = cls.newInstance();
                } 
            } else
                obj = cls.newInstance();            
        }
        catch (Exception e) {
			if (warnif)
				System.out.println("Failed to instantiate "+typename);
			return null;
        }
        return obj;        
    }
    /**
     * Inputs are the type name in m_param_str_1, the name passed to CreateComponent in
     * m_param_str_2, the parent in m_panel, x, y, w, h and z in m_param_int_1 to m_param_int_5, a
     * String in m_param_obj_1, the m_AbsOrRel flag and an optional serialization path in
     * m_codeTemplate. It returns the interface and property list in the request and clears
     * m_eventInfo and m_codeTemplate.
     */
    private void HandleCreateControl(JBlenderRequest req)
    {
        Component comp = null;
        try
        {   
            if ((req.m_codeTemplate != null))   
                // a serialized object string has been provided !                    
                m_serializationFile = req.m_codeTemplate;
            else m_serializationFile = null;
            req.m_designTimeInterface = CreateDesignTimeInterface(req.m_param_str_1);
        } 
        catch (Throwable t) {
            // Any error during lookup is replaced by a BogusComponent placeholder, so the native
            // side still receives an interface and a property list.
            System.out.println("Exception while creating design-time component:");
            t.printStackTrace();

            // Substitute custom gui representation
            req.m_designTimeInterface = new DefaultAwtComponentDesignTimeInterface(new BogusComponent(req.m_param_str_1),  req.m_param_str_1);
        }

        if (req.m_designTimeInterface == null)
        {
            System.out.println("Cannot create " + req.m_param_str_1 + ", substituting default component.");
            req.m_designTimeInterface = new DefaultAwtComponentDesignTimeInterface(new BogusComponent(req.m_param_str_1),  req.m_param_str_1);
            req.m_result = (req.m_designTimeInterface==null)?-1:0;
        }

        if (req.m_designTimeInterface != null)
        {
            // Get the property information, then call the
            // ControlDesignTimeInterface's "CreateComponent" method
            // to create the component.

            req.m_propInfo = req.m_designTimeInterface.GetPropertyList();
            req.m_eventInfo = null;
            req.m_codeTemplate = null;
            // and create the component
            
            if (req.m_panel != null)
            {
                int x = req.m_param_int_1;
                int y = req.m_param_int_2;
                int w = req.m_param_int_3;
                int h = req.m_param_int_4;
                int z = req.m_param_int_5;
				
                Container cc = req.m_panel;
                // An index past the end becomes -1, the value AWT's Container.add treats as
                // append. For example, a panel with 3 children and z=5 gives -1.
                if (z >= cc.getComponentCount())
                    z = -1;
				
                Point pt = new Point(x,y);
                // Example: a target panel at (10,20) inside a container at (5,5) that sits
                // directly in the JBlenderPanel. The absolute point (100,100) becomes (90,80) and
                // then (85,75). The walk starts at m_panel itself and stops before the
                // JBlenderPanel.
                if(req.m_AbsOrRel)  // If absolute position
                // convert pt to relative to panel by
                // walking up parent chain, substracting x y along the way..
                while (cc != null && !(cc instanceof JBlenderPanel)) {
                   Point p1 = cc.getLocation();
                   pt.translate( -p1.x, -p1.y);
                   cc = cc.getParent();
                }
                // If creation fails, fall back to the component the dti already holds
                try {
                    comp = req.m_designTimeInterface.CreateComponent(
                        req.m_param_str_2,req.m_panel, pt, new Dimension(w,h), z, (String)req.m_param_obj_1);
                } catch (Throwable t) {
					// If creation throws, the component the interface already holds is used
					// instead.
					comp = req.m_designTimeInterface.GetComponent();
                }

                // Measures where the component actually landed relative to the JBlenderPanel and
                // shifts it by the error. For example, a request for (100,100) that ends up at
                // (104,98) gives dx=4 and dy=-2, so the component moves 4 left and 2 down.
                if (req.m_AbsOrRel)
                    {
                    // We have a resulting component. Let's compute its screen pos and size:
                    // climb the parent component tree until we hit the top
                    Point pt2 = new Point(0,0);
                    Component c2 = comp;
                    while (c2 != null && !(c2 instanceof JBlenderPanel)) {
                            Point p2 = c2.getLocation();
                            pt2.translate(p2.x, p2.y);
                            c2 = c2.getParent();
                    }
                    // Compute where the parameter passed was relative to the parent)
                    // and then shift it by that amount to correct the top-left pos...
                    int dx = (pt2.x-x);
                    int dy = (pt2.y-y);
                    Point pt3 = comp.getLocation();
                    comp.setLocation(pt3.x-dx, pt3.y-dy);
                }


                // Registers the component in both static tables before its AWT setup, so that
                // getDTI and removeDTI can find it from here on.
                if (comp != null) {
                    comp.setVisible(true);
                    
                    if (req.m_propInfo != null)
                        m_PropTable.put(req.m_designTimeInterface, req.m_propInfo);
                    
					m_controlList.put(comp, req.m_designTimeInterface);
					// execute comp.addNotify in AWT thread
					initComponent(comp);

					// Batching
                    if (!isBatching) {
                    	// Do single time interface-change
                        VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI(comp);
                    } else if (firstComponent == null) {
                    	// Just remember we've added ONE comp-- the first - to add
                    	firstComponent = comp;
                    }
                                    
                    // if we're in a card layout we need to show the new control
                    Container parent = comp.getParent();
                   	// A new card would otherwise stay hidden behind the current one; last() brings
                   	// the newest card to the front.
                   	if (parent != null && parent.getLayout() != null && parent.getLayout() instanceof CardLayout)
                      	((CardLayout)parent.getLayout()).last(parent);
                
                    if (comp.getParent() != null)
                	    comp.getParent().repaint();
                }
                   
                // A ScrollPane holds one child, which is placed at the origin with the requested
                // size regardless of x and y.
                if (req.m_panel instanceof ScrollPane)
                   comp.setBounds(0,0,w,h);
            }
        }
    }

    /**
     * Refreshes the property list of an existing interface and registers it again in m_PropTable.
     * If no interface is given, the request does nothing.
     */
    private void HandleGetControlInfo(JBlenderRequest req)
    {
        if (req.m_designTimeInterface != null)
        {
            // Get the property information
            req.m_propInfo = req.m_designTimeInterface.GetPropertyList();
            req.m_eventInfo = null;
            req.m_codeTemplate = null;
            if (req.m_propInfo != null)
                m_PropTable.put(req.m_designTimeInterface, req.m_propInfo);
            initComponent(req.m_designTimeInterface.GetComponent());	// execute comp.addNotify in AWT thread
        }
    }

    /**
     * m_panel may be a wrapper component; ContainerDelegateHelper maps it to the container that
     * really holds the children. The component is read before the null checks, so a request
     * without an interface throws, and processRequest turns that into m_result -1. Registry
     * entries are dropped last, with removeDTI.
     */
    private void HandleDeleteControl(JBlenderRequest req)
    {
        
        Component c=req.m_designTimeInterface.GetComponent();
        if(req.m_panel==null)   return;
        Container cc=(Container) ContainerDelegateHelper.getContainer(req.m_panel);
        if (cc == null) return;
        // in a card layout, move to the previous card first
        Container parent = c.getParent();
        // Switching to the previous card first keeps a remaining card visible once this one is
        // gone.
        if (parent != null && parent.getLayout() != null && parent.getLayout() instanceof CardLayout) {
            ((CardLayout)parent.getLayout()).previous(parent);
        }

        // The component is removed from the delegated container and also from its actual parent,
        // in case the two differ. AWT's remove does nothing for a component that is not a child.
        cc.remove(c);
        
        Container parent1= c.getParent();
        if (parent1!=null) 
            parent1.remove(c);
        
        layoutParents(c, 0);
        // Relayouts from the container that lost the child up to the frame, then repaints.
        layoutParents(cc, 0);
        
        cc.repaint();
        removeDTI(c);
    }

    /**
     * A nonzero m_param_int_1 becomes true; the two grid integers are passed on unchanged.
     */
    private void HandleFrameGridChange(JBlenderRequest req)
    {

        JBlenderFrame f=(JBlenderFrame)req.m_frame;
        f.OnGridChanged(!(req.m_param_int_1==0),req.m_param_int_2,req.m_param_int_3);
    }
    
    private void HandleFrameResize(JBlenderRequest req)
    {
        JBlenderFrame f=(JBlenderFrame)req.m_frame;
        // Component.resize is the older form of setSize, taking width and height.
        f.resize(req.m_param_int_1,req.m_param_int_2);
    }

    private void HandleMoveComponent(JBlenderRequest req)
    {
        Component c=req.m_designTimeInterface.GetComponent();
        // Component.move is the older form of setLocation; the coordinates are relative to the
        // component's parent.
        c.move(req.m_param_int_1,req.m_param_int_2);
        
        // required to update internal dimensions of the components
        c.invalidate();
        c.validate();
    }

    private void HandleSizeComponent(JBlenderRequest req)
    {
        Component c=req.m_designTimeInterface.GetComponent();
        c.resize(req.m_param_int_1,req.m_param_int_2);

        // required to update internal dimensions of the components
        c.invalidate();
        c.validate();
    }

    // Converts the given panel coordinates to coordinates relative to the component's parent
    private void HandleReshapeComponent(JBlenderRequest req)
    {
        Point pt;
        Component comp = req.m_designTimeInterface.GetComponent();
        // We need to walk up to the panel getting position of scrollpane (et al) as go..
        Container cc = comp.getParent();
        // Example: a component whose parent sits at (30,40) directly in the JBlenderPanel, with
        // m_param_int_1=100 and m_param_int_2=100, gets bounds at (70,60). The request fields are
        // overwritten with the converted values.
        while((cc != null)&&!(cc instanceof JBlenderPanel)) {
                pt = cc.getLocation();
                req.m_param_int_1 -= pt.x;
                req.m_param_int_2 -= pt.y;
                cc = cc.getParent();
        }
        comp.setBounds(req.m_param_int_1,req.m_param_int_2,req.m_param_int_3,req.m_param_int_4);

        // m_param_int_5 is the layoutParents type, so a value of 36 leaves the parents invalidated
        // but not validated.
        layoutParents(comp, req.m_param_int_5);            
    }


    /**
     * Returns the component together with a flag in m_param_int_1: 0 means lightweight (no native
     * peer) and 1 means heavyweight.
     */
    private void HandleGetComponent(JBlenderRequest req)
    {
        req.m_Component = req.m_designTimeInterface.GetComponent();
        req.m_param_int_1 = req.m_Component.isLightweight() ? 0 : 1;
                           
    }

    /**
     * Needs params created by an earlier CREATE_FRAME_PARAMS request and consumes them by removing
     * them from create_params. Returns the new frame, its panel and the panel's interface, and
     * registers the panel in m_controlList. Without params, the result is -1.
     */
    private void HandleCreateFrame(JBlenderRequest req)
    {
        // the creation parameters of the frame come with the request
        JBlenderFrameCreateParams frameParams=req.m_createFrameParams;
        
        if(frameParams!=null)
        {   
            create_params.remove(frameParams);

            JBlenderFrame f=new JBlenderFrame(frameParams, (VCFormCompListener)req.m_param_obj_1);
	    
            JBlenderPanel p=f.GetPanel();
            req.m_frame=f;
            req.m_panel=p;
            
            req.m_designTimeInterface=p.GetPanelDesignInterface();
            
            // add the panel's DesignTimeInterface to the control list
            m_controlList.put(p, req.m_designTimeInterface);

            try {
            	// A failure to attach the listener is ignored, so the frame is still created.
            	EventQueue.addAWTEventAfterListener(p);
            }
            catch (Exception e) {
            }
        }
        else
        {
           debugln("No Creation params specified for frame");
           req.m_result=-1;
        }
    }
    
    /**
     * Storing the new params in create_params keeps them reachable from Java until
     * HandleCreateFrame removes them.
     */
    private void HandleCreateFrameParams(JBlenderRequest req)
    {
       req.m_createFrameParams=new JBlenderFrameCreateParams();
       create_params.put(req.m_createFrameParams, req.m_createFrameParams);
    }



    /**
     * Detaches the listener, empties panel and frame, drops the panel's registry entries, then
     * disposes the frame and requests a garbage collection. A failure to remove the listener is
     * ignored.
     */
    private void HandleDeleteFrame(JBlenderRequest req)
    {
        JBlenderPanel p;

        p=((JBlenderFrame)req.m_frame).GetPanel();
        try {
        	EventQueue.removeAWTEventAfterListener(p);
        }
        catch (Exception e) {
        }
        p.removeAll();
        req.m_frame.removeAll();
        removeDTI(p);
        req.m_frame.dispose();
        System.gc();
    }

    private void HandleDrawFeedBack(JBlenderRequest req)
    {
        // The panel's return value replaces m_param_int_1, which went in as the first of three
        // integer inputs.
        req.m_param_int_1=((JBlenderPanel)req.m_panel).DrawFeedBack(req.m_param_int_1,req.m_param_int_2,req.m_param_int_3,req.m_designTimeInterface);
    }
    
    /**
     * With no batch open, the property is applied now, and a SkipPaintException reports success
     * (1) and skips relayout. While a batch is open, the request is only queued, yet layoutParents
     * still runs at once with type m_param_int_5.
     */
    private void HandleFastSetDynamicProperty(JBlenderRequest req) 
    {
        // While a property batch is open, the request is queued and
        // handled when the batch ends.
        if (SetPropertyReqQueue == null)
        {
            try {
                HandleFastSetDynamicProperty2(req);
            } catch (SkipPaintException e) {
                req.m_param_int_1 = 1;
                return; // No further work needed
            }
        } else {
            SetPropertyReqQueue.enter(req);
        }
        // Now we have to do a heavy update; this includes re-layout / re-repaint
        layoutParents(req.m_designTimeInterface.GetComponent(), req.m_param_int_5);
    }
    /**
     * m_param_int_1 is both the property index going in and the status coming out: 1 if EditValue
     * succeeded, 0 if not. For a JEditorPane, setPage with a null or empty value is reported as 1
     * without being applied.
     */
    private void HandleFastSetDynamicProperty2(JBlenderRequest req)  throws SkipPaintException
    {
        // an empty setPage on a JEditorPane is not applied
        if (SwingHelper.isInstanceofJEditorPane(req.m_designTimeInterface.GetComponent()) &&
            req.m_param_str_2.equals("setPage") &&
            (req.m_param_obj_1 == null || ((String)req.m_param_obj_1).length()==0))
        {
            req.m_param_int_1 = 1;
            return;
        }
        PropInfoDynamic pd = new PropInfoDynamic(req.m_param_str_1, req.m_param_str_2, req.m_designTimeInterface.GetComponent(), req.m_param_int_1 /*index*/, req.m_codeTemplate);
        if (pd.EditValue(req.m_param_obj_1))        // set it and return true
                 req.m_param_int_1 = 1;        // return success
        else
                req.m_param_int_1 = 0;        
    }

    /**
     * Same flow as the dynamic variant: apply now or queue, then relayout with type m_param_int_5.
     * A SkipPaintException counts as success and skips the relayout.
     */
    private void HandleFastSetProperty(JBlenderRequest req) 
    {                
        // While a property batch is open, the request is queued and
        // handled when the batch ends.
        if (SetPropertyReqQueue == null)
        {
            try {
                HandleFastSetProperty2(req);
            } catch (SkipPaintException e) {
                req.m_param_int_1 = 1;
                return; // No further work needed at this time.
            }
        } else {
            SetPropertyReqQueue.enter(req);
        }
        // Now we have to do a heavy update; this includes re-layout / re-repaint
        layoutParents(req.m_designTimeInterface.GetComponent(), req.m_param_int_5);
    }
    /**
     * Looks up the property by m_param_str_1 in the per-class cache and compares the current
     * value's toString with the new text. For example, a current Integer 5 with the text "5" is
     * not set again. Still reports 1 whenever the property exists, and 0 only when it is unknown.
     */
    private void HandleFastSetProperty2(JBlenderRequest req)  throws SkipPaintException
    {
        PropInfo pi;
        ControlDesignTimeInterface dti = req.m_designTimeInterface;
        
        req.m_param_int_1 = 0;      // Assume failure
        
        pi = (PropInfo)GetHashedPropertyList(dti).get(req.m_param_str_1);
        if (pi != null)  /* Is this property present in this Component?! */
        {
            // Only set the property if the value actually changes
            Object objval = dti.GetProperty(pi.index);
            if (objval == null || !objval.toString().equals(req.m_param_str_2))
                dti.SetProperty(pi.index, pi.CreateValue(req.m_param_str_2));
            req.m_param_int_1 = 1;      
        }            
    }
    

    private void HandleInvokeMethod(JBlenderRequest req)
    {
        // m_param_int_1 selects which method the interface invokes.
        req.m_designTimeInterface.InvokeMethod(req.m_param_int_1);
    }

    private void HandleGetMethodList(JBlenderRequest req)
    {
        req.m_param_obj_1=req.m_designTimeInterface.GetMethodList();
    }

    /**
     * For a heavyweight component, returns the component itself. For a lightweight one, returns
     * its nearest heavyweight ancestor, which is null if no ancestor has a native peer.
     */
    private void HandleGetNativeContainer(JBlenderRequest req)
    {
        Component comp = req.m_designTimeInterface.GetComponent();

        req.m_Component=comp;

        if (comp.isLightweight()) {
               // get container for lightweight controls...
              Container tempdti=comp.getParent();
              while (tempdti != null &&  tempdti.isLightweight())
                    tempdti=tempdti.getParent();
              req.m_Component = tempdti;
        }
        if (comp == null)
            req.m_result = -1;
    }
    
    /**
     * Applies every queued request in the order it was queued, writing each status into that
     * queued request rather than into this END request. A SkipPaintException is ignored here. Each
     * control is invalidated, then each distinct parent is validated once. Closing the batch
     * resets the queue to null, so later set requests apply immediately.
     */
    private void HandlePropertyBatchEnd(JBlenderRequest req)
    {
        // Process all queued property changes, then revalidate the affected containers.
        if (SetPropertyReqQueue == null)
            return; // No batch was started

        // Used as a set of parents: keys are parent containers, so a parent that holds several
        // changed controls appears once.
        Hashtable containers = new Hashtable();
        while (!SetPropertyReqQueue.empty()) {
            JBlenderRequest req1 = (JBlenderRequest)SetPropertyReqQueue.leave();
            try {
                // Hashtable rejects a null key with NullPointerException, so a control with no
                // parent is left out of the revalidation set but is still applied below.
                containers.put(req1.m_designTimeInterface.GetComponent().getParent(), req1.m_designTimeInterface);
            } catch (Exception e) {
            }
            try {
                    switch(req1.m_request) {
                        case FAST_SET_DYNAMIC_PROP:
                            HandleFastSetDynamicProperty2(req1);
                            break;
                        case FAST_SET_PROPERTY:
                            HandleFastSetProperty2(req1);
                            break;
                    };
            } catch (SkipPaintException e) {
            }
            req1.m_designTimeInterface.GetComponent().invalidate();
        }
        
        // Now revalidate each parent container once
        Enumeration e = containers.keys();
        while (e.hasMoreElements()) {
            Container ctnr = null;
            try {
                 ctnr = (Container) e.nextElement();
            } catch (ClassCastException badfaultnative) {
                
            }
            if (ctnr != null) {
                ctnr.invalidate();
                ctnr.validate();
            }
        }
        SetPropertyReqQueue = null;
    }
    
    private void HandlePropertyBatchStart(JBlenderRequest req)
    {
        // Starting a batch while one is open replaces the queue, and the requests already queued
        // are dropped without being applied.
        SetPropertyReqQueue = new Queue();
    }

    /**
     * Wraps the look-and-feel refresh of one component as a Runnable, so that it can be handed to
     * another thread or event queue.
     */
    class UpdateDesignTimeLookAndFeelUI implements Runnable {
        Component comp;

        UpdateDesignTimeLookAndFeelUI(Component comp) {
            this.comp = comp;
        }

        public void run() {
            VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI(comp);
        }
    }

    /**
     * Records the current UIManager look and feel and switches to the design-time one when the two
     * objects differ, so that components created in the batch pick up the design-time UI. An
     * UnsupportedLookAndFeelException leaves the current look and feel in place.
     */
    private void HandleCreateBatchStart() {
    	isBatching = true;
		savedLookAndFeel = UIManager.getLookAndFeel();
		designTimeLookAndFeel = VisualCafe.getVisualCafe().getDesignTimeLookAndFeel();
		
		 if (designTimeLookAndFeel != savedLookAndFeel)
		 	try{
		   UIManager.setLookAndFeel(designTimeLookAndFeel);
		 	} catch (UnsupportedLookAndFeelException e){}
		return; // No further work needed
    }
    
    /**
     * Climbs from the first component created in the batch to its JBlenderPanel and refreshes that
     * whole tree once. If no JBlenderPanel is found, the climb ends at null and no refresh
     * happens. The finally block restores the saved look and feel even if the refresh throws.
     */
    private void HandleCreateBatchEnd() {
    	isBatching = false;
    	
    	// Find the top/first component added to be handled here.
    	while (firstComponent != null && !(firstComponent instanceof JBlenderPanel))
    		firstComponent = firstComponent.getParent();
    		
    	try {
    		if (firstComponent != null)
				VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI(firstComponent);
    	} finally {
			if (designTimeLookAndFeel != savedLookAndFeel) 
				try { UIManager.setLookAndFeel(savedLookAndFeel); } catch (UnsupportedLookAndFeelException e){}
    	}
    	firstComponent = null;
    }
    
  
    /**
     * The interface gets the click at (m_param_int_1, m_param_int_2) first. If it declines, the
     * handler class named in m_param_str_1 is built, first with Class.forName and then through the
     * project loader, and called with the VisualObject in m_param_obj_1. m_param_int_1 returns 1
     * if the click was handled and 0 otherwise. Any failure gives 0, including a bad cast or a
     * null instance.
     */
    private void HandleMouseClick(JBlenderRequest req)
    {
        DesignTimeOnClick onclick;
        Object obj = null;

		Component fc = req.m_designTimeInterface.GetComponent();
        if(!req.m_designTimeInterface.mouseClick(req.m_param_int_1, req.m_param_int_2))
        {
            // custom On Click logic
            if ((req.m_param_str_1 == null) || (req.m_param_obj_1 == null)) {
                req.m_param_int_1 = 0;
                return;
            }
            try {            
				try{
            	onclick = (DesignTimeOnClick) Class.forName(req.m_param_str_1).newInstance();
				} catch (Exception e) {
				m_serializationFile = null;
				obj = GetNewInstanceofClass(req.m_param_str_1, false);
				onclick = (DesignTimeOnClick) obj;			
				}
            	req.m_param_int_1 = onclick.onClick((VisualObject) req.m_param_obj_1,
													fc,
													req.m_param_int_1,
													req.m_param_int_2) ? 1 : 0;
            } catch (Exception e) {
                req.m_param_int_1 = 0;
                return;
            }
        }
        else
            req.m_param_int_1=1;
    }

    /**
     * Resets m_result to 0 before dispatching, so a code without a case returns 0. Any Throwable
     * from a handler is logged with debugln and turns into m_result -1.
     */
    void processRequest(JBlenderRequest req)
    {
        try{
            int request=req.m_request;
            req.m_result=0;
            switch(request)
            { 
                case QUIT:                  { HandleQuit(req); break;}
            
                case CREATE_FRAME_PARAMS:
                {
                    HandleCreateFrameParams(req);
                    break;
                }
                case CREATE_FRAME:
                {   
                    HandleCreateFrame(req);
                    break;
                }
                case DELETE_FRAME:
                {   
                    HandleDeleteFrame(req);
                    break;
                }

                case FRAME_GRID_CHANGE:
                {
                    HandleFrameGridChange(req);
                    break;
                }   
                case FRAME_RESIZE:
                {
                    HandleFrameResize(req);
                    break;
                }                
                case PROPERTY_BATCH_START:
                {
                    HandlePropertyBatchStart(req);
                    break;
                }
                case PROPERTY_BATCH_END:
                {
                    HandlePropertyBatchEnd(req);  
                    break; 
                }
                case CREATE_BATCH_START:
                {
                    HandleCreateBatchStart();
                    break;
                }
                case CREATE_BATCH_END:
                {
                    HandleCreateBatchEnd();
                    break;
                }

                case CREATE_CONTROL:   
                {
                    HandleCreateControl(req);
                    break;
                }
    
                case GET_CONTROL_INFO:
                {
                    HandleGetControlInfo(req);
                    break;
                }
    
                case DELETE_CONTROL:
                {
                    HandleDeleteControl(req);
                    break;
                }           

                case MOVE_COMPONENT:
                {
                    HandleMoveComponent(req);
                    break;
                }
    
                case SIZE_COMPONENT:
                {
                    HandleSizeComponent(req);
                    break;
                }
    
                case RESHAPE_COMPONENT:
                {
                    HandleReshapeComponent(req);
                    break;
                }    
    
                case GET_COMPONENT:
                {
                    HandleGetComponent(req);
                    break;
                }    
                                 
                case DRAW_FEEDBACK:
                {
                    HandleDrawFeedBack(req);
                    break;
    
                }
                    
                
                case GET_METHODLIST:
                {
                    HandleGetMethodList(req);
                    break;
                }
                    
                case INVOKE_METHOD:
                {
                    HandleInvokeMethod(req);
                    break;
                }
    
                case FAST_SET_PROPERTY:
                {   
                    HandleFastSetProperty(req);
                    break;
                }
    
                case FAST_SET_DYNAMIC_PROP:
                {   
                    HandleFastSetDynamicProperty(req);
                    break;
                }
    
                case GET_NATIVE_CONTAINER:
                {
                    HandleGetNativeContainer(req);
                    break;
                }
    
                case MOUSE_CLICK:
                {
                    HandleMouseClick(req);
                    break;
                }   

            }
        }
                catch (Throwable ex) {
                	debugln("JBlender Exception (req="+req.m_request+") :"+ex);
                    req.m_result = -1;
                    }
    }

    /**
     * Holds frame params from CREATE_FRAME_PARAMS until CREATE_FRAME consumes them; keys and
     * values are the same object.
     */
    Hashtable create_params=new Hashtable();
    
    /**
     * Static tables shared by every queue instance and by the static helpers: m_PropTable maps an
     * interface to its property Vector, and m_controlList maps a component to its interface.
     */
    private static Hashtable m_PropTable = new Hashtable();
    private static Hashtable m_controlList = new Hashtable();


    /**	Sets a temporary property to test the value
    		this function should only be used for testing/getting value editors, because
    		it doesn't call the gui updater
    	*/
    public static void SetTemporaryProperty(Object tmpObject, String name, String value, int ndx)
    {
    	try { 
    		// A null object means the one produced by the last CreateTemporary call. The boolean
    		// returned by EditValue is ignored, and exceptions are only printed.
    		if (tmpObject == null) tmpObject = tmp;
	        PropInfoDynamic pd = new PropInfoDynamic(name, tmpObject, ndx); 
	       	pd.EditValue(value);
    	} catch (Exception e){System.out.println("Exception during SetTemporaryProperty: "+e);};
    }

    /**
     * Invalidates c and each ancestor up to, but not including, the first JBlenderFrame.
     * commonParent ends as the topmost container that was invalidated. Example: a button in a
     * panel in a JBlenderPanel in a JBlenderFrame invalidates button, panel and JBlenderPanel,
     * then validates and repaints the JBlenderPanel. A component with no parent is left untouched.
     */
    public static void layoutParents(Component c, int type) {
		Container container = c.getParent();
        Container commonParent;
		if (container != null) {
    	    c.invalidate();
            Container p = container;
            commonParent = container;
            while (p!=null) {
                p.invalidate();
                commonParent = p;
                p = p.getParent();
                // The check comes after stepping up, so the frame is neither invalidated nor made
                // commonParent.
                if (p instanceof JBlenderFrame)
                    break; // don't need to invalidate the frame itself.
            }
            if (type == REMOVE_FROM_NATIVE_CONTAINER)   // Dynamic Bean
                return; // the bean will validate in which case we have to wait

            // A container is first validated through its delegated inner container, so that its
            // own children are laid out too.
            if (c instanceof Container) {
            	Container Ncontainer = (Container) ContainerDelegateHelper.getContainer((Container)c);
                Ncontainer.invalidate();
                Ncontainer.validate();
            }
            commonParent.validate();    
            commonParent.repaint();
        }
    }
    
    /**
     * Removes both table entries for a registered component; a component that isn't registered is
     * ignored.
     */
    public static void removeDTI(Component comp) 
    {
        ControlDesignTimeInterface dti = (ControlDesignTimeInterface) m_controlList.get(comp);
        
        if(dti!=null){
            m_controlList.remove(comp);
            m_PropTable.remove(dti);
        }
    }

    /**
     * Uses the component the interface holds now, so a component that the interface has replaced
     * since registration keeps its entry in m_controlList.
     */
    public static void removeDTI(ControlDesignTimeInterface dti) 
    {
        if(dti!=null){
            m_controlList.remove(dti.GetComponent());
            m_PropTable.remove(dti);
        }
    }

    public static ControlDesignTimeInterface getDTI(Component c) 
    {
        return (ControlDesignTimeInterface) m_controlList.get(c);
    }
    
	/**
	 * Lazily set to java.applet.Applet by GetNewInstanceofClass.
	 */
	static Class appletClass;
    
    /**
     * Resolves each class in the stream through the given loader, so that classes visible only to
     * the project loader can be deserialized. Passing false to forName defers their static
     * initialisation.
     */
    static class ObjectInputStreamWithLoader extends ObjectInputStream
    {
        private ClassLoader loader;
        private JBlenderReqQueue queue;
        
        public ObjectInputStreamWithLoader(JBlenderReqQueue queue, InputStream in, ClassLoader loader)
               throws IOException, StreamCorruptedException
        {
            // super(in) reads the stream header first, so a corrupt file throws
            // StreamCorruptedException before the null-loader check runs.
            super(in);
            this.queue = queue;
            this.queue = queue;
            if(loader == null) {
                throw new IllegalArgumentException("Illegal null argument to ObjectInputStreamWithLoader" );
            }
            this.loader = loader;
        }
        
        protected Class resolveClass(ObjectStreamClass v)
             throws IOException, ClassNotFoundException
        {
            String className = v.getName();
            return Class.forName(className, false, loader);
        }
    }
    
	/**
	 * Static entry point for one request. Anything other than a SimpleClassLoader in loader is
	 * logged and replaced by null, which selects the default loader. Whatever m_param_obj_1 held
	 * after GetRequest is overwritten with param before dispatch. A NullPointerException follows
	 * if no queue has been constructed yet.
	 */
	public static void processRequest1(Object loader, Object param)
	{	
    	JBlenderRequest req = new JBlenderRequest();
		projectClassLoader = null;
        try {
        	projectClassLoader = (SimpleClassLoader)loader;
        } catch (ClassCastException e) {
        	debugln(e.toString());
        	projectClassLoader = null;
        }
        singleton.GetRequest(req);
        req.m_param_obj_1 = param;
        singleton.processRequest(req);
        singleton.PutRequest(req);
    }
	

	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers don't have to
	 * catch it.
	 */
	static Class classForName(String n) {
		try {
			return Class.forName(n);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
}
