package com.lanretro.itools.distdbg.agents.comm;

import com.lanretro.itools.distdbg.agents.Debug;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Our own <code>ServerSocket</code> factory.  This factory creates
 * standard <code>ServerSockets</code>.
 *
 */
public class ServerSocketFactoryImpl extends ServerSocketFactory
{
    /**
     * Creates a <code>ServerSocket</code> at port.
     *
     * @param port	The port where where this <code>ServerSocket</code>
     *			listens for connections.
     *
     * @exception IOException Delegates IOException from creating a
     * <code>ServerSocket</code>.
     */
    public ServerSocket create(int port) throws IOException
    {
        // A port of 0 lets the system pick a free port.
        return (new ServerSocket(port));
    }
    
    /**
     * Creates a <code>ServerSocket</code> at port with the specified
     * acceptance backlog queue size.
     *
     * @param port	The port that this <code>ServerSocket</code> listens
     *			for connections.
     * @param backlog	The acceptance queue size for the node receiving
     *			connection requests.
     *
     * @exception IOException Delegate IOException from creating a
     * <code>ServerSocket</code>.
     */
    public ServerSocket create(int port, int backlog) throws IOException
    {
        // A backlog of 0 or less makes ServerSocket use its default queue size.
        return (new ServerSocket(port, backlog));	
    }
    
    /**
     * Creates a <code>ServerSocket</code> at port with the specified
     * acceptance backlog queue size.  The <code>ServerSocket</code> will
     * listen only on the specified interface, the InetAddress bindAddr.
     * This is useful for having multiple network interfaces and wanting
     * to restrict communications on only certain interfaces.
     *
     * @param port	The port that this <code>ServerSocket</code> listens
     *			on for connections.
     * @param backlog	The connection acceptance queue size.
     * @param bindAddr	The <code>InetAddress</code> of the network
     *			interface to listen upon.
     *
     * @exception IOException Delegates IOException from creating
     * <code>ServerSocket</code>.
     */
    public ServerSocket create(int port, int backlog, InetAddress bindAddr)
    throws IOException
    {
        if (!Debug.DEBUG_OFF)
        {
            if (Debug.isTraceOff())
            {
                Debug.logInformation(
                    "Attempting to listen on: " + bindAddr + " : " + port);
            }
        }
        // A null bindAddr makes the socket accept on all local addresses.
        return (new ServerSocket(port,backlog,bindAddr));
    }
    
    /**
     * See the other create method definition.  This method takes an array
     * of bytes instead of an <code>InetAddress</code>.  The bytes
     * are assumed to represent an IP address and not a network name.
     */
    public ServerSocket create(int port, int backlog, byte bindAddr[])
    throws IOException
    {
        InetAddress addr = InetAddress.getByName(ipBytesToString(bindAddr,0));
        
        if (!Debug.DEBUG_OFF)
        {
            if (Debug.isTraceOff())
            {
                Debug.logInformation(
                    "Attempting to listen on: " + addr + " : " + port);
            }
        }
        return (new ServerSocket(port,backlog,addr));
    }
    
    /**
     * Creates a <code>ServerSocket</code> at port with the specified
     * acceptance backlog queue size.  The <code>ServerSocket</code> will
     * listen only on the specified interface, the InetAddress bindAddr.
     * The security object is not used by this factory.
     *
     * @param port the port that the socket will listen on.
     * @param backlog the number of pending connection requests that
     *   the listening socket will accept.
     * @param bindAddr the address that the socket will listen on.
     * @param security the security object.
     * @return returns the new created ServerSocket.
     * @exception java.io.IOException is thrown when the socket can not
     *   be created.
     */
    public ServerSocket create(int port, int backlog, 
    InetAddress bindAddr, Object security)
            throws IOException
    {
        ServerSocket result = null;
        
        // The security object is ignored. This behaves like the three-argument form without the
        // logging.
        result = new ServerSocket(port,backlog,bindAddr);
        
        return(result);
    }
    
    /**
     * Each byte is masked with 0xff because Java bytes are signed. (byte) 0xC0 is -64 and would
     * print as "-64", but masked it prints 192. Exactly four bytes are read from start, so ip
     * needs at least start + 4 entries.
     */
    public static final String ipBytesToString(byte[] ip, int start)
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(((int)(0xff & ip[start])));
        buffer.append(".");
        buffer.append(((int)(0xff & ip[start+1])));
        buffer.append(".");
        buffer.append(((int)(0xff & ip[start+2])));
        buffer.append(".");
        buffer.append(((int)(0xff & ip[start+3])));
        
        return(buffer.toString());
    }
}
