/*
 * Encodes a list of objects as its tag, a short count and then each object in turn, with no EOT
 * after them.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * ServerList is a counted list of objects.
 */
class ServerList extends ServerObject
{
	Vector _objs;

	ServerList()
	{
		_objs = new Vector();
	}
	ServerList(Vector v)
	{
		_objs = v;
	}
	Vector getObjVector()
	{
		return _objs;
	}
	int getType()
	{
		return Define.SERVER_LIST;
	}
	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
	{
		// The count fixes how many objects follow, so each is read in order by
		// NetClass.getNextObject.
		int n = is.readShort();
		_objs = new Vector(n);
		for (int i = 0; i < n; i++)
			_objs.addElement(NetClass.getNextObject(is));
	}
	void write(DataOutputStream os)
		throws IOException
	{
		os.writeByte(getType());
		os.writeShort(_objs.size());
		for (int i = 0; i < _objs.size(); i++)
			((ServerObject)_objs.elementAt(i)).write(os);
	}
}
