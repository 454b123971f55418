/*
 * Helper routines for a visual editor: they walk VisualObject trees linked by first-child and
 * sibling pointers, copy arbitrary objects, paint a centered label inside a dashed box, and find
 * and remove Swing children. The tree walkers take a TraverseAction or TraverseGate callback.
 * newVisualObject combines depthFirstSearch with the private Gate class to find a
 * component-library entry by class name before cloning it. remove relies on getComponentIndex for
 * the child's position before renumbering GridBag rows. Every Util method is static and the class
 * holds no fields.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import javax.swing.JPopupMenu;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualRepository;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/** Various helper functions used in this system. */
public final class Util
{
  //=============================== Class Functions ============================

  /** Traverse the object tree from 'rootObject' using a
    * breadth-first search, perform the 'action' on each object visted.*/

  public static final void breadthFirstTraverse (
                                                 VisualObject rootObject,
                                                 TraverseAction action
                                                )
  {
    // Each node goes to the action first, then its whole sibling chain is handled by a nested
    // call, and only then does the loop descend to the first child. For root A with children B and
    // C, the order is A, B, C, then C's descendants, then B's descendants.
    VisualObject siblingObject;

    // With no action there is nothing to do; a null rootObject just means the loop never runs.
    if (action == null)
      return;

    while (rootObject != null)
      {
        action.performAction (rootObject);

        // Find the sibling objects and perform breadth-first on them.
        siblingObject = rootObject.getSibling ();

        // Recursion depth grows with the length of each sibling chain, because every sibling is
        // reached through another nested call.
        Util.breadthFirstTraverse (siblingObject, action);

        // Continue with the first child object.
        rootObject = rootObject.getFirstChild ();
      }
  }

  /**
   * Copies o in two stages: first a public clone() found by reflection when o is Cloneable, then,
   * if that is not possible or fails, a serialization round trip through an in-memory byte array.
   * Null gives null. If no stage succeeds, CloneNotSupportedException is thrown with the class
   * name in its message. The serialized copy is deep for every serializable field, while clone()
   * gives whatever depth the class defines.
   */
  public static final java.lang.Object cloneObject (java.lang.Object o)
                                                   throws java.lang.CloneNotSupportedException
  {
    java.io.ByteArrayOutputStream byteArrayOutputStream;
    java.io.ObjectOutputStream objectOutputStream;
    java.io.ByteArrayInputStream byteArrayInputStream;
    java.io.ObjectInputStream objectInputStream;
    java.lang.reflect.Method cloneMethod;

    if (o == null)
      return null;

    if (o instanceof java.lang.Cloneable)
      {
        java.lang.Class classObject;

        classObject = o.getClass ();

        try
          {
            // getMethod finds only public methods, so a class that inherits the protected
            // Object.clone without a public override throws here and drops to the serialization
            // path.
            cloneMethod = classObject.getMethod ("clone", null);
            return cloneMethod.invoke (o, null);
          }
        catch (java.lang.Exception exception)
          {
            // Fall through and try serialization instead.

            new java.lang.StringBuffer ("Class \"").append (o.getClass ().getName ()).append ("\" could not be cloned:\n").append (exception).toString ();
          }
      }

    // Reached when o is not Cloneable or when reflective cloning threw.
    if (o instanceof java.io.Serializable)
      {
        // Stays null until construction succeeds, so the finally block closes only a stream that
        // exists.
        objectOutputStream = null;

        byteArrayOutputStream = new java.io.ByteArrayOutputStream ();

        try
          {
            objectOutputStream = new java.io.ObjectOutputStream (byteArrayOutputStream);

            objectOutputStream.writeObject (o);

            // Flushing pushes buffered bytes into the array before toByteArray reads it below.
            objectOutputStream.flush ();
          }
        catch (java.io.IOException ioexception)
          {
            ioexception.printStackTrace ();

            String s = new StringBuffer ("Class \"").append (o.getClass ().getName ()).append ("\" could not be cloned because of an IOException while writing:\n").append (ioexception).toString ();

            throw new java.lang.CloneNotSupportedException (s);
          }
        finally
          {
            if (objectOutputStream != null)
              {
                try
                  {
                    objectOutputStream.close ();
                  }
                catch (java.io.IOException ioe)
                  {
                  }
              }
          }

        // The bytes written above are read back to build a new, separate object graph.
        byteArrayInputStream = new java.io.ByteArrayInputStream (byteArrayOutputStream.toByteArray ());

        objectInputStream = null;

        try
          {
            objectInputStream = new java.io.ObjectInputStream (byteArrayInputStream);

            // The finally block still closes the stream after this return value is produced.
            return objectInputStream.readObject ();
          }
        catch (java.io.IOException ioexception)
          {
            ioexception.printStackTrace ();

            String s = new StringBuffer ("Class \"").append (o.getClass ().getName ()).append ("\" could not be cloned because of an IOException while reading:\n").append (ioexception).toString ();

            throw new java.lang.CloneNotSupportedException (s);
          }
        catch (java.lang.ClassNotFoundException classnotfoundexception)
          {
            classnotfoundexception.printStackTrace ();

            String s = new StringBuffer ("Class \"").append (o.getClass ().getName ()).append ("\" could not be cloned because of an ClassNotFoundException while reading:\n").append (classnotfoundexception).toString ();

            throw new java.lang.CloneNotSupportedException (s);
          }
        finally
          {
            if (objectInputStream != null)
              {
                try
                  {
                    objectInputStream.close ();
                  }
                catch (java.io.IOException ioe)
                  {
                  }
              }
          }
      }

    // Reached when o is neither Cloneable nor Serializable, or is only Cloneable and its clone()
    // could not be invoked.
    String s = new StringBuffer ("Class \"").append (o.getClass ().getName ()).append ("\" does not support Serializable and was not Cloneable.").toString ();

    throw new java.lang.CloneNotSupportedException (s);
  }

