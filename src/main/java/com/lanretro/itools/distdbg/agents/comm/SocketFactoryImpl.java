package com.lanretro.itools.distdbg.agents.comm;

import com.lanretro.itools.distdbg.agents.Debug;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Our own socket factory.  This default socket factory creates
 * data stream sockets.  This factory does not create any security
 * streams: SSL, PSEC etc.
 *
 */
public class SocketFactoryImpl extends SocketFactory
{
    /**
     * Creates a <code>Socket</code> connected to the specified host name at
     * the specified port.
     *
     * @param host The name of the host to connect to.
     * @param port	The port on the host to connect to.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(String host, int port)
    throws UnknownHostException, IOException
    {
        // The host is resolved and the connection made in the constructor. A name that cannot be
        // resolved throws UnknownHostException, and a refused connection throws IOException.
        return (new Socket(host,port));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified
     * <code>InetAddress</code> at the specified port.
     *
     * @param host	The InetAddress of the host to connect to.
     * @param port	The port on the host to connect to.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(InetAddress host, int port)
    throws UnknownHostException, IOException
    {
        // Connects at once. No name lookup is needed because the address is already resolved.
        return (new Socket(host,port));
    }
    
    /**
     * Creates a <code>Socket</code>
     * connected to the specified byte array encoding
     * of a host IP address.
     *
     * @param host	The encoding of the host IP address to connect to.
     * @param port	The port on the host to connect to.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(byte[] host, int port)
    throws UnknownHostException, IOException
    {
        // Formatting the bytes as dotted text lets the Socket string constructor parse a literal
        // rather than look up a name. An array shorter than four bytes throws
        // ArrayIndexOutOfBoundsException.
        String hostName = ipBytesToString(host,0);
        
        if (!Debug.DEBUG_OFF)
        {
            if (Debug.isTraceOff())
            {
                Debug.logInformation(
                    "Attempting to connect to: " + hostName + " : " + port);
            }
        }
        return (new Socket(hostName,port));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified hostname
     * at the specified port.  The socket is bound to the local
     * address localAddr and the local port localPort.
     *
     * @param host	The host name to connect to.
     * @param port	The port the host name must listen to.
     * @param localAddr	The local address to bind this <code>Socket</code> to.
     * @param localPort	The port to bind to.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(String host, int port,
    InetAddress localAddr, int localPort)
    throws UnknownHostException, IOException
    {
        // A null localAddr binds to any local address, and a localPort of 0 lets the system choose
        // the local port.
        return (new Socket(host,port,localAddr,localPort));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified hostname
     * at the specified port.  The socket is bound to the local
     * address localAddr and the local port localPort.
     * The security object is not used by this factory.
     *
     * @param host the name of the host to be connected with.
     * @param port the port number for the connection.
     * @param localAddr the address to bind to.
     * @param localPort the port to bind to.
     * @param security the security object.
     * @return returns the new created socket.
     * @exception java.io.IOException is thrown when the socket can not
     *   be created.
     */
    public Socket create(String host, int port,
    InetAddress localAddr, int localPort, Object security)
            throws UnknownHostException, IOException
    {
        Socket result = null;
        
        // The security object is ignored. The result matches the four-argument String form.
        result = new Socket(host, port, localAddr, localPort);
        
        return(result);
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified InetAddress
     * at the specified port.  The socket is bound to the local
     * address localAddr and the local port localPort.
     *
     * @param host	The InetAddress to connect to.
     * @param port	The port the host name must listen to.
     * @param localAddr	The local address to bind this <code>Socket</code> to.
     * @param localPort	The port to bind to.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(InetAddress host, int port,
            InetAddress localAddr,
            int localPort)
            throws UnknownHostException, IOException
    {
        return (new Socket(host, port, localAddr, localPort));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified byte array
     * encoding of a host's IP address at the specified port.
     * The socket is bound to the local address localAddr and the
     * local port localPort.
     *
     * @param host	The byte array encoding of the IP address.
     * @param port	The port the host name must listen to.
     * @param localAddr	The local address to bind this <code>Socket</code> to.
     * @param localPort	The port to bind to.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(byte host[], int port,
            InetAddress localAddr,
            int localPort)
            throws UnknownHostException, IOException
    {
        // Only the remote address comes as bytes. The local side is already an InetAddress.
        String hostName = ipBytesToString(host,0);
        return (new Socket(hostName, port, localAddr, localPort));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified byte array
     * encoding of a host's IP address at the specified port.
     * The socket is bound to the local address given by the byte array
     * localAddr and the local port localPort.
     *
     * @param host	The byte array encoding of the host IP.
     * @param port	The port the host name must listen to.
     * @param localAddr	The byte array encoding of the local IP address 
     * to bind to.
     * @param localPort	The port to bind to.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(byte host[], int port,
            byte localAddr[],
            int localPort)
            throws UnknownHostException, IOException
    {
        String theHost = ipBytesToString(host,0);
        String localHost = ipBytesToString(localAddr,0);
        // Both addresses are parsed from dotted literals, so neither side needs a name lookup.
        InetAddress hostIP = InetAddress.getByName(theHost);
        InetAddress localIP = InetAddress.getByName(localHost);
        return (new Socket(hostIP,port,localIP,localPort));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified host name
     * at the specified port. If the stream flag is true,
     * then a datastream socket will be created, otherwise a datagram
     * socket will be created.
     *
     * @param host The host name to connect to.
     * @param port	The port on the host to connect to.
     * @param stream True if the socket is to be a datastream socket.
     * False if the socket is to be a datagram
     * socket.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(String host, int port, boolean stream)
    throws IOException
    {
        // When stream is false, the platform constructor makes a datagram socket instead of a
        // stream socket.
        return (new Socket(host,port,stream));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified
     * <code>InetAddress</code> at the specified port.  If the stream flag is true,
     * then a datastream socket will be created, otherwise a datagram
     * socket will be created.
     *
     * @param host The InetAddress host to connect to.
     * @param port	The port on the host to connect to.
     * @param stream True if the socket is to be a datastream socket.
     * False if the socket is to be a datagram
     * socket.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(InetAddress host, int port, boolean stream)
    throws UnknownHostException, IOException
    {
        return (new Socket(host,port,stream));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified byte array 
     * encoding of a host's IP address at the specified port.  If 
     * the stream flag is
     * true, then a datastream socket will be created, otherwise a datagram
     * socket will be created.
     *
     * @param host	The byte array encoding of the host IP address.
     * @param port	The port on the host to connect to.
     * @param stream True if the socket is to be a datastream socket.
     * False if the socket is to be a datagram
     * socket.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(byte host[], int port, boolean stream)
    throws UnknownHostException, IOException
    {
        // Parses the literal address before connecting, so the result matches the InetAddress
        // form.
        InetAddress hostIP = InetAddress.getByName(ipBytesToString(host,0));
        return (new Socket(hostIP,port,stream));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified
     * <code>InetAddress</code> at the specified port.  If the stream flag is true,
     * then a datastream socket will be created, otherwise a datagram
     * socket will be created.
     *
     * @param host The InetAddress of the host to connect to.
     * @param port	The port on the host to connect to.
     * @param stream True if the socket is to be a datastream socket.
     * False if the socket is to be a datagram
     * socket.
     * @param security Not used by this factory.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(InetAddress host, int port,
            boolean stream, Object security)
            throws UnknownHostException, IOException
    {
        // The security object is ignored. The result matches the three-argument InetAddress form.
        return (new Socket(host,port,stream));
    }
    
    /**
     * Creates a <code>Socket</code> connected to the specified byte array
     * encoding of a host's IP address at the specified port.  If the stream
     * flag is true,
     * then a datastream socket will be created, otherwise a datagram
     * socket will be created.
     *
     * @param host	The byte array encoding of the host IP address.
     * @param port	The port on the host to connect to.
     * @param stream True if the socket is to be a datastream socket.
     * False if the socket is to be a datagram
     * socket.
     * @param security Not used by this factory.
     * @exception IOException Delegates IOException from creation of
     * <code>Socket</code>.
     */
    public Socket create(byte host[], int port, boolean stream,
            Object security)
            throws UnknownHostException, IOException
    {
        InetAddress hostIP = InetAddress.getByName(ipBytesToString(host,0));
        // Same as the three-argument byte form. The security object is not used.
        return (new Socket(hostIP,port,stream));
    }

    /**
     * This factory needs no configuration, so conf is ignored.
     */
    public void config(Object conf)
    {
    }
}
