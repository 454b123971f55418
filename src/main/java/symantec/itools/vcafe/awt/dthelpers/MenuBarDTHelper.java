package symantec.itools.vcafe.awt.dthelpers;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeOnDrop;

/**
 * Whenever you drop a menu bar, make it the parent's menu bar if none is set yet
 */
public class MenuBarDTHelper implements DesignTimeOnDrop
{

    public void onDrop(VisualObject obj)
    {
	VisualObject parent = obj.getParent();

	if (parent != null)
	{
	    VisualProperty prop = parent.findProperty("menuBar");

	    if (prop != null)
	    {
		int id = prop.getReferencedVisualObjectID();
		
		// See if no one has been set
		if ((id == -1) || (id == 0) || (parent.getVisualRepository().getObject(id) == null))
		{
		    int drop_id = obj.getObjectID();
		    
		    // An object ID of 0 is never stored as the reference.
		    if (drop_id != 0)
		    {
			prop.setReferencedVisualObjectID(drop_id);
		    }
		}
	    }
	}
    }
}
