package com.lanretro.itools.vcafe.openapi.pluginapi.javax.swing;

import com.lanretro.itools.vcafe.openapi.pluginapi.PluginDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.WindowConstants;

/**
 * Dialog that holds one JRootPane; while root pane checking is on, direct add and setLayout throw
 * an Error, so children belong in the content pane.
 */
public class JPluginDialog extends PluginDialog
	implements WindowConstants, RootPaneContainer 
{
	/* Type of action that upon closing the window is performed :
	 * hide and leave the window alive, hide and dispose of the
	 * screen resources used up or keep running (no operation) 
	 */
	private int defaultCloseOperation = HIDE_ON_CLOSE;

	protected JRootPane rootPane;
	protected boolean rootPaneCheckingEnabled = false;

	public JPluginDialog()
	{
		// Unlike the constructors that take only a title, this one makes the dialog modal.
		this(null, "", true);
	}

	public JPluginDialog(Window parent, String title, boolean modal)
	{
		// Pass up the flag:
		super(parent, title, modal);
		// Runs after super so the root pane is added to a built window; checking is switched on
		// only at the end of it.
		dialogInit();
	}

	public JPluginDialog(String title)
	{
		this(null, title, false);
	}

	public JPluginDialog(String title, boolean modal)
	{
		this(null, title, modal);
	}

	/**
	 * All Container.add variants go through addImpl, so this one check covers each of them.
	 */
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
		return new Error("Do not use " + text + "." + meth + "() use " + text
				+ ".getContentPane()." + meth + "() instead");
	}

	/**
	 * Initialize the JPluginDialog's rootPane, etc.
	 */
	protected void dialogInit()
	{
		// Needed for processWindowEvent to run when no WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setRootPane(createRootPane());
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
	 * Process events on Window
	 * 
	 * @param e
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		// Listeners get WINDOW_CLOSING before the dialog is hidden or disposed.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			switch (defaultCloseOperation)
			{
				case HIDE_ON_CLOSE :
					setVisible(false);
					break;
				case DISPOSE_ON_CLOSE :
					setVisible(false);
					dispose();
					break;
				case DO_NOTHING_ON_CLOSE :
				// Any unlisted value, which setDefaultCloseOperation accepts unchecked, behaves
				// like DO_NOTHING_ON_CLOSE.
				default :
					break;
			}

		}
	}

	/**
	 * Sets the content pane of the root pane.
	 */
	public void setContentPane(Container contentPane)
	{
		getRootPane().setContentPane(contentPane);
	}

	/**
	 * Specifies the operation which should be performed when the user
	 * initiates 'close' on this window.
	 * 
	 * @param operation
	 *            One of the following constants defined in WindowConstants:
	 *            HIDE_ON_CLOSE, DISPOSE_ON_CLOSE, DO_NOTHING_ON_CLOSE.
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

	/*
	 * Replaces the root pane; checking is turned off while it is added.
	 */
	protected void setRootPane(JRootPane root)
	{
		// The old pane is removed before the field changes; a null root leaves the dialog without
		// one, and the pane getters and setters then throw NullPointerException.
		if (rootPane != null)
			remove(rootPane);

		rootPane = root;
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

}
