/*
 * Represents one result row. read parses a row header and its column objects from the server
 * stream, and the typed get and set methods address columns by 1-based index. Every access goes
 * through getField, which checks the row state, closes any open column stream and records the
 * column for wasNull. Setters also add the field to a change list and move the row to a modified
 * state. write then sends a row header with only the changed fields and clears the list.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

//=========================================================================
public class NetRecord extends ServerObject
{
    /**
     * Length read from the row header; nothing here uses it after reading.
     */
    int _length = 0;
    /**
     * Row state byte; 105 is the state checkState rejects as invalid, so a new record refuses
     * every access until read or setState gives it another state.
     */
    byte _state = 105;
    /**
     * Row number from the server; copy only accepts a record with the same number.
     */
    int _rowNum = 0;
    /**
     * Column objects in column order, so column k is element k - 1.
     */
    Vector _fields = new Vector();
    /**
     * Fields modified since the last write, in the order they were first changed.
     */
    Vector _changedFields = new Vector();
    /**
     * Stream handed out for a column, if any; closeStream closes and forgets it before any column
     * is accessed again.
     */
    InputStream _stream = null;
    /**
     * Column last passed to getField, which wasNull re-checks; starts at column 1.
     */
    int _lastProj = 1;

//---------------------------------------------------------------------------
    Vector getFields() 
    { 
	return _fields; 
    }

//---------------------------------------------------------------------------
    public void setState( byte b ) 
    { 
	_state = b;
    }

//---------------------------------------------------------------------------
    public byte getState() 
    { 
	return _state; 
    }

//---------------------------------------------------------------------------
    public int getRecordNum() 
    { 
	return _rowNum; 
    }

//---------------------------------------------------------------------------
    int getType() 
    { 
	return 59; 
    }

//---------------------------------------------------------------------------
    public synchronized void copy( NetRecord r ) 
    {
	// A record for a different row is ignored without error.
	if( _rowNum != r.getRecordNum() ) return;
	_state = r.getState();
	// The old vectors are emptied before the field vector is replaced, so pending changes on this
	// record are dropped.
	_fields.removeAllElements();
	_changedFields.removeAllElements();
	// The vector is shared, not copied: afterwards both records use the same field objects.
	_fields = r.getFields();
    }

//---------------------------------------------------------------------------
    private void checkState( boolean isUpdate ) throws SQLException
    {
	// 105 is refused for reads and updates alike.
	if( _state == 105 )
	{
	  throw new SQLException( "Record is invalid." );
	}
	else if( isUpdate )
	{
	    // 103 and 104 block only updates, so a row marked for deletion or deleted can still be
	    // read.
	    if( _state == 103 )
	    {
		throw new SQLException("Record has been marked for deletion.");
	    }
	    else if( _state == 104 )
	    {
		throw new SQLException( "Record has been deleted." );
	    }
	}
    }

//---------------------------------------------------------------------------
    void read( DataInputStream r ) throws
	SQLException, IOException, ErrorException
    {
	// Header fields are read in wire order: a short length, the state byte, an int row number and
	// a short column count; any other order misparses the row.
	_length = r.readShort();
	_state = r.readByte();
	_rowNum = r.readInt();
	// readShort is signed, so a count above 32767 arrives negative and new Vector(n) throws
	// IllegalArgumentException.
	int n = r.readShort();
	_fields = new Vector( n );
	ServerObject bo;
	// The n objects are parsed in turn from the same stream, so they must arrive in column order.
	for( int i = 1; i <= n; i++ )
	{
	    bo = (ServerObject)NetClass.getNextObject( r );
	    // Only objects whose base type is 57 become columns; anything else goes to onObjectError
	    // and is not added.
	    if( bo.getBaseType() == 57 )
	    {
		_fields.addElement( bo );
	    }
	    else
	    {
	 	onObjectError( bo );
	    }
        }
    }

