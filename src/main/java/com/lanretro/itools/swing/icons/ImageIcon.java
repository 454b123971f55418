package com.lanretro.itools.swing.icons;

import java.net.URL;

/**
 * An icon painted from an image resource.
 */
public class ImageIcon extends javax.swing.ImageIcon {
    public ImageIcon(URL location) {
        // The superclass waits for the image to load before it returns.
        super(location);
    }
}
