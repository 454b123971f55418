/*
 * Given a class or resource name as its first argument, loads it through the agents' class loader.
 * A name ending in ".class" is loaded as a class, and its static main is run with an empty
 * argument array. Any other name is fetched as a resource URL, and its bytes are copied into a
 * file named "junk". Every exception is printed along with its stack trace.
 */
package com.lanretro.itools.distdbg;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

/**
 *	Utility program to test the Symantec Remote Class Loader
 */
class ClassLoaderTest {
	public static void main(String[] argv) {
		if (argv.length > 0) {
			com.lanretro.itools.distdbg.agents.classxfer.classloader.ClassLoader loader = new com.lanretro.itools.distdbg.agents.classxfer.classloader.ClassLoader();
			try {
				if (argv[0].endsWith(".class")) {
					// Strips the suffix, so "Foo.class" becomes the class name "Foo".
					String name = argv[0].substring(0,argv[0].indexOf(".class"));
					System.out.println("Loading class " + name);
					Class cl = loader.loadClass(name);
					System.out.println("Loaded class " + cl);
					Class params;
		     		// The String[] class is looked up once and then cached in stringArrayClass.
		     		params = (stringArrayClass != null) ? stringArrayClass : 
					    (stringArrayClass = classForName("[Ljava.lang.String;"));
					Method meth = cl.getMethod("main", new Class [] {params} );
					// The receiver is null because main must be static; a non-static main makes
					// invoke throw.
					meth.invoke(null, new Object [] { new String [0] });
				} else {
					URL url = loader.getResource(argv[0]);			
					System.out.println(url);
					InputStream is = url.openStream();
					FileOutputStream fos = new FileOutputStream("junk");
					byte [] buf = new byte[2048];
					// read returns -1 at end of stream, and each pass writes only the bytes
					// actually read.
					int size = is.read(buf);
					while (size != -1) {
						fos.write(buf,0,size);
						size = is.read(buf);
					}
				}
			} catch (Exception e) {
				System.out.println(e);
				e.printStackTrace();
			}
		} else {
			System.out.println("You need to specify the name of a class to load");
		}
		
	}
	
   static Class stringArrayClass;
   static Class classForName(String s) {
      try {
         return Class.forName(s);
      } catch (ClassNotFoundException e) {
         // Turns the checked lookup failure into an unchecked error.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
