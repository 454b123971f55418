package com.lanretro.itools.distdbg.agents;

import com.lanretro.itools.lang.ExecutionContext;
import com.lanretro.itools.lang.IllegalInstantiationError;
import com.lanretro.itools.util.Properties;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;

/**
 * Static-only logging, assertion and trace helper whose switches are read once from
 * Debug.properties when the class loads; the constructor always throws.
 */
public class Debug {
    /**
     * Turns off the debugger. Read from property <code>debug.off</code> (default: true).
     */
    public static final boolean DEBUG_OFF;

    /**
     * Turns off the assertions. Read from property <code>assert.off</code> (default: true).
     */
    public static final boolean ASSERT_OFF;

    /**
     * Flag to prevent coverage statistics to be generated if
     * set to true (default is true)
     */
    public static final boolean COVERAGE_OFF;

    /**
     * Flag to prevent monitor information from being collected if
     * set to true (default is true)
     */
    public static final boolean COVERAGE_MONITOR_OFF;

    /**
     * Information logging level
     */
    public static int INFORMATION = 1;

    /**
     * Warning logging level
     */
    public static int WARNING = 2;

    /**
     * Error logging level
     */
    public static int ERROR = 4;

    /**
     * Exception logging level
     */
    public static int EXCEPTION = 8;

    /**
     * Trace logging level
     */
    public static int TRACE = 16;

    /**
     * Assert logging level
     */
    public static int ASSERT = 32;

    /**
     * Bit set of the enabled logging levels.
     * Constants defined are {@link Debug#INFORMATION INFORMATION},
     * {@link Debug#WARNING WARNING}, {@link Debug#ERROR ERROR},
     * {@link Debug#EXCEPTION EXCEPTION}, {@link Debug#TRACE TRACE} and {@link Debug#ASSERT ASSERT}
     */
    protected static int flags;

    protected static PrintWriter writer;

    /**
     * Settings loaded from the resource
     * /com/lanretro/itools/distdbg/agents/Debug.properties
     * <br>
     * Keys read:<br>
     * <code>debug.information.off</code>, <code>debug.warning.off</code>, <code>debug.error.off</code>,
     * <code>debug.excption.off</code>=[true|false] <i>Turn off the respective logging level (default: false)</i><br>
     * <code>debug.trace.off</code>, <code>debug.assert.off</code>=[true|false]
     * <i>Turn off the respective logging level (default: true)</i><br>
     * <code>debug.covResultsFile=</code>[*.log] <i>File name for coverage results</i><br>
     * <code>debug.writer=</code>[file name, System.err or System.out] <i>Destination of the log</i><br>
     * <code>debug.off=</code>[true|false] <i>Turn off all debug calls (default: true)</i><br>
     * <code>assert.off=</code>[true|false] <i>Turn off assertions (default: true)</i><br>
     * <code>debug.coverage.off=</code>[true|false] <i>Turn off coverage statistics gathering (default: true)</i><br>
     * <code>debug.coverage.monitor.off=</code>[true|false] <i>Turn off monitor info gathering (default: true)</i><br>
     */
    protected static Properties properties;

    protected static String covResultsFileName = null;

    static {
        // Level bits are set before the DEBUG_OFF group below, and any failure here, including a
        // bad debug.writer file, falls through to the catch.
        try {
            properties = new Properties("/com/lanretro/itools/distdbg/agents/Debug.properties");
            setInformationOff(properties.getBoolean("debug.information.off", false));
            setWarningOff(properties.getBoolean("debug.warning.off", false));
            setErrorOff(properties.getBoolean("debug.error.off", false));
            // The key really is spelled debug.excption.off; a properties file must use that
            // spelling to take effect.
            setExceptionOff(properties.getBoolean("debug.excption.off", false));
            setTraceOff(properties.getBoolean("debug.trace.off", true));
            setAssertOff(properties.getBoolean("debug.assert.off", true));
            covResultsFileName = (String) properties.get("debug.covResultsFile");
            // Without debug.writer no writer is set, and every log call prints nothing until
            // setWriter is called.
            String writerValue = (String) properties.get("debug.writer");
            if (writerValue != null)
                setWriter(writerValue);
        } catch (Throwable e) {
            e.printStackTrace();
            // These only add bits, so levels already switched on before the failure stay on.
            setInformationOff(false);
            setWarningOff(false);
            setErrorOff(false);
            setExceptionOff(false);
            setTraceOff(true);
            setAssertOff(true);
            // An empty set makes the getBoolean calls below return their defaults, so DEBUG_OFF
            // and the others fall back to true even if the file had other values.
            properties = new Properties(); // Default
        }
        // The four final flags are assigned outside the try, so they are set exactly once on both
        // paths.
        DEBUG_OFF = properties.getBoolean("debug.off", true);
        ASSERT_OFF = properties.getBoolean("assert.off", true);
        COVERAGE_OFF = properties.getBoolean("debug.coverage.off", true);
        COVERAGE_MONITOR_OFF = properties.getBoolean("debug.coverage.monitor.off", true);
    }