  /** Search the object tree from 'rootObject' depth-first and
    * return the first object accepted by 'gate', or 'null'.*/

  public static final VisualObject depthFirstSearch (VisualObject rootObject,
                                                     TraverseGate gate)
  {
    // Pre-order search: each node is tested before its children, and a node's whole subtree is
    // searched before its next sibling. For A with children B and C, where B has child D, the test
    // order is A, B, D, C. A null gate or null root returns null.
    VisualObject returnObject;
    VisualObject foundObject;

    returnObject = null;

    while ( (gate != null) && (rootObject != null))
      {
        // If the gate parameters match this object then return it.
        if (gate.isCorrectObject (rootObject))
          return  rootObject;

        // A match anywhere in the child subtree is passed straight up, so the remaining siblings
        // are never tested.
        foundObject = Util.depthFirstSearch (rootObject.getFirstChild (), gate);

        if (foundObject != null)
          return foundObject;

        // Find the sibling objects and perform depth-first on them.
        rootObject = rootObject.getSibling ();
      }

    return returnObject;
  }

  /** Traverse the object tree from 'rootObject' using a
    * depth-first search, perform the 'action' on each object visted.*/

  public static final void depthFirstTraverse (
                                                 VisualObject rootObject,
                                                 TraverseAction action
                                                )
  {
    // Visits in the same pre-order as depthFirstSearch (node, its subtree, then its next sibling)
    // but never stops early.
    if (action == null)
      return;

    while (rootObject != null)
      {
        action.performAction (rootObject);

        // Find the child objects and perform depth-first on them.
        Util.depthFirstTraverse (rootObject.getFirstChild (), action);

        // Find the sibling objects and perform depth-first on them.
        rootObject = rootObject.getSibling ();
      }
  }

