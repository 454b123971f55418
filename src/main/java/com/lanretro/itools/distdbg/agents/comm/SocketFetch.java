/*
 * Opens a client socket on a background daemon thread so that the caller can stop waiting after a
 * configured timeout. Each constructor records a remote address (as a string, an InetAddress or a
 * byte array), the port, and an optional local binding, stream flag or extra data. It then sets a
 * number that picks the matching factory create() overload and starts the thread. run() builds the
 * socket through the configured SocketFactory and records any failure. Under waitLock it then
 * marks completion and notifies. getSocket() waits on that lock up to the net timeout, then
 * rethrows the recorded failure or returns the socket.
 */
package com.lanretro.itools.distdbg.agents.comm;

import com.lanretro.itools.distdbg.agents.Debug;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Used to fetch sockets in a timely fashion.
 */
public class SocketFetch extends Thread {
    /**
     * Written by run() and read by getSocket() after the waitLock handshake; if the fetch was
     * abandoned, run() closes it instead.
     */
    protected Socket sock;
    protected String sLocalAddress;
    protected InetAddress iaLocalAddress;
    protected byte[] barrLocalAddress;
    protected int localPort;
    protected String sRemoteAddress;
    protected InetAddress iaRemoteAddress;
    protected byte[] barrRemoteAddress;
    protected int remotePort;
    protected boolean stream;
    /**
     * Holds whatever run() caught while creating the socket; getSocket() rethrows it according to
     * its type.
     */
    protected Throwable t;
    /**
     * Monitor guarding method and abandoned; run() notifies on it once creation ends, whether it
     * succeeded or failed.
     */
    protected Object waitLock = new Object();
    // Selects the factory create() overload used by run(); set to -1 once run() is finished
    protected int method;
    /**
     * Passed only to the create() overloads chosen by method values 5, 12 and 13.
     */
    protected Object extraData;    
    // Set when getSocket() gave up waiting; run() then closes the late socket
    protected boolean abandoned;
    
    /**
     * Connecting starts as soon as construction ends, so a caller only needs getSocket()
     * afterwards; fields are assigned before start(), so the new thread sees them.
     */
    public SocketFetch(String sRemoteAddress, int remotePort) {
        this.method = 1;
        this.sRemoteAddress = sRemoteAddress;
        this.remotePort = remotePort;
        
        // A daemon thread does not keep the JVM alive while a slow connect is still pending.
        this.setDaemon(true);
        this.start();
    }    
    
    public SocketFetch(InetAddress iaRemoteAddress, int remotePort) {
        this.method = 2;
        this.iaRemoteAddress = iaRemoteAddress;
        this.remotePort = remotePort;
        
        this.setDaemon(true);
        this.start();
    }
    
    public SocketFetch(byte[] barrRemoteAddress, int remotePort) {
        this.method = 3;
        this.barrRemoteAddress = barrRemoteAddress;
        this.remotePort = remotePort;
        
        this.setDaemon(true);
        this.start();
    }
    
    /**
     * The local address and port are passed through to the factory for binding the client end.
     */
    public SocketFetch(String sRemoteAddress, int remotePort,
            InetAddress iaLocalAddress, int localPort) {
        this.method = 4;
        this.sRemoteAddress = sRemoteAddress;
        this.remotePort = remotePort;
        this.iaLocalAddress = iaLocalAddress;
        this.localPort = localPort;
        
        this.setDaemon(true);
        this.start();
    }

    public SocketFetch(String sRemoteAddress, int remotePort,
            InetAddress iaLocalAddress, int localPort, Object extraData) {
        this.method = 5;
        this.sRemoteAddress = sRemoteAddress;
        this.remotePort = remotePort;
        this.iaLocalAddress = iaLocalAddress;
        this.localPort = localPort;
        this.extraData = extraData;        
        
        this.setDaemon(true);
        this.start();
    }    
    
    public SocketFetch(InetAddress iaRemoteAddress, int remotePort,
            InetAddress iaLocalAddress, int localPort) {
        this.method = 6;
        this.iaRemoteAddress = iaRemoteAddress;
        this.remotePort = remotePort;
        this.iaLocalAddress = iaLocalAddress;
        this.localPort = localPort;            
        
        this.setDaemon(true);
        this.start();
    }    
    
    public SocketFetch(byte[] barrRemoteAddress, int remotePort, 
                       InetAddress iaLocalAddress, int localPort) {
        this.method = 7;
        this.barrRemoteAddress = barrRemoteAddress;
        this.remotePort = remotePort;
        this.iaLocalAddress = iaLocalAddress;
        this.localPort = localPort;            
        
        this.setDaemon(true);
        this.start();
    }
    
    public SocketFetch(byte[] barrRemoteAddress, int remotePort, 
                       byte[] barrLocalAddress, int localPort) {
        this.method = 8;
        this.barrRemoteAddress = barrRemoteAddress;
        this.remotePort = remotePort;
        this.barrLocalAddress = barrLocalAddress;
        this.localPort = localPort;            
        
        this.setDaemon(true);
        this.start();
    }    
    
    /**
     * The stream flag is handed unchanged to the three-argument create() overloads.
     */
    public SocketFetch(String sRemoteAddress, int remotePort, boolean stream) {
        this.method = 9;
        this.sRemoteAddress = sRemoteAddress;
        this.remotePort = remotePort;
        this.stream = stream;            
        
        this.setDaemon(true);
        this.start();
    }
    
