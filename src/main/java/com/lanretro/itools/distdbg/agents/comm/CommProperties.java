package com.lanretro.itools.distdbg.agents.comm;

import com.lanretro.itools.distdbg.agents.AgentStrings;
import com.lanretro.itools.distdbg.agents.Constants;
import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.classxfer.Classpath;
import com.lanretro.itools.distdbg.agents.classxfer.ClasspathEntry;
import com.lanretro.itools.util.Properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The CommProperties class provides runtime property access to the current network
 * set up and default values for the comnmunication package.
 */
public class CommProperties
{

	// properties files and keys
	private static final String propsFName              = "comm.properties";
	private static final String portPropName            = "CommPort";
	private static final String bPortPropName           = "BroadcastPort";
	private static final String addressPropName         = "Address";
	private static final String bcTargetInfoPropName    = "BroadcastTargetInfo";
	private static final String netTimeoutPropName      = "NetTimeOut";
	private static final String procTimeoutPropName     = "ProcTimeOut";
	private static final String retryPropName           = "RetryCount";
	private static final String serviceHasConsolePropName = "ServiceHasConsole" ;
	private static final String serviceExecutablePropName = "ServiceExecutable" ;
	private static final String vmDateFormatPropName    = "VMDateFormat";
	private static final String getLHostReliablePropName= "GetLocalHostReliable";
	private static final String multicastSupportedPropName="MulticastSupported";
	private static final String socketFactoryPropName   = "SocketFactory";
	private static final String processFactoryPropName  = "ProcessFactory";
	private static final String cacheDirPropName		= "ResourceCacheDir" ;



	// location of the properties file
	private static String propsFLocation;

	// properties
	private static Properties props;

	// synopsis of effective contents of the properties file
	private static int port;
	private static int bport;
	private static byte [] address;
	private static String hostName; 
	private static BroadcastInfo [] bci_arr;
	private static int nettimeout;
	private static int proctimeout;
	private static int retrycount;
	private static boolean serviceHasConsole;
	private static String serviceExecutable;
	private static String vmDateFormat;
	private static boolean getLocalHostReliable;
	private static boolean multicastSupported;
	private static String socketFactory;
	private static String processFactory;
	private static String cacheDir ;

	private static HostID hostID;


	// static block
	static {
		// Must run first: readProperties, initProperties and saveProperties all build the file
		// path from propsFLocation.
		initpropsFLocation() ;

		// get localhost name
		try {
			// If the lookup fails, hostName stays null and every later lookup by hostName uses
			// that null.
			hostName = InetAddress.getLocalHost().getHostName() ;
		}
		catch(Exception ex) {
			// we don't want to get in the way
		}

		// try to read the properties file
		// if that fails use resonable defaults
		try {
			// Any read failure, including a missing file or a malformed entry that throws, falls
			// back to computed defaults. The defaults are then written out as a fresh file.
			readProperties();
		} catch(IOException ex) {
			initProperties();
		} catch(Throwable t) {
			Debug.logException(t);
			initProperties();
		}

		// Published after either path, so it carries the value read from the file or the default.
		String procTimeout = Integer.toString(proctimeout);
		System.getProperties().put("symantec.itools.proctimeout", procTimeout);
	}

	private static final void initpropsFLocation()
	{
		// try to get to the correct file location


		// use the classpath to find the location
		Class thisClass = commPropertiesClass != null ? commPropertiesClass : (commPropertiesClass = classForName("com.lanretro.itools.distdbg.agents.comm.CommProperties"));
		String className = thisClass.getName() ;
		int index = className.lastIndexOf('.') ;
		// Turns the class name into the package directory with a trailing separator, e.g.
		// "com/lanretro/itools/distdbg/agents/comm/".
		if(index > 0) {
			String pkgPath = className.substring(0, index).replace('.', File.separatorChar) ;
			className = pkgPath + File.separatorChar ;
		}

		ClasspathEntry entry = Classpath.getSystemClasspath().find(className+propsFName) ;
		if(entry != null) {
			// propsFLocation is always a directory ending in a separator. propsFName is appended
			// only when the file is opened.
			propsFLocation = entry.getName()+(entry.getName().endsWith(File.separator) ? "" : File.separator)+className ;
		}
		else {
			// since we didn't find it on the classpath, we want ddservicesw to write and read
			// the comm.properties file in:  %java.home%\com\symantec\itools\distdbg\agents\comm\comm.properties
			propsFLocation = System.getProperty("user.home") ;
			propsFLocation += java.io.File.separatorChar ; // %java.home%\
			propsFLocation += className ;  // %java.home%\com\symantec\itools\distdbg\agents\comm\

			File file = new File(propsFLocation) ;
			// The directory tree is created here so that a later FileOutputStream on the file can
			// succeed.
			if(!file.exists()) {
				file.mkdirs() ;
			}
		}
	}


