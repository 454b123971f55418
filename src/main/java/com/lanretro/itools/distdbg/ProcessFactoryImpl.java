package com.lanretro.itools.distdbg;

import java.io.File;
import java.io.IOException;

/**
 * Starts processes as the user the services run as; user and password are not used.
 */
public class ProcessFactoryImpl extends ProcessFactory {

    public Process create(String userID, String password, String[] cmdLine, String startDir)
        throws IOException {
        // A null directory makes exec use this VM's current directory, and the null environment
        // inherits this VM's.
        File dir = (startDir == null || startDir.length() == 0) ? null : new File(startDir);
        return Runtime.getRuntime().exec(cmdLine, null, dir);
    }
}
