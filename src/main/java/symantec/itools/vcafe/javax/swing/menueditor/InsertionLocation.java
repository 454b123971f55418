/*
 * Pairs a target component with a flag that says whether an insertion goes before or after it. The
 * protected constructor leaves a null component and "before" for subclasses to fill in.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import java.awt.Component;

public class InsertionLocation
{
    protected Component comp = null;
    protected boolean isBeforeComp = true;

    protected InsertionLocation()
    {    
    }

    public InsertionLocation(Component comp,boolean isBeforeComp)
    {
        this();
        setComponent(comp);
        setBeforeComp(isBeforeComp);
    }
    
    public Component getComponent()
    {
        return comp;
    }

    public boolean isBeforeComp()
    {
        return isBeforeComp;
    }
        
    public void setBeforeComp(boolean doBefore)
    {
        this.isBeforeComp = doBefore;
    }
    
    public void setComponent(Component comp)
    {
        this.comp = comp;
    }
}
