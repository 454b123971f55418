/*
 * A SMALLINT column: the NetInteger value is sent as one short data object, read back widened to
 * int and reported as Types.SMALLINT.
 */
package symantec.itools.db.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

class SmallInt extends NetInteger
{
	int getType() { return Define.SERVER_SMALLINT; }

	void readData(ServerObject sObj) throws SQLException, IOException, ErrorException
	{
		_iVal = ((NetData)sObj).getShort();
	}
	void writeData(DataOutputStream out) throws IOException
	{
		new NetData((short)_iVal).write(out);
	}
	public int getSQLType() { return Types.SMALLINT; }
}