    public static final String getCovResultsFileName() {
        return covResultsFileName;
    }

    /**
     * Always throws; debugClass is looked up once and cached for later attempts.
     */
    protected Debug() {
        throw new IllegalInstantiationError(debugClass != null ? debugClass :
                (debugClass = loadClass("com.lanretro.itools.distdbg.agents.Debug")));
    }

    // All setWriter variants keep the first writer that was set and ignore later ones.
    public static void setWriter(String fileName) throws IOException {
        // The PrintWriter is built with autoflush, so each println reaches the target at once.
        if (writer == null) {
            Writer aWriter = null;

            // Only the exact names System.out and System.err pick the console streams; any other
            // string is opened as a file, replacing its contents.
            if (fileName.equals("System.out")) {
                OutputStream out = System.out;
                if (writer == null) {
                    aWriter = new OutputStreamWriter(out);
                    if (writer == null)
                        writer = new PrintWriter(new BufferedWriter(aWriter), true);
                }
            }
            else if (fileName.equals("System.err")) {
                OutputStream out = System.err;
                if (writer == null) {
                    aWriter = new OutputStreamWriter(out);
                    if (writer == null)
                        writer = new PrintWriter(new BufferedWriter(aWriter), true);
                }
            }
            else {
                aWriter = new FileWriter(fileName);
                if (writer == null)
                    writer = new PrintWriter(new BufferedWriter(aWriter), true);
            }
        }
    }

    public static void setWriter(Writer aWriter) {
        if (writer == null) {
            writer = new PrintWriter(new BufferedWriter(aWriter), true);
        }
    }

    public static void setWriter(OutputStream out) {
        if (writer == null) {
            OutputStreamWriter aWriter = new OutputStreamWriter(out);
            if (writer == null)
                writer = new PrintWriter(new BufferedWriter(aWriter), true);
        }
    }

    public static void setWriter(File file) throws IOException {
        if (writer == null) {
            FileWriter aWriter = new FileWriter(file);
            if (writer == null)
                writer = new PrintWriter(new BufferedWriter(aWriter), true);
        }
    }

    public static void setWriter(URL url) throws IOException {
        if (writer == null) {
            // Only file: URLs are accepted; the path comes from url.getFile().
            if (! url.getProtocol().equals("file"))
                throw new IOException("URL is not a local file");
            FileWriter aWriter = null;
            aWriter = new FileWriter(url.getFile());
            if (writer == null)
                writer = new PrintWriter(new BufferedWriter(aWriter), true);
        }
    }

    public static void setWriter(FileDescriptor fd) {
        if (writer == null) {
            FileWriter aWriter = new FileWriter(fd);
            if (writer == null)
                writer = new PrintWriter(new BufferedWriter(aWriter), true);
        }
    }

    /**
     * Sets the logging level.
     *
     * @param aFlags logging level (constants defined are {@link Debug#INFORMATION INFORMATION},
     * {@link Debug#WARNING WARNING}, {@link Debug#ERROR ERROR},
     * {@link Debug#EXCEPTION EXCEPTION}, {@link Debug#TRACE TRACE}
     * and {@link Debug#ASSERT ASSERT})
     */
    public static void setFlags(int aFlags) {
        // Replaces the whole bit set, so this is the only call that can turn a level off.
        flags = aFlags;
    }

    /**
     * Turns on logging for Information level unless off is true.
     *
     * @param off true for off
     */
    public static void setInformationOff(boolean off) {
        // Only sets the bit: passing true leaves an already enabled level on. The other setXOff
        // methods and modFlags follow the same rule.
        int tmpFlag = INFORMATION;
        if (! off)
            flags |= tmpFlag;
    }

    /**
     * Turns on logging for Warning level unless off is true.
     *
     * @param off true for off
     */
    public static void setWarningOff(boolean off) {
        int tmpFlag = WARNING;
        if (! off)
            flags |= tmpFlag;
    }

