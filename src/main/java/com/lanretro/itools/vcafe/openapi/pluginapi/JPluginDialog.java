package com.lanretro.itools.vcafe.openapi.pluginapi;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.WindowConstants;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.WindowEvent;

public class JPluginDialog extends PluginDialog implements WindowConstants, RootPaneContainer {
	/**
	 * Read in processWindowEvent; only HIDE_ON_CLOSE and DISPOSE_ON_CLOSE change the dialog.
	 */
	private int defaultCloseOperation = HIDE_ON_CLOSE;
	protected JRootPane rootPane;
	/**
	 * Off until dialogInit finishes; once on, add and setLayout on the dialog itself throw.
	 */
	protected boolean rootPaneCheckingEnabled = false;

/**
 *  Creates a modal dialog without a title.
 *  <br>&nbsp;
 *  @see  com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame
 */
	public JPluginDialog( ) {
		// Null owner, empty title, modal; the String-only constructor is non-modal instead.
		this( (Window)null, "", true );
	}

/**
 *  Creates a non-modal, titled dialog, specifying
 *  the title of the dialog.
 *  <br>&nbsp;
 *  @param title The title to use for the display area of the dialog
 *  @see  com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame
 */
	public JPluginDialog( String title ) {
		this( (Window)null, title, false );
	}

/**
 *  Creates a dialog with the specified title, and modality.
 *  <br>&nbsp;
 *  @param title The title to use for the display area of the dialog
 *  @param modal A boolean. True means the dialog will disable all top level
 *         windows associated with this application
 *  @see  com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame
 */
	public JPluginDialog( String title, boolean modal ) {
		this( (Window)null, title, modal );
	}

/**
 *  Creates a dialog with the specified owner, title, and modality.  If 
 *  modality is set to true then the dialog will disable all top level
 *  windows associated with this application.
 *  <br>&nbsp;
 *  @param owner The parent of this dialog - if you don't want a parent
 *         then supply <strong>null</strong>
 *  @param title The title to use for the display area of the dialog
 *  @param modal A boolean. True means the dialog will disable all top level
 *         windows associated with this application
 *  @see  com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame
 */
	public JPluginDialog( Window owner, String title, boolean modal ) {
		super( owner, title, modal );
		// Runs after the superclass constructor and installs the root pane before any content can
		// be added.
		dialogInit();
	} 

	protected void addImpl( Component comp, Object constraints, int index ) {
		// Throws an Error, not an exception; setRootPane switches checking off around its own add.
		if ( isRootPaneCheckingEnabled() )
			throw createRootPaneException( "add" );
		super.addImpl( comp, constraints, index );
	} 

	protected JRootPane createRootPane() {
		return new JRootPane();
	} 

	private Error createRootPaneException( String meth ) {
		String name = this.getClass().getName();
		String err = "Do not use " + name + "." + meth + "() use " + name + ".getContentPane()." + meth + "() instead";
		return new Error( err );
	} 

	protected void dialogInit() {
		this.enableEvents( AWTEvent.WINDOW_EVENT_MASK );
		setRootPane( createRootPane() );
		// Switched on last, after the root pane is in place.
		setRootPaneCheckingEnabled( true );
	} 

	public Container getContentPane() {
		return getRootPane().getContentPane();
	} 

	public int getDefaultCloseOperation() {
		return defaultCloseOperation;
	} 

	public Component getGlassPane() {
		return getRootPane().getGlassPane();
	} 

	public JLayeredPane getLayeredPane() {
		return getRootPane().getLayeredPane();
	} 

	public JRootPane getRootPane() {
		return rootPane;
	} 

	protected boolean isRootPaneCheckingEnabled() {
		return rootPaneCheckingEnabled;
	} 

	protected void processWindowEvent( WindowEvent e ) {
		// The superclass runs first, so registered WindowListeners see the closing event before
		// the dialog is hidden or disposed.
		super.processWindowEvent( e );
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			switch ( defaultCloseOperation ) {
				case HIDE_ON_CLOSE:
					setVisible( false );
					break;
				case DISPOSE_ON_CLOSE:
					setVisible( false );
					dispose();
					break;
				case DO_NOTHING_ON_CLOSE:
				default:
			}
		}
	} 

	public void setContentPane( Container contentPane ) {
		getRootPane().setContentPane( contentPane );
	} 

	/**
	 * Not validated; an unknown value behaves like DO_NOTHING_ON_CLOSE.
	 */
	public void setDefaultCloseOperation( int operation ) {
		this.defaultCloseOperation = operation;
	} 

	public void setGlassPane( Component glassPane ) {
		getRootPane().setGlassPane( glassPane );
	} 

	public void setLayeredPane( JLayeredPane layeredPane ) {
		getRootPane().setLayeredPane( layeredPane );
	} 

	public void setLayout( LayoutManager manager ) {
		if ( isRootPaneCheckingEnabled() )
			throw createRootPaneException( "setLayout" );
		super.setLayout( manager );
	} 

	protected void setRootPane( JRootPane root ) {
		// The old root pane is removed first, so at most one is installed at a time.
		if ( rootPane != null )
			remove( rootPane );
		rootPane = root;
		if ( rootPane != null ) {
			// The previous flag is restored in finally, so a failing add cannot leave checking
			// off.
			boolean checkingEnabled = isRootPaneCheckingEnabled();
			try {
				setRootPaneCheckingEnabled( false );
				add( rootPane, BorderLayout.CENTER );
			} finally {
				setRootPaneCheckingEnabled( checkingEnabled );
			}
		} 
	} 

	protected void setRootPaneCheckingEnabled( boolean enabled ) {
		rootPaneCheckingEnabled = enabled;
	} 
}
