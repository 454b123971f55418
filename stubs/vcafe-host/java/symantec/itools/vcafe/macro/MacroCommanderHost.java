/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of MacroCommander (convention in vcafehost/Jni.java). A macro
 * command is logged to standard output as "macro <command id> <arguments>",
 * a key as "keys <char>". addCommands() gives MacroCommander the names of the
 * commands, as the IDE did at start: the name of each command method of
 * BaseVisualCafeCommand with the id it sends. Of the commands the IDE
 * carries out, Object > Add Interaction (530) opens the Interaction Wizard
 * on the first active object (createNewInteraction of the target project),
 * Project > Build (514) builds the target project, File > Save All (580)
 * writes the source buffers, Object > Edit (527) invokes the first active
 * object's editor.
 */
package symantec.itools.vcafe.macro;

import java.awt.EventQueue;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import vcafehost.Host;

public class MacroCommanderHost
{
	// while addCommands() runs, commands are not logged: their id is kept
	private static boolean recording;
	private static int recorded;

	static synchronized void executeCommand(Class c, int com_id, Object[] parameters) throws Exception
	{
		if (recording)
		{
			recorded = com_id;
			return;
		}
		Host.out.println("macro " + com_id + " " + (parameters == null ? "null" : Arrays.asList(parameters).toString()));
		final VisualCafe ide = VisualCafe.getVisualCafe();
		final VisualObject[] active = ide != null ? ide.getActiveObjects() : null;
		if (com_id == 530 && active != null && active.length > 0 && ide.getTargetProject() != null)
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					ide.getTargetProject().createNewInteraction(active[0], null, false);
				}
			});
		else if (com_id == 514 && ide != null && ide.getTargetProject() != null)
			call(ide.getTargetProject().getBuildManager(), "build", new Object[] { Boolean.FALSE });
		else if (com_id == 580 && ide != null)
		{
			SourceFile[] open = ide.getSourceFiles();
			for (int i = 0; i < open.length; i++)
				call(open[i], "save", new Object[0]);
		}
		else if (com_id == 527 && active != null && active.length > 0)
			active[0].invokeEditor();
	}

	// A public method of the IDE's own (package-private) class of the object.
	static void call(Object target, String name, Object[] args) throws Exception
	{
		Method[] m = target.getClass().getMethods();
		for (int i = 0; i < m.length; i++)
			if (m[i].getName().equals(name) && m[i].getParameterTypes().length == args.length)
			{
				m[i].setAccessible(true);
				m[i].invoke(target, args);
				return;
			}
	}

	static void sendKeys(Class c, char ch)
	{
		Host.out.println("keys " + ch);
	}

	public static synchronized void addCommands() throws Exception
	{
		Method add = MacroCommander.class.getDeclaredMethod("addCommand", new Class[] { String.class, int.class });
		add.setAccessible(true);
		Method[] m = BaseVisualCafeCommand.class.getDeclaredMethods();
		recording = true;
		try
		{
			for (int i = 0; i < m.length; i++)
			{
				if (!Modifier.isStatic(m[i].getModifiers()) || m[i].getParameterTypes().length != 0)
					continue;
				m[i].invoke(null, new Object[0]);
				add.invoke(null, new Object[] { m[i].getName(), new Integer(recorded) });
			}
		}
		finally
		{
			recording = false;
		}
	}
}
