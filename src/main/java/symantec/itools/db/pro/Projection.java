package symantec.itools.db.pro;

import java.sql.SQLException;

/**
 * Provides access to database information from a record field through
 * the ProjBinder it is linked to.
 */
public class
Projection implements ProjLink
{
    /**
     * Null until init() or the first notification. Accessors called before then throw
     * NullPointerException.
     */
    ProjBinder _bind = null;

    public void init(ProjBinder from)
    {
        _bind = from;
    }
    
    /**
     * Notify the field of a data change and update the binder. 
     */
    public void notifyDataChange(ProjBinder from)
    {
        // Rebinds to whichever binder notifies. A Projection linked to several binders follows the
        // one that notified last.
        _bind = from;
    }
	
    /**
     * Always accepts the data.
     */
    public boolean notifySetData(ProjBinder from) throws SQLException
    {
        // Never stops ProjBinder.notifySetData(), so the links after this one are still asked.
        return true;
    }
	
    public String toString() {
        // Any exception, including a null binder, gives "". This uses getString(), so there is no
        // type formatting or placeholder text.
        String strNullRetVal = "";
        try {
            return _bind.getString();
		} catch (Exception e) {}
            return strNullRetVal;
    }
    
    /**
     * Returns whether the value of the associated field is null. 
     */
    public boolean isNull() throws SQLException
    {
        // Each accessor forwards to the current binder and caches nothing.
        return _bind.isNull();
    }
    
    /**
     * Returns the value of the associated field as a String value. 
     */
    public java.lang.String getString() throws SQLException
    {
        return _bind.getString();
    }
    
    /**
     * Returns the value of the associated field as a boolean value. 
     */
    public boolean getBoolean() throws SQLException
    {
        return _bind.getBoolean();
    }
    
    /**
     * Returns the value of the associated field as a byte value. 
     */
    public byte getByte() throws SQLException
    {
        return _bind.getByte();
    }
    
    /**
     * Returns the value of the associated field as a short value. 
     */
    public short getShort() throws SQLException
    {
        return _bind.getShort();
    }
    
    /**
     * Returns the value of the associated field as a int value. 
     */
    public int getInt() throws SQLException
    {
        return _bind.getInt();
    }
    
    /**
     * Returns the value of the associated field as a long value. 
     */
    public long getLong() throws SQLException
    {
        return _bind.getLong();
    }
    
    /**
     * Returns the value of the associated field as a float value. 
     */
    public float getFloat() throws SQLException
    {
        return _bind.getFloat();
    }
    
    /**
     * Returns the value of the associated field as a double value. 
     */
    public double getDouble() throws SQLException
    {
        return _bind.getDouble();
    }
    
    /**
     * Returns the value of the associated field as a BigDecimal value. 
     */
    public java.math.BigDecimal getBigDecimal(int scale) throws SQLException
    {
        return _bind.getBigDecimal(scale);
    }
    
    /**
     * Returns the value of the associated field as an array of bytes. 
     */
    public byte[] getBytes() throws SQLException
    {
        return _bind.getBytes();
    }
    
    /**
     * Returns the value of the associated field as a Date value. 
     */
    public java.sql.Date getDate() throws SQLException
    {
        return _bind.getDate();
    }
    
    /**
     * Returns the value of the associated field as a Time value. 
     */
    public java.sql.Time getTime() throws SQLException
    {
        return _bind.getTime();
    }
    
    /**
     * Returns the value of the associated field as a Timestamp value. 
     */
    public java.sql.Timestamp getTimestamp() throws SQLException
    {
        return _bind.getTimestamp();
    }
    
    /**
     * Returns the value of the associated field as an InputStream of ASCII bytes.
     */
    public java.io.InputStream getAsciiStream() throws SQLException
    {
        return _bind.getAsciiStream();
    }
    
    /**
     * Returns the value of the associated field as an InputStream of Unicode characters.
     */
    public java.io.InputStream getUnicodeStream() throws SQLException
    {
        return _bind.getUnicodeStream();
    }
    
    /**
     * Returns the value of the associated field as an InputStream of binary bytes.
     */
    public java.io.InputStream getBinaryStream() throws SQLException
    {
        return _bind.getBinaryStream();
    }
    
    /**
     * Sets a value to indicate a null.
     */
    public void setNull(int sqlDataType) throws SQLException
    {
        _bind.setNull(sqlDataType);
    }
    
    /**
     * Sets a value to indicate a boolean value.
     */
    public void setBoolean(boolean value) throws SQLException
    {
        _bind.setBoolean(value);
    }
    
    /**
     * Sets a value to indicate a byte value.
     */
    public void setByte(byte value) throws SQLException
    {
        _bind.setByte(value);
    }
    
    /**
     * Sets a value to indicate a short value.
     */
    public void setShort(short value) throws SQLException
    {
        _bind.setShort(value);
    }
    
    /**
     * Sets a value to indicate a int value.
     */
    public void setInt(int value) throws SQLException
    {
        _bind.setInt(value);
    }
    
    /**
     * Sets a value to indicate a long value.
     */
    public void setLong(long value) throws SQLException
    {
        _bind.setLong(value);
    }
    
    /**
     * Sets a value to indicate a float value.
     */
    public void setFloat(float value) throws SQLException
    {
        _bind.setFloat(value);
    }
    
    /**
     * Sets a value to indicate a double value.
     */
    public void setDouble(double value) throws SQLException
    {
        _bind.setDouble(value);
    }
    
    /**
     * Sets a value to indicate a BigDecimal value.
     */
    public void setBigDecimal(java.math.BigDecimal value) throws SQLException
    {
        _bind.setBigDecimal(value);
    }
    
    /**
     * Sets a value to indicate a String value.
     */
    public void setString(String value) throws SQLException
    {
        _bind.setString(value);
    }
    
    /**
     * Sets a value to indicate a byte[] value.
     */
    public void setBytes(byte[] value) throws SQLException
    {
        _bind.setBytes(value);
    }
    
    /**
     * Sets a value to indicate a Date value.
     */
    public void setDate(java.sql.Date value) throws SQLException
    {
        _bind.setDate(value);
    }
    
    /**
     * Sets a value to indicate a Time value.
     */
    public void setTime(java.sql.Time value) throws SQLException
    {
        _bind.setTime(value);
    }
    
    /**
     * Sets a value to indicate a Timestamp value.
     */
    public void setTimestamp(java.sql.Timestamp value) throws SQLException
    {
        _bind.setTimestamp(value);
    }
    
    /**
     * Sets a value to indicate a InputStream value.
     */
    public void setAsciiStream(java.io.InputStream adt, int count) throws SQLException
    {
        _bind.setAsciiStream(adt, count);
    }
    
    /**
     * Sets a value to indicate a InputStream value.
     */
    public void setUnicodeStream(java.io.InputStream adt, int count) throws SQLException
    {
        _bind.setUnicodeStream(adt, count);
    }
    
    /**
     * Sets a value to indicate a InputStream value.
     */
    public void setBinaryStream(java.io.InputStream adt, int count) throws SQLException
    {
        _bind.setBinaryStream(adt, count);
    }
    
}
