/*
 * Base class for commands that a VisualProcedure runs. A static table maps each command type name
 * to a class; the static initializer and registerCommandClass fill it. Before newCommandOfType or
 * newCommandFromProperties creates an instance, classForType checks that the class descends from
 * Command. Subclasses implement execute. launchProcess starts an external program and stores it;
 * monitorLaunchedProcess must follow. It sends each stdout and stderr line to the procedure's
 * logger, waits for the process and returns its exit code.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.io.InterleavedReader;
import com.lanretro.itools.util.KeyNotFoundException;
import com.lanretro.itools.util.Properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Enumeration;

/**
 *	Description: Abstract superclass for
 *	executable commands that can be collected
 *	into a procedure.
 */
public abstract class Command
	implements Serializable {
	
	//
	// Fields
	//
	
	protected static Properties	commandClasses = new Properties();
	/**
	 * The process* methods reach the logger through this field, so setProcedure must be called
	 * before any output is reported.
	 */
	protected VisualProcedure		procedure;
	protected String				commandName;
	protected boolean				isEnabled = true;
	/**
	 * Set by launchProcess; monitorLaunchedProcess sets it back to null after reading the exit
	 * value.
	 */
	protected java.lang.Process		subProcess;
	/**
	 * Shared by all runs of this command: monitorLaunchedProcess adds both process streams and
	 * removes them once reading stops.
	 */
	protected InterleavedReader		interleavedReader = new InterleavedReader();
	
	//static Types of Commands
	
	public static final String		SJCommandName = "SJ Compiler";
	/**
	 * Each of these names is a key in commandClasses; the static initializer below maps it to a
	 * class.
	 */
	public static final String		IDLCommandName = "IDL Compiler";
	public static final String		MakeCommandName = "Make";
	public static final String		GenericCommandName = "Generic Command Line";
	public static final String		CopyFilesCommandName = "Copy Files";
	public static final String		RemoteProcessCommandName = "Insure Remote Process Running";
	public static final String		InvokeProcedureCommandName = "Invoke Other Procedure";

//	Static initializer
	static {
		// A class that cannot be loaded only prints a warning, so the table holds whichever of
		// these seven classes are present.
		register(SJCommandName, "symantec.itools.vcafe.buildsystem.SJCommand");
		register(IDLCommandName, "symantec.itools.vcafe.buildsystem.IDLCommand");
		register(GenericCommandName, "symantec.itools.vcafe.buildsystem.GenericCommand");
		register(CopyFilesCommandName, "symantec.itools.vcafe.buildsystem.FastFileCopyCommand");
		register(RemoteProcessCommandName, "symantec.itools.vcafe.buildsystem.RemoteProcessCommand");
		register(InvokeProcedureCommandName, "symantec.itools.vcafe.buildsystem.ProcedureCommand");
		register(MakeCommandName, "symantec.itools.vcafe.buildsystem.MakeCommand");
	}

//	Register the class of a command type; a missing one leaves the others registered
	private static void register(String commandType, String className) {
		try {
			commandClasses.set(commandType, Class.forName(className));
		} catch (ClassNotFoundException e) {
			System.err.println("Warning Will Robinson!!!  Internal Class Not Found!  "+e);
		}
	}

//	Look up the class registered for the command type and check
//	that it is a subclass of Command
	private static Class classForType(String commandType)
		throws ClassNotFoundException, IllegalAccessException, 
		InstantiationException, KeyNotFoundException {
		Class commandClass = commandClasses.getClass(commandType);
		// Walks the chain from the parent class upward. If C extends B and B extends Command, the
		// check passes on the second step; Command itself and unrelated classes are rejected. The
		// check matters because registerCommandClass accepts any class.
		Class candidate = commandClass.getSuperclass();
		boolean hasCommand=false;
		for (; !hasCommand && candidate!=null;
				candidate=candidate.getSuperclass())
			hasCommand = (candidate==Command.class);
		if (!hasCommand)
			throw new InstantiationException("Class "+commandClass.getName()+
				" is not a subclass of "+
				Command.class.getName());
		return commandClass;
	}

	/**
	 * Reverse lookup that scans every registered type and returns the first one whose class is
	 * identical to cls. A failed lookup for a single type is ignored, and the method returns
	 * "unknown" when nothing matches.
	 */
	protected static String commandTypeForClass(Class cls) {
		String type;
		for (Enumeration e=commandClasses.propertyNames();
				e.hasMoreElements(); ) {
			type = (String)(e.nextElement());
			try {
				if (commandClasses.getClass(type) == cls)
					return type;
			} catch (Exception e0) {}
		}
		return "unknown";
	}

	public abstract boolean	execute(String[] envVars,String[] envURLs, boolean monitor);

	/**
	 * Without an explicit name, uses the registered type name of this object's class.
	 */
	public String getCommandName() {
		if (commandName!=null)
			return commandName;
		return getDefaultInstanceName();
	}

	protected String getDefaultInstanceName() {
		return commandTypeForClass(getClass());
	}

	public boolean getIsEnabled() {
		return isEnabled;
	}

	public VisualProcedure getProcedure() {
		return procedure;
	}

	public static Enumeration getRegisteredCommandTypes() {
		return commandClasses.propertyNames();
	}
	
	/**
	 * Runtime.exec splits the string on whitespace, so arguments containing spaces cannot be
	 * passed as one token.
	 */
	public void launchProcess (String command)
		throws Exception {
		System.out.println("Executing <"+command+">");
		subProcess=Runtime.getRuntime().exec(command);
	}

	public int monitorLaunchedProcess () {
		String line;
		InputStream inStream = subProcess.getInputStream();
		InputStream errStream = subProcess.getErrorStream();
		interleavedReader.addInputStream(inStream);
		interleavedReader.addInputStream(errStream);
		try {
			// Reads lines until the reader returns null and sends each one to output or error
			// handling according to the stream it came from. An IOException is reported as an
			// error line and stops reading.
			while ((line=interleavedReader.readLine()) != null) {
				InputStream stream = interleavedReader.lastStreamRead();
				if (stream==inStream) {
					processCommandOutput(line);
				} else if (stream==errStream) {
					processCommandError(line);
				}
			}
		} catch (IOException e) {
			processCommandError("IOException: "+e);
		}
		interleavedReader.removeInputStream(inStream);
		interleavedReader.removeInputStream(errStream);
		// If the wait is interrupted, the process is destroyed; exitValue throws if the process
		// has not ended by then.
		try {
			subProcess.waitFor();
		} catch (InterruptedException e) {
			subProcess.destroy();
		}
		int exitValue = subProcess.exitValue();
		subProcess = null;
		return exitValue;
	}

	/**
	 * CommandType holds a registered type name, not a class name. The class must declare a
	 * constructor that takes the settings. Any failure while building the instance, including an
	 * exception from that constructor, is rethrown as InstantiationException.
	 */
	public static Command newCommandFromProperties(Properties settings)
		throws ClassNotFoundException, IllegalAccessException,
		InstantiationException, KeyNotFoundException {
		String commandClass = settings.getString("CommandType");
		if (commandClass==null) {
			throw new ClassNotFoundException("No value set for CommandClass");
		}
		Class cls = classForType(commandClass);
		try {
			Constructor instanceConstructor = cls.
				getDeclaredConstructor(new Class[]{Properties.class});
			return (Command) instanceConstructor.newInstance(new Object[]{settings});
		}	catch (Exception e) {
			throw new InstantiationException("Could not instantiate \""+commandClass+"\" command: "+e);
		}
	}

	/**
	 * Needs an accessible no-argument constructor, unlike newCommandFromProperties, which passes
	 * in the settings.
	 */
	public static Command newCommandOfType(String type)
		throws ClassNotFoundException, IllegalAccessException, 
		InstantiationException, KeyNotFoundException {
		Class cls = classForType(type);
		return (Command) cls.newInstance();
	}

	/**
	 * These four methods pass the line to the procedure's logger with this command as the source;
	 * procedure must not be null.
	 */
	protected void	processCommandError(String line) {
		procedure.getProcedureLogger().processCommandError(this, line);
	}

	protected void	processCommandOutput(String line) {
		procedure.getProcedureLogger().processCommandOutput(this, line);
	}

	protected void	processCommandStatusMessage(String line) {
		procedure.getProcedureLogger().processCommandStatusMessage(this, line);
	}

	protected void	processCommandWarning(String line) {
		procedure.getProcedureLogger().processCommandWarning(this, line);
	}

	/**
	 * The Command-subclass check is not run here; classForType applies it only when a command of
	 * this type is created.
	 */
	public static void registerCommandClass(Class cls, String type) {
		commandClasses.set(type, cls);
	}

//	Setters

	public void setCommandName(String name) {
		this.commandName = name;
	}

	public void setIsEnabled(boolean enabled) {
		this.isEnabled = enabled;
	}

	public void setProcedure(VisualProcedure procedure) {
		this.procedure = procedure;
	}
}
