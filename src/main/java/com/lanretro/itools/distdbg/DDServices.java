/*
 * Runs a per-host service that keeps a set of known peer hosts and a registry of debug VMs,
 * answers one-byte opcode requests over TCP, and announces itself to peers by UDP. The constructor
 * stores its settings and starts `run` (the TCP accept loop) on its own thread. It then broadcasts
 * a header-plus-HostID datagram and starts `UDPService` listeners, which pass received packets to
 * `handlePacketData`. A low-priority `Validator` prunes unreachable hosts and VMs every 30
 * minutes. The accept thread, UDP threads, validator and `DbgVMStartThread` instances all share
 * `hosts`, `vms`, `passwordToVMMap` and `vmlisteners`.
 */
package com.lanretro.itools.distdbg;

import com.lanretro.itools.distdbg.agents.AgentStrings;
import com.lanretro.itools.distdbg.agents.Constants;
import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.classxfer.Classpath;
import com.lanretro.itools.distdbg.agents.classxfer.ClasspathElement;
import com.lanretro.itools.distdbg.agents.classxfer.ClasspathEntry;
import com.lanretro.itools.distdbg.agents.comm.BroadcastInfo;
import com.lanretro.itools.distdbg.agents.comm.CommProperties;
import com.lanretro.itools.distdbg.agents.comm.DataInputStream;
import com.lanretro.itools.distdbg.agents.comm.DataOutputStream;
import com.lanretro.itools.distdbg.agents.comm.HostID;
import com.lanretro.itools.distdbg.agents.comm.ServerSocketFactory;
import com.lanretro.itools.distdbg.agents.comm.ServerSocketFactoryException;
import com.lanretro.itools.distdbg.agents.comm.SocketFactoryException;
import com.lanretro.itools.distdbg.agents.registry.VMInfo;
import com.lanretro.itools.io.ByteArrayOutputStream;
import com.lanretro.itools.lang.NotImplementedError;
import com.lanretro.itools.lang.Platform;
import com.lanretro.itools.lang.StringUtils;
import com.lanretro.itools.util.ByteArrayStore;
import com.lanretro.itools.util.IntHashtable;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DDServices implements Runnable {
	/**
	 * Loop condition in `broadcastExistence`: the announcement rounds continue only while this is
	 * true; the shown code only reads it.
	 */
	protected boolean alone = true;
	/**
	 * Address and port of this service's TCP listener; it is also the first entry in `hosts` and
	 * is used to ignore this service's own announcements.
	 */
	protected HostID thisHost;
	/**
	 * UDP port that announcements are sent to and that every `UDPService` binds.
	 */
	protected int bport;
	protected int nettimeout;
	/**
	 * Milliseconds each `DbgVMStartThread` waits for its launched VM to register through `addVM`.
	 */
	protected int proctimeout;
	protected int retrycount;
	/**
	 * One element per network interface; `broadcastExistence` sends once per element, and outside
	 * DigitalUnix each element gets its own `UDPService`.
	 */
	protected BroadcastInfo[] bci_arr;
	
	/**
	 * Chooses how `stop` and a server socket failure end things: true throws `Error`, false exits
	 * the JVM.
	 */
	protected boolean embeddedVM;
    /**
     * Used as a set: each `HostID` is both key and value, so adding a host that is already present
     * replaces it rather than duplicating it.
     */
    protected Hashtable hosts = new Hashtable();
    /**
     * Registered VMs keyed by `VMInfo.toString()`; `addVM` uses that key to detect an id already
     * in use.
     */
    protected Hashtable vms = new Hashtable();
    /**
     * Second index over the same `VMInfo` objects, keyed by password; every add and remove path
     * updates both tables together.
     */
    protected Hashtable passwordToVMMap = new Hashtable();
    /**
     * Pending `DbgVMStartThread` listeners keyed by the int id chosen in `startDbgVM`; each thread
     * removes its own entry when it finishes.
     */
    protected IntHashtable vmlisteners = new IntHashtable();
    /**
     * Built once in the static block: 8 magic bytes plus a 4-byte protocol version. It prefixes
     * every announcement datagram, and `run` expects it at the start of every TCP connection.
     */
    protected static byte[] header = null;
	/**
	 * `serveFile` refuses to send anything from a classpath entry that contains any of these
	 * resource names.
	 */
	protected static String[] sysClassNames = {"java/lang/Object.class",
    "javax/swing/beaninfo/SwingBeanInfo.class",																			     "javax/swing/plaf/motif/MotifButtonUI.class",
																		     "javax/swing/plaf/multi/MultiButtonUI.class",
																		     "javax/swing/plaf/ButtonUI.class",
																		     "javax/swing/plaf/windows/WindowsButtonUI.class",
																		     "org/omg/CORBA/Object.class"};	

	/**
	 * Opcodes read as the first byte after the header; `handleConnection` dispatches on them, so
	 * the values must match on both ends.
	 */
	public static final byte ADDHOSTS         = 1;
	public static final byte LISTHOSTS        = 2;
	public static final byte LISTHOSTSWCB     = 3;
	public static final byte REMOVEHOST       = 4;
	public static final byte REMOVEHOSTS      = 5;
	public static final byte REMOVEALLHOSTS   = 6;
	public static final byte VALIDATETHISHOST = 7;
	public static final byte ADDVM            = 8;
	public static final byte LISTLOCALVMS     = 9;
	public static final byte LISTLOCALVMSWCB  = 10;
	public static final byte REMOVEVM         = 11;
	public static final byte REMOVEVMS        = 12;
	public static final byte REMOVEALLVMS     = 13;
	public static final byte KILLVM           = 14;
    public static final byte STARTPROC        = 15;
    public static final byte STARTDBGVM       = 16;
    public static final byte SERVEFILE        = 17;
    public static final byte GETFILEINFO      = 18;
    public static final byte STOP             = 19;

    /**
     * Status bytes `addVM` writes back to the registering VM.
     */
    protected static final byte NO_ERROR = 0;
    protected static final byte ERROR = 1;
    protected static final byte ID_IN_USE_ERROR = 2;

	static {
		Debug.logInformation("start DDServices static block");
		// 8 bytes for the magic value; the next line adds 4 for the version, giving a 12-byte
		// header that `getHostIDFromPacket` skips with its fixed offset of 12.
		int lngth = 8;
		
		//Add MAGIC bytes
		lngth += 4;  //Add protocol version int.

		header = new byte[lngth];
		System.arraycopy(Constants.MAGIC_ARR, 0, header, 0, 8);
		// Protocol version 79 goes at offset 8, where `isCorrectPacketVersion` reads it back.
		ByteArrayStore.deconstructIntInto(79, header, 8);
		Debug.logInformation("start DDServices end block");
	}

    /**
     * Probes address:port with `VALIDATETHISHOST` and returns false only when the reply equals the
     * magic long that `validateThisHost` writes. Nobody listening, an IO error or an interrupt all
     * yield true, so the caller creates a service. `SocketFactoryException` is rethrown instead.
     */
    public static final boolean needToCreate(byte[] addr, int port)
    throws SocketFactoryException {
        boolean create = true;
        Connection con = null;
        try {
            con = new Connection(addr, port, true);
            con.dos.writeByte(VALIDATETHISHOST);
            con.dos.flush();
            // Blocks until the peer answers with its 8-byte reply or the connection fails.
            long tmp = con.dis.readLong();
            
            //a running ddservice answers with the magic value
            if (tmp == 1263223892L) {
                create = false;
            }
            
        } 
        catch (SocketFactoryException sfe) {
			throw sfe;
        }
        catch (IOException ioe) {
            Debug.logException(ioe);
        }
        catch (InterruptedException ie) {
            Debug.logException(ie);
        }
        finally {
            if (con != null) {
				con.close();
            }
        }
		
        return create;
    }
    

    public static final boolean needToCreate()
        throws SocketFactoryException {
        // Probes the address and port configured in `CommProperties`.
        return needToCreate(CommProperties.getAddress(),
                            CommProperties.getCommPort());
    }

    /**
     * Reads the first 8 bytes as a long and compares them with the magic value; `data` must hold
     * at least 8 bytes.
     */
    protected static final boolean isDDServicePacket(byte[] data) {
        long magic = ByteArrayStore.constructLong(data, 0);

        if (magic != 1263223892L) {
            return false;
        }
        return true;
    }

    protected static final boolean isCorrectPacketVersion(byte[] data) {
        // Reads the int at offset 8, just after the magic bytes, and compares it with the 79
        // written by the static block.
        int   controlVer = 79,
            packetVer  = ByteArrayStore.constructInt(data, 8);

        Debug.logInformation("isCorrectPacketVersion: control = " +
                             controlVer + " sample = " + packetVer);

        if (packetVer != controlVer) {
            return false;
        }
        return true;
    }



    //method to present error message to user when broadcast sendto operation
    //represents a failure
    protected static final void showBCastFailureMsg(String message,
                                                    InetAddress ia,
                                                    InetAddress nic) {

            // Fills the `%IP` and `%NIC` placeholders in the message template with the target
            // address and the interface address.
            String tmp = StringUtils.replace(message, "%IP", ia.toString());
            tmp = StringUtils.replace(tmp, "%NIC", nic.toString());

            //now post the message
            System.err.println(tmp);
    }

    /**
     * Starts an in-process service from `CommProperties` defaults, but only when no service
     * answers on the configured port.
     */
    public static final void startServicesInternal()
        throws IOException     {

        if (needToCreate()) {
            new DDServices(true);
        }
    }
    

    //method to start the ddservice in a server
    public static final void startServicesInternal(HostID thisHost,
                                                   int   bport,
                                                   int   nettimeout,
                                                   int   proctimeout,
                                                   int   retrycount,
                                                   BroadcastInfo[] bci_arr)
        throws IOException  {
        // Same probe-then-create step, using the caller's host and port instead of the configured
        // ones.
        if(needToCreate(thisHost.address, thisHost.port)) {
            new DDServices(thisHost, bport, nettimeout, proctimeout, retrycount,
                           bci_arr, true);
        }
    }

    //method to start the ddservice in a server
    public static final void startServicesInternal(HostID thisHost,
                                                   int   nettimeout,
                                                   int   retrycount)
        throws IOException  {
        if(needToCreate(thisHost.address, thisHost.port)) {
            new DDServices(thisHost, nettimeout, retrycount, true);
        }
    }

	/**
	 * Launches the service in a separate process and waits until it answers. The command is built
	 * only on Windows95 and WindowsNT. On any other OS, or if the process never answers, it prints
	 * the needed command and throws `Error`.
	 */
	public static final void startServicesExternal()
        throws SocketFactoryException
    {
        //Check to see if we really need to create ddservices.
        if (needToCreate() ) {

			String ddServicesDriverCmd = null;
            String javaHome = System.getProperty("java.home");
            // The path uses backslashes, so this command form only works on Windows.
            ddServicesDriverCmd = javaHome + "\\bin\\java " +
                DDServicesDriver.class.getName();
            boolean ddserversStarted = false;
			String cmd;
            // With a console (configured, or debug on) the driver class runs through a minimized
            // shell window. Otherwise the service executable named in `CommProperties` is run from
            // `java.home\bin`.
            if (CommProperties.getServiceHasConsole() || !Debug.DEBUG_OFF) {
				if (Platform.isOSName("Windows95")) {
					cmd = "start /min command /k ";
                } else if (Platform.isOSName("WindowsNT")) {
					cmd = "cmd /c start /min  ";
				} else {
					cmd = null;
				}
				if (cmd != null) {
					cmd += " " + ddServicesDriverCmd;
				}
			} else {
				if (Platform.isOSName("Windows95")) {
					cmd = javaHome + "\\bin\\" + CommProperties.getServiceExecutable();
				} else if (Platform.isOSName("WindowsNT")) {
					cmd = javaHome + "\\bin\\" + CommProperties.getServiceExecutable();
				} else {
					cmd = null;
				}
			}
						
			//no way to launch ddservices on other platforms
			if (cmd != null) {
				try {
				    Runtime r = Runtime.getRuntime();
				    r.exec(cmd);
				    //Wait until ddservices write comm properties,
				    //and broadcast it's existence.
					int timeout = CommProperties.getProcTimeOut();
					int retryCount = CommProperties.getRetryCount();

				    // Polls up to `retryCount` times, sleeping `procTimeOut` ms between probes.
				    // For example, count 5 and timeout 1000 means about 5 seconds plus probe time
				    // before giving up.
				    for(int i = 0; (needToCreate() && i < retryCount); i++) {
						try {
							Thread.sleep(timeout);
						}   catch (InterruptedException ce) {}
					}

	                // One final probe decides the result; if the service answers now, no error is
	                // raised.
	                ddserversStarted = (needToCreate()) ? false : true;
				}
				catch(IOException ioe) {
					Debug.logException(ioe);
	                ddserversStarted = false;
				}
			}
            if(!ddserversStarted) {
                //ddservices not started, bail.
                //TODO needtohandle this better.
                System.out.println(AgentStrings.NEEDTORUNFIRST + " "  +
                                   ddServicesDriverCmd);
                throw new Error();
            }
		}
	}

	/**
	 * Every parameter is ignored; this delegates to the no-argument form, which reads its values
	 * from `CommProperties`.
	 */
	public static final void startServicesExternal(int timeOut,
												   int count,
												   int procTimeout,
												   int verbose,
												   int buid,
												   byte[] baddr,
												   BroadcastInfo[] bci_arr)
		throws IOException {
        Debug.logInformation("Warning, startServiceExternal using default values");
        startServicesExternal();
	}

	/**
	 * Parameters are likewise ignored in favour of `CommProperties` values.
	 */
	public static final void startServicesExternal(int timeOut,
												   int count,
												   int procTimeout,
												   byte[] baddr)
		throws IOException {
        Debug.logInformation("Warning, startServiceExternal using default values");
        startServicesExternal();
	}

	/**
	 * The order of steps matters. The TCP listener starts first, because peers that hear the
	 * announcement reply by connecting back with `ADDHOSTS`. Then the announcement is sent, then
	 * UDP listeners start, then the validator. The constructor returns only after all the
	 * announcement rounds have run.
	 */
	public  DDServices(HostID thisHost,
					   int bport,
					   int nettimeout,
					   int proctimeout,
					   int retrycount,
					   BroadcastInfo[] bci_arr,
					   boolean embedded)
		throws IOException {


        this.thisHost = thisHost;
        this.bport =  bport;
        this.nettimeout = nettimeout;
        this.proctimeout = proctimeout;
        this.retrycount = retrycount;
        this.bci_arr = bci_arr;
        this.embeddedVM = embedded;
		// This host is in its own list, so host lists sent to peers include it.
		hosts.put(this.thisHost,this.thisHost);

        new Thread(this).start();
        // Gives the listener thread a chance to bind before announcing; yield does not guarantee
        // that it has.
        Thread.yield();
		broadcastExistence();
        // On DigitalUnix a single listener without `BroadcastInfo` binds the broadcast port on all
        // addresses and joins no groups.
        if (!Platform.isOSName("DigitalUnix")) {
            for (int i = 0; i < bci_arr.length; i++) {
                (new UDPService(this, bci_arr[i])).start();
            }
        } else {
            (new UDPService(this)).start();
        }
	
		Thread thr = new Validator(this);
		// Minimum priority and daemon status keep the periodic validation from competing with
		// request handling or keeping the JVM alive.
		thr.setPriority(Thread.MIN_PRIORITY);
		thr.setDaemon(true);
		thr.start();
	}
    
	public  DDServices(boolean embedded)
		throws IOException {
		// Takes every setting from `CommProperties`.
		this(CommProperties.getLocalHostID(),
			 CommProperties.getBroadcastPort(),
			 CommProperties.getNetTimeOut(),
			 CommProperties.getProcTimeOut(),
			 CommProperties.getRetryCount(),
			 CommProperties.getBroadcastInfo(),
			 embedded);
	
	}

	public  DDServices(HostID thisHost,
					   int nettimeout,
					   int retrycount,
					   boolean embedded)
		throws IOException {
		// Takes only the host, network timeout and retry count from the caller; the rest comes
		// from `CommProperties`.
		this(thisHost,
			 CommProperties.getBroadcastPort(),
			 nettimeout,
			 CommProperties.getProcTimeOut(),
			 retrycount,
			 CommProperties.getBroadcastInfo(),
			 embedded);	
	}

	/**
	 * The datagram is the 12-byte header followed by this host's serialized `HostID`, addressed to
	 * `ia` on the broadcast port. Only the first `size()` bytes of the buffer are used as the
	 * packet length.
	 */
	protected DatagramPacket createDDServicePacket(InetAddress ia)
		throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.write(header);
        dos.writeHostID(thisHost);

		byte[] data = baos.getBuf();
		int    len  = baos.size();

		return new DatagramPacket(data, len, ia, bport);
	}

	/**
	 * Accepts only announcements with the right magic and version. A valid announcement from
	 * another host gets a TCP reply listing every host known here, and only then is the sender
	 * added to `hosts`.
	 */
	protected void handlePacketData(byte[] data)
        throws IOException {
		if (!isDDServicePacket(data)) {
			Debug.logInformation("Ignoring non ddservice packet.");
			return;
		}

		if (!isCorrectPacketVersion(data)) {
			Debug.logInformation("Ignoring ddservice packet of incorrect version.");
			return;
		}

        HostID remHost = getHostIDFromPacket(data);
        
        // Announcements can loop back to this host; the equality test keeps it from sending its
        // list to itself.
        if (!remHost.equals(thisHost)) {
            try {
                // The list goes out before the sender is added, so the sender appears in it only
                // if it was already known. If the send throws, the `put` is skipped and the sender
                // stays unknown.
                sendKnownHostsTo(remHost);
            
                //Add host to our table
                hosts.put(remHost, remHost);

            } catch (InterruptedException ie) {
                Debug.logException(ie);
            } catch (IOException ioe) {
                Debug.logException(ioe);
            }
		}
	}

    protected HostID getHostIDFromPacket(byte[] data) throws IOException {
        // Starts at offset 12, just past the magic and version.
        ByteArrayInputStream bais = new ByteArrayInputStream(data,
																												12,
																												data.length);
        DataInputStream dis = new DataInputStream(bais);
        //read sender's host id, which follows the header
        return dis.readHostID();
    }

	/**
	 * Removes hosts that do not answer first, then opens a connection to the new host and sends
	 * `ADDHOSTS` followed by the whole table.
	 */
	protected void sendKnownHostsTo(HostID remHost)
		throws IOException, InterruptedException {
		Debug.logInformation("enter: sendKnownHostsTo");
		Connection con = null;

        try {
            // `validHost` makes one network probe per known host, so this call can take several
            // timeouts before anything is sent.
            validateHostList();
            con = new Connection(remHost, true);
            con.dos.writeByte(ADDHOSTS);
            con.dos.writeHostIDArray(hosts);
            con.dos.flush();
        } finally {
            if ( con != null) {
                con.close();
            }
        }
	}
	

    /**
     * For each interface, opens a socket bound to that interface, or to any address when the
     * interface is the localhost constant. It sends the announcement to every target, repeated for
     * up to `getRetryCount()` rounds while `alone` stays true, and closes the socket when done.
     */
    protected void broadcastExistence()
        throws IOException {
        DatagramSocket dsock      = null;
        for (int i = 0; i < bci_arr.length; i++) {
            BroadcastInfo bci = bci_arr[i];

            if (!Debug.DEBUG_OFF && !Debug.isTraceOff()) {
				Debug.logInformation(bport + " " + bci.nic);
            }
            if (bci.nic.equals(Constants.IA_LOCALHOST)) {
                dsock = new DatagramSocket();
            } else {
                dsock = new DatagramSocket(0, bci.nic);

            }
            int retrythreshold = CommProperties.getRetryCount();

            //targets that failed once are skipped afterwards
            Hashtable failed = new Hashtable();

            for(int c = 0; c < retrythreshold && alone; c++) {
                for (Enumeration k = bci.targets(); k.hasMoreElements();) {
                    
                    InetAddress senthere = (InetAddress)k.nextElement();
                    try {
                        // The packet is built for every target, including ones already marked
                        // failed; only the send is skipped.
                        DatagramPacket dp = createDDServicePacket(senthere);

						if (!Debug.DEBUG_OFF && !Debug.isTraceOff()) {
							Debug.logInformation("UDPService sending packet to " + senthere);
						}
                        if(failed.get(senthere) == null) {
                            dsock.send(dp);
                        }
                        
                    } catch (IOException ioe) {
                        failed.put(senthere, senthere);
                    
                        // An exception message of exactly "Permission denied" selects the
                        // permission-specific template; every other failure uses the general
                        // template.
                        if("Permission denied".equals(ioe.getMessage())) {
                                showBCastFailureMsg(AgentStrings.NOPERMISSIONBCASTFAILURE,
                                                    senthere, 
                                                    bci.nic);
                                ioe.printStackTrace(System.err);
                        }
                        
                        else {
                            showBCastFailureMsg(AgentStrings.GENERALBCASTFAILURE,
                                                senthere,
                                                bci.nic);
                            ioe.printStackTrace(System.err);
                        }
                    }
                }        
            }
            //close the datagram socket
            dsock.close();
        }
    }

    /**
     * Connects to the VM's `validationPort`, writes the byte 1 (the value of `ADDHOSTS`), and
     * counts the VM as alive only if it replies with the magic long. Any IO error or interrupt
     * counts as dead.
     */
    protected boolean validVM(VMInfo vm) {
        Connection con = null;
        boolean valid = false;
        try {
            con = new Connection(vm.host, vm.validationPort, true);
            con.dos.writeByte(ADDHOSTS);
            con.dos.flush();
            long clValue = con.dis.readLong();
            
            if (clValue == 1263223892L) {
                valid = true;
            }
        } catch (InterruptedException ie) {
            Debug.logException(ie);
        } catch(IOException ioe) {
            Debug.logException(ioe);
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return valid;
    } 

    /**
     * Deletes this VM's cache directory, `cacheRoot + password + separator`, together with its
     * direct files. Exceptions are logged, not thrown.
     */
    protected void removeDeadVMsCache(VMInfo vm) {
        try {
            String  cacheRoot = CommProperties.getCacheDir();
            // A password containing a slash or backslash, or equal to "." or "..", could name a
            // path outside a single child of the cache root, so it is left alone. A null password
            // passes this check and the concatenation below produces the name "null".
            if (vm.password != null &&
                (vm.password.indexOf('/') >= 0 || vm.password.indexOf('\\') >= 0 ||
                 vm.password.equals(".") || vm.password.equals(".."))) {
                return;
            }
            String  tgtName = cacheRoot +
                vm.password + File.separatorChar;
            File tgtDir = new File(tgtName);
            
            if (!tgtDir.exists()) {
                return;
            }
            // If the path exists but is not a directory, `list()` returns null; the exception that
            // follows is caught and logged below.
            String[] names = tgtDir.list();
            
                
                    
            // Only direct children are deleted. `File.delete` on the directory returns false,
            // without throwing, if anything is left inside it.
            if (names.length > 0) {
                for (int i = 0; i < names.length; i++) {
                    String fname = tgtDir + File.separator + names[i];
                    (new File(fname)).delete();
                }
            } 
            tgtDir.delete();
        } catch (Exception e) {
            Debug.logException(e);
        }
    }
    
                
                                                           
                         
    /**
     * Probes every registered VM; one that does not answer is removed from both tables and its
     * cache directory is deleted.
     */
    protected void validateVMList() {
        for (Enumeration e = vms.elements(); e.hasMoreElements();) {
            VMInfo vm = (VMInfo)e.nextElement();
            
            if (!validVM(vm)) {
                
                String key = vm.toString();
                vms.remove(key);
                passwordToVMMap.remove(vm.password);
                removeDeadVMsCache(vm);
            }
        }
    }        

    /**
     * This host counts as valid without any network traffic. Any other host must answer
     * `VALIDATETHISHOST` with the magic long.
     */
    protected boolean validHost(HostID host) {
        Connection con = null;
        boolean valid = false;

        if (host.equals(thisHost)) {
			return true;
		}
		    
		try {
			con = new Connection(host, true);
            con.dos.writeByte(VALIDATETHISHOST);
            con.dos.flush();
            long val = con.dis.readLong();
            
            if (val == 1263223892L) {
                valid = true;
            }
        } catch (IOException ioe) {
            Debug.logException(ioe);
        } catch (InterruptedException ie) {
            Debug.logException(ie);
        } finally {
            if (con != null) {
                con.close();
            }
        }
        
        return valid;
    }
    
    /**
     * Drops every host that `validHost` rejects; this host itself is never dropped.
     */
    protected void validateHostList() {
        for (Enumeration e = hosts.elements(); e.hasMoreElements();) {
            HostID host = (HostID)e.nextElement();
              
            if (!validHost(host)) {
                Debug.logInformation("validateHostList: Removing " + host);
                hosts.remove(host);
            }
        }
    }

    /**
     * The whole array is read before anything is added. Duplicates collapse because each `HostID`
     * is both key and value, and a read failure is logged without adding any host.
     */
    protected void addHosts(Connection con) {
        try {
            HostID[] addAList = con.dis.readHostIDArray();
        
            for (int i = 0; i < addAList.length; i++) {
                Debug.logInformation("Adding host: " + addAList[i]);
                hosts.put(addAList[i],addAList[i]);
            }
        }  catch (Exception e) {
            Debug.logException(e);
        }
    }
        
    /**
     * Prunes first, then replies with the full table as a single array.
     */
    protected void listHosts(Connection con) {
        Debug.logInformation("DDServices.listHosts");
        try {
            validateHostList();
            con.dos.writeHostIDArray(hosts);
            con.dos.flush();
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    /**
     * Streams hosts one at a time, validating and flushing each before moving on, so the client
     * sees results while slower probes are still running. It ends with `HostID.nullHost`, which
     * the client reads as the end of the list.
     */
    protected void listHostsWCB(Connection con) {
        Debug.logInformation("DDServices.listHostsWCB");
        try {
            for (Enumeration e = hosts.elements(); e.hasMoreElements();) {
            HostID host = (HostID)e.nextElement();
              
            if (!validHost(host)) {
                Debug.logInformation("validateHostList: Removing " + host);
                hosts.remove(host);
            } else {
                con.dos.writeHostID(host);
                con.dos.flush();
            }
            }
            con.dos.writeHostID(HostID.nullHost);
            con.dos.flush();
        } catch(Exception e) {
            Debug.logException(e);
        }
    }
        
    protected void removeHost(Connection con) {
        System.out.println("Warning remoteHost not implemented");
        throw new NotImplementedError();
    }

    protected void removeHosts(Connection con) {
        System.out.println("Warning remoteHost not implemented");
        throw new NotImplementedError();
    }

    protected void removeAllHosts(Connection con) {
        System.out.println("Warning remoteHost not implemented");
        throw new NotImplementedError();
    }

    /**
     * Writes the reply that `needToCreate` and `validHost` compare against.
     */
    protected void validateThisHost(Connection con) {
        try {
            con.dos.writeLong(1263223892L);
            con.dos.flush();
        } catch (Exception e) {
            Debug.logException(e);
        }
    }
    /**
     * Registers the VM sent by a starting debug VM and replies with a status byte. If a launch
     * thread is waiting for this VM's id, it is handed the VM's password. Any exception is
     * answered with a '-'-prefixed stack trace.
     */
    protected void addVM(Connection con) {
        try {    
            VMInfo newVM = con.dis.readVMInfo();
            String vmID = newVM.toString();
            
            // A key already in use gets `ID_IN_USE_ERROR` and nothing is stored; the listener
            // lookup after the flush still runs in that case.
            if (vms.get(vmID) != null) {
				con.dos.writeByte(ID_IN_USE_ERROR);
		    }
            else {
                vms.put(vmID, newVM);
                passwordToVMMap.put(newVM.password, newVM);
                con.dos.writeByte(NO_ERROR);
                if(!Debug.DEBUG_OFF) {
                    Debug.logInformation("DDServices.addVM : added vm " + newVM.toString());
                }
            }
            con.dos.flush();
            // `newVM.id` is matched against the ids `startDbgVM` stores; `bldCmdLineArr` passes
            // that same id on the launched VM's command line.
            DbgVMStartThread listener = (DbgVMStartThread)vmlisteners.get(newVM.id);
            if (listener != null) {
                //Notify listener that this particular vm has started.
                Debug.logInformation("DDServices.addVM : Informing listener " + listener + " that VM " + newVM.id + " started.");
                // Wakes the waiting launch thread, which then sends this password to the client
                // that asked for the launch.
                listener.setDbgPassword(newVM.password);
            } else {
                //No one is waiting for this vm to start.
                Debug.logInformation("DDServices.addVM : No listener for VM " + newVM.id + " found.");
            }
        } catch (Exception e) {
            Debug.logException(e);
            try {
                //make sure that we convey what happened to the client.
                StringWriter errStWriter = null;
                errStWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(errStWriter));
                String errSt = errStWriter.toString();
                con.dos.writeUTF("-" + errSt); //leading minus implies error
                con.dos.flush();
            }
            catch(IOException ioex) {
                Debug.logException(ioex);
            }
        }
    }

    /**
     * Prunes dead VMs, then replies with one array. An unprotected VM is always listed. A
     * protected VM is listed only when the requester's host equals its `initiatingHost`, ignoring
     * port: a VM started from A:2000 is shown to A:3111 but not to host B.
     */
    protected void listLocalVMs(Connection con) {
        try {
            validateVMList();
            int sz = vms.size();
            Vector vmArr = new Vector();
            
            if (sz > 0) {
                for (Enumeration e = vms.elements(); e.hasMoreElements();) {
                    VMInfo vm = (VMInfo)e.nextElement();
                    if (vm.protect) {
                        if (vm.initiatingHost.equalsIgnorePort(con.host)) {
                            vmArr.addElement(vm);
                        }
                    } else {
                        vmArr.addElement(vm);
                    }
                }
            }
            con.dos.writeVMInfoArray(vmArr);
            con.dos.flush();
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    /**
     * Validates each VM while streaming, writing every VM that answers one record at a time. Dead
     * ones are removed from both tables and their caches deleted. `VMInfo.nullVM` ends the stream,
     * and everything is flushed once at the end.
     */
    protected void listLocalVMsWCB(Connection con) {
        try {
            for (Enumeration e = vms.elements(); e.hasMoreElements();) {
                VMInfo vm = (VMInfo)e.nextElement();
                if (!validVM(vm)) {
                    String key = vm.toString();
                    vms.remove(key);
                    passwordToVMMap.remove(vm.password);
                    removeDeadVMsCache(vm);
                } else {
                    con.dos.writeVMInfo(vm);
                }
            }
            con.dos.writeVMInfo(VMInfo.nullVM);
            con.dos.flush();
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    /**
     * Removes by password from both tables; an unknown password is ignored. The cache directory is
     * left in place here.
     */
    protected void removeVM(String password) {
        VMInfo vm = (VMInfo)passwordToVMMap.get(password);
        
        if (vm != null) {
            passwordToVMMap.remove(password);
            String key = vm.toString();
            vms.remove(key);
        }
    }

    protected void removeVM(Connection con) {
        try {
            // Reads one password and removes that VM.
            String password = con.dis.readUTF();
            removeVM(password);
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    protected void removeVMs(Connection con) {
        try {
            // Reads an array of passwords and removes each; unknown ones are ignored.
            String[] passwords = con.dis.readUTFArray();
            
            for (int i = 0; i < passwords.length; i++) {
                removeVM(passwords[i]);
            }
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    /**
     * Empties both tables; the connection carries no further data for this opcode.
     */
    protected void removeAllVMs(Connection con) {
        passwordToVMMap.clear();
        vms.clear();
    }

    /**
     * Looks up the VM by password and writes the byte 2 to its validation port, without waiting
     * for a reply. The registry entry stays until validation finds the VM gone; an unknown
     * password does nothing.
     */
    protected void killVM(Connection con) {
        Connection vmcon = null;

        try {
            String password = con.dis.readUTF();
            VMInfo vminfo = (VMInfo)passwordToVMMap.get(password);

            if (vminfo != null) {
                vmcon = new Connection(vminfo.host, vminfo.validationPort, true);
                vmcon.dos.writeByte(2);
                vmcon.dos.flush();
            }
        } catch (Exception e) {
            Debug.logException(e);
        } finally {
            if (vmcon != null) {
                vmcon.close();
            }
        }
    }
        
    protected void startProc(Connection con) {
        System.out.println("Warning startProc not implemented");
        throw new NotImplementedError();
    }

    /**
     * Reads the launch request as seven UTF strings plus one boolean, in a fixed order the client
     * must follow. It then creates a listener thread that launches the VM and answers on this
     * connection later. The connection stays open after `handleConnection` returns.
     */
    protected void startDbgVM(Connection con) {
        try {
            String userID = con.dis.readUTF();
            String password = con.dis.readUTF();
            String anOrg = con.dis.readUTF();
            String args = con.dis.readUTF();
            boolean protect = con.dis.readBoolean();
            String evalueLoc = con.dis.readUTF();
            String aname = con.dis.readUTF();
            String startDir = con.dis.readUTF();
			// The id is the current time in milliseconds truncated to an int; it is the key
			// `addVM` later uses to find this listener.
			int pid = (int)System.currentTimeMillis();
            // The constructor builds the command line and starts the thread itself.
            DbgVMStartThread listener = new DbgVMStartThread(userID, password, startDir, args, aname, evalueLoc, anOrg, protect, pid, con, vmlisteners, proctimeout);
			Debug.logInformation("DDServices.startDbgVM : adding listener " + listener + " for id " + pid);
			vmlisteners.put(pid, listener);
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

	/**
	 * Serves a resource named "name" or "name+classpath". The reply is a 4-byte length and an
	 * 8-byte date, followed by the content from `FileTransferThread`. When nothing is sent, both
	 * fields are -1 and the connection is closed. A '+' at the very start or end closes the
	 * connection with no reply.
	 */
	protected void serveFile(Connection con)
    {
        try
        {
			String aname = con.dis.readUTF();

			if (!Debug.DEBUG_OFF && !Debug.isTraceOff()) {
				Debug.logInformation("DDServices.serveFile: Recieved request for " +
                                     aname + " via " + con.socket);
			} else {
				Debug.logInformation("DDServices.serveFile: Recieved request for " +
									 aname);
			}
			int cpIndx = aname.indexOf('+');

			if(cpIndx == aname.length() - 1 || cpIndx == 0) {
				con.close();
				return;
			}
				
			InputStream fis = null;
			String clSrcName = null;
			Classpath clp = null;

			// With no '+', the name is looked up on the system classpath. For example,
			// "a/B.class+lib.jar" looks up "a/B.class" on a classpath built from "lib.jar".
			if(cpIndx == -1) {
				clSrcName = aname;
				clp = Classpath.getSystemClasspath();
			} else {
				clSrcName = aname.substring(0, cpIndx);
				clp = Classpath.create(aname.substring(cpIndx + 1), 1);
			}

			ClasspathElement fse = null;
			ClasspathEntry cpe = clp.find(clSrcName);

			if(cpe != null) {
				fse = cpe.findElement(clSrcName);
			}

			// One 8-byte scratch buffer is reused: its first 4 bytes carry the int length, then
			// all 8 carry the long date.
			byte[] buff = new byte[8];

			if(fse != null) {

				//Check if it is a system class, if so don't send it.
				boolean sysClass = false;
			
				// This checks the classpath entry holding the file, not the file name. Any file in
				// an entry that contains one of `sysClassNames` is refused.
				for(int i = 0; i < sysClassNames.length; i++){
					if(cpe.find(sysClassNames[i])) {
						sysClass = true;
						break;
					}
				}

				if(!sysClass) {
					fis = cpe.getInputStream(clSrcName);
					if(fis != null) {
						ByteArrayStore.deconstructIntInto(fse.length, buff, 0);
						con.dos.write(buff, 0, 4);
						ByteArrayStore.deconstructLongInto(fse.date, buff, 0);
						con.dos.write(buff, 0, 8);
						(new FileTransferThread(con, fis, clSrcName)).start();
					}
				}
				else {
					ByteArrayStore.deconstructIntInto(-1, buff, 0);
					con.dos.write(buff, 0, 4);
					ByteArrayStore.deconstructLongInto(-1L, buff, 0);
					con.dos.write(buff, 0, 8);
					con.dos.flush();
					con.close();
				}
			}
			else {
				ByteArrayStore.deconstructIntInto(-1, buff, 0);
				con.dos.write(buff, 0, 4);
				ByteArrayStore.deconstructLongInto(-1L, buff, 0);
				con.dos.write(buff, 0, 8);
				con.dos.flush();
				con.close();
			}
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    protected void getFileInfo(Connection con) {
        System.out.println("Warning remoteHost not implemented");
        throw new NotImplementedError();
    }

    /**
     * Standalone, the JVM exits. Embedded, the `Error` escapes `handleConnection`'s `Exception`
     * catch and the loop in `run`, so the server socket is closed and the accept thread ends.
     */
    protected void stop(Connection con) {
        if (!embeddedVM) {
            System.exit(0);
        } else {
            throw new Error();
        }
    }

    /**
     * Reads the opcode and calls its handler. Handler exceptions are logged, and the connection is
     * closed afterwards unless the handler passed it on to another thread.
     */
    protected void handleConnection(Connection con) {
        // If reading the opcode fails, op stays -1 and the connection is closed in the `finally`
        // block.
        byte op = (byte)-1;

        try {
            op = con.dis.readByte();
            switch (op) {
                case ADDHOSTS:
                    Debug.logInformation(
                        "DDServices.handleConnection:addHosts");
                    addHosts(con); break;
                case LISTHOSTS:
                    Debug.logInformation(
                        "DDServices.handleConnection:listHosts");
                    listHosts(con); break;
                case LISTHOSTSWCB:
                    Debug.logInformation("DDServices.handleConnection:listHosts");
                    listHostsWCB(con); break;
                case REMOVEHOST:
                    removeHost(con); break;
                case REMOVEHOSTS:
                    removeHosts(con); break;
                case REMOVEALLHOSTS:
                    removeAllHosts(con); break;
                case VALIDATETHISHOST:
                    Debug.logInformation(
                        "DDServices.handleConnection:validatethishost");
                    validateThisHost(con); break;
                case ADDVM:
                    Debug.logInformation("DDServices.handleConnection:addvm");
                    addVM(con); break;
                case LISTLOCALVMS:
                    Debug.logInformation(
                        "DDServices.handleConnection:listLocalVms");
                    listLocalVMs(con); break;
                case LISTLOCALVMSWCB:
                    Debug.logInformation(
                        "DDServices.handleConnection:listLocalVms");
                    listLocalVMsWCB(con); break;
                case REMOVEVM:
                    removeVM(con); break;
                case REMOVEVMS:
                    removeVMs(con); break;
                case REMOVEALLVMS:
                    removeAllVMs(con); break;
                case KILLVM:
                    Debug.logInformation(
                        "DDServices.handleConnection:killVM");
                    killVM(con); break;
                case STARTPROC:
					startProc(con); break;
                case STARTDBGVM:
                    Debug.logInformation(
                        "DDServices.handleConnection:startDbgVM");
                    startDbgVM(con); break;
                case SERVEFILE:
                    Debug.logInformation("DDServices.handleConnection:serveFile");
                    serveFile(con); break;
                case GETFILEINFO:
					getFileInfo(con); break;
                case STOP:
                    stop(con); break;
                default:
                    Debug.logInformation(
                        "DDServices.handleConnection: Ignoring unknown op " + op);
                    break;
            }
        } catch (Exception e) {
            Debug.logException(e);
        } finally {
            // `STARTDBGVM` and `SERVEFILE` reply later from their own threads, which close the
            // connection themselves; closing it here would cut off their reply.
            if (op != STARTDBGVM && op != SERVEFILE) {
                con.close();
            }
        }
    }
    
	/**
	 * Binds the service port with a backlog of 50 and handles connections one at a time on this
	 * thread. A slow request, such as `LISTHOSTSWCB` probing every host, delays every later
	 * connection.
	 */
	public void run() {
        Connection con = null;
        Socket sock = null;
        ServerSocket servsock = null;
        try {
            servsock = ServerSocketFactory.getFactory().create(thisHost.port, 50,
                                                               thisHost.address);
            // One 12-byte buffer is reused across connections for the header check.
            byte gd[] = new byte[header.length];
            for (; ; ) {
                try {
                    sock = servsock.accept();
                    con  = new Connection(sock, false);
                    // Blocks until all 12 header bytes arrive. A connection whose magic or version
                    // differs is closed without any reply.
                    con.dis.readFully(gd);

                    if (!isDDServicePacket(gd)) {
                        Debug.logInformation("Ignoring non ddservice connection.");
                        sock.close();
                        continue;
                    }

                    if (!isCorrectPacketVersion(gd)) {
                        Debug.logInformation("Ignoring ddservice packet of " +
                                             "incorrect version.");
                        sock.close();
                        continue;
                    }

                    handleConnection(con);
                } catch (InterruptedException e) {
                    Debug.logException(e);
                } catch (IOException e) {
                    Debug.logException(e);
                }
            }
        } 
        catch (ServerSocketFactoryException ssfe) {
            // Failing to create the server socket is fatal: it throws `Error` when embedded,
            // otherwise it exits the JVM.
            System.out.println(AgentStrings.SERVERSOCKFAIL);
            ssfe.printStackTrace();
            if (embeddedVM) {
                throw new Error();
            } else {
                System.exit(0);
            }
        }
        catch (IOException ioe) {
            Debug.logException(ioe);
            
        } finally {
            if (con != null) {
                con.close();
            }
            if (sock != null) {
                try { sock.close(); } catch(Exception e) {}
            }
            if (servsock != null) {
                try { servsock.close(); } catch (Exception e) {}
            }
        }
    }


    /**
     * Streams a resource to the client after `serveFile` has written the length and date. The
     * content is copied in 4096-byte chunks with no end marker, so the client sees the end when
     * the connection closes.
     */
    protected static class FileTransferThread extends Thread {
		protected Connection con;
		protected InputStream is;
		protected byte[] buff = new byte[4096];
		String sFile;
		
		public FileTransferThread(Connection con, InputStream is, String aName) {
			this.con = con;
			this.is = new BufferedInputStream(is, 4096);
			this.sFile = aName;
		}

		public void run() {
		
			try {
				// `read` returns -1 only at end of stream; each chunk is written using the count
				// actually read.
				int cnt = is.read(buff);
				
                while (cnt != -1) {
					con.dos.write(buff, 0, cnt);
					cnt = is.read(buff);
				}

				con.dos.flush();
			}
            catch (Exception e) {

                Debug.logException(e);
            }
            finally {

				// The input stream and the connection are closed whether or not the copy
				// succeeded.
				try {
					is.close();
				} catch (Exception e) {}
				con.close();
			}
		}
	}

    /**
     * Launches one debug VM and waits up to `procTimeOut` ms for that VM to register through
     * `addVM`. It then writes either the VM's password or a '-'-prefixed stack trace to the
     * requesting client. Last, it removes itself from `peers`, deletes any response file and
     * closes the connection.
     */
    protected static class DbgVMStartThread extends Thread {
        protected static final String dbgExecName = "debugvm";
        protected static final String initHostFlag = "-Dsymantec.itools.init.host=";
        protected static final String protectedFlag = "-Dsymantec.itools.protected=true";
        protected static final String idFlag = "-Dsymantec.itools.id=";
        protected static final String nameFlag = "-name";
        /**
         * Separates the class-source name from its URL-encoded path inside the quoted value of
         * `classSrcFlag`.
         */
        protected static final char classSrcSeperator = '#';
        protected static final boolean useResponseFile = (Platform.isOSName("Windows95") || Platform.isOSName("Windows98"));
        protected static final String classSrcFlag = "-Dsymantec.itools.class.src" +
            '=';

        /**
         * Filled by `bldCmdLineArr` before the thread starts; element 0 is `dbgExecName`.
         */
        protected String[] cmdLineArr;
        protected String userID;
        protected String password;
        protected String startDir;
        protected Connection con;
        /**
         * Monitor for the wait in `waitForDbgPassword` and the notify in `setDbgPassword`.
         */
        protected Object passwordLock = new Object();
        /**
         * The shared `vmlisteners` table; this thread removes its own id from it when done.
         */
        protected IntHashtable peers;
        protected int id;
        /**
         * Stays null until `addVM` delivers the registered VM's password.
         */
        protected String dbgPassword;
        protected int procTimeOut;
        /**
         * Null unless a response file was written; deleted when `run` finishes.
         */
        protected File  responseFile;

        /**
         * Splits an argument string the way a shell would, keeping double-quoted spans together.
         * `"-Dx=1 \"a b\" c"` yields "-Dx=1", "a b", "c", with the quotes removed from the middle
         * token.
         */
        protected final static String[] argStrToArgArray(String args) {
            //args cannot be null
            StringReader  sr   = new StringReader(args);
            StreamTokenizer st = new StreamTokenizer(sr);
            
            st.resetSyntax();
            st.slashSlashComments(false);
            st.slashStarComments(false);
            // Control characters and space separate tokens.
            st.whitespaceChars(0, 0x20);
            st.wordChars(0x21, 0x21);
            // Word characters are '!' and everything from '#' up, which leaves '"' free to act as
            // the quote character.
            st.wordChars('#', 0xFFFF);
            st.quoteChar('\"');
            Vector vargs = new Vector();
            int tkn = 0;
            try {
                tkn = st.nextToken();
                
                while (tkn != StreamTokenizer.TT_EOF) {
                    vargs.addElement(st.sval);
                    tkn = st.nextToken();
                }
            } catch (Exception e) {
                // A tokenizer failure is logged and the tokens read so far are still returned.
                Debug.logException(e);
            }
            String[] res = new String[vargs.size()];
            vargs.copyInto(res);
            return res;
        }

        /**
         * The command line is built here, before the thread starts, so `run` sees a complete
         * array. `con.host`, the requesting client's host, becomes the init-host argument.
         */
        protected DbgVMStartThread(String     userID,
                                   String     password,
                                   String     startDir,
                                   String     args,
                                   String aName,
                                   String evalueLoc,
                                   String anOrg,
                                   boolean    protect,
                                   int        id,
                               Connection con,
                                   IntHashtable peers,
                                   int procTimeOut)
            throws IOException {
            this.con = con;
            this.userID   = userID;
            this.password = password;
            this.startDir = startDir;
            this.peers = peers;
            this.id = id;
            this.procTimeOut = procTimeOut;
            this.responseFile = bldCmdLineArr(args,
                                              aName,
                                              evalueLoc,
                                              anOrg,
                                              con.host,
                                              protect,
                                              id);
            // Daemon status must be set before `start`, and it keeps a waiting launch from holding
            // the JVM open.
            setDaemon(true);
            start();
        }

        /**
         * A name that is blank after trimming adds nothing. Otherwise it adds `nameFlag` followed
         * by the trimmed name wrapped in literal quotes: " My App " becomes "-name" and "\"My
         * App\"".
         */
        protected void addNameArg(String aName, 
                                  StringBuffer sb, 
                                  Vector vargs) {
        
            String trimmedAname = aName.trim();
            
            if (trimmedAname.length() > 0) {
                vargs.addElement(nameFlag);
                sb.setLength(0);
                sb.append('\"');
                sb.append(trimmedAname);
                sb.append('\"');
                vargs.addElement(sb.toString());
            }
        }

        /**
         * Response-file form: one argument per line. `PrintWriter` hides write errors, so
         * `checkError` after each line turns a failure into an `IOException`.
         */
        protected void addNameArg(String aName, 
                                  StringBuffer sb, 
                                  PrintWriter pwtr) 
            throws IOException {
          
            String trimmedAname = aName.trim();
           
            if (trimmedAname.length() > 0) {
                pwtr.println(nameFlag);
                if (pwtr.checkError()) {
                    throw new IOException(AgentStrings.CANTWRITENAMEFLAG);
                }
                sb.setLength(0);
                sb.append('\"');
                sb.append(trimmedAname);
                sb.append('\"');
                pwtr.println(sb.toString());
                if (pwtr.checkError()) {
                    throw new IOException(AgentStrings.CANTWRITENAMEFLAG);
                }
            }
        }
        

        /**
         * Adds `classSrcFlag` followed by a quoted "name#encodedPath". `URLEncoder` turns "C:\a b"
         * into "C%3A%5Ca+b", so the path cannot contain the '#' separator or a raw space.
         */
        protected void addClassSrcArg(String classsrcName,
                                      String classsrcPath,
                                      StringBuffer sb,
                                      Vector vargs) {
            sb.setLength(0);
            sb.append(classSrcFlag);
            sb.append('\"');
            sb.append(classsrcName);
            sb.append(classSrcSeperator);
            sb.append(URLEncoder.encode(classsrcPath));
            sb.append('\"');
            vargs.addElement(sb.toString());

        }

        /**
         * Same text as the vector form, written as one line of the response file.
         */
        protected void addClassSrcArg(String classsrcName,
                                      String classsrcPath,
                                      StringBuffer sb,
                                      PrintWriter pwtr)
            throws IOException {
            sb.setLength(0);
            sb.append(classSrcFlag);
            sb.append('\"');
            sb.append(classsrcName);
            sb.append(classSrcSeperator);
         
            sb.append(URLEncoder.encode(classsrcPath));
            sb.append('\"');
            pwtr.println(sb.toString());
            
            if (pwtr.checkError()) {
                throw new IOException(AgentStrings.CANTWRITESRCFLAG);
            }
        }

        /**
         * The init host appears in its `toString` form after `initHostFlag`.
         */
        protected void addInitHostArg(HostID initHost, 
                                      StringBuffer sb, 
                                      Vector vargs) {
            sb.setLength(0);
            sb.append(initHostFlag);
            sb.append(initHost.toString());
            vargs.addElement(sb.toString());
        }

        protected void addInitHostArg(HostID initHost, 
                                      StringBuffer sb, 
                                      PrintWriter pwtr) 
            throws IOException {
            // Same text as the vector form, written as a checked line.
            sb.setLength(0);
            sb.append(initHostFlag);
            sb.append(initHost.toString());
            pwtr.println(sb.toString());

            if (pwtr.checkError()) {
                throw new IOException(AgentStrings.CANTWRITEINITHOSTFLAG);
            }
        }

        protected void addProtectArg(Vector vargs) {
            // Added only when the request set `protect`.
            vargs.addElement(protectedFlag);
        }

        protected void addProtectArg(PrintWriter pwtr) 
            throws IOException {
            pwtr.println(protectedFlag);

            if (pwtr.checkError()) {
                throw new IOException(AgentStrings.CANTWRITEPROTECTFLAG);
            }
        }

        /**
         * This id is what the launched VM registers with, so `addVM` can find the waiting
         * listener.
         */
        protected void addIDArg(String id, StringBuffer sb, Vector vargs) {
            sb.setLength(0);
            sb.append(idFlag);
            sb.append(id);
            vargs.addElement(sb.toString());
        }

        /**
         * Same text as the vector form, written as a checked line.
         */
        protected void addIDArg(String id, StringBuffer sb, PrintWriter pwtr)
            throws IOException {
            sb.setLength(0);
            sb.append(idFlag);
            sb.append(id);
            pwtr.println(sb.toString());
            
            if (pwtr.checkError()) {
                throw new IOException(AgentStrings.CANTWRITEIDFLAG);
            }
            
        }

        /**
         * Tokenizes the user's argument string and appends each token as a separate argument.
         */
        protected void addVMArgs(String args, Vector vargs) {
            String[] addargs = argStrToArgArray(args);

            for (int i = 0; i < addargs.length; i++) {
                vargs.addElement(addargs[i]);
            }
        }

        /**
         * Each token goes on its own line, checked after every write.
         */
        protected void addVMArgs(String args, PrintWriter pwtr)
            throws IOException {
            String[] addargs = argStrToArgArray(args);

            for (int i = 0; i < addargs.length; i++) {
                pwtr.println(addargs[i]);
            
                if (pwtr.checkError()) {
                    throw new IOException(AgentStrings.CANTWRITEAPPARG);
                }
            }            
        }

        

        public File bldCmdLineArr(String args, 
                                  String aName, 
                                  String evalueLoc, 
                                  String anOrg, 
                                  HostID initHost,
                                  boolean protect, 
                                  int id)
            throws IOException {
            String idStr = null;
            FileWriter rnsppw = null;
            File tsppwf = null;
            BufferedWriter bw = null;
            PrintWriter pwtr = null;

            if (useResponseFile) {
                //create a printwriter, attached to a file.
                String cacheRoot = CommProperties.getCacheDir();
                (new File(cacheRoot)).mkdirs();
                idStr = cacheRoot + File.separatorChar +
                    Integer.toString(id);
                tsppwf = new File(idStr);
                rnsppw = new FileWriter(tsppwf);
                bw = new BufferedWriter(rnsppw);
                pwtr = new PrintWriter(bw);
            }

            try {
                Vector vargs = new Vector();
                vargs.addElement(dbgExecName);
            
                if (useResponseFile) {
                    // The launcher finds the remaining arguments in the file named after '@'.
                    vargs.addElement('@' + idStr);
                }
            
                StringBuffer sb = new StringBuffer();
                String idVal = null;
            
            
                if (aName != null) {
                    //Add aName
                    if (useResponseFile) {
                        addNameArg(aName, sb, pwtr);
                    } else {
                        addNameArg(aName, sb, vargs);
                    }
                }
            
                // A class-source argument is added only when both values are non-null and `anOrg`
                // is non-empty.
                if (evalueLoc != null && anOrg != null) {
                    if (anOrg.length() > 0) {
                        //add anOrg
                        if (useResponseFile) {
                            addClassSrcArg(evalueLoc, anOrg, sb, pwtr);
                        } else {
                            addClassSrcArg(evalueLoc, anOrg, sb, vargs);
                        }
                    }
                }
            
                if (initHost != null) {
                    //add initHost
                    if (useResponseFile) {
                        addInitHostArg(initHost, sb, pwtr);
                    } else {
                        addInitHostArg(initHost, sb, vargs);
                    }
                }
            
                if (protect) {
                    //add protect flag
                    if (useResponseFile) {
                        addProtectArg(pwtr);
                    } else {
                        addProtectArg(vargs);
                    }
                }
            
                // The id argument is always present, unlike the optional ones above.
                idVal = Integer.toString(id);
            
                if (useResponseFile) {
                    addIDArg(idVal, sb, pwtr);
                } else {
                    addIDArg(idVal, sb, vargs);
                }                    
                            
                // Null or empty user arguments add nothing.
                if (args != null && args.length() > 0) {
                    //add args
                    if (useResponseFile) {
                        addVMArgs(args, pwtr);
                    } else {
                        addVMArgs(args, vargs);
                    }
                }

                cmdLineArr = new String[vargs.size()];
                vargs.copyInto(cmdLineArr); 

            } finally {
                // The writer is flushed and closed even when an argument write throws, so the file
                // handle is released; the file may then be incomplete.
                if (pwtr != null) {
                    pwtr.flush();
                    pwtr.close();
                }
            }

            return tsppwf;
        }

        /**
         * Returns at once if the password is already set; otherwise it waits once for up to
         * `procTimeOut` ms. A `procTimeOut` of 0 means `Object.wait` has no time limit.
         */
        public void waitForDbgPassword() {
            synchronized(passwordLock) {
                if (dbgPassword == null) {
                    try {
                        passwordLock.wait(procTimeOut);
                    } catch (InterruptedException ie) {
                        Debug.logException(ie);
                    }
                }
            }
        }

        public void run() {
            Process p = null;
   	    try {
                ProcessFactory pf;
                pf = ProcessFactory.getFactory(CommProperties.getProcessFactory());
                // The process is created by the factory named in `CommProperties`, using the
                // requester's user id, password and start directory.
                p = pf.create(userID, password, cmdLineArr, startDir);
                waitForDbgPassword();

                if (dbgPassword == null) {
                    if(p != null) {
                        int exitVal = 0;
                        boolean exitValSet = false;

                        try {
                            // `exitValue` throws while the process is still running, which tells
                            // apart a VM that exited early from one that is alive but never
                            // registered.
                            exitVal = p.exitValue();
                            exitValSet = true;
                        } catch (Throwable t) {}

                        if(exitValSet) {
                            throw new Exception(AgentStrings.PREMATUREAPPEXIT +
                                                ' ' + exitVal);
                        }
                        else {
                            throw new Exception(AgentStrings.DDSERVICESTIMEOUTONLIVEPROC);
                        }
                    }
                    else {
					    // A null process means the factory did not start one.
					    throw new Exception(AgentStrings.DDSERVICESTIMEOUTONNULLPROC +
										    pf.toString());
                    }
                } else {
                    Debug.logInformation("DbgVMStartThread.run : password wasn't null");
				    // A success reply is the bare password; error replies start with '-'.
				    con.dos.writeUTF(dbgPassword);
                }
            } catch (Throwable t) {
                //make sure that we convey what happened to the client.
                StringWriter errStWriter = null;
                Debug.logException(t);
                try {
                    errStWriter = new StringWriter();
                    t.printStackTrace(new PrintWriter(errStWriter));
                    String errSt = errStWriter.toString();
                    con.dos.writeUTF("-" + errSt); //leading minus implies error
                } catch(IOException ioex) {
                    Debug.logException(ioex);
                }
		    } finally {
                Debug.logInformation("DbgVMStartThread.run : Listener " + this + " removing self ");
                // After this, a late registration from this VM finds no listener in `addVM`.
                peers.remove(id);
                try {
					if (responseFile != null) responseFile.delete();
				} catch (Exception e) {
				}
                try { con.dos.flush(); } catch (Exception e) {}
                con.close();
			}
        }

        /**
         * Stores the password, then wakes any thread waiting in `waitForDbgPassword`.
         */
        public void setDbgPassword(String password) {
            this.dbgPassword = password;
            synchronized(passwordLock) {
                passwordLock.notifyAll();
            }
        }
    }

	/**
	 * Receives announcement datagrams on the broadcast port and passes them to the owner's
	 * `handlePacketData`. It runs until a receive fails.
	 */
	protected static class UDPService extends Thread {
		private final DDServices owner;
		protected BroadcastInfo bci;
        protected InetAddress   nic;

		public UDPService(DDServices owner, BroadcastInfo bci) {
			this.owner = owner;
            this.bci   = bci;
            this.nic   = this.bci.nic;
		}

        /**
         * With no `BroadcastInfo`, `nic` and `bci` stay null, so the socket binds on all addresses
         * and joins no groups.
         */
        public UDPService(DDServices owner) {
			this.owner = owner;
		}

        /**
         * Binds the broadcast port and, for a specific interface, sends from that interface. It
         * joins every multicast address among the targets so group announcements are received.
         */
        MulticastSocket getMulticastSocket() throws IOException { 
            MulticastSocket easel = null;

            easel = new MulticastSocket(owner.bport);

            if (this.nic != null &&
                !this.nic.equals(Constants.IA_LOCALHOST)) {
                easel.setInterface(this.nic);
            }
            if (bci != null) {
                for (Enumeration e = bci.targets(); e.hasMoreElements();) {
                    InetAddress ia = (InetAddress)e.nextElement();

                    if (ia.isMulticastAddress()) {
                        easel.joinGroup(ia);
                    }
                }
            }

            return easel;
        }

        /**
         * Binds the broadcast port on all addresses, or only on the configured interface when one
         * other than localhost is given.
         */
        DatagramSocket getDatagramSocket() throws IOException {
            DatagramSocket easel = null;
            
            if(this.nic == null ||
               this.nic.equals(Constants.IA_LOCALHOST)) {
                easel = new DatagramSocket(owner.bport);
            } else {
                easel = new DatagramSocket(owner.bport, nic);
            }

            return easel;
        }

        public void run() {
			DatagramSocket dsock = null;

			try {
                if (CommProperties.getMulticastSupported()) {
                    dsock = getMulticastSocket();
                } else {
                    dsock = getDatagramSocket();
                }
				
				// One 2048-byte buffer is reused for every datagram.
				byte[] b = new byte[2048];
				DatagramPacket dp;

				for (dp  = new DatagramPacket(b, b.length);
					 ;) {

					Debug.logInformation("UDPService waiting for packet ");
					dsock.receive(dp);
					// `receive` shrinks the packet length to the size of the last datagram;
					// resetting it keeps a later, larger datagram from being cut short.
					dp.setLength(b.length);
					Debug.logInformation("UDPService received packet ");
					
					// The whole buffer is passed on, including bytes left over from earlier
					// datagrams past this one's length. Parsing reads only the header and the
					// `HostID` at the front.
					owner.handlePacketData(b);
				}
			} catch (IOException e) {
				Debug.logException(e);
			} finally {
				if (dsock != null) {
					try { dsock.close(); } catch (Exception e) {}
				}
			}
			Debug.logInformation("udp service exiting");
		}
	}


	/**
	 * Runs forever: sleeps 30 minutes (1,800,000 ms), then prunes hosts and VMs. The first check
	 * happens only after the first sleep, and interrupts just end a sleep early.
	 */
	protected static class Validator extends Thread {
		private final DDServices owner;

		public Validator(DDServices owner) {
			this.owner   = owner;
		}

		public void run() {
			for (; ;) {
				try {
					Thread.sleep(1800000L);
				} catch (InterruptedException e) {}
				owner.validateHostList();
				owner.validateVMList();
			}
		}
	}
}
