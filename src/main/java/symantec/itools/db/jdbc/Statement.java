/*
 * Client proxy for a server-side statement. Each JDBC call becomes a numbered method invoked
 * through the ProxyObject base class, and replies are read as NetData values or wrapped in a
 * ResultSet. The statement tracks at most one current ResultSet in _currentRS, and
 * setCurrentResultSet() closes the previous one whenever executeQuery, executeUpdate, execute,
 * getMoreResults, getResultSet or close replaces it. After execute(), getResultSet() fills that
 * slot on demand, so repeated calls return the same object until the next statement operation.
 */
package symantec.itools.db.jdbc;

import java.io.EOFException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Vector;

import symantec.itools.db.net.ClientSession;
import symantec.itools.db.net.NetData;
import symantec.itools.db.net.Warning;

class Statement 
	extends ProxyObject 
	implements java.sql.Statement
{
	/**
	 * Remote object methods enumeration
	 */
	private final int
		METHOD_executeQuery = 0,
		METHOD_executeUpdate = 1,
		METHOD_close = 2,
		METHOD_getMaxFieldSize = 3,
		METHOD_setMaxFieldSize = 4,
		METHOD_getMaxRows = 5,
		METHOD_setMaxRows = 6,
		METHOD_setEscapeProcessing = 7,
		METHOD_getQueryTimeout = 8,
		METHOD_setQueryTimeout = 9,
		METHOD_cancel = 10,
		METHOD_getWarnings = 11,
		METHOD_clearWarnings = 12,
		METHOD_execute = 13,
		METHOD_getResultSet = 14,
		METHOD_getUpdateCount = 15,
		METHOD_getMoreResults = 16,
		METHOD_setCursorName = 17;
	
	/**
	 * Returns 18, matching the method numbers 0 to 17 in the enumeration above.
	 */
	protected
	int getNumberOfMethods()
	{
		return 18;
	}

	/**
	 * Closes the result set tracked so far before replacing it, so a replaced ResultSet cannot be
	 * read any further; passing null just closes the current one.
	 */
	protected
	void setCurrentResultSet(ResultSet helpResultSet)
	throws SQLException
	{
		if(_currentRS != null)
		{
			// If this close throws, the slot keeps the old result set and the exception reaches
			// the caller.
			_currentRS.close();
		}

		_currentRS = helpResultSet;
	}

	/**
	 * Constructor
	 */
	Statement(String proxyClassType, int inID, ClientSession session)
		throws SQLException
	{
		// The proxy class name is passed through for subclasses, while the two-argument
		// constructor uses "Statement".
		super(proxyClassType, inID, session);
	}
	/**
	 * Constructor
	 */
	Statement(int inID, ClientSession session)
		throws SQLException
	{
		super("Statement",inID, session);
	}
	/*
	 * Finalizer
	 */
	@Override
	protected
	void finalize()
	{
		// Close the statement and ignore any exceptions
		try
		{
			// Just close the statement
			close();
		}
		catch(SQLException e)
		{
			// ignore
		}
	}
	/**
	 * Statement interface
	 */

	public
	java.sql.ResultSet executeQuery(String sql)
		throws SQLException
	{
		// Invoke the remote method
		Vector data = invokeMethod(METHOD_executeQuery, sql);
		// The reply carries the new result set's object id and metadata; the result set tracked
		// before it is closed when this one takes its place.
		ResultSet r = new ResultSet(data, getSession());

		setCurrentResultSet(r);

		return r;
	}

	public
	int executeUpdate(String sql)
		throws SQLException
	{
		// Invoke the remote method
		Vector data = invokeMethod(METHOD_executeUpdate, sql);
		// The first reply element is the update count; the tracked result set is closed only after
		// that count has been decoded.
		NetData d = (NetData) data.elementAt(0);
		try
		{
			int rc =  d.getInt();
			setCurrentResultSet(null);
			return rc;
		}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
	}

	public
	void close() 
		throws SQLException
	{ 
		// The tracked result set is closed before the server statement, and _isClosed is set only
		// after both calls return, so a failure leaves the statement marked open and close() can
		// be called again.
		if (!_isClosed)
		{
			// Close any current result sets
			setCurrentResultSet(null);
		
			// Invoke the remote method
			invokeMethod(METHOD_close);

			// disable the remote object
			disable();
			_isClosed = true;
		}
	}

	public
	int getMaxFieldSize()
		throws SQLException
	{
		// Invoke the remote method
		Vector data = invokeMethod(METHOD_getMaxFieldSize);
		NetData d = (NetData) data.elementAt(0);
		// Reads an int from the first reply element; a value too short to decode becomes an
		// SQLException.
		try {return d.getInt();}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
	}

	public
	void setMaxFieldSize(int max)
		throws SQLException
	{ 
		// Invoke the remote method
		invokeMethod(METHOD_setMaxFieldSize, max);
	}

	public
	int getMaxRows()
		throws SQLException
	{ 
		// Invoke the remote method
		Vector data = invokeMethod(METHOD_getMaxRows);
		NetData d = (NetData) data.elementAt(0);
		// Same decoding as getMaxFieldSize, applied to the row limit.
		try {return d.getInt();}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
	}

	public
	void setMaxRows(int max)
		throws SQLException
	{ 
		// Invoke the remote method
		invokeMethod(METHOD_setMaxRows, max);
	}

	public
	void setEscapeProcessing(boolean enable)
		throws SQLException
	{ 
		// Invoke the remote method
		invokeMethod(METHOD_setEscapeProcessing, enable);
	}

	public
	int getQueryTimeout()
		throws SQLException
	{ 
		// Invoke the remote method
		Vector data = invokeMethod(METHOD_getQueryTimeout);
		NetData d = (NetData) data.elementAt(0);
		// The timeout is whatever number the server replies with; no unit conversion is done here.
		try {return d.getInt();}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
	}
	
	public
	void setQueryTimeout(int seconds)
		throws SQLException
	{ 
		// Invoke the remote method
		invokeMethod(METHOD_setQueryTimeout, seconds);
	}

	public
	void cancel()
		throws SQLException
	{ 
		// Invoke the remote method
		invokeMethod(METHOD_cancel);
	}

	public
	SQLWarning getWarnings()
		throws SQLException
	{ 
		// Builds the same warning chain as ResultSet.getWarnings(), in reply order; an empty reply
		// returns null.
		SQLWarning w = null, head = null, tail = null;

		// Invoke the remote method
		Vector data = invokeMethod(METHOD_getWarnings);

		for (int i=0; i<data.size(); i++)
		{
			// Translate the NetWarning to SQLWarning
			Warning warn = (Warning) data.elementAt(i);
			w = warn.toSQLWarning();
			if (head == null)
			{
				head = w;
			}
			else
			{
				// tail is never null here, because the first pass sets head and tail together.
				tail.setNextWarning(w);
			}
			tail = w; 
		}
		return head;
	}

	public
	void clearWarnings()
		throws SQLException
	{ 
		// Invoke the remote method
		invokeMethod(METHOD_clearWarnings);
	}

	public
	boolean execute(String sql)
		throws SQLException
	{ 
		// Invoke the remote method
		Vector data = invokeMethod(METHOD_execute, sql);
		// The boolean tells whether the first result is a result set. The slot is emptied so that
		// getResultSet() asks the server for that result set.
		NetData d = (NetData) data.elementAt(0);
		try 
		{
			boolean firstIsResult = d.getBool();
		
			setCurrentResultSet(null);

			return firstIsResult;
		}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
	}

	public
	java.sql.ResultSet getResultSet()
		throws SQLException 
	{ 
		// When the slot is empty, the server is asked for its current result set and the new
		// object is cached; later calls return that same object without another server call.
		if(_currentRS == null)
		{
			// Invoke the remote method
			Vector data = invokeMethod(METHOD_getResultSet);
			setCurrentResultSet(new ResultSet(data, getSession()));
		}

		return _currentRS;
	}

	public
	int getUpdateCount()
		throws SQLException 
	{ 
		// Invoke the remote method
		Vector data = invokeMethod(METHOD_getUpdateCount);
		NetData d = (NetData) data.elementAt(0);
		// The count is returned exactly as the server sends it.
		try {return d.getInt();}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
	}

	public
	boolean getMoreResults()
		throws SQLException 
	{
		// Invoke the remote method
		Vector data = invokeMethod(METHOD_getMoreResults);
		NetData d = (NetData) data.elementAt(0);
		try 
		{
			// Moving to the next result closes the tracked result set and empties the slot, so a
			// following getResultSet() makes a new server call.
			boolean moreResults =  d.getBool();

			setCurrentResultSet(null);

			return moreResults;
		}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
	}

	public
	void setCursorName(String name)
		throws SQLException
	{ 
		// Invoke the remote method
		invokeMethod(METHOD_setCursorName, name);
	}

	/**
	 * Set by close(); once it is set, later close() calls, including the one from the finalizer,
	 * do nothing.
	 */
	private boolean _isClosed = false;
	/**
	 * The one result set this statement tracks and closes. It is null when none is open and right
	 * after execute(), executeUpdate(), getMoreResults() or close().
	 */
	private ResultSet _currentRS;

	// JDBC 2.0 and later: not supported by this driver unless answered here

	public void addBatch(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void clearBatch() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void closeOnCompletion() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean execute(java.lang.String p1, java.lang.String[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean execute(java.lang.String p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean execute(java.lang.String p1, int[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int[] executeBatch() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int executeUpdate(java.lang.String p1, java.lang.String[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int executeUpdate(java.lang.String p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int executeUpdate(java.lang.String p1, int[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Connection getConnection() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int getFetchDirection() throws java.sql.SQLException {
		// These are the same fixed answers that ResultSet gives for its own cursor.
		return java.sql.ResultSet.FETCH_FORWARD;
	}

	public int getFetchSize() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.ResultSet getGeneratedKeys() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean getMoreResults(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int getResultSetConcurrency() throws java.sql.SQLException {
		return java.sql.ResultSet.CONCUR_READ_ONLY;
	}

	public int getResultSetHoldability() throws java.sql.SQLException {
		return java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	public int getResultSetType() throws java.sql.SQLException {
		return java.sql.ResultSet.TYPE_FORWARD_ONLY;
	}

	public boolean isCloseOnCompletion() throws java.sql.SQLException {
		// Always false, because closeOnCompletion() throws and cannot turn the feature on.
		return false;
	}

	public boolean isClosed() throws java.sql.SQLException {
		return _isClosed;
	}

	public boolean isPoolable() throws java.sql.SQLException {
		return false;
	}

	public boolean isWrapperFor(java.lang.Class<?> p1) throws java.sql.SQLException {
		return p1.isInstance(this);
	}

	public void setFetchDirection(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setFetchSize(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setPoolable(boolean p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(java.lang.Class<T> p1) throws java.sql.SQLException {
		// Returns this object cast to the requested type, or throws an SQLException naming that
		// type.
		if (p1.isInstance(this)) return p1.cast(this);
		throw new java.sql.SQLException("Not a wrapper for " + p1.getName());
	}
}
