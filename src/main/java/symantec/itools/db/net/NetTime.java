/*
 * Holds one nullable TIME column as a java.sql.Time built from hours, minutes and seconds.
 * readData takes three shorts from the stream, and writeData sends the same three values as short
 * NetData objects. The getters return null while the column is null.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

//===========================================================================
class NetTime extends DateTimeField
{
    Time _timeVal;

    int getType() { return 76; }

    void readData( DataInputStream in ) throws
	SQLException, IOException, ErrorException
    {
	// Read in hour, minute, second order, the same order writeData uses.
	int h = in.readShort();
	int m = in.readShort();
	int s = in.readShort();
	// The deprecated Time constructor sets the date part to the epoch day and reads the fields in
	// the default time zone.
	_timeVal = new Time( h, m, s );
    }

//---------------------------------------------------------------------------
    void writeData( DataOutputStream out ) throws IOException
    {
	// With no time set, the values 4, 5 and 6 are stored and sent.
	if( _timeVal == null ) _timeVal = new Time(4,5,6);
	// Each part is written as its own short NetData; no sub-second part is sent.
	new NetData( (short)_timeVal.getHours() ).write( out );
	new NetData( (short)_timeVal.getMinutes() ).write( out );
	new NetData( (short)_timeVal.getSeconds() ).write( out );
    }

//---------------------------------------------------------------------------
    public String getString() throws SQLException
    {
	if( isNull() ) return null;
	return _timeVal.toString();
    }

//---------------------------------------------------------------------------
    public Time getTime() throws SQLException
    {
	if( isNull() ) return null;
	// Returns the stored instance itself, so a caller changing it changes this column.
	return _timeVal;
    }

//---------------------------------------------------------------------------
    public void setString( String x ) throws SQLException
    {
	// Time.valueOf accepts only hh:mm:ss and throws IllegalArgumentException otherwise, for
	// example for "9:30".
	_timeVal = Time.valueOf(x);
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setTime( Time x ) throws SQLException
    {
	_timeVal = x;
	// Unlike the other setters, null is accepted and marks the column null.
	_null = (x == null);
    }

//---------------------------------------------------------------------------
    public void setTimestamp( Timestamp x ) throws SQLException
    {
	// Keeps only hour, minute and second: a timestamp at 13:45:30.25 becomes 13:45:30.
	_timeVal = new Time( x.getHours(), x.getMinutes(), x.getSeconds() );
	_null = false;
    }

//---------------------------------------------------------------------------
    public int getSQLType() { return Types.TIME; }

//---------------------------------------------------------------------------
    public Object getObject() throws SQLException
    {
	if( isNull() ) return null;
	// A fresh Time is built so the caller cannot alter the stored value through the returned
	// object.
	return new Time( _timeVal.getHours(), _timeVal.getMinutes(),
			 _timeVal.getSeconds() );
    }

//---------------------------------------------------------------------------
    public void setObject( Object x ) throws SQLException
    {
        // A non-Time argument throws ClassCastException; null passes through to setTime and marks
        // the column null.
        setTime( (Time)x );
    }
}
//---------------------------------------------------------------------------
