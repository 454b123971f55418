package symantec.itools.db.pro;

import java.sql.SQLException;
import java.util.Vector;

import symantec.itools.db.net.ClientSession;
import symantec.itools.db.net.Param;
import symantec.itools.db.net.RemoteObject;
import symantec.itools.db.net.TextParam;

/**
 * A Session is the connection of the pro data model to a dbANYWHERE
 * server; it creates the relation views of requests. At design time
 * nothing is asked of the server.
 */
public class Session
{
	private ClientSession _cs;
	private boolean _designTime;

	/**
	 * @param serverURL	the server as HOST:PORT (a dbaw URL's //HOST:PORT/... part is taken too)
	 * @param designtime	true in the form designer: no server is used
	 */
	public Session(String serverURL, boolean designtime) throws SQLException
	{
		// At design time nothing connects, so _cs stays null and close does nothing.
		_designTime = designtime;
		if (designtime)
			return;
		String s = serverURL;
		int i = s.indexOf("//");
		if (i >= 0)
			s = s.substring(i + 2);
		i = s.indexOf('/');
		if (i >= 0)
			s = s.substring(0, i);
		i = s.lastIndexOf(':');
		try
		{
			_cs = new ClientSession(s.substring(0, i), Integer.parseInt(s.substring(i + 1)), "", true);
		}
		catch (Exception e)
		{
			throw new SQLException("Invalid server URL or server not responding: " + serverURL);
		}
	}

	public boolean isDesignTime()
	{
		return _designTime;
	}

	public ClientSession getClientSession()
	{
		return _cs;
	}

	/**
	 * Creates the server's multi view for the SQL and returns its root
	 * relation view.
	 */
	public RelationView createView(ConnectionInfo conn, String sql, Request req) throws SQLException
	{
		Vector ctorParams;
		// At design time nothing is sent; a single NetData(0) stands for the constructor
		// parameters.
		if (_designTime)
		{
			ctorParams = new Vector();
			ctorParams.addElement(new symantec.itools.db.net.NetData(0));
		}
		else
		{
			// Positional parameters: engine, server, database, user, password, SQL, concurrency
			// option, initial record position.
			Vector params = new Vector();
			params.addElement(new TextParam(0, conn._engine));
			params.addElement(new TextParam(0, conn._server));
			params.addElement(new TextParam(0, conn._database));
			params.addElement(new TextParam(0, conn._user));
			params.addElement(new TextParam(0, conn._password));
			params.addElement(new TextParam(0, sql));
			params.addElement(new Param(0, req.getOptConc()));
			params.addElement(new TextParam(0, req.getInitialRecordPos()));
			ctorParams = new RemoteObject("CSCLMultiView", 0, _cs).invokeMethod(0, params);
		}
		MultiView mv = new MultiView(this, ctorParams, conn);
		return mv.getRootRelView();
	}

	public void close()
	{
		// Clearing _cs makes a second close do nothing.
		if (_cs != null)
			_cs.close();
		_cs = null;
	}
}
