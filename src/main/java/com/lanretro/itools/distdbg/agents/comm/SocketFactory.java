/*
 * Lets this package open client sockets without hard-coding how they are made. Subclasses
 * implement the create overloads, which differ in how the remote host is given (a name, an
 * InetAddress or raw address bytes), in whether a local address and port are bound, and in whether
 * a stream flag and a security object are passed. A concrete factory is obtained by class name
 * through the static getFactory methods, which instantiate it reflectively with its no-argument
 * constructor and wrap class-loading failures in SocketFactoryException. The no-argument
 * getFactory uses the name from CommProperties.getSocketFactory, the same name
 * ServerSocketFactory.getFactory() rewrites to find its server counterpart.
 */
package com.lanretro.itools.distdbg.agents.comm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * This class defines an abstract socket factory.
 * This abstract factory is used to abstract out the process of
 * creating sockets.
 *
 */
public abstract class SocketFactory
{
    // Socket Creation Methods
    public abstract Socket create(String host, int port)
    throws UnknownHostException, IOException;
    
    public abstract Socket create(InetAddress address, int port)
    throws UnknownHostException, IOException;
    
    /**
     * The byte[] overloads expect at least four IPv4 address bytes; SocketFactoryImpl converts
     * them with ipBytesToString before connecting.
     */
    public abstract Socket create(byte address[], int port)
    throws UnknownHostException, IOException;
    
    public abstract Socket create(String host, int port,
            InetAddress localAddr, int localPort)
            throws UnknownHostException, IOException;
    
    public abstract Socket create(String host, int port, 
            InetAddress localAddr, int localPort, Object security)
            throws UnknownHostException, IOException;
    
    public abstract Socket create(InetAddress address, int port,
            InetAddress localAddr, int localPort)
            throws UnknownHostException, IOException;
    
    public abstract Socket create(byte[] address, int port,
            InetAddress localAddr, int localPort)
            throws UnknownHostException, IOException;
    
    public abstract Socket create(byte[] address, int port,
            byte[] localAddr, int localPort)
            throws UnknownHostException, IOException;
    
    /**
     * In SocketFactoryImpl, true gives a stream socket and false a datagram socket, through
     * java.net.Socket's boolean constructor.
     */
    public abstract Socket create(String host, int port, boolean stream)
    throws IOException;
    
    public abstract Socket create(InetAddress host, int port, boolean stream)
    throws UnknownHostException, IOException;
    
    public abstract Socket create(byte address[], int port, boolean stream)
    throws UnknownHostException, IOException;
    
    public abstract Socket create(InetAddress host, int port, boolean stream,
            Object security)
            throws UnknownHostException, IOException;
    
    public abstract Socket create(byte address[], int port, boolean stream,
            Object security)
            throws UnknownHostException, IOException;
    
    public static final SocketFactory getFactory(String className, Object conf)
    throws SocketFactoryException
    {
        SocketFactory factory = null;
        // Reuses the one-argument overload, so loading and error wrapping live in one place;
        // config is called only on a factory that was created successfully.
        factory = SocketFactory.getFactory(className);
        factory.config(conf);
        return(factory);
    }

    public static final SocketFactory getFactory(String className)
    throws SocketFactoryException
    {
        SocketFactory factory = null;

        try
        {
            // A class that is not a SocketFactory throws an unwrapped ClassCastException here.
            factory = (SocketFactory) Class.forName(className).newInstance();
        }
        catch(ClassNotFoundException exc)
        {
            throw(new SocketFactoryException("Error creating SocketFactory",exc));
        }
        catch (InstantiationException exc)
        {
            throw(new SocketFactoryException("Error creating SocketFactory",exc));
        }
        catch(IllegalAccessException exc)
        {
            throw(new SocketFactoryException("Error creating SocketFactory",exc));
        }
        return (factory);
    }

    public static final SocketFactory getFactory() throws SocketFactoryException
    {
        return(getFactory(CommProperties.getSocketFactory()));
    }

    public String ipBytesToString(byte[] ip, int start)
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
    
    /**
     * Allows factories to configure themselves with needed configuration data.
     */
    public void config(Object conf)
    {
        /* Nothing to do */
    }
}
