/*
 * An AWT Menu that carries an integer id. The id is fixed at construction and read back through
 * getMenuId.
 */
package com.lanretro.itools.vcafe.openapi.plugin;

import java.awt.Menu;

public class PlugInMenu extends Menu {
    private int menuId;
    public PlugInMenu(int menuId) {
        this.menuId = menuId;
    }
    
    /**
     * Each constructor hands its other arguments to the matching Menu constructor.
     */
    public PlugInMenu(String label, int menuId){
        super(label);
        this.menuId = menuId;
    }
    
    public PlugInMenu(String label, boolean tearOff, int menuId){
        super(label, tearOff);
        this.menuId = menuId;
    }
    
    public int getMenuId(){
        return menuId;
    }
}