//---------------------------------------------------------------------------
    void write( DataOutputStream out ) throws IOException
    {
	// Row layout on the wire: the type byte, a short 9 and the four bytes of "ROW}", then the
	// state and row number, then the changed fields and an EOT marker.
	out.writeByte( getType() );
	out.writeShort( 9 );
	out.writeBytes( "ROW}" );
	out.writeByte( _state );
	out.writeInt( _rowNum );
	// Only changed fields are sent, in change order rather than column order.
	for( int i = 0; i < _changedFields.size(); i++)
	{
	    ((Field)_changedFields.elementAt(i)).write( out );
	}
	// Clearing here means a second write without new changes sends just the header and the EOT.
	_changedFields.removeAllElements();
	new EOT().write( out );
    }

//---------------------------------------------------------------------------
    private void fieldChanged( Field fd )
    {
	// A field set several times is listed once, as Vector.contains finds it through equals.
	if( !_changedFields.contains( fd ) )
	{
	    _changedFields.addElement( fd );
	}
	// States 102 and 106 become 106 and every other state reachable here becomes 101; a row read
	// as 102 and updated twice ends at 106, one read as 101 stays at 101.
	if( (getState() == 102) ||
	    (getState() == 106) )
	{
	    setState( (byte)106 );
	}
	else
	{
	    setState( (byte)101 );
	}
    }

//---------------------------------------------------------------------------
    public boolean storesData( int field_num ) throws SQLException
    {
	// Not synchronized, unlike most accessors here, though it still runs getField's state check
	// and stream close.
	return getField( field_num, false ).storesData();
    }

//---------------------------------------------------------------------------
    public void closeStream()
    {
	if( _stream != null )
	{
	    try{
		// A failure to close is ignored; the stream is dropped either way.
		_stream.close();
	    }
	    catch( Exception e )
	    {
	    }
	    _stream = null;
	}
    }

//---------------------------------------------------------------------------
    private Field getField( int field_num, boolean isUpdate ) 
	throws SQLException
    {
	// The state check comes first, so an invalid row fails before any stream is closed or
	// _lastProj changes.
	checkState( isUpdate );
	// A stream from an earlier get is closed as soon as any column, the same one included, is
	// accessed again.
	closeStream();
	// Set before the index is checked, so a failed access with a bad index still becomes the
	// column wasNull re-checks.
	_lastProj = field_num;
	Field fd;
	try{
	    // elementAt throws ArrayIndexOutOfBoundsException for 0, negative or too-large indexes;
	    // column 0 asks for element -1.
	    fd = (Field)_fields.elementAt( field_num - 1 );
	}
	catch( ArrayIndexOutOfBoundsException e )
	{
	    throw new SQLException("Column index is out-of-range: " +
				 field_num );
	}
	catch( Exception e )
	{
	    // Other failures, such as a null field vector or an element that is not a Field, are
	    // reported as an uninitialized record.
	    throw new SQLException("Record not initialized.");
	}
	return fd;
    }

//---------------------------------------------------------------------------
    public synchronized boolean isNull( int field_num ) throws SQLException
    {
	return getField( field_num, false ).isNull();
    }

//---------------------------------------------------------------------------
    public synchronized boolean wasNull() throws SQLException
    {
	// Goes through isNull and getField again, so it also closes any stream opened by the last get.
	return isNull( _lastProj );
    }

//---------------------------------------------------------------------------
    public synchronized void setNotNull( int field_num ) throws SQLException
    {
	// Looks the field up directly, skipping the state check, the stream close, _lastProj and the
	// change list, so neither the row state nor the fields to be written change.
	Field fd;
	try{
	    fd=(Field)_fields.elementAt( field_num - 1 );
	}
	catch( ArrayIndexOutOfBoundsException e )
	{
	    throw new SQLException("Column index is out-of-range: " +
				 field_num );
	}
	catch( Exception e )
	{
	    throw new SQLException("Record not initialized.");
	}
	fd.setNotNull();
    }

