/*
 * Returns a visual object's form-editor instance, creating it on the first request through
 * instantiate and caching it on the object. If one of the three caught exceptions occurs, or
 * instantiate returns null, null is returned and nothing is cached, so the next call tries again.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.PropertyInstanceGetter;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

public class FormEditorInstanceGetter implements PropertyInstanceGetter {

    public Object getORPInstance(VisualProperty p, VisualObject vo)
    {
	PVisualObject pvo = (PVisualObject)vo;
	Object returnVal = null;

	returnVal = pvo.getFormEditorInstance();

	if (returnVal != null) {
	    // Exiting - already got one.
	    return returnVal;
	}
	
	try
        {
	    returnVal = pvo.instantiate(this);
	     
	    if (returnVal != null) {
		pvo.setFormEditorInstance(returnVal);
	    }
	    
        } catch(ClassNotFoundException ex) {
        } catch(InstantiationException ex) {
        } catch(IllegalAccessException ex) {
        }
	
	return returnVal;
    }
}
