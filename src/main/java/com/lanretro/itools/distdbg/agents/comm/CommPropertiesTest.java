/*
 * Exercises CommProperties by printing its state three times: as first loaded, after resetAddress,
 * and after setFromString applies a colon-separated settings string. The first call into
 * CommProperties runs its static setup, which reads the properties file or builds and saves
 * defaults.
 */
package com.lanretro.itools.distdbg.agents.comm;

import com.lanretro.itools.distdbg.agents.CoverageFinalizer;
import com.lanretro.itools.distdbg.agents.Debug;

public class CommPropertiesTest {

	private static CoverageFinalizer finalizer = new CoverageFinalizer();

	private final static void dump() throws Exception {
		System.out.println("start props contents");

		System.out.println(CommProperties.classToString());

		System.out.println("end props contents");

		System.out.println("getAddressAsString() = " + CommProperties.getAddressAsString());
		System.out.println("getBroadcastPort() = " + CommProperties.getBroadcastPort());
		System.out.println("getCommPort() = " + CommProperties.getCommPort());

		BroadcastInfo [] BC_arr = CommProperties.getBroadcastInfo();
		// If the static setup left no broadcast info, BC_arr is null and this loop throws
		// NullPointerException, which main catches.
		for(int i=0;i<BC_arr.length;i++) {
			System.out.println("BroadcastInfo[ " + i + " ] = " + BC_arr[i]);
		}
		System.out.println("netInfo() = " + CommProperties.netInfo());
		System.out.println("end props contents");
	}

		
	public static void main(String [] args) {
		try {
			System.out.println("Before doing resetAddress ");
			System.out.println("==========================================================================");
			dump();
			// Replaces the stored address with the local host address and rewrites the properties
			// file, so the next dump shows any change.
			CommProperties.resetAddress();
			System.out.println("After doing resetAddress ");
			System.out.println("==========================================================================");
			dump();

			System.out.println("After setFromString resetAddress ");
			System.out.println("==========================================================================");
			int rc = CommProperties.getRetryCount();
			rc++;

			// Fields, in order, are broadcast port, comm port, process timeout, net timeout,
			// address, retry count, process factory, socket factory, then one "nic;target;..."
			// group per BroadcastInfo. The trailing ':' token splits into fewer than two parts and
			// is skipped.
			String repStr = "8895:8894:45000:10000:203.0.113.232:4:com.lanretro.itools.distdbg.ProcessFactoryImpl:com.lanretro.itools.distdbg.agents.comm.SocketFactoryImpl:203.0.113.232;255.255.255.255;203.0.113.255:127.0.0.1;127.255.255.255:";
			CommProperties.setFromString(repStr);
			dump();
		}
		catch(Exception e) {
			System.out.println(e);
			e.printStackTrace();
			Debug.logException(e);
		}
		catch(Error e) {
			System.out.println(e);
			e.printStackTrace();

			// Raised when the CommProperties static block throws; getException gives the
			// underlying cause.
			if(e instanceof ExceptionInInitializerError) {
				Throwable t = ((ExceptionInInitializerError)e).getException();
				System.out.println(t);
				t.printStackTrace();
			}
		}
	}

} /* CommPropertiesTest */
