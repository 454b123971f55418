/*
 * Presents one level of a MultiView as a cursor over rows fetched from the server. The constructor
 * reads the columns from the Entity passed in the MultiView's creation parameters, builds one
 * ProjBinder per column and sizes the fetch. The RecordSet is fetched lazily, and the current
 * Record is built from it on first use. goToRecord notifies the record links and binders, then the
 * record set links of detail views. Static helpers convert type names, binary data and blank input
 * for bound components.
 */
package symantec.itools.db.pro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.db.net.Entity;
import symantec.itools.db.net.NetRecord;

/**
 * A RelationView is one level of a MultiView: the rows a request
 * selects, seen one current record at a time. It keeps a ProjBinder per
 * column, tells the record links of a new current record and the record
 * set links (master-detail) of a new master record, and hands the column
 * accessors to the current Record.
 */
public class RelationView
{
	private MultiView _mv;
	private byte _level;
	private ConnectionInfo _conn;
	private RelationViewMetaData _metaData;
	private Hashtable _colNames;
	private Vector _binders;
	private Vector _recordLinks;
	private Vector _recordSetLinks;
	private int _numRowsToRequest;
	/**
	 * _curRecNum is 1-based; _curRecord caches the Record for it and is cleared whenever the
	 * number or the record set changes.
	 */
	private int _curRecNum;
	private RecordSet _recordSet;
	private Record _curRecord;

	RelationView(MultiView mv, byte level, ConnectionInfo conn) throws SQLException
	{
		_mv = mv;
		_level = level;
		_conn = conn;
		_recordLinks = new Vector();
		_recordSetLinks = new Vector();

		// The columns come with the server's answer to the view's creation
		Entity entity = new Entity();
		// Without an Entity as the first creation parameter, an empty Entity is used.
		Vector ctorParams = (Vector) mv.getRootRVCtorProperties().get("ctorParams");
		if (ctorParams != null && ctorParams.size() > 0 && ctorParams.elementAt(0) instanceof Entity)
			entity = (Entity) ctorParams.elementAt(0);
		_metaData = new RelationViewMetaData(this, entity);

		_colNames = new Hashtable();
		_binders = new Vector();
		// Rows per fetch: for display sizes 10, 30 and 100 the sum is 30 + 50 + 120 = 200, so 4096
		// / 200 = 20 rows. A negative size counts as 0, and a row wider than 4096 bytes or a view
		// with no columns still gives 1.
		int numBytes = 0;
		for (int col = 1; col <= entity.getColumnCount(); col++)
		{
			// Column names map to 1-based indexes for Record, and the binder for column col sits
			// at index col - 1.
			_colNames.put(entity.getColumnName(col), new Integer(col));
			_binders.addElement(new ProjBinder(col, this, true));
			// 20 is an estimated extra per-column overhead.
			numBytes += 20 + Math.max(0, entity.getColumnDisplaySize(col));
		}
		// 4096 = 4k bytes per request
		_numRowsToRequest = numBytes > 0 ? Math.max(1, 4096 / numBytes) : 1;

		_curRecNum = 1;
		// Registers this view as the root view of the MultiView.
		mv.setRootRelView(this);
	}

	/*
	 * Records
	 */

	private RecordSet getRecordSet() throws SQLException
	{
		if (_recordSet == null)
		{
			// Built once and cached until resetRecordSet; the MultiView is asked for this level's
			// rows, with _numRowsToRequest in the position info.
			RelViewPos pos = new RelViewPos(_mv);
			pos.addParentInfo(new RelViewInfo(_level, 0, 0, _numRowsToRequest));
			_recordSet = _mv.getRecordSet(pos);
		}
		return _recordSet;
	}

	/**
	 * Returns the current record; a record past the end of the rows is
	 * invalid.
	 */
	public Record getCurrentRecord() throws SQLException
	{
		if (_curRecord == null)
		{
			RecordSet rs = getRecordSet();
			NetRecord rec = rs.getRecord(_curRecNum);
			// A missing row still yields a Record, wrapped around an empty NetRecord, so callers
			// test its state instead of null.
			if (rec == null)
				rec = new NetRecord();
			_curRecord = new Record(rec, _colNames, this, rs);
		}
		return _curRecord;
	}

