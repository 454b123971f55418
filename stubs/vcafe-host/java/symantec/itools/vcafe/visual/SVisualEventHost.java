/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of SVisualEvent (convention in vcafehost/Jni.java): an event of a
 * form object is a listener method of one of its bean's event sets
 * (PVisualObjectHost.events, as ConvertToVPO reads them); its strings come
 * from that method.
 */
package symantec.itools.vcafe.visual;

import java.lang.reflect.Field;
import java.util.Vector;

class SVisualEventHost
{
	static int index(SVisualEvent self)
	{
		try
		{
			Field f = SVisualEvent.class.getDeclaredField("index");
			f.setAccessible(true);
			return f.getInt(self);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	// 1 event type, 2 human name, 3 handler name, 4 code template, 5 flags,
	// 6 listener interface, 7 add method, 8 event set name.
	static String nGetEventString(SVisualEvent self, int field)
	{
		String[] e = (String[]) PVisualObjectHost.events(self.vo).elementAt(index(self));
		String handler = PVisualObjectHost.nGetName(self.vo) + "_" + e[0];
		switch (field)
		{
			case 1: return e[1];
			case 2: return e[5] + " " + e[0];
			case 3: return handler;
			case 4: return "void " + handler + "(" + e[1] + " event)\n{\n}\n";
			case 5: return "0";
			case 6: return e[3];
			case 7: return e[4];
			case 8: return e[5];
			default: return null;
		}
	}

	static boolean nValidate(SVisualEvent self)
	{
		Vector v = PVisualObjectHost.events(self.vo);
		return self.vo.isValid() && index(self) < v.size();
	}
}
