package com.lanretro.itools.vcafe.openapi.pluginapi;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import symantec.itools.vcafe.plugin.BasePluginDialog;

public class PluginDialog extends BasePluginDialog {
	/**
	 * Zero means no help: invokeHelp then does nothing and returns false.
	 */
	private int helpId;

/**
 *  Creates a modal dialog with an empty title.
 *  <b>&nbsp;
 *  @see  com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame
 */
	public PluginDialog( ) {
		// Modal by default, unlike the String-only constructor, which is non-modal.
		this((Window)null, "", true );
	}

/**
 *  Creates a dialog with an empty title and specified modality.
 *  <ul>
 *  <li>If <b>modal</b> is set to true then the dialog will disable 
 *  all other top level windows associated with this application
 *  <li>if <b>modal</b> is set to false then top level windows may be
 *  used even though this dialog is visible.
 *  </ul>
 *  <br>&nbsp;
 *  @param modal A modality setting: <b>true</b> - to disable all
 *         all top level windows associated with this application
 *         <b>false</b> - to allow top level window use while this
 *         dialog is visible
 *  @see  com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame
 */
	public PluginDialog( boolean modal ) {
		this((Window)null, "", modal );
	}

/**
 *  Creates a non-modal dialog with a title.
 *  <br>&nbsp;
 *  @param title The title to use for the display area of the dialog
 *  @see  com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame
 */
	public PluginDialog( String title ) {
		this((Window)null, title, false );
	}

/**
 *  Creates a dialog with the specified title, and modality.
 *  <br>&nbsp;
 *  @param (String) title The title to use for the display area of the dialog
 *  @param (boolean) modal A boolean. True means the dialog will disable all top level
 *         windows associated with this application
 *  @see  com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame
 */
	public PluginDialog( String title, boolean modal ) {
		this((Window)null, title, modal );
	}

/**
 *  Creates a dialog with the specified owner, title, and modality.  If 
 *  modality is set to true then the dialog will disable all top level
 *  windows associated with this application.
 *  <br>&nbsp;
 *  @param (Window) owner The parent of this dialog - if you don't want a parent
 *         then supply <b>null</b>
 *  @param (String) title The title to use for the display area of the dialog
 *  @param (boolean) modal A boolean. True means the dialog will disable all top level
 *         windows associated with this application
 *  @see  com.lanretro.itools.vcafe.openapi.pluginapi.PluginFrame
 */
	public PluginDialog( Window owner, String title, boolean modal ) {
		super( owner, title, modal );
		
		// Escape closes the dialog through closeDialog, whatever its modality.
		addKeyListener( new SymKey( this ) );
	} 
	protected void closeDialog() {
		// Disposes rather than only hiding; a subclass can override this to change what Escape
		// does.
		setVisible( false );
		dispose();
	} 
	public int getHelpId() {
		return helpId;
	} 
	protected boolean invokeHelp() {
		if ( helpId != 0 ) {
			// Uses this class's field; it matches the superclass copy only when the ID is set
			// through setHelpId.
			VisualCafe.getVisualCafe().invokeHelp( helpId );
			return true;
		} else
			return false;
	} 
	public void setHelpId( int helpId ) {
		// Stored here and passed on, so both classes hold the same ID.
		this.helpId = helpId;
		super.setHelpId(helpId);
	} 
	// Closes the dialog when Escape is pressed
	static class SymKey extends KeyAdapter {
		private PluginDialog adaptee;
		SymKey( PluginDialog adaptee ) {
			this.adaptee = adaptee;
		} 
		public void keyPressed( KeyEvent event ) {
			// Only key presses count; releases and typed events are ignored.
			if ( event.getKeyCode() == event.VK_ESCAPE ) {
				adaptee.closeDialog();
			} 
		} 
	} 
}
