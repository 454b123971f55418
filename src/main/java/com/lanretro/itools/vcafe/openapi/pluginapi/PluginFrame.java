package com.lanretro.itools.vcafe.openapi.pluginapi;

import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.MenuBar;
import java.awt.Rectangle;
import java.io.InputStream;
import java.io.OutputStream;

import symantec.itools.vcafe.plugin.BasePluginFrame;

public class PluginFrame extends BasePluginFrame {
	private int helpId;
	private MenuBar menubar;
	private boolean docking = false;
	public PluginFrame() {
		// An empty title, not null.
		this( "" );
	} 
	public PluginFrame( String title ) {
		super( title );
	} 
	public int getHelpId() {
		return helpId;
	} 
	public MenuBar getMergeMenu() {
		// Null until setMergeMenu is called.
		return menubar;
	} 
	public VisualObject getVisualObjectAt( int x, int y ) {
		return null;
	} 
	/**
	  * This method gets the bounds (x, y, width and height) of the
	  * visual object with respect to the form.
	  *
	  * @param	visualObject the visual object whose bound to be obtained
	  * @return	Rectangle bounds of the visual object; null by default.
	  */
	public Rectangle getVisualObjectBounds( VisualObject visualObject ) {
		return null;
	} 
/**
  * This method restores your plugin frame configuration.<br>
  * Please remember to call this super method.<br>
  */
	public void restore( InputStream is ) {
		super.restore( is );
	} 
/**
  * This method saves your plugin frame configuration.<br>
  * Please remember to call this super method.
  */
	public void save( OutputStream is ) {
		super.save( is );
	} 
	public void setDocking( boolean docking ) {
		this.docking = docking;
		super.setDocking(docking);
	} 
	public void setHelpId( int helpId ) {
		// Stored here and forwarded, so getHelpId returns the last value set through this class.
		this.helpId = helpId;
		super.setHelpId(helpId);
	} 
	public void setMergeMenu( MenuBar menubar ) {
		this.menubar = menubar;
		super.setMergeMenu(menubar);
	} 
}
