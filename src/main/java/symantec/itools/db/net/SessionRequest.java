/*
 * Builds and sends the session-level requests of a ClientSession over its multiplexed connection.
 * Each request borrows an IO stream from the session's MPlex, writes a SERVER_REQUEST packet made
 * by build, reads the reply objects and gives the stream back, even on failure. Reconnect instead
 * uses the stream it is given. Errors become NetException for the connection calls and
 * SQLException for the login and repository calls.
 */
package symantec.itools.db.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Vector;

/**
 * SessionRequest sends the session requests (SERVER_REQUEST) of a
 * ClientSession: connect, disconnect, reconnect, logins and the
 * repository list.
 */
class SessionRequest
{
	/**
	 * Request codes, written as the short that follows the SERVER_REQUEST tag.
	 */
	static final short REQ_CONNECT			= 1;
	static final short REQ_DISCONNECT		= 2;
	static final short REQ_RECONNECT		= 3;
	static final short REQ_LOGIN_PUBLIC		= 4;
	static final short REQ_LOGIN_PRIVATE	= 5;
	static final short REQ_REPOSITORY_LIST	= 6;

	ClientSession _sess;
	InetAddress _newHost;
	int _newPort;

	/**
	 * Fails at once when the session has no MPlex, so a request object is never built for an
	 * unconnected session.
	 */
	SessionRequest(ClientSession sess) throws NetException
	{
		if (sess._mplex == null)
			throw new NetException("Not connected to the server");
		_sess = sess;
	}

	/**
	 * Connects to the server: the connection id, -1 on a version
	 * mismatch, -2 when the server sends the client elsewhere.
	 */
	int connect() throws NetException, ErrorException
	{
		Vector args = new Vector();
		args.addElement(new NetData((short)Define.SERVER_MAJOR_VERSION));
		args.addElement(new NetData((short)Define.SERVER_MINOR_VERSION));
		try {
			Vector r = request(REQ_CONNECT, args, true);
			int id = ((NetData)r.elementAt(0)).getInt();
			// On -2 the reply also holds a host string and a port; an empty host leaves _newHost
			// null.
			if (id == -2) {
				String host = ((NetString)r.elementAt(1)).getString();
				if (host.length() > 0)
					_newHost = InetAddress.getByName(host);
				_newPort = ((NetData)r.elementAt(2)).getInt();
			}
			return id;
		} catch (SQLException e) {
			throw new NetException(e.getMessage());
		} catch (IOException e) {
			throw new NetException("Server not responding");
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new NetException("Bad reply to connect");
		}
	}
	InetAddress getNewHost()
	{
		return _newHost;
	}
	int getNewPort()
	{
		return _newPort;
	}
	void disconnect()
	{
		// No reply is awaited, and any failure, including a missing MPlex, is ignored.
		try {
			request(REQ_DISCONNECT, new Vector(), false);
		} catch (Exception e) {
		}
	}
	void reconnect(IO io, int connId) throws NetException, ErrorException, SQLException
	{
		Vector args = new Vector();
		args.addElement(new NetData(connId));
		try {
			// Sends on the caller's stream instead of one borrowed from the MPlex; errors in the
			// reply arrive as SQLException from IO.request.
			io.request(build(REQ_RECONNECT, args), true);
		} catch (IOException e) {
			throw new NetException("Server not responding");
		}
	}
	public void loginPublic(String user, String appName) throws SQLException
	{
		Vector args = new Vector();
		args.addElement(new NetString(user));
		args.addElement(new NetString(appName));
		sqlRequest(REQ_LOGIN_PUBLIC, args);
	}
	public void loginPrivate(String authName, String authPass, String authApp)
		throws SQLException
	{
		Vector args = new Vector();
		args.addElement(new NetString(authName));
		args.addElement(new NetString(authPass));
		args.addElement(new NetString(authApp));
		sqlRequest(REQ_LOGIN_PRIVATE, args);
	}
	public Vector getRepositoryList() throws SQLException
	{
		// Every reply object is taken as a NetString; an object of another type throws
		// ClassCastException.
		Vector r = sqlRequest(REQ_REPOSITORY_LIST, new Vector());
		Vector names = new Vector();
		for (int i = 0; i < r.size(); i++)
			names.addElement(((NetString)r.elementAt(i)).getString());
		return names;
	}

	private Vector sqlRequest(short type, Vector args) throws SQLException
	{
		try {
			return request(type, args, true);
		} catch (ErrorException e) {
			throw e.getError().toSQLException();
		} catch (NetException e) {
			throw new SQLException(e.getMessage());
		} catch (IOException e) {
			throw new SQLServerConnException();
		}
	}
	private Vector request(short type, Vector args, boolean reply)
		throws NetException, SQLException, IOException, ErrorException
	{
		MPlex mplex = _sess._mplex;
		if (mplex == null)
			throw new SQLServerConnException();
		IO io = mplex.getIO();
		try {
			return io.request(build(type, args), reply);
		} finally {
			mplex.releaseIO(io);
		}
	}
	static byte[] build(short type, Vector args) throws IOException
	{
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(bo);
		// Layout: the SERVER_REQUEST byte, the request code as a short, each argument's own
		// encoding, then an EOT. Connect therefore sends two version shorts before the EOT.
		os.writeByte(Define.SERVER_REQUEST);
		os.writeShort(type);
		for (int i = 0; i < args.size(); i++)
			((ServerObject)args.elementAt(i)).write(os);
		new EOT().write(os);
		os.flush();
		return bo.toByteArray();
	}
}
