/*
 * Client-side cursor over a query result that lives in a server-side object. The constructor reads
 * that object's id and the column metadata from the server's reply, and operations that need the
 * server call numbered methods on the RemoteObject. next() moves a 1-based row counter, and
 * fetchRecord() loads rows in batches of _numRowstoRequest into one window held in _rows. While
 * rows are only being skipped, next() fetches batches of row-validity flags into _validRows
 * instead. Each column getter closes any open stream, loads the current row, then reads the value
 * from the cached NetRecord or from a new server stream for that column; next() must be called
 * before any read, and reads fail once the end is reached.
 */
package symantec.itools.db.jdbc;

import java.io.EOFException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.db.net.BinaryInputStream;
import symantec.itools.db.net.ClientSession;
import symantec.itools.db.net.Entity;
import symantec.itools.db.net.NetData;
import symantec.itools.db.net.NetRecord;
import symantec.itools.db.net.NetString;
import symantec.itools.db.net.Param;
import symantec.itools.db.net.RemoteObject;
import symantec.itools.db.net.Warning;

/**
 * The cursor is forward-only and read-only: the state fields near the end track one current row
 * number and one cached window of rows, and the JDBC 2.0 positioning and update methods throw
 * SQLFeatureNotSupportedException.
 */
public final 
class ResultSet implements java.sql.ResultSet
{
	/**
	 * Constructor
	 */
	public 
	ResultSet(Vector data, ClientSession session)
		throws SQLException
	{
		// Expects data[0] to be a NetData holding the server object id and, when present, data[1]
		// to be the Entity describing the columns; a reply without that Entity yields a result set
		// that starts out closed.
		_session = session;
		_stream = null;
		_isClosed = false;
		_rows = null;
		_validRows = null;
		_metadata = null;
		_colNames = null;
		_getXXXCalled = false;

		// Get the remote object
		NetData d = (NetData) data.elementAt(0);
		// An empty reply makes elementAt(0) throw ArrayIndexOutOfBoundsException, while a NetData
		// too short to hold an int is turned into an SQLException carrying the EOF message.
		int objID;
		try 
		{
			objID = d.getInt();
		}
		catch (EOFException e) {throw new SQLException(e.getMessage());}
		// This handle pairs the server-assigned id with the session; close(), finalize(), the
		// fetch paths in next() and fetchRecord(), and the stream, cursor-name and warning calls
		// all invoke methods on it.
		_remObj = new RemoteObject("ProxyJDBCResultSet", objID, session);

		// Get the metadata
		if (data.size() > 1)
		{
			// The row caches and the name index are created only in this branch; a result set
			// built without metadata keeps _rows, _validRows and _colNames null, and next() and
			// fetchRecord() test _isClosed before they touch them.
			Entity e = (Entity) data.elementAt(1);
			_metadata = new ResultSetMetaData(e);
			// Maps each exact column name to its 1-based index for findColumn(); if two columns
			// share a name, the later put replaces the earlier, so that name resolves to the
			// higher index.
			_colNames = new Hashtable();
			for (int col=1; col <= _metadata._entity.getColumnCount(); col++)
			{
				_colNames.put(_metadata._entity.getColumnName(col), new Integer(col));
			}
			_rows = new Vector();
			_validRows = new Vector();
			// Row numbers are 1-based: a _curRecNum of 0 means the cursor sits before the first
			// row, and fetchRecord() rejects reads at that position.
			_firstRow = 0;
			_firstValidRow = 0;
			_curRecNum = 0;
			_allRowsRead = false;
		}
		else
		{
			// With no metadata, no rows can be read: next() and every getter throw, and close()
			// and finalize() do not contact the server because they see _isClosed already set.
			_isClosed = true;
		}

		// In order to determine the optimal amount of rows to get at once, first estimate
		// How much space a single row take in terms of bytes.
		java.sql.ResultSetMetaData metaData = _metadata;
		// Batch size heuristic: each column costs 20 bytes of overhead plus its display size, and
		// as many whole rows as fit in 4096 bytes are requested per trip. For example, three
		// columns of display size 10, 30 and 40 cost 30 + 50 + 60 = 140 bytes, giving 4096 / 140 =
		// 29 rows per request.
		if (metaData == null) {
			_numRowstoRequest = 0;  // Remote object is closed.
		} else {
			int numCols = metaData.getColumnCount();
			if (numCols > 0) {
				int numBytes = 0;
				for (int i=1; i <= numCols; i++) {
					// 20 is an estimated extra per-column overhead.
					numBytes += 20 + metaData.getColumnDisplaySize(i);
				}
				// 4096 = 4k bytes per request
				_numRowstoRequest =  4096 / numBytes;
			}
		}
		// Integer division gives 0 when one row exceeds 4096 bytes, for example two columns of
		// display size 4000. A result set without metadata, or one with zero columns, also leaves
		// the field at 0, so in all of these cases the count is raised to 1.
		if (_numRowstoRequest <= 0) {
			_numRowstoRequest = 1; // Make sure to get at least one row.
		}
	}
	/**
	 * Destructor
	 */
	@Override
	protected 
	void finalize()
	{
		// Releases the server object when the caller never called close(). It repeats the steps of
		// close() but swallows any SQLException, because a finalizer has no caller to pass it to.
		try
		{
			if (_isClosed)
			{
				return;
			}

			// Notify the server that the object is done
			final int METHOD_close = 2;
			_remObj.invokeMethod(METHOD_close);
			
			// disable the remote object
			_remObj.disable();
			_isClosed = true;
		}
		catch (SQLException e)
		{
		}
	}

