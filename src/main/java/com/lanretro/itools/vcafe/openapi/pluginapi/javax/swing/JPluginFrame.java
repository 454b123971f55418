package com.lanretro.itools.vcafe.openapi.pluginapi.javax.swing;

import com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import symantec.itools.vcafe.plugin.JComponentHelper;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Frame holding one JRootPane; while root pane checking is on, direct add and setLayout throw an
 * Error, so children go into the content pane.
 */
public class JPluginFrame extends PluginFrame
	implements WindowConstants, RootPaneContainer
{
	/* Type of action that upon closing the window is performed :
	 * hide and leave the window alive, hide and dispose of the
	 * screen resources used up or keep running (no operation)   
	 */
	private int defaultCloseOperation = HIDE_ON_CLOSE;  

	protected JRootPane rootPane;
	protected boolean   rootPaneCheckingEnabled = false; 
	
	public JPluginFrame( )
	{
		frameInit();
	}

	public JPluginFrame(String name)
	{
		super(name);
		frameInit();
	}

	protected void addImpl(Component comp, Object constraints, int index)
	{
		if (isRootPaneCheckingEnabled())
			throw createRootPaneException("add");
		super.addImpl(comp, constraints, index);
	}

	protected JRootPane createRootPane()
	{
		return new JRootPane();
	}

	private Error createRootPaneException(String meth)
	{
		String text = getClass().getName();
		return new Error("Do not use " + text + "." + meth + "() use " + 
			text + ".getContentPane()." + meth + "() instead");
	}

	/**
	* Initialize the JPluginFrame's rootPane, etc.
	*/
	protected void frameInit() 
	{
		// Key events are enabled so processKeyEvent runs even without a KeyListener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		setRootPane(createRootPane());
		// Background comes from the look and feel's "control" color.
		setBackground(UIManager.getColor("control"));
		// Switched on last, so direct adds are refused only once initialization is done.
		setRootPaneCheckingEnabled(true);
	}

	/**
	 * Provide a convenient way to access the RootPane's ContentPane.
	 */
	public Container getContentPane()
	{
		return getRootPane().getContentPane();
	}

	public int getDefaultCloseOperation()
	{
		return defaultCloseOperation;
	}

	public Component getGlassPane()
	{
		return getRootPane().getGlassPane();
	}

	public JLayeredPane getLayeredPane()
	{
		return getRootPane().getLayeredPane();
	}

	public JRootPane getRootPane()
	{
		return rootPane;
	}

	protected boolean isRootPaneCheckingEnabled()
	{
		return rootPaneCheckingEnabled;
	}

	/**
	 * Process events on KeyEvent.
	 * The frame's KeyListeners are called in super.processKeyEvent; key events
	 * they leave unconsumed are passed on to the key bindings of all contained
	 * components.
	 * @param e
	 */
	protected void processKeyEvent(KeyEvent e) 
	{
		super.processKeyEvent(e);
		if(!e.isConsumed() ) 
		{
      JComponentHelper.processKeyBindingsForAllComponents(e, this, (e.getID() == KeyEvent.KEY_PRESSED));
		}
	}


	protected void processWindowEvent(WindowEvent e)
	{
		// Listeners see WINDOW_CLOSING before the frame is hidden or disposed; unlisted close
		// operations act like DO_NOTHING_ON_CLOSE.
		super.processWindowEvent(e);
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			switch(defaultCloseOperation)
			{
				case HIDE_ON_CLOSE :
					setVisible(false);
					break;
				case DISPOSE_ON_CLOSE :
					setVisible(false);
					dispose();
					break;
				case DO_NOTHING_ON_CLOSE :
				default :
					break;
			}
			
		}
	}

	/**
	 *  Sets the content pane of the root pane.
	 */
	public void setContentPane(Container contentPane)
	{
		getRootPane().setContentPane(contentPane);	
	}

	/**
	 * Specifies the operation which should be performed when the user initiates
	 * 'close' on this window.
	 * @param operation  One of the following constants defined in WindowConstants:
	 * HIDE_ON_CLOSE, DISPOSE_ON_CLOSE, DO_NOTHING_ON_CLOSE.
	 */
	public void setDefaultCloseOperation(int operation)
	{
		defaultCloseOperation = operation;
	}

	public void setGlassPane(Component glassPane)
	{
		getRootPane().setGlassPane(glassPane);
	}

	public void setLayeredPane(JLayeredPane layeredPane)
	{
		getRootPane().setLayeredPane(layeredPane);
	}


	public void setLayout(LayoutManager manager)
	{
		if (isRootPaneCheckingEnabled())
		{
			throw createRootPaneException("setLayout");
		}
		else
		{
			super.setLayout(manager);
		}

	}

	protected void setRootPane(JRootPane root)
	{
		// Removing the old pane is not blocked, since checking covers only add and setLayout.
		if (rootPane != null)
			remove(rootPane);
		
		rootPane = root;
		// A null root leaves the frame without a root pane, and the pane getters and setters then
		// throw NullPointerException.
		if (rootPane != null) 
		{
			// Restored in finally so a failing add cannot leave checking switched off.
			boolean checkingEnabled = isRootPaneCheckingEnabled();
			try 
			{
				setRootPaneCheckingEnabled(false);
				add(rootPane, BorderLayout.CENTER);
			}
			finally
			{
				setRootPaneCheckingEnabled(checkingEnabled);
			}
		}
	}

	protected void setRootPaneCheckingEnabled(boolean enabled)
	{
		rootPaneCheckingEnabled = enabled;
	}
		
	/**
	 * Paints without first clearing the background, which the inherited Container.update would do.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}


}
