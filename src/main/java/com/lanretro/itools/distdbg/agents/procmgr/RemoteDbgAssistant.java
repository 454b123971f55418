package com.lanretro.itools.distdbg.agents.procmgr;

import com.lanretro.itools.distdbg.DDClient;
import com.lanretro.itools.distdbg.HostSearch;
import com.lanretro.itools.distdbg.VMSearch;
import com.lanretro.itools.distdbg.agents.AgentStrings;
import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.comm.CommProperties;
import com.lanretro.itools.distdbg.agents.comm.HostID;
import com.lanretro.itools.distdbg.agents.comm.SocketFactoryException;

import java.io.File;
import java.io.IOException;

/**
 * Messaging support for debug assist.
 */
public class RemoteDbgAssistant {    
    /**
     * Statics initialize in textual order, so this runs before the static block below sets up the
     * log.
     */
    private static HostID thisHost = CommProperties.getLocalHostID();
    private static String logFLocation;
    private static final String logFName = "RemoteDbgAssistant.log";
    private static DDClient ddclient;
    
    static {
        // Log setup is skipped entirely when debugging is off. An IOException while opening the
        // log is ignored so that the class still loads.
        if (!Debug.DEBUG_OFF) {
            try {
                initLogFLocation();
                Debug.setWriter(logFLocation + logFName);
                Debug.startLog(com.lanretro.itools.distdbg.agents.procmgr.RemoteDbgAssistant.class,
                               "000.093");
            } catch (IOException ioe) { }
        }
        
        try {
            // If this fails, ddclient stays null, and every public method below then prints a
            // notice and returns null or does nothing instead of throwing.
            ddclient = new DDClient(1);
        } catch (SocketFactoryException sfe) {
            ddclient = null;
            sfe.printStackTrace();
        }
    }
    
    /**
     * Builds the log directory from the user's home plus the package path. For example, with '/'
     * as separator and a home of /home/u, this class gives
     * /home/u/com/lanretro/itools/distdbg/agents/procmgr/, and RemoteDbgAssistant.log is written
     * there.
     */
    private static final void initLogFLocation() {
        logFLocation = System.getProperty("user.home");
        logFLocation = logFLocation + File.separatorChar;
        
        String className = RemoteDbgAssistant.class.getName();
        int classNameIndex = className.lastIndexOf('.');
        // A class in the default package has no '.', so only the home directory would be used.
        if (classNameIndex > 0) {
            // The package path becomes a subdirectory of the user's home
            String packagePath = className.substring(0, classNameIndex).
                                           replace('.', File.separatorChar);
            packagePath = packagePath + File.separatorChar;
            logFLocation = logFLocation + packagePath;
        }
        
        File logDir = new File(logFLocation);
        if (!logDir.exists()) {
            // Creates any missing parent directories as well.
            logDir.mkdirs();            
        }
    }
    
    /**
     * Logs the start and end of initialization.
     */
    public static final void init() throws IOException {
        Debug.logInformation("Remote dbg assistant initializing");        
        Debug.logInformation("Remote dbg assistant done initializing");
    }
    
    /**
     * Returns a string array of all known VM processes.
     * @return String[] where each String is a is VM name.
     */
    public static final String[] getVMStrings() {
        // Callers must handle a null result when no client is available.
        if (ddclient != null) {
            return ddclient.listVMStrings();
        } else {
            System.out.println(AgentStrings.BROWSEVMSDISABLEDNOCLIENT);
            return null;
        }
    }
    
    /**
     * Returns a vm array status of all known VM processes.
     * @param vms Vm search object which gets populated as the results are compiled.
     */    
    public static final void getVMStrings(VMSearch vms) {
        if (ddclient != null) {
            ddclient.listVMStrings(vms);
        } else {
            System.out.println(AgentStrings.BROWSEVMSDISABLEDNOCLIENT);
        }
    }
    