	public int getCurrentRecordNum()
	{
		return _curRecNum;
	}

	/**
	 * Makes the given record the current one; false (and no move) if
	 * there is no such record.
	 */
	public boolean goToRecord(int recNum) throws SQLException
	{
		// Numbers below 1 fail without fetching, so previous on record 1 returns false.
		if (recNum < 1)
			return false;
		// The old number and record are kept so a failed move leaves the view unchanged. At record
		// 5 with 7 rows, goToRecord(9) finds an invalid record, restores 5 and returns false.
		int oldNum = _curRecNum;
		Record oldRecord = _curRecord;
		_curRecNum = recNum;
		_curRecord = null;
		if (getCurrentRecord().getState() == Record.RECSTATE_INVALID)
		{
			_curRecNum = oldNum;
			_curRecord = oldRecord;
			return false;
		}
		// Record links and binders learn of the new row first; then the detail views linked by
		// record set links are refreshed for it.
		notifyRowChange();
		resetDetailRelViews(false);
		return true;
	}

	public boolean next() throws SQLException
	{
		return goToRecord(_curRecNum + 1);
	}

	public boolean previous() throws SQLException
	{
		return goToRecord(_curRecNum - 1);
	}

	public MultiView getMultiView()
	{
		return _mv;
	}

	void resetRecordSet(boolean freeRecordsets)
	{
		_recordSet = null;
		_curRecord = null;
		// Without freeing, the record number stays, so the next getCurrentRecord refetches the
		// same position from a new record set.
		if (freeRecordsets)
			_curRecNum = 1;
	}

	Session getSession()
	{
		return _mv.getSession();
	}

	public RelationViewMetaData getMetaData() throws SQLException
	{
		return _metaData;
	}

	public boolean isCurrentRecordReadable() throws SQLException
	{
		return getCurrentRecord().getState() != Record.RECSTATE_INVALID;
	}

	public boolean isCurrentRecordWritable() throws SQLException
	{
		// Design time never allows writes; otherwise invalid and deleted records are read-only.
		if (getSession().isDesignTime())
			return false;
		byte state = getCurrentRecord().getState();
		return state != Record.RECSTATE_INVALID && state != Record.RECSTATE_DELETED
			&& state != Record.RECSTATE_DB_DELETED;
	}

	/*
	 * Links and notifications
	 */

	public void addRecordLink(RecordLink link)
	{
		// contains compares with equals, so adding a link twice keeps one entry and one
		// notification per change.
		if (!_recordLinks.contains(link))
			_recordLinks.addElement(link);
	}

	public void addRecordSetLink(RecordSetLink link)
	{
		if (!_recordSetLinks.contains(link))
			_recordSetLinks.addElement(link);
	}

	public ProjBinder getProjBinder(int col) throws SQLException
	{
		// Indexes are 1-based, like JDBC columns.
		if (col < 1 || col > _binders.size())
			throw new SQLException("Column index is out-of-range: " + col);
		return (ProjBinder) _binders.elementAt(col - 1);
	}

	/**
	 * Asks the bound components to set their data; false if one refused.
	 */
	boolean notifySetData() throws SQLException
	{
		// Stops at the first binder that refuses; the binders after it are not asked.
		for (int i = 0; i < _binders.size(); i++)
			if (!((ProjBinder) _binders.elementAt(i)).notifySetData())
				return false;
		return true;
	}

	void notifyDataChange(int col, Record rec)
	{
		// A column outside 1 to the binder count is ignored.
		if (col >= 1 && col <= _binders.size())
			((ProjBinder) _binders.elementAt(col - 1)).notifyDataChange();
	}

