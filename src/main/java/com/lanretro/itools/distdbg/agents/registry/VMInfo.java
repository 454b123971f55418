package com.lanretro.itools.distdbg.agents.registry;

import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.comm.CommProperties;
import com.lanretro.itools.distdbg.agents.comm.DataInputStream;
import com.lanretro.itools.distdbg.agents.comm.DataOutputStream;
import com.lanretro.itools.distdbg.agents.comm.HostID;
import com.lanretro.itools.distdbg.agents.comm.Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class VMInfo {
	public static final VMInfo nullVM = new VMInfo();

        public InetAddress host;
        public String password;
        public HostID initiatingHost;
        public String name;
        public boolean protect;
	public int validationPort;
	public int id;

	public static VMInfo read(DataInputStream istream) throws IOException {
            InetAddress host;
            String password;
            HostID initiatingHost;
            String name;
            boolean protect;
	    int validationPort;
	    int id;

            // Only four address bytes are read, so the host is always read back as an IPv4
            // address.
            byte[] addrBytes = new byte[4];
            istream.readFully(addrBytes);
            String addr=Util.addressString(addrBytes);
            host = InetAddress.getByName(addr);
            password = istream.readUTF();
            initiatingHost = istream.readHostID();
            name = istream.readUTF();
            protect = istream.readBoolean();
	    validationPort = istream.readInt();
	    id = istream.readInt();

            return new VMInfo(host, password, initiatingHost, name, protect, validationPort, id);
	} // read

	/**
	 * Used for nullVM; a failed address lookup is logged and leaves host null.
	 */
	protected VMInfo() {
            try {
                this.host = InetAddress.getByName("0.0.0.0");
            } catch(Throwable x) {
                Debug.logException(x);
            }
            this.password = "";
            this.initiatingHost = HostID.nullHost;
            this.name = "";
            this.protect = false;
	    this.validationPort = 0;
	    this.id = 0;
	} // VMInfo

        public VMInfo(InetAddress host, String password, HostID initiatingHost, String name, 
            boolean protect, int validationPort, int id) {
            this.host = host;
            this.password = password;
            this.initiatingHost = initiatingHost;
            this.name = name;
            this.protect = protect;
	    this.validationPort = validationPort;
	    this.id = id;
	} // VMInfo

        /**
         * validationPort is left at 0 here and is set later by the registering code. protect is
         * true only when the property is the string true (case-insensitive), and id defaults to 0
         * when its property is missing or not an integer.
         */
        public VMInfo(String password) throws UnknownHostException {
            this.host = InetAddress.getByName(CommProperties.getAddressAsString());
            this.password = password;
            String s = System.getProperty("symantec.itools.init.host");
            if(s != null)
                this.initiatingHost = new HostID(s);
            else
                this.initiatingHost = CommProperties.getLocalHostID();
            this.name = "";
            this.protect = Boolean.getBoolean("symantec.itools.protected");
	    this.id = Integer.getInteger("symantec.itools.id",0).intValue();
	} // VMInfo

	/**
	 * Formats as host/password, then a space and the name only when the name is non-empty, then a
	 * space and id. For id 3 and name vm1 the tail is " vm1 3". Null fields print as placeholder
	 * words.
	 */
	public String toString() {
		StringBuffer result=new StringBuffer();

		if(host!=null) {
			result.append(host.getHostAddress());
		} else {
			result.append("UnknownHost");
		}  // if

		result.append('/');
		if(password!=null) {
			result.append(password);
		} else {
			result.append("UnknownPassword");
		}  // if

		if(name!=null&&name.length()>0) {
			result.append(' ');
			result.append(name);
		}  // if

		result.append(' ');
		result.append(id);

		return(result.toString());
	}  // toString 

	 /**
	  * Same as toString but without the trailing id.
	  */
	 public String toDisplayString() {
		StringBuffer result=new StringBuffer();

		if(host!=null) {
			result.append(host.getHostAddress());
		} else {
			result.append("UnknownHost");
		}  // if

		result.append('/');
		if(password!=null) {
			result.append(password);
		} else {
			result.append("UnknownPassword");
		}  // if

		if(name!=null&&name.length()>0) {
			result.append(' ');
			result.append(name);
		}  // if

		return(result.toString());
	}  // toDisplayString

        public void write(DataOutputStream ostream) throws IOException {
		// Writes host.getAddress() raw with no length prefix, matching the fixed-size read.
		ostream.write(host.getAddress());
		ostream.writeUTF(password);
		ostream.writeHostID(initiatingHost);
		ostream.writeUTF(name);
		ostream.writeBoolean(protect);
		ostream.writeInt(validationPort);
		ostream.writeInt(id);
	}  // write

        public void write(OutputStream ostream) throws IOException {
            // Wraps the raw stream in the comm DataOutputStream, which supplies writeHostID.
            DataOutputStream dos = new DataOutputStream(ostream);
            write(dos);
        }  // write

	/**
	 * Compares every field except name, so two records that differ only in name are equal.
	 */
	public boolean equals(Object vminfo) {
		VMInfo vmInfo=(VMInfo)vminfo;

		if(!(host.equals(vmInfo.host))) {
			return(false);
		}  // if

		if(!(password.equals(vmInfo.password))) {
			return(false);
		}  // if

		if(!(initiatingHost.equals(vmInfo.initiatingHost))) {
			return(false);
		}  // if

		if(protect!=vmInfo.protect) {
			return(false);
		}  // if

		if(validationPort!=vmInfo.validationPort) {
			return(false);
		}  // if

		if(id!=vmInfo.id) {
			return(false);
		}  // if

		return(true);
	}  // equals
}  // VMInfo
