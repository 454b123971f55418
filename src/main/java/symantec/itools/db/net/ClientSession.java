package symantec.itools.db.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * ClientSession represents a network connection to a Scale Server
 * database server.
 * <P>
 * A new session will have to be opened for each new connection to
 * a Scale server.
 */
public class ClientSession
{
	/**
	 * Null whenever no connection is open: it is cleared by close() and by lostConnection().
	 */
	MPlex _mplex;

	/**
	 * Create a new ClientSession.
	 * <P>
	 * Make a new network connection to a Scale server. If the server
	 * redirects the client, the connection is made again to the new
	 * host and port.
	 * <p>
	 *
	 * @param addr	The address of the initial Scale Server to make a connection to.
	 * @param port	The port that the client will connect to.
	 * @param url	Not used.
	 * @exception	NetException on I/O failure
	 */
	public ClientSession(InetAddress addr, int port, String url, boolean secure)
         throws NetException
	{
		init(addr,port,secure);
	}
	/**
	 * Create a new ClientSession.
	 * <P>
	 * Make a new network connection to a Scale server. If the server
	 * redirects the client, the connection is made again to the new
	 * host and port.
	 *
	 * @param host	The host of the initial Scale Server to make a connection to.
	 * @param port	The port that the client will connect to.
	 * @param callbackhost	Not used.
	 * @exception	NetException on I/O failure
	 */
	public ClientSession(String host, int port, String callbackhost, boolean secure)
         throws UnknownHostException, NetException
	{
		// Name lookup happens before any connection, so an unresolvable host throws
		// UnknownHostException and no MPlex is created.
		InetAddress addr = InetAddress.getByName(host);
		init(addr,port,secure);
	}
	/**
	 * Keeps reconnecting until connect() returns null. A non-null SessionRequest means the server
	 * redirected the client. There is no limit on the number of redirects.
	 */
	private void init(InetAddress addr, int port, boolean secure)
         throws NetException
	{
		SessionRequest sr = null;

		do {
			_mplex = new MPlex(addr, port,secure,this);

		   // connect to the Net ScaleServer and get a session;
		   // a returned request means the server redirects us elsewhere
			sr = _mplex.connect();
			if (sr != null) {
				// Each redirect closes the current MPlex before the next pass opens a new one, so
				// only one connection is open at a time.
				_mplex.close();
				// A null new host keeps the current address, but the port is always taken from the
				// request.
				if (sr.getNewHost() != null)
					addr = sr.getNewHost();
				port = sr.getNewPort();
			}
		} while (sr != null);
	}
	/**
	 * Log in to the server by sending a public login request.
	 * <P>
	 * The user name and application name are sent along with the
	 * public login string.
	 */
	public void loginPublic(String user, String appName)
         throws SQLException
    {
		SessionRequest sr = null;
		// Any exception while building the request is reported as an SQLException, and the login
		// call is never made.
		try {
			sr = new SessionRequest(this);
		} catch (Exception e) {throw new SQLException("Login Failure");}
		sr.loginPublic(user,appName);
    }
	/**
	 * Log in to the server by sending a private login request.
	 * <P>
	 * An authentication ID and password are sent along with the
	 * private login string.
	 */
	public void loginPrivate(String authName,
										String authPass,
										String authApp)
         throws SQLException
	{
		SessionRequest sr = null;
		try {
			sr = new SessionRequest(this);
		} catch (Exception e) {throw new SQLException("Login Failure");}
		sr.loginPrivate(authName,authPass,authApp);
	}

	/**
	 * Get a list of all databases in the server's current search path.
	 */
	public Vector getRepositoryList()
         throws SQLException
	{
		SessionRequest sr;
		try {
			// The same "Login Failure" SQLException is thrown here, though no login is attempted.
			sr = new SessionRequest(this);
		} catch (Exception e) {throw new SQLException("Login Failure");}
		return sr.getRepositoryList();
	}
	void DisplayError(String str1, String str2)
	{
	}

   /**
    * Disconnects from the Net ScaleServer and closes the MPlex.
    */
   public void close()
   {
      // A second call does nothing, because _mplex is already null.
      if (_mplex != null) {
         _mplex.disconnect();
         _mplex.close();
         _mplex = null;
      }
   }

	/**
	 * A session that was never closed is disconnected when it is finalized.
	 */
	public void finalize()
	{
      close();
	}
	/**
	 * Only drops the reference, with no disconnect or close. A later close() then does nothing.
	 */
	void lostConnection()
	{
		_mplex = null;
	}
} /* ClientSession */
