package symantec.itools.qa;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Utility class to get text into a file.
 * It appends timing information to test1.txt in the working directory.
 *
 *    long start = Timing.start();
      <code>
      <code>
      <code>
      Timing.end("BuildDemo", start);
 *
 *
 */
public final class Timing
{
	/**
	 * Null if test1.txt could not be opened, in which case end records nothing.
	 */
	private static PrintWriter out = null;
	
	static
   {
		try
		{
			// Opened once per JVM in append mode, so lines from earlier runs are kept.
			out = new PrintWriter (new BufferedWriter (new FileWriter ("test1.txt", true)));
      }
		catch (IOException e)
		{
			System.out.println ("Unable to create test1.txt for timing");
			e.printStackTrace();
      }
    }

	static public void end (String what, long start)
   {
		long end = System.currentTimeMillis();
		if (out == null)
			return;
		// Elapsed milliseconds since start(). Flushed on every call because the writer is never
		// closed.
		out.println ("\n" + what + " took " + (end - start));
		out.flush();
    }

	static public long start()
   {
		return System.currentTimeMillis();
    }
}
