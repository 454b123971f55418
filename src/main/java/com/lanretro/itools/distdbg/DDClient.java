package com.lanretro.itools.distdbg;

import com.lanretro.itools.distdbg.agents.AgentStrings;
import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.comm.CommProperties;
import com.lanretro.itools.distdbg.agents.comm.HostID;
import com.lanretro.itools.distdbg.agents.comm.ServerSocketFactory;
import com.lanretro.itools.distdbg.agents.comm.SocketFactoryException;
import com.lanretro.itools.distdbg.agents.registry.VMInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * This is the desktop-side implementation of the distributed development
 * services protocol.  It is used to provide a consistent java API
 * for execution on multiple hosts.
 *
 * The client can actually run locally in the JVM or externally.
 *
 * External clients should use this simple code snippet to access the
 * distributed development servers.
 *
 * <code>
 *	// Start DDS as part of another JVM
 *	DDClient client = new DDClient(DDClient.DEBUGVM);
 *
 *	or
 *
 *	// Start DDS inside of this JVM
 *	DDClient client = new DDClient(DDClient.VCAFE);
 *
 *	// Get a list of the hosts DDS is managing
 *	HostID hostList[] = client.listHosts();
 *
 *	// Get a list of the virtual machines being managed by DDS
 *	VMInfo vmList[] = client.listVMs();
 * </code>
 *
 */
public class DDClient extends Thread {

	// data members providing for host identification and
	// network settings
	protected int nettimeout;
	protected int retrycount;
	protected HostID id;
	/**
	 * Stays -1 until run() has bound its server socket, then holds that port; it is set to 0 when
	 * the service loop ends.
	 */
	protected int validationPort = -1;
	protected Object startLock = new Object();

	// Options for starting DDS
	/**
	 * Communicate with DDS as an external process
	 */
	public static final int DEBUGVM = 0;

	/**
	 * Communicate with DDS inside of this process
	 */
	public static final int VCAFE = 1;

	/**
	 * Stop DDS on the localhost
	 */
	public static final int DDS_STOP = 2;

/**
 * Protocol constants used for internal communication
 * with running JVM
 */
	protected static final byte VALIDATETHISVM = 1;
/**
 * Protocol constants used for internal communication
 * with running JVM
 */
	protected static final byte KILLTHISVM = 2;

	static {
		// Puts com.lanretro.itools.protocol at the front of the '|'-separated handler package list
		// so its URL handlers are searched first; if it is already listed anywhere, the list is
		// left unchanged.
		final String CLASSPROP = "java.protocol.handler.pkgs";
		String value = System.getProperties().getProperty(CLASSPROP);
		if (value != null) {
			if (value.indexOf("com.lanretro.itools.protocol") == -1) { // make sure our classes are used
				StringBuffer sb = new StringBuffer("com.lanretro.itools.protocol");
				sb.append('|');
				sb.append(value);
				value = sb.toString();
				System.getProperties().put(CLASSPROP, value);
			}
		} else {
			System.getProperties().put(CLASSPROP,"com.lanretro.itools.protocol");
		}
}
	/*
 	* Starts a service thread which responds to requests from local
 	* communicating threads to verify that it is running or kill
 	* this VM.
 	*/
	public DDClient(HostID targetHost, int nettimeout, int retrycount, int type) throws SocketFactoryException {
		super("Symantec DDClient");
		this.nettimeout = nettimeout;
		this.retrycount = retrycount;
		this.id = targetHost;

		// For DEBUGVM a failure to start the services is only logged; the validation thread still
		// starts and the constructor blocks until it has a port or has failed.
		if (type == DEBUGVM) { // Start the external version of the services
			try {
				DDServices.startServicesExternal();
			} catch (SocketFactoryException exc) {
				Debug.logException(exc);
				System.out.println(AgentStrings.FAILEDCREATINGDDSERVICES_EXCEPTION);
				exc.printStackTrace();
			}

			// Start the validation service thread
			setDaemon(true);
			start();
			waitForServiceThread();
			
		} else
		if (type == VCAFE) { // Start the internal version of the services
			try {
				DDServices.startServicesInternal();
			} catch (IOException ioexc) {
				throw new Error(AgentStrings.FAILEDSTARINGINTERNALSERVICE);
			}
		}
	}