	// init to default values
	private static final void initFromConstants() {
		port = 8894;
		bport = 8895;
		nettimeout = 10000;
		proctimeout = 45000;
		retrycount = 4;
		serviceHasConsole = false;
		serviceExecutable = "ddservicesw";
		vmDateFormat = "HH:mm:ss:SSSS  dd/MMM/y";
		getLocalHostReliable = true;
		socketFactory = "com.lanretro.itools.distdbg.agents.comm.SocketFactoryImpl";
		processFactory = "com.lanretro.itools.distdbg.ProcessFactoryImpl";
	}

	/**
	 * Support is judged by whether an unbound MulticastSocket can be opened. Any IOException
	 * counts as unsupported.
	 */
	private final static void initMulticastSupported() {
		MulticastSocket socket = null;
		try {
			socket = new MulticastSocket();
			multicastSupported = true;
			socket.close();
		}
		catch (IOException e) {
			multicastSupported = false;
		}
	}

	private final static void initCacheDir() {
		// the cache lives in <user.home>/.ddservicesCache/
		String home = System.getProperty("user.home") ;
		StringBuffer cacheDirBuffer = new StringBuffer(home) ;
		// Adds a separator only when user.home lacks one, e.g. "/home/u" gives
		// "/home/u/.ddservicesCache/".
		if(cacheDirBuffer.charAt(cacheDirBuffer.length()-1) != java.io.File.separatorChar) {
			cacheDirBuffer.append(File.separatorChar) ;
		}

		cacheDirBuffer.append(".ddservicesCache") ;
		cacheDirBuffer.append(java.io.File.separatorChar) ;

		cacheDir = cacheDirBuffer.toString() ;
	}




	// helper function to put a new set of properties into the db
	private static final Properties makeNicProperties() {
		Properties nicP = null;
		if(bci_arr != null) {
			nicP = new Properties();
			for(int i=0;i<bci_arr.length;i++) {
				BroadcastInfo bci = bci_arr[i];
				String nic = bci.nic.getHostAddress();
				String [] targets = new String [bci.target_table.size()];
				Enumeration e = bci.targets();

				int in=0;
				while(e.hasMoreElements()) {
					InetAddress ia = (InetAddress)e.nextElement();
					String addr = ia.getHostAddress();
					targets[in++] = addr;
				}
				nicP.put(nic, targets);
			}
		}
		return nicP;
	}


	/**
	 * Writes every current value and overwrites the whole file. The address is stored as a string.
	 */
	private static final void saveProperties() throws IOException {
		Properties np = makeNicProperties();
		props.put(addressPropName, Util.addressString(address));
		props.put(bcTargetInfoPropName, np);
		props.set(portPropName, port);
		props.set(bPortPropName, bport);
		props.set(netTimeoutPropName, nettimeout);
		props.set(procTimeoutPropName, proctimeout);
		props.set(retryPropName, retrycount);
		props.set(serviceHasConsolePropName, serviceHasConsole) ;
		props.set(serviceExecutablePropName, serviceExecutable) ;
		props.set(vmDateFormatPropName, vmDateFormat);
		props.set(getLHostReliablePropName, getLocalHostReliable);
		props.set(multicastSupportedPropName, multicastSupported);
		props.set(socketFactoryPropName, socketFactory);
		props.set(processFactoryPropName, processFactory);
		props.set(cacheDirPropName, cacheDir) ;

		FileOutputStream os = null;
		os = new FileOutputStream(propsFLocation + propsFName);
		props.save(os);
		os.close();
	}

