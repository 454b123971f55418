package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.io.Serializable;
import java.util.Vector;

/**
 * A named procedure of a project, holding an ordered list of commands, each linked back to this
 * procedure.
 */
public abstract class VisualProcedure implements Serializable {

    public static final String BuildProcedureName = "Build";
    public static final String DebugProcedureName = "Run in Debugger";
    public static final String RunProcedureName = "Execute";
    public static final String JavaDocProcedureName = "Produce JavaDoc";

	/**
	 * The name of this procedure.
	 */
    protected String procName;

	/**
	 * The VisProject containing this procedure.
	 */
    protected VisualProject project;

	/**
	 * The build commands.
	 */
    protected Vector commands;

	/**
	 * A logger to use to report messages of significance.
	 */
    protected ProcedureLogger logger;

	/**
	 * A default logger to use for all procedures without loggers.
	 */
    protected static ProcedureLogger defaultLogger;

	/**
	 * Executes this procedure.
	 */
    public abstract boolean execute(boolean flag);

	/**
	 * Executes this procedure with the given options and arguments.
	 */
    public abstract boolean execute(boolean flag, boolean flag2, String[] args);

	/**
	 * Returns an <samp>Vector</samp> of the <samp>Command</samp>s used by this procedure.
	 */
    public Vector getCommands() {
		// Null until setCommands is called; the Vector is returned as is, so changes to it affect
		// this procedure.
		return commands;
    }

	/**
	 * Returns the default procedure logger.
	 */
    public static ProcedureLogger getDefaultProcedureLogger() {
		return defaultLogger;
    }

	/**
	 * Returns the procedure logger in use by this procedure.
	 */
    public ProcedureLogger getProcedureLogger() {
		// Falls back to the shared default; the result is null when neither logger is set.
		return (logger != null) ? logger : defaultLogger;
    }

	/**
	 * Returns the name of this procedure.
	 */
    public String getProcedureName() {
		return procName;
    }

	/**
	 * Returns the VisualProject to which this procedure belongs.
	 */
    public VisualProject getProject() {
		return project;
    }

	/**
	 * Inserts the specified command into this procedure at the specified
	 * position (index).
     * @param com The Command
	 * @param index the index of position within the procedure in which to position this command
	 * @exception ArrayIndexOutOfBoundsException if the index was invalid
	 */
    public void insertCommandAt(Command com, int index)
	    throws ArrayIndexOutOfBoundsException {
	    // Valid indexes are 0 to size; a bad index throws before setProcedure, so the command is
	    // left unlinked.
	    commands.insertElementAt(com, index);
		com.setProcedure(this);
	}

	/**
	 * This method will be called when the application has received a list
	 * of all known files that the procedure produced.
	 *
     * @param fileAbsNames String []	The list of absolute filenames produced
	 */
	public abstract void noticeOutputFiles(String[] fileAbsNames);

	/**
	 * Removes the command at the specified index.
	 * @param index the index of the command to remove from this procedure
	 * @exception ArrayIndexOutOfBoundsException if the index was invalid
	 */
    public void removeCommandAt(int index)
		throws ArrayIndexOutOfBoundsException {
		// Fetched before removal so its back-link can be cleared; a bad index throws before
		// anything changes.
		Command com=(Command)commands.elementAt(index);
		commands.removeElementAt(index);
		com.setProcedure(null);
    }

	/**
	 * Sets the commands used by this procedure.
	 * This will replace any commands currently used by this procedure.
	 * @param cmds a Vector of <samp>Command</samp>s for this procedure
	 */
    public void setCommands (Vector cmds) {
		// A null argument yields an empty Vector, so commands is never null after this call; a
		// non-null Vector is kept as is, not copied.
		if (cmds != null) {
			commands = cmds;
		} else {
			commands = new Vector(4);
		}
    }

	/**
	 * Sets the default logger to use for procedure execution.
	 * @param logger the <samp>ProcedureLogger</samp> from which error messages will be logged
	 */
    public static void setDefaultProcedureLogger(ProcedureLogger logger) {
	// Static, so it affects every procedure without its own logger.
	defaultLogger = logger;
    }

	/**
	 * Sets the logger to use for procedure execution
	 * @param logger the <samp>ProcedureLogger</samp> from which error messages will be logged
	 */
    public void setProcedureLogger(ProcedureLogger logger) {
		this.logger = logger;
    }

	/**
	 * Sets the name of this procedure
	 * @param name the name for this procedure
	 */
    public void setProcedureName(String name) {
		procName = name;
    }

    /**
     * Sets the project that this procedure belongs to.
     *
     * @param vproject The VisualProject
     */
    public void setProject(VisualProject vproject)
	{
		this.project = vproject;
	}
}
