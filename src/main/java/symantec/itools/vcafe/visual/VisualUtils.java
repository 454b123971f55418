/*
 * Native readers that return one int or String element from an array address.
 */
package symantec.itools.vcafe.visual;

public	class VisualUtils	{

	public static native int getArrayInt(int arrayAddr, int index) ;
	public static native String getArrayString(int arrayAddr, int index) ;
};
