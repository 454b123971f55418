package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

/**
 * EOT ends a list of objects: a request, a reply or a field's data.
 */
class EOT extends ServerObject
{
	EOT()
	{
	}
	int getType()
	{
		return Define.SERVER_EOT;
	}
	/**
	 * Reads only the short. The write method emits the type byte followed by a zero short.
	 */
	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
	{
		is.readShort();
	}
	void write(DataOutputStream os)
		throws IOException
	{
		os.writeByte(getType());
		os.writeShort(0);
	}
}
