package symantec.itools.vcafe.beanhelp;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Point;
import java.beans.PropertyChangeListener;

/**
 * This class helps your Beans to support Swing 1.x.
 * The Swing Helper class loads Swing specific classes and makes it possible to use Swing
 * classes and methods without compile dependencies.
 * <br>
 */
public final class SwingHelper
{
  static boolean m_Swing103IsAround;
  static boolean m_Swing11IsAround;

  /**
   * Probes by class name with Class.forName so this class compiles and loads without Swing on the
   * class path; a ClassNotFoundException is swallowed and leaves the flag false.
   */
  static
  {
    // Check if Swing 1.03 is around ...
    try
    {
      Class.forName("javax.swing.RootPaneContainer");
      m_Swing103IsAround = true;
    } 
    catch (ClassNotFoundException e)
    {
    }

    // Check if Swing 1.1 is around ...
    try
    {
      Class.forName("javax.swing.RootPaneContainer");
      m_Swing11IsAround = true;
    } 
    catch (ClassNotFoundException e)
    {
    }
  }

  /**
   * Adds a propertychange listener to a component. 
   * <br><br>
   * @param component JComponent, component.
   * @param propChangeListener PropertyChangeListener, listener.
   */
  public static synchronized void addPropertyChangeListener(Object component, PropertyChangeListener propChangeListener)
  {
    // The 1.03 helper is tried first and wins when it applies; only otherwise is the 1.1 helper
    // asked.
    if (isSwing103Around() && InternalSwing103Helper.isInstanceofJComponent(component))
      InternalSwing103Helper.addPropertyChangeListener(component, propChangeListener);
    else
    {
      if (InternalSwing11Helper.isInstanceofJComponent(component))
        InternalSwing11Helper.addPropertyChangeListener(component, propChangeListener);
    }
  }

  /**
   * Converts a point's coordinates from the coordinate space of one component
   * to the coordinate space of another component.
   *
   * @param srcComponent Component,
   * @param point Point,
   * @param destComponent Component,
   * @return Point, or null, if Swing not is loaded.
   */
  public static Point convertPoint(Component srcComponent, Point point, Component destComponent)
  {
    // Returns null when neither helper is used, so callers must check the result before using it.
    if (isSwing103Around() && InternalSwing103Helper.isInstanceofJComponent(destComponent))
      return ((Point) InternalSwing103Helper.convertPoint(srcComponent, point, destComponent));
    else
    {
      if (isSwing11Around())
        return ((Point) InternalSwing11Helper.convertPoint(srcComponent, point, destComponent));
    }
    return (null);
  }

  /**
   * Gets the axis of a BoxLayout.
   * <br><br>
   * @param layoutManager LayoutManager, BoxLayout.
   * @return int.
   */
  public static int getBoxLayoutAxis(LayoutManager layoutManager)
  {
    // A result of 0 also comes back when Swing is absent or the manager is not a BoxLayout, and 0
    // is the value of BoxLayout.X_AXIS; check isInstanceofBoxLayout first to tell these apart.
    if (isSwing103Around() && InternalSwing103Helper.isInstanceofBoxLayout(layoutManager))
      return (InternalSwing103Helper.getBoxLayoutAxis(layoutManager));
    else
    {
      if (isSwing11Around() && InternalSwing11Helper.isInstanceofBoxLayout(layoutManager))
        return (InternalSwing11Helper.getBoxLayoutAxis(layoutManager));
    }
    return (0);
  }

  /**
   * Gets the axis of a BoxLayout.
   * <br><br>
   * @param layoutManager LayoutManager, BoxLayout.
   * @return "X_AXIS" or "Y_AXIS".
   */
  public static String getBoxLayoutAxisAstext(LayoutManager layoutManager)
  {
    // Returns the empty string, not null, when Swing is absent or the manager is not a BoxLayout.
    if (isSwing103Around() && InternalSwing103Helper.isInstanceofBoxLayout(layoutManager))
      return (InternalSwing103Helper.getBoxLayoutAxisAstext(layoutManager));
    else
    {
      if (isSwing11Around() && InternalSwing11Helper.isInstanceofBoxLayout(layoutManager))
        return (InternalSwing11Helper.getBoxLayoutAxisAstext(layoutManager));
    }
    return ("");
  }

