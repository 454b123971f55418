/*
 * Contract a design tool uses to drive one control: create and place its component in a parent,
 * read and write properties by numeric ID, invoke methods, list events, methods and properties,
 * emit a code template and forward clicks.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

public interface ControlDesignTimeInterface {
    public Component GetComponent();
		public Component CreateComponent(String pName, Container pParent,
				    Point  ptPos ,
				    Dimension dimSize,
					 int   nChildPosition,
				    String pConstraintInfo );
    public Object GetProperty(int nPropID);
    public void   SetProperty(int nPropID, Object oVal)
		throws SkipPaintException;
    public void   InvokeMethod(int nMethodID);
    public Vector GetEventList();
    public Vector GetMethodList();
    public Vector GetPropertyList();
    public String GetCodeTemplate();
    public boolean mouseClick(int x, int y);
    
};
