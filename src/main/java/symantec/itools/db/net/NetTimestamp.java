/*
 * Holds a TIMESTAMP column value as a java.sql.Timestamp. The value travels on the wire as six
 * shorts and an int, and converts to and from the JDBC date, time, timestamp and string forms. A
 * null Timestamp marks the field null.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * NetTimestamp: year, month (1-12), day, hour, minute, second as
 * shorts and the nanoseconds as an int.
 */
class NetTimestamp extends DateTimeField
{
	Timestamp _tsVal;

	int getType() { return Define.SERVER_TIMESTAMP; }

	void readData(DataInputStream is) throws SQLException, IOException, ErrorException
	{
		// The deprecated Timestamp constructor counts years from 1900 and months from 0, so a wire
		// year Y becomes Y - 1900 and wire month 12 becomes 11.
		int year = is.readShort() - 1900;
		int month = is.readShort() - 1;
		int day = is.readShort();
		int h = is.readShort();
		int m = is.readShort();
		int s = is.readShort();
		int nanos = is.readInt();
		_tsVal = new Timestamp(year, month, day, h, m, s, nanos);
	}
	void writeData(DataOutputStream os) throws IOException
	{
		// A null value still writes all seven numbers, taken from the zero instant in the local
		// time zone.
		if (_tsVal == null)
			_tsVal = new Timestamp(0);
		// Adds back the offsets removed in readData, because the deprecated getters give years
		// from 1900 and months from 0.
		new NetData((short)(_tsVal.getYear() + 1900)).write(os);
		new NetData((short)(_tsVal.getMonth() + 1)).write(os);
		new NetData((short)_tsVal.getDate()).write(os);
		new NetData((short)_tsVal.getHours()).write(os);
		new NetData((short)_tsVal.getMinutes()).write(os);
		new NetData((short)_tsVal.getSeconds()).write(os);
		new NetData(_tsVal.getNanos()).write(os);
	}
	public String getString() throws SQLException
	{
		if (isNull()) return null;
		return _tsVal.toString();
	}
	public Date getDate() throws SQLException
	{
		if (isNull()) return null;
		// Keeps only the calendar day; the time of day and nanoseconds are dropped.
		return new Date(_tsVal.getYear(), _tsVal.getMonth(), _tsVal.getDate());
	}
	public Time getTime() throws SQLException
	{
		if (isNull()) return null;
		// Keeps only hours, minutes and seconds; the day and nanoseconds are dropped.
		return new Time(_tsVal.getHours(), _tsVal.getMinutes(), _tsVal.getSeconds());
	}
	public Timestamp getTimestamp() throws SQLException
	{
		if (isNull()) return null;
		return _tsVal;
	}
	public void setString(String x) throws SQLException
	{
		// Timestamp.valueOf expects yyyy-mm-dd hh:mm:ss with optional fractional seconds and
		// throws IllegalArgumentException on other text.
		setTimestamp(Timestamp.valueOf(x));
	}
	public void setDate(Date x) throws SQLException
	{
		setTimestamp(new Timestamp(x.getYear(), x.getMonth(), x.getDate(), 0, 0, 0, 0));
	}
	public void setTime(Time x) throws SQLException
	{
		// The time is placed on the base day of java.sql.Time, with zero nanoseconds.
		setTimestamp(new Timestamp(70, 0, 1, x.getHours(), x.getMinutes(), x.getSeconds(), 0));
	}
	public void setTimestamp(Timestamp x) throws SQLException
	{
		_tsVal = x;
		_null = (x == null);
	}
	public int getSQLType() { return Types.TIMESTAMP; }

	public Object getObject() throws SQLException
	{
		return getTimestamp();
	}
	public void setObject(Object x) throws SQLException
	{
		setTimestamp((Timestamp)x);
	}
}
