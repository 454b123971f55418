/*
 * Keeps a static table from command names to integer ids and runs a named command by passing its
 * id, with no parameters, to a native call. The native library loads when the class is first
 * initialized.
 */
package symantec.itools.vcafe.macro;

import java.util.Hashtable;

public class MacroCommander
{
    private static Hashtable commandComIdHash = new Hashtable();

    public static native void executeCommand(int com_id, Object[]  parameters);
    public static native void sendKeys(char c);

    static
    {
	System.loadLibrary("VCBRO");
    }

    private static void addCommand(String command_name, int command_id)
    {
	try
	{
	    commandComIdHash.put(command_name, new Integer(command_id));
	}
	catch(Exception e)
	{
	    System.out.println("MacroCommander:addCommand:" + e.toString());
	}
    }


    public static void executeCommand(String command_name)
    {
	try
	{
	    // An unknown name yields null here, so intValue throws and the catch only prints the
	    // error.
	    Integer id = (Integer)commandComIdHash.get(command_name);
	    executeCommand(id.intValue(), null);
	}
	catch(Exception e)
	{
	    System.out.println("MacroCommander:executeCommand:" + e.toString());
	}
    }
}