	/**
	 * First-run path. Constants must be set first because the HostID below needs port.
	 */
	private static final void initProperties() {
		initFromConstants();
		initMulticastSupported();
		initCacheDir();

		// Well, we failed to open the properties file
		// so we need to figure things out.
		props = new Properties();
		try {
			InetAddress lh = InetAddress.getLocalHost();

			// This only prints a warning; the loopback address is still stored.
			if(lh.equals(Constants.IA_LOCALHOST)) {
				System.err.println(AgentStrings.LOCALHOSTWARNING);
			}
			address = lh.getAddress();
			hostID = new HostID(hostName, address, port);
			// The same address can appear more than once. nicTargets is keyed by address string
			// and only serves to skip repeats.
			InetAddress nicAddresses[] = InetAddress.getAllByName(hostName);
			String [] bcAll = new String [1];
			String [] bcAllLB = new String [1];
			bcAll[0] = "255.255.255.255";
			bcAllLB[0] = "127.255.255.255";

			Hashtable nicTargets = new Hashtable();
			Vector tmpV = new Vector();
			BroadcastInfo bci = null;

			boolean localhost_nic = false;
			for(int i=0;i<nicAddresses.length;i++) {
				String addr = nicAddresses[i].getHostAddress();
				InetAddress nic = InetAddress.getByName(addr);
				Object targets = nicTargets.get(addr);
				if(targets == null) {
					bci = new BroadcastInfo(nic);
					if(bci.nic.equals(Constants.IA_LOCALHOST)) {
						// the nic is the loopback so add 127.255.255.255 in for it
						localhost_nic=true;
						nicTargets.put(addr, bcAllLB);
						bci.addTarget(Constants.IA_LOCALHOST_BROADCAST);
					}
					else {
						nicTargets.put(addr, bcAll);
						bci.addTarget(Constants.IA_ALL_ONES_BROADCAST);
					}
					tmpV.addElement(bci);
				}
			}

			// Guarantees a loopback entry, so bci_arr always has at least one element on this
			// path.
			if(localhost_nic==false) {
				bci = new BroadcastInfo(Constants.IA_LOCALHOST);
				bci.addTarget(Constants.IA_LOCALHOST_BROADCAST);
				tmpV.addElement(bci);
			}

			bci_arr = new BroadcastInfo[tmpV.size()];
			tmpV.copyInto(bci_arr);

			// A failed save is only logged, and the values computed above stay in effect.
			saveProperties();

		} catch(UnknownHostException e) {
			Debug.logException(e);
		} catch(IOException e) {
			// Well, this means that we could not change configuration props at present
			Debug.logException(e);
		}
	}


	private static final void readProperties() throws FileNotFoundException, IOException
	{
		// use the properties object to open the file
		// getting any new .properties hasbtable from the
		// result of the first dive
		FileInputStream is = new FileInputStream(propsFLocation + propsFName);
		// Port must be read before the HostID is built below.
		props = new Properties(is);

		// pull out the primitive values
		port = props.getInteger(portPropName);
		bport = props.getInteger(bPortPropName);
		nettimeout = props.getInteger(netTimeoutPropName);
		proctimeout = props.getInteger(procTimeoutPropName);
		retrycount = props.getInteger(retryPropName);
		serviceHasConsole = props.getBoolean(serviceHasConsolePropName);
		serviceExecutable = (String)props.get(serviceExecutablePropName);
		vmDateFormat = (String)props.get(vmDateFormatPropName);
		getLocalHostReliable = props.getBoolean(getLHostReliablePropName);
		multicastSupported = props.getBoolean(multicastSupportedPropName);
		socketFactory = (String)props.get(socketFactoryPropName);
		processFactory = (String)props.get(processFactoryPropName);
		cacheDir = (String)props.get(cacheDirPropName) ;


		// localhost address
		try {
			InetAddress addr = InetAddress.getByName((String)props.get(addressPropName));
			address = addr.getAddress();
			hostID = new HostID(hostName, address, port);

			// broadcast targets
			Properties bct_props = (Properties)props.getProperties(bcTargetInfoPropName);
			String [] addrStringArr = null;
			InetAddress nic = null;
			InetAddress targetIA = null;
			// One BroadcastInfo per nic key, in hash-key order.
			bci_arr = new BroadcastInfo[bct_props.size()];
			String targetStr = null;
			int in=0;
			BroadcastInfo b = null;

			Enumeration e = ((Hashtable)bct_props).keys();
			while(e.hasMoreElements()) {
				targetStr = (String)e.nextElement();
				nic = InetAddress.getByName(targetStr);
				bci_arr[in] = new BroadcastInfo(nic);

				addrStringArr = (String [])bct_props.getStringList(targetStr);
				for(int j=0;j<addrStringArr.length;j++) {
					targetIA = InetAddress.getByName(addrStringArr[j]);
					bci_arr[in].addTarget(targetIA);
				}
				in++;
			}

			// resetAddress reads props and rewrites bci_arr, so it must run after both are loaded.
			// The check runs only when GetLocalHostReliable is set.
			if(getLocalHostReliable && (validAddress(addr) == false)) {
				// if the originally stored address does not point back to the localhost,
				// then we should reformat a new one and put it into the properties database as our new address
				// note : we don't verify this when the props came from a setFromString
				//		  because what if we are multihomed and someone does a config change
				//		  where we dont use the originally stored address
				resetAddress();
			}
		}
		catch(UnknownHostException ue) {
			Debug.logException(ue);
		}
	} /* readProperties */



