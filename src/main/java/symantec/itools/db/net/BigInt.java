/*
 * Numeric field holding a 64-bit integer, read from and written to the wire as NetData. Every
 * setter funnels into setLong, which also clears the null flag. While the field is null, getters
 * return 0, false or null; otherwise they convert by plain Java casts.
 */
package symantec.itools.db.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.sql.Types;

class BigInt extends NumberField
{
	long _lVal;

	int getType() { return Define.SERVER_BIGINT; }

	void readData(ServerObject sObj) throws SQLException, IOException, ErrorException
	{
		_lVal = ((NetData)sObj).getLong();
	}
	void writeData(DataOutputStream out) throws IOException
	{
		new NetData(_lVal).write(out);
	}
	public String getString() throws SQLException
	{
		if (isNull()) return null;
		return String.valueOf(_lVal);
	}
	public boolean getBoolean() throws SQLException
	{
		return !isNull() && _lVal != 0;
	}
	public byte getByte() throws SQLException
	{
		// Narrowing keeps the low bits: 300 reads back as byte 44, and 70000 reads back as short
		// 4464.
		return isNull() ? 0 : (byte)_lVal;
	}
	public short getShort() throws SQLException
	{
		return isNull() ? 0 : (short)_lVal;
	}
	public int getInt() throws SQLException
	{
		return isNull() ? 0 : (int)_lVal;
	}
	public long getLong() throws SQLException
	{
		return isNull() ? 0 : _lVal;
	}
	public float getFloat() throws SQLException
	{
		return isNull() ? 0 : (float)_lVal;
	}
	public double getDouble() throws SQLException
	{
		return isNull() ? 0 : (double)_lVal;
	}
	public BigDecimal getBigDecimal(int n) throws SQLException
	{
		if (isNull()) return null;
		// Applies scale n with HALF_UP; an integer has no fraction to round, so 7 with n 2 gives
		// 7.00.
		return BigDecimal.valueOf(_lVal).setScale(n, RoundingMode.HALF_UP);
	}
	public void setBoolean(boolean x) throws SQLException
	{
		setLong(x ? 1 : 0);
	}
	public void setByte(byte x) throws SQLException
	{
		setLong(x);
	}
	public void setShort(short x) throws SQLException
	{
		setLong(x);
	}
	public void setInt(int x) throws SQLException
	{
		setLong(x);
	}
	public void setLong(long x) throws SQLException
	{
		_lVal = x;
		_null = false;
	}
	public void setFloat(float x) throws SQLException
	{
		// The cast truncates toward zero: 2.9 stores 2, and -2.9 stores -2.
		setLong((long)x);
	}
	public void setDouble(double x) throws SQLException
	{
		setLong((long)x);
	}
	public void setBigDecimal(BigDecimal x) throws SQLException
	{
		// longValue drops any fraction, so 12.75 stores 12.
		setLong(x.longValue());
	}
	public void setString(String x) throws SQLException
	{
		try {
			// Surrounding spaces are allowed, but only whole numbers parse: " 42 " stores 42,
			// while "4.2" raises SQLException.
			setLong(Long.parseLong(x.trim()));
		} catch (NumberFormatException e) {
			throw new SQLException("Can't convert data to requested format");
		}
	}
	public int getSQLType() { return Types.BIGINT; }

	public Object getObject() throws SQLException
	{
		if (isNull()) return null;
		return Long.valueOf(_lVal);
	}
	public void setObject(Object x) throws SQLException
	{
		// Accepts any Number and keeps its longValue; other classes fail the cast.
		setLong(((Number)x).longValue());
	}
}