	/*
	 * Called after retrieving data from a ResultSet to close the current stream.
	 */
	public 
	void closeStream()
	{
		// Drops _stream and then asks the current NetRecord to close its own stream. Setting
		// _getXXXCalled here means that the first call of this method, or of any getter, switches
		// next() to per-row fetching for the rest of this result set. All exceptions are
		// discarded, so a call made with no current row, for example before the first next(), has
		// no visible effect.
		if (_stream != null)
		{
			// Close the data stream
			try {_stream.close();} catch (Exception e) {}

			_stream = null;
		}
	
		try
		{
			_getXXXCalled = true;
			// fetchRecord() may itself go to the server here when the current row is not in the
			// cached window.
			fetchRecord().closeStream();
		}
		catch (Exception e)
		{
		}
	}

	/*
	 * If a LOB is retrieved from a ResultSet, a new Stream object is created on the client side.
	 * The function will create the object on the server side as well.
	 */
	BinaryInputStream 
	getRemoteStream(int columnIndex) 
		throws SQLException
	{
		// Opens a server-side stream for one column of the current row; the getters use it when
		// the cached NetRecord does not hold that column's data. The index is bounds-checked
		// before any network call is made.
		if (columnIndex < 0 || columnIndex > _metadata.getColumnCount())
		{
			throw new SQLException("Column index is out-of-range: " + columnIndex);
		}

		// Close out the current stream
		closeStream();
		
		// Construct a vector of parameters
		Vector params = new Vector(2);
		// Any stream from an earlier getter has already been closed by closeStream() above. The
		// request carries the current 1-based row number first and the column index second.
		params.addElement(new Param(1, _curRecNum));
		params.addElement(new Param(1, columnIndex));
	
		// Invoke the remote method
		final int METHOD_getStream = 0;
		// Method 0 on the server replies with a NetData holding the id of a new stream object; an
		// empty reply is reported as an invalid ResultSet.
		Vector r = _remObj.invokeMethod(METHOD_getStream, params);

		// retrieve the remote object
		NetData d = null;
		try
		{ 
			d = (NetData) r.elementAt(0);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new SQLException("Attempting to access an invalid ResultSet");
		}
		int objID;
		try
		{
			objID = d.getInt();
		}
		catch (EOFException e) {throw new SQLException(e.getMessage());}

		// The new stream object is addressed by that id over the same session as this result set.
		return new BinaryInputStream(objID, _session);
	}
	/**
	 * ResultSet interface
	 */
	public
	boolean wasNull()
		throws SQLException
	{
		// Delegates to the current NetRecord, so it throws when there is no current row; like the
		// getters, it also sets _getXXXCalled.
		_getXXXCalled = true;
		return fetchRecord().wasNull();
	}
 
