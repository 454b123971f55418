/*
 * Common read interface for the editor components a property row can hold, so OnePropertyRow can
 * query any of them without knowing its concrete class.
 */
package symantec.itools.vcafe.property;

public interface PropertyEditorCommon
{

	//==========================================================================
	public String getAsText();
	//==========================================================================
	public String getJavaInitializationString();
	//==========================================================================
	public Object getValue();
	//==========================================================================
}