//---------------------------------------------------------------------------
    public synchronized String getString( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getString();
    }

//---------------------------------------------------------------------------
    public synchronized boolean getBoolean( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getBoolean();
    }

//---------------------------------------------------------------------------
    public synchronized byte getByte( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getByte();
    }

//---------------------------------------------------------------------------
    public synchronized short getShort( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getShort();
    }

//---------------------------------------------------------------------------
    public synchronized int getInt( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getInt();
    }

//---------------------------------------------------------------------------
    public synchronized long getLong( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getLong();
    }

//---------------------------------------------------------------------------
    public synchronized float getFloat( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getFloat();
    }

//---------------------------------------------------------------------------
    public synchronized double getDouble( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getDouble();
    }

//---------------------------------------------------------------------------
    public synchronized BigDecimal getBigDecimal(
	int field_num, int n ) throws SQLException
    {
	return getField( field_num, false).getBigDecimal(n);
    }

//---------------------------------------------------------------------------
    public synchronized byte[] getBytes( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getBytes();
    }

//---------------------------------------------------------------------------
    public synchronized Date getDate( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getDate();
    }

//---------------------------------------------------------------------------
    public synchronized Time getTime( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getTime();
    }

//---------------------------------------------------------------------------
    public synchronized Timestamp getTimestamp( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getTimestamp();
    }

//---------------------------------------------------------------------------
    public synchronized InputStream getAsciiStream( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getAsciiStream();
    }

//---------------------------------------------------------------------------
    public synchronized InputStream getUnicodeStream( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getUnicodeStream();
    }

//---------------------------------------------------------------------------
    public synchronized InputStream getBinaryStream( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getBinaryStream();
    }

//---------------------------------------------------------------------------
    public synchronized void setNull( int field_num, int sqlType )
	throws SQLException
    {
	// Passing true makes getField reject rows marked for deletion or deleted as well as invalid
	// ones; every setter below follows this same get, set, record-change sequence.
	Field fd = getField( field_num, true );
	fd.setNull( sqlType );
	// Runs only after the field accepted the value, so a setter that throws leaves the change list
	// and row state untouched.
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setBoolean( int field_num, boolean v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setBoolean( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setByte( int field_num, byte v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setByte( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setShort( int field_num, short v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setShort( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setInt( int field_num, int v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setInt( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setLong( int field_num, long v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setLong( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setFloat( int field_num, float v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setFloat( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setDouble( int field_num, double v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setDouble( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setBigDecimal( int field_num, BigDecimal v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setBigDecimal( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setString( int field_num, String v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setString( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setBytes( int field_num, byte v[] )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setBytes( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setDate( int field_num, Date v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setDate( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setTime( int field_num, Time v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setTime( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setTimestamp( int field_num, Timestamp v )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setTimestamp( v );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setAsciiStream( int field_num, 
					InputStream v, int length )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	// The stream and length go to the field as given; reading them is left to the field.
	fd.setAsciiStream( v, length );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setUnicodeStream( int field_num, 
      				  InputStream v, int length )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setUnicodeStream( v, length );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized void setBinaryStream( int field_num, 
				     InputStream v, int length )
	throws SQLException
    {
	Field fd = getField( field_num, true );
	fd.setBinaryStream( v, length );
	fieldChanged( fd );
    }

//---------------------------------------------------------------------------
    public synchronized int getSQLType( int field_num )
	throws SQLException
    {
	return getField( field_num, false).getSQLType();
    }

//---------------------------------------------------------------------------
    public synchronized Object getObject( int field_num )
	throws SQLException
    {
	return getField( field_num, false ).getObject();
    }

//---------------------------------------------------------------------------
    synchronized void setObject( int field_num, Object v)
	throws SQLException
    {
	// Package-private, but otherwise the same sequence as the public setters.
	Field fd = getField( field_num, true);
	fd.setObject( v );
	fieldChanged( fd );
    }
}
//---------------------------------------------------------------------------