	/**
	 * Every typed getter follows the same steps: close the previous stream, mark that column data
	 * was read (which turns off validity-only skipping in next()), load the current row, then read
	 * from the record if it holds this column, or from a newly opened server stream otherwise.
	 */
	public
	String getString(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		// storesData() chooses the source for each column separately, so one row can mix cached
		// values and streamed values.
		if (aRecord.storesData(columnIndex))
			return aRecord.getString(columnIndex);
		else
			return getRemoteStream(columnIndex).getString();
	}

	public 
	String getString(String columnName)
		throws SQLException
	{
		// The name is looked up exactly first and then case-insensitively; see findColumn().
		return getString(findColumn(columnName));
	}

	public
	boolean getBoolean(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getBoolean(columnIndex);
		}
		else
		{
			// On the stream path the value is decoded by BinaryInputStream and not by the record,
			// and the same split holds for the numeric getters below.
			return getRemoteStream(columnIndex).getBool();
		}
	}

	public
	boolean getBoolean(String columnName)
		throws SQLException
	{
		return getBoolean(findColumn(columnName));
	}

	public
	byte getByte(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getByte(columnIndex);
		}
		else
		{
			return getRemoteStream(columnIndex).getByte();
		}
	}

	public
	byte getByte(String columnName)
		throws SQLException
	{
		return getByte(findColumn(columnName));
	}

	public
	short getShort(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getShort(columnIndex);
		}
		else
		{
			return getRemoteStream(columnIndex).getShort();
		}
	}

	public
	short getShort(String columnName)
		throws SQLException
	{
		return getShort(findColumn(columnName));
	}

	public
	int getInt(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getInt(columnIndex);
		}
		else
		{
			// A stream opened here is not closed until the next getter or closeStream() call.
			return getRemoteStream(columnIndex).getInt();
		}
	}

	public
	int getInt(String columnName)
		throws SQLException
	{
		return getInt(findColumn(columnName));
	}

	public
	long getLong(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getLong(columnIndex);
		}
		else
		{
			return getRemoteStream(columnIndex).getLong();
		}
	}

	public
	long getLong(String columnName)
		throws SQLException
	{
		return getLong(findColumn(columnName));
	}

	public
	float getFloat(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getFloat(columnIndex);
		}
		else
		{
			return getRemoteStream(columnIndex).getFloat();
		}
	}

	public
	float getFloat(String columnName)
		throws SQLException
	{
		return getFloat(findColumn(columnName));
	}

	public
	double getDouble(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getDouble(columnIndex);
		}
		else
		{
			return getRemoteStream(columnIndex).getDouble();
		}
	}

	public
	double getDouble(String columnName)
		throws SQLException
	{
		return getDouble(findColumn(columnName));
	}

	public
	BigDecimal getBigDecimal(int columnIndex, int scale)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getBigDecimal(columnIndex, scale);
		}
		else
		{
			// On the stream path the value arrives as text, and new BigDecimal throws
			// NumberFormatException if it is not a valid decimal string.
			String value = getRemoteStream(columnIndex).getString();
			return new BigDecimal(value);
		}
	}

	public
	BigDecimal getBigDecimal(String columnName, int scale)
		throws SQLException
	{
		return getBigDecimal(findColumn(columnName), scale);
	}
	
	public
	byte[] getBytes(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getBytes(columnIndex);
		}
		else
		{
			// Large binary values usually come through this branch, which reads the whole stream
			// into one array.
			return getRemoteStream(columnIndex).getBytes();
		}
	}

	public
	byte[] getBytes(String columnName)
		throws SQLException
	{
		return getBytes(findColumn(columnName));
	}
	
	public 
	Date getDate(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getDate(columnIndex);
		}
		else
		{
			// Date.valueOf expects the yyyy-[m]m-[d]d form and throws IllegalArgumentException for
			// any other text.
			return Date.valueOf(getRemoteStream(columnIndex).getString());
		}
	}

	public
	Date getDate(String columnName)
		throws SQLException
	{
		return getDate(findColumn(columnName));
	}
	
	public 
	Time getTime(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getTime(columnIndex);
		}
		else
		{
			// Time.valueOf expects hh:mm:ss and throws IllegalArgumentException for any other
			// text.
			return Time.valueOf(getRemoteStream(columnIndex).getString());
		}
	}

	public
	Time getTime(String columnName)
		throws SQLException
	{
		return getTime(findColumn(columnName));
	}
	
	public
	Timestamp getTimestamp(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getTimestamp(columnIndex);
		}
		else
		{
			// Timestamp.valueOf expects yyyy-[m]m-[d]d hh:mm:ss with optional fractional seconds,
			// and throws IllegalArgumentException for any other text.
			return Timestamp.valueOf(getRemoteStream(columnIndex).getString());
		}
	}
	
	public
	Timestamp getTimestamp(String columnName)
		throws SQLException
	{
		return getTimestamp(findColumn(columnName));
	}

	public
	InputStream getAsciiStream(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getAsciiStream(columnIndex);
		}
		else
		{
			// The BinaryInputStream itself is handed to the caller. It is not stored in _stream,
			// so closing it is left to the caller.
			return getRemoteStream(columnIndex);
		}
	}

	public
	InputStream getAsciiStream(String columnName)
		throws SQLException
	{
		return getAsciiStream(findColumn(columnName));
	}

	public
	InputStream getUnicodeStream(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getUnicodeStream(columnIndex);
		}
		else
		{
			// As with getAsciiStream, the raw server stream is returned, with no character
			// conversion done in this class.
			return getRemoteStream(columnIndex);
		}
	}

	public
	InputStream getUnicodeStream(String columnName)
		throws SQLException
	{
		return getUnicodeStream(findColumn(columnName));
	}
	
	public
	InputStream getBinaryStream(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex))
		{
			return aRecord.getBinaryStream(columnIndex);
		}
		else
		{
			// The record path and the stream path both return an InputStream, so a caller cannot
			// tell which source was used.
			return getRemoteStream(columnIndex);
		}
	}

	public
	InputStream getBinaryStream(String columnName)
		throws SQLException
	{
		return getBinaryStream(findColumn(columnName));
	}
	
	/**
	 * Advances the 1-based row counter and reports whether the new position holds a row. The first
	 * _numRowstoRequest rows, and every row once any getter has run, go through fetchRecord().
	 * Otherwise, rows that are being skipped without reads are checked only against batches of
	 * validity flags, so no row data crosses the network for them.
	 */
	public
	boolean next()
		throws SQLException
	{
		if (_isClosed)
		{
			throw new SQLException("Error: Remote object is closed.");
		}

		// Stop, if we are already at the end
		if (_allRowsRead) return false;

		// If rows are being skipped without reading data, only check row validity in batches
		if (_curRecNum >= _numRowstoRequest && !_getXXXCalled) {
			// Row validity not cached yet?
			if (_curRecNum+1 < _firstValidRow || _curRecNum+1 >= _firstValidRow+_validRows.size()) {
				// The validity window covers rows _firstValidRow through _firstValidRow +
				// _validRows.size() - 1; when the next row falls outside it, the server is asked
				// for twice the normal batch of flags, starting at that row. For example, with 29
				// rows per batch and the cursor on row 29, flags for rows 30 to 87 are requested
				// and _firstValidRow becomes 30.
				Vector params = new Vector(2);
				params.addElement(new Param(1, _numRowstoRequest*2));
				params.addElement(new Param(1, _curRecNum+1));

				// Invoke the remote method
				final int METHOD_validateRows = 7;
				// Method 7 replies with one NetData boolean per row; the recursive call then finds
				// the next row inside the new window and takes the cached branch.
				_validRows = _remObj.invokeMethod(METHOD_validateRows, params);
				_firstValidRow = _curRecNum+1;
				// Reinvoke the function
				return next();
			} else { // Avoid the network round-trip as we have the row info.
				// The index _curRecNum - _firstValidRow stays inside _validRows because the range
				// check above was made on this same row number before the increment.
				_curRecNum++;
				boolean bValidRow = false;
				NetData d = (NetData) _validRows.elementAt(_curRecNum - _firstValidRow);
				try
				{
					bValidRow = d.getBool();
				}
				catch (EOFException e) {throw new SQLException(e.getMessage());}
				// A false flag marks the end, after which every later call returns false at once
				// without contacting the server.
				if (!bValidRow)
				{
					_allRowsRead = true;
				}
				// No record is loaded for a skipped row. _rec is cleared so that a later getter
				// makes fetchRecord() load the row at the new position.
				_rec = null;
				return bValidRow;
			}
		} else {
			// fetch an individual row
			_rec = null;
			// The counter moves before the fetch, so fetchRecord() loads the row just advanced to;
			// on the first call it moves from 0 to 1 and requests rows 1 to _numRowstoRequest.
			_curRecNum++;
			fetchRecord();
			// fetchRecord() sets _allRowsRead when the record it returns is the end marker; that
			// record is dropped so that no getter reads from it.
			if (_allRowsRead) {
				_rec = null;
			}

			if (_allRowsRead) return false;
			return true;
		}
	}

	/**
	 * Returns the NetRecord at _curRecNum. It reuses _rec first, then looks in the cached window
	 * in _rows, and only then asks the server. It throws when the result set is closed, before the
	 * first next(), and once the end has been reached with no record attached.
	 */
	NetRecord 
	fetchRecord()
		throws SQLException
	{
		// Error if we are closed
		if (_isClosed)
		{
			throw new SQLException("Error: Remote object is closed.");
		}

		// Return if there is a NetRecord attached already
		if (_rec != null) return _rec;

		// Error if the location is invalid
		if (_curRecNum == 0 || _allRowsRead) throw new SQLException("Error: Invalid Row position.");
		
		// Get the NetRecord from the cached rows
		if (_curRecNum >= _firstRow && _curRecNum < _firstRow + _rows.size()) 
		{
			// The offset into the window is the distance from _firstRow; for example, with
			// _firstRow 30 and the cursor on row 35, element 5 is used.
			_rec = (NetRecord) _rows.elementAt(_curRecNum - _firstRow);
			// State 105 marks the end of the rows
			if (_rec.getState() == 105) 
			{
				// Once this flag is set, next() returns false and fetchRecord() rejects any
				// position that is not already held in _rec.
				_allRowsRead = true;
			}
			return _rec;
		}
		
		// We did not find the row. So we need to go to the server
		// Construct a vector of parameters
		Vector params = new Vector(2);
		// On a miss, _numRowstoRequest records are requested starting at the current row, and the
		// reply replaces the whole window; earlier rows are not kept, and the cursor only moves
		// forward.
		params.addElement(new Param(1, _numRowstoRequest));
		params.addElement(new Param(1, _curRecNum));
		
		// Invoke the remote method
		final int METHOD_next = 1;
		_rows = _remObj.invokeMethod(METHOD_next, params);
		// _firstRow is set to the row that was asked for, so the recursive call finds _curRecNum
		// at offset 0 of the new window.
		_firstRow = _curRecNum;
		
		// Reinvoke the expression
		return fetchRecord();
	}

	/**
	 * Package-level access to the current row. Like the getters, it sets _getXXXCalled, so rows
	 * after this call are fetched rather than only validated.
	 */
	NetRecord 
	getRecord()
		throws SQLException
	{
		_getXXXCalled = true;
		return fetchRecord();
	}

	/**
	 * Tells the server to release its object (method 2) and disables the handle. Repeated calls do
	 * nothing, and next() and the getters throw afterward.
	 */
	public 
	void close() 
		throws SQLException
	{
		if (!_isClosed)
		{
			// Notify the server that the object is done
			final int METHOD_close = 2;
			_remObj.invokeMethod(METHOD_close);
			
			// disable the remote object
			_remObj.disable();
			_isClosed = true;
		}
	}

	/**
	 * Fetches the cursor name from the server with method 5; the first reply element is read as a
	 * NetString, and an empty reply becomes an SQLException.
	 */
	public
	String getCursorName() throws SQLException
	{
		final int METHOD_getCursorName = 5;
		Vector data = _remObj.invokeMethod(METHOD_getCursorName);

		// Retrieve the cursor name
		NetString net = null;
		try
		{ 
			net = (NetString) data.elementAt(0);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new SQLException("Attempting to access an invalid ResultSet");
		}

		return net.getString();
	}

	/**
	 * Builds an SQLWarning chain from the server's warnings, keeping the reply order by linking
	 * each warning onto the previous tail; an empty reply returns null.
	 */
	public
	SQLWarning getWarnings()
		throws SQLException
	{
		SQLWarning w = null, head = null, tail = null;

		final int METHOD_getWarnings = 3;
		Vector data = _remObj.invokeMethod(METHOD_getWarnings);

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
				// tail is never null here, because head and tail are both set on the first pass
				// through the loop.
				tail.setNextWarning(w);
			}
			tail = w; 
		}
		return head;
	}
	
	/**
	 * Clears warnings on the server only; no warnings are cached on this side.
	 */
	public
	void clearWarnings()
		throws SQLException
	{
		final int METHOD_clearWarnings = 4;
		_remObj.invokeMethod(METHOD_clearWarnings);
	}
	
	/**
	 * Returns null for a result set that was built without column metadata.
	 */
	public
	java.sql.ResultSetMetaData getMetaData()
		throws SQLException
	{
		return _metadata;
	}
	
	/**
	 * On the record path the record chooses the Java type. On the stream path, LONGVARCHAR columns
	 * come back as a String and every other type comes back as a byte array.
	 */
	public
	Object getObject(int columnIndex)
		throws SQLException
	{
		closeStream();
		_getXXXCalled = true;
		NetRecord aRecord = fetchRecord();
		if (aRecord.storesData(columnIndex)) 
		{
			return aRecord.getObject(columnIndex);
		} 
		else 
		{
			BinaryInputStream m_stream = getRemoteStream(columnIndex);
			// The SQL type is read from the same cached record that reported it does not store
			// this value.
			if(aRecord.getSQLType(columnIndex) == java.sql.Types.LONGVARCHAR) 
			{
				return m_stream.getString();
			} 
			else 
			{
				return m_stream.getBytes();
			}
		}
	}

	public
	Object getObject(String columnName)
		throws SQLException
	{
		return getObject(findColumn(columnName));
	}

	/**
	 * Resolves a column name to its 1-based index. An exact Hashtable hit is tried first, then a
	 * case-insensitive scan that returns the lowest matching index. For example, with columns ID
	 * and Name, "Name" is found directly in the table, while "NAME" is found by the scan at index
	 * 2.
	 */
	public
	int findColumn(String strCol)
		throws SQLException
	{
		// Lookup
		if (strCol != null)
		{
			// Find the column
			Integer val = (Integer) _colNames.get(strCol);

			// If we found it return it
			if (val != null)
			{
				return val.intValue();
			}
			else
			{
				for (int col=1; col <= _metadata.getColumnCount(); col++)
				{
					if (strCol.equalsIgnoreCase(_metadata.getColumnName(col)))
						return col;
				}
				throw new SQLException("Column not found.");
			}
		}
		else
		{
			// A null name is rejected here, because Hashtable.get throws NullPointerException for
			// a null key.
			throw new SQLException("Invalid parameter: null columnName");
		}
	}			

	private int METHOD_getStream;
	
	private final int METHOD_next = 1;
	private final int METHOD_close = 2;
	private final int METHOD_getWarnings = 3;
	private final int METHOD_clearWarnings = 4;
	private final int METHOD_getCursorName = 5;
	private final int METHOD_getMetaData = 6;
	private final int METHOD_validateRows = 7;

	private RemoteObject _remObj;	// The remote object
	private Hashtable _colNames;
	/**
	 * The cached record for the current row; it is null between rows, after a validity-only skip
	 * and after the end marker.
	 */
	private NetRecord _rec = null;		// The last NetRecord read
	private ClientSession _session;
	private InputStream _stream;
	/**
	 * The window of NetRecords last returned by the server, with element 0 being row _firstRow.
	 */
	private Vector _rows;
	private int _firstRow;
	/**
	 * Rows per fetch, and half the size of a validity batch; it is at least 1 once construction
	 * finishes.
	 */
	private int _numRowstoRequest;
	/**
	 * The 1-based current row; it is 0 before the first next().
	 */
	private int _curRecNum;
	/**
	 * Set once the end is seen, either through an end-marker record state or through a false
	 * validity flag; it is never cleared.
	 */
	private boolean _allRowsRead;
	private int _firstValidRow;
	/**
	 * Boolean flags for rows starting at _firstValidRow; only next() fills them, while it is
	 * skipping rows.
	 */
	private Vector _validRows;
	private ResultSetMetaData _metadata;
	private boolean _isClosed;
	/**
	 * Becomes true on the first call to any getter, wasNull(), closeStream() or getRecord(), and
	 * is never reset. While it is false, next() skips rows beyond the first batch using validity
	 * flags only.
	 */
	private boolean _getXXXCalled;

	// JDBC 2.0 and later: not supported by this driver unless answered here

	public boolean absolute(int p1) throws java.sql.SQLException {
		// next() is the only way the cursor moves; positioning calls like this one throw.
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void afterLast() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void beforeFirst() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void cancelRowUpdates() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void deleteRow() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean first() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Array getArray(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Array getArray(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.math.BigDecimal getBigDecimal(java.lang.String p1) throws java.sql.SQLException {
		// The name is resolved first, and then the one-argument index form below is used.
		return getBigDecimal(findColumn(p1));
	}

	public java.math.BigDecimal getBigDecimal(int p1) throws java.sql.SQLException {
		// The scale comes from the column metadata, so a column whose metadata reports scale 2 is
		// read with scale 2.
		return getBigDecimal(p1, _metadata.getScale(p1));
	}

	public java.sql.Blob getBlob(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Blob getBlob(int p1) throws java.sql.SQLException {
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

	public int getConcurrency() throws java.sql.SQLException {
		// This matches the rest of the class, where every update method throws.
		return java.sql.ResultSet.CONCUR_READ_ONLY;
	}

	public java.sql.Date getDate(java.lang.String p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Date getDate(int p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int getFetchDirection() throws java.sql.SQLException {
		// Rows only move forward, through next().
		return java.sql.ResultSet.FETCH_FORWARD;
	}

	public int getFetchSize() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int getHoldability() throws java.sql.SQLException {
		// A fixed answer; the server is not asked.
		return java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT;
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

	public int getRow() throws java.sql.SQLException {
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

	public java.sql.Statement getStatement() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Time getTime(java.lang.String p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Time getTime(int p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Timestamp getTimestamp(java.lang.String p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.sql.Timestamp getTimestamp(int p1, java.util.Calendar p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public int getType() throws java.sql.SQLException {
		// Matches next(), which only ever increments _curRecNum.
		return java.sql.ResultSet.TYPE_FORWARD_ONLY;
	}

	public java.net.URL getURL(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public java.net.URL getURL(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void insertRow() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean isAfterLast() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean isBeforeFirst() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean isClosed() throws java.sql.SQLException {
		// True after close(), after finalization, or from construction on when the server reply
		// held no metadata.
		return _isClosed;
	}

	public boolean isFirst() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean isLast() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean isWrapperFor(java.lang.Class<?> p1) throws java.sql.SQLException {
		// Only this object itself is exposed; no inner object is wrapped.
		return p1.isInstance(this);
	}

	public boolean last() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void moveToCurrentRow() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void moveToInsertRow() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean previous() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void refreshRow() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean relative(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean rowDeleted() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean rowInserted() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public boolean rowUpdated() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setFetchDirection(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void setFetchSize(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public <T> T unwrap(java.lang.Class<T> p1) throws java.sql.SQLException {
		// Returns this object cast to the requested type, or throws an SQLException naming that
		// type.
		if (p1.isInstance(this)) return p1.cast(this);
		throw new java.sql.SQLException("Not a wrapper for " + p1.getName());
	}

	/**
	 * Every update method from here to the end throws SQLFeatureNotSupportedException, in keeping
	 * with the CONCUR_READ_ONLY answer above.
	 */
	public void updateArray(java.lang.String p1, java.sql.Array p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateArray(int p1, java.sql.Array p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(java.lang.String p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(java.lang.String p1, java.io.InputStream p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(java.lang.String p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(int p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(int p1, java.io.InputStream p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateAsciiStream(int p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBigDecimal(java.lang.String p1, java.math.BigDecimal p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBigDecimal(int p1, java.math.BigDecimal p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(java.lang.String p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(java.lang.String p1, java.io.InputStream p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(java.lang.String p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(int p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(int p1, java.io.InputStream p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBinaryStream(int p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBlob(java.lang.String p1, java.sql.Blob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBlob(java.lang.String p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBlob(java.lang.String p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBlob(int p1, java.sql.Blob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBlob(int p1, java.io.InputStream p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBlob(int p1, java.io.InputStream p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBoolean(java.lang.String p1, boolean p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBoolean(int p1, boolean p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateByte(java.lang.String p1, byte p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateByte(int p1, byte p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBytes(java.lang.String p1, byte[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateBytes(int p1, byte[] p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(java.lang.String p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(java.lang.String p1, java.io.Reader p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(java.lang.String p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(int p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(int p1, java.io.Reader p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateCharacterStream(int p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateClob(java.lang.String p1, java.sql.Clob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateClob(java.lang.String p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateClob(java.lang.String p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateClob(int p1, java.sql.Clob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateClob(int p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateClob(int p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateDate(java.lang.String p1, java.sql.Date p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateDate(int p1, java.sql.Date p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateDouble(java.lang.String p1, double p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateDouble(int p1, double p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateFloat(java.lang.String p1, float p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateFloat(int p1, float p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateInt(java.lang.String p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateInt(int p1, int p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateLong(java.lang.String p1, long p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateLong(int p1, long p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNCharacterStream(java.lang.String p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNCharacterStream(java.lang.String p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNCharacterStream(int p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNCharacterStream(int p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNClob(java.lang.String p1, java.sql.NClob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNClob(java.lang.String p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNClob(java.lang.String p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNClob(int p1, java.sql.NClob p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNClob(int p1, java.io.Reader p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNClob(int p1, java.io.Reader p2, long p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNString(java.lang.String p1, java.lang.String p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNString(int p1, java.lang.String p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNull(java.lang.String p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateNull(int p1) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateObject(java.lang.String p1, java.lang.Object p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateObject(java.lang.String p1, java.lang.Object p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateObject(int p1, java.lang.Object p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateObject(int p1, java.lang.Object p2, int p3) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateRef(java.lang.String p1, java.sql.Ref p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateRef(int p1, java.sql.Ref p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	/**
	 * Row-level writes throw as well; this class keeps no insert row and no pending-change state.
	 */
	public void updateRow() throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateRowId(java.lang.String p1, java.sql.RowId p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateRowId(int p1, java.sql.RowId p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateSQLXML(java.lang.String p1, java.sql.SQLXML p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateSQLXML(int p1, java.sql.SQLXML p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateShort(java.lang.String p1, short p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateShort(int p1, short p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateString(java.lang.String p1, java.lang.String p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateString(int p1, java.lang.String p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateTime(java.lang.String p1, java.sql.Time p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateTime(int p1, java.sql.Time p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateTimestamp(java.lang.String p1, java.sql.Timestamp p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}

	public void updateTimestamp(int p1, java.sql.Timestamp p2) throws java.sql.SQLException {
		throw new java.sql.SQLFeatureNotSupportedException();
	}
}
