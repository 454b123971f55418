package com.lanretro.itools.distdbg;

/**
 * Creates the processes the services start (debug VMs). The factory class is
 * named by the ProcessFactory setting of comm.properties.
 */
public abstract class ProcessFactory {

    public static ProcessFactory getFactory(String className) throws ClassNotFoundException,
                                                                     InstantiationException,
                                                                     IllegalAccessException {
        // The named class must be a ProcessFactory subclass with a public no-argument constructor;
        // otherwise the reflective exception propagates, or a ClassCastException.
        return (ProcessFactory) Class.forName(className).newInstance();
    }

    /**
     * Starts the command line in startDir (the current directory if empty)
     * for that user; null if no process could be made.
     */
    public abstract Process create(String userID, String password, String[] cmdLine, String startDir)
        throws java.io.IOException;
}