	/**
	 * Accepts any address hostName resolves to, plus the loopback address. A failed lookup counts
	 * as invalid.
	 */
	private static final boolean validAddress(InetAddress addr) {
		boolean is_good = false;
		try {
			InetAddress [] addr_arr = InetAddress.getAllByName(hostName);
			for(int i=0;i<addr_arr.length;i++) {
				if(addr_arr[i].equals(addr)) {
					is_good=true;
					break;
				}
			}

			if (is_good == false) {
				if(Constants.IA_LOCALHOST.equals(addr)) {
					is_good = true;
				}
			}

		} catch(UnknownHostException e) {
			// it is bad
		}
		return is_good;
	}



	/**
	 * Replaces the property set with properties from an individual rep
	 */
	public static final void setFromString(String rcmpRep) {
		Debug.logInformation("CommProperties.setFromString : " + rcmpRep);
		try {
			StringTokenizer dlim = new StringTokenizer(rcmpRep,":",true);
			String curr=null;
			Properties p = new Properties();

			if(dlim.hasMoreTokens()) {
				curr=dlim.nextToken();
				bport = Integer.parseInt(curr);

				if(dlim.hasMoreTokens()) {
					dlim.nextToken();
					if(dlim.hasMoreTokens()) { curr=dlim.nextToken(); port = Integer.parseInt(curr); }
					if(dlim.hasMoreTokens()) {
						dlim.nextToken();
						if(dlim.hasMoreTokens()) { curr=dlim.nextToken(); proctimeout = Integer.parseInt(curr); }
						if(dlim.hasMoreTokens()) {
							dlim.nextToken();
							if(dlim.hasMoreTokens()) { curr=dlim.nextToken(); nettimeout = Integer.parseInt(curr); }
							if(dlim.hasMoreTokens()) {
								dlim.nextToken();
								if(dlim.hasMoreTokens()) {
									curr=dlim.nextToken();
									try {
										address = InetAddress.getByName(curr).getAddress();
									} catch(Exception e) {
										Debug.logException(e);
									}
								}
								if(dlim.hasMoreTokens()) {
									dlim.nextToken();
									if(dlim.hasMoreTokens()) { curr=dlim.nextToken(); retrycount = Integer.parseInt(curr); }
									if(dlim.hasMoreTokens()) {
										dlim.nextToken();
										if(dlim.hasMoreTokens()) {
											curr=dlim.nextToken();
											// An empty field arrives as the ':' token itself,
											// which leaves the current factory unchanged.
											if(curr.charAt(0) != ':') { processFactory = curr; }
										}
										if(dlim.hasMoreTokens()) {
											// an empty field leaves the delimiter already consumed
											if(curr.charAt(0) != ':') dlim.nextToken();
											if(dlim.hasMoreTokens()) {
												curr=dlim.nextToken();
												if(curr.charAt(0) != ':') { socketFactory = curr; }
											}
											if(dlim.hasMoreElements()) {
												if(curr.charAt(0) != ':') dlim.nextToken();

												Vector tmpV = new Vector();
												// Leftover ':' tokens and entries holding only a nic
												// give fewer than two ';' parts and are skipped.
												// bci_arr is replaced only when this section is
												// present.
												for(;dlim.hasMoreTokens();) {
													curr = dlim.nextToken();
													StringTokenizer potIA = new StringTokenizer(curr,";");
													String nicStr = null, targStr = null;

													if(potIA.countTokens()>=2) {
														nicStr = potIA.nextToken();
														targStr = potIA.nextToken();

														InetAddress nicIA = InetAddress.getByName(nicStr);
														BroadcastInfo curBC = new BroadcastInfo(nicIA);
														InetAddress targIA = InetAddress.getByName(targStr);

														// add the first
														curBC.addTarget(targIA);

														// add any more
														while(potIA.hasMoreTokens()) {
															String anotherStr = potIA.nextToken();
															InetAddress anotherIA = InetAddress.getByName(anotherStr);
															curBC.addTarget(anotherIA);
														}

														tmpV.addElement(curBC);
													}
												}
												bci_arr = new BroadcastInfo[tmpV.size()];
												tmpV.copyInto(bci_arr);
											}
										}
									}
								}
							}
						}
					}
				}
			}

			try {
				saveProperties();
			} catch(IOException ie) {
				Debug.logException(ie);
			}

			// Rebuilt even when the save failed, so HostID matches the parsed address and port.
			hostID = new HostID(hostName, address, port);
		}
		catch(Throwable t) {
			Debug.logException(t);
		}
	}
	///////////////////////////////////////
	//  ADDRESSES:BROADCASTPORT:COMMPORT:PROCTIMEOUT:NETTIMEOUT:ADDRESS:RETRYCOUNT:PROCESSFACTORY:SOCKETFACTORY:BCTargets
	// netInfo
	///////////////////////////////////////
	public static final String netInfo() {
		StringBuffer sb = new StringBuffer();
		// set the addresses for this semi-private io
		try {
			InetAddress [] ia_arr = InetAddress.getAllByName(hostName);
			boolean is_found = false;
			for(int i=0;i<ia_arr.length;i++) {

				sb.append( Util.addressString(ia_arr[i].getAddress()));

				if(i+1<ia_arr.length) {
					sb.append(';');
				}
				if(ia_arr[i].equals(Constants.IA_LOCALHOST)) {
					is_found=true;
				}
			}


			if(is_found==false) {
				// Avoids a leading ';' when the lookup returned no addresses.
				if(ia_arr.length>0)
					sb.append(';');
				sb.append("127.0.0.1");
			}

		}
		catch(UnknownHostException ue) {
			Debug.logException(ue);
		}

		sb.append(':');
		sb.append(bport);

		sb.append(':');
		sb.append(port);

		sb.append(':');
		sb.append(proctimeout);

		sb.append(':');
		sb.append(nettimeout);

		sb.append(':');
		sb.append(Util.addressString(address));

		sb.append(':');
		sb.append(retrycount);

		sb.append(':');
		// A null factory is written as an empty field, which setFromString leaves unchanged.
		if(processFactory != null) {
			sb.append(processFactory);
		}

		sb.append(':');
		if(socketFactory != null) {
			sb.append(socketFactory);
		}

		sb.append(':');
		int i=0;
		for(i=0;i<bci_arr.length;i++) {
			String str = bci_arr[i].toString();
			sb.append(str);
			if(i+1<bci_arr.length) {
				sb.append(':');
			}
		}

		String ret = sb.toString();

		Debug.logInformation("CommProperties.netInfo returning : " + ret);
		return ret;
	}




