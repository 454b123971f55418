package symantec.itools.lang;

/**
 * Facts about the operating system the VM runs on.
 */
public class OS
{
    public static boolean isMacintosh()
    {
        // The default "" makes a missing property give false instead of throwing.
        return System.getProperty("os.name", "").startsWith("Mac");
    }
}