  /**
   * Paints message centered in c and surrounds it with a dashed rectangle grown by objectInsets on
   * each side; g, c and objectInsets must be non-null. Example: c is 100x20, insets are 2 all
   * round, and the text is 40 wide and 14 high with ascent 11. The text then starts at (30, 3)
   * with baseline 14, and the box is drawn at (28, 1) sized 44x18.
   */
  public static final void drawCenteredBoxedLabel (Graphics g, Component c, String message, Insets objectInsets, boolean doBackground)
  {
    Rectangle msgBounds = new Rectangle ();

    Dimension d = c.getSize ();

    FontMetrics fontMetrics;

    g.setFont (c.getFont ());

    fontMetrics = g.getFontMetrics ();

    boolean willFit = true;

    int ascent = 0;

    if (fontMetrics != null)
      {
        msgBounds.width = fontMetrics.stringWidth (message);

        msgBounds.height = fontMetrics.getHeight ();

        ascent = fontMetrics.getAscent ();
      }

    // If the text plus horizontal insets is wider than c, or no font metrics exist, only the
    // dashed box is drawn.
    if ( (fontMetrics == null) || (msgBounds.width + objectInsets.left + objectInsets.right > d.width))
      {
        willFit = false;

        // The box width becomes c's width less twice the combined left and right insets. For width
        // 100 and insets 2 that is 100 - 8 = 92, centered at x 4, so the drawn box spans 2 to 98.
        msgBounds.width = d.width - ( (objectInsets.left + objectInsets.right) << 1);

        // With metrics the text height is kept; without them the height is derived the same way
        // from the vertical insets.
        if (fontMetrics == null)
            msgBounds.height = d.height - ( (objectInsets.top + objectInsets.bottom) << 1);
      }

    if (doBackground)
      {
        g.setColor (c.getBackground ());
        g.fillRect (0, 0, d.width, d.height);
      }

    // Shifting right by one halves the spare space to center the box; a negative result is clamped
    // to 0 so the box starts at the component edge.
    msgBounds.x = (d.width - msgBounds.width) >> 1;

    if (msgBounds.x < 0)
      msgBounds.x = 0;

    msgBounds.y = (d.height - msgBounds.height) >> 1;

    if (msgBounds.y < 0)
      msgBounds.y = 0;

    g.setColor (c.getForeground ());

    // The baseline sits ascent pixels below the box top, so the glyphs fall inside the box.
    if (willFit)
      g.drawString (message, msgBounds.x, msgBounds.y + ascent);

    BasicGraphicsUtils.drawDashedRect (g, msgBounds.x - objectInsets.left, msgBounds.y - objectInsets.top, msgBounds.width + objectInsets.left + objectInsets.right, msgBounds.height + objectInsets.top + objectInsets.bottom);
  }

  /** Illegal indices or Containers will return 'null'. */

  public static final Component getComponentAtIndex (Container container, int index)
  {
    // The index is checked against getComponentCount before the getComponents array is read, so -1
    // or an index equal to the count returns null instead of throwing.
    int maxComponents;
    Component c[];

    if (container == null)
      return null;

    maxComponents = container.getComponentCount ();

    if ( (index < 0) || (index >= maxComponents))
      return null;

    c = container.getComponents ();

    return c[index];
  }

  /**
   * Returns the position of component among its own parent's children, matched by identity (==)
   * rather than equals, or -1 when component is null or has no parent.
   */
  public static final int getComponentIndex (Component component)
  {
    int maxCount;
    Container parent;
    Component elements[];

    if (component == null)
      return -1;

    parent = component.getParent ();

    // If the component does not have a parent, it can't be found.
    if (parent == null)
      return -1;

    maxCount = parent.getComponentCount ();

    elements = parent.getComponents ();

    for (int i = 0; i < maxCount; ++i)
      {
        if (elements[i] == component)
          return i;
      }

    // This component does not have this object for a child.  This
    // should never happen.
    return -1;
  }

  /** Return the first character of the 'text' string.
      If none exists, 0x00 is returned. */

  public static final char getFirstChar (String text)
  {
    // Null and empty text both yield the NUL character, so callers cannot tell them apart.
    if ( (text == null) || (text.length () <= 0) )
      return (char) 0;

    return text.charAt (0);
  }

  /** Detect when 'className' is the name of a
      primitive class type, and return that class.  'null'
      is returned otherwise. */