	/**
	 * Replaces the stored address with getLocalHost. It rewrites the string table in props and the
	 * InetAddress objects in bci_arr so the saved file and memory agree. Any failure is only
	 * logged, and the file is then not saved.
	 */
	public static void resetAddress() {
		try {
			Properties np = null;
			String addrString = (String)props.get(addressPropName);
			InetAddress oldLH = InetAddress.getByName(addrString);

			// is our current address no longer valid?
			// well, then we should just make up something valid!
			InetAddress lh = InetAddress.getLocalHost();
			if(lh.equals(Constants.IA_LOCALHOST)) {
				System.err.println(AgentStrings.LOCALHOSTWARNING);
			}
			String newAddressString = lh.getHostAddress();
			address = lh.getAddress();

			props.put(addressPropName, newAddressString);
			hostID = new HostID(hostName, address, port);

			Properties bctInfo = (Properties)props.getProperties(bcTargetInfoPropName);
			java.util.Enumeration e = ((Hashtable)bctInfo).keys();
			String [] targets;
			// Every target string equal to the old address becomes the new one.
			while(e.hasMoreElements()) {
				targets = (String [])bctInfo.getStringList((String)e.nextElement());
				for(int i=0;i<targets.length;i++) {
					if(targets[i].equals(addrString)) {
						targets[i] = newAddressString;
					}
				}
			}

			// The nic entry keyed by the old address is moved to the new key.
			targets = (String [])((Hashtable)bctInfo).remove(addrString);
			if(targets != null) {
				bctInfo.put(newAddressString, targets);
			}

			// this will pick out the appropriate targets for
			// any 'NICs' that go away - doesn't effect any
			// other bc declarations that dont involve the NIC
			for(int i=0;i<bci_arr.length;i++) {
				// Changes only entries whose target or nic was the old address; other broadcast
				// entries are left alone.
				bci_arr[i].replaceTarget(oldLH, lh);
				if(bci_arr[i].nic.equals(oldLH)) {
					bci_arr[i].nic=lh;
				}
			}

			// save the stuff we created
			FileOutputStream os = new FileOutputStream(propsFLocation + propsFName);
			props.save(os);
			os.close();
		} catch(UnknownHostException e) {
			Debug.logException(e);
		} catch(IOException ex) {
			Debug.logException(ex);
		}
	}


