/*
 * Holds one nullable float column value that is exchanged with the server as a NetData object and
 * converted on demand to the other JDBC types. Values arrive through readData and leave through
 * writeData. Every setter narrows its argument to float and clears the null flag. Every getter
 * checks isNull first and returns 0, false or null for a null column.
 */
package symantec.itools.db.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

//===========================================================================
class NetFloat extends NumberField
{
    /**
     * Current value; the getters ignore it while the column is null.
     */
    float _fVal;
    
//---------------------------------------------------------------------------
    int getType() { return 81; }

    void readData( ServerObject sObj ) throws
	SQLException, IOException, ErrorException
    {
	// The server object must be a NetData, otherwise the cast throws ClassCastException.
	_fVal = ((NetData)sObj).getFloat();
    }

//---------------------------------------------------------------------------
    void writeData( DataOutputStream out ) throws IOException
    {
	// Serializes the value by wrapping it in a NetData that writes itself to the stream.
	NetData nd = new NetData( _fVal );
	nd.write( out );
    }

//---------------------------------------------------------------------------
    public String getString() throws SQLException
    {
	if( isNull() ) return null;
	return String.valueOf( _fVal );
    }

//---------------------------------------------------------------------------
    public boolean getBoolean() throws SQLException
    {
	if( isNull() ) return false;
	// NaN compares unequal to 0 and so reads as true, while -0.0f equals 0 and reads as false.
	if( _fVal == 0 ) return false;
	return true;
    }

//---------------------------------------------------------------------------
    public byte getByte() throws SQLException
    {
	if( isNull() )	return 0;
	// Java narrows through int first, so 300.7f becomes 300 and then the byte 44; NaN becomes 0.
	return (byte)_fVal;
    }

//---------------------------------------------------------------------------
    public short getShort() throws SQLException
    {
	if( isNull() )	return 0;
	return (short)_fVal;
    }

//---------------------------------------------------------------------------
    public int getInt() throws SQLException
    {
	if( isNull() )	return 0;
	// Truncates toward zero, so 2.9f gives 2 and -2.9f gives -2; values past the int range
	// saturate at Integer.MAX_VALUE or Integer.MIN_VALUE.
	return (int)_fVal;
    }

//---------------------------------------------------------------------------
    public long getLong() throws SQLException
    {
        if( isNull() ) return 0;
	return (long)_fVal;
    }

//---------------------------------------------------------------------------
    public float getFloat() throws SQLException
    {
        if( isNull() ) return (float)0;
	return _fVal;
    }

//---------------------------------------------------------------------------
    public double getDouble() throws SQLException
    {
        if( isNull() ) return 0;
	return (double)_fVal;
    }

//---------------------------------------------------------------------------
    public BigDecimal getBigDecimal( int n ) throws SQLException
    {
        if( isNull() ) return null;
        // The double constructor keeps the exact binary value, so 0.1f becomes
        // 0.100000001490116119384765625 before scaling; with n = 2 and HALF_UP the result is 0.10.
        BigDecimal bd = new BigDecimal( (double)_fVal );
	return bd.setScale( n, java.math.RoundingMode.HALF_UP );
    }

//---------------------------------------------------------------------------
    public void setBoolean( boolean x ) throws SQLException
    {
	if( x )	_fVal = (float)1;
	else	_fVal = (float)0;
	_null = false;
    }
	
//---------------------------------------------------------------------------
    public void setByte( byte x ) throws SQLException
    {
        _fVal = (float)x;
	_null = false;
    }
	
//---------------------------------------------------------------------------
    public void setShort( short x ) throws SQLException
    {
        _fVal = (float)x;
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setInt( int x ) throws SQLException
    {
	_fVal = (float)x;
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setLong( long x ) throws SQLException
    {
	// A float holds only 24 significant bits, so large longs round: 16777217 is stored as
	// 16777216.
	_fVal = (float)x;
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setFloat( float x ) throws SQLException
    {
	_fVal = x;
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setDouble( double x ) throws SQLException
    {
	// Doubles beyond the float range become Infinity, and every double loses precision beyond
	// float's 24 bits.
	_fVal = (float)x;
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setBigDecimal( BigDecimal x ) throws SQLException
    {
	// A null argument throws NullPointerException rather than marking the column null.
	_fVal = x.floatValue();
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setString( String x ) throws SQLException
    {
	// Parsing follows Float's string rules; text that is not a number throws
	// NumberFormatException, which is not an SQLException.
	_fVal = (new Float(x)).floatValue();
	_null = false;
    }

//---------------------------------------------------------------------------
    public int getSQLType() { return Types.FLOAT; }

//---------------------------------------------------------------------------
    public Object getObject() throws SQLException
    {
	if( isNull() ) return null;
	// Returned as a Double, so the float is widened: 0.1f comes back as 0.10000000149011612.
	return new Double( (double)_fVal );
    }

//---------------------------------------------------------------------------
    public void setObject( Object x ) throws SQLException
    {
       // Only a Double is accepted; a Float or Integer argument fails with ClassCastException.
       setDouble( ((Double)x).doubleValue() );
    }
}
//---------------------------------------------------------------------------
