/*
 * Embedded frame that holds one JBlenderPanel, sized from the creation parameters, and keeps the
 * panel's design-time look and feel in step with the IDE. The constructor builds the panel,
 * applies grid settings, shows the frame and then registers a property listener; removeAll undoes
 * these steps before clearing children. When the IDE's design-time look-and-feel property changes,
 * the listener refreshes the hidden real container, copies its colors and font to the panel,
 * updates the native dialog item and queues a later refresh of the panel itself.
 */
package symantec.dti;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import symantec.itools.vcafe.plugin.EmbeddedFrame;

import symantec.itools.vcafe.beanhelp.SwingHelper;

class JBlenderFrame extends EmbeddedFrame 
{
	private JBlenderPanel         m_panel;
	private JBlenderFrameCreateParams m_frame_param;
	private VCFormCompListener    vcformComponentListener;
	private LookAndFeelListener lookAndFeelListener;
	
	 static {System.loadLibrary("VCForm");
	         }
	 
   // Constructor of main frame
   JBlenderFrame( JBlenderFrameCreateParams param, VCFormCompListener listener )
	{
	  super(param.parent);
	  setLayout(null);
	  m_frame_param = param;

	         setTitle("Blender Frame");
					 // Bounds come from edge coordinates, so left 10 and right 310 give a width of
					 // 300.
					 reshape( param.left, param.top,
						 	 			  param.right  - param.left,
									  param.bottom - param.top );

	         // Create Blender panel and main frame then resize frame to fit panel
					 m_panel = new JBlenderPanel( m_frame_param.parent );
					 // No repaint is requested here, while OnGridChanged passes true so later grid
					 // changes show at once.
					 m_panel.SetGridInfo( m_frame_param.displayGrid,
															  m_frame_param.gridWidth,
					 												  m_frame_param.gridHeight,
					 												  false );
					 add(m_panel);
					 pack();

					 // Show the frame
					 show();
			// The listener is registered only once the panel exists, because its callback calls
			// GetPanel().
			vcformComponentListener = listener;
      lookAndFeelListener = new LookAndFeelListener();
      VisualCafe.getVisualCafe().addPropertyChangeListener(lookAndFeelListener);
	}

	JBlenderPanel GetPanel()
	{
		return m_panel;
	}

	public void OnGridChanged( boolean useGrid, int xDistance, int yDistance )
	{
		m_panel.SetGridInfo( useGrid, xDistance, yDistance, true );
	}

  public void removeAll()
  {
    // Unregistering comes first so the listener cannot reach the panel after it is set to null
    // below.
    VisualCafe.getVisualCafe().removePropertyChangeListener(lookAndFeelListener);
    vcformComponentListener.remove(m_panel);
    m_panel.ClearPanelDesignInterface();
    m_panel = null;
    vcformComponentListener = null;
    super.removeAll();
  }
	
  class UpdateDesignTimeLookAndFeelUI implements Runnable
  {
    public void run()
    {
      VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI( GetPanel() );
    }
  }
  
	class LookAndFeelListener implements PropertyChangeListener
	{

    public void propertyChange( PropertyChangeEvent event )
    {
      // Only the design-time look-and-feel property is handled; any exception in the steps below
      // stops the rest and is ignored.
      if (event.getPropertyName() != null && event.getPropertyName().equals("designTimeLookAndFeel") ) {
    		Container container = GetPanel().getHidenContainer();
      	try {
	        if( container != null ) {
	          VisualCafe.getVisualCafe().updateDesignTimeLookAndFeelUI(container);
	        }

          GetPanel().resetDefaults();
          
          // The native update takes the integer handle the component listener gives for this
          // panel.
          updateDesignTimeLookAndFeelUI(vcformComponentListener.getDlgItemPointer(GetPanel()));
          // Queued so the panel itself is refreshed after events already pending.
          SwingHelper.invokeLater( new UpdateDesignTimeLookAndFeelUI() );
      	}
      	catch (Exception e) {
      	
      	}
      }
     }
	}

	private native void updateDesignTimeLookAndFeelUI( int hwnd );
	
}
