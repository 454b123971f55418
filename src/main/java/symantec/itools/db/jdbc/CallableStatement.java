package symantec.itools.db.jdbc;

import java.io.EOFException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

import symantec.itools.db.net.ClientSession;
import symantec.itools.db.net.Field;
import symantec.itools.db.net.NetData;
import symantec.itools.db.net.NetString;
import symantec.itools.db.net.Param;

// This class represents the client equivalent of an internal
// callexec statement.
public final class CallableStatement extends PreparedStatement implements java.sql.CallableStatement
{
   // Method numbers are offsets past the methods of PreparedStatement
   private int METHOD_registerOutParameter;
   /**
    * Each offset is added to super.getNumberOfMethods(), so these methods are numbered after the
    * parent's. METHOD_registerOutParameter has no initializer and holds the int default 0. For
    * example, a parent count of 40 makes registerOutParameter 40, wasNull 42 and getObject 56.
    */
   private final int METHOD_registerOutParameterWithScale = 1;
   private final int METHOD_wasNull = 2;
   private final int METHOD_getString = 3;
   private final int METHOD_getBoolean = 4;
   private final int METHOD_getByte = 5;
   private final int METHOD_getShort = 6;
   private final int METHOD_getInt = 7;
   private final int METHOD_getLong = 8;
   private final int METHOD_getFloat = 9;
   private final int METHOD_getDouble = 10;
   private final int METHOD_getBigDecimal = 11;
   private final int METHOD_getBytes = 12;
   private final int METHOD_getDate = 13;
   private final int METHOD_getTime = 14;
   private final int METHOD_getTimestamp = 15;
   private final int METHOD_getObject = 16;

   /**
    * Offsets 0 through 16 take 17 slots past the parent's total. Adding a method here means giving
    * it offset 17 and raising the 16.
    */
   protected int getNumberOfMethods() { return super.getNumberOfMethods() + 16 + 1; }

   /**
    * oid identifies the remote statement object. Connection.prepareCall reads it from the server's
    * reply and passes it here along with its session.
    */
   CallableStatement(int oid, ClientSession session) throws SQLException
   {
      super(oid, session);
   }

	////////////////////////////////////////////////////////////////////////////
	// Register Parameter Methods
	////////////////////////////////////////////////////////////////////////////

   /**
    * Registers the designated output parameter. This version of 
    * the method <code>registerOutParameter</code>
    * should be used for a parameter of type <code>NULL</code>
    * and for all of the standard SQL types
    *
    * @param parameterIndex the first parameter is 1, the second is 2,...
    * @param sqlType SQL type code defined by <code>java.sql.Types</code>
    * @exception SQLException if a database access error occurs
    */
   public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
   {
      // Index and type are sent as two integer params, in that order.
      Vector params = new Vector();
      params.addElement(new Param(0, parameterIndex));
      params.addElement(new Param(0, sqlType));
      invokeMethod(super.getNumberOfMethods() + METHOD_registerOutParameter, params);
   }

   /**
    * Registers the parameter as a scaled parameter
    *
    * @param parameterIndex the first parameter is 1, the second is 2,...
    * @param sqlType SQL type code defined by <code>java.sql.Types</code>.
    * @param scale the number of digits after the decimal point
    * @exception SQLException if a database access error occurs
    */
   public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
   {
      // Order is index, type, scale. This overload uses its own method number, so the remote side
      // tells it apart from the two-argument form.
      Vector params = new Vector();
      params.addElement(new Param(0, parameterIndex));
      params.addElement(new Param(0, sqlType));
      params.addElement(new Param(0, scale));
      invokeMethod(super.getNumberOfMethods() + METHOD_registerOutParameterWithScale, params);
   }

	////////////////////////////////////////////////////////////////////////////
	// Other Parameter Methods
	////////////////////////////////////////////////////////////////////////////

