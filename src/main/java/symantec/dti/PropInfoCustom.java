/*
 * Base for properties that supply their own default value, editor, source-code text, and binary
 * save and load. CreateValue passes its argument through unchanged, so, unlike the other
 * subclasses shown, no string parsing happens here.
 */
package symantec.dti;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class  PropInfoCustom extends PropInfo 
{
	 public PropInfoCustom(String name, String sub_name, int index, boolean is_readonly)
	 {
		 super(name, sub_name, index, is_readonly);
	 }
	 
	 abstract public Object  CreateDefaultValue();
	 
	 /**
	  * The frame parameter accepts a JCustomPropFrame, which extends CustomPropEditFrame.
	  */
	 abstract public void    EditValue( Object inout_value, CustomPropEditFrame frame);
	 
	 abstract public String  GenerateCode(Object in_value);
	 
	 /**
	  * LoadValue reads from a DataInputStream, SaveValue writes to a DataOutputStream, and both
	  * may throw IOException.
	  */
	 abstract public void    SaveValue(DataOutputStream os, Object value) throws IOException;
	 abstract public Object  LoadValue(DataInputStream is ) throws IOException;
	 
	 public Object CreateValue(Object obj)
	 { 
		return obj;
	 }
}
