package symantec.itools.db.pro;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

/**
 *  A ProjBinder binds one Column from one RelationView to some number
 *  of ProjLinks. It gives the ProjLinks access to all the data in the
 *  associated Record and passes notification events.
 *
 *  The RelationView methods are accessed by ProjLinks directly via
 *  ProjBinder.
 */
   
public class
ProjBinder
{
    Vector      _links;
    int         _id;
    RelationView _rv;
    boolean     _inSetDataNotify;
    boolean     _enabled; // if disabled, notifications won't be sent
    boolean     _columnIsWriteable;

    public static final int DEFAULTSCALE = 0;
    public final static int SETBLANKTODEFAULT = 0;
    public final static int SETBLANKTONULL = 1;
    public final static int SETBLANKTOEMPTY = 2;

    ProjBinder(int id, RelationView rv, boolean enabled)
    {
        _id = id;
        _rv = rv;
        _links = new Vector();
        _inSetDataNotify = false;
        _enabled = enabled;
        _columnIsWriteable = true;

        try
        {
            // Columns of type OTHER are treated as not writable; anything
            // else is assumed writable.
            if (rv.getMetaData().getColumnType(id) != java.sql.Types.OTHER)
                return; // assume writable & leave
            _columnIsWriteable = false;
        }
        catch (SQLException e)
        {
            _columnIsWriteable = false;
        }
    }

    void addLink(ProjLink link)
    {
        if (!_links.contains(link))
            _links.addElement(link);
    }

    boolean bindsExist()
    {   // Tells whether any links are bound to this ProjBinder
        if (_links.size() <= 0)
            return false;
        return true;
    }

    void removeLink(Object p) { _links.removeElement((Object) p); }
    void removeAllLinks() { _links.removeAllElements(); }

    void notifyDataChange()
    {
        if (!_enabled)
            return;
        // No change notifications while the links are being asked to set data
        if (_inSetDataNotify)
            return;

        for (int i = 0; i < _links.size(); i++)
            ((ProjLink) _links.elementAt(i)).notifyDataChange(this);
    }

    boolean notifySetData() throws SQLException
    {
        if (!_enabled)
            return true;

        // Prevent circular notifications while the links set their data
        _inSetDataNotify = true;

        boolean ok = true;
        try
        {
            for (int i = 0; i < _links.size(); i++)
                if (!((ProjLink) _links.elementAt(i)).notifySetData(this))
                {
                    ok = false;
                    break;
                }
        }
        finally
        {
            _inSetDataNotify = false;
        }
        return ok;
    }

    void enable(boolean b)
    {
        if (!_rv.getSession().isDesignTime())
            _enabled = b;
    }

    /**
     * Returns true if the current record is writable and the column is
     * writable.
     */
    public boolean isWritable() throws SQLException
    {
        if (_rv.isCurrentRecordWritable() && _columnIsWriteable)
            return true;
        return false;
    }

    /**
     * Returns true if the current record is readable.
     */
    public boolean isReadable() throws SQLException
    {
        return _rv.isCurrentRecordReadable();
    }
	
	/**
	 * Returns the name of the associated column; an empty String at
	 * design time.
	 */
	public String getColumnName() throws SQLException
	{
		if (!_rv.getSession().isDesignTime())
            return _rv.getMetaData().getColumnName(_id);
		return new String();
	}

    /**
     * Returns the RelationView object this ProjBinder is bound to.
     */
    public RelationView getRelationView() throws SQLException
    {
        return _rv;
    }
    
    /**
     * Returns whether the value of the associated field is null. 
     */
    public boolean isNull() throws SQLException
    {
        return _rv.isNull(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated
     * field as a String value. 
     */
    public java.lang.String getString() throws SQLException
    {
        return _rv.getString(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a boolean value. 
     */
    public boolean getBoolean() throws SQLException
    {
        return _rv.getBoolean(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a byte value. 
     */
    public byte getByte() throws SQLException
    {
        return _rv.getByte(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a short value. 
     */
    public short getShort() throws SQLException
    {
        return _rv.getShort(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a int value. 
     */
    public int getInt() throws SQLException
    {
        return _rv.getInt(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a long value. 
     */
    public long getLong() throws SQLException
    {
        return _rv.getLong(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a float value. 
     */
    public float getFloat() throws SQLException
    {
        return _rv.getFloat(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a double value. 
     */
    public double getDouble() throws SQLException
    {
        return _rv.getDouble(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a BigDecimal value. 
     */
    public java.math.BigDecimal getBigDecimal(int scale) throws SQLException
    {
        return _rv.getBigDecimal(_id, scale);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as an array of bytes. 
     */
    public byte[] getBytes() throws SQLException
    {
        return _rv.getBytes(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a Date value. 
     */
    public java.sql.Date getDate() throws SQLException
    {
        return _rv.getDate(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a Time value. 
     */
    public java.sql.Time getTime() throws SQLException
    {
        return _rv.getTime(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a Timestamp value. 
     */
    public java.sql.Timestamp getTimestamp() throws SQLException
    {
        return _rv.getTimestamp(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as an InputStream of ASCII bytes.
     */
    public java.io.InputStream getAsciiStream() throws SQLException
    {
        return _rv.getAsciiStream(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as an InputStream of Unicode characters.
     */
    public java.io.InputStream getUnicodeStream() throws SQLException
    {
        return _rv.getUnicodeStream(_id);
    }
    
    /**
     * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as an InputStream of binary bytes.
     */
    public java.io.InputStream getBinaryStream() throws SQLException
    {
        return _rv.getBinaryStream(_id);
    }

	/**
	 * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a String, using the column's data type. defaultValue is the scale to use;
     * 0 takes the column's scale.
     */
    public String getStringValue(int defaultValue) throws SQLException, java.io.IOException {
        return getStringValue(_rv.getMetaData().getColumnType(_id), defaultValue, false);
    }

    /**
	 * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a String, using the column's data type. defaultValue is the scale to use;
     * 0 takes the column's scale. Binary and other data is rendered only if showData is true.
     */
    public String getStringValue(int defaultValue, boolean showData) throws SQLException, java.io.IOException {
        return getStringValue(_rv.getMetaData().getColumnType(_id), defaultValue, showData);
    }
	
	/**
	 * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a String, using the column's data type and scale.
     */
    public String getStringValue() throws SQLException, java.io.IOException {
        return getStringValue(_rv.getMetaData().getColumnType(_id), DEFAULTSCALE, false);
    }

	/**
	 * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a String, using the column's data type and scale. Binary and other data is
     * rendered only if showData is true.
     */
    public String getStringValue(boolean showData) throws SQLException, java.io.IOException {
        return getStringValue(_rv.getMetaData().getColumnType(_id), DEFAULTSCALE, showData);
    }
	
	/**
	 * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a String, using the named SQL data type. defaultValue is the scale to use;
     * 0 takes the column's scale.
	 */
    public String getStringValue(String strSqlDataType, int defaultValue) throws SQLException, java.io.IOException {
        return getStringValue(RelationView.sqlTypeConvert(strSqlDataType), defaultValue, false);
    }

	/**
	 * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a String, using the named SQL data type. defaultValue is the scale to use;
     * 0 takes the column's scale. Binary and other data is rendered only if showData is true.
	 */
    public String getStringValue(String strSqlDataType, int defaultValue, boolean showData) throws SQLException, java.io.IOException {
        return getStringValue(RelationView.sqlTypeConvert(strSqlDataType), defaultValue, showData);
    }
	
    /**
	 * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a String, using the given SQL data type. defaultValue is the scale to use;
     * 0 takes the column's scale.
	 */
    public String getStringValue(int sqlDataType, int defaultValue) throws SQLException, java.io.IOException {
        return getStringValue(sqlDataType, defaultValue, false);
    }

	/**
	 * The data is assumed to have been acquired already!!  Returns the value of the associated 
     * field as a String, using the given SQL data type. defaultValue is the scale to use;
     * 0 takes the column's scale. Binary and other data is rendered only if showData is true.
     * A null field gives an empty String.
	 */
    public String getStringValue(int sqlDataType, int defaultValue, boolean showData) throws SQLException, java.io.IOException {
	    RelationViewMetaData rvMetaData;
        int scale = defaultValue, displaySize = defaultValue;
        String retVal = "";
		
        if (defaultValue == DEFAULTSCALE)
		{
			rvMetaData = _rv.getMetaData();
            // Returns the number of digits right of the decimal point for Numeric & Decimal columns
            // with this relation view.
            scale = rvMetaData.getScale(_id);
            displaySize = rvMetaData.getColumnDisplaySize(_id);
		}

        if (!isNull())
            switch (sqlDataType)
            {
				case java.sql.Types.CHAR: 		/* String 		SqlCodes.SqlChar */
				case java.sql.Types.VARCHAR: 	/* String 		SqlCodes.SqlVarChar */
				case java.sql.Types.LONGVARCHAR:/* String 		SqlCodes.SqlLongVarChar */
					retVal = getString();
					break;
				case java.sql.Types.OTHER: 		/* UNICODE 		SqlCodes.SqlOther */
                    if (showData)
                        retVal = RelationView.binaryStreamtoString( getUnicodeStream(), 0);
                    else
                        retVal = "<Other Data Type>";
					break;
                case java.sql.Types.BIT:
                    boolean b = getBoolean();
                    retVal = String.valueOf(b);
                    break;
				case java.sql.Types.TINYINT: 	/* short		SqlCodes.SqlTinyInt */
					retVal = String.valueOf(getShort());
					break;
				case java.sql.Types.SMALLINT: 	/* short		SqlCodes.SqlSmallInt */
					retVal = String.valueOf(getShort());
					break;
				case java.sql.Types.INTEGER: 		/* int			SqlCodes.SqlInteger */
					retVal = String.valueOf(getInt());
					break;
				case java.sql.Types.BIGINT: 		/* long			SqlCodes.SqlBigInt */
					retVal = String.valueOf(getLong());
					break;
				case java.sql.Types.REAL: 		/* String		SqlCodes.SqlReal */
                case java.sql.Types.FLOAT: 		/* String		SqlCodes.SqlFloat */
                case java.sql.Types.DOUBLE: 	/* String		SqlCodes.SqlDouble */
					retVal = getString();
					break;
				case java.sql.Types.NUMERIC: 	/* BigDecimal	SqlCodes.SqlNumeric */
				case java.sql.Types.DECIMAL: 	/* BigDecimal	SqlCodes.SqlDecimal */
					BigDecimal curr;
					if ((curr = getBigDecimal(scale)) != null) retVal =  String.valueOf(curr);
					break;
                case java.sql.Types.BINARY: 	/* ByteArray	SqlCodes.SqlBinary */
                    if (showData)
                    {
                        byte[] binBuffer = new byte[displaySize];
                        retVal = RelationView.binaryArraytoString(getBytes());
                    }
                    else
                        retVal = "<Binary Data>";
					break;
                case java.sql.Types.VARBINARY: 	/* ByteArray	SqlCodes.SqlVarBinary */
                    if (showData)
                    {
                        byte[] varBinBuffer = new byte[displaySize];
                        retVal = RelationView.binaryArraytoString(getBytes());
                    }
                    else
                        retVal = "<Binary Data>";
					break;
                case java.sql.Types.LONGVARBINARY: 	/* stream		SqlCodes.SqlLongVarBinary */
                    if (showData)
                        retVal = RelationView.binaryStreamtoString( getBinaryStream(), 0);
                    else
                        retVal = "<Binary Data>";
					break;
				case java.sql.Types.DATE: 		/* Date			SqlCodes.SqlDate */
                    Date datVal;
                    if ((datVal = getDate()) != null) retVal = datVal.toString();
					break;
				case java.sql.Types.TIME: 		/* Time			SqlCodes.SqlTime */
                    Time timVal;
                    if ((timVal = getTime()) != null) retVal = timVal.toString();
					break;
				case java.sql.Types.TIMESTAMP: 	/* Timestamp	SqlCodes.SqlTimestamp */
                    Timestamp tsVal;
                    if ((tsVal = getTimestamp()) != null) retVal = tsVal.toString();
					break;
				case java.sql.Types.NULL: 		/* NA - should be a null value	SqlCodes.SqlNull */
					retVal = "";
					break;
				default: 
					retVal = getString();	
            } // end switch

        return retVal;
    }
    
    /**
     * The data is assumed to have been acquired already!!  Sets the associated field to 
     * null.
     */
    public void setNull(int sqlDataType) throws SQLException
    {
        _rv.setNull(_id, sqlDataType);
    }
    
    /**
     * Sets a value to indicate a boolean value.
     */
    public void setBoolean(boolean value) throws SQLException
    {
        _rv.setBoolean(_id, value);
    }
    
    /**
     * Sets a value to indicate a byte value.
     */
    public void setByte(byte value) throws SQLException
    {
        _rv.setByte(_id, value);
    }
    
    /**
     * Sets a value to indicate a short value.
     */
    public void setShort(short value) throws SQLException
    {
        _rv.setShort(_id, value);
    }
    
    /**
     * Sets a value to indicate a int value.
     */
    public void setInt(int value) throws SQLException
    {
        _rv.setInt(_id, value);
    }
    
    /**
     * Sets a value to indicate a long value.
     */
    public void setLong(long value) throws SQLException
    {
        _rv.setLong(_id, value);
    }
    
    /**
     * Sets a value to indicate a float value.
     */
    public void setFloat(float value) throws SQLException
    {
        _rv.setFloat(_id, value);
    }
    
    /**
     * Sets a value to indicate a double value.
     */
    public void setDouble(double value) throws SQLException
    {
        _rv.setDouble(_id, value);
    }
    
    /**
     * Sets a value to indicate a BigDecimal value.
     */
    public void setBigDecimal(java.math.BigDecimal value) throws SQLException
    {
        _rv.setBigDecimal(_id, value);
    }
    
    /**
     * Sets a value to indicate a String value.
     */
    public void setString(String value) throws SQLException
    {
        _rv.setString(_id, value);
    }
    
    /**
     * Sets a value to indicate a byte[] value.
     */
    public void setBytes(byte[] value) throws SQLException
    {
        _rv.setBytes(_id, value);
    }
    
    /**
     * Sets a value to indicate a Date value.
     */
    public void setDate(java.sql.Date value) throws SQLException
    {
        _rv.setDate(_id, value);
    }
    
    /**
     * Sets a value to indicate a Time value.
     */
    public void setTime(java.sql.Time value) throws SQLException
    {
        _rv.setTime(_id, value);
    }
    
    /**
     * Sets a value to indicate a Timestamp value.
     */
    public void setTimestamp(java.sql.Timestamp value) throws SQLException
    {
        _rv.setTimestamp(_id, value);
    }
    
    /**
     * Sets a value to indicate a InputStream value.
     */
    public void setAsciiStream(java.io.InputStream adt, int count) throws SQLException
    {
        _rv.setAsciiStream(_id, adt, count);
    }
    
    /**
     * Sets a value to indicate a InputStream value.
     */
    public void setUnicodeStream(java.io.InputStream adt, int count) throws SQLException
    {
        _rv.setUnicodeStream(_id, adt, count);
    }
    
    /**
     * Sets a value to indicate a InputStream value.
     */
    public void setBinaryStream(java.io.InputStream adt, int count) throws SQLException
    {
        _rv.setBinaryStream(_id, adt, count);
    }

    
    /**
     * Sets the associated field from a String, using the column's data type.
     * defaultScale is the scale for numeric values (0 leaves it unchanged);
     * blankAction tells how a null or empty String is handled.
     */
    public void setValueFromString(String Value, int defaultScale, int blankAction) throws SQLException, java.io.IOException {
        setValueFromString(Value, _rv.getMetaData().getColumnType(_id), defaultScale, blankAction);
    }

    /**
     * Sets the associated field from a String, using the column's data type.
     */
    public void setValueFromString(String Value) throws SQLException, java.io.IOException {
        setValueFromString(Value, _rv.getMetaData().getColumnType(_id), DEFAULTSCALE, SETBLANKTODEFAULT);
    }

    public void setValueFromString(String Value, int blankAction) throws SQLException, java.io.IOException {
        setValueFromString(Value, _rv.getMetaData().getColumnType(_id), DEFAULTSCALE, blankAction);
    }

    /**
     * Sets the associated field from a String, using the named SQL data type.
     */
    public void setValueFromString(String Value, String strSqlDataType, int DefaultScale) throws SQLException, java.io.IOException {
        setValueFromString(Value, RelationView.sqlTypeConvert(strSqlDataType), DefaultScale, SETBLANKTODEFAULT);
    }

    public void setValueFromString(String Value, String strSqlDataType, int DefaultScale, int blankAction) throws SQLException, java.io.IOException {
        setValueFromString(Value, RelationView.sqlTypeConvert(strSqlDataType), DefaultScale, blankAction);
    }
    
    /**
     * Sets the associated field from a String, using the given SQL data type.
     * A null or empty String is handled according to blankAction.
     */
    public void setValueFromString(String Value, int sqlDataType, int DefaultScale, int blankAction) throws SQLException, java.io.IOException {
        if (Value == null || (Value.compareTo("") == 0))
        { 
            Value = RelationView.processEmptyStringData(Value, _rv, _id, sqlDataType, blankAction);
            if (Value == null)
            {
                setNull( sqlDataType );
                return;
            }
        }

        BigDecimal curr;
        Date dat;
        Time tim;
        Timestamp ts;
        switch (sqlDataType)
        {
            case java.sql.Types.CHAR: 		/* String 		SqlCodes.SqlChar */
            case java.sql.Types.VARCHAR: 	/* String 		SqlCodes.SqlVarChar */
                setString( Value );
                break;
            case java.sql.Types.LONGVARCHAR:/* stream 		SqlCodes.SqlLongVarChar */
                int iNumChar = Value.length();
                setAsciiStream(new java.io.StringBufferInputStream(Value), iNumChar);
                break;
            case java.sql.Types.OTHER: 		/* Unicode 		SqlCodes.SqlOther */
                int iNumByte = Value.length();
                setBinaryStream(new java.io.StringBufferInputStream(Value), iNumByte);
                break;
            case java.sql.Types.NUMERIC: 	/* BigDecimal	SqlCodes.SqlNumeric */
            case java.sql.Types.DECIMAL: 	/* BigDecimal	SqlCodes.SqlDecimal */
                curr = new BigDecimal(Value);
                if (DefaultScale == 0)
                    setBigDecimal( curr );
                else
                    setBigDecimal( curr.setScale( DefaultScale, java.math.RoundingMode.HALF_UP ) );
                break;
            case java.sql.Types.BIT:
                setBoolean( new Boolean(Value) );
                break;
            case java.sql.Types.TINYINT: 	/* short		SqlCodes.SqlTinyInt */
                setShort( Integer.valueOf(Value).shortValue() );
                break;
            case java.sql.Types.SMALLINT: 	/* short		SqlCodes.SqlSmallInt */
                setShort( Integer.valueOf(Value).shortValue() );
                break;
            case java.sql.Types.INTEGER: 		/* int			SqlCodes.SqlInteger */
                setInt( Integer.valueOf(Value).intValue() );
                break;
            case java.sql.Types.BIGINT: 		/* long			SqlCodes.SqlBigInt */
                setLong( Long.valueOf(Value).longValue() );
                break;					
            case java.sql.Types.REAL: 		/* String		SqlCodes.SqlReal */
            case java.sql.Types.FLOAT: 		/* String		SqlCodes.SqlFloat */
            case java.sql.Types.DOUBLE: 	/* String		SqlCodes.SqlDouble */
                setString( Value );
                break;
            case java.sql.Types.BINARY: 	/* ByteArray	SqlCodes.SqlBinary */
                byte[] binValue = new byte[ Value.length() ];
                Value.getBytes( 0, Value.length(), binValue, 0);
                setBytes(binValue);
                break;
            case java.sql.Types.VARBINARY: 	/* ByteArray	SqlCodes.SqlVarBinary */
                byte[] varBinValue = new byte[ Value.length() ];
                Value.getBytes( 0, Value.length(), varBinValue, 0);
                setBytes(varBinValue);
                break;
            case java.sql.Types.LONGVARBINARY: 	/* stream		SqlCodes.SqlLongVarBinary */
                int iLongNumByte = Value.length();
                setBinaryStream(new java.io.StringBufferInputStream(Value), iLongNumByte);
                break;
            case java.sql.Types.DATE: 		/* Date			SqlCodes.SqlDate */
                dat = null;
                dat = Date.valueOf( Value );
                setDate( dat );
                break;
            case java.sql.Types.TIME: 		/* Time			SqlCodes.SqlTime */
                tim = null;
                tim = Time.valueOf( Value );
                setTime( tim );
                break;
            case java.sql.Types.TIMESTAMP: 	/* Timestamp	SqlCodes.SqlTimestamp */
                ts = null;
                ts = Timestamp.valueOf( Value );
                setTimestamp( ts );
                break;
            case java.sql.Types.NULL: 		/* NA - should be a null value SqlCodes.SqlNull */
                setNull( sqlDataType );
                break;
            default: 			
                setString( Value );
                break;
        }
    }

}
