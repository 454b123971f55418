package com.lanretro.itools.vcafe.openapi.pluginapi;

import symantec.itools.vcafe.plugin.BasePluginOptionTab;

public class PluginOptionTab extends BasePluginOptionTab {
	private int helpId;
	public PluginOptionTab( String s ) {
		super( s );
	} 
	public int getHelpId() {
		return helpId;
	} 
	public void setHelpId( int helpId ) {
		// Kept here as well as passed on; getHelpId reads this copy, which starts at 0.
		this.helpId = helpId;
		super.setHelpId( helpId );
	} 
// Sets the option window's modified flag
// according what is set here.
	public void setModified( boolean modified ) {
		super.setModified( modified );
	} 
}
