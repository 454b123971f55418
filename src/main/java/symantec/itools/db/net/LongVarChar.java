/*
 * Long character field whose stream form is the Field header plus, on write, an EOT marker. read
 * resets the string value after the inherited read, storesData reports false, and the stream and
 * object accessors all throw, while getSQLType reports Types.LONGVARCHAR.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

public class LongVarChar extends CharField
{
	LongVarChar()
	{
	}
	int getType()
	{
		return Define.SERVER_LONGVARCHAR;
	}

	void write(DataOutputStream os)
		throws IOException
	{
		super.write(os);
		// An EOT marker follows the header, as in LongVarBinary.
		new EOT().write(os);
	}
	void read(DataInputStream is)
		throws SQLException,IOException,ErrorException
	{
		// The reset below runs after this call, so it replaces any value the inherited read set.
		super.read(is);
		// No data is sent; start with an empty string
		_strVal = new String("");
	}
	boolean storesData()
	{
		return false;
	}

	// Public methods - Java types
	public java.io.InputStream getAsciiStream() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public java.io.InputStream getUnicodeStream() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public java.io.InputStream getBinaryStream() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}

	public void setAsciiStream(java.io.InputStream x, int length) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setUnicodeStream(java.io.InputStream x, int length) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setBinaryStream(java.io.InputStream x, int length) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	/* end of invalid methods */

	public int getSQLType()
	{
		return java.sql.Types.LONGVARCHAR;
	}
	public Object getObject() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setObject(Object v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
}
