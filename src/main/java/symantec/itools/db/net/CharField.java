/*
 * Base for text fields. The value lives in _strVal and, when storesData() is true, travels after
 * the Field header as one NetString closed by an EOT marker. Every setter turns its argument into
 * text and goes through setString, which also sets or clears the null flag. Getters parse the
 * trimmed text on demand and report unparsable text as SQLException; on a null field they return
 * null, false or 0.
 */
package symantec.itools.db.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * CharField is the base of the character fields. The value travels
 * as a NetString, unless the field keeps its data on the server.
 */
abstract class CharField extends Field
{
	String _strVal;

	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
	{
		super.read(is);
		// A null field carries no string after the header, and any other object type goes to
		// onObjectError.
		if (storesData() && !_null) {
			ServerObject o = (ServerObject)NetClass.getNextObject(is);
			if (o.getType() == Define.SERVER_STRING)
				_strVal = ((NetString)o).getString();
			else
				onObjectError(o);
		}
	}
	void write(DataOutputStream os)
		throws IOException
	{
		super.write(os);
		if (storesData()) {
			if (!_null)
				new NetString(_strVal).write(os);
			new EOT().write(os);
		}
	}

	/**
	 * A field that is not marked null but holds no string fails conversion instead of parsing
	 * null.
	 */
	private String trimmed() throws SQLException
	{
		if (_strVal == null)
			throw new SQLException("Can't convert data to requested format");
		return _strVal.trim();
	}

	// Public methods - Java types
	public String getString() throws SQLException
	{
		if (isNull()) return null;
		return _strVal;
	}
	public boolean getBoolean() throws SQLException
	{
		if (isNull()) return false;
		String s = trimmed();
		// Only "true" in any case or "1" count as true.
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
		if (isNull()) return 0;
		try {
			// Going through BigDecimal accepts decimal and exponent text and drops the fraction:
			// "3.7" gives 3, and "1e3" gives 1000. The narrower getters then cast, so "300" read
			// as a byte is 44.
			return new BigDecimal(trimmed()).longValue();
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
		if (isNull()) return 0;
		try {
			return Double.valueOf(trimmed()).doubleValue();
		} catch (NumberFormatException e) {
			throw new SQLException("Can't convert data to requested format");
		}
	}
	public BigDecimal getBigDecimal(int n) throws SQLException
	{
		if (isNull()) return null;
		try {
			// Rounds to scale n with HALF_UP: "2.345" with n 2 gives 2.35.
			return new BigDecimal(trimmed()).setScale(n, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			throw new SQLException("Can't convert data to requested format");
		}
	}
	public byte[] getBytes() throws SQLException
	{
		if (isNull()) return null;
		// Encoded with the platform default charset.
		return _strVal.getBytes();
	}
	public Date getDate() throws SQLException
	{
		if (isNull()) return null;
		try {
			// The text must be in yyyy-mm-dd form, which is the form setDate stores.
			return Date.valueOf(trimmed());
		} catch (IllegalArgumentException e) {
			throw new SQLException("Can't convert data to requested format");
		}
	}
	public Time getTime() throws SQLException
	{
		if (isNull()) return null;
		try {
			// Expects hh:mm:ss.
			return Time.valueOf(trimmed());
		} catch (IllegalArgumentException e) {
			throw new SQLException("Can't convert data to requested format");
		}
	}
	public Timestamp getTimestamp() throws SQLException
	{
		if (isNull()) return null;
		try {
			// Expects yyyy-mm-dd hh:mm:ss with optional fractional seconds.
			return Timestamp.valueOf(trimmed());
		} catch (IllegalArgumentException e) {
			throw new SQLException("Can't convert data to requested format");
		}
	}
	public InputStream getAsciiStream() throws SQLException
	{
		if (isNull()) return null;
		return new ByteArrayInputStream(_strVal.getBytes());
	}
	public InputStream getUnicodeStream() throws SQLException
	{
		// The Unicode and binary streams return the same default-charset bytes as the ASCII
		// stream.
		return getAsciiStream();
	}
	public InputStream getBinaryStream() throws SQLException
	{
		return getAsciiStream();
	}
	public void setBoolean(boolean v) throws SQLException
	{
		setString(String.valueOf(v));
	}
	public void setByte(byte v) throws SQLException
	{
		setString(String.valueOf(v));
	}
	public void setShort(short v) throws SQLException
	{
		setString(String.valueOf(v));
	}
	public void setInt(int v) throws SQLException
	{
		setString(String.valueOf(v));
	}
	public void setLong(long v) throws SQLException
	{
		setString(String.valueOf(v));
	}
	public void setFloat(float v) throws SQLException
	{
		setString(String.valueOf(v));
	}
	public void setDouble(double v) throws SQLException
	{
		setString(String.valueOf(v));
	}
	public void setBigDecimal(BigDecimal v) throws SQLException
	{
		// Decimals are kept as BigDecimal.toString(), which can use exponent form such as 1E+3.
		setString(v == null ? null : v.toString());
	}
	public void setString(String v) throws SQLException
	{
		_strVal = v;
		_null = v == null;
	}
	public void setBytes(byte[] v) throws SQLException
	{
		// Bytes are decoded with the platform default charset.
		setString(v == null ? null : new String(v));
	}
	public void setDate(Date v) throws SQLException
	{
		setString(v == null ? null : v.toString());
	}
	public void setTime(Time v) throws SQLException
	{
		setString(v == null ? null : v.toString());
	}
	public void setTimestamp(Timestamp v) throws SQLException
	{
		setString(v == null ? null : v.toString());
	}
	public void setAsciiStream(InputStream x, int length) throws SQLException
	{
		// Reads the stream into bytes, up to length or to its end when length is negative, then
		// decodes them as text. A null stream stores null.
		setBytes(BinaryField.readStream(x, length));
	}
	public void setUnicodeStream(InputStream x, int length) throws SQLException
	{
		setAsciiStream(x, length);
	}
	public void setBinaryStream(InputStream x, int length) throws SQLException
	{
		setAsciiStream(x, length);
	}
	public Object getObject() throws SQLException
	{
		return getString();
	}
	public void setObject(Object v) throws SQLException
	{
		// Any object is kept as its toString() text.
		setString(v == null ? null : v.toString());
	}
}