	void notifyRowChange() throws SQLException
	{
		// Each record link gets the current record, which is fetched first if not yet built.
		for (int i = 0; i < _recordLinks.size(); i++)
			((RecordLink) _recordLinks.elementAt(i)).notifyRecordChange(getCurrentRecord());
		for (int i = 0; i < _binders.size(); i++)
			((ProjBinder) _binders.elementAt(i)).notifyDataChange();
	}

	void notifyRowStateChange() throws SQLException
	{
		// Unlike notifyRowChange, the record links are not told; only the binders refresh.
		for (int i = 0; i < _binders.size(); i++)
			((ProjBinder) _binders.elementAt(i)).notifyDataChange();
	}

	void resetDetailRelViews(boolean init) throws SQLException
	{
		for (int i = 0; i < _recordSetLinks.size(); i++)
		{
			RecordSetLink link = (RecordSetLink) _recordSetLinks.elementAt(i);
			// With init, each link gets init; otherwise each link gets notifyRecordSetChange with
			// this view as the master.
			if (init)
				link.init();
			else
				link.notifyRecordSetChange(this);
		}
	}

	/*
	 * Column accessors of the current record
	 */

	public boolean isNull(int col) throws SQLException { return getCurrentRecord().isNull(col); }
	/**
	 * Each getter reads the current record, building it and its record set first if a move or
	 * reset cleared them.
	 */
	public String getString(int col) throws SQLException { return getCurrentRecord().getString(col); }
	public boolean getBoolean(int col) throws SQLException { return getCurrentRecord().getBoolean(col); }
	public byte getByte(int col) throws SQLException { return getCurrentRecord().getByte(col); }
	public short getShort(int col) throws SQLException { return getCurrentRecord().getShort(col); }
	public int getInt(int col) throws SQLException { return getCurrentRecord().getInt(col); }
	public long getLong(int col) throws SQLException { return getCurrentRecord().getLong(col); }
	public float getFloat(int col) throws SQLException { return getCurrentRecord().getFloat(col); }
	public double getDouble(int col) throws SQLException { return getCurrentRecord().getDouble(col); }
	public BigDecimal getBigDecimal(int col, int scale) throws SQLException { return getCurrentRecord().getBigDecimal(col, scale); }
	public byte[] getBytes(int col) throws SQLException { return getCurrentRecord().getBytes(col); }
	public Date getDate(int col) throws SQLException { return getCurrentRecord().getDate(col); }
	public Time getTime(int col) throws SQLException { return getCurrentRecord().getTime(col); }
	public Timestamp getTimestamp(int col) throws SQLException { return getCurrentRecord().getTimestamp(col); }
	public InputStream getAsciiStream(int col) throws SQLException { return getCurrentRecord().getAsciiStream(col); }
	public InputStream getUnicodeStream(int col) throws SQLException { return getCurrentRecord().getUnicodeStream(col); }
	public InputStream getBinaryStream(int col) throws SQLException { return getCurrentRecord().getBinaryStream(col); }

	/**
	 * Each setter writes into the current record, which is fetched first if needed.
	 */
	public void setNull(int col, int sqlType) throws SQLException { getCurrentRecord().setNull(col, sqlType); }
	public void setBoolean(int col, boolean v) throws SQLException { getCurrentRecord().setBoolean(col, v); }
	public void setByte(int col, byte v) throws SQLException { getCurrentRecord().setByte(col, v); }
	public void setShort(int col, short v) throws SQLException { getCurrentRecord().setShort(col, v); }
	public void setInt(int col, int v) throws SQLException { getCurrentRecord().setInt(col, v); }
	public void setLong(int col, long v) throws SQLException { getCurrentRecord().setLong(col, v); }
	public void setFloat(int col, float v) throws SQLException { getCurrentRecord().setFloat(col, v); }
	public void setDouble(int col, double v) throws SQLException { getCurrentRecord().setDouble(col, v); }
	public void setBigDecimal(int col, BigDecimal v) throws SQLException { getCurrentRecord().setBigDecimal(col, v); }
	public void setString(int col, String v) throws SQLException { getCurrentRecord().setString(col, v); }
	public void setBytes(int col, byte[] v) throws SQLException { getCurrentRecord().setBytes(col, v); }
	public void setDate(int col, Date v) throws SQLException { getCurrentRecord().setDate(col, v); }
	public void setTime(int col, Time v) throws SQLException { getCurrentRecord().setTime(col, v); }
	public void setTimestamp(int col, Timestamp v) throws SQLException { getCurrentRecord().setTimestamp(col, v); }
	public void setAsciiStream(int col, InputStream v, int length) throws SQLException { getCurrentRecord().setAsciiStream(col, v, length); }
	public void setUnicodeStream(int col, InputStream v, int length) throws SQLException { getCurrentRecord().setUnicodeStream(col, v, length); }
	public void setBinaryStream(int col, InputStream v, int length) throws SQLException { getCurrentRecord().setBinaryStream(col, v, length); }

