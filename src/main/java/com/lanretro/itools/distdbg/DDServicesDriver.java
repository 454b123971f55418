/*
 * Parses command-line flags over defaults read from CommProperties, then does one of three things:
 * stops a running DDServices, prints an environment and port report, or starts DDServices. The
 * constructor loads the defaults and fills bci_table with one BroadcastInfo per network interface.
 * The inner option classes write straight into the outer fields while super.run walks the
 * arguments, so the fields hold their final values only after that call returns. run then reads
 * those fields to choose and carry out the action. A static initializer opens a debug log under
 * the user's home directory before any of this runs.
 */
package com.lanretro.itools.distdbg;

import com.lanretro.itools.distdbg.agents.AgentStrings;
import com.lanretro.itools.distdbg.agents.CoverageFinalizer;
import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.classxfer.Classpath;
import com.lanretro.itools.distdbg.agents.comm.BroadcastInfo;
import com.lanretro.itools.distdbg.agents.comm.CommProperties;
import com.lanretro.itools.distdbg.agents.comm.HostID;
import com.lanretro.itools.distdbg.agents.comm.ServerSocketFactory;
import com.lanretro.itools.distdbg.agents.comm.SocketFactoryException;
import com.lanretro.itools.distdbg.agents.procmgr.RemoteDbgAssistant;
import com.lanretro.itools.frameworks.application.CmdLineApp;
import com.lanretro.itools.frameworks.application.InvalidArgumentException;
import com.lanretro.itools.lang.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Driver for DDServices
 */
public class DDServicesDriver extends CmdLineApp {

