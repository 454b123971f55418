/*
 * InputStream over a column value that stays on the server, pulled one packet at a time through a
 * remote "Stream" object. fill() refills the local buffer only when it is used up, asking for at
 * most OPTIMAL_PACKET_LENGTH bytes; an empty reply marks the end. The typed getters all read the
 * whole value through getBytes, which then closes the stream, so only the first getter call sees
 * the data.
 */
package symantec.itools.db.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Vector;

/**
 * BinaryInputStream reads long data that stays on the server through
 * the server's "Stream" object: 0 read(max), 1 write, 2 close.
 */
public class BinaryInputStream extends InputStream
{
	RemoteObject _stream;
	byte[] _buf;
	int _pos;
	boolean _eof;
	boolean _closed;

	public BinaryInputStream(int streamId, ClientSession session)
	{
		_stream = new RemoteObject("Stream", streamId, session);
	}
	private boolean fill() throws IOException
	{
		// Unread bytes in the current buffer are served before any new request, and nothing is
		// requested after end of data or close.
		if (_buf != null && _pos < _buf.length)
			return true;
		if (_eof || _closed)
			return false;
		try {
			Vector params = new Vector(1);
			params.addElement(new Param(0, Define.OPTIMAL_PACKET_LENGTH));
			NetData d = (NetData)_stream.invokeMethod(0, params).elementAt(0);
			if (d._length <= 0) {
				_eof = true;
				return false;
			}
			_buf = new byte[d._length];
			System.arraycopy(d._data, 0, _buf, 0, d._length);
			_pos = 0;
			return true;
		} catch (SQLException e) {
			throw new IOException(e.getMessage());
		}
	}
	public int read() throws IOException
	{
		if (!fill())
			return -1;
		// Masking gives the range 0..255, keeping -1 free for end of stream.
		return _buf[_pos++] & 0xff;
	}
	public int read(byte[] b, int off, int len) throws IOException
	{
		if (len <= 0)
			return 0;
		if (!fill())
			return -1;
		// Returns only what the current buffer holds, so a call may return fewer than len bytes
		// before the end.
		int n = Math.min(len, _buf.length - _pos);
		System.arraycopy(_buf, _pos, b, off, n);
		_pos += n;
		return n;
	}
	public void close() throws IOException
	{
		// Repeated calls do nothing, and the remote object is disabled even when the close call
		// fails.
		if (!_closed) {
			_closed = true;
			try {
				_stream.invokeMethod(2);
			} catch (SQLException e) {
				throw new IOException(e.getMessage());
			} finally {
				_stream.disable();
			}
		}
	}
	public byte[] getBytes() throws SQLException
	{
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] b = new byte[Define.OPTIMAL_PACKET_LENGTH];
			int n;
			while ((n = read(b, 0, b.length)) > 0)
				bo.write(b, 0, n);
			close();
			return bo.toByteArray();
		} catch (IOException e) {
			throw new SQLException(e.getMessage());
		}
	}
	public String getString() throws SQLException
	{
		// The hibyte form of the String constructor maps each byte to the char with the same
		// value, 0..255.
		return new String(getBytes(), 0);
	}
	private String trimmed() throws SQLException
	{
		return getString().trim();
	}
	public boolean getBool() throws SQLException
	{
		String s = trimmed();
		// Only "true" in any case or "1" count as true; anything else is false.
		return s.equalsIgnoreCase("true") || s.equals("1");
	}
	public byte getByte() throws SQLException
	{
		return (byte)getLong();
	}
	public short getShort() throws SQLException
	{
		return (short)getLong();
	}
	public int getInt() throws SQLException
	{
		return (int)getLong();
	}
	public long getLong() throws SQLException
	{
		try {
			// Parsing through BigDecimal lets decimal text convert and drops the fraction: "12.9"
			// gives 12.
			return new java.math.BigDecimal(trimmed()).longValue();
		} catch (NumberFormatException e) {
			throw new SQLException("Can't convert data to requested format");
		}
	}
	public float getFloat() throws SQLException
	{
		return (float)getDouble();
	}
	public double getDouble() throws SQLException
	{
		try {
			return Double.valueOf(trimmed()).doubleValue();
		} catch (NumberFormatException e) {
			throw new SQLException("Can't convert data to requested format");
		}
	}
}
