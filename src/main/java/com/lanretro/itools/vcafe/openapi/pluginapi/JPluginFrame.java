/*
 * Puts a Swing JRootPane inside a PluginFrame so that the frame can hold Swing content. The
 * constructors run frameInit, which adds the root pane and then turns root-pane checking on. After
 * that, a direct add or setLayout on the frame throws an Error that points to getContentPane.
 * Window closing follows defaultCloseOperation, and key events that no listener consumed are
 * passed to JComponentHelper for key bindings.
 */
package com.lanretro.itools.vcafe.openapi.pluginapi;

import symantec.itools.vcafe.plugin.JComponentHelper;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class JPluginFrame extends PluginFrame implements WindowConstants, RootPaneContainer {
	/**
	 * HIDE_ON_CLOSE by default. Any value other than hide or dispose leaves the frame open on
	 * closing.
	 */
	private int defaultCloseOperation = HIDE_ON_CLOSE;
	protected JRootPane rootPane;
	protected boolean rootPaneCheckingEnabled = false;
	public JPluginFrame() {
		frameInit();
	} 
	public JPluginFrame( String title ) {
		super( title );
		frameInit();
	} 
	protected void addImpl( Component comp, Object constraints, int index ) {
		if ( isRootPaneCheckingEnabled() )
			throw createRootPaneException( "add" );
		super.addImpl( comp, constraints, index );
	} 
	protected JRootPane createRootPane() {
		return new JRootPane();
	} 
	/**
	 * Builds the Error without throwing it, so callers write throw. For a class p.F the message
	 * reads "Do not use p.F.add() use p.F.getContentPane().add() instead".
	 */
	private Error createRootPaneException( String meth ) {
		String name = getClass().getName();
		String err = "Do not use " + name + "." + meth + "() use " + name + ".getContentPane()." + meth + "() instead";
		return new Error( err );
	} 
	protected void frameInit() {
		// Without these masks, processWindowEvent and processKeyEvent would not receive events
		// when no listener is registered.
		enableEvents( AWTEvent.WINDOW_EVENT_MASK | AWTEvent.KEY_EVENT_MASK );
		setRootPane( createRootPane() );
		setBackground( UIManager.getColor( "control" ) );
		// Set last, so that from here on add and setLayout on the frame throw.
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
	protected void processKeyEvent( KeyEvent e ) {
		super.processKeyEvent( e );
		if ( !e.isConsumed() ) {
			// Only unconsumed events are passed on, and the boolean is true just for KEY_PRESSED.
			JComponentHelper.processKeyBindingsForAllComponents( e, this, new Vector(), e.getID() == KeyEvent.KEY_PRESSED );
		} 
	} 
	protected void processWindowEvent( WindowEvent e ) {
		// The superclass runs first, so listeners see WINDOW_CLOSING before the frame is hidden or
		// disposed.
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
	/**
	 * Passing null leaves no root pane, and getContentPane and the other pane accessors would then
	 * throw NullPointerException.
	 */
	protected void setRootPane( JRootPane root ) {
		if ( rootPane != null )
			remove( rootPane );
		rootPane = root;
		if ( rootPane != null ) {
			boolean checkingEnabled = isRootPaneCheckingEnabled();
			try {
				// Checking is suspended so that add gets past addImpl, and finally restores the
				// earlier flag even if add throws.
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
	/**
	 * Calls paint directly, skipping AWT's default background clear.
	 */
	public void update( Graphics g ) {
		paint( g );
	} 
}
