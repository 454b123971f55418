/*
 * Gets a component's constraint text from a database toolbar that holds it. It calls the toolbar's
 * getFunctionString(Object) method through reflection. The toolbar is the direct parent when it is
 * a JDBToolBar, or the parent of a Panel when it is a DBToolbar. The classes are looked up by name
 * when the class loads; if either toolbar class is missing, the text is always null.
 */
package symantec.itools.vcafe.beanhelp.editors;

import java.awt.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import symantec.itools.vcafe.beanhelp.editors.SymPropertyEditorSupport;

public class SymantecConstraintsEditor extends SymPropertyEditorSupport {
  protected static Class m_dbToolBarClass = null;
  protected static Class m_JDBToolBarClass = null;
  protected static Class m_PanelClass = null;

  static {
    // A failed lookup leaves that field and every later one null; getAsText checks the two toolbar
    // fields before using any of them.
    try
    {
      m_dbToolBarClass = Class.forName("symantec.itools.db.awt.DBToolbar");
      m_JDBToolBarClass = Class.forName("symantec.itools.db.swing.JDBToolBar");
      m_PanelClass = Class.forName("java.awt.Panel");
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  public String getAsText()
  {
    String result = null;
    if (m_dbToolBarClass == null || m_JDBToolBarClass == null)
      return result;

    Object component = (Object)getObject();
    if (!(component instanceof Component))
      return result;

    Container parentContainer = ((Component)component).getParent();
    if (parentContainer instanceof Container)
    {
      // For example, a button in a Panel inside a DBToolbar fails the JDBToolBar test, and the
      // DBToolbar then becomes the object to query.
      boolean foundIt = m_JDBToolBarClass.isInstance(parentContainer);
      if (!foundIt && m_PanelClass.isInstance(parentContainer))
      {
        Container panelParent = ((Panel)parentContainer).getParent();
        if (panelParent != null && m_dbToolBarClass.isInstance(panelParent))
        {
          foundIt = true;
          parentContainer = panelParent;
        }
      }
      if (foundIt)
      {
        try
        {
          // The Object parameter type is cached in objectClass; getMethod finds only a public
          // method whose single parameter is exactly Object.
          Class arguments[] = {objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))};
          // When the method is absent, getMethod throws NoSuchMethodException, which the outer
          // catch logs; the result then stays null.
          Method m = parentContainer.getClass().getMethod("getFunctionString", arguments);
          if (m != null)
          {
            try
            {
              // Passes the edited component and casts the returned value to String.
              result = (String)m.invoke(parentContainer, new Object[] { component });
            }
            catch (InvocationTargetException e)
            {
              // An exception thrown inside getFunctionString is logged, and the result stays null.
              System.err.println("SymantecConstraintsEditor encountered an exception: " + e);
              e.printStackTrace();
              System.err.println("");
            }
          }
        }
        catch (Exception e)
        {
          System.err.println("SymantecConstraintsEditor encountered an exception: " + e);
          e.printStackTrace();
          System.err.println("");
        }
      }
    }
    return result;
  }
  /**
   * Turns ClassNotFoundException into the unchecked NoClassDefFoundError.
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
  static java.lang.Class objectClass;
}
