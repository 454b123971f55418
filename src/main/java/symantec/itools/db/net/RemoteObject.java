package symantec.itools.db.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * RemoteObject is the client side of an object that lives on the
 * dbANYWHERE server. Its methods are called by number (SERVER_EXECUTE);
 * the results come back as a Vector of net objects.
 */
public class RemoteObject
{
	String _className;
	int _oid;
	ClientSession _session;
	boolean _disabled;

	public RemoteObject(String cls, int oid, ClientSession session)
	{
		_className = cls;
		_oid = oid;
		_session = session;
	}
	/**
	 * Points this client object at another server object. The disabled flag is left unchanged.
	 */
	public void setObject(String cls, int oid)
	{
		_className = cls;
		_oid = oid;
	}
	public ClientSession getSession()
	{
		return _session;
	}
	/**
	 * After this call the object can no longer be used.
	 */
	public void disable()
	{
		_disabled = true;
	}
	public Vector invokeMethod(int method) throws SQLException
	{
		return execute(0, method, new Vector());
	}
	public Vector invokeMethod(int method, String s) throws SQLException
	{
		Vector params = new Vector(1);
		params.addElement(new TextParam(0, s));
		return execute(0, method, params);
	}
	public Vector invokeMethod(int method, Vector params) throws SQLException
	{
		return execute(0, method, params);
	}
	/**
	 * Creates a new object on the server and returns its id.
	 */
	public int invokeConstructor(int method, Vector params) throws SQLException
	{
		// Flags 1 marks a constructor call. The first reply object holds the new id.
		Vector r = execute(1, method, params);
		try {
			return ((NetData)r.elementAt(0)).getInt();
		} catch (EOFException e) {
			throw new SQLException(e.getMessage());
		}
	}

	private Vector execute(int flags, int method, Vector params) throws SQLException
	{
		// A disabled object, or a session without an MPlex, reports a lost connection.
		if (_disabled)
			throw new SQLServerConnException();
		MPlex mplex = _session._mplex;
		if (mplex == null)
			throw new SQLServerConnException();
		IO io;
		try {
			io = mplex.getIO();
		} catch (NetException e) {
			throw new SQLException(e.getMessage());
		}
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(bo);
			// The request layout is: command byte, flags short, class name, object id, method
			// number, params, then EOT.
			os.writeByte(Define.SERVER_EXECUTE);
			os.writeShort(flags);
			new NetString(_className).write(os);
			new NetData(_oid).write(os);
			new NetData(method).write(os);
			for (int i = 0; i < params.size(); i++)
				((ServerObject)params.elementAt(i)).write(os);
			new EOT().write(os);
			os.flush();
			return io.request(bo.toByteArray(), true);
		} catch (ErrorException e) {
			// A server error becomes its own SQLException. Any I/O failure reports a lost
			// connection.
			throw e.getError().toSQLException();
		} catch (IOException e) {
			throw new SQLServerConnException();
		} finally {
			// The IO goes back to the MPlex on every path, including errors.
			mplex.releaseIO(io);
		}
	}
}
