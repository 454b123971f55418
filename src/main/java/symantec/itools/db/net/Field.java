/*
 * Base of every typed value in rowsets and records. read and write handle the common header (a
 * flags short, a one-byte field id, a short type code and a null byte), which subclasses extend
 * with their own data. Every typed getter and setter throws here, so a subclass supports a
 * conversion only by overriding it. setNull and setNotNull only change the null flag that isNull
 * reports.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Field is the base class for all field types.
 * It is used to store data within rowsets and records.
 * <p>
 * All conversions throw an SQLException unless a subclass supports them.
 *
 */
public abstract class Field extends ServerObject
{
	/**
	 * Type code as sent on the stream, read as a signed short.
	 */
	int  _type;
	/**
	 * Field number, sent as one unsigned byte.
	 */
	int  _id;
	/**
	 * True when the value is SQL NULL; it is set from the stream and by setNull and setNotNull.
	 */
	boolean _null;

	int getBaseType()
	{
		return Define.SERVER_PARAM;
	}
	int getType()
	{
		return 1;
	}

	void read(DataInputStream is)
		throws SQLException,IOException,ErrorException
	{
		// The flags word is read and discarded.
		is.readShort(); // sflags

		// InputStream.read returns 0 to 255, or -1 at end of stream instead of throwing.
		_id = is.read();
		_type = is.readShort();
		// Any nonzero byte means null.
		_null = is.readByte() == 0 ? false : true;
	}
	void write(DataOutputStream os)
		throws IOException
	{
		// Writes a tag byte and a short 3, then the same id, type and null layout that read
		// expects after its flags short.
		os.writeByte(getType());
		os.writeShort(3);

		os.writeByte(_id);
		os.writeShort(_type);
		os.writeByte(_null ? 1 : 0);
	}
	/**
	 * The long binary and long character fields override this to return false.
	 */
	boolean storesData()
	{
		return true;
	}
	public boolean isNull() throws SQLException
	{
		return _null;
	}
	public void setNotNull() throws SQLException
	{
		_null = false;
	}
	// Public methods - Java types
	public String getString() throws SQLException
	{
		// Each conversion below throws the same message until a subclass overrides it.
		throw new SQLException("Can't convert data to requested format");
	}
	public boolean getBoolean() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public byte getByte() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public short getShort() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public int getInt() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public long getLong() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public float getFloat() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public double getDouble() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public java.math.BigDecimal getBigDecimal(int n) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public byte[] getBytes() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public java.sql.Date getDate() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public java.sql.Time getTime() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public java.sql.Timestamp getTimestamp() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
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
	public void setNull(int sqlType) throws SQLException
	{
		_null = true;
	}
	public void setBoolean(boolean v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setByte(byte v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setShort(short v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setInt(int v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setLong(long v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setFloat(float v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setDouble(double v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setBigDecimal(java.math.BigDecimal v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setString(String v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setBytes(byte[] v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setDate(java.sql.Date v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setTime(java.sql.Time v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setTimestamp(java.sql.Timestamp v) throws SQLException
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
	public int getSQLType()
	{
		// Types.OTHER unless a subclass reports its own JDBC type.
		return java.sql.Types.OTHER;
	}
	/**
	 * getObject and setObject also throw unless a subclass overrides them, even in a subclass that
	 * overrides the typed accessors.
	 */
	public Object getObject() throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
	public void setObject(Object v) throws SQLException
	{
		throw new SQLException("Can't convert data to requested format");
	}
}