	public DDClient(int type) throws SocketFactoryException {
		this(CommProperties.getLocalHostID(), CommProperties.getNetTimeOut(),
		        CommProperties.getRetryCount(), type);
	}

	/**
	 * The check and the wait share startLock with the notify, so a signal sent before the wait
	 * cannot be missed. An interrupt ends the wait silently.
	 */
	protected void waitForServiceThread() {
		try {
			synchronized(startLock) {
				if (validationPort == -1) {
					startLock.wait();
				}
			}
		} catch (InterruptedException ie) {

		}
	}

	protected void signalServiceThreadReady() {
		synchronized(startLock) {
			startLock.notifyAll();
		}
	}

	/**
	 * Get the list of hosts currently being managed by DDS
	 *
	 * @return a list of shortened host names.  Use listHosts
	 * to get the list of fully qualified host names
	 */
	public String[] listHostStrings() {
		// Returns null when listHosts fails, otherwise one string per host.
		String readHosts[] = null;
		HostID hosts[] = listHosts();
		if (hosts != null) {
			readHosts = new String[hosts.length];

			for (int i=0; i < hosts.length; i++) {
				readHosts[i] = hosts[i].toString();
			}
		}

		return readHosts;
	}

	/**
	 * List the hosts currently registered with DDS while other
	 *	hosts are active.
	 *
	 * @param hs - the callback object
	 */
	public void listHostStrings(HostSearch hs) {
		Connection con = null;
		HostID h;

		h = HostID.nullHost;

		// The local host is always reported first. Every registered host except the local one
		// follows, then a null-host string, which is sent even after an error to mark the end.
		hs.foundHost(id.toString());

		try {
			con = new Connection(id, true);

			// Ask the distributed DebugVM for list of IP addresses
			// of hosts which have register with the distributed DebugVM.
			con.dos.writeByte(3);
			con.dos.flush();

			h = con.dis.readHostID();

			// Read in the host names until we read one which is null
			while (!h.equals(HostID.nullHost)) {
				if (!id.equals(h))
					hs.foundHost(h.toString());
				h = con.dis.readHostID();
			}

		} catch (IOException e) {
			Debug.logException(e);
			hs.foundException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
			hs.foundException(e);
		} finally {
			hs.foundHost(HostID.nullHost.toString());
			if (con != null)
				con.close();			
			}

		return;
	}

	/**
	 * Get the list of hosts currently being managed by DDS
	 *
	 * @return a list of the host managed by an externally running DDS process
	 * or null
	 */
	public HostID[] listHosts() {
		Connection con = null;
		HostID hosts[] = null;
		try {
			con = new Connection(id, true);

			// Ask the distributed DebugVM for list of IP addresses
			// of hosts which have register with the distributed DebugVM.
			con.dos.writeByte(2);
			con.dos.flush();

			hosts = con.dis.readHostIDArray();
		} catch (IOException e) {
			Debug.logException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} finally {
			if (con != null)
				con.close();			
			}

		return hosts;
	}

	/**
	 * List the hosts currently registered with DDS while other
	 * hosts are active.
	 *
	 * @param hs - the callback object
	 */
	public void listHosts(HostSearch hs) {
		Connection con = null;
		HostID h;

		h = HostID.nullHost;

		// Same order as the string form: the local host first, then the others, then nullHost from
		// the finally block.
		hs.foundHost(this.id);

		try {
			con = new Connection(id, true);

			// Ask the distributed DebugVM for list of IP addresses
			// of hosts which have register with the distributed DebugVM.
			con.dos.writeByte(3);
			con.dos.flush();

			h = con.dis.readHostID();

			// Read in the host names until we read one which is null
			while (!h.equals(HostID.nullHost)) {
				if (!id.equals(h))
					hs.foundHost(h);
				h = con.dis.readHostID();
			}

		} catch (IOException e) {
			Debug.logException(e);
			hs.foundException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
			hs.foundException(e);
		} finally {
			hs.foundHost(HostID.nullHost);
			if (con != null)
				con.close();			
			}

		return;
	}