	/**
	 * @return the broadcast information of this host
	 */
	public static final BroadcastInfo [] getBroadcastInfo() {
		return bci_arr;
	}


	public static final int getBroadcastPort() {
		return bport;
	}


	public static final int getCommPort() {
		return port;
	}


	public static final int getNetTimeOut() {
		return nettimeout;
	}


	public static final int getProcTimeOut() {
		return proctimeout;
	}


	public static final int getRetryCount() {
		return retrycount;
	}


	/**
	 * @return <b>true</b> iff the service has a console
	 */
	public static final boolean getServiceHasConsole() {
		return serviceHasConsole;
	}


	/**
	 * @return the name of the service executable
	 */
	public static final String getServiceExecutable() {
		return serviceExecutable;
	}


	public static final String getVMDateFormat() {
		return vmDateFormat;
	}


	/**
	 * This method returns the ip address of the local host as set in the
	 * comm properties. This address is by default the same as the one returned
	 * by the java class InetAdress.getLocalhost(), but this can be changed
	 * via the properties values.
	 */
	public static final byte [] getAddress() {
		return address;
	}

	/**
	 * This method returns the ip address of the local host as set in the
	 * comm properties. This address is by default the same as the one returned
	 * by the java class InetAdress.getLocalhost(), but this can be changed
	 * via the properties values.
	 */
	public static final String getAddressAsString() {
		return Util.addressString(address);
	}


	/**
	 * @return <b>true</b> if the stored address is checked against the
	 * addresses of the local host name when the properties file is read.
	 */
	public static final boolean getGetLocalHostReliable() {
		return getLocalHostReliable;
	}


	/**
	 * @return <b>true</b> iff the JVM supports Multicasting.
	 */
	public static final boolean getMulticastSupported() {
		return multicastSupported;
	}


	public static String classToString() {
		return props.toString();
	}


	/**
	 * @return the current <code>ProcessFactory</code> class name.
	 */
	public static final String getProcessFactory() {
		return processFactory;
	}

	
	/**
	 * @return the current <code>SocketFactory</code> class name.
	 */
	public static final String getSocketFactory() {
		return socketFactory;
	}


	/**
	 * @return the directory of the properties file.
	 */
	public static final String getFileLocation() {
		return propsFLocation;
	}

	/**
	 * @return the name of the cacheDir.
	 */
	public static final String getCacheDir() {
		return cacheDir;
	}


	/**
	 * @return the address of the current local host, formatted
	 * as <code>address:port</code>.
	 */
	public static final String getThisHostAsString() {
		StringBuffer sb = new StringBuffer();
		sb.append(Util.addressString(address));
		sb.append(':');
		sb.append(port);
		return sb.toString();
	}


	/**
	 * @return the name of the current host.
	 */
	public final static String getHostName() {
		return hostName;
	}


	/**
	 * @return the HostID of this host
	 */
	public final static HostID getLocalHostID() {
		return hostID;
	}

	private static Class commPropertiesClass;

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the static initializer needs no
	 * handler.
	 */
	static Class classForName(java.lang.String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
