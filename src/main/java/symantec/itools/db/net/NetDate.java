/*
 * Holds a DATE column as a java.sql.Date. On the wire a date is three shorts for year, month and
 * day. readData converts them to the Date constructor's year-minus-1900 and zero-based month, and
 * writeData reverses that. A null or invalid date is stored as a fixed fallback date with the null
 * flag set.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

class NetDate extends DateTimeField
{
	Date _dateVal;

	int getType()
	{
		return 75;
	}

	void readData(DataInputStream is) throws SQLException, IOException, ErrorException
	{
		// All three shorts are read even for a null value, which keeps the stream aligned.
		int year = is.readShort() - 1900;
		int month = is.readShort();
		int day = is.readShort();
		if (!_null)
		{
			try
			{
				// Example: 2001, 3, 15 pass in as year 101 and month 2, giving 2001-03-15.
				_dateVal = new Date(year, month -1, day);
			}
			catch (IllegalArgumentException e)
			{
				_dateVal = new Date(97, 3, 20);
				_null = true; 
			}
		}
		else 
			_dateVal = new Date(97, 3, 20);
	}

	void writeData(DataOutputStream os) throws IOException
	{
		if (_dateVal == null)
			_dateVal = new Date(97, 3, 20);

		// Each part is written as a NetData short, with its own type byte and length.
		NetData d = new NetData((short)(_dateVal.getYear() + 1900));
		d.write(os);
		d = new NetData((short)(_dateVal.getMonth() + 1));
		d.write(os);
		d = new NetData((short)_dateVal.getDate());
		d.write(os);
	}

	/* access to net data */
	public String getString() throws SQLException
	{
		if (isNull())
			return null;
		return _dateVal.toString();
	}

	public Date getDate() throws SQLException
	{
		if (isNull())
			return null;
		return _dateVal;
	}

	public Timestamp getTimestamp() throws SQLException
	{
		if (isNull())
			return null;
		// The time part is set to midnight.
		return new Timestamp(_dateVal.getYear(), _dateVal.getMonth(), _dateVal.getDate(),
							 0, 0, 0, 0);
	}

	/* set net data fields */
	public void setString(String x) throws SQLException
	{
		// Expects text such as yyyy-[m]m-[d]d; other text throws IllegalArgumentException.
		_dateVal = Date.valueOf(x);
		_null = false;
	}

	public void setDate(Date x) throws SQLException
	{
		_dateVal = x;
		_null = (x == null);
	}

	public void setTimestamp(Timestamp x) throws SQLException
	{
		// The time of day is dropped.
		_dateVal = new Date(x.getYear(), x.getMonth(), x.getDate());
		_null = false;
    }

    public int getSQLType()
    {
	return Types.DATE;
    }

    public Object getObject() throws SQLException
    {
	return getDate();
    }

    public void setObject(Object x) throws SQLException
    {
	setDate((Date) x);
    }

}