	/*
	* Notifies the running Distributed Debug VM that a VM should be exposed to all communicating
	* threads.
	*/
	public byte addVM(VMInfo vmi) {
		Connection con = null;
		// Starts at 1 so that any failure before the reply reads as not added.
		byte added = 1;	// signal error if not really added

		try {
			Debug.logInformation("DDClient.addVM : " + vmi.toString());
			con = new Connection(id, true);

			// Ask the host manager to add a VM to its list
			con.dos.writeByte(8);
			con.dos.writeVMInfo(vmi);
			con.dos.flush();

			added = con.dis.readByte();

		} catch (IOException e) {
			Debug.logException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} finally {
			if (con != null)
				con.close();			
			}
		return added;
	}

	/**
	* Removes all occurrences of the VM for the HostManager to
	* which we are connected
	*/
	public void removeVM(String vmi) {
		Connection con = null;
		try {
			Debug.logInformation("DDClient.removeVM : " + vmi);
			con = new Connection(id, true);

			// Ask the host manager to remove a VM from its list
			con.dos.writeByte(11);
			con.dos.writeUTF(vmi);
			con.dos.flush();

		} catch (IOException e) {
			Debug.logException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} finally {
			if (con != null)
				con.close();			
			}
		return;
	}

	/**
	* Removes all occurrences of the VMs for the HostManager to
	* which we are connected
	*/
	public void removeVMs(String []vmi) {
		Connection con = null;
		try {
			Debug.logInformation("DDClient.removeVMs  ");
			con = new Connection(id, true);

			// Ask the host manager to remove VMs from its list
			con.dos.writeByte(12);
			con.dos.writeUTFArray(vmi);
			con.dos.flush();

		} catch (IOException e) {
			Debug.logException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} finally {
			if (con != null)
				con.close();			
			}
		return;
	}

	/**
	* Removes all occurrences of the VMs for the HostManager to
	* which we are connected
	*/
	public void removeAllVMs( ) {
		Connection con = null;
		try {
			Debug.logInformation("DDClient.removeAllVMs  ");
			con = new Connection(id, true);

			// Ask the host manager to remove all VMs from its list
			con.dos.writeByte(13);
			con.dos.flush();

		} catch (IOException e) {
			Debug.logException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} finally {
			if (con != null)
				con.close();			
			}
		return;
	}

	/**
	 * List the virtual machines being managed by the
	 * DDS host manager to which the client is connected.
	 *
	 * @return a list of VMInfo objects.  You can use listVMStrings()
	 * if you don't want to deal with the extra VM info
	 */
	public VMInfo[] listVMs() {
		HostID hosts[];
		Vector v;
		VMInfo vms[] = null,tmp[];
		int i,j;

		// Each host is queried over its own connection, and hosts that fail add nothing. The
		// result is null only if the host list cannot be fetched; hosts with no VMs give an empty
		// array.
		hosts = listHosts();
		if (hosts != null) {
			// For all hosts register with the debug VM ask them for a
			// list of VMs on their stack and add them to our local list.
			v = new Vector();
			for (i=0;i<hosts.length;i++) {
				tmp = listVMsAt(hosts[i]);
				if (tmp != null) {
					for (j=0;j<tmp.length;j++) {
						v.addElement(tmp[j]);
					}
				}
			}

			vms = new VMInfo[v.size()];
			v.copyInto(vms);
		}
		return vms;
	}

	/**
	* List VMs registered with all hosts managed by
	* DDS
	*
	* @see listVMStringsAt
	*/
	public void listVMs(VMSearch vms) {
		Connection con = null;
		HostID h;

		h = HostID.nullHost;

		// Local VMs come first with writeNull false, then those of each other host. A single
		// VMInfo.nullVM is sent from the finally block as the only terminator for the whole
		// search.
		listVMsAt(this.id,vms,false);

		try {
			con = new Connection(id, true);

			// Ask the distributed DebugVM for list of IP addresses
			// of hosts which have register with the distributed DebugVM.
			con.dos.writeByte(3);
			con.dos.flush();

			h = con.dis.readHostID();

			// Read in the host names until we read one which is null
			while (!h.equals(HostID.nullHost)) {
				if (!id.equals(h))
					listVMsAt(h,vms,false);
				h = con.dis.readHostID();
			}

		} catch (IOException e) {
			Debug.logException(e);
			vms.foundException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
			vms.foundException(e);
		} finally {
			vms.foundVM(VMInfo.nullVM);
			if (con != null)
				con.close();			
			}
	}