    /**
     * Returns a string array of all known Host processes.
     * @return String[] where each String is a is Host name.
     */
    public static final String[] getHostStrings() {
        if (ddclient != null) {
            return ddclient.listHostStrings();
        } else {
            System.out.println(AgentStrings.BROWSEHOSTSDISABLEDNOCLIENT);
            return null;
        }
    }    

    /**
     * Returns an array of all known hosts.
     * @return HostID[] .
     */
    public static final HostID[] getHosts() {
        if (ddclient != null) {
            return ddclient.listHosts();
        } else {
            System.out.println(AgentStrings.BROWSEHOSTSDISABLEDNOCLIENT);
            return null;
        }
    }        

    /**
     * Returns a host array status of all known Host processes.
     * @param hs Host search object which gets populated as the results are compiled.
     */    
    public static final void getHostStrings(HostSearch hs) {
        // Makes the same call as getHosts(HostSearch).
        if (ddclient != null) {
            ddclient.listHosts(hs);
        } else {
            System.out.println(AgentStrings.BROWSEHOSTSDISABLEDNOCLIENT);
        }
    }
    
    /**
     * Returns a host array status of all known Host processes.
     * @param hs Host search object which gets populated as the results are compiled.
     */    
    public static final void getHosts(HostSearch hs) {
        if (ddclient != null) {
            ddclient.listHosts(hs);
        } else {
            System.out.println(AgentStrings.BROWSEHOSTSDISABLEDNOCLIENT);
        }
    }    
    
    /**
     * Returns a vm array status of all VMs at specified host.
     * @param sTargetHost String representation host ip address within the remote objects domain.
     * @return String[] where each String is a is VM name.
     */
    public static final String[] getVMStringsAt(String sTargetHost) {
        if (ddclient != null) {
            return ddclient.listVMStringsAt(sTargetHost);
        } else {
            System.out.println(AgentStrings.BROWSEVMSDISABLEDNOCLIENT);
            return null;
        }
    }    
    
    /**
     * Returns a vm array status of all VMs at specified host.
     * @param sTargetHost String representation host ip address within the remote objects domain.
     * @param vms Vm search object which gets populated as the results are compiled.
     */    
    public static final void getVMStringsAt(String sTargetHost, VMSearch vms) {
        if (ddclient != null) {
            ddclient.listVMStringsAt(sTargetHost, vms, true);
        } else {
            System.out.println(AgentStrings.BROWSEVMSDISABLEDNOCLIENT);
        }
    }

    /**
     * Start a suspended vm at target host.
     * @param sTargetHost IP of VM host.
     * @param sHost Client host receiving callback connection from target VM.
     * @param sClass Class name to start within target VM.
     * @param sStartupDir Startup directory for target VM.
     * @param sPort Port target VM listens to - 0 value denotes an anonymous port.
     * @param sConnectTimeout Connect timeout (in integer milliseconds) for debugger to connect to VM's socket - -1 means no timeout.
     * @return String descriptor of target VM - host:port
     */
    public static final String startDebugVM(String sTargetHost, String sHost,
                                String sClass, String sStartupDir, 
                                boolean sHostVMTunnel, String sPort,
                                String canonicalPaths, String sStartRemote, String sConnectTimeout) {
        // The arguments are passed through unchanged, and DDClient does the VM start itself.
        if (ddclient != null) {
            return ddclient.startDebugVM(sTargetHost, sHost, sClass, sStartupDir,
                sHostVMTunnel, sPort, canonicalPaths, sStartRemote, sConnectTimeout);            
        } else {
            System.out.println(AgentStrings.VMSTARTDISABLEDNOCIENT);
            return null;
        }
        
    }
    
    /**
     * Kills vm at specified host.
     * @param vmName VM process name.
     */
    public static final void killVM(String vmName) {
        if (ddclient != null) {
            ddclient.killVM(vmName);
        } else {
            System.out.println(AgentStrings.VMKILLDISABLEDNOCIENT);
        }
    }
}