    /**
     * Turns on logging for Error level unless off is true.
     *
     * @param off true for off
     */
    public static void setErrorOff(boolean off) {
        int tmpFlag = ERROR;
        if (! off)
            flags |= tmpFlag;
    }

    /**
     * Turns on logging for Exception level unless off is true.
     *
     * @param off true for off
     */
    public static void setExceptionOff(boolean off) {
        int tmpFlag = EXCEPTION;
        if (! off)
            flags |= tmpFlag;
    }

    /**
     * Turns on logging for Trace level unless off is true.
     *
     * @param off true for off
     */
    public static void setTraceOff(boolean off)
    {
        int tmpFlag = Debug.TRACE;
        if (! off)
            flags |= tmpFlag;
    }

    /**
     * Turns on logging for Assert level unless off is true.
     *
     * @param off true for off
     */
    public static void setAssertOff(boolean off) {
        int tmpFlag = Debug.ASSERT;
        if (! off)
            flags |= tmpFlag;
    }

    protected static void modFlags(boolean off, int tmpFlag) {
        if (! off)
            flags |= tmpFlag;
    }

    /**
     * Returns the flags
     *
     * @return the flags
     */
    public static int getFlags() {
        return flags;
    }

    /**
     * Checks if logging for Information level is turned off.
     *
     * @return true if logging for Information level is turned off
     */
    public static boolean isInformationOff() {
        // Off means the bit is clear; e.g. flags 5 has INFORMATION and ERROR on and WARNING off.
        if ((flags & INFORMATION) == 0)
            return true;
        else
            return false;
    }

    /**
     * Checks if logging for Warning level is turned off.
     *
     * @return true if logging for Warning level is turned off
     */
    public static boolean isWarningOff() {
        if ((flags & WARNING) == 0)
            return true;
        else
            return false;
    }

    /**
     * Checks if logging for Error level is turned off.
     *
     * @return true if logging for Error level is turned off
     */
    public static boolean isErrorOff() {
        if ((flags & ERROR) == 0)
            return true;
        else
            return false;
    }

    /**
     * Checks if logging for Exception level is turned off.
     *
     * @return true if logging for Exception level is turned off
     */
    public static boolean isExceptionOff() {
        if ((flags & EXCEPTION) == 0)
            return true;
        else
            return false;
    }

    /**
     * Checks if logging for Trace level is turned off.
     *
     * @return true if logging for Trace level is turned off
     */
    public static boolean isTraceOff() {
        if ((flags & TRACE) == 0)
            return true;
        else
            return false;
    }

    /**
     * Checks if logging for Assert level is turned off.
     *
     * @return true if logging for Assert level is turned off
     */
    public static boolean isAssertOff() {
        if ((flags & ASSERT) == 0)
            return true;
        else
            return false;
    }

    /**
     * Writes platform information, program information and the system properties
     * to the log and marks the start of the log.
     *
     * @param mainClass The main class of the program
     * @param version The version string of the program
     */
    public static void startLog(Class mainClass, String version) {
        // Does nothing when no writer is set, so calling it early, before setWriter, writes no
        // header.
        if (writer == null) {
            return;
        }

        writer.println("Platform Information:");
        writer.println("   - OS          : " + System.getProperty("os.name"));
        writer.println("   - Version     : " + System.getProperty("os.version"));
        writer.println("   - Platform    : " + System.getProperty("os.arch"));
        writer.println("   - JDK Version : " + System.getProperty("java.version"));
        writer.println("   - JDK Vendor  : " + System.getProperty("java.vendor"));
        writer.println();

        writer.println("Program Information:");
        writer.println("   - Main Class : " + mainClass.getName());
        writer.println("   - Version    : " + version);
        writer.println();

        writer.println("================= Beging System Properties ======================");
        java.util.Properties sysProps = System.getProperties();
        Enumeration allProps = sysProps.keys();
        // Hashtable key order is unspecified, so properties appear in no fixed order; each is
        // followed by a blank line.
        while(allProps.hasMoreElements()) {
            Object key = allProps.nextElement();
            String value = sysProps.getProperty((String)key);
            writer.println(key.toString() + " = " + value);
            writer.println();
        }
        writer.println("================= End System Properties ======================");
        writer.println();

        writer.println("Start of debugging log - " + DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(Calendar.getInstance().getTime()));
    }

    /**
     * Marks the end of the log and closes the writer.
     */
    public static void finishLog() {
        if (writer == null) {
            return;
        }

        writer.println();
        writer.println("End of debugging log - " + DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(Calendar.getInstance().getTime()));
        // The closed writer stays in the field, so later setWriter calls are still ignored.
        writer.close();
    }