	/**
	 * List the current VMs being handled by all active hosts
	 *
	 * @return an array of strings representing the display name of each VM
	 */
	public String[] listVMStrings() {
		return vmArrayToVMStringArray(listVMs());
	}

	/*
	* List VMs registered with all hosts managed by DDS
	* @see listVMStringsAt
	*/
	public void listVMStrings(VMSearch vms) {
		Connection con = null;
		HostID h;

		h = HostID.nullHost;

		// Same pattern as listVMs(VMSearch), but each VM is reported as its toString() text.
		listVMStringsAt(this.id,vms,false);

		try {
			con = new Connection(id, true);

			// Ask the distributed DebugVM for list of IP addresses
			// of hosts which have register with the distributed DebugVM.
			con.dos.writeByte(3);
			con.dos.flush();

			h = con.dis.readHostID();

			// Read in the host names until we read one which is null
			while (!h.equals(HostID.nullHost)) {
				if (!id.equals(h))
					listVMStringsAt(h,vms,false);
				h = con.dis.readHostID();
			}

		} catch (IOException e) {
			Debug.logException(e);
			vms.foundException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
			vms.foundException(e);
		} finally {
			vms.foundVM(VMInfo.nullVM.toString());
			if (con != null)
				con.close();			
			}
	}

	/**
	 * List the virtual machines running on a particular host
	 *
	 * @return an array of the display strings for each VM
	 */
	public String[] listVMStringsAt(String host) {
		VMInfo[] vmi = null;
		String[] vms = null;
		try {
			// An unresolvable host name is logged and gives null.
			vmi = listVMsAt(new HostID(host));
			vms = vmArrayToVMStringArray(vmi);
		} catch (UnknownHostException uhe) {
			Debug.logException(uhe);
		}
		return vms;
	}

	/**
	 * If the name cannot be resolved, only the exception is reported; no terminator is sent, even
	 * when writeNull is true.
	 */
	public void listVMStringsAt(String host, VMSearch vms, boolean writeNull) {
		try {
			HostID h = new HostID(host);
			listVMStringsAt(h, vms, writeNull);
		} catch (UnknownHostException uhe) {
			Debug.logException(uhe);
			vms.foundException(uhe);
		}
	}

	public VMInfo[] listVMsAt(HostID h) {
		Connection con = null;
		VMInfo[] vms = null;

		try {
			con = new Connection(h, true);

			// Ask the host manager for the list of VMs which
			// it is managing
			con.dos.writeByte(9);
			con.dos.flush();

			vms = con.dis.readVMInfoArray();
		} catch (IOException e) {
			Debug.logException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} finally {
			if (con != null)
				con.close();			
			}
		return vms;
	}

	public void listVMsAt(HostID h, VMSearch vms, boolean writeNull) {
		Connection con = null;
		VMInfo vm;

		vm = VMInfo.nullVM;

		try {
			con = new Connection(h, true);

			// Ask the host manager for the list of VMs which
			// it is managing
			con.dos.writeByte(10);
			con.dos.flush();

			vm = con.dis.readVMInfo();
			// Read in the VMs until we read one which is null
			while (!vm.equals(VMInfo.nullVM)) {
				vms.foundVM(vm);
				vm = con.dis.readVMInfo();
			}

		} catch (IOException e) {
			Debug.logException(e);
			vms.foundException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
			vms.foundException(e);
		} finally {
			// With writeNull false, a caller that queries several hosts can send one terminator
			// itself instead of one per host.
			if (writeNull)
				vms.foundVM(VMInfo.nullVM);
			if (con != null)
				con.close();			
			}
	}

	/**
	 * List the virtual machines running on a particular host
	 *
	 * @return an array of the display strings for each VM
	 *
	 * @param h the host to query
	 */
	public String[] listVMStringsAt(HostID h) {
		VMInfo[] vmi = null;
		String[] vms = null;
		vmi = listVMsAt(h);
		if (vmi != null)
			vms = vmArrayToVMStringArray(vmi);
		return vms;
	}

