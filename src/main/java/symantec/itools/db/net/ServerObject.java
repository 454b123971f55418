package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

/**
 * ServerObject is the base class of every object that travels between
 * the client and the dbANYWHERE server: a one byte type tag and a body.
 */
abstract class ServerObject
{
	/**
	 * The type tag of this object on the wire.
	 */
	abstract int getType();

	/**
	 * Defaults to getType(); a subclass can override it to report a different, shared tag.
	 */
	int getBaseType()
	{
		return getType();
	}

	abstract void read(DataInputStream is)
		throws SQLException, IOException, ErrorException;

	abstract void write(DataOutputStream os)
		throws IOException;

	/**
	 * Called when an object arrives where another one was expected.
	 */
	void onObjectError(ServerObject o)
		throws SQLException, ErrorException
	{
		// Never returns normally: a server error becomes an ErrorException, an exception list its
		// SQLException, and anything else a stream error.
		if (o.getType() == Define.SERVER_ERROR)
			throw new ErrorException((NetError)o);
		if (o.getType() == Define.SERVER_EXCEPTIONLIST)
			throw ((ExceptionList)o).getSQLException();
		throw new SQLException("Object Stream error: unexpected object " + o.getType());
	}
}
