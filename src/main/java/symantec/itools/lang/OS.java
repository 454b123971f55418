package symantec.itools.lang;

/**
 * Tells which operating system the program runs on.
 */
public class OS
{
	public static boolean isMacintosh()
	{
		String name = System.getProperty("os.name");
		return name != null && name.startsWith("Mac");
	}
}
