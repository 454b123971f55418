/*
 * Encodes one argument of a remote call as a field header, then a single data object, then an EOT.
 * The flags go in the header id, and the type tag marks the value as int, bool or reference.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Param carries one int or boolean argument of a remote call,
 * or the id of a remote object (a reference).
 */
public class Param extends Field
{
	NetData _value;

	public Param()
	{
		_type = Define.SERVER_TYPE_INT;
		_value = new NetData();
	}
	public Param(int flags, int v)
	{
		this(flags, v, false);
	}
	public Param(int flags, boolean v)
	{
		_id = flags;
		_type = Define.SERVER_TYPE_BOOL;
		_value = new NetData(v);
	}
	/**
	 * Passing reference true tags the int as the id of a server object rather than a plain number.
	 */
	public Param(int flags, int v, boolean reference)
	{
		_id = flags;
		_type = reference ? Define.SERVER_TYPE_REFERENCE : Define.SERVER_TYPE_INT;
		_value = new NetData(v);
	}
	int getType()
	{
		return Define.SERVER_PARAM;
	}
	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
	{
		super.read(is);
		ServerObject o = (ServerObject)NetClass.getNextObject(is);
		// Reads up to the EOT and keeps the last data object; any other object goes to
		// onObjectError, which throws.
		while (o.getType() != Define.SERVER_EOT) {
			if (o.getType() == Define.SERVER_DATA)
				_value = (NetData)o;
			else
				onObjectError(o);
			o = (ServerObject)NetClass.getNextObject(is);
		}
	}
	void write(DataOutputStream os)
		throws IOException
	{
		super.write(os);
		_value.write(os);
		new EOT().write(os);
	}
}