	/*
	 * Helpers of the bound components
	 */

	/**
	 * The java.sql.Types code of a type name ("VARCHAR", "INTEGER"...);
	 * OTHER for a name it does not know.
	 */
	static int sqlTypeConvert(String typeName)
	{
		if (typeName != null)
		{
			try
			{
				// Looks up the public static field of java.sql.Types with that name, so " varchar
				// " becomes VARCHAR and gives Types.VARCHAR. An unknown name throws
				// NoSuchFieldException, which is caught here, and falls through to OTHER, as null
				// does.
				return java.sql.Types.class.getField(typeName.trim().toUpperCase()).getInt(null);
			}
			catch (Exception e)
			{
			}
		}
		return java.sql.Types.OTHER;
	}

	/**
	 * The bytes of a stream as hex digits; length 0 reads to the end.
	 */
	static String binaryStreamtoString(InputStream in, int length) throws IOException
	{
		if (in == null)
			return null;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		// Each read asks for at most the bytes still wanted: with length 3000 the reads ask for
		// 1024, 1024 and 952. The loop also stops when read returns 0, or -1 at end of stream.
		while ((length <= 0 || bo.size() < length)
			   && (n = in.read(buf, 0, length <= 0 ? buf.length : Math.min(buf.length, length - bo.size()))) > 0)
			bo.write(buf, 0, n);
		return binaryArraytoString(bo.toByteArray());
	}

	static String binaryArraytoString(byte[] b)
	{
		if (b == null)
			return null;
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++)
		{
			// The mask undoes sign extension of the byte: -1 gives 15 and 15, written as "ff", and
			// forDigit yields lowercase digits.
			sb.append(Character.forDigit((b[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b[i] & 0xf, 16));
		}
		return sb.toString();
	}

	/**
	 * What an empty or null string sets a column to: null (SQL NULL), an
	 * empty string, or the type's default value, as blankAction says.
	 */
	static String processEmptyStringData(String value, RelationView rv, int col, int sqlType, int blankAction)
	{
		// Text covers the character and binary types plus OTHER, which sqlTypeConvert returns for
		// names it does not know.
		boolean text = false;
		switch (sqlType)
		{
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.BINARY:
		case java.sql.Types.VARBINARY:
		case java.sql.Types.LONGVARBINARY:
		case java.sql.Types.OTHER:
			text = true;
		}
		// Example: with an action other than the two named, INTEGER gives "0", VARCHAR gives "",
		// BIT gives "false" and DATE gives null. SETBLANKTOEMPTY gives null for any non-text type.
		switch (blankAction)
		{
		case Record.SETBLANKTONULL:
			return null;
		case Record.SETBLANKTOEMPTY:
			return text ? "" : null;
		default:
			if (text)
				return "";
			switch (sqlType)
			{
			case java.sql.Types.BIT:
				return "false";
			case java.sql.Types.DATE:
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:
			// The date and time types and NULL have no blank default, so they become SQL NULL.
			case java.sql.Types.NULL:
				return null;
			default:
				return "0";
			}
		}
	}
}
