package com.lanretro.itools.vcafe.openapi.plugin;

import com.lanretro.itools.vcafe.openapi.VisualObject;

public abstract class PlugInObjectEditor extends PlugInLocalFrame {

/**
 * This method returns the class names of the visual(Visual.java) classes
 * your editor supports. The default is no visual classes.
 * <br>&nbsp;
 * @see PlugInObjectEditor
 * @see PlugInLocalFrame
 */
    static public String[] getEditObjects() {
        // An empty array, not null. Being static, a subclass hides this method rather than
        // overriding it.
        return new String[0];
    }

    public PlugInObjectEditor(VisualObject visualObj) {
    }
}
