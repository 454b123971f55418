package symantec.itools.db.pro;

/**
 * ConnectionInfo aggregates what the server needs to open the data
 * source of a request: the engine, server and database names and the
 * login.
 */
public class ConnectionInfo
{
	String _engine;
	String _server;
	String _database;
	String _user;
	String _password;

	/**
	 * Stored as given. Session.createView sends each value as a TextParam, so a null travels as a
	 * null field.
	 */
	public ConnectionInfo(String engine, String server, String database, String user, String password)
	{
		_engine = engine;
		_server = server;
		_database = database;
		_user = user;
		_password = password;
	}
}
