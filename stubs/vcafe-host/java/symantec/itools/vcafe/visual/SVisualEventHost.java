/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of SVisualEvent (convention in vcafehost/Jni.java): an event of a
 * form object is a listener method of one of its bean's event sets
 * (PVisualObjectHost.events); its strings come from that method.
 */
package symantec.itools.vcafe.visual;

import java.beans.EventSetDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
		Object[] e = (Object[]) PVisualObjectHost.events(self.vo).elementAt(index(self));
		EventSetDescriptor set = (EventSetDescriptor) e[0];
		Method m = (Method) e[1];
		String type = m.getParameterTypes().length > 0 ? m.getParameterTypes()[0].getName() : "";
		String handler = PVisualObjectHost.nGetName(self.vo) + "_" + m.getName();
		switch (field)
		{
			case 1: return type;
			case 2: return set.getDisplayName() + " " + m.getName();
			case 3: return handler;
			case 4: return "void " + handler + "(" + type + " event)\n{\n}\n";
			case 5: return "0";
			case 6: return set.getListenerType().getName();
			case 7: return set.getAddListenerMethod().getName();
			case 8: return set.getName();
			default: return null;
		}
	}

	static boolean nValidate(SVisualEvent self)
	{
		Vector v = PVisualObjectHost.events(self.vo);
		return self.vo.isValid() && index(self) < v.size();
	}
}
