package symantec.itools.vcafe.deployment.util;

import com.lanretro.itools.io.InterleavedReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class can monitor a launched process to steal its stdout/stderr
 * and wait for the program to finish.
 */
public class ProcessManager {
    /**
     * This method monitors a launched command.
     * This method reads the process's stdout/stderr until both are
     * exhausted. Therefore, this method will only return
     * when that external process exits.
     */
    public int monitorLaunchedProcess(Process launchedProcess) {
	// Kept in the field while monitoring so destroyProcess can kill the process from another
	// thread.
	process = launchedProcess;
	String s;
    InterleavedReader ir = new InterleavedReader();
	InputStream stdout = process.getInputStream();
	InputStream stderr = process.getErrorStream();

	ir.addInputStream(stdout);
	ir.addInputStream(stderr);

	try {
	    // Draining both streams in one loop keeps the child from blocking on a full output pipe.
	    // readLine returns null only when both streams are exhausted.
	    while((s = ir.readLine()) != null) {
  		InputStream stream = ir.lastStreamRead();
		if(stream == stdout) {
    		processCommandOutput(s);
		}
		else if(stream == stderr) {
    		processCommandError(s);
		}
	    }
	} catch (IOException e) {
	    // A read failure becomes an error line, and the process is still waited for.
	    processCommandError( "IOException: " + e );
	}

	ir.removeInputStream(stdout);
	ir.removeInputStream(stderr);


	try {
	    process.waitFor();
	} catch (InterruptedException e) {
	    process.destroy();
	}

	int exitcode =  process.exitValue();
	process = null;
    return(exitcode);
    }


    /**
     * Subclasses override these to capture lines. By default both go to System.out.
     */
    protected void processCommandError( String szLine) {
	System.out.println(szLine);
    }

    protected void processCommandOutput( String szLine) {
	System.out.println(szLine);
    }

    public void destroyProcess() {
	process.destroy();
    }

    /**
     * Protected fields
     */
    protected Process process;
}