   /**
    * An OUT parameter may have the value of SQL NULL; wasNull
    * reports whether the last value read has this special value. 
    *
    * @return true if the last parameter read was SQL NULL
    * @exception SQLException if a database access error occurs
    */
   public boolean wasNull() throws SQLException
   {
      // The flag is the first element of the reply. Call this right after the getter in question,
      // since it reports on the last value read.
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_wasNull);
      NetData nd1 = (NetData)ret.elementAt(0);
      // An EOFException while decoding is rethrown as SQLException with the same message, so
      // callers only ever see the JDBC exception type. The numeric getters below follow the same
      // pattern.
      try
         { return nd1.getBool(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Get the value of a JDBC CHAR, VARCHAR, or LONGVARCHAR parameter 
    * as a Java String
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return null
    * @exception SQLException if a database access error occurs
    */
   public String getString(int parameterIndex) throws SQLException
   {
      // The reply carries a NetString, which is read without the EOFException wrapping that the
      // NetData getters use.
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getString, parameterIndex);
      NetString ns = (NetString)ret.elementAt(0);
      return ns.getString();
   }

   /**
    * Get the value of a JDBC BIT parameter as a Java boolean
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return false
    * @exception SQLException if a database access error occurs
    */
   public boolean getBoolean(int parameterIndex) throws SQLException
   {
      // A false result can mean either false or SQL NULL; call wasNull afterwards to tell them
      // apart.
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getBoolean, parameterIndex);
      NetData nd = (NetData)ret.elementAt(0);
      try
         { return nd.getBool(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Get the value of a JDBC TINYINT parameter as a Java byte
    *
    * @param parameterIndex the first parameter is 1, the second is 2,...
    * @return the parameter value; if the value is SQL NULL, return false
    * @exception SQLException if a database access error occurs
    */   
    public byte getByte(int parameterIndex) throws SQLException
    {
       Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getByte, parameterIndex);
       NetData nd = (NetData)ret.elementAt(0);
       try
          { return nd.getByte(); }
       catch (EOFException e)
          { throw new SQLException(e.getMessage()); }
    }

   /**
    * Get the value of a JDBC SMALLINT parameter as a Java short
    *
    * @param parameterIndex the first parameter is 1, the second is 2,...
    * @return the parameter value; if the value is SQL NULL, return false
    * @exception SQLException if a database access error occurs
    */   
   public short getShort(int parameterIndex) throws SQLException
   {
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getShort, parameterIndex);
      NetData nd = (NetData)ret.elementAt(0);
      try
         { return nd.getShort(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Get the value of a JDBC INTEGER parameter as a Java int
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return false
    * @exception SQLException if a database access error occurs
    */   
   public int getInt(int parameterIndex) throws SQLException
   {
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getInt, parameterIndex);
      NetData nd = (NetData)ret.elementAt(0);
      try
         { return nd.getInt(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Get the value of a JDBC BIGINT parameter as a Java long
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return false
    * @exception SQLException if a database access error occurs
    */   
   public long getLong(int parameterIndex) throws SQLException
   {
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getLong, parameterIndex);
      NetData nd = (NetData)ret.elementAt(0);
      try
         { return nd.getLong(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Get the value of a JDBC FLOAT parameter as a Java float
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return false
    * @exception SQLException if a database access error occurs
    */   
   public float getFloat(int parameterIndex) throws SQLException
   {
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getFloat, parameterIndex);
      NetData nd = (NetData)ret.elementAt(0);
      try
         { return nd.getFloat(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Get the value of a JDBC DOUBLE parameter as a Java double
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return false
    * @exception SQLException if a database access error occurs
    */   
   public double getDouble(int parameterIndex) throws SQLException
   {
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getDouble, parameterIndex);
      NetData nd = (NetData)ret.elementAt(0);
      try
         { return nd.getDouble(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }


   /**
    * Get the value of a JDBC NUMERIC parameter as a
    * java.math.BigDecimal object
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @param scale a value greater than or equal to zero represents the
    * desired number of decimal places to the right of the decimal point;
    * a number less than zero retains the original number of decimal places.
    * @return the parameter value; if the value is SQL NULL, return null
    * @exception SQLException if a database access error occurs
    */
   public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException
   {
      // Unlike the other getters, two params go out, index then scale, so the scale travels with
      // the request. A negative scale is sent as is.
      Vector params = new Vector();
      params.addElement(new Param(0, parameterIndex));
      params.addElement(new Param(0, scale));
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getBigDecimal, params);

      // The decimal arrives as text, so BigDecimal(String) keeps every digit it was sent; "12.50"
      // becomes 12.50 with scale 2. Null and empty text both map to a null result. Text that is
      // not a decimal makes the constructor throw NumberFormatException.
      NetString ns = (NetString)ret.elementAt(0);
      String s = ns.getString();
      return (s == null || s.length() == 0) ? null : new BigDecimal(s);
   }

 
   /**
    * Get the value of a JDBC BINARY or VARBINARY parameter as a
    * Java byte[]
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return null
    * @exception SQLException if a database access error occurs
    */
   public byte[] getBytes(int parameterIndex) throws SQLException
   {
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getBytes, parameterIndex);
      NetData nd = (NetData)ret.elementAt(0);
      return nd.getBytes();
   }

   /**
    * Get the value of a JDBC DATE parameter as a java.sql.Date object
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return null
    * @exception SQLException if a database access error occurs
    */
   public Date getDate(int parameterIndex) throws SQLException
   {
      try
      {
         Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getDate, parameterIndex);

         // The reply holds three elements in the order year, month, day.
         int year = ((NetData)ret.elementAt(0)).getInt();
         // 0 offset
         int month = ((NetData)ret.elementAt(1)).getInt() - 1;
         int day = ((NetData)ret.elementAt(2)).getInt();

         // java.sql.Date's (int, int, int) constructor counts the year from 1900 and the month
         // from 0. Year and day are passed as received; only the month is shifted, so a received 1
         // becomes 0 for January.
         return new Date(year, month, day);
      }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Get the value of a JDBC TIME parameter as a java.sql.Time object
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return null
    * @exception SQLException if a database access error occurs
    */
    public Time getTime(int parameterIndex) throws SQLException
    {
      try
      {
         Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getTime, parameterIndex);

         // The reply holds three elements in the order hour, minute, second.
         int hour = ((NetData)ret.elementAt(0)).getInt();
         int minute = ((NetData)ret.elementAt(1)).getInt();
         int second = ((NetData)ret.elementAt(2)).getInt();

         // Only hour, minute and second are carried, so the resulting Time has zero milliseconds.
         return new Time(hour, minute, second);
      }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
    }

   /**
    * Get the value of a JDBC TIMESTAMP parameter as a 
    * java.sql.Timestamp object
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return null
    * @exception SQLException if a database access error occurs
    */
    public Timestamp getTimestamp(int parameterIndex) throws SQLException
    {
      try
      {
         Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getTimestamp, parameterIndex);

         // The reply holds seven elements in the fixed order year, month, day, hour, minute,
         // second, nanos.
         int year = ((NetData)ret.elementAt(0)).getInt();
         // 0 offset
         int month = ((NetData)ret.elementAt(1)).getInt() - 1;
         int day = ((NetData)ret.elementAt(2)).getInt();
         int hour = ((NetData)ret.elementAt(3)).getInt();
         int minute = ((NetData)ret.elementAt(4)).getInt();
         int second = ((NetData)ret.elementAt(5)).getInt();
         int nanos = ((NetData)ret.elementAt(6)).getInt();

         // The year and month follow the same rules as getDate. The Timestamp constructor takes
         // nanos in the range 0 to 999,999,999 and throws IllegalArgumentException outside it;
         // 500000000 is half a second.
         return new Timestamp(year, month, day, hour, minute, second, nanos);
      }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
    }

   /**
    * Get the value of a parameter as a Java object
    *
    * @param parameterIndex the first parameter is 1, the second is 2, ...
    * @return the parameter value; if the value is SQL NULL, return null
    * @exception SQLException if a database access error occurs
    */
   public Object getObject(int parameterIndex) throws SQLException
   {
      // The Field in the reply decides the Java type of the result. No EOFException handling is
      // done here.
      Vector ret = invokeMethod(super.getNumberOfMethods() + METHOD_getObject, parameterIndex);
      return ((Field)ret.elementAt(0)).getObject();
   }

	// JDBC 2.0 and later: not supported by this driver unless answered here

	public java.sql.Array getArray(java.lang.String p1) throws java.sql.SQLException {
		// Every name-based accessor and setter, and the JDBC 2.0 and later calls, throw
		// SQLFeatureNotSupportedException. Callers must use the index-based forms above.
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Array getArray(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.math.BigDecimal getBigDecimal(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.math.BigDecimal getBigDecimal(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Blob getBlob(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Blob getBlob(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean getBoolean(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public byte getByte(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public byte[] getBytes(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.io.Reader getCharacterStream(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.io.Reader getCharacterStream(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Clob getClob(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Clob getClob(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Date getDate(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Date getDate(java.lang.String p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Date getDate(int p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public double getDouble(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public float getFloat(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int getInt(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public long getLong(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.io.Reader getNCharacterStream(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.io.Reader getNCharacterStream(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.NClob getNClob(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.NClob getNClob(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.lang.String getNString(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.lang.String getNString(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.lang.Object getObject(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public <T> T getObject(java.lang.String p1, java.lang.Class<T> p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.lang.Object getObject(java.lang.String p1, java.util.Map<java.lang.String, java.lang.Class<?>> p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public <T> T getObject(int p1, java.lang.Class<T> p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.lang.Object getObject(int p1, java.util.Map<java.lang.String, java.lang.Class<?>> p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Ref getRef(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Ref getRef(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.RowId getRowId(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.RowId getRowId(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.SQLXML getSQLXML(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.SQLXML getSQLXML(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public short getShort(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.lang.String getString(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Time getTime(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Time getTime(java.lang.String p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Time getTime(int p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Timestamp getTimestamp(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Timestamp getTimestamp(java.lang.String p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Timestamp getTimestamp(int p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.net.URL getURL(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.net.URL getURL(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void registerOutParameter(java.lang.String p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void registerOutParameter(java.lang.String p1, int p2, java.lang.String p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void registerOutParameter(java.lang.String p1, int p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void registerOutParameter(int p1, int p2, java.lang.String p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setAsciiStream(java.lang.String p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setAsciiStream(java.lang.String p1, java.io.InputStream p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setAsciiStream(java.lang.String p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBigDecimal(java.lang.String p1, java.math.BigDecimal p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBinaryStream(java.lang.String p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBinaryStream(java.lang.String p1, java.io.InputStream p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBinaryStream(java.lang.String p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBlob(java.lang.String p1, java.sql.Blob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBlob(java.lang.String p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBlob(java.lang.String p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBoolean(java.lang.String p1, boolean p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setByte(java.lang.String p1, byte p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setBytes(java.lang.String p1, byte[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setCharacterStream(java.lang.String p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setCharacterStream(java.lang.String p1, java.io.Reader p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setCharacterStream(java.lang.String p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setClob(java.lang.String p1, java.sql.Clob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setClob(java.lang.String p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setClob(java.lang.String p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setDate(java.lang.String p1, java.sql.Date p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setDate(java.lang.String p1, java.sql.Date p2, java.util.Calendar p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setDouble(java.lang.String p1, double p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setFloat(java.lang.String p1, float p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setInt(java.lang.String p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setLong(java.lang.String p1, long p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNCharacterStream(java.lang.String p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNCharacterStream(java.lang.String p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNClob(java.lang.String p1, java.sql.NClob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNClob(java.lang.String p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNClob(java.lang.String p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNString(java.lang.String p1, java.lang.String p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNull(java.lang.String p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNull(java.lang.String p1, int p2, java.lang.String p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setObject(java.lang.String p1, java.lang.Object p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setObject(java.lang.String p1, java.lang.Object p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setObject(java.lang.String p1, java.lang.Object p2, int p3, int p4) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setRowId(java.lang.String p1, java.sql.RowId p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setSQLXML(java.lang.String p1, java.sql.SQLXML p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setShort(java.lang.String p1, short p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setString(java.lang.String p1, java.lang.String p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setTime(java.lang.String p1, java.sql.Time p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setTime(java.lang.String p1, java.sql.Time p2, java.util.Calendar p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setTimestamp(java.lang.String p1, java.sql.Timestamp p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setTimestamp(java.lang.String p1, java.sql.Timestamp p2, java.util.Calendar p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setURL(java.lang.String p1, java.net.URL p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}
}
