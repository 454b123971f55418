/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * native of JWEmbeddedFrame (convention in vcafehost/Jni.java). The frame is
 * a plain top-level frame that dispatches its own light-weight events, so the
 * host has nothing to hook; it notes the frame as one of the IDE's windows.
 */
package symantec.itools.vcafe.plugin;

import vcafehost.Views;

class JWEmbeddedFrameHost
{
	static void nCreateLightWeightDispatcher(JWEmbeddedFrame self)
	{
		Views.embedded.addElement(self);
	}
}
