/*
 * An AWT MenuItem that carries an integer id. The id is fixed at construction and read back
 * through getMenuId.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

import java.awt.MenuItem;
import java.awt.MenuShortcut;

public class PlugInMenuItem extends MenuItem {
    private int menuId;
    public PlugInMenuItem(int menuId) {
        this.menuId = menuId;
    }
    
    public PlugInMenuItem(String label, int menuId){
        super(label);
        this.menuId = menuId;
    }
    
    /**
     * Label and shortcut go to the matching MenuItem constructor, and only menuId is kept here.
     */
    public PlugInMenuItem(String label, MenuShortcut s, int menuId){
        super(label, s);
        this.menuId = menuId;
    }
        
    public int getMenuId(){
        return menuId;
    }
}
