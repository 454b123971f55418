/*
 * Converts between a chain of SQLExceptions and its stream form: read links consecutive server
 * error objects into one chain, and write turns each chained exception into a NetError inside a
 * ServerList.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

class ExceptionList extends ServerObject
{
	SQLException _e;
	ExceptionList(SQLException e)
	{
		_e = e;
	}
	ExceptionList()
	{
		_e = new SQLException("");
	}
	SQLException getSQLException()
	{
		return _e;
	}

	int getType()
	{
		return Define.SERVER_EXCEPTIONLIST;
	}

    void read(DataInputStream is)
        throws SQLException,IOException,ErrorException
	{
		// Skips a short and four bytes, the same sizes that write emits after its type byte.
		is.readShort(); // sflags
		is.readFully(new byte[4], 0, 4);

		ServerObject netobj = (ServerObject)NetClass.getNextObject(is);
		// If no error object comes before the end marker, _e stays null.
		_e = null;
		SQLException last = _e;
		while (netobj.getType() == Define.SERVER_ERROR) {
			SQLException e = ((NetError)netobj).toSQLException();
			if (_e == null) {
				last = e;
				_e = e;
			} else {
				last.setNextException(e);
				last = e;
			}
			netobj = (ServerObject)NetClass.getNextObject(is);
		}
		// Reading stops at the first non-error object, which must be the end marker.
		if (netobj.getType() != Define.SERVER_EOT)
			onObjectError(netobj);
	}

    void write(DataOutputStream os)
        throws IOException
	{
		os.writeByte(getType());
		os.writeShort(4);
		os.writeBytes("ERR}");

		Vector v = new Vector();
		SQLException e = _e;
		while (e != null) {
			v.addElement(
				new NetError((byte)0,e.getErrorCode(),e.getMessage(),e.getSQLState(),"","{ERR"));
			e = e.getNextException();
		}

		ServerList sl = new ServerList(v);
		sl.write(os);
	}

}
