/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of MsgWindowOutputStream (convention in vcafehost/Jni.java). The
 * IDE showed the text in its message window under the source's name; here it
 * goes to standard output, each line tagged "[source] ".
 */
package com.lanretro.itools.vcafe.util;

import java.util.Hashtable;

import vcafehost.Host;

class MsgWindowOutputStreamHost
{
	// sources whose last text did not end a line
	private static Hashtable inLine = new Hashtable();

	static void write0(MsgWindowOutputStream self, int c, String src)
	{
		writeBytes(self, new byte[] { (byte) c }, 0, 1, src);
	}

	static void writeBytes(MsgWindowOutputStream self, byte b[], int off, int len, String src)
	{
		synchronized (Host.out)
		{
			for (int i = off; i < off + len; i++)
			{
				if (inLine.remove(src) == null)
					Host.out.print("[" + src + "] ");
				Host.out.write(b[i]);
				if (b[i] != '\n')
					inLine.put(src, src);
			}
			Host.out.flush();
		}
	}
}
