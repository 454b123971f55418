/*
 * Base for byte-array fields. The value lives in _binVal, and after the Field header is read or
 * written the bytes follow as one NetData closed by an EOT marker, but only when storesData() is
 * true. readStream turns an InputStream into an array for the stream setters.
 */
package symantec.itools.db.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * BinaryField is the base of the binary fields. The value travels
 * as a NetData, unless the field keeps its data on the server.
 */
abstract class BinaryField extends Field
{
	byte[] _binVal;

	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
	{
		super.read(is);
		// A null field has no data object after the header. Plain and compressed data tags are
		// both accepted, and only the first _length bytes of the NetData buffer are copied.
		if (storesData() && !_null) {
			ServerObject o = (ServerObject)NetClass.getNextObject(is);
			if (o.getType() == Define.SERVER_DATA || o.getType() == Define.SERVER_DATA_COMPRESSED) {
				NetData d = (NetData)o;
				_binVal = new byte[d._length];
				System.arraycopy(d._data, 0, _binVal, 0, d._length);
			}
			else
				onObjectError(o);
		}
	}
	void write(DataOutputStream os)
		throws IOException
	{
		super.write(os);
		if (storesData()) {
			// A null value writes just the EOT marker.
			if (!_null)
				new NetData(_binVal).write(os);
			new EOT().write(os);
		}
	}

	static byte[] readStream(InputStream x, int length) throws SQLException
	{
		if (x == null)
			return null;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// A negative length reads to the end of the stream; otherwise reading stops after
			// length bytes. For example, 2500 comes in as 1024, 1024 and 452.
			while ((length < 0 || bo.size() < length)
			       && (n = x.read(buf, 0, length < 0 ? buf.length : Math.min(buf.length, length - bo.size()))) > 0)
				bo.write(buf, 0, n);
			return bo.toByteArray();
		} catch (IOException e) {
			throw new SQLException(e.getMessage());
		}
	}

	// Public methods - Java types
	public byte[] getBytes() throws SQLException
	{
		if (isNull()) return null;
		// Returns the stored array itself, so later changes by the caller show in the field.
		return _binVal;
	}
	public InputStream getBinaryStream() throws SQLException
	{
		if (isNull()) return null;
		return new ByteArrayInputStream(_binVal);
	}
	public void setBytes(byte[] v) throws SQLException
	{
		_binVal = v;
		_null = v == null;
	}
	public void setBinaryStream(InputStream x, int length) throws SQLException
	{
		setBytes(readStream(x, length));
	}
	public Object getObject() throws SQLException
	{
		return getBytes();
	}
	public void setObject(Object v) throws SQLException
	{
		setBytes((byte[])v);
	}
}
