/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of InternalSwing11Helper (convention in vcafehost/Jni.java): the
 * axis of a BoxLayout, read by getAxis(), written into its private field.
 */
package symantec.itools.vcafe.beanhelp;

import javax.swing.BoxLayout;

import vcafehost.Jni;

class InternalSwing11HelperHost
{
	static int iGetBoxLayoutAxis(Class c, BoxLayout lm)
	{
		return lm.getAxis();
	}

	static void iSetBoxLayoutAxis(Class c, BoxLayout lm, int iValue)
	{
		Jni.setIntField(lm, "axis", iValue);
	}
}
