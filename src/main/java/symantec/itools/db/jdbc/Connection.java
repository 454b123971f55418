package symantec.itools.db.jdbc;

import java.io.EOFException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Vector;

import symantec.itools.db.net.ClientSession;
import symantec.itools.db.net.NetData;
import symantec.itools.db.net.NetString;

/**
 * Client proxy for a remote connection object. It records every statement and metadata object it
 * hands out, so close() can release them before the connection itself.
 */
public final class Connection extends ProxyObject implements java.sql.Connection
{
   private String _url;
   private boolean _isClosed;
   ClientSession _session;
   /**
    * This holds Statement, PreparedStatement and CallableStatement objects created here.
    */
   private Vector _statements;
   private Vector _dbmetas;

   /**
    * Each number is passed to invokeMethod as the remote method number; changing one sends a
    * different call.
    */
   private int METHOD_createStatement = 0;
   private final int METHOD_prepareStatement = 1;
   private final int METHOD_prepareCall = 2;
   private final int METHOD_nativeSQL = 3;
   private final int METHOD_setAutoCommit = 4;
   private final int METHOD_commit = 5;
   private final int METHOD_rollback = 6;
   private final int METHOD_close = 7;
   private final int METHOD_isClosed = 8;
   private final int METHOD_getMetaData = 9;
   private final int METHOD_setReadOnly = 10;
   private final int METHOD_isReadOnly = 11;
   private final int METHOD_setCatalog = 12;
   private final int METHOD_getCatalog = 13;
   private final int METHOD_setTransactionIsolation = 14;
   private final int METHOD_getTransactionIsolation = 15;
   private final int METHOD_getWarnings = 16;
   private final int METHOD_clearWarnings = 17;
   private final int METHOD_getAutoCommit = 18;

   // Transaction isolation levels
   int TRANSACTION_NONE = 0;
   /**
    * These match the java.sql.Connection constants: 0, 1, 2, 4, 8.
    */
   int TRANSACTION_READ_UNCOMMITTED = 1;
   int TRANSACTION_READ_COMMITTED = 2;
   int TRANSACTION_REPEATABLE_READ = 4;
   int TRANSACTION_SERIALIZABLE = 8;

   // constructor called in connect method of Driver
   Connection(int oid, ClientSession session, String jdbcURL) throws SQLException
   {
      // The remote class name is "SCALEConnection", and oid is the value returned by the driver's
      // connect call.
      super("SCALEConnection", oid, session);
      
      _url = jdbcURL;
      _session = session;
      _isClosed = false;
      _statements = new Vector();
      _dbmetas = new Vector();
   }
  
   // Close connection on finalize
   protected void finalize()
   {
      // Exceptions are dropped because nothing can handle them during finalization.
      try
         { close(); }
      catch (SQLException e)
         {  }
   }

