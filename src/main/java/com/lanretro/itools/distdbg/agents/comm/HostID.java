package com.lanretro.itools.distdbg.agents.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A <code>HostID</code> contains information defining a Host.
 * A <code>HostID</code> contains an internet address represented as a 
 * 4 byte array of bytes called address.  The associated code must
 * assume that <code>HostID</code> can map one to one to host machines.
 * The field port identifies the communications port to listen on
 * for a communications channel.
 *
 */
public class HostID implements Serializable
{
    /**
     * A <code>HostID</code> object that identifies nothing.  This null
     * <code>HostID</code> object is used as a place holder
     * in scenarios where <code>HostID</code> objects are used, but a real one
     * is not known until later.
     */
    public static final HostID nullHost = new HostID();
    
    public byte address[];
    public String name;
    public int port;
    
    /**
     * A static method to read in a <code>HostID</code> object
     * from an input stream.
     *
     * @param in	The stream to read from.
     * @return A <code>HostID</code> object constructed from information read
     * from the stream.
     * @exception IOException An I/O exception has occured while reading in the
     *                          host object.
     */
    public static HostID read(DataInputStream in) throws IOException
    {
        // Wire layout is 4 address bytes, a 4-byte port, then the name as writeUTF text. write
        // emits the same order.
        byte address[] = new byte[4];
        String name = null;
        int port = 0;
        
        int offset = 0;
        // read may return fewer bytes than asked, so it loops until all 4 arrive. A negative count
        // means the stream ended mid-address.
        while (offset < 4)
        {
            int count = in.read(address,offset,4 - offset);
            if (count < 0)
            {
                throw(new IOException("Invalid address read."));
            }
            offset += count;
        }
        port = in.readInt();
        name = in.readUTF();
        
        // An empty name read from the wire stays empty. Only a null name is replaced by the
        // constructor.
        return (new HostID(name,address,port));
    }
    
    /**
     * Use a normal input stream to construct a <code>HostID</code> object.
     * This function leverages the fact that distributable objects know
     * how to read themselves from a DataInputStream.  This method
     * creates a DataInputStream from an input stream and then creates
     * an <code>HostID</code> object by calling
     * <code>HostID.read(DataInputSteam)</code>.
     *
     * @param in The <code>InputStream</code> to read a
     * <code>HostID</code> object from.
     *
     * @return A <code>HostID</code> object read from the stream.
     * @exception IOException Thrown when an I/O exception occurs.
     *
     */
    public static HostID read(InputStream in) throws IOException
    {
        // Reads the same layout as read(DataInputStream).
        return (HostID.read(new DataInputStream(in)));
    }
    
    /**
     * A protected constructor which is used to construct the 
     * <code>nullHost</code> <code>HostID</code> object.
     */
    protected HostID()
    {
        // Fields are filled so nullHost can be written, printed and compared like any other
        // HostID.
        address = new byte[4];
        name = "";
        port = 0;
    }
    
    /**
     * Creates a <code>HostID</code> with a specified internet address
     * and port assignment.
     *
     * @param name		The host name.
     * @param inetAddress 	The four byte network address.
     * @param portNum		Integer value of port number.
     */
    public HostID(String name, byte inetAddress[], int portNum)
    {
        if (name == null)
        {
            this.name = "Unkown";
        }
        else
        {
            this.name = name;
        }
        // The array is stored as given, not copied, so later changes by the caller show through.
        address = inetAddress;
        port = portNum;
    }
    
