/*
 * Gives date and time fields a shared stream layout: the Field header, then data from readData and
 * writeData, then an EOT marker on write. Subclasses must override both hooks, or each call throws
 * IOException.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

abstract class DateTimeField extends Field
{
	 void read(DataInputStream is) throws SQLException,IOException,ErrorException
	{
		super.read(is);
		// Data follows the header only when the value is not null.
		if (!_null)
			readData(is);
	}
	 void write(DataOutputStream os) throws IOException
	{
		super.write(os);
		writeData(os);
		new EOT().write(os);
	}

	 void readData(DataInputStream is) throws SQLException,IOException,ErrorException
	{
		throw new IOException("Internal Error: Method not implemented");
	}
	 void writeData(DataOutputStream os) throws IOException
	{
		throw new IOException("Internal Error: Method not implemented");
	}
}
