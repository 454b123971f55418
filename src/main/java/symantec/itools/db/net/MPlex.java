/*
 * Manages the IO channels a client session multiplexes to one server. connect() runs the session
 * handshake and records the connection id. getIO() hands out IO objects in numbered slots of _IOs,
 * and releaseIO() empties a slot for reuse. With socket sharing on, each IO after the first reuses
 * the writer and input stream of slot 0; without it, each new IO gets its own socket and a
 * reconnect request joins it to the connection. close() and connectionLost() set _connLost, and
 * after that getIO() refuses to hand out channels.
 */
package symantec.itools.db.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Vector;

/**This class manages the creation and closing of IO objects*/
class MPlex
{
	/**
	 * Slot index equals the IO's id; released slots hold null until getNextID hands them out
	 * again.
	 */
	Vector _IOs;
	java.net.InetAddress _host;
	int _port;
	int _connectionID;
	boolean _connLost, _shareSocket;
	static final int SECURE_PORT = 8890;
	ClientSession _sess;
    MPlex(InetAddress host, int port, boolean sharesock, ClientSession cs)
    {
	_host = host;
	_port = port;
	_shareSocket = sharesock;
	_sess = cs;
	//container of IO objects, indexed by id
	_IOs = new Vector();
	_connLost = false;
    }
    SessionRequest connect() throws NetException, ErrorException
    {
	SessionRequest sreq = new SessionRequest(_sess);
	// A result of -1 aborts with a version error, -2 returns the request to the caller, and any
	// other value returns null; the value is kept for later reconnects.
	_connectionID = sreq.connect();

	if (_connectionID == -1) 
	    {
	    	disconnect();
	    	// close() also sets _connLost, so no IO can be obtained after a version mismatch.
	    	close();
			throw new NetException("Client/Server Protocol Version Mismatch:  Client class files version conflicts with expected dbANYWHERE version; verify CLASSPATH environment setting.");
		}
	else if (_connectionID == -2) 
		return sreq;
		else
			return null;
    }
    void disconnect()
    {
	try
	{
   		SessionRequest sreq = new SessionRequest(_sess);
		sreq.disconnect();
	}
	catch(Exception e) {} //system IO exception caught
    }
    short getNextID() throws NetException
    {
	/*
	return the id of the first free slot,
	or the next new id if there is none
	*/
	short x;
	// Example: slots [io, null, io] give id 1; three filled slots give id 3.
	for(x=0;x<_IOs.size();x++)
	{
	    IO io = (IO)_IOs.elementAt(x);
	    if(io==null)
		return x;
	}
	// Ids must fit in a short, so once 32765 slots exist and none is free, the call fails.
	if(_IOs.size()<32765) //out of 16 bit ids
	    return ((short)_IOs.size());
	throw new NetException("IO object limit reached");
    }
    SocketWrapper getSocket() throws NetException
    {
	SocketWrapper tmpSock = null;
	// Shared mode reuses the socket of slot 0, which releaseIO never empties.
	if (_shareSocket && _IOs.size() != 0)
	{
	    IO io = (IO)_IOs.elementAt(0);
	    return io._sock;
	}
	else
	{
	    if (_port >= 80)
	    {
		try
		{
		    // The third argument is true only when the port equals SECURE_PORT.
		    tmpSock = new SocketWrapper(_host,_port, _port == SECURE_PORT);
		}
		catch (UnknownHostException e)
		{
		    throw new NetException("Unknown host");
		}
		catch (IOException e)
		{
		    throw new NetException("Server not responding");
		}
		catch (SecurityException e)
		{
		    throw new NetException("Security exception");
		}
		catch (ClassNotFoundException e)
		{
		    throw new NetException("Class not found (new SocketWrapper)");
		}
		catch (InstantiationException e)
		{
			throw new NetException("Instantiation exception (new SocketWrapper)");
		}
		catch (IllegalAccessException e)
		{
			throw new NetException("Illegal Access exception (new SocketWrapper)");
		}
		return tmpSock;
	    }
	    else
	    {
		throw new NetException("Port# must be 80 or higher");
	    }
	}
    }
    synchronized IO getIO() throws NetException, SQLException
    {
    if (_connLost)
    	throw(new SQLServerConnException());
	short x = getNextID();
	SocketWrapper tmpSock = null;
	IO io = null;
	tmpSock = getSocket();
	if (_shareSocket && _IOs.size() != 0)
	{
	    IO io1 = (IO)_IOs.elementAt(0);
	    io=new IO(io1._writer, io1.getInputStream(), x);
	}
	else
	    io = new IO(this, tmpSock, x);
	// A new id equals the current size and is appended; a reused id overwrites its null slot.
	if(x==_IOs.size())
		_IOs.addElement(io);
	else
		_IOs.setElementAt(io,(int)x);
	// The first IO (id 0) and shared IOs skip this step; every other new socket sends a reconnect
	// with the id from connect(), so connect() must run first.
	if (x != 0 && ! _shareSocket)
	{
		try {SessionRequest sreq = new SessionRequest(_sess); sreq.reconnect(io,_connectionID);}
		catch (ErrorException e) {throw new NetException("Error reconnecting IO object");}
	}
	return io;
    }
    synchronized void close()
    {
	/*
	destroy any open IOs
	*/
	short x;
	for(x=0;x<_IOs.size();x++)
 		if((IO)_IOs.elementAt(x)!=null)
 			((IO)_IOs.elementAt(x)).close();
	_IOs.removeAllElements();
	_connLost=true;
    }
    synchronized void releaseIO(IO io)
    {
	// Id 0 is never released, which keeps slot 0 filled for socket sharing.
	if (io._id!=0)
	{
	    io.close();
	    //just destroy the ids on the Client side
	    _IOs.setElementAt(null,(int)io._id);
	}
    }

    synchronized OutputStream getStream(short id)
    {
     // The slot for id must hold a live IO.
     return((IO)_IOs.elementAt((int)id))._readerOS;
    }

    synchronized void connectionLost()
    {
	// The flag is set before the session is told, so getIO refuses new channels from then on.
	_connLost=true;
	_sess.lostConnection();
    }
}
