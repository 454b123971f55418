/*
 * Numeric field holding one boolean, sent as NetData. Integer setters store true for any nonzero
 * value and integer getters return 1 or 0, so setInt(5) reads back as 1. A null field reads as
 * false and 0.
 */
package symantec.itools.db.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

class Bit extends NumberField
{
	boolean _bVal;

	int getType() { return Define.SERVER_BIT; }

	void readData(ServerObject sObj) throws SQLException, IOException, ErrorException
	{
		_bVal = ((NetData)sObj).getBool();
	}
	void writeData(DataOutputStream out) throws IOException
	{
		new NetData(_bVal).write(out);
	}
	public String getString() throws SQLException
	{
		if (isNull()) return null;
		return String.valueOf(_bVal);
	}
	public boolean getBoolean() throws SQLException
	{
		return !isNull() && _bVal;
	}
	public byte getByte() throws SQLException
	{
		return (byte)getInt();
	}
	public short getShort() throws SQLException
	{
		return (short)getInt();
	}
	public int getInt() throws SQLException
	{
		return getBoolean() ? 1 : 0;
	}
	public long getLong() throws SQLException
	{
		return getInt();
	}
	public BigDecimal getBigDecimal(int n) throws SQLException
	{
		if (isNull()) return null;
		// The value 0 or 1 gets scale n, so true with n 2 gives 1.00.
		return BigDecimal.valueOf(getInt()).setScale(n);
	}
	public void setBoolean(boolean x) throws SQLException
	{
		_bVal = x;
		_null = false;
	}
	public void setByte(byte x) throws SQLException
	{
		setBoolean(x != 0);
	}
	public void setShort(short x) throws SQLException
	{
		setBoolean(x != 0);
	}
	public void setInt(int x) throws SQLException
	{
		setBoolean(x != 0);
	}
	public void setLong(long x) throws SQLException
	{
		setBoolean(x != 0);
	}
	public void setString(String x) throws SQLException
	{
		// After trimming, only "true" in any case or "1" is true; "yes" or "2" store false.
		x = x.trim();
		setBoolean(x.equalsIgnoreCase("true") || x.equals("1"));
	}
	public int getSQLType() { return Types.BIT; }

	public Object getObject() throws SQLException
	{
		if (isNull()) return null;
		return Boolean.valueOf(_bVal);
	}
	public void setObject(Object x) throws SQLException
	{
		setBoolean(((Boolean)x).booleanValue());
	}
}