    /**
     * Convenience method to log an Information.
     * Requires {@link Debug#INFORMATION INFORMATION} logging level to be
     * switched on.
     *
     * @param info String the message to print.
     */
    public static void logInformation(String info)
    {
        // The bit is tested before the stack trace is built, so a disabled level costs only this
        // test.
        if ((flags & INFORMATION) != 0)
        {
            ExecutionContext c = new ExecutionContext(getStackTrace(), 1);
            log(INFORMATION, c, info);
        }
    }

    /**
     * Convenience method to log a Warning.
     * Requires {@link Debug#WARNING WARNING} logging level to be
     * switched on.
     *
     * @param info String the message to print.
     */
    public static void logWarning(String info)
    {
        if ((flags & WARNING) != 0)
        {
            ExecutionContext c = new ExecutionContext(getStackTrace(), 1);
            log(WARNING, c, info);
        }
    }

    /**
     * Convenience method to log an Error.
     * Requires {@link Debug#ERROR ERROR} logging level to be
     * switched on.
     *
     * @param info String the message to print.
     */
    public static void logError(String info) {
        if ((flags & ERROR) != 0) {
            ExecutionContext c = new ExecutionContext(getStackTrace(), 1);
            log(ERROR, c, info);
        }
    }

    /**
     * Convenience method to log an Exception with its stack trace.
     * Requires {@link Debug#EXCEPTION EXCEPTION} logging level to be
     * switched on.
     *
     * @param info the exception to print, followed by its stack trace.
     */
    public static void logException(Throwable info) {
        if ((flags & Debug.EXCEPTION) != 0) {
            ExecutionContext c = new ExecutionContext(getStackTrace(), 1);
            // info must not be null; its class name and message form the first line, and the stack
            // trace follows on the same writer.
            String theMsg = info.getClass().getName() + " : " + info.getMessage();
            log(EXCEPTION, c, theMsg);

            if (writer != null) {
                info.printStackTrace(writer);
            }
        }
    }

    /**
     * Convenience method to log a Trace, followed by the calling class and method.
     * Requires {@link Debug#TRACE TRACE} logging level to be
     * switched on.
     *
     * @param info String the message to print.
     */
    public static void logTrace(String info) {
        if ((flags & TRACE) != 0) {
            ExecutionContext c = new ExecutionContext(getStackTrace(), 1);
            // The calling class and method, taken from the ExecutionContext, are appended after
            // the message with single spaces.
            String theMsg = info + " " + c.getClazz() + " " + c.getMethod();
            log(TRACE, c, theMsg);
        }
    }

    /**
     * Prints the log message.
     *
     * @param level The logging level
     * @param c The ExecutionContext of the log
     * @param msg the message to print.
     */
    protected static void log(int level, ExecutionContext c, String msg) {
        // level and c are not used here; output happens only when a writer is set.
        if (writer != null) {
            writer.println(msg);
        }
    }

    /**
     * Returns the stack trace. Calls printStackTrace(PrintWriter).
     */
    protected static String getStackTrace()
    {
        // Captures the current thread's stack as text, so its first frames are this method and its
        // caller.
        Throwable t = new Throwable().fillInStackTrace();
        StringWriter aWriter = new StringWriter();
        t.printStackTrace(new PrintWriter(aWriter));
        StringBuffer stackBuf = aWriter.getBuffer();
        return stackBuf.toString();
    }

    /**
     * Get the Execution Context (fully qualified classname,
     * method, line number) at the given level of the current stack trace.
     *
     * @param up int the level of the method in the stack trace
     * @return ExecutionContext of the method at that level
     */
    public static ExecutionContext getExecutionContext(int up)
    {
        ExecutionContext c = new ExecutionContext(getStackTrace(), up);
        return c;
    }

    /**
     * If the assertion statement is true nothing happens. If it is false,
     * a {@link com.lanretro.itools.lang.AssertionError AssertionError} is thrown.
     * Requires {@link Debug#ASSERT ASSERT} logging level to be
     * switched on.
     *
     * @param assertion the boolean statement
     * @param message the message of the error
     */
    public static void assert_(boolean assertion, String message)
    {
        // Depends only on the ASSERT bit; the ASSERT_OFF constant is not consulted.
        if ((flags & ASSERT) != 0)
        {
            if (! assertion)
                throw new AssertionError(message);
        }
    }

    static Class debugClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class is rethrown as an Error, so callers need no checked-exception
            // handling.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