	/** Initialize logging */
    private static String logFLocation;
	/**
	 * Appended to the directory built by initLogFLocation to form the full log path.
	 */
	private final static String logFName = "DDServicesDriver.log";
	private static CoverageFinalizer finalizer = new CoverageFinalizer();
	static {
		// The log is set up only when debugging is compiled on; an IOException is swallowed so the
		// class still loads, just without a log file.
		if (!Debug.DEBUG_OFF) {
			try {
				initLogFLocation();
				Debug.setWriter(logFLocation + logFName);
				Debug.startLog(DDServicesDriver.class, "000.093");
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Builds user.home plus the package path as directories, e.g. home /home/u gives
	 * /home/u/com/lanretro/itools/distdbg/ on Unix, and creates it when absent.
	 */
	private final static void initLogFLocation() {
		logFLocation = System.getProperty("user.home");
		logFLocation = logFLocation + java.io.File.separatorChar;
		String rName = DDServicesDriver.class.getName();
		int nameIndex = rName.lastIndexOf('.');
		// A class in the default package has no dot, so only the home directory is used.
		if (nameIndex > 0) {
			String rSuffix = rName.substring(0, nameIndex).replace('.',
					java.io.File.separatorChar) + File.separatorChar;
			logFLocation = logFLocation + rSuffix;
		}
		File log = new File(logFLocation);
		if (!log.exists())
			log.mkdirs();
	}
	
	/** Main */
	public static void main(String[] args) {
		// A bad argument is logged, its message printed and the usage shown; the process then ends
		// normally.
		CmdLineApp app = new DDServicesDriver();
		try {
		app.run(args); }
		catch (InvalidArgumentException e) {
			Debug.logException(e);
			System.out.println(e.getMessage());
			app.showUsage(); 
		}
	}

	// default properties from CommProperties
	protected int port;
	protected int bport;
	protected int nettimeout;
	protected int proctimeout;
	protected int retrycount;
	protected byte[] address;
	protected String hostName = CommProperties.getHostName();

	/** constructor */
	protected DDServicesDriver() {
		super();

		// These defaults are overwritten later by any matching option during run.
		port = CommProperties.getCommPort();
		bport = CommProperties.getBroadcastPort();
		nettimeout = CommProperties.getNetTimeOut();
		proctimeout = CommProperties.getProcTimeOut();
		retrycount = CommProperties.getRetryCount();
		address = CommProperties.getAddress();

		// Stays the configured broadcast info unless a target option is given, in which case run
		// rebuilds it from bci_table.
		bci_arr = CommProperties.getBroadcastInfo();

		// set default target option.
		defaultOption = new TargetOption();

		// populate the broadcast-info table
		InetAddress[] nics = null;

		// When getLocalHost is not trusted, the NIC list comes from the configured broadcast info;
		// otherwise it is resolved from the host name, and a failed lookup leaves the list and so
		// bci_table empty.
		if (!CommProperties.getGetLocalHostReliable()) {
			// Take the hostnames from broadcast info array in commprop
			// file.
			nics = new InetAddress[bci_arr.length];
			for (int i = 0; i < nics.length; i++)
				nics[i] = bci_arr[i].nic;
		}
		else {
			try {
				nics = InetAddress.getAllByName(CommProperties.getHostName());
			}
			catch (UnknownHostException uhe) {
				Debug.logException(uhe);
				nics = new InetAddress[0];
			}
		}

		// The table gets new BroadcastInfo objects built from the address alone, not the entries
		// of bci_arr; a repeated address replaces the earlier entry.
		for (int i = 0; i < nics.length; i++) {
			bci_table.put(nics[i], new BroadcastInfo(nics[i]));
		}
	}

	/**
	 * Handles "-p N" for the communication port; doit returns 1 to count the value it read after
	 * the flag.
	 */
	protected class PortOption extends IntOption {

		PortOption() {
			flags = new String[] { "-p", "-P", "/p", "/P" };
		}

		public int doit(String[] args, int currentIdx)
			throws InvalidArgumentException {
			try {
				// A missing value and a non-numeric one (NumberFormatException from getInt) both
				// end as InvalidArgumentException with the same message.
				if (args.length > currentIdx + 1) {
					port = getInt(args[currentIdx + 1]);
				}
				else
					throw new InvalidArgumentException(
						AgentStrings.PORTOPTNEEDSNUMBER);
			}
			catch (NumberFormatException nfe) {
				throw new InvalidArgumentException(
					AgentStrings.PORTOPTNEEDSNUMBER,
					nfe);
			}
			return (1);
		}

		public String shortDesc() {
			return (" -p " + AgentStrings.NONBPORT + " ");
		}

		/**
		 * Shows the configured default from CommProperties, not the current field value.
		 */
		public String longDesc() {
			return (
				AgentStrings.NONBPORTOPTDESC
					+ " "
					+ CommProperties.getCommPort());
		}

	}

	/** Broadcast port option */
	protected class BPortOption extends IntOption {

		/**
		 * Same pattern as PortOption, for the broadcast port that checkIfbportInUse probes as a
		 * UDP port.
		 */
		BPortOption() {
			flags = new String[] { "-b", "-B", "/b", "/B" };
		}

		public int doit(String[] args, int currentIdx)
			throws InvalidArgumentException {
			try {
				if (args.length > currentIdx + 1) {
					bport = getInt(args[currentIdx + 1]);
				}
				else
					throw new InvalidArgumentException(
						AgentStrings.PORTOPTNEEDSNUMBER);
			}
			catch (NumberFormatException nfe) {
				throw new InvalidArgumentException(
					AgentStrings.PORTOPTNEEDSNUMBER,
					nfe);
			}
			return (1);
		}
		public String shortDesc() {
			return (" -b " + AgentStrings.BPORT + " ");
		}

		public String longDesc() {
			return (
				AgentStrings.BPORTOPTDESC
					+ " "
					+ CommProperties.getBroadcastPort());
		}

	}

	/** Net time out option */
	protected class NetTimeOutOption extends IntOption {

		/**
		 * Sets the network timeout; reportEnvInfo prints it in milliseconds.
		 */
		NetTimeOutOption() {
			flags = new String[] {
				"-ntimeout",
				"-NTIMEOUT",
				"/ntimeout",
				"/NTIMEOUT" };
		}

		public int doit(String[] args, int currentIdx)
			throws InvalidArgumentException {
			try {
				if (args.length > currentIdx + 1) {
					nettimeout = getInt(args[currentIdx + 1]);
				}
				else
					throw new InvalidArgumentException(
						AgentStrings.TIMEOUTNEEDSNUMBER);
			}
			catch (NumberFormatException nfe) {
				throw new InvalidArgumentException(
					AgentStrings.TIMEOUTNEEDSNUMBER,
					nfe);
			}
			return (1);
		}

		public String shortDesc() {
			return (" -ntimeout " + AgentStrings.TIMEOUTVALUE + " ");
		}

		public String longDesc() {
			return (
				AgentStrings.TIMEOUTOPTDESC
					+ " "
					+ CommProperties.getNetTimeOut());
		}

	}

	/** Proc time out option */
	protected class ProcTimeOutOption extends IntOption {

	    /**
	     * Sets the process timeout; also printed in milliseconds by reportEnvInfo.
	     */
	    ProcTimeOutOption() {
			flags = new String[] {
				"-ptimeout",
				"-PTIMEOUT",
				"/ptimeout",
				"/PTIMEOUT" };
		}

		public int doit(String[] args, int currentIdx)
			throws InvalidArgumentException {
			try {
				if (args.length > currentIdx + 1) {
					proctimeout = getInt(args[currentIdx + 1]);
				}
				else
					throw new InvalidArgumentException(
						AgentStrings.TIMEOUTNEEDSNUMBER);
			}
			catch (NumberFormatException nfe) {
				throw new InvalidArgumentException(
					AgentStrings.TIMEOUTNEEDSNUMBER,
					nfe);
			}
			return (1);
		}

		public String shortDesc() {
			return (" -ptimeout " + AgentStrings.TIMEOUTVALUE + " ");
		}

		public String longDesc() {
			return (
				AgentStrings.TIMEOUTOPTDESC
					+ " "
					+ CommProperties.getProcTimeOut());
		}

	}

	/** Retry option */
	protected class RetryCountOption extends IntOption {

	    /**
	     * Sets the retry count used by DDClient and DDServices.
	     */
	    RetryCountOption() {
			flags = new String[] { "-r", "-R", "/r", "/R" };
		}

		public int doit(String[] args, int currentIdx)
			throws InvalidArgumentException {
			try {
				if (args.length > currentIdx + 1) {
					retrycount = getInt(args[currentIdx + 1]);
				}
				else
					throw new InvalidArgumentException(
						AgentStrings.RETRYCOUNTNEEDSNUMBER);
			}
			catch (NumberFormatException nfe) {
				throw new InvalidArgumentException(
					AgentStrings.RETRYCOUNTNEEDSNUMBER,
					nfe);
			}
			return (1);
		}

		public String shortDesc() {
			return (" -r " + AgentStrings.RETRYCOUNTVALUE + " ");
		}

		public String longDesc() {
			return (
				AgentStrings.RETRYCOUNTOPTDESC
					+ " "
					+ CommProperties.getRetryCount());
		}

	}

	/** IP address option */
	protected class AddressOption extends IntOption {

        AddressOption() {
			flags = new String[] {
				"-address",
				"-ADDRESS",
				"/address",
				"/ADDRESS" };
		}

		/**
		 * Takes a host name or literal address, resolves it and keeps the raw bytes (4 for IPv4,
		 * 16 for IPv6); no integer parsing takes place despite the base class.
		 */
		public int doit(String[] args, int currentIdx)
			throws InvalidArgumentException {
			InetAddress inaddr = null;
			try {
				if (args.length > currentIdx + 1) {

					inaddr =
						InetAddress.getByName(args[currentIdx + 1]);
					address = inaddr.getAddress();
				}
				else
					throw new InvalidArgumentException(
						AgentStrings.ADRSOPTNEEDSADRS);
			}
			catch (UnknownHostException uhe) {
				throw new InvalidArgumentException(
					AgentStrings.UNKNOWNHOST,
					uhe);
			}
			return (1);
		}

		public String shortDesc() {
			return (
				" -address " + AgentStrings.BUSNIC);
		}

		/**
		 * If the local host cannot be resolved the description ends with "null".
		 */
		public String longDesc() {
		    String localhost = null;
		    try {
				localhost = InetAddress.getLocalHost().getHostAddress();
			} catch (java.net.UnknownHostException e) { Debug.logException(e); }
			return (
				AgentStrings.ADDRESSOPTDESC
					+ " "
					+ localhost);
		}

	}

	/** Stop option */
	public class StopOption extends Option {
		public StopOption() {
			flags =
				new String[] { "-stop", "-STOP", "/stop", "/STOP" };
		}

		/**
		 * Takes no value, so it returns 0 and consumes nothing beyond the flag.
		 */
		public int doit(String[] args, int currentIdx)
			throws InvalidArgumentException {
				stop = true;
			return (0);
		}

		public String shortDesc() {
			return ("-stop");
		}

		public String longDesc() {
			return (AgentStrings.STOPOPTDESC);
		}

		protected int getConsumedCount() {
			return (0);
		}

	}

	/** Report option */
	public class ReportOption extends Option {
		public ReportOption() {
			flags =
				new String[] {
					"-report",
					"-REPORT",
					"/report",
					"/REPORT" };
		}

		/**
		 * Like StopOption but selects the report; stop wins in run when both are given.
		 */
		public int doit(String[] args, int currentIdx)
			throws InvalidArgumentException {
				report = true;
			return (0);
		}

		public String shortDesc() {
			return ("-report");
		}

		public String longDesc() {
			return (AgentStrings.REPORTOPTDESC);
		}

		protected int getConsumedCount() {
			return (0);
		}

	}

	/** Target option */
	protected class TargetOption extends Option {

	    public String shortDesc() {
			return (AgentStrings.TARGETOPTSHORTDESC);
		}
		public String longDesc() {
			return (AgentStrings.TARGETOPTDESC);
		}
		public int doit(String[] args, int currentIdx)
			throws InvalidArgumentException {
			InetAddress targetAddr, nicAddr;
			String t = null;
			StringTokenizer st = null;
			BroadcastInfo bci = null;

			// first token -must- be target
			t = args[currentIdx];
			st = new StringTokenizer(t, ";");
			String target = st.nextToken();

			// Target specifcation must atleast have the
			// target IP.
			if (target != null) {

				try {
					targetAddr = InetAddress.getByName(target);
				}
				catch (UnknownHostException uhe) {
					throw new InvalidArgumentException(
						AgentStrings.INVALIDIP + " " + target,
						uhe);
				}

				try {
					if (st.hasMoreTokens()) {
						while (st.hasMoreTokens()) {
							target = st.nextToken();
							nicAddr =
								InetAddress.getByName(target);
							// A NIC that is not in bci_table is rejected, so each listed NIC must
							// be one found by the constructor.
							bci = (BroadcastInfo) bci_table.get(nicAddr);
							if (bci == null)
								throw new InvalidArgumentException(
									AgentStrings.NOSUCHNIC
										+ " "
										+ target);
							else
								bci.addTarget(targetAddr);
						}
					}
					else {
						// apply target to all available
						// nics (via broadcast-info parameters table).
						Enumeration infos =
							bci_table.elements();
						while (infos.hasMoreElements()) {
							((BroadcastInfo) infos.nextElement()).addTarget(
								targetAddr);
						}
					}
					// Set only after the target was applied, which tells run to rebuild bci_arr
					// from the table.
					targetOptSpecified = true;
				}
				catch (UnknownHostException uhe) {
					throw new InvalidArgumentException(
						AgentStrings.NOSUCHNIC + " " + target,
						uhe);
				}
			}

			return (0);
		}

		public int getConsumedCount() {
			return (0);
		}
	}

	/**
	 * Probes the broadcast port by binding a UDP socket to it; any failure, not only a port clash,
	 * counts as in use, and the probe socket is closed again.
	 */
	protected boolean checkIfbportInUse() {
		boolean inuse = false;
		DatagramSocket ds = null;
		try {
			ds = new DatagramSocket(bport);
		}
		catch (Throwable t) {
			inuse = true;
		}
		finally {
			try {
				if (ds != null)
					ds.close();
			} catch(Throwable t) {}
		}
		return inuse;
	}

	/**
	 * Probes the communication port by creating a server socket through the configured factory on
	 * address with a backlog of 50; any failure counts as in use.
	 */
	protected boolean checkIfportInUse() {
		boolean inuse = false;
		ServerSocket ss = null;
		try {
			ss =
				ServerSocketFactory.getFactory().create(
					                port,
									50,
									address);
		}
		catch (Throwable t) {
			inuse = true;
		}
		finally {
			try {
			    if (ss != null)
    				ss.close();
			}catch (Throwable t) {}
		}
		return inuse;
	}
	    
	/** Reports the status of the ports (broadcast port and port) */
	protected void reportPortStatus() {
		// Both probes always run so the message can name which port, or both, is taken.
		boolean binuse = checkIfbportInUse();
		boolean inuse = checkIfportInUse();

		if(binuse && inuse) {
			System.out.println(AgentStrings.PORTSINUSEMSG);
		}
		else if(binuse) {
			System.out.println(AgentStrings.BPORTINUSEMSG);
		}
		else if(inuse) {
			System.out.println(AgentStrings.CPORTINUSEMSG);
		}
		else {
			System.out.println(AgentStrings.PORTSFREEMSG);
		}
	}
	
	
	/** Reports the status of the services */
	protected void reportServicesStatus() {
		System.out.println(AgentStrings.DDSRUNNINGLOCALLYMSG);
        // A null or empty host list is reported as services not running on any host.
        String [] hosts = RemoteDbgAssistant.getHostStrings();
        if (hosts == null || hosts.length == 0)
       	  System.out.println(AgentStrings.DDSNOTRUNNINGONHOSTS);
       	else {
			System.out.println(AgentStrings.DDSRUNNINGONHOSTS);
			for(int index=0; index < hosts.length; index++) {
				String next = hosts[index];
				System.out.println("    " + next);
			}
       	}
	}
	
	/**
	 * Finds the classpath entry that holds DDServices.class and prints its name.
	 */
	protected void reportDDServicesClassLocation() {
		String vGlobalDirectory = "com/lanretro/itools/distdbg/DDServices.class";
        String vLocation =
            Classpath.getSystemClasspath().find(vGlobalDirectory).getName();
		System.out.println(AgentStrings.DDSCLASSLOCATION + " " + vLocation);	
	}
	
	/** Reports environment information */
	protected void reportEnvInfo() {
		System.out.println(AgentStrings.DDSVER + " "
							  + "000.093");
		System.out.println(AgentStrings.DDSPROTOCOLVER + " "
									+ 79);
		reportDDServicesClassLocation();
		System.out.println(AgentStrings.COMMPROPSLOCATION + " " +
							CommProperties.getFileLocation());
		System.out.println(AgentStrings.DDSCOMMPROPS);
		System.out.println ("    " + AgentStrings.RETCOUNT
								   + " " + retrycount);
		System.out.println ("    " + AgentStrings.MCASTSUPPORTED
									+ " "
									+ CommProperties.getMulticastSupported());
									
		System.out.println ("    " + AgentStrings.GETLOCALHOSTRELIABLE
							        + " "
							        + CommProperties.getGetLocalHostReliable()
							        );
									
		System.out.println ("    " + AgentStrings.BCASTTARGINFO);
		
		showBroadcastInfo();
		
		System.out.println("    " +
				   AgentStrings.PROCTIMEOUT
				   + " " + proctimeout + " "
				   + AgentStrings.MILLISECONDS);
				   
		System.out.println("    " + AgentStrings.SERVICEHASCON
							     + " "
							     + CommProperties.getServiceHasConsole());
		System.out.println("    " + AgentStrings.LOCALADDRESS
							     + " " + CommProperties.getAddressAsString());

		System.out.println("    " +
				   AgentStrings.NETTIMEOUT
				   + " " + nettimeout + " " +
				   AgentStrings.MILLISECONDS);
		
		System.out.println("    " +
				AgentStrings.VMDATEFORMAT + " "
				+ CommProperties.getVMDateFormat());

	    System.out.println("    " +
	        AgentStrings.RESCACHDIR + " "
	        + CommProperties.getCacheDir());

		System.out.println("    " +
				AgentStrings.PROCFACTORY + " "
				+ CommProperties.getProcessFactory());
		System.out.println("    " +
				AgentStrings.SOCKFACTORY + " "
				+ CommProperties.getSocketFactory());

		System.out.println("    " + AgentStrings.COMMPORT + " " + port);
		System.out.println("    " + AgentStrings.BPORT2 + " " + bport);
		System.out.println();

        // Holds the inverse of DDServices.needToCreate: true means services already run at
        // address/port, so their status is shown; otherwise the port status is shown.
        boolean needtocreate = false;
        try {
            needtocreate = !DDServices.needToCreate(address, port);
        }
        catch(SocketFactoryException sfe) {
			// We couldn't check if the port is in use
			// so needtocreate is -still- false, both
			// locally and on each host.
			// inform the user.
			System.out.println(AgentStrings.UNABLETOCHECKMSG);
			// On SocketFactoryException the flag stays false and the port status is printed
			// instead.
			sfe.printStackTrace();
        }
		if(needtocreate) {
			reportServicesStatus();
		}
		else { 
			reportPortStatus();
		}
	}

	// For internal use.
	protected boolean stop = false;
	protected boolean report = false;

	// hashtable that binds nic addresses to
	// their associated broadcast info.
	protected Hashtable bci_table = new Hashtable();
	/**
	 * Passed to DDServices and printed by showBroadcastInfo.
	 */
	protected BroadcastInfo[] bci_arr;
	protected boolean targetOptSpecified = false;

	/**
	 * With no arguments, the check and creation use DDServices' own defaults; with arguments, they
	 * use the parsed fields instead.
	 */
	public void run(String[] args) throws InvalidArgumentException {
		HostID svchost = null;

		if (args.length > 0) {
			super.run(args);
			if (targetOptSpecified) {
				// the target option fills bci_table
				bci_arr = new BroadcastInfo[bci_table.size()];
				int n = 0;
				for (Enumeration e = bci_table.elements(); e.hasMoreElements();)
					bci_arr[n++] = (BroadcastInfo) e.nextElement();
			}
			svchost =
				new HostID(CommProperties.getHostName(), address, port);

			if (stop) {
				System.out.println(AgentStrings.STOPPINGSERVICES);
				try {
					boolean needToCreate = false;
					// If nothing runs at address/port there is nothing to stop, so it returns
					// without contacting a service.
					needToCreate =
						DDServices.needToCreate(address, port);
					if (needToCreate)
						return;
					// Connects to the local service host using the parsed timeout and retry count
					// and asks it to stop.
					DDClient ddc = new DDClient(svchost, nettimeout, retrycount, 2);
					ddc.stopDDServices();
				}
				catch (SocketFactoryException sfe) {
					System.out.println(AgentStrings.SFEXCEPTONSTOP);
					sfe.printStackTrace();
				}
			}
			else if (report) {
				reportEnvInfo();
			}
			else {
				// create DDServices
				try {
					boolean needToCreate = false;
					needToCreate =
						DDServices.needToCreate(address, port);
					// Services are created only when none already answer at address/port;
					// otherwise the running ones are reported.
					if (needToCreate) {
						try {
							// Built from the parsed values, including the possibly rebuilt
							// bci_arr.
							DDServices ddServices = new DDServices (
								svchost,
								bport,
								nettimeout,
								proctimeout,
								retrycount,
								bci_arr,
								false);
						}
						catch (IOException ioe) {
							Debug.logException(ioe);
							System.out.println(
								AgentStrings.FAILEDCREATINGDDSERVICES);
						}
					}
					else {
						System.out.println(
							AgentStrings.SERVICESRUNNING);
					}
				}
				catch (SocketFactoryException sfe) {
					Debug.logException(sfe);
					System.out.println(
						AgentStrings.FAILEDCREATINGDDSERVICES_EXCEPTION);
					sfe.printStackTrace();
				}
			}
		}
		else {
			// create DDServices
			try {
				boolean needToCreate = false;
				// Uses the no-argument check so only CommProperties defaults apply.
				needToCreate = DDServices.needToCreate();
				if (needToCreate) {
					try {
					        DDServices ddServices =
								new DDServices(false);
					}
					catch (IOException ioe) {
					    Debug.logException(ioe);
						System.out.println(
							AgentStrings.FAILEDCREATINGDDSERVICES);						
					}
				}
				else {
					System.out.println(
						AgentStrings.SERVICESRUNNING);
				}
			}
			catch (SocketFactoryException sfe) {
			    Debug.logException(sfe);
				System.out.println(
					AgentStrings.FAILEDCREATINGDDSERVICES_EXCEPTION);
				sfe.printStackTrace();
			}
		}
	}

	/**
	 * The flags recognized in arguments; TargetOption is absent because it serves as the default
	 * option.
	 */
	protected Option[] getOptions() {
		Option opts[] =
			{
				new PortOption(),
				new BPortOption(),
				new NetTimeOutOption(),
				new ProcTimeOutOption(),
				new RetryCountOption(),
				new AddressOption(),
				new StopOption(),
				new HelpOption(this), 
				new ReportOption()};
		return (opts);
	}

	/**
	 * The driver defines no subcommands.
	 */
	protected Command[] getCommands() {
		return (null);
	}

	public void showBroadcastInfo() {
		String bstr = AgentStrings.FROMNIC;
		String nicspec;
		// A null or empty array prints only the no-broadcast-info message.
		if ((bci_arr == null) || (bci_arr.length <= 0))
			System.out.println(AgentStrings.NOBCASTINFOSPECMSG);
		else {
			for (int i = 0; i < bci_arr.length; i++) {
				BroadcastInfo bi = bci_arr[i];
				Enumeration eTargets = bi.targets();
				nicspec =
					StringUtils.replace(
						bstr,
						"%NIC",
						bi.nic.getHostAddress());
				System.out.print("        " + nicspec + " ");
				if (eTargets.hasMoreElements()) {
					InetAddress target = null;
					while (eTargets.hasMoreElements()) {
						target = (InetAddress) eTargets.nextElement();
						System.out.print(target.getHostAddress());
						if (eTargets.hasMoreElements())
							System.out.print(',');
					}
					System.out.println();
				}
				else {
					System.out.println(AgentStrings.NOWHERE);
				}
			}
		}
	}
}
