package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import symantec.itools.vcafe.beanhelp.ContainerDelegateHelper;

public class DefaultAwtPanelDesignTimeInterface extends StdAwtPanelDesignTimeInterface {
  // note that this ComponentName must be a real class
  // (NOT an interface)
  private String m_ComponentName;  

  /**
   * The panel may be null. In that case CreateComponent adds nothing and returns null.
   */
  public DefaultAwtPanelDesignTimeInterface( Container panel, String componentName) {
    super();
    m_Component = panel;
    m_ComponentName = componentName;
  } 

  public Component CreateComponent(String pName,
		   		 Container pParent,
				 Point               ptPos,
				 Dimension           dimSize,
				 int                 nChildPosition,
				 String              pConstraintInfo )
  {
    // Place and size the component, then add it to the
    // parent's container.

    if (m_Component != null) {
      // Set the component's bounds relative to the parent's client area.
      m_Component.setBounds(ptPos.x, ptPos.y, dimSize.width, dimSize.height);

      // Add to the container the helper resolves for pParent, not to pParent directly.
      Container container = (Container)ContainerDelegateHelper.getContainer(pParent);
      
      // Add the component to the parent. The child position is the
      // index to insert it at in the z-order; if it is -1 then just
      // add to the end of z-order. 

      if (nChildPosition == -1) {

	// A null or empty constraint string counts as no constraint, so the plain add overload is
	// used.
	if (pConstraintInfo != null && pConstraintInfo.length() > 0) {
	  container.add(m_Component, pConstraintInfo);
	} else {
	  container.add(m_Component);
	}

      } else {
	// With a constraint, the three-argument add applies both the constraint and the z-order index.
	if (pConstraintInfo != null && pConstraintInfo.length() > 0) {
	  container.add(m_Component, pConstraintInfo, nChildPosition);
	} else {
	  container.add(m_Component, nChildPosition);
	}
      }
    }
    return m_Component;
  }

  // Return a string representing the Java code that must be
  // inserted into the IDE's code window. The string can contain
  // substitution strings.
  public String GetCodeTemplate()
  {
    // The name follows "new" verbatim with "()", so the generated code needs a no-argument
    // constructor of that class.
    return new StringBuffer( ""  )
      .append(  "%Control% = new ").append( m_ComponentName ).append(  "();\n" )
      .append(  "%Control%.reshape(%x%, %y%, %cx%, %cy%);\n" )
      .append(  "%Control%.setForeground(%FgColor%);\n" )
      .append(  "%Control%.setBackground(%BkColor%);\n" )
      .toString();
  }

  public Object GetProperty(int nPropID)
  {
    // Handled by the default implementation.
    return super.GetProperty(nPropID);
  }

  public Vector GetPropertyList()
  {
    // Handled by the default implementation.
    return super.GetPropertyList();
  }



  public void SetProperty(int nPropID, Object oVal)
	throws SkipPaintException
  {
    // Handled by the default implementation.
    super.SetProperty(nPropID, oVal);
  }
}
