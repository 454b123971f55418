/*
 * Lets this package obtain listening sockets without hard-coding how they are made. Subclasses
 * implement the create overloads, and callers get a concrete factory by class name through the
 * static getFactory methods. Those methods load the named class reflectively, call its no-argument
 * constructor and cast the result. A missing class, a class that cannot be instantiated, or an
 * inaccessible constructor is wrapped in ServerSocketFactoryException. The no-argument getFactory
 * derives the server class name from the client factory name in CommProperties, and only the
 * two-argument getFactory calls the config hook.
 */
package com.lanretro.itools.distdbg.agents.comm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * This class defines the interface for using an abstract
 * <code>ServerSocket</code> factory.
 *
 */
public abstract class ServerSocketFactory
{
    // Server Socket Creation Methods
    public abstract ServerSocket create(int port) throws IOException;
    
    public abstract ServerSocket create(int port, int backlog)
    throws IOException;
    
    public abstract ServerSocket create(int port,
            int backlog, InetAddress bindAddr) throws IOException;
    
    /**
     * This overload takes a raw 4-byte address; ServerSocketFactoryImpl turns it into dotted text
     * before resolving it.
     */
    public abstract ServerSocket create(int port,
            int backlog, byte[] bindAddr) throws IOException;
    
    /**
     * ServerSocketFactoryImpl ignores the security argument and behaves like the three-argument
     * form.
     */
    public abstract ServerSocket create(int port, int backlog, 
            InetAddress bindAddr, Object security)
            throws IOException;

    public static ServerSocketFactory getFactory(String className, Object conf) throws ServerSocketFactoryException
    {
        ServerSocketFactory factory = null;

        try
        {
            // A class that is not a ServerSocketFactory fails this cast with ClassCastException,
            // which is not wrapped like the three caught cases.
            factory = (ServerSocketFactory)
                    Class.forName(className).newInstance();
            // config runs only after a successful instantiation, so the factory holds its
            // configuration before the caller can use it.
            factory.config(conf);
        }
        catch(ClassNotFoundException exc)
        {
            throw(new ServerSocketFactoryException("Error creating ServerSocketFactory", exc));
        }
        catch (InstantiationException exc)
        {
            throw(new ServerSocketFactoryException("Error creating ServerSocketFactory", exc));
        }
        catch(IllegalAccessException exc)
        {
            throw(new ServerSocketFactoryException("Error creating ServerSocketFactory", exc));
        }
        return (factory);
    }

    public static ServerSocketFactory getFactory(String className) throws ServerSocketFactoryException
    {
        ServerSocketFactory factory = null;

        try
        {
            // This overload never calls config, so the factory keeps only what its constructor set
            // up.
            factory = (ServerSocketFactory)
                    Class.forName(className).newInstance();
        }
        catch(ClassNotFoundException exc)
        {
            throw(new ServerSocketFactoryException("Error creating ServerSocketFactory", exc));
        }
        catch (InstantiationException exc)
        {
            throw(new ServerSocketFactoryException("Error creating ServerSocketFactory", exc));
        }
        catch(IllegalAccessException exc)
        {
            throw(new ServerSocketFactoryException("Error creating ServerSocketFactory", exc));
        }
        return (factory);
    }

    /**
     * Derives the server factory class name from the configured socket
     * factory by prefixing its simple class name with "Server".
     */
    public static ServerSocketFactory getFactory() throws ServerSocketFactoryException
    {
        String serverFactory = CommProperties.getSocketFactory();

        // Example: "com.lanretro.itools.distdbg.agents.comm.SocketFactoryImpl" becomes
        // "com.lanretro.itools.distdbg.agents.comm.ServerSocketFactoryImpl". "Foo" with no dot
        // becomes "ServerFoo", and ".Foo" becomes "Server.Foo", because a dot at index 0 is
        // treated as no package.
        int lastDot = serverFactory.lastIndexOf('.');
        String factoryName = null;
        if ((lastDot == -1) || (lastDot == 0))
        {
            factoryName = "Server" + serverFactory;
        }
        else
        {
            String packageName = serverFactory.substring(0,lastDot);
            String name = serverFactory.substring(lastDot+1);
            factoryName = packageName + ".Server"+name;
        }
        // The derived name goes to the one-argument getFactory, so config is not called on this
        // path.
        return(getFactory(factoryName));
    }
    
    /**
     * Allows factories to configure themselves with needed configuration data.
     */
    public void config(Object conf)
    {
        /* Nothing to do */
    }
}
