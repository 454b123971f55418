/*
 * Instantiates a container class by reflection, optionally runs a no-argument creator method on
 * it, then walks its component hierarchy into a flat Vector that is returned as an Object array.
 * Each accepted object becomes a seven-slot record: the object, its Integer depth, its name, its
 * class hierarchy string, a main-menu-bar flag, a help-menu flag and a menu-item flag, with null
 * in slots that do not apply. Names come from a Vector of BackRunMemberInfo returned by an
 * accessor method; MarkField removes each matched entry, and the entries left over are spliced in
 * at depth 2 in the accessor's order. A public getComponentTree must run first, because it resets
 * the shared state through TreeBuildInit before iGetComponentTree builds the tree.
 */
package symantec.itools.vcafe.beanhelp;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * The two member lists are static, so every instance of this class shares them, while the
 * insertion point, ordering table and menu state belong to each instance.
 */
public final class BackrunObjectCreator
{
    // these variables work together to store the class members for the
    // root object
    static Vector members = null;

    private final static boolean bDebug = false;
    /**
     * The container built by getComponentTree; it becomes the root record and is the target of the
     * reflective creator and accessor calls.
     */
    Object m_Instance;
    /**
     * Holds the accessor's Vector itself rather than a copy; MarkField and AddLeftOverMembers
     * remove entries as they are placed, so it ends empty while the static members copy keeps the
     * full list.
     */
    static Vector m_Instance_Members = null;
    // used by the GetInsertionPoint method for putting members
    //  in order of component library
    Hashtable m_orderedTable;

    /**
     * The Frame's AWT menu bar; only this bar's record gets 1 in the fifth slot, and it is
     * assigned after the main children are walked, so any MenuBar met earlier gets 0.
     */
    MenuBar m_MainBar;
    /**
     * Set by CreateBackRunParent when it wraps a MenuBar, so menus added afterwards from that bar
     * are compared against its help menu for the sixth slot.
     */
    MenuBar m_CurrentMenuBar;
    Menu m_CurrentHelpMenu;

    /**
     * Slot index where the next record is inserted; AddTreeElement advances it by seven per
     * record. While the tree is built in order it equals the tree size, so inserts append.
     */
    int m_InsertionPoint;
    /**
     * Slots in one record, and also the first index after the root record.
     */
    final int kOneElementSize = 7;

    /**
     * Depth-first walk: each child is offered to AddTreeElement, then its own children go one
     * level deeper only if it got a record; otherwise they stay at the child's level, so unnamed
     * intermediate objects leave no gap in depth.
     */
    final void AddChildObjects(Vector tree,
                                 BackRunParent parent,
                                 int level)
    {
        int numChildren = parent.getChildCount();
        for (int i=0; i<numChildren; i++)
        {
            Object child = parent.getChild(i);
            boolean bChildAdded = AddTreeElement(tree, child, level, null);
            AddChildObjects(tree,
                             CreateBackRunParent(child),
                             (bChildAdded ? level+1 : level));
        }
    }

    /**
     * Places each accessor member that traversal did not name, in accessor order, each followed by
     * its own subtree. The root parameter is not read.
     */
    final void AddLeftOverMembers(Vector tree,
                                   int level,
                                   Object root)
    {
        if (m_Instance_Members == null) return;    // no m_Instance_Members is not an error

        int nOldNumMembers = m_Instance_Members.size();
        // Searching starts after the root record, since no leftover may come before it.
        m_InsertionPoint = kOneElementSize;
        // Drains the list from the front; entries removed here are gone from MarkField's view too,
        // so a member found inside an earlier leftover's subtree is placed there rather than on
        // its own.
        while (m_Instance_Members.size() != 0)
        {
            int origToBeremoved;
            BackRunMemberInfo member = (BackRunMemberInfo)(m_Instance_Members.elementAt(origToBeremoved=0));
             m_Instance_Members.removeElementAt(origToBeremoved);
            // Null entries are skipped, as are Components other than Dialogs and Swing
            // JComponents; members that are not Components, such as menus, pass.
            if (member != null && member.memberObject != null && !IsThrowAwayMember(member.memberObject))
            {
                BackRunParent parent = CreateBackRunParent(member.memberObject);
                // place the member according to its order in the member list
                m_InsertionPoint = GetInsertionPoint(tree, member.memberName, m_InsertionPoint);
                boolean bChildAdded = AddTreeElement(tree, member.memberObject,
                                                      level, member.memberName);
                AddChildObjects(tree, parent,
                                 (bChildAdded ? (level+1) : level));
            }
        }
    }