   /**
    * Creates a Statement object for sending
    * SQL statements to the database.
    * SQL statements without parameters are normally
    * executed using Statement objects. If the same SQL statement 
    * is executed many times, it is more efficient to use a 
    * PreparedStatement
    *
    * @return a new Statement object 
    * @exception SQLException passed through from the constructor
    */     
   public java.sql.Statement createStatement() throws SQLException
   {
      // The first element of the reply is the new statement's oid. Tracking the statement lets
      // close() release it.
      Vector ret = invokeMethod(METHOD_createStatement);
      NetData nd = (NetData)ret.elementAt(0);
      try 
      { 
         Statement stmt = new Statement(nd.getInt(), getSession());
         _statements.addElement(stmt);
         return stmt;
      }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Creates a PreparedStatement object for sending
    * parameterized SQL statements to the database. 
    * A SQL statement with or without IN parameters
    * can be pre-compiled and stored in a
    * PreparedStatement object. This object can then be used
    * to efficiently execute this statement multiple times
    *
    * @param sql a SQL statement that may contain one or more '?' IN 
    * parameter placeholders
    * @return a new PreparedStatement object containing the
    * pre-compiled statement. 
    * @exception SQLException passed through from the constructor
    */     
   public java.sql.PreparedStatement prepareStatement(String sql) throws SQLException
   {
      Vector ret = invokeMethod(METHOD_prepareStatement, sql);
      NetData nd = (NetData)ret.elementAt(0);
      try
      { 
         PreparedStatement pstmt = new PreparedStatement(nd.getInt(), getSession());
         _statements.addElement(pstmt);
         return pstmt;
      }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Creates a CallableStatement object for calling
    * database stored procedures. 
    * The CallableStatement provides
    * methods for setting up its IN and OUT parameters, and
    * methods for executing the call to a stored procedure.
    *
    * @param sql the stored procedure call
    * @return a new CallableStatement object containing the
    * pre-compiled SQL statement. 
    * @exception SQLException passed through from the constructor
    */     
   public java.sql.CallableStatement prepareCall(String sql) throws SQLException
   {
      Vector ret = invokeMethod(METHOD_prepareCall, sql);
      NetData nd = (NetData)ret.elementAt(0);
      try
      { 
         CallableStatement cstmt = new CallableStatement(nd.getInt(), getSession());
         _statements.addElement(cstmt);
         return cstmt;
      }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Converts the given query to the system's native SQL grammar.
    *
    * @param sql a SQL statement that may contain one or more '?' IN 
    * parameter placeholders
    * @return the native form of this statement. 
    * @exception SQLException if a database error occurs
    */     
   public String nativeSQL(String sql) throws SQLException
   {
      Vector ret = invokeMethod(METHOD_nativeSQL, sql);
      NetString ns = (NetString)ret.elementAt(0);
      return ns.getString();
   }

   /** 
    * If a connection is in auto-commit mode, than all its SQL 
    * statements will be executed and committed as individual
    * transactions.  Otherwise, its SQL statements are grouped into 
    * transactions that are terminated by either a call to 
    * the commit method or the rollback method.
    * By default, new connections are in auto-commit mode.
    *
    * @param autoCommit - true enables auto-commit; false disables
    * auto-commit. 
    * @exception SQLException passed through from the constructor
    */     
   public void setAutoCommit(boolean autoCommit) throws SQLException
   {
      invokeMethod(METHOD_setAutoCommit, autoCommit);
   }

   /**
    * Get the current auto commit mode for this Connection.
    *
    * @return the auto commit mode
    */ 
   public boolean getAutoCommit() throws SQLException
   {
      Vector ret = invokeMethod(METHOD_getAutoCommit);
      NetData nd = (NetData)ret.elementAt(0);
      try
         { return nd.getBool(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * Commits all changes made since the previous
    * commit/rollback. This method should only be
    * used when auto-commit has been disabled. 
    *
    * @exception SQLException passed through from the constructor
    * @see setAutoCommit
    */     
   public void commit() throws SQLException
   {
      invokeMethod(METHOD_commit);
   }

   /**
    * Rolls back all changes made since the previous
    * commit/rollback. This method should only be
    * used when auto-commit has been disabled. 
    *
    * @exception SQLException passed through from the constructor
    * @see setAutoCommit
    */     
   public void rollback() throws SQLException
   {
      invokeMethod(METHOD_rollback);
   }

   /**
    * Immediately releases a Connection's database and JDBC resources
    * rather than waiting for them to be automatically released.
    *
    * @exception SQLException passed through from the constructor
    */     
   public void close() throws SQLException
   {
      // This guard makes repeated calls do nothing, including the one made from finalize after an
      // explicit close.
      if (_isClosed) return;
      
      // close all the statements created with this connection
      for (int i = 0; i < _statements.size(); i++)
      {
         // Each element is cast to Statement, so only Statement and its subclasses may be added to
         // _statements. They are closed here, before the remote close and _session.close() below.
         Statement stmt = (Statement)_statements.elementAt(i);
         // If a statement's close throws, the loop stops. _isClosed then stays false and the
         // remaining objects stay tracked, so a later close starts over.
         stmt.close();
      }

      _statements.removeAllElements();

      // close all the database metas created with this connection
      for (int i = 0; i < _dbmetas.size(); i++)
      {
         DatabaseMetaData dbmeta = (DatabaseMetaData)_dbmetas.elementAt(i);
         dbmeta.close();
      }

      _dbmetas.removeAllElements();
       
      // The remote close is sent before _session.close(), because the session is what this object
      // was built with to reach the server.
      invokeMethod(METHOD_close);
      
      _session.close();
      disable();
      
      // The flag is set last, so a failure in any step above leaves it false.
      _isClosed = true;
   }

   /**
    * close status of the connection
    * @ return true if connection is closed
    */ 
   public boolean isClosed() throws SQLException
   {
      try
      {
         // The server is asked on every call rather than trusting the local flag. A
         // SQLServerConnException counts as closed instead of being raised.
         Vector ret = invokeMethod(METHOD_isClosed);
         NetData nd = (NetData)ret.elementAt(0);
         _isClosed = nd.getBool();
      }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
      catch (symantec.itools.db.net.SQLServerConnException e)
         { _isClosed = true; }

      return _isClosed;
   }

   /*
    * Retrieves a DatabaseMetaData object that contains metadata about 
    * the database to which this Connection represents a connection. 
    * The metadata includes information about the database's tables, 
    * its supported SQL grammer, its stored procedures, the capabilities 
    * of this connection, etc. 
    *
    * @return a DatabaseMetaDta object containing the metadata for the
    * database
    * @exception SQLException passed through from the constructor
    */     
   public java.sql.DatabaseMetaData getMetaData() throws SQLException
   {
      Vector ret = invokeMethod(METHOD_getMetaData);
      NetData nd = (NetData)ret.elementAt(0);
      try
      {   
          // Each call creates a new remote metadata object, and each one is tracked for close().
          DatabaseMetaData dbmeta = new DatabaseMetaData(nd.getInt(), 
                                                         getSession(), _url);
          _dbmetas.addElement(dbmeta); 
          return dbmeta;
      }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * You can put a connection in read-only mode as a hint to enable 
    * database optimizations.
    * Note that isReadOnly cannot be called while 
    * in the middle of a transaction
    *
    * @param readOnly - true enables read-only mode; 
    * false disables it
    */     
   public void setReadOnly(boolean readOnly) throws SQLException
   {
      invokeMethod(METHOD_setReadOnly, readOnly);
   }

   /**
    * Tests to see if the connection is in read-only mode.
    *
    * @return true if connection is read-only and false otherwise
    */     
   public boolean isReadOnly() throws SQLException
   {
      Vector ret = invokeMethod(METHOD_isReadOnly);
      NetData nd = (NetData)ret.elementAt(0);
      try
         { return nd.getBool(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * A sub-space of this Connection's database may be selected by
    * setting a catalog name. If the drive does not support catalogs,
    * it will silently ignore this request.
    *
    * @param catalog - the catalog name
    */     
   public void setCatalog(String catalog) throws SQLException
   {
      invokeMethod(METHOD_setCatalog, catalog);
   }

   /**
    * Return the Connection's current catalog name.
    *
    * @return the current catalog name or null
    */     
   public String getCatalog() throws SQLException
   {
      Vector ret = invokeMethod(METHOD_getCatalog);
      NetString ns = (NetString)ret.elementAt(0);
      return ns.getString();
   }

   /**
    * You can call this method to try to change the transaction
    * isolation level using one of the TRANSACTION_* values.
    *
    * @param level - one of the following TRANSACTION_* isolation values:
    *      Connection.TRANSACTION_READ_UNCOMMITTED
    *      Connection.TRANSACTION_READ_COMMITTED
    *      Connection.TRANSACTION_REPEATABLE_READ
    *      Connection.TRANSACTION_SERIALIZABLE
    */     
   public void setTransactionIsolation(int level) throws SQLException
   {
      // The level goes to the server unchecked. Use the TRANSACTION_* values, for example 2 for
      // read committed.
      invokeMethod(METHOD_setTransactionIsolation, level);
   }

   /**
    * Get this Connection's current transaction isolation mode.
    *
    * @return the current TRANSACTION_* mode value
    */     
   public int getTransactionIsolation() throws SQLException
   {
      Vector ret = invokeMethod(METHOD_getTransactionIsolation);
      NetData nd = (NetData)ret.elementAt(0);
      try
         { return nd.getInt(); }
      catch (EOFException e)
         { throw new SQLException(e.getMessage()); }
   }

   /**
    * The first warning reported by calls on this Connection is returned.
    * Note that subsequent warnings will be chained to this SQLWarning.
    *
    * @return the first SQLWarning or null
    */     
   public SQLWarning getWarnings() throws SQLException
   {
      // The chain is built in reply order: the first warning is returned and each later one is
      // linked after the one before. An empty reply returns null.
      SQLWarning first = null, last = null, warn = null;
      symantec.itools.db.net.Warning warning;
      Vector ret = invokeMethod(METHOD_getWarnings);
      for (int i=0; i < ret.size(); i++)
      {
         warning = (symantec.itools.db.net.Warning)ret.elementAt(i);
         warn = warning.toSQLWarning();
         if (first == null) first = warn;
         else last.setNextWarning(warn);
         last = warn;
      }
      return first;
   }

   /**
    * After this call getWarnings returns null until a new warning
    * is reported for this connection.
    */     
   public void clearWarnings() throws SQLException
   {
      invokeMethod(METHOD_clearWarnings);
   }

	// JDBC 2.0 and later: not supported by this driver unless answered here

	public void abort(java.util.concurrent.Executor p1) throws java.sql.SQLException {
		// Unsupported calls throw SQLFeatureNotSupportedException. getHoldability, isValid,
		// isWrapperFor and unwrap give answers instead.
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Array createArrayOf(java.lang.String p1, java.lang.Object[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Blob createBlob() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Clob createClob() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.NClob createNClob() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.SQLXML createSQLXML() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Statement createStatement(int p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Statement createStatement(int p1, int p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Struct createStruct(java.lang.String p1, java.lang.Object[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.util.Properties getClientInfo() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.lang.String getClientInfo(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int getHoldability() throws java.sql.SQLException {
		// This reports HOLD_CURSORS_OVER_COMMIT without asking the server. setHoldability always
		// throws, so the value never changes.
		return java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	public int getNetworkTimeout() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.lang.String getSchema() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.util.Map<java.lang.String, java.lang.Class<?>> getTypeMap() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean isValid(int p1) throws java.sql.SQLException {
		// The timeout is ignored; the answer comes from the remote isClosed round trip, which
		// treats a lost connection as closed.
		return !isClosed();
	}

	public boolean isWrapperFor(java.lang.Class<?> p1) throws java.sql.SQLException {
		return p1.isInstance(this);
	}

	public java.sql.CallableStatement prepareCall(java.lang.String p1, int p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.CallableStatement prepareCall(java.lang.String p1, int p2, int p3, int p4) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.PreparedStatement prepareStatement(java.lang.String p1, java.lang.String[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.PreparedStatement prepareStatement(java.lang.String p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.PreparedStatement prepareStatement(java.lang.String p1, int p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.PreparedStatement prepareStatement(java.lang.String p1, int p2, int p3, int p4) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.PreparedStatement prepareStatement(java.lang.String p1, int[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void releaseSavepoint(java.sql.Savepoint p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void rollback(java.sql.Savepoint p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setClientInfo(java.util.Properties p1) throws java.sql.SQLClientInfoException {
		// The interface declares SQLClientInfoException for the setClientInfo methods, so that
		// type is thrown instead of SQLFeatureNotSupportedException.
		throw new java.sql.SQLClientInfoException();
	}

	public void setClientInfo(java.lang.String p1, java.lang.String p2) throws java.sql.SQLClientInfoException {
		throw new java.sql.SQLClientInfoException();
	}

	public void setHoldability(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setNetworkTimeout(java.util.concurrent.Executor p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Savepoint setSavepoint() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Savepoint setSavepoint(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setSchema(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setTypeMap(java.util.Map<java.lang.String, java.lang.Class<?>> p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(java.lang.Class<T> p1) throws java.sql.SQLException {
		// Only this object itself can be unwrapped; any class it is not an instance of gets an
		// SQLException.
		if (p1.isInstance(this)) return p1.cast(this);
		throw new java.sql.SQLException("Not a wrapper for " + p1.getName());
	}
}