  /**
   * Gets the contentpane of JInternalFrames, dialogs and frame.
   * <br><br>
   * @param internalFrame Object, a JFrame, JDialog or JInternalFrame.
   * @return Object, contentPane.
   */
  public static Object getContentPaneContainer(Object internalFrame)
  {
    // A null from the 1.03 helper counts as not handled, and the 1.1 helper gets a try. The result
    // is null only if neither yields a pane. The getters below follow the same order.
    if (isSwing103Around())
    {
      Object component = InternalSwing103Helper.getContentPaneContainer(internalFrame);

      if (component != null)
        return (component);
    }
    if (isSwing11Around())
      return (InternalSwing11Helper.getContentPaneContainer(internalFrame));
    return (null);
  }

  /**
   * Gets the menu bar of the object from the first helper that returns one; null if none does.
   */
  public static Container getJMenuBar(Object object)
  {
    if (isSwing103Around())
    {
      Object component = InternalSwing103Helper.getJMenuBar(object);

      if (component != null)
        return ((Container) component);
    }
    if (isSwing11Around())
      return (InternalSwing11Helper.getJMenuBar(object));
    return (null);
  }

  /**
   * Gets the popup of the component.
   *
   * @param object Object, component.
   * @return Object, if object is a JMenu.
   */
  public static Object getJMenusJPopupMenu(Object object)
  {
    if (isSwing103Around())
    {
      Object component = InternalSwing103Helper.getJMenusJPopupMenu(object);

      if (component != null)
        return (component);
    }
    if (isSwing11Around())
      return (InternalSwing11Helper.getJMenusJPopupMenu(object));
    return (null);
  }

  /**
   * Get the root pane for the specified component.
   *
   * @param object Component, must implement the RootPaneContainer interface.
   * @return Component, or null, if object is not a JComponent.
   */
  public static Component getJRootPane(Component object)
  {
    if (isSwing103Around())
    {
      Component component = InternalSwing103Helper.getJRootPane(object);

      if (component != null)
        return (component);
    }
    if (isSwing11Around())
      return ((Component) InternalSwing11Helper.getJRootPane(object));
    return (null);
  }

  /**
   * Gets the contentpane of the JRootPane.
   *
   * @param rootPane Object, a JRootPane object.
   * @return Object, the contentpane.
   */
  public static Object getJRootPaneContentPane(Object rootPane)
  {
    if (isSwing103Around())
    {
      Object component = InternalSwing103Helper.getJRootPaneContentPane(rootPane);

      if (component != null)
        return (component);
    }
    if (isSwing11Around())
      return (InternalSwing11Helper.getJRootPaneContentPane(rootPane));
    return (null);
  }

  /**
   * Gets the glass pane of the JRootPane.
   *
   * @param rootPane Object, a JRootPane object.
   * @return Object, the glass pane.
   */
  public static Object getJRootPaneGlassPane(Object rootPane)
  {
    if (isSwing103Around())
    {
      Object component = InternalSwing103Helper.getJRootPaneGlassPane(rootPane);

      if (component != null)
        return (component);
    }
    if (isSwing11Around())
      return (InternalSwing11Helper.getJRootPaneGlassPane(rootPane));
    return (null);
  }

  /**
   * Gets the viewport of a JScrollPane.
   *
   * @param scrollPane Object, a JScrollPane object.
   * @return Object, viewport.
   */
  public static Object getViewportContainer(Object scrollPane)
  {
    if (isSwing103Around())
    {
      Object component = InternalSwing103Helper.getViewportContainer(scrollPane);

      if (component != null)
        return (component);
    }
    if (isSwing11Around())
      return (InternalSwing11Helper.getViewportContainer(scrollPane));
    return (null);
  }

  /**
   * Posts code to the Swing GUI thread.
   *
   * @param runnable Runnable.
   */
  public static void invokeLater(Runnable runnable)
  {
    // Here the 1.03 flag alone decides, and the 1.1 helper is then never asked. Without Swing the
    // runnable is never run; only a message goes to System.err.
    if (isSwing103Around())
      InternalSwing103Helper.invokeLater(runnable);
    else
    {
      if (isSwing11Around())
         InternalSwing11Helper.invokeLater(runnable);
      else
        System.err.println("SwingHelper.invokeLater called, but swing is not available");
    }
  }

