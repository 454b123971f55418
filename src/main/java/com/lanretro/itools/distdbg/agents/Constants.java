/*
 * Collects values the agents share: address strings and their resolved InetAddress objects,
 * default ports, timeouts and factory class names, the magic number, and byte codes for registry,
 * bus manager and controller messages. As interface fields, all are implicitly static and final
 * and are set when the interface is first initialized. The address objects come from
 * CommonInetAddressFactory and the magic array from magicArray.
 */
package com.lanretro.itools.distdbg.agents;

import java.net.InetAddress;

public interface Constants {

	/* inet address rep. */
	public final static String S_ALL_ONES_BROADCAST = "255.255.255.255";
	public final static String S_LOCALHOST = "127.0.0.1";
	public final static String S_LOCALHOST_BROADCAST = "127.255.255.255";
	
	/* inet address objects */
	public final static InetAddress IA_ALL_ONES_BROADCAST = CommonInetAddressFactory.allOnesBroadcast();
	/**
	 * Each address field holds null if its factory method fails to parse the string.
	 */
	public final static InetAddress IA_LOCALHOST = CommonInetAddressFactory.localhost();
	public final static InetAddress IA_LOCALHOST_BROADCAST = CommonInetAddressFactory.localhostBroadcast();
	/**
	 * The raw four bytes of the all-ones address, each 0xFF, which Java's signed byte reads as -1.
	 */
	public final static byte[] BARR_ALL_ONES_BROADCAST = IA_ALL_ONES_BROADCAST.getAddress();
	
	public final static int BROADCAST_PORT = 8895;
	public final static int COMM_PORT = 8894;
	/**
	 * 10 * 1000 gives 10000; PROCTIMEOUT below is 45 * 1000 = 45000 in the same form.
	 */
	public final static int NETTIMEOUT = 10 * 1000;
	public final static int RETRYCOUNT = 4;
	public final static int TTL = 15;
	public final static String DEFAULT_SOCKET_FACTORY= "com.lanretro.itools.distdbg.agents.comm.SocketFactoryImpl";
	public final static String DEFAULT_SERVER_SOCKET_FACTORY= "com.lanretro.itools.distdbg.agents.comm.ServerSocketFactoryImpl";
	public final static int MAX_PACKET_SIZE = 2048;
	public final static int PACKET_END = -1;
	public final static int IPROTOCOLVERSION = 79;
	public final static int PROCTIMEOUT = 45 * 1000;
	public final static boolean SERVICEHASCONSOLE = false;
	public final static String VMNAMEPROPNAME = "symantec.itools.remote.vm.name";
	public final static boolean GETLOCALHOSTRELIABLE = true;
	public final static String SERVICEEXECUTABLE = "ddservicesw";
	public final static String VMDATEFORMAT = "HH:mm:ss:SSSS  dd/MMM/y";
	public final static String DEFAULT_PROCESS_FACTORY = "com.lanretro.itools.distdbg.ProcessFactoryImpl";
	public final static String DEFAULT_CACHE_DIR = ".ddservicesCache";
	public final static String e_string = "";
	public final static long MAGIC = 0x4b4b4454L;
	/**
	 * Built by magicArray as MAGIC written in eight big-endian bytes, so its length equals
	 * MAGIC_LENGTH.
	 */
	public final static byte[] MAGIC_ARR = magicArray();
	public final static byte MAGIC_LENGTH = 8;
	/**
	 * 1 << 4 = 0x10, that is 16, a value with a single bit set.
	 */
	public final static byte VM_METHOD_MASK = (byte)(1<<4);
	public final static byte METHOD_ID_SIZE = 1;
	public final static byte INETADDRESS_SIZE = 4;
	public final static byte BOOLEAN_SIZE = 1;
	public final static byte LENGTH_OF_NULL = (byte) -1;

	/* RegistryServer constants */
	public final static byte SET_REG_LOCATION = (byte)-1;
	/**
	 * These registry codes share values with the BusManager codes below: -1 is both
	 * SET_REG_LOCATION and ADD_SERVER_TO_BUS. A code therefore only has meaning within its group.
	 */
	public final static byte ON_REG_EXIT = (byte)-2;
	public final static byte GET_LOCATION = (byte)-3;
	public final static byte NO_ERROR = (byte)0;
	public final static byte ID_IN_USE_ERROR = (byte)1;
	public final static byte NOT_CONNECTED_ERROR = (byte)2;
	public final static byte EXISTINGMANAGERERROR = (byte)3;

	/* BusManager.java related functionality*/
	public final static byte ADD_SERVER_TO_BUS = -1;
	public final static byte CONNECT_CLIENT = -2;
	public final static byte METHOD_CALL = -3;
	public final static byte METHOD_RETURN = -4;
	public final static byte CONNECT_MANAGER = -5;
	public final static byte CHECKCONNECTIONS = -6;
	
	/* BusManager node id notifications */
	public final static byte REGSERVER_NODE = 0;
	public final static byte REGSTUB_NODE = 1;
	public final static byte BUSMANAGER_NODE = 2;
	
	/* Bus Manager related cons */
	public final static byte ADD_CONTROLLEE = 0x11;
	public final static byte REMOVE_CONTROLLEE = 0x12;
	public final static byte LIST_CONTROLLEES = 0x13;
	
	/* "controller" stub methods */
	public final static byte GET_BRIEF_PROC_LIST = 0x18;
	public final static byte GET_DETAILED_PROC_LIST = 0x19;
	public final static byte START_PROC = 0x1a;
	public final static byte KILL_PROC = 0x1b;
	public final static byte ON_PROC_DIED = 0x20;
	public final static byte ON_START_FAILED = 0x21;

	/**
	 * Leaves bytes 0 to 3 at zero and fills 4 to 7 with the low four bytes of MAGIC, high byte
	 * first: 0x4b4b4454 splits into 0x4b, 0x4b, 0x44, 0x54.
	 */
	static byte[] magicArray() 
	{
		byte[] arr = new byte[8];
		arr[4] = 0x4b;
		arr[5] = 0x4b;
		arr[6] = 0x44;
		arr[7] = 0x54;
		return arr;
	} /* magicArray */	
	
}
