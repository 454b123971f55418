/*
 * Holds one nullable int column value exchanged with the server as a NetData object and converted
 * on demand to other JDBC types. readData and writeData move the value to and from the wire.
 * Setters narrow their argument to int and clear the null flag. Getters check isNull first,
 * returning 0, false or null for a null column.
 */
package symantec.itools.db.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

//===========================================================================
class NetInteger extends NumberField
{
    /**
     * Current value; the getters ignore it while the column is null.
     */
    int _iVal;
    
    int getType() { return 82; }

    void readData( ServerObject sObj ) throws
	SQLException, IOException, ErrorException
    {
	// The server object must be a NetData, otherwise the cast throws ClassCastException.
	_iVal = ((NetData)sObj).getInt();
    }

//---------------------------------------------------------------------------
    void writeData( DataOutputStream out ) throws IOException
    {
	// Serialized by wrapping the int in a NetData that writes itself.
	NetData nd = new NetData( _iVal );
	nd.write( out );
    }

//---------------------------------------------------------------------------
    public String getString() throws SQLException
    {
	if( isNull() ) return null;
	return String.valueOf( _iVal );
    }

//---------------------------------------------------------------------------
    public boolean getBoolean() throws SQLException
    {
	if( isNull() ) return false;
	if( _iVal == 0) return false;
	return true;
    }

//---------------------------------------------------------------------------
    public byte getByte() throws SQLException
    {
	if( isNull() )	return 0;
	// Keeps only the low 8 bits: 300 becomes 44 and 128 becomes -128.
	return (byte)_iVal;
    }

//---------------------------------------------------------------------------
    public short getShort() throws SQLException
    {
	if( isNull() )	return 0;
	// Keeps only the low 16 bits: 70000 becomes 4464.
	return (short)_iVal;
    }

//---------------------------------------------------------------------------
    public int getInt() throws SQLException
    {
	if( isNull() )	return 0;
	return _iVal;
    }

//---------------------------------------------------------------------------
    public long getLong() throws SQLException
    {
        if( isNull() ) return 0;
	return (long)_iVal;
    }

//---------------------------------------------------------------------------
    public float getFloat() throws SQLException
    {
        if( isNull() ) return (float)0;
	// Ints above 2^24 may round: 16777217 reads back as 16777216.
	return (float)_iVal;
    }

//---------------------------------------------------------------------------
    public double getDouble() throws SQLException
    {
        if( isNull() ) return 0;
	return (double)_iVal;
    }

//---------------------------------------------------------------------------
    public BigDecimal getBigDecimal( int n ) throws SQLException
    {
        if( isNull() ) return null;
        // Every int converts to a double exactly, so the BigDecimal holds the exact integer before
        // setScale adds n decimal places.
        BigDecimal bd = new BigDecimal( (double)_iVal );
	return bd.setScale( n, java.math.RoundingMode.HALF_UP );
    }

//---------------------------------------------------------------------------
    public void setBoolean( boolean x ) throws SQLException
    {
	if( x )	_iVal = 1;
	else	_iVal = 0;
	_null = false;
    }
	
//---------------------------------------------------------------------------
    public void setByte( byte x ) throws SQLException
    {
        _iVal = (int)x;
	_null = false;
    }
	
//---------------------------------------------------------------------------
    public void setShort( short x ) throws SQLException
    {
        _iVal = (int)x;
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setInt( int x ) throws SQLException
    {
	_iVal = x;
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setLong( long x ) throws SQLException
    {
	// Keeps only the low 32 bits: 4294967297L becomes 1.
	_iVal = (int)x;
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setFloat( float x ) throws SQLException
    {
	// Truncates toward zero, so 2.9f gives 2; NaN gives 0 and out-of-range values saturate at the
	// int limits.
	_iVal = (new Float(x)).intValue();
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setDouble( double x ) throws SQLException
    {
	_iVal = (new Double(x)).intValue();
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setBigDecimal( BigDecimal x ) throws SQLException
    {
	// Any fraction is dropped and only the low 32 bits of the integer part are kept; a null
	// argument throws NullPointerException.
	_iVal = (int)x.intValue();
	_null = false;
    }

//---------------------------------------------------------------------------
    public void setString( String x ) throws SQLException
    {
	// Accepts only a decimal integer; text such as "12.5" throws NumberFormatException, which is
	// not an SQLException.
	_iVal = (new Integer(x)).intValue();
	_null = false;
    }

//---------------------------------------------------------------------------
    public int getSQLType() { return Types.INTEGER; }

//---------------------------------------------------------------------------
    public Object getObject() throws SQLException
    {
	if( isNull() ) return null;
	return new Integer( _iVal );
    }

//---------------------------------------------------------------------------
    public void setObject( Object x ) throws SQLException
    {
        // Only an Integer is accepted; any other type throws ClassCastException.
        setInt( ((Integer)x).intValue() );
    }
}
//---------------------------------------------------------------------------