  public static final Class getPrimitiveClass (String className)
  {
    // Only the exact lowercase primitive names and "void" match: "int" gives int.class, while
    // "Integer" or "java.lang.Integer" fall through to null.
    if ( (className == null) || className.equals (""))
      return null;
    else if (className.equals ("boolean"))
      return java.lang.Boolean.TYPE;
    else if (className.equals ("byte"))
      return java.lang.Byte.TYPE;
    else if (className.equals ("char"))
      return java.lang.Character.TYPE;
    else if (className.equals ("short"))
      return java.lang.Short.TYPE;
    else if (className.equals ("int"))
      return java.lang.Integer.TYPE;
    else if (className.equals ("long"))
      return java.lang.Long.TYPE;
    else if (className.equals ("float"))
      return java.lang.Float.TYPE;
    else if (className.equals ("double"))
      return java.lang.Double.TYPE;
    else if (className.equals ("void"))
      return java.lang.Void.TYPE;

    return null;
  }

  /** Search the component library and return a clone of the first
    * object whose class name is 'className'. */

  public static final VisualObject newVisualObject (String className)
  {
    // Reaches the component library through the VisualCafe singleton and searches it pre-order for
    // the first object whose class name equals className exactly. The caller receives that
    // object's clone() rather than the library entry itself. Null comes back when the library or
    // its root is missing or nothing matches.
    VisualObject foundObject;

    // Find the class in the component library.
    VisualRepository repository;
    VisualObject rootObject;

    // Get a handle to the library.
    repository = VisualCafe.getVisualCafe ().getComponentLibrary ();

    if (repository != null)
      {
        rootObject = repository.getRootObject ();

        if (rootObject != null)
          {
            foundObject = Util.depthFirstSearch (rootObject, new Util.Gate (className));

            if (foundObject != null)
              {
                return (VisualObject) foundObject.clone ();
              }
          }
      }

    return null;
  }

  /**
   * Null-safe equality: two nulls are equal, a single null is not, and otherwise object1.equals
   * decides, so the outcome follows object1's equals even if it is not symmetric.
   */
  public static boolean objectsEqual (Object object1, Object object2)
  {
    if (object1 == null)
      {
        if (object2 != null)
          return false;
      }
    else
      {
        if (! object1.equals (object2))
          return false;
      }

    return true;
  }

  /**
   * Removes component from menu, first moving later GridBagLayout rows up by one. Nothing happens
   * for null arguments or a component without a parent. Example: with five items in rows 0 to 4,
   * removing index 2 moves the items at indices 3 and 4 to rows 2 and 3.
   */
  public static final void remove (JPopupMenu menu, Component component)
  {
    LayoutManager layout;
    int componentIndex;
    int maxComponents;
    Component components[];

    if ( (menu == null) || (component == null) )
      return;

    componentIndex = Util.getComponentIndex (component);

    if (componentIndex != -1)
      {
        layout = menu.getLayout ();

        components = menu.getComponents ();

        if (components == null)
          maxComponents = 0;
        else
          maxComponents = components.length;

        if ( (maxComponents > 0) && (layout instanceof GridBagLayout))
          {
            GridBagLayout gridbag = (GridBagLayout) layout;
            GridBagConstraints constraints;
            Component following;

            // Update the GribBagConstraints y positions.
            for (int index = (maxComponents - 1); index > componentIndex; --index)
              {
                // Walks from the last component back to the one just after the removed index;
                // earlier components keep their rows.
                following = components[index];
                // GridBagLayout.getConstraints returns a copy, so the decremented row takes effect
                // only once setConstraints stores it back.
                constraints = gridbag.getConstraints (following);

                if (constraints != null)
                  {
                    constraints.gridy--;

                    gridbag.setConstraints (following, constraints);
                  }
              }

          }

        menu.remove (component);
      }
  }

  //=============================== Class ======================================

  private static class Gate implements TraverseGate
  {
    //======================= Member Variables =================================

    String targetName;

    //=============================== Constructors ============================

    public Gate (String targetName)
    {
      this.targetName = targetName;
    }

    //============================= Instance Functions =======================

    public boolean isCorrectObject (VisualObject visualObject)
    {
      // Matches on exact class-name equality through objectsEqual, so a null targetName matches
      // only objects reporting a null class name.
      return Util.objectsEqual (visualObject.getClassName (), targetName);
    }
  }

}

// End of file