  /**
   * Checks if an object is an instance of a BoxLayout.
   *
   * @param object Object, the component.
   * @return boolean, true if the object is an instance of BoxLayout.
   */
  public static boolean isInstanceofBoxLayout(Object object)
  {
    // Short-circuit evaluation asks the 1.1 helper only when the 1.03 test is false. Every
    // isInstanceof method below works the same way and returns false when no Swing is present.
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofBoxLayout(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofBoxLayout(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a JComboBox.
   *
   * @param object Object, the component.
   * @return boolean, true if the object is an instance of JComboBox.
   */
  public static boolean isInstanceofJComboBox(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofJComboBox(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofJComboBox(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a JComponent.
   *
   * @param object Object, the component.
   * @return boolean, true if the object is an instance of JComponent.
   */
  public static boolean isInstanceofJComponent(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofJComponent(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofJComponent(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a JEditorPane.
   *
   * @param object Object, the component.
   * @return boolean, true if the object is an instance of JEditorPane.
   */
  public static boolean isInstanceofJEditorPane(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofJEditorPane(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofJEditorPane(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a JInternalFrame.
   *
   * @param object Object, the component.
   * @return boolean, true if the object is an instance of JInternalFrame.
   */
  public static boolean isInstanceofJInternalFrame(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofJInternalFrame(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofJInternalFrame(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a JMenu.
   *
   * @param object Object.
   * @return boolean, true if the object is an instance of JMenu.
   */
  public static boolean isInstanceofJMenu(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofJMenu(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofJMenu(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a JMenuItem.
   *
   * @param object Object.
   * @return boolean, true if the object is an instance of JMenuItem.
   */
  public static boolean isInstanceofJMenuItem(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofJMenuItem(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofJMenuItem(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a JRootPane.
   *
   * @param object Object.
   * @return boolean, true if the object is an instance of JRootPane.
   */
  public static boolean isInstanceofJRootPane(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofJRootPane(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofJRootPane(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a JScrollPane.
   *
   * @param object Object, the component.
   * @return boolean, true if the object is an instance of JScrollPane.
   */
  public static boolean isInstanceofJScrollPane(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofJScrollPane(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofJScrollPane(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a RootPaneContainer.
   *
   * @param object Object, the component.
   * @return boolean, true if the object is an instance of RootPaneContainer.
   */
  public static boolean isInstanceofRootPaneContainer(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofRootPaneContainer(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofRootPaneContainer(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if an object is an instance of a UIResource.
   *
   * @param object Object, the object.
   * @return boolean, true if the object is an instance of UIResource.
   */
  public static boolean isInstanceofUIResource(Object object)
  {
    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofUIResource(object)) ||
      (isSwing11Around() && InternalSwing11Helper.isInstanceofUIResource(object)))
       return (true);
    return (false);
  }

  /**
   * Checks if Swing 1.03 is around.
   *
   * @return boolean, true if Swing 1.03 is around.
   */
  public static boolean isSwing103Around()
  {
    return (m_Swing103IsAround);
  }

  /**
   * Checks if Swing 1.1 is around.
   *
   * @return boolean, true if Swing 1.1 is around.
   */
  public static boolean isSwing11Around()
  {
    return (m_Swing11IsAround);
  }

  /**
   * Checks if Swing 1.03 or 1.1 is around.
   *
   * @return boolean, true if Swing is around.
   */
  public static boolean isSwingAround()
  {
    // True if either probe in the static initializer succeeded.
    if (m_Swing103IsAround || m_Swing11IsAround)
      return (true);
    return (false);
  }

  /**
   * Removes a propertychange listener from a component.
   * <br><br>
   * @param component JComponent, component.
   * @param propChangeListener PropertyChangeListener, listener.
   */
  public static synchronized void removePropertyChangeListener(Object component, PropertyChangeListener propChangeListener)
  {
    // Uses the same dispatch as addPropertyChangeListener, so the same helper handles the remove
    // that handled the add. Both methods are synchronized on SwingHelper.class, so an add and a
    // remove never interleave.
    if (isSwing103Around() && InternalSwing103Helper.isInstanceofJComponent(component))
      InternalSwing103Helper.removePropertyChangeListener(component, propChangeListener);
    else
    {
      if (InternalSwing11Helper.isInstanceofJComponent(component))
        InternalSwing11Helper.removePropertyChangeListener(component, propChangeListener);
    }
  }

  /**
   * Restores the Swing 1.1 look and feel.
   * <br><br>
   * @param oldlookandfeel the previously loaded look and feel. Created from setSwing11LookAndFeel().
   */
  public static void restoreSwing11LookAndFeel(Object oldlookandfeel)
  {
    // Does nothing without Swing 1.1. Pass in the object returned by setSwing11LookAndFeel.
    if (isSwing11Around())
      InternalSwing11Helper.restoreSwing11LookAndFeel(oldlookandfeel);
  }

  /**
   * Sets the axis of a BoxLayout.
   * <br><br>
   * @param layoutManager LayoutManager, BoxLayout.
   * @param axis int, the axis.
   */
  public static void setBoxLayoutAxis(LayoutManager layoutManager, int axis)
  {
    if (isSwing103Around() && InternalSwing103Helper.isInstanceofBoxLayout(layoutManager))
      InternalSwing103Helper.setBoxLayoutAxis(layoutManager, axis);
    else
    {
      if (isSwing11Around() && InternalSwing11Helper.isInstanceofBoxLayout(layoutManager))
        InternalSwing11Helper.setBoxLayoutAxis(layoutManager, axis);
    }
  }

  /**
   * Sets the Swing 1.1 look and feel to be the current look and feel.
   * <br><br>
   * @param className name of the look and feel class to load.
   * @return A temporary object. You must supply this object to restoreSwing11LookAndFeel().
   */
  public static Object setSwing11LookAndFeel(String className)
  {
    // Returns null without Swing 1.1. Passing that null to restoreSwing11LookAndFeel is then a
    // no-op, because the same flag guards it.
    if (isSwing11Around())
      return (InternalSwing11Helper.setSwing11LookAndFeel(className));
    return (null);
  }

  /**
   * Updates the look and feel for a component.
   * <br><br>
   * @param component JComponent, the component.
   */
  public static void updateComponentTreeUI(Component component)
  {
    // The whole tree gets new UIs first, then invalidate, validate and repaint run once at the
    // root, so layout is redone once rather than per node. The component must not be null.
    updateComponentTreeUI0(component);
    component.invalidate();
    component.validate();
    component.repaint();
  }

  /**
   * Recursive, depth-first: the node's own UI is updated before its children. Recursion depth
   * equals the depth of the component tree.
   */
  private static void updateComponentTreeUI0(Component component)
  {
    Component[] menucomponents;

    if ((isSwing103Around() && InternalSwing103Helper.isInstanceofJComponent(component)))
      InternalSwing103Helper.updateUI(component);
    else
    {
      if (isSwing11Around() && InternalSwing11Helper.isInstanceofJComponent(component))
        InternalSwing11Helper.updateUI(component);
    }
    menucomponents = null;
    // A JMenu keeps its items in its popup menu, so they come from getMenuComponents;
    // getComponents would not reach them.
    if (isSwing103Around() && InternalSwing103Helper.isInstanceofJMenu(component))
      menucomponents = InternalSwing103Helper.getMenuComponents(component);
    else
    {
      if (isSwing11Around() && InternalSwing11Helper.isInstanceofJMenu(component))
        menucomponents = InternalSwing11Helper.getMenuComponents(component);
      else
      {
        if (component instanceof Container)
          menucomponents = ((Container) component).getComponents();
      }
    }
    // Stays null for a node that is neither a JMenu nor a Container, which ends the recursion at
    // that leaf.
    if (menucomponents != null)
    {
      for (int i = 0; i < menucomponents.length; i++)
        updateComponentTreeUI0(menucomponents[i]);
    }
  }
}
