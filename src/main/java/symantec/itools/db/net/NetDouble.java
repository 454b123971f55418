/*
 * Holds a DOUBLE column but stores it as a BigDecimal and sends it as decimal text in a NetString,
 * the same scheme NetBigDecimal uses; only the type id 80 and SQL type DOUBLE differ. Getters
 * return zero, false or null for a null field, and setters clear the null flag.
 */
package symantec.itools.db.net;

import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;

class NetDouble extends NumberField
{
 	BigDecimal _bigVal;
 
   	int getType()
 	{
 		return 80;
 	}
   
  	void readData(ServerObject o) throws SQLException, IOException, ErrorException
  	{
	// Parses the server's decimal text; malformed text throws NumberFormatException.
	String tstr = ((NetString)o).getString();
	_bigVal = new BigDecimal(tstr);
   	}

	void writeData(DataOutputStream os) throws IOException
	{
		NetString s;
		try
		{
			// The NetString carries the decimal text as written by BigDecimal.toString.
			s = new NetString(getString());
			s.write(os);
		}
		catch (SQLException e)
		{
			throw new IOException(e.getMessage());
		}
	}
 
   public String getString() throws SQLException
   {
	if (isNull())
		  return null;
	return _bigVal.toString();
   }
 
   public boolean getBoolean() throws SQLException
   {
	if (isNull())
		  return false;
	// intValue truncates, so 0.5 counts as false.
	if (_bigVal.intValue() == 0)
		return (false);
	else
	  return(true);
   }
 
   public byte getByte() throws SQLException
   {
	if (isNull())
		  return (byte)0;
	// The narrowing cast keeps the low bits: 300 gives 44.
	return (byte)_bigVal.intValue();
   }
 
   public short getShort() throws SQLException
   {
	if (isNull())
		  return (short)0;
	return (short)_bigVal.intValue();
   }
 
   public int getInt() throws SQLException
   {
	if (isNull())
		  return (int)0;
	return _bigVal.intValue();
   }
 
   public long getLong() throws SQLException
   {
	if (isNull())
		  return (long)0;
	return _bigVal.longValue();
   }
 
   public float getFloat() throws SQLException
   {
	if (isNull())
		  return (float)0;
	return _bigVal.floatValue();
   }
 
   public double getDouble() throws SQLException
   {
	if (isNull())
		  return (double)0;
	return _bigVal.doubleValue();
   }

   /*
    * Get the column as a BigDecimal.
    * @param scale the scale of the BigDecimal number
    * @return a fixed precision BigDecimal representing the column
    * @exception SQLException thrown on failure.
    */

   public BigDecimal getBigDecimal(int scale) throws SQLException 
   {
	if (isNull())
		return null;
	// Rebuilds the value from its text, then rounds HALF_UP: "1.005" at scale 2 gives 1.01.
	return new BigDecimal(_bigVal.toString()).setScale(scale, java.math.RoundingMode.HALF_UP);
   }

   public void setBoolean(boolean x) throws SQLException
   {
	if (x)
		_bigVal = new BigDecimal(1.0);
	else
		_bigVal = new BigDecimal(0.0);
	_null = false;
   }

   public void setByte(byte x) throws SQLException
   {
	_bigVal = new BigDecimal((double)x);
	_null = false;
   }
 
   public void setShort(short x) throws SQLException
   {
	_bigVal = new BigDecimal((double)x);
	_null = false;
   }
 
   public void setInt(int x) throws SQLException
   {
	_bigVal = new BigDecimal((double)x);
	_null = false;
   }
 
   public void setLong(long x) throws SQLException
   {
	// This goes through double, so longs beyond 2^53 may lose low digits; 2^53+1 becomes 2^53.
	_bigVal = new BigDecimal((double)x);
	_null = false;
   }
 
   public void setFloat(float x) throws SQLException
   {
	// The exact binary value of the float is kept, not its shortest decimal form.
	_bigVal = new BigDecimal(x);
	_null = false;
   }
 
   public void setDouble(double x) throws SQLException
   {
	_bigVal = new BigDecimal(x);
	_null = false;
   }
 
   public void setBigDecimal(BigDecimal x) throws SQLException
   {
	_bigVal = x;
	_null = false;
   }
 
   public void setString(String x) throws SQLException
   {
	_bigVal = new BigDecimal(x);
	_null = false;
   }
   public int getSQLType()
   {
	return Types.DOUBLE;
   }
 
   public Object getObject() throws SQLException
   {
	if (isNull())
		return null;
	// Returns a new instance, separate from _bigVal.
	return new BigDecimal(_bigVal.toString());
   }
 
   public void setObject(Object x) throws SQLException
   {
	// An argument that is not a BigDecimal throws ClassCastException.
	setBigDecimal((BigDecimal) x);
   }
}
