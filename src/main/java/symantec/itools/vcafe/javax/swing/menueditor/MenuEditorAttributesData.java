/*
 * Serializable sizing record for one object: native bounds, null until set, and a Java size that
 * defaults to 400x300. Getters return the stored objects themselves, so editing a returned
 * Rectangle or Dimension changes this record.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

public class MenuEditorAttributesData implements Serializable
{
    protected Rectangle nativeBounds;
    protected Dimension javaSize;

    public MenuEditorAttributesData()
    {
        nativeBounds = null;
        javaSize = new Dimension(400,300);
    }

    public Dimension getJavaSize()
    {
        return this.javaSize;
    }

    public Rectangle getNativeBounds()
    {
        return this.nativeBounds;
    }

    public void setJavaSize(Dimension javaSize)
    {
        this.javaSize = javaSize;
    }

    public void setNativeBounds(Rectangle nativeBounds)
    {
        this.nativeBounds = nativeBounds;
    }
}
