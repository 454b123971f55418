package symantec.itools.db.jdbc;

import java.sql.SQLException;
import java.util.Vector;

import symantec.itools.db.net.ClientSession;
import symantec.itools.db.net.Param;
import symantec.itools.db.net.RemoteObject;

/**
 * ProxyObject is the client half of a JDBC object that lives on the
 * dbANYWHERE server. A subclass numbers its remote methods after those
 * of its superclass (getNumberOfMethods).
 */
class ProxyObject extends RemoteObject
{
	ProxyObject(String proxyClassType, int oid, ClientSession session)
		throws SQLException
	{
		super(proxyClassType, oid, session);
	}

	/**
	 * Base count for numbering remote methods; each subclass adds its own count to its
	 * superclass's.
	 */
	protected
	int getNumberOfMethods()
	{
		return 0;
	}

	/**
	 * method is the absolute index, already shifted past superclass methods; the single argument
	 * is wrapped as one Param.
	 */
	public
	Vector invokeMethod(int method, boolean b)
		throws SQLException
	{
		Vector params = new Vector(1);
		params.addElement(new Param(0, b));
		return invokeMethod(method, params);
	}

	public
	Vector invokeMethod(int method, int i)
		throws SQLException
	{
		Vector params = new Vector(1);
		params.addElement(new Param(0, i));
		return invokeMethod(method, params);
	}
}