    /**
     * Inserts one seven-slot record at m_InsertionPoint and returns true, or inserts nothing and
     * returns false when the object has no name. The name is instanceName if given, else the
     * member name found by MarkField, which also takes that member off the leftover list.
     */
    final boolean AddTreeElement(Vector tree,
                                  Object obj,
                                  int level,
                                  String instanceName)
    {
        boolean obChildAdded = false;
        String memberName = (instanceName != null)?
            instanceName : MarkField(obj);

        Integer    objInt = null;
        // unnamed menu items are still added; flag whether they are separators
        if (obj instanceof MenuItem && memberName == null)
        {
            // Only unnamed menu items get a value in the seventh slot: 1 when getLabel() returns a
            // String that is == the literal "-", else 0; every other record holds null there.
            objInt = new Integer((((MenuItem)obj).getLabel() == "-")?1:0);
            memberName = "";
        }

        if (memberName != null)
        {
            tree.insertElementAt(obj, m_InsertionPoint++);
            tree.insertElementAt(new Integer(level), m_InsertionPoint++);
            String str = memberName;
            tree.insertElementAt(str, m_InsertionPoint++);
            String classString = GetClassHierarchyString(obj);
            tree.insertElementAt(classString, m_InsertionPoint++);

            // Slots five and six stay null unless the object is a MenuBar or Menu, keeping every
            // record exactly seven slots so GetInsertionPoint can step by kOneElementSize.
            if (obj instanceof MenuBar)
            {
                tree.insertElementAt(new Integer((obj == m_MainBar)?1:0), m_InsertionPoint++);
            }
            else
            {
                tree.insertElementAt(null, m_InsertionPoint++);
            }
            if (obj instanceof Menu)
            {
                tree.insertElementAt(new Integer((obj == m_CurrentHelpMenu)?1:0), m_InsertionPoint++);
            }
            else
            {
                tree.insertElementAt(null, m_InsertionPoint++);
            }
            tree.insertElementAt(objInt, m_InsertionPoint++);

            obChildAdded = true;
        }
        return obChildAdded;
    }

    /**
     * Picks the BackRunParent type that enumerates the object's children. A JMenu is itself a
     * Container, so its branch must stay ahead of the Container branch. Wrapping a MenuBar also
     * records it and its help menu for the Menu records that follow.
     */
    final BackRunParent CreateBackRunParent(Object obj)
    {
        // check Swing menus first, their children live in the popup menu
        if ( SwingHelper.isInstanceofJMenu(obj))
        {
            return new BackRunContainer((Container) SwingHelper.getJMenusJPopupMenu(obj));

        }
        else if (obj instanceof Container)
        {
            // handle panes
            Object container = ContainerDelegateHelper.getContainer(obj);

            // Root pane containers, scroll panes and root panes are replaced by their content pane
            // or viewport, which holds the children; other containers pass through unchanged.
            return new BackRunContainer((Container)container);
        }
        else if( obj instanceof MenuBar)
        {
            BackRunMenuBar menuBar = null;
            m_CurrentMenuBar = (MenuBar)obj;
            m_CurrentHelpMenu = m_CurrentMenuBar.getHelpMenu();
            menuBar = new BackRunMenuBar((MenuBar)obj);
            return menuBar;
        }
        else if( obj instanceof Menu)
        {
            return new BackRunMenu((Menu)obj);
        }
        // Objects with no known child structure get the base wrapper.
        return new BackRunParent(obj);
    }

    /**
     * Lists the class name then each superclass name, each ending in a semicolon; for
     * java.awt.Button this gives java.awt.Button;java.awt.Component;java.lang.Object;.
     */
    final String GetClassHierarchyString(Object obj)
    {
        String classString;
        Class cls = obj.getClass();
        classString = cls.getName() + ";";
        Class superclass = cls.getSuperclass();
        while (superclass != null)
        {
            classString += superclass.getName() + ";";
            superclass = superclass.getSuperclass();
        }
        return classString;
    }

