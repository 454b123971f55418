/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PConnection (convention in vcafehost/Jni.java): a connection
 * point of a form object, one of those ConvertToVPO gave the object
 * (PVisualObjectHost.nGetConnection).
 */
package symantec.itools.vcafe.visual;

import java.lang.reflect.Field;

class PConnectionHost
{
	static Object field(PConnection self, String name) throws Exception
	{
		Field f = PConnection.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(self);
	}

	// part 2 the declaration, 4 the human form, 5 the exceptions.
	static String nGetConnectionString(PConnection self, int part) throws Exception
	{
		if (part != 2 && part != 4 && part != 5)
			return null;
		return PVisualObjectHost.connection((PVisualObject) field(self, "vo"), ((Integer) field(self, "index")).intValue(), part);
	}

	static boolean nValidate(PConnection self) throws Exception
	{
		PVisualObject vo = (PVisualObject) field(self, "vo");
		return vo.isValid() && ((Integer) field(self, "index")).intValue() < PVisualObjectHost.nGetNumConnections(vo);
	}
}
