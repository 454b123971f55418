/*
 * Creates a Wizard at design time and adds it to the container behind the given parent, with an
 * optional constraints string and an optional insertion index. A design-time click is replayed on
 * the wizard as a press followed by a release. The property and code-template methods defer
 * unchanged to StdAwtPanelDesignTimeInterface.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import symantec.itools.awt.Wizard;
import symantec.itools.vcafe.beanhelp.ContainerDelegateHelper;

public class WizardDesignTimeInterface extends StdAwtPanelDesignTimeInterface
{

    // Method - CreateComponent //////////////////////////////
	public Component CreateComponent( String className, Container parent, 
			  Point pos, Dimension size, int position, String constraints )
	{
		// mouseClick and the inherited property methods read this field, so it has to be set here
		// first.
		m_Component = new symantec.itools.awt.Wizard();
		if ( m_Component != null ) 
		{
			m_Component.setBounds( pos.x, pos.y, 
								size.width, size.height );
			// The wizard goes into the container that ContainerDelegateHelper returns for the
			// parent; the cast expects that result to be a Container.
			Container p = (Container) ContainerDelegateHelper.getContainer( parent );
			// -1 appends; any other value is the insertion index.
			if ( position == -1 )
			{
				// A null or empty constraints string selects the add overload without constraints.
				if ( constraints != null && constraints.length() > 0 )
				{
					p.add( m_Component, constraints );
				}
				else 
				{
					p.add( m_Component );
				}
			}
			else
			{
				if ( constraints != null && constraints.length() > 0 )
				{
					p.add( m_Component, constraints, position );
				}
				else 
				{
					p.add( m_Component, position );
				}
			}
		}

		return m_Component;
	}

	// Method - GetCodeTemplate //////////////////////////////////
	public String GetCodeTemplate()
	{
		return super.GetCodeTemplate();
	}

	// Method - GetProperty //////////////////////////////////////
	public Object GetProperty( int dispID )
	{
		return super.GetProperty( dispID );
	}

	// Method - GetPropertyList //////////////////////////////////
	public Vector GetPropertyList()
	{
		return super.GetPropertyList();
	}

	// Method - SetProperty //////////////////////////////////////
	public void SetProperty( int dispID, Object o ) 
			throws SkipPaintException
	{
		super.SetProperty( dispID, o );
	}

	public boolean mouseClick(int x, int y)
	{
	
		Component c = ((Wizard)m_Component).getComponentAt(x,y);
		MouseEvent me = new MouseEvent((Component)m_Component,
         	          		MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false);
		// Both events are dispatched to the wizard itself, in its own coordinates, rather than to
		// the child found under the point.
		m_Component.dispatchEvent( me );
		MouseEvent me2 = new MouseEvent((Component)m_Component,
         	          		MouseEvent.MOUSE_RELEASED, 0L, 0, x, y, 1, false);
		m_Component.dispatchEvent( me2 );
		return true;

	}

}