    /**
     * Creates a <code>HostID</code> by converting the given host:port
     * name into an internet address.
     *
     * @param hostInfo	A String of format name_or_IP:port
     * @exception UnknownHostException	The name lookup failed.
     */
    public HostID(String hostInfo) throws UnknownHostException
    {
        String trimmedName = null;
        int begBracket = hostInfo.indexOf('[');
        // This colon index is taken from the untrimmed text and only picks the branch. The split
        // point is found again after the bracket part is cut out.
        int colon = hostInfo.indexOf(':');
        int indx = 0;
        int length = hostInfo.length();
        int length1  = length;
        String hostName = null;
        
        // "name[address:port]": split off the name and keep the bracketed part
        if (begBracket != -1)
        {
            if (begBracket > 0)
            {
                name = hostInfo.substring(0,begBracket);
                // The closing ']' is assumed to be the last character and is dropped without
                // checking.
                hostInfo = hostInfo.substring(begBracket+1,length1-1);
            }
        }
        
        if ((colon == -1) && (begBracket != -1))
        {
            // In the "name[port]" form it is the name outside the brackets that gets resolved.
            InetAddress hostData = InetAddress.getByName(name);
            address = hostData.getAddress();
            port = Integer.parseInt(hostInfo);
        }
        else if (colon != -1)
        {
            indx = hostInfo.indexOf(':');
            hostName = hostInfo.substring(0,indx);
            
            if (name == null)
            {
                name = hostName;
            }
            InetAddress hostData = InetAddress.getByName(hostName);
            address = hostData.getAddress();
            
            // A non-numeric port throws NumberFormatException, not UnknownHostException.
            port = Integer.parseInt(hostInfo.substring(indx+1));
        }
        else
        {
            trimmedName = hostInfo;
            name = trimmedName;
            InetAddress hostData = InetAddress.getByName(trimmedName);
            address = hostData.getAddress();
            // A bare host with no port takes the port from CommProperties.getCommPort().
            port = CommProperties.getCommPort();
        }
        
        if (address == null)
        {
            throw (new UnknownHostException());
        }
    }
    
    /**
     * Compares the two <code>HostID</code>s for equality.
     * A <code>HostID</code> is equal to another <code>HostID</code>
     * if their port and address are equal.
     *
     * @param obj The <code>HostID</code> to compare this one to.
     * @return True if the two <code>HostID</code>s are equal.
     */
    public boolean equals(Object obj)
    {
        // Only the port and the four address bytes are compared. The name is ignored.
        HostID hostId2 = (HostID) obj;
		 if (this.port == hostId2.port)
        {
            if (this.address[0] == hostId2.address[0])
            {
                if (this.address[1] == hostId2.address[1])
                {
                    if (this.address[2] == hostId2.address[2])
                    {
                        if (this.address[3] == hostId2.address[3])
                        {
                            return (true);
                        }
                    }
                }
            }
        }
		
        return (false);
    }
    
    /**
     * Same as equals except the port is ignored, so any two HostIDs for one address match.
     */
    public boolean equalsIgnorePort(HostID hostId2)
    {
        if (this.address[0] == hostId2.address[0])
        {
            if (this.address[1] == hostId2.address[1])
            {
                if (this.address[2] == hostId2.address[2])
                {
                    if (this.address[3] == hostId2.address[3])
                    {
                        return (true);
                    }
                }
            }
        }
        return (false);
    }
    
    public String toString()
    {
        String hostAddress = Util.addressString(address);
        String hostString = null;
        StringBuffer buffer = null;
		
		// A null name gives "<address>:port". Otherwise the result is "name[<address>:port]", the
		// same bracket form the String constructor parses.
		if (this.name == null)
		{
			buffer = new StringBuffer(hostAddress);
			buffer.append(':');
			buffer.append(this.port);
			hostString = buffer.toString();
		}
		else
		{
			buffer = new StringBuffer(this.name);
			buffer.append('[');
			buffer.append(hostAddress);
			buffer.append(':');
			buffer.append(String.valueOf(this.port));
			buffer.append(']');
			hostString = buffer.toString();
		}
		
        return(hostString);
    }

    public int hashCode()
    {
		// The hash uses only the address. HostIDs that differ only in port share a hash, which is
		// consistent with equals because equals also requires equal addresses.
		int result = Util.addressString(this.address).hashCode();

        return result;
    }

    /**
     * Writes this <code>HostID</code> information to a stream.
     * <code>HostID</code> is distributable, so it knows how to
     * write itself out to a stream.  Writes out the address byte array,
     * then the port and then the name (an empty string if there is none).
     *
     * @param out  The <code>DataOutputStream</code> that this
     *                  <code>HostID</code> is to write its information to.
     * @exception IOException Occurs if an I/O exception occurs while attempting
     *              to write out this object.
     */
    public void write(DataOutputStream out) throws IOException
    {
        // Writes address.length bytes, while read always takes exactly 4. Only a 4-byte address
        // round-trips.
        out.write(address);
        out.writeInt(port);
        if (name == null)
        {
            // A null name goes out as "" and comes back as "", not null.
            out.writeUTF("");
        }
        else
        {
            out.writeUTF(name);
        }
    }
}
