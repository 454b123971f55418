/*
 * Registers this VM with a remote debugging registry through a shared DDClient that the static
 * initializer creates once, and removes it again by password. enableDebugging(int) sets the
 * agent's system property, gets the agent password, hands registration to a background
 * RegistrationThread and prints the password. That thread reports the registration result on
 * standard error rather than returning it. When debug logging is on, the static initializer also
 * points the Debug log at a file under the user's home directory.
 */
package com.lanretro.itools.distdbg.agents.registry;

import com.lanretro.itools.distdbg.DDClient;
import com.lanretro.itools.distdbg.agents.AgentStrings;
import com.lanretro.itools.distdbg.agents.CoverageFinalizer;
import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.comm.CommProperties;
import com.lanretro.itools.distdbg.agents.comm.SocketFactoryException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugEnabler {
    private static String logFLocation;
    private static final String logFName = "DebugEnabler.log";
    private static CoverageFinalizer finalizer=new CoverageFinalizer();
    private static DDClient ddc;

	static {
		try {
			ddc=new DDClient(0);
		} catch(SocketFactoryException x) {
			ddc=null;
			x.printStackTrace();
		}

        if (!Debug.DEBUG_OFF) {
            try {
                initLogFLocation();
                Debug.setWriter(logFLocation + logFName);
                Debug.startLog(DebugEnabler.class, "000.093");
            } catch(IOException x) {} // eat exception
        } // if
	} // static

        /**
         * Builds the log directory from the home directory plus this class's package as a path,
         * e.g. home/com/lanretro/itools/distdbg/agents/registry/, and creates it if absent.
         */
        private static final void initLogFLocation()  {
            logFLocation = System.getProperty("user.home");
            logFLocation += File.separatorChar; 

            String clsName=null;

            clsName = DebugEnabler.class.getName();

            int lastDot = clsName.lastIndexOf('.');

            if(lastDot > 0) {
                String packageName = clsName.substring(0,lastDot); 
                String packaze = packageName.replace('.',File.separatorChar);
                
                packaze  += File.separatorChar;

                logFLocation += packaze;
            } // if

            File f = new File(logFLocation);

            if(!f.exists()) {
                f.mkdirs();
            } // if
        } // initLogFLocation

	/**
	 * Takes the VM name from a system property when it is set. Otherwise the name is the current
	 * time, formatted with the pattern from CommProperties or with the default SimpleDateFormat
	 * pattern when that pattern is null.
	 */
	private static final boolean registerVM(String password,
						int timeout) {
		String vmName=System.getProperty("symantec.itools.remote.vm.name");
                if(vmName == null) {
                    SimpleDateFormat sdf = null;
                    String	     sdfFormat = CommProperties.getVMDateFormat();

                    if(sdfFormat != null) {
                        sdf = new SimpleDateFormat(sdfFormat);
                    } else {
                        sdf = new SimpleDateFormat();
                    } // if

		    long currentTime=System.currentTimeMillis();
		    vmName=sdf.format(new Date(currentTime));
                } // if

                return(registerVM(password,vmName,timeout));
        } // registerVM

	/**
	 * Builds a VMInfo for the local host, adds the DDClient's validation port, and treats any
	 * nonzero addVM return as failure; an exception also gives false.
	 */
	private static final boolean registerVM(String password,
						String vmName,
						int timeout) {
		boolean result=false;

		try {
			VMInfo vmInfo=new VMInfo(password);
			vmInfo.name=vmName;
			vmInfo.validationPort=ddc.getValidationPort();

			if(ddc.addVM(vmInfo)!=0) {
				Debug.logInformation("Failed to register VM!");
			} else {
                                Debug.logInformation("registered VM!");
				result=true;
			}  // if
		} catch(Exception x) {
			x.printStackTrace();
			System.err.println("Failed to register VM!");
		}  // catch

		return(result);
	}  // registerVM

	/**
	 * Returns true at once without waiting, because the thread does the registration and its
	 * outcome only appears in the log and on standard error.
	 */
	public static final boolean enableDebugging(String password,int timeout) {
		try {
			new RegistrationThread(password,timeout).start();
		} catch(Exception x) {
			Debug.logException(x);	
		}  // catch

		return(true);
	}  // enableDebugging

    public static final void disableDebugging(String password) {
		try {
			ddc.removeVM(password);
		} catch(Exception x) {
			Debug.logException(x);
                }
    }  // disableDebugging

    public static final boolean enableDebugging(int timeout) {
	try {
            // Runs before getAgentPassword, which may boot the agent; a failure in either is
            // logged and true is still returned.
            AgentUtil.setSysDbgProps();
	    String password=AgentUtil.getAgentPassword();

	    enableDebugging(password,timeout);
            System.err.println(AgentStrings.PASSWORD + ": " + password);
	} catch(Exception x) {
	    Debug.logException(x);
        } 
        return true;
    }  // enableDebugging

	public static class RegistrationThread extends Thread {
		String password;
		int timeout;

		RegistrationThread(String password,
						int timeout) {
			this.password=password;
			this.timeout=timeout;
		}  // RegistrationThread

		/**
		 * Runs registerVM off the caller's thread and prints the matching success or failure
		 * message.
		 */
		public void run() {
			try {
				if(registerVM(password,timeout)) {
					Debug.logInformation("Registered VM");

					System.err.println(AgentStrings.REGISTERVMSUCCESS);
				} else {
					Debug.logInformation("Failed to register VM");

					System.err.println(AgentStrings.REGISTERVMFAILURE);
				}  // if
			} catch(Exception x) {
				Debug.logException(x);
			}  // catch
		}  // run
	}  // RegistrationThread
} // DebugEnabler
