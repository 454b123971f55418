package symantec.itools.db.net;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Vector;

/**
 * IO is one stream of a connection to the dbANYWHERE server. Requests
 * go out through the socket's SocketWriter under the stream's id; the
 * replies come back through the stream's own pipe, fed by the reader
 * thread of the IO that owns the socket.
 */
class IO
{
	SocketWrapper _sock;		// set when this IO owns the socket
	SocketWriter _writer;
	OutputStream _readerOS;
	short _id;
	InputStream _in;
	NetPipedInputStream _pipe;
	MPlex _mplex;
	boolean _closed;

	IO(MPlex mplex, SocketWrapper sock, short id) throws NetException
	{
		_mplex = mplex;
		_sock = sock;
		_id = id;
		try {
			_writer = new SocketWriter(sock.getOutputStream());
			_in = sock.getInputStream();
		} catch (IOException e) {
			throw new NetException("Server not responding");
		}
		openPipe();
		Thread reader = new Reader();
		// As a daemon, the reader thread does not keep the JVM running.
		reader.setDaemon(true);
		reader.start();
	}
	/**
	 * This IO is an extra stream that shares the writer. It has no reader thread of its own; the
	 * owner's reader fills its pipe.
	 */
	IO(SocketWriter writer, InputStream in, short id) throws NetException
	{
		_writer = writer;
		_in = in;
		_id = id;
		openPipe();
	}
	private void openPipe() throws NetException
	{
		_pipe = new NetPipedInputStream();
		try {
			_readerOS = new NetPipedOutputStream(_pipe);
		} catch (IOException e) {
			throw new NetException(e.getMessage());
		}
	}
	InputStream getInputStream()
	{
		return _in;
	}

	/**
	 * Sends a request on this stream and, if one is expected, reads the
	 * reply objects up to the EOT. Errors in the reply are thrown.
	 */
	Vector request(byte[] req, boolean reply)
		throws SQLException, IOException, ErrorException
	{
		NetOutputStream os = new NetOutputStream(_writer, _id);
		os.write(req, 0, req.length);
		os.flush();
		Vector v = new Vector();
		// When no reply is expected, the pipe is left untouched.
		if (!reply)
			return v;
		DataInputStream is = new DataInputStream(_pipe);
		ServerObject o = (ServerObject)NetClass.getNextObject(is);
		while (o.getType() != Define.SERVER_EOT) {
			v.addElement(o);
			o = (ServerObject)NetClass.getNextObject(is);
		}
		// The whole reply up to the EOT is read before any error is thrown, so the pipe is left at
		// a reply boundary.
		for (int i = 0; i < v.size(); i++) {
			o = (ServerObject)v.elementAt(i);
			if (o.getType() == Define.SERVER_ERROR)
				throw ((NetError)o).toSQLException();
			if (o.getType() == Define.SERVER_EXCEPTIONLIST)
				throw ((ExceptionList)o).getSQLException();
		}
		return v;
	}

	void close()
	{
		_closed = true;
		try {
			_pipe.close();
		} catch (IOException e) {
		}
		// Only the IO that owns the socket closes the writer and the socket. Shared streams close
		// only their pipe.
		if (_sock != null) {
			try {
				_writer.close();
			} catch (IOException e) {
			}
			_sock.close();
		}
	}

	// the socket is gone: wake every waiting stream and tell the MPlex
	private void connectionLost()
	{
		// After a deliberate close, the reader ending is not reported as a lost connection.
		if (_closed)
			return;
		try {
			((NetPipedOutputStream)_readerOS).breakConn();
		} catch (IOException e) {
		}
		// Breaking every pipe wakes the threads blocked on replies. The MPlex lock keeps the list
		// steady while it is walked.
		synchronized (_mplex) {
			for (int i = 0; i < _mplex._IOs.size(); i++) {
				IO io = (IO)_mplex._IOs.elementAt(i);
				if (io != null) {
					try {
						((NetPipedOutputStream)io._readerOS).breakConn();
					} catch (IOException e) {
					}
				}
			}
		}
		_mplex.connectionLost();
	}

	/**
	 * Reads the packets from the socket and hands each to its stream.
	 */
	class Reader extends Thread
	{
		Reader()
		{
			super("dbANYWHERE reader");
		}
		public void run()
		{
			DataInputStream is = new DataInputStream(new BufferedInputStream(_in));
			// The buffer holds 0x10000 = 65536 bytes, which covers the largest length of 0xffff.
			byte[] buf = new byte[0x10000];
			try {
				while (true) {
					// Any other lead byte stops reading and is treated as a lost connection.
					if (is.readByte() != Define.STREAM_PACKET)
						break;
					short id = is.readShort();
					// The length is read unsigned, so a short of -1 becomes 65535.
					int len = is.readShort() & 0xffff;
					is.readFully(buf, 0, len);
					if (id == Define.DISCONNECT_STREAM_ID)
						break;
					OutputStream os = null;
					try {
						// The owner's own id goes to its own pipe. Other ids are looked up in the
						// MPlex.
						os = id == _id ? _readerOS : _mplex.getStream(id);
					} catch (RuntimeException e) {
						// a released stream: drop the packet
					}
					if (os != null)
						os.write(buf, 0, len);
				}
			} catch (IOException e) {
			}
			connectionLost();
		}
	}
}
