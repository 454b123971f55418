package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

/**
 * NumberField is the base of the numeric fields: the header, then
 * (when not null) one data object holding the value.
 */
abstract class NumberField extends Field
{
	abstract void readData(ServerObject o)
		throws SQLException, IOException, ErrorException;

	abstract void writeData(DataOutputStream os)
		throws IOException;

	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
	{
		super.read(is);
		// A null field carries no data object.
		if (!_null)
			readData((ServerObject)NetClass.getNextObject(is));
	}
	void write(DataOutputStream os)
		throws IOException
	{
		super.write(os);
		// writeData is called even for a null field, and an EOT always ends the field.
		writeData(os);
		new EOT().write(os);
	}
}
