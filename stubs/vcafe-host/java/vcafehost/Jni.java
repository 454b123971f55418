/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side.
 * The natives the IDE implemented are forwarded by the stand-in's native
 * library to static methods of host classes, one per class with natives:
 *     native a.b.C.m(args)        -> static a.b.CHost.m(C self, args)
 *     static native a.b.C.s(args) -> static a.b.CHost.s(Class c, args)
 * (nested a.b.C$D -> a.b.C_DHost), in the native class's package so that they
 * reach its package members. This class holds what only JNI can do for them;
 * its natives are written by hand in native/vcafehost.c.
 */
package vcafehost;

public class Jni
{
	static
	{
		System.loadLibrary("javagate");
	}

	// Defines a class from bytes in the given loader, as ClassLoader.defineClass.
	public static native Class defineClass(ClassLoader loader, byte[] b, int off, int len);

	// Sets an int field of the object, private ones too.
	public static native void setIntField(Object obj, String name, int value);
}