    /**
     * Returns the index of the first depth-2 record at or after the start whose name has a larger
     * accessor position than memberName, or the tree size to append. Example: accessor order a, b,
     * c gives a=0, b=1, c=2; with the root at 0..6 and b's record at 7, placing a finds 1 > 0 at
     * i=7 and returns 7, so a goes before b.
     */
    final int GetInsertionPoint(Vector tree,
                                 String memberName,
                                 int startInsertionPoint)
    {
        // Appending is the default when memberName has no table entry or no later-ordered sibling
        // is found.
        int insPoint = tree.size();
        try
        {
            Object integerObjToFind = m_orderedTable.get(memberName);
            if (integerObjToFind != null)
            {
                int intToFind = ((Integer)integerObjToFind).intValue();
                for (int i=startInsertionPoint; i<tree.size();)
                {
                    // Slot i+1 of each record holds its depth; only depth-2 records are compared,
                    // and the loop always steps a whole record.
                    int textAt = ((Integer)tree.elementAt(i+1)).intValue();
                    if (textAt == 2)
                    {

                        int intFound = ((Integer)m_orderedTable.get(
                            tree.elementAt(i+2))).intValue();
                        if (intFound > intToFind)
                        {

                            insPoint = i;
                            break;
                        }
                    }
                    i += kOneElementSize;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a depth-2 name with no table entry making intValue run on
            // null, puts the member just after the root.
            insPoint = kOneElementSize;
        }
        if (insPoint > tree.size())
            insPoint = kOneElementSize;

        return insPoint;
    }

    /**
     * True only for Components that are neither Dialogs nor Swing JComponents; objects that are
     * not Components are never thrown away.
     */
    final boolean IsThrowAwayMember(Object obj)
    {
        if ((obj instanceof Component))
        {
            if (!(obj instanceof Dialog)
                && !SwingHelper.isInstanceofJComponent(obj))
                return true;
        }
        return false;
    }

    /**
     * Finds the member whose object is the same reference as obj, removes it so AddLeftOverMembers
     * will not place it again, and returns its name; null when nothing matches, there is no list,
     * or obj is null. Breaking right after the removal keeps the cached size from running past the
     * shrunken Vector.
     */
    final String MarkField(Object obj)
    {
        String memberName = null;
        if (m_Instance_Members == null || obj == null)
            return memberName;


        for (int i=0, isize=m_Instance_Members.size(); i<isize; i++)
        {
            BackRunMemberInfo info;
            try
            {
                info = (BackRunMemberInfo)m_Instance_Members.elementAt(i);
                if (info != null && info.memberObject == obj)
                {
                    memberName = info.memberName;
                    m_Instance_Members.removeElementAt(i);
                    break;
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace(System.err);
            }
        }
        return memberName;
    }

    /**
     * Clears state from a previous build, including the static member list shared by every
     * instance; the insertion point returns to 0 so the root record lands at the start.
     * m_orderedTable is rebuilt only when an accessor method is given.
     */
    final void TreeBuildInit()
    {
        m_Instance = null;
        m_Instance_Members = null;
        m_MainBar = null;
        m_CurrentMenuBar = null;
        m_CurrentHelpMenu = null;
        m_InsertionPoint = 0;
    }

    /**
     * Loads and instantiates the container with the given loader, printing the cause and returning
     * null if either step fails; an exception thrown inside the creator method propagates to the
     * caller.
     */
    public final Object[] getComponentTree(
                                String containerClassName,
                                String componentCreatorMethod,
                                String componentAccessorMethod,
                                ClassLoader classLoader)
        throws Throwable
    {
        Object[]    ret = null;
        Class  toRun = null;
        TreeBuildInit();
        try
        {
            toRun = classLoader.loadClass(containerClassName);
            m_Instance = toRun.newInstance();
        }
        catch (Throwable e)
        {
            System.err.println("BackRun failed during container instantiation: " + e.toString());
            e.printStackTrace();
            System.err.println();
            return ret;
        }

        ret =
            iGetComponentTree(containerClassName,
                              componentCreatorMethod,
                              componentAccessorMethod,
                              toRun);
        return ret;
    }

/*
 * Same as the above method, but loads the class through a SimpleClassLoader
 * and builds the tree under the default look and feel
 */
    public final Object[] getComponentTree(
                                String containerClassName,
                                String componentCreatorMethod,
                                String componentAccessorMethod,
                                SimpleClassLoader classLoader)
        throws Throwable
    {
	Object [] ret = null;

        // Get the current look and feel
        LookAndFeel currentLookAndFeel = UIManager.getLookAndFeel();
        // Get our default look and feel
        LookAndFeel defaultLookAndFeel  =
            PVisualCafe.getPVisualCafe().
                getDefaultLookAndFeel();

        // The default look and feel is installed only while the container is built, and the
        // finally block puts back the caller's one even when an exception escapes.
        try
        {

           // Set our default look and feel
           if (defaultLookAndFeel != currentLookAndFeel)
           {
               UIManager.setLookAndFeel(defaultLookAndFeel);
           }

	    Class  toRun = null;
	    TreeBuildInit();
	    try
	    {
		// A missing dependency surfaces here as ClassNotFoundException and is reported as a
		// CLASSPATH hint rather than a stack trace.
		toRun = classLoader.loadFromFile(containerClassName);
	    }
	    catch (ClassNotFoundException e)
	    {
		System.out.println(
		    "A class that is used by "+containerClassName+" cannot be found");
		System.out.println(
		    "Make sure that all required classes are on CLASSPATH");
		return ret;
	    }
	    catch (Throwable e)
	    {
		System.err.println();
		System.err.println("BackRun failed during container instantiation: "
				   + e.toString());
		System.err.println("  classLoader.loadFromFile failed.");
		System.err.println("  containerClassName = " + containerClassName);
		e.printStackTrace();
		System.err.println();
		return ret;
	    }

	    try
	    {
		// IllegalAccessException here means the class or its no-argument constructor cannot be
		// accessed.
		m_Instance = toRun.newInstance();
	    }
	    catch (IllegalAccessException e)
	    {
		System.out.println(
		    containerClassName +
		    " is not public or does not have a public no-arg constructor");
		return ret;
	    }
	    catch (Throwable e)
	    {
		System.err.println();
		System.err.println("BackRun failed during container instantiation: "
				   + e.toString());
		System.err.println("  newInstance failed.");
		System.err.println("  containerClassName = " + containerClassName);
		System.err.println("  toRun = " + toRun);
		e.printStackTrace();
		System.err.println();
		return ret;
	    }

	    ret =
		iGetComponentTree(containerClassName,
				  componentCreatorMethod,
				  componentAccessorMethod,
				  toRun);

        }  catch (Throwable e) {
            // Will finally set the look and feel to the current one
            // and then rethrow the exception
            throw e;
        } finally {
            // Get back to the current look and feel
            if (defaultLookAndFeel != currentLookAndFeel)
            {
                UIManager.setLookAndFeel(currentLookAndFeel);
            }
        }


	return ret;
    }

    /**
     * Returns the shared Vector itself, holding every member from the latest accessor call; null
     * until setMembers first runs.
     */
    public static final Vector getMembers()
    {
        return members;
    }


    // look up an object by name
    public static final String getObjectName(Object obj)
    {
        String name = null;

        if (members == null)
            return name;

        try {
            BackRunMemberInfo member;
            Enumeration e = members.elements();
            while (e.hasMoreElements()) {
                member = (BackRunMemberInfo) e.nextElement();
                if (member.memberObject.equals(obj))
                    return member.memberName;
            }
        }
        catch (Throwable e) {
            e.printStackTrace(System.err);
        }

        return null;
    }

    /**
     * Runs the optional creator and accessor methods on m_Instance, then assembles the tree: the
     * root at depth 1, its named descendants from depth 2, the Frame's AWT menu bar and any Swing
     * menu bar at depth 2 with their menus at depth 3, and finally the leftover members. Returns
     * null when a method cannot be found or invoked.
     */
    final public Object[] iGetComponentTree(
                                String containerClassName,
                                String componentCreatorMethod,
                                String componentAccessorMethod,
                                Class  toRun)
        throws Throwable
    {
        if (componentCreatorMethod != null)
        {
            Method theMethod = null;
            try
            {
                // Both methods are looked up as public no-argument methods; the null array means
                // no parameter types.
                theMethod =
                    toRun.getMethod(componentCreatorMethod, null);
            }
            catch (Throwable e)
            {
                System.err.println();
                System.err.println("BackRun failed during component creation: "
                                   + e.toString());
                System.err.println(
                    "  toRun.getMethod(componentCreatorMethod,null) failed.");
                System.err.println(
                    "    containerClassName = " + containerClassName);
                System.err.println(
                    "    componentAccessorMethod = " + componentAccessorMethod);
                System.err.println("    toRun = " + toRun);
                e.printStackTrace();
                System.err.println();
                return null;
            }

            try
            {
                theMethod.invoke(m_Instance, null);
            }
            catch (InvocationTargetException e)
            {
                // Unwraps reflection's wrapper so the caller sees the exception thrown inside the
                // creator method itself.
                throw e.getTargetException();
            }
            catch (Throwable e)
            {
                System.err.println();
                System.err.println("BackRun failed during component creation: "
                                   + e.toString());
                System.err.println("  theMethod.invoke(m_Instance,null) failed.");
                System.err.println(
                    "    containerClassName = " + containerClassName);
                System.err.println(
                    "    componentAccessorMethod = " + componentAccessorMethod);
                System.err.println("    toRun = " + toRun);
                e.printStackTrace();
                System.err.println();
                return null;
            }
        }

        if (componentAccessorMethod != null)
        {
            try
            {
                Method theMethod =
                    toRun.getMethod(componentAccessorMethod, null);

		// The accessor must return a Vector of BackRunMemberInfo; any other type fails the cast
		// and ends the build with null.
		m_Instance_Members = (Vector)
                    theMethod.invoke(m_Instance, null);

                // Copied into the static list before traversal removes entries from
                // m_Instance_Members, so getObjectName still sees every member afterwards.
                setMembers(m_Instance_Members);

                m_orderedTable = new Hashtable();
                if (m_Instance_Members != null)
                {
                    // Maps each name to its position, e.g. the third member maps to 2; a repeated
                    // name keeps the later position.
                    for (int i = 0; i < m_Instance_Members.size(); i++)
                    {
                        m_orderedTable.put(((BackRunMemberInfo)m_Instance_Members.
                                            elementAt(i)).memberName,
                                           new Integer(i));
                    }
                }

            }
            catch (Throwable ex)
            {
                ex.printStackTrace(System.err);
                System.out.println(
                    "BackRun failed during component retrieval: " + ex.toString());
                return null;
            }
        }

        // create our hierarchy of components starting at m_Instance
        Vector tree    = new Vector();
        // The empty name forces a root record even though the root is not an accessor member.
        AddTreeElement(tree, m_Instance, 1, "");

        BackRunParent parent = CreateBackRunParent(m_Instance);

        AddChildObjects(tree, parent, 2);

        if (m_Instance instanceof Frame)
        {
            // Assigned before AddTreeElement so the bar's own record gets 1 in its fifth slot; its
            // menus appear only if the bar got a record, that is, if it is still an unplaced
            // accessor member.
            m_MainBar = ((Frame)m_Instance).getMenuBar();

            if (m_MainBar != null && AddTreeElement(tree, m_MainBar, 2, null))
            {
                parent = CreateBackRunParent(m_MainBar);
                AddChildObjects(tree, parent, 3);
            }
        }

        // The Swing menu bar's children are walked at depth 3 whether or not the bar itself got a
        // record.
        Container jFrame_jMenuBar = SwingHelper.getJMenuBar(m_Instance);
        if (jFrame_jMenuBar != null)
        {

                AddTreeElement(tree, jFrame_jMenuBar, 2, null);
                parent = CreateBackRunParent(jFrame_jMenuBar);
                AddChildObjects(tree, parent, 3);

        }

        //
        // now set any leftover component members in here at level 2
        //
        AddLeftOverMembers(tree, 2, m_Instance);

        // The array length is seven times the number of records.
        Object array[] = new Object[tree.size()];
        tree.copyInto(array);

        return array;
    }

    //////////////////////////////////////////////////////
    // set member methods
    //////////////////////////////////////////////////////
    final static void setMembers(Vector mymembers) {
        // Creates the shared Vector once and reuses it, emptying it first, so a null argument
        // leaves it empty rather than null; elements are copied one by one so later removals from
        // the source do not reach it.
        if (members == null)
            members = new Vector();

        members.removeAllElements();
        if (mymembers == null)
            return;

        for (int i=0; i<mymembers.size(); ++i)
            members.addElement(mymembers.elementAt(i));

    }

}
