/*
 * Client-side prepared statement that turns each JDBC call into a numbered remote call on the
 * server object through invokeMethod. Every parameter setter funnels into setParam, which sends
 * index, java.sql.Types code and value as three parameters; primitives, dates and decimals travel
 * as text via setText, while byte arrays and stream contents travel as NetData. Streams are read
 * into memory first, up to the given length. executeQuery wraps the reply in a ResultSet and
 * records it as current, while executeUpdate and execute decode one reply value and clear the
 * current result set. The trailing overloads throw SQLFeatureNotSupportedException.
 */
package symantec.itools.db.jdbc;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

import symantec.itools.db.net.ClientSession;
import symantec.itools.db.net.NetData;
import symantec.itools.db.net.Param;
import symantec.itools.db.net.TextParam;

/**
 * The client half of a prepared statement. Its remote methods follow
 * those of Statement, in the order of the JDBC 1.0 interface; each
 * setter sends the parameter index, the java.sql.Types code, the value
 * (text, or bytes) and, where given, the scale.
 */
class PreparedStatement
	extends Statement
	implements java.sql.PreparedStatement
{
	/**
	 * Remote object methods enumeration, offsets past Statement's
	 */
	private final int
		METHOD_executeQuery = 0,
		METHOD_executeUpdate = 1,
		METHOD_setNull = 2,
		METHOD_setBoolean = 3,
		METHOD_setByte = 4,
		METHOD_setShort = 5,
		METHOD_setInt = 6,
		METHOD_setLong = 7,
		METHOD_setFloat = 8,
		METHOD_setDouble = 9,
		METHOD_setBigDecimal = 10,
		METHOD_setString = 11,
		METHOD_setBytes = 12,
		METHOD_setDate = 13,
		METHOD_setTime = 14,
		METHOD_setTimestamp = 15,
		METHOD_setAsciiStream = 16,
		METHOD_setUnicodeStream = 17,
		METHOD_setBinaryStream = 18,
		METHOD_clearParameters = 19,
		METHOD_setObjectScale = 20,
		METHOD_setObjectType = 21,
		METHOD_setObject = 22,
		METHOD_execute = 23;

	/**
	 * Claims 24 remote method slots, one for each METHOD_ constant from 0 to 23, so a subclass can
	 * number its own methods after these.
	 */
	protected
	int getNumberOfMethods()
	{
		return super.getNumberOfMethods() + 24;
	}

	/**
	 * Constructor
	 */
	PreparedStatement(int inID, ClientSession session)
		throws SQLException
	{
		super("PreparedStatement", inID, session);
	}

	/**
	 * Maps a local method code to the server's numbering by adding Statement's method count. It
	 * uses super.getNumberOfMethods() rather than getNumberOfMethods(), so a subclass override
	 * that adds slots does not shift these codes. Example: if Statement has 10 methods,
	 * METHOD_setInt (6) goes out as 16.
	 */
	private
	Vector invoke(int method, Vector params)
		throws SQLException
	{
		return invokeMethod(super.getNumberOfMethods() + method, params);
	}

	/**
	 * Sends the three-element list the server expects for a setter: index, SQL type code, then the
	 * already-wrapped value. The reply is ignored.
	 */
	private
	void setParam(int method, int index, int sqlType, Object value)
		throws SQLException
	{
		Vector params = new Vector(3);
		params.addElement(new Param(0, index));
		params.addElement(new Param(0, sqlType));
		params.addElement(value);
		invoke(method, params);
	}

	/**
	 * Wraps the value as text using toString(). A null value becomes a TextParam holding null,
	 * which is how setNull and null objects are sent.
	 */
	private
	void setText(int method, int index, int sqlType, Object x)
		throws SQLException
	{
		setParam(method, index, sqlType, new TextParam(0, x == null ? null : x.toString()));
	}

	/**
	 * Reads at most length bytes from the stream into memory and sends them as one NetData. A null
	 * stream is sent as a null text value instead.
	 */
	private
	void setStream(int method, int index, int sqlType, InputStream x, int length)
		throws SQLException
	{
		if (x == null)
		{
			setText(method, index, sqlType, null);
			return;
		}
		// I/O failures surface as SQLException carrying only the message.
		try
		{
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Each read asks for no more than what is still missing, so reading stops exactly at
			// length; it also stops when read returns 0 or -1. Example: length 10000 reads 4096,
			// 4096, then 1808 bytes. A length of 0 or less sends an empty array, and a shorter
			// stream sends only what it had.
			while (bo.size() < length && (n = x.read(buf, 0, Math.min(buf.length, length - bo.size()))) > 0)
			{
				bo.write(buf, 0, n);
			}
			setParam(method, index, sqlType, new NetData(bo.toByteArray()));
		}
		catch (IOException e) {throw new SQLException(e.getMessage());}
	}

	/**
	 * Picks the java.sql.Types code for setObject(int, Object) from the value's runtime class.
	 * Null and any class not listed, such as java.util.Date, give Types.OTHER.
	 */
	static
	int typeOf(Object x)
	{
		if (x instanceof String) return Types.VARCHAR;
		if (x instanceof BigDecimal) return Types.NUMERIC;
		if (x instanceof Boolean) return Types.BIT;
		if (x instanceof Byte) return Types.TINYINT;
		if (x instanceof Short) return Types.SMALLINT;
		if (x instanceof Integer) return Types.INTEGER;
		if (x instanceof Long) return Types.BIGINT;
		if (x instanceof Float) return Types.REAL;
		if (x instanceof Double) return Types.DOUBLE;
		if (x instanceof byte[]) return Types.VARBINARY;
		if (x instanceof Date) return Types.DATE;
		if (x instanceof Time) return Types.TIME;
		if (x instanceof Timestamp) return Types.TIMESTAMP;
		return Types.OTHER;
	}

	/**
	 * Byte arrays go as raw NetData. Everything else, including null, goes as text from
	 * toString(), so a BigDecimal 12.50 is sent as "12.50".
	 */
	private
	Object valueOf(Object x)
	{
		if (x instanceof byte[])
			return new NetData((byte[]) x);
		return new TextParam(0, x == null ? null : x.toString());
	}

	/**
	 * PreparedStatement interface
	 */

	public
	java.sql.ResultSet executeQuery()
		throws SQLException
	{
		// The reply data becomes a ResultSet on the same session and is recorded as the
		// statement's current result before it is returned.
		Vector data = invoke(METHOD_executeQuery, new Vector());
		ResultSet r = new ResultSet(data, getSession());

		setCurrentResultSet(r);

		return r;
	}

	public
	int executeUpdate()
		throws SQLException
	{
		Vector data = invoke(METHOD_executeUpdate, new Vector());
		// The first reply element carries the update count. A reply too short to hold an int
		// raises EOFException, which is turned into SQLException.
		NetData d = (NetData) data.elementAt(0);
		try
		{
			int rc = d.getInt();
			setCurrentResultSet(null);
			return rc;
		}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
	}

	public
	boolean execute()
		throws SQLException
	{
		Vector data = invoke(METHOD_execute, new Vector());
		NetData d = (NetData) data.elementAt(0);
		try
		{
			// The flag follows JDBC's execute(): true when the first result is a result set. No
			// ResultSet is built here, and the current one is cleared.
			boolean firstIsResult = d.getBool();
			setCurrentResultSet(null);
			return firstIsResult;
		}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
	}

	public
	void setNull(int parameterIndex, int sqlType)
		throws SQLException
	{
		// Sends the caller's sqlType with a null text value; the type is not checked here.
		setText(METHOD_setNull, parameterIndex, sqlType, null);
	}

	public
	void setBoolean(int parameterIndex, boolean x)
		throws SQLException
	{
		// Sent as the text "true" or "false", tagged Types.BIT.
		setText(METHOD_setBoolean, parameterIndex, Types.BIT, String.valueOf(x));
	}

	public
	void setByte(int parameterIndex, byte x)
		throws SQLException
	{
		setText(METHOD_setByte, parameterIndex, Types.TINYINT, String.valueOf(x));
	}

	public
	void setShort(int parameterIndex, short x)
		throws SQLException
	{
		setText(METHOD_setShort, parameterIndex, Types.SMALLINT, String.valueOf(x));
	}

	public
	void setInt(int parameterIndex, int x)
		throws SQLException
	{
		setText(METHOD_setInt, parameterIndex, Types.INTEGER, String.valueOf(x));
	}

	public
	void setLong(int parameterIndex, long x)
		throws SQLException
	{
		setText(METHOD_setLong, parameterIndex, Types.BIGINT, String.valueOf(x));
	}

	public
	void setFloat(int parameterIndex, float x)
		throws SQLException
	{
		// Uses Java's float-to-text form, so 1.0e10f is sent as "1.0E10".
		setText(METHOD_setFloat, parameterIndex, Types.REAL, String.valueOf(x));
	}

	public
	void setDouble(int parameterIndex, double x)
		throws SQLException
	{
		setText(METHOD_setDouble, parameterIndex, Types.DOUBLE, String.valueOf(x));
	}

	public
	void setBigDecimal(int parameterIndex, BigDecimal x)
		throws SQLException
	{
		// BigDecimal.toString() may use exponent form, such as 1E+3 for a value with scale -3. A
		// null value is sent as null text.
		setText(METHOD_setBigDecimal, parameterIndex, Types.NUMERIC, x);
	}

	public
	void setString(int parameterIndex, String x)
		throws SQLException
	{
		setText(METHOD_setString, parameterIndex, Types.VARCHAR, x);
	}

	public
	void setBytes(int parameterIndex, byte x[])
		throws SQLException
	{
		// Goes through valueOf, so a null array goes as null text and a non-null one as NetData.
		setParam(METHOD_setBytes, parameterIndex, Types.VARBINARY, valueOf(x));
	}

	public
	void setDate(int parameterIndex, Date x)
		throws SQLException
	{
		// Sent as Date.toString(), the yyyy-mm-dd form.
		setText(METHOD_setDate, parameterIndex, Types.DATE, x);
	}

	public
	void setTime(int parameterIndex, Time x)
		throws SQLException
	{
		setText(METHOD_setTime, parameterIndex, Types.TIME, x);
	}

	public
	void setTimestamp(int parameterIndex, Timestamp x)
		throws SQLException
	{
		// Timestamp.toString() gives yyyy-mm-dd hh:mm:ss with fractional seconds.
		setText(METHOD_setTimestamp, parameterIndex, Types.TIMESTAMP, x);
	}

	public
	void setAsciiStream(int parameterIndex, InputStream x, int length)
		throws SQLException
	{
		// The ASCII and Unicode variants both send Types.LONGVARCHAR and differ only in the remote
		// method code. The length caps how many bytes are read.
		setStream(METHOD_setAsciiStream, parameterIndex, Types.LONGVARCHAR, x, length);
	}

	public
	void setUnicodeStream(int parameterIndex, InputStream x, int length)
		throws SQLException
	{
		setStream(METHOD_setUnicodeStream, parameterIndex, Types.LONGVARCHAR, x, length);
	}

	public
	void setBinaryStream(int parameterIndex, InputStream x, int length)
		throws SQLException
	{
		// Same stream handling as the text variants, tagged Types.LONGVARBINARY.
		setStream(METHOD_setBinaryStream, parameterIndex, Types.LONGVARBINARY, x, length);
	}

	public
	void clearParameters()
		throws SQLException
	{
		// Sends no parameters, and the reply is ignored.
		invoke(METHOD_clearParameters, new Vector());
	}

	public
	void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
		throws SQLException
	{
		// Only this overload sends four parameters, with the scale appended after the value, to
		// its own remote method.
		Vector params = new Vector(4);
		params.addElement(new Param(0, parameterIndex));
		params.addElement(new Param(0, targetSqlType));
		params.addElement(valueOf(x));
		params.addElement(new Param(0, scale));
		invoke(METHOD_setObjectScale, params);
	}

	public
	void setObject(int parameterIndex, Object x, int targetSqlType)
		throws SQLException
	{
		// The caller's target type is sent unchanged, but the value is still encoded by its
		// runtime class through valueOf.
		setParam(METHOD_setObjectType, parameterIndex, targetSqlType, valueOf(x));
	}

	public
	void setObject(int parameterIndex, Object x)
		throws SQLException
	{
		// Both the type code and the encoding come from the value itself, so a Long 5 goes as
		// Types.BIGINT with the text "5".
		setParam(METHOD_setObject, parameterIndex, typeOf(x), valueOf(x));
	}

	// JDBC 2.0 and later: not supported by this driver unless answered here

	public void addBatch() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.ParameterMetaData getParameterMetaData() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setArray(int p1, java.sql.Array p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setAsciiStream(int p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setAsciiStream(int p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBinaryStream(int p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBinaryStream(int p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBlob(int p1, java.sql.Blob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBlob(int p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBlob(int p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setCharacterStream(int p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setCharacterStream(int p1, java.io.Reader p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setCharacterStream(int p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setClob(int p1, java.sql.Clob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setClob(int p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setClob(int p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setDate(int p1, java.sql.Date p2, java.util.Calendar p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNCharacterStream(int p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNCharacterStream(int p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNClob(int p1, java.sql.NClob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNClob(int p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNClob(int p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNString(int p1, java.lang.String p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNull(int p1, int p2, java.lang.String p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setRef(int p1, java.sql.Ref p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setRowId(int p1, java.sql.RowId p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setSQLXML(int p1, java.sql.SQLXML p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setTime(int p1, java.sql.Time p2, java.util.Calendar p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setTimestamp(int p1, java.sql.Timestamp p2, java.util.Calendar p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setURL(int p1, java.net.URL p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}
}
