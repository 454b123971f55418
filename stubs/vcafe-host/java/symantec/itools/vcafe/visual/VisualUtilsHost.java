/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of VisualUtils (convention in vcafehost/Jni.java). The array
 * address is a handle of vcafehost.Handles to an int[] or an Object[].
 */
package symantec.itools.vcafe.visual;

import vcafehost.Handles;

class VisualUtilsHost
{
	static int getArrayInt(Class c, int arrayAddr, int index)
	{
		return ((int[]) Handles.get(arrayAddr))[index];
	}

	static String getArrayString(Class c, int arrayAddr, int index)
	{
		return (String) ((Object[]) Handles.get(arrayAddr))[index];
	}
}
