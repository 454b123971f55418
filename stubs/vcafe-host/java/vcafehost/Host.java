/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: what
 * the host classes share (the convention is told in Jni.java). The host
 * writes its own lines to the process's standard output, also after the
 * start sequence has routed System.out into the message window.
 */
package vcafehost;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class Host
{
	public static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
}
