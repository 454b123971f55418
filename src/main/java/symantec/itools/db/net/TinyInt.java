/*
 * A TINYINT column: the NetInteger value is sent as one byte data object, read back widened to int
 * and reported as Types.TINYINT.
 */
package symantec.itools.db.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;

class TinyInt extends NetInteger
{
	int getType() { return Define.SERVER_TINYINT; }

	void readData(ServerObject sObj) throws SQLException, IOException, ErrorException
	{
		_iVal = ((NetData)sObj).getByte();
	}
	void writeData(DataOutputStream out) throws IOException
	{
		new NetData((byte)_iVal).write(out);
	}
	public int getSQLType() { return Types.TINYINT; }
}