    public SocketFetch(InetAddress iaRemoteAddress, int remotePort, boolean stream) {
        this.method = 10;
        this.iaRemoteAddress = iaRemoteAddress;
        this.remotePort = remotePort;
        this.stream = stream;            
        
        this.setDaemon(true);
        this.start();
    }
    
    public SocketFetch(byte[] barrRemoteAddress, int remotePort, boolean stream) {
        this.method = 11;
        this.barrRemoteAddress = barrRemoteAddress;
        this.remotePort = remotePort;
        this.stream = stream;            
        
        this.setDaemon(true);
        this.start();
    }    
    
    public SocketFetch(InetAddress iaRemoteAddress, int remotePort, boolean stream, 
                       Object extraData) {
        this.method = 12;
        this.iaRemoteAddress = iaRemoteAddress;
        this.remotePort = remotePort;
        this.stream = stream;  
        this.extraData = extraData;        
        
        this.setDaemon(true);
        this.start();
    }
    
    public SocketFetch(byte[] barrRemoteAddress, int remotePort, boolean stream, 
                       Object extraData) {
        this.method = 13;
        this.barrRemoteAddress = barrRemoteAddress;
        this.remotePort = remotePort;
        this.stream = stream;
        this.extraData = extraData;        
        
        this.setDaemon(true);
        this.start();
    }    
    
    public void run() {
        try {
            // The factory is looked up from CommProperties each time a fetch runs.
            SocketFactory factory 
                = SocketFactory.getFactory(CommProperties.getSocketFactory());
            
            switch (method) {
            case 1:
                sock = factory.create(sRemoteAddress, remotePort);
                break;
            case 2:
                sock = factory.create(iaRemoteAddress, remotePort);
                break;
            case 3:    
                sock = factory.create(barrRemoteAddress, remotePort);
                break;
            case 4:
                sock = factory.create(sRemoteAddress, remotePort,
                                      iaLocalAddress, localPort);
            break;
            case 5:
                sock = factory.create(sRemoteAddress, remotePort,
                                      iaLocalAddress, localPort, extraData);
            break;    
            case 6:
                sock = factory.create(iaRemoteAddress, remotePort,
                                      iaLocalAddress, localPort);            
            break;
            case 7:
                sock = factory.create(barrRemoteAddress, remotePort,
                                      iaLocalAddress, localPort);            
            break;
            case 8:
                sock = factory.create(barrRemoteAddress, remotePort,
                                      barrLocalAddress, localPort);            
            break;
            case 9: 
                sock = factory.create(sRemoteAddress, remotePort, stream);
                break;
            case 10:
                sock = factory.create(iaRemoteAddress, remotePort, stream);
                break;
            case 11:    
                sock = factory.create(barrRemoteAddress, remotePort, stream);
                break; 
            case 12: 
                sock = factory.create(iaRemoteAddress, remotePort, stream, extraData);
                break;
            case 13:    
                sock = factory.create(barrRemoteAddress, remotePort, stream, extraData);
                break;           
            // Reached only if method holds a value that no constructor sets; the IOException is
            // recorded in t like any other failure.
            default:                
                throw new IOException("Unknown socket creation type.");
            } // End switch
        } catch (Throwable e) {
            t = e;
        } finally {
            // Runs on success and failure alike, so a waiting getSocket() is always woken.
            synchronized (waitLock) {
                // -1 is the completion marker that getSocket() tests with method > -1.
                method = -1;
                // If getSocket() has already timed out, no caller will ever receive this socket,
                // so it is closed here.
                if (abandoned && sock != null) {
                    try {
                        sock.close();
                    } catch (IOException e) {
                        Debug.logException(e);
                    }
                }
                waitLock.notifyAll();
            }
        }
    }
    
    /**
     * Blocks for at most one net timeout, then returns the socket or throws the failure recorded
     * by run().
     */
    public Socket getSocket() throws InterruptedException, IOException,
                                     UnknownHostException {
        synchronized(waitLock) {
            // If run() has already finished, the wait is skipped entirely.
            if (method > -1) { 
                int netTimeOut = CommProperties.getNetTimeOut();
                // With a timeout of 5000 the caller waits up to five seconds; under Object.wait
                // rules a value of 0 waits until notified.
                waitLock.wait(netTimeOut); 
                // Still unfinished after the wait: flag the fetch as abandoned under the lock, so
                // that run() closes any socket that arrives later.
                if (method > -1) {
                    abandoned = true;
                    throw new NoRouteToHostException("Operation timed out");
                }
            }
        }
        
        // t and sock were written before run() released waitLock, which this thread has since
        // acquired, so their values are visible here.
        if (t != null) {
            if (t instanceof InterruptedException) {
                throw (InterruptedException) t;
            }

			// Each failure is rethrown as its own type, so callers see the exception the factory
			// actually raised.
			if (t instanceof UnknownHostException) {
				throw (UnknownHostException) t;
			}
            
            if (t instanceof IOException) {
                throw (IOException) t;
            }
            
            if (t instanceof Error) {
                throw (Error) t;
            }
            
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            
            // Any other checked exception is only logged
            Debug.logException(t); 
        }
        
        // Reached when a failure was only logged, or when the factory returned no socket; both are
        // reported as a timeout.
        if (sock == null) {
       		throw new NoRouteToHostException("Operation timed out");
        }
        
        return sock;
    }
}