	/**
	 * List the virtual machines running on a particular host while
	 * other hosts are active.
	 *
	 * @param h the host to query
	 */
	public void listVMStringsAt(HostID h, VMSearch vms, boolean writeNull) {
		Connection con = null;
		VMInfo vmi;

		vmi = VMInfo.nullVM;

		try {
			con = new Connection(h, true);

			// Ask the host manager for the list of VMs which
			// it is managing
			con.dos.writeByte(10);
			con.dos.flush();

			vmi = con.dis.readVMInfo();
			// Read in the VMs until we read one which is null
			while (!vmi.equals(VMInfo.nullVM)) {
				vms.foundVM(vmi.toString());
				vmi = con.dis.readVMInfo();
			}

		} catch (IOException e) {
			Debug.logException(e);
			vms.foundException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
			vms.foundException(e);
		} finally {
			if (writeNull)
				vms.foundVM(VMInfo.nullVM.toString());
			if (con != null)
				con.close();			
			}
	}

	/**
	 * Turns off DDS services on the db host
	 *
	 */
	public void stopDDServices() {
		Connection con = null;
		try {
		    con = new Connection(id, true);
			con.dos.writeByte(19);
			con.dos.flush();

		} // try
		catch (IOException e) {
		    Debug.logException(e);
		} // catch
		catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} // catch
		finally {
			if (con != null) {
			    con.close();
			} // if
		} // finally
		return;
	}   //  stopDDServices()

	/**
	 * Start a new JVM on the specified host/port combination
	 *
	 * @return the name of the debug process or null if the VM was not started
	 */
	public String startDebugVM(String vmjpath,
						  String cwd,
						  String cp,
						  String mc,
						  boolean wait,
						  String vmargs,
						  String mainargs,
						  String newhost,
						  String environ) {
		Connection con = null;
		String fullstuff = null;

		// get rid of null strings
		if (vmjpath == null) vmjpath = "";
		if (cwd == null) cwd = "";
		if (cp == null) cp = "";
		if (mc == null) mc = "";
		if (vmargs == null) vmargs = "";
		if (mainargs == null) mainargs = "";
		if (environ == null) environ = "";

		try {
			if (!Debug.DEBUG_OFF) {
				Debug.logInformation("DDClient.startDebugVM : ");
				Debug.logInformation("\t" + vmjpath);
				Debug.logInformation("\t" + cwd);
				Debug.logInformation("\t" + cp);
				Debug.logInformation("\t" + mc);
				Debug.logInformation("\t" + wait);
				Debug.logInformation("\t" + vmargs);
				Debug.logInformation("\t" + mainargs);
				Debug.logInformation("\t" + environ);
			}

			HostID newh = new HostID(newhost);

			con = new Connection(newh, true);

			// After opcode 16 the receiver reads the fields in exactly this order: vmjpath, cwd,
			// cp, mc, wait, vmargs, mainargs, environ.
			con.dos.writeByte(16);

			con.dos.writeUTF(vmjpath);
			con.dos.writeUTF(cwd);
			con.dos.writeUTF(cp);
			con.dos.writeUTF(mc);
			con.dos.writeBoolean(wait);
			con.dos.writeUTF(vmargs);
			con.dos.writeUTF(mainargs);
			con.dos.writeUTF(environ);
			con.dos.flush();

			fullstuff = con.dis.readUTF();

			// if - at head of string, returns Exception string
			if (fullstuff.charAt(0) == '-') {
				System.out.println(AgentStrings.EXCEPTIONONREMOTEEXEC);
				System.out.println(fullstuff);
				fullstuff = null;
			}
		} catch (IOException e) {
			Debug.logException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} finally {
			if (con != null)
				con.close();

			}

		return fullstuff;
	}

	/**
	 * Kill a Running Virtual Machine
	 */
	public void killVM(String lpKey) {
		Connection con = null;
		String vmhost, vm;
		int idx1, idx2;

		try {
			// lpKey is read as host/vm, optionally followed by a space and more text. For example,
			// "h1/p2 x" gives host "h1" and vm "p2". A key with no '/', or with '/' first, sends
			// nothing. The port is always taken from this client's own HostID.
			idx1 = lpKey.indexOf((int)'/');
			if (idx1>0) {
				vmhost = lpKey.substring(0, idx1);
				idx2 = lpKey.indexOf((int)' ', idx1);
				if (idx2>0) {
					vm = lpKey.substring(idx1+1, idx2);
				} else {
					vm = lpKey.substring(idx1+1);
				}

				con = new Connection(vmhost, id.port, true);
				con.dos.writeByte(14);

				con.dos.writeUTF(vm);
				con.dos.flush();
			}

		} catch (IOException e) {
			Debug.logException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} finally {
			if (con != null)
				con.close();			
			}

		return ;
	}

	/**
	* Convert all the VMInfo's into VM strings.  The format of all
	* VM strings is host-IPaddress/processname.
	*/
	protected String[] vmArrayToVMStringArray(VMInfo[] vmi) {
		String[] vms = null;
		if (vmi != null) {
			vms = new String[vmi.length];
			for (int i=0;i<vmi.length;i++) {
				vms[i] = vmi[i].toDisplayString();
			}
		}
		return vms;
	}

	// Methods which process the incoming data from the local client socket
	/**
	 *	The distributed debug VM can use this port for checking
	 */
	public int getValidationPort() {
		return validationPort;
	}

	/**
	 * Sends a fixed identifier confirming that this VM is running
	 */
	protected void validateThisVM(Connection con) {
		// The reply is a single fixed long followed by a flush; any error is only logged.
		try {
			// send the validation long
			con.dos.writeLong(1263223892L);
			con.dos.flush();
		} catch (Exception e) {
			Debug.logException(e);
		}
	}

	protected void handleConnection(Connection con) {
		try {
			// Only one opcode is read per connection. Unknown opcodes are ignored, and the
			// connection is closed in every case.
			byte opcode = con.dis.readByte();

			switch (opcode) {
			// confirm that this VM is running
			case VALIDATETHISVM:
				validateThisVM(con);
				break;

				// terminate this VM
			case KILLTHISVM:
				// Exits the whole process with status 0 without sending a reply.
				System.exit(0);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			Debug.logException(e);
		}
		finally {
			if (con != null)
				con.close();
		}
	}
	// The actual run method for this thread which
	// should respond to requests from the distributed
	// services to validate this VM
	public void run() {
		Connection con = null;
		Socket sock = null;
		ServerSocket serverSocket = null;

		try {
			// get server socket
			serverSocket = ServerSocketFactory.getFactory().create(0, 50, id.address);

			// The port is published before the signal so the waiting constructor sees a real
			// value.
			this.validationPort = serverSocket.getLocalPort();
			signalServiceThreadReady();
			// Each caller must first send exactly as many bytes as the header; a peer that closes
			// sooner is dropped and the loop goes on.
			byte dds[] = new byte[DDServices.header.length];

			while (true) {
				sock = serverSocket.accept();
				// No header is sent on accepted connections, since this side only answers.
				con = new Connection(sock, false);
				try {
					con.dis.readFully(dds);
				} catch (java.io.EOFException e) {
					sock.close();
					continue;
				}

				// Only a matching header of the right version is handled; anything else is logged
				// and closed.
				if (DDServices.isDDServicePacket(dds)) {
					if (DDServices.isCorrectPacketVersion(dds)) {
						handleConnection(con);
						sock.close();
					} else {
						// ddservice packet of incorrect version
						Debug.logInformation("Ignoring ddservice packet of incorrect version.");
						sock.close();
					}
				} else {
					// connection is not assumed to be a distributed development service
					// packet
					Debug.logInformation("Ignoring non ddservice connection.");
					sock.close();
				}
			}

		} catch (IOException e) {
			Debug.logException(e);
		} catch (java.lang.InterruptedException e) {
			Debug.logException(e);
		} finally {
			// On any exit the port becomes 0 and waiters are released, so the constructor cannot
			// block forever if binding fails.
			this.validationPort = 0;
			signalServiceThreadReady();
			if (con != null)
				con.close();
			if (sock != null) {
				try { sock.close(); } catch (Exception ee) {}
			}
			if (serverSocket != null) {
				try { serverSocket.close(); } catch (Exception ex) {}
			}
		}
	}
}
