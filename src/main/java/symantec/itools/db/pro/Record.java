package symantec.itools.db.pro;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;

import symantec.itools.db.net.BinaryInputStream;
import symantec.itools.db.net.BinaryOutputStream;
import symantec.itools.db.net.NetRecord;

/**
 *	The Record class holds <B>all</B> <I>or</I> <B>part</B> of a single 
 *	data row.  In <B>NetDBBeans</B> this class is never created explicitly
 *	but is automatically gotten through the use of RelationView methods.
 * 
*/

public class Record	implements DataAccess
{
	private NetRecord	_rec;
	private RelationView	_rv;
	private RecordSet	_block;
	private Hashtable	_colNames;
	private InputStream _stream;


	/**
	 * Scale value meaning the column's own scale is used.
	 */
	public final static int DEFAULTSCALE = 0;

	/**
	 * The Data value set to DEFAULT value.
	 */
	public final static int SETBLANKTODEFAULT = 0;

	/**
	 * The Data value set to NULL.
	 */
	public final static int SETBLANKTONULL = 1;

	/**
	 * The Data value set to spaces or empty string.
	 */
	public final static int SETBLANKTOEMPTY = 2;

	/**
	 * The state of the record is existing
	 */
	public final static byte RECSTATE_EXISTING = (byte) 100;
	/**
	 * The state of the record is modified
	 */
	public final static byte RECSTATE_MODIFIED = (byte) 101;
	/**
	 * The state of the record is new
	 */
	public final static byte RECSTATE_NEW = (byte) 102;
	/**
	 * The state of the record is marked for deletion
	 */
	public final static byte RECSTATE_DELETED = (byte) 103;
	/**
	 * The state of the record is deleted
	 */
	public final static byte RECSTATE_DB_DELETED = (byte) 104;
	/**
	 * The state of the record is invalid
	 */
	public final static byte RECSTATE_INVALID = (byte) 105;
	/**
	 * The state of the record is new after modified
	 */
	public final static byte RECSTATE_NEW_MODIFIED =(byte) 106;

	/** Constructor for Record, used internally in building the calling relation
	 * views records.  You should not need to create one of these yourself
	*/
	Record (NetRecord rec, Hashtable colNames, RelationView rv, RecordSet block)
	{
		_rv = rv;
		_rec = rec;
		_colNames = colNames;
		_block = block;
		_stream = null;	
	}

	int getColIndex (String colName) throws SQLException 
	{
		if (colName == null) {
			throw new SQLException ("Invalid parameter: null " + "colName");
		}
		// Get the colName from a hashtable
		Integer	index = (Integer) _colNames.get (colName);

		if (index != null) {
			return index.intValue ();
		} else {
			throw new SQLException ("Column not found.");
		}
	}

	// package access method - should be package used only

	void setColNames (Hashtable ht)
	{
		_colNames = ht;
	}

	// Undo is called by relation view to undo the last requested record change
	// 
	void undo () throws SQLException 
	{
		byte eOriginalState = getState ();

		// A deleted, new or invalid record cannot be undone.
		if (eOriginalState == RECSTATE_DB_DELETED ||
			eOriginalState == RECSTATE_NEW || eOriginalState == 
			RECSTATE_INVALID) {
			return;
		}

		// close stream if any
		closeStream ();

		// Undo the last requested record change
		_block.undoRecord (_rec);

		// Possible record state change as a result of the undo.
		if (eOriginalState != _rec.getState ()) {
			_rv.notifyRowChange ();
		}
	}

	// delete is called by relation view to mark a record for deletion
	// 
	void delete () throws SQLException 
	{
		byte eOriginalState = getState ();

		// Don't delete a record marked for deletion, a deleted record
		// or an invalid record
		if (eOriginalState == RECSTATE_DELETED ||
			eOriginalState == RECSTATE_DB_DELETED || eOriginalState == 
			RECSTATE_INVALID) {
			return;
		}

		// Can't delete a new record or new modified for now.
		if (eOriginalState == RECSTATE_NEW ||
			eOriginalState == RECSTATE_NEW_MODIFIED) {
			throw new SQLException ("Unable able to delete new " + "record");
		}

		// close stream if any
		closeStream ();

		// Request that this record be deleted
		_block.deleteRecord (_rec);

		// Any state change as a result of the delete is reported.
		if (eOriginalState != _rec.getState ()) {
			_rv.notifyRowStateChange ();
		}

		// Reset detailed relation views.
		_rv.resetDetailRelViews (false);
	}
	 
	// Close stream
	public void closeStream () {
		if (_stream != null) {
			try {
				_stream.close ();
			} catch (Exception e) {};
			_stream = null;
		}
		_rec.closeStream();
	}

	BinaryInputStream getRemoteInputStream (int col) throws SQLException
	{
		// close stream if any
		closeStream ();

		if (_rec.getState () == RECSTATE_INVALID) {
			throw new SQLException ("Record is invalid.");
		}	
		return _block.getRemoteInputStream (_rec.getRecordNum (), col);
	}


	BinaryOutputStream getRemoteOutputStream (int col) throws SQLException
	{	
		// close stream if any
		closeStream ();

		if (_rec.getState () == RECSTATE_DELETED) {
			throw new SQLException ("Record has been marked for " +
				"deletion.");
		}	

		if (_rec.getState () == RECSTATE_DB_DELETED) {
			throw new SQLException ("Record has been deleted.");
		}	

		if (_rec.getState () == RECSTATE_INVALID) {
			throw new SQLException ("Record is invalid.");
		}	

		_rec.setNotNull (col);	

		return _block.getRemoteOutputStream (_rec.getRecordNum(), col);
	}
	
	boolean storesData (int col) throws SQLException
	{
		return _rec.storesData (col);
	}

	void setState (byte status)
	{
		_rec.setState (status);
	}

	void setRecModified ()
	{
		if (_rec.getState () == RECSTATE_NEW) {
			_rec.setState (RECSTATE_NEW_MODIFIED);
		} else if (_rec.getState () == RECSTATE_EXISTING) {
			_rec.setState (RECSTATE_MODIFIED);
		}
	}

	//
	//	Public Methods
	// 

	/**
	 * 		Gets the RelationView that this Record is linked to.
	 *		@return	The cursor that was used to create this record
	 */

	public RelationView	getRelationView ()
	{
		return	_rv;
	}


	/**
	 * Gets the state of the record 
	 * This state is <B>DATABASE</B> SQL related but can have <I>uncommitted</I>
	 * changes or deletions associated with it. 
	 *<P>                       
	 * @return RECSTATE_EXISTING   - Retrieved from database
	 *         RECSTATE_MODIFIED   - Existing record has been modified  
	 *         RECSTATE_NEW        - New record to be written to the database
	 *         RECSTATE_DELETED    - Record has been flagged for deletion
	 *         RECSTATE_DB_DELETED - Record has been deleted from DB
	 *         RECSTATE_NEW_MODIFIED- New record that has been updated as well
	 *         RECSTATE_INVALID    - Cannot be used in calls until refreshed 
	 */

	public byte getState ()
	{
		return _rec.getState ();
	}

	/**
	 * Gets the state of the record as a string value
	 *<P>
	 * @return <B>"Existing"</B> 		- Retrieved from database
	 *         <B>"Modified"</B> 		- Existing record has been modified  
	 *         <B>"New"</B> 			- New record to be written to the database
	 *         <B>"Marked for Deletion"</B>	- Record has been flagged for deletion
	 *         <B>"Deleted"</B> 		- Record has been deleted from DB
	 *         <B>"New Modified"</B>	- Same as RECSTATE_NEW_MODIFIED
	 *         <B>"Invalid"</B>		- Cannot be used in calls until refreshed 
	 */

	public String getStateString ()
	{
		String recState ;
		switch (_rec.getState ()) {
			case RECSTATE_EXISTING:
				recState = new String ("Existing");
				break;
			case RECSTATE_MODIFIED:
				recState = new String ("Modified");
				break;
			case RECSTATE_NEW:
				recState = new String ("New");
				break;
			case RECSTATE_DELETED:
				recState = new String ("Marked for Deletion");
				break;
			case RECSTATE_DB_DELETED:
				recState = new String ("Deleted");
				break;
			case RECSTATE_NEW_MODIFIED:
				recState = new String ("New Modified");
				break;
			default:
				recState = new String ("Invalid");
				break;
		}

		return	recState;
	}

	/**	
	 *	Checks if the record is writable. Even if a record is write-enabled,
	 *  <B>NetDBBeans</B> is not guaranteed to successfully write its contents
	 *  to the database.  Permissions at the database level could cause the 
	 *  write to fail
	 *	@return true if the record can be written to
	 */

	public boolean isWritable ()  throws SQLException
	{
		// A record marked for deletion, deleted or invalid is not writable
		return !(_rec.getState () == RECSTATE_DELETED || _rec.getState () ==
			RECSTATE_DB_DELETED || _rec.getState () == RECSTATE_INVALID);
        }

	/**
	 *	Checks if the record is readable. Even if a record is read-enabled,
	 *  <B>NetDBBeans</B> is not guaranteed to successfully read its contents
	 *  from the database.  Permissions at the database level could cause the 
	 *  read to fail
	 *	@return true if the record can be read from
	 */

	public boolean isReadable ()  throws SQLException
	{
		// An invalid record is not readable
		return _rec.getState () != RECSTATE_INVALID; 
        }

	/**	Gets the MetaData Object for the relation view.  (Enables the collection
	 *  of information about the column definitions of the table.)
	 *  <P>
	 *  @return The metaData object for the relation view's underlying record
	 *  
	 *  @see	symantec.itools.db.pro.RelationViewMetaData 
	 */
	public RelationViewMetaData getMetaData ()	throws SQLException 
	{
		return _rv.getMetaData ();
	}



	/**
	 * For information on this method - see 
	 * {@link symantec.itools.db.pro.DataAccess#isNull DataAccess::isNull}
	 *
	 *	@see 	symantec.itools.db.pro.Record#setNull(java.lang.String, int)
	 *	@see 	symantec.itools.db.pro.DataAccess#isNull(int)
	 *  @see    symantec.itools.db.pro.DataAccess#isNull(java.lang.String)
         */
	public boolean isNull (int index)  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// need to call record's method isNull 
		// since could be data stored locally or
		// remotely

		return _rec.isNull(index);
	}


	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getString DataAccess::getString}
         *
	 *	@return 	java.lang.String
	 *	@see 		symantec.itools.db.pro.DataAccess#getString(int)
	 *  @see        symantec.itools.db.pro.RelationView#getString(java.lang.String)
         */
	public String getString (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// Delegate to hidden component
		if (storesData (index)) {
			return _rec.getString (index);
		} else {
			return getRemoteInputStream (index).getString ();
		}
	}


	/**
     * For information on this method - see 
     * {@link symantec.itools.db.pro.DataAccess#getBoolean DataAccess::getBoolean}
     *
	 *	@return		boolean
     *  @see		java.lang.String#compareTo(java.lang.String)
	 *	@see 		symantec.itools.db.pro.DataAccess#getBoolean(int)
	 *  @see		symantec.itools.db.pro.RelationView#getBoolean(java.lang.String)
     */
	public boolean getBoolean (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		if (storesData (index)) {
			return _rec.getBoolean (index);
		} else {
			return getRemoteInputStream (index).getBool ();
		}
	}

	/**
     * For information on this method - see 
     * {@link symantec.itools.db.pro.DataAccess#getByte DataAccess::getByte}
     *	@return 	byte
	 *	@see 		symantec.itools.db.pro.DataAccess#getByte(int)
	 *	@see 		symantec.itools.db.pro.RelationView#getByte(java.lang.String)
     */
	public byte getByte (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();

		if (storesData (index)) {
			return _rec.getByte (index);
		} else {
			return getRemoteInputStream (index).getByte ();
		}
	}

	/**
     * For information on this method - see 
     * {@link symantec.itools.db.pro.DataAccess#getShort DataAccess::getShort}
     *	@return 	short
	 *	@see 		symantec.itools.db.pro.DataAccess#getShort(int)
	 *	@see 		symantec.itools.db.pro.RelationView#getShort(java.lang.String)
     */
	public short getShort (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// Delegate to hidden component if it stores the data

		if (storesData (index)) {
			return (_rec.getShort (index));
		} else {
			return getRemoteInputStream (index).getShort ();
		}
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getInt DataAccess::getInt}
         *	@return 	int
         *	@see 		symantec.itools.db.pro.DataAccess#getInt(int)
         *  @see		symantec.itools.db.pro.RelationView#getInt(java.lang.String)
         */
	public int getInt (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// Delegate to hidden component if it stores the data

		if (storesData (index)) {
			return _rec.getInt (index);
		} else {
			return getRemoteInputStream (index).getInt ();
		}
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getLong DataAccess::getLong}
         *
         *	@return 	long
         *	@see 		symantec.itools.db.pro.DataAccess#getLong(int)
         *  @see		symantec.itools.db.pro.RelationView#getLong(java.lang.String)
         */
	public long getLong (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();

		// Delegate to hidden component if it stores the data
		if (storesData (index)) {
			return _rec.getLong (index);
		} else {
			return getRemoteInputStream (index).getLong();
		}
	}	

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getFloat DataAccess::getFloat}
         *
         *	@return 	float
         *	@see 		symantec.itools.db.pro.DataAccess#getFloat(int)
         *  @see		symantec.itools.db.pro.RelationView#getFloat(java.lang.String)
         */

	public float getFloat (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// Delegate to hidden component if it stores the data

		if (storesData (index)) {
			return _rec.getFloat (index);
		} else {
			return getRemoteInputStream (index).getFloat ();
		}
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getDouble DataAccess::getDouble}
         *
         *	@return 	double
         *	@see 		symantec.itools.db.pro.DataAccess#getDouble(int)
         *  @see		symantec.itools.db.pro.RelationView#getDouble(java.lang.String)
         */
	public double getDouble (int index) throws SQLException 
	{
		// close stream if any
		closeStream ();

		// Delegate to hidden component if it stores the data

		if (storesData (index)) {
			return _rec.getDouble (index);
		} else {
			return getRemoteInputStream (index).getDouble ();
		}
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getBigDecimal DataAccess::getBigDecimal}
         *
         *	@return 	java.math.BigDecimal
         *	@see 		symantec.itools.db.pro.DataAccess#getBigDecimal(int)
         *  @see		symantec.itools.db.pro.RelationView#getBigDecimal(java.lang.String)
         */
	public BigDecimal getBigDecimal (int index, int scale) 
	   throws SQLException 
	{
		// close stream if any
		closeStream ();

		if (storesData (index)) {
			return	_rec.getBigDecimal (index,scale);
		} else {
			BinaryInputStream	istrm = 
				getRemoteInputStream (index);
			return new BigDecimal (istrm.getString ()).setScale (scale, java.math.RoundingMode.HALF_UP);
		}
	}


	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getBytes DataAccess::getBytes}
         *
         *	@return 	byte[]
         *	@see 		symantec.itools.db.pro.DataAccess#getBytes(int)
         *  @see		symantec.itools.db.pro.RelationView#getBytes(java.lang.String)
         */
	public byte[] getBytes (int	index) 	throws	SQLException 
	{
		byte[]		array;
		// close stream if any
		closeStream ();

		if (storesData (index)) {
			array = _rec.getBytes (index);
		} else {
			BinaryInputStream	istrm = 
				getRemoteInputStream (index);
			array = istrm.getBytes ();
		}

		return	array;
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getDate DataAccess::getDate}
         *
         *	@return 	java.sql.Date
         *	@see 		symantec.itools.db.pro.DataAccess#getDate(int)
         *  @see		symantec.itools.db.pro.RelationView#getDate(java.lang.String)
         */

	public java.sql.Date getDate (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// Delegate to hidden component if it stores the data

		if (storesData (index)) {
			return _rec.getDate (index);
		} else {
			return java.sql.Date.valueOf (getRemoteInputStream 
					(index).getString ());
		}
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getTime DataAccess::getTime}
         *
         *	@return 	java.sql.Time
         *	@see 		symantec.itools.db.pro.DataAccess#getTime(int)
         *  @see		symantec.itools.db.pro.RelationView#getTime(java.lang.String)
         */
	public java.sql.Time getTime (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// Delegate to hidden component if it stores the data

		if (storesData (index)) {
			return _rec.getTime (index);
		} else {
			return Time.valueOf (getRemoteInputStream (index).getString ());
		}
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getTimestamp DataAccess::getTimestamp}
         *
         * @return 	java.sql.Timestamp
         * @see 	symantec.itools.db.pro.DataAccess#getTimestamp(int)
         * @see		symantec.itools.db.pro.RelationView#getTimestamp(java.lang.String)
         */
	public java.sql.Timestamp getTimestamp (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// Delegate to hidden component if it stores the data

		if (storesData (index)) {
			return _rec.getTimestamp (index);
		} else {
			return Timestamp.valueOf (getRemoteInputStream (index).getString ());
		}
	}


	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getAsciiStream DataAccess::getAsciiStream}
         *
         *	@return 	java.io.InputStream
         *	@see 		symantec.itools.db.pro.DataAccess#getAsciiStream(int)
         *  @see		symantec.itools.db.pro.RelationView#getAsciiStream(java.lang.String)
         */
	public InputStream getAsciiStream (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// Return the stream
		if (storesData (index)) {
			return _rec.getAsciiStream (index);
		} else {
			return getRemoteInputStream (index);
		}
	}


	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getUnicodeStream DataAccess::getUnicodeStream}
         *
         *	@return 	java.io.InputStream
         *	@see 		symantec.itools.db.pro.DataAccess#getUnicodeStream(int)
         *  @see		symantec.itools.db.pro.RelationView#getUnicodeStream(java.lang.String)
         */

	public InputStream getUnicodeStream (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		if (storesData (index)) {
			return _rec.getUnicodeStream(index);
		} else {
			return getRemoteInputStream (index);
		}
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getBinaryStream DataAccess::getBinaryStream}
         *
         *	@return 	java.io.InputStream
         *	@see 		symantec.itools.db.pro.DataAccess#getBinaryStream(int)
         *  @see		symantec.itools.db.pro.RelationView#getBinaryStream(java.lang.String)
         */
	public InputStream getBinaryStream (int index)
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		// Delegate to hidden component if it stores the data

		if (storesData (index)) {
			return _rec.getBinaryStream (index);
		} else {
			return getRemoteInputStream (index);
		}
	}
	

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getStringValue DataAccess::getStringValue}
         *
         *	@return 	java.lang.String
         *	@see 		symantec.itools.db.pro.DataAccess#getStringValue(int, int)
         *  @see		symantec.itools.db.pro.RelationView#getStringValue(java.lang.String, int)
         */
	public	String	getStringValue (int column, int scale) 
	  throws SQLException, 	IOException 
	{
		return getStringValue (column,
				_rv.getMetaData().getColumnType(column),scale, false);
	}
	
	public	String	getStringValue (int column, int scale, boolean bShowRawData) 
	  throws SQLException, 	IOException 
	{
		return getStringValue (column,
				_rv.getMetaData().getColumnType(column),scale, bShowRawData);
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getStringValue DataAccess::getStringValue}
         *
         *	@return 	java.lang.String
         *	@see 		symantec.itools.db.pro.DataAccess#getStringValue(int)
         *  @see		symantec.itools.db.pro.RelationView#getStringValue(java.lang.String)
         */

	public	String	getStringValue (int column) 
	  throws SQLException, 	IOException 
	{
		// Use the raw column sql type and the column's default scale.
		return getStringValue (column,
				_rv.getMetaData().getColumnType(column),0,false);
	}

	public	String	getStringValue (int column, boolean bShowRawData)
	  throws SQLException, 	IOException
	{
		// Use the raw column sql type and the column's default scale.
		return getStringValue (column,
				_rv.getMetaData().getColumnType(column),0,bShowRawData);
	}
	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getStringValue DataAccess::getStringValue}
         *
         *	@return 	java.lang.String
         *	@see 		symantec.itools.db.pro.DataAccess#getStringValue(int, java.lang.String, int)
         *  @see		symantec.itools.db.pro.RelationView#getStringValue(java.lang.String, java.lang.String, int)
         */

	public String getStringValue (int column, String type, int scale)
	  throws SQLException, 	IOException 
	{
		return getStringValue (column, RelationView.sqlTypeConvert(type),scale, false);
	}

	public String getStringValue (int column, String type, int scale, boolean bShowRawData)
	  throws SQLException, IOException 
	{
		return getStringValue (column, RelationView.sqlTypeConvert(type),scale, bShowRawData);
	}

        /**
         * For information on this method - see
         * {@link symantec.itools.db.pro.DataAccess#getStringValue DataAccess::getStringValue}
         *
         *      @return         java.lang.String
         *      @see            symantec.itools.db.pro.DataAccess#getStringValue(int, int, int)
         *  @see                symantec.itools.db.pro.RelationView#getStringValue(java.lang.String, int, int)
         */

	public	String	getStringValue (int column, int  ntype, int	scale)
				   throws	SQLException, IOException 
	{
		return	getStringValue (column, ntype, scale, false);
	}

	public	String	getStringValue (int column, int  ntype, int	scale, boolean bShowRawData)
				   throws	SQLException, IOException 
	{
		RelationViewMetaData meta = _rv.getMetaData();
		String	s = "";
		int nSize = scale;
// without an explicit scale, use the column's scale and display size
		if (scale == Record.DEFAULTSCALE) { 
			scale = meta.getScale (column);
			nSize = meta.getColumnDisplaySize (column);
		}

	// If we don't know the difference between blank and NULL, we need
	// to list both as "".
		if (!isNull (column)) {

			switch (ntype) {

// Use table to report that this is a Yes/No column.
				case java.sql.Types.BIT:
					java.lang.Boolean B = 
					new java.lang.Boolean (getBoolean (column));
					s = String.valueOf (B);
				break;

				case java.sql.Types.TINYINT:
					short tinyInt = getShort(column);
				s = String.valueOf (tinyInt);
				break;

				case java.sql.Types.DATE:
				java.sql.Date d = getDate (column);
				if (d != null) {
					s += d.toString();
				}
				break;

				case java.sql.Types.TIMESTAMP:
					java.sql.Timestamp t1 = getTimestamp (column);
					if (t1 != null) {
						s += t1.toString();
					}
				break;

				case java.sql.Types.TIME:
					java.sql.Time T = getTime (column);
					if (T != null) {
						s += T.toString();
					}
				break;

				case java.sql.Types.DECIMAL:
						BigDecimal dec = getBigDecimal (column, scale);
						if (dec != null) {
							s += String.valueOf (dec);
						}
						break;

				case java.sql.Types.NUMERIC:
						BigDecimal num = getBigDecimal (column, scale);
						if (num != null) {
							s += String.valueOf(num);
						}
						break;

//BINARY,LONGARRAY
				case java.sql.Types.LONGVARBINARY:
				if (bShowRawData) {
					s = RelationView.binaryStreamtoString (getBinaryStream (column), 0);
				} else {
					s = "<Binary Data>";
				}
				break;

//	BINARY,LONGARRAY
				case java.sql.Types.VARBINARY:
				if (bShowRawData) {
					byte b1[] = new byte[nSize];
					s = RelationView.binaryArraytoString (getBytes (column));
				} else {
					s = "<Binary Data>";
				}
				break;

	//BINARY,LONGARRAY
				case java.sql.Types.BINARY:
				if (bShowRawData) {
					byte b2[] = new byte[nSize];
					s = RelationView.binaryArraytoString (getBytes (column));
				} else {
					s = "<Binary Data>";
				}
				break;

				case java.sql.Types.LONGVARCHAR:
					s = getString (column);
				break;

				case java.sql.Types.OTHER:
				if (bShowRawData) {
					s = 
						RelationView.binaryStreamtoString (getUnicodeStream (column), 0);
				} else {
					s = "<Other Data Type>";
				}
				break;

		// if it can change lengths it must be a string
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
			s = getString (column);
		break;

		// This is no-string...ordered types
		case java.sql.Types.INTEGER:
			s = String.valueOf (getInt (column));
		break;

		case java.sql.Types.BIGINT:
			s = String.valueOf (getLong (column));	
		break;

		case java.sql.Types.SMALLINT:
			short shortInt = getShort (column);
			s = String.valueOf (shortInt);
		break;

			case java.sql.Types.FLOAT:
			s = getString (column);
			break;

			case java.sql.Types.REAL:
			s = getString (column);
			break;

			case java.sql.Types.NULL:
			s = "";
			break;

			case java.sql.Types.DOUBLE:
			s = getString (column);
			break;

		default:
			s = getString (column);
			break;
		}
		} else {
			s = "";
		}
		return	s;
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#isNull DataAccess::isNull}
         *
	 *	@see 		symantec.itools.db.pro.DataAccess#isNull(java.lang.String)
         *  @see		symantec.itools.db.pro.RelationView#isNull(int)
         */
	public boolean isNull (String	s)  throws  SQLException 
	{
		return isNull (getColIndex(s));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getString DataAccess::getString}
         *
	 *	@see 		symantec.itools.db.pro.DataAccess#getString(java.lang.String)
         *  @see		symantec.itools.db.pro.RelationView#getString(int)
         */
	public String getString (String s)
	  throws SQLException 
	{
		return getString (getColIndex (s));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getBoolean DataAccess::getBoolean}
         *
	 *	@see 		java.lang.String#compareTo(java.lang.String)
	 *	@see 		symantec.itools.db.pro.DataAccess#getBoolean(java.lang.String)
         *  @see		symantec.itools.db.pro.RelationView#getBoolean(int)
         */
	public boolean getBoolean (String s)
	  throws SQLException 
	{
		return (getBoolean (getColIndex (s)));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getByte DataAccess::getByte}
         *
	 *	@see 	symantec.itools.db.pro.DataAccess#getByte(java.lang.String)
         *  @see		symantec.itools.db.pro.RelationView#getByte(int)
         */
	public byte	getByte (String s)	throws SQLException 
	{
		return(getByte (getColIndex (s)));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getShort DataAccess::getShort}
         *
	@see 		symantec.itools.db.pro.DataAccess#getShort(java.lang.String)
    @see		symantec.itools.db.pro.RelationView#getShort(int)
    */
	public short getShort (String s)
	  throws SQLException 
	{
		return (getShort (getColIndex (s)));
	}


	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getInt DataAccess::getInt}
         *
	 *	@see 		symantec.itools.db.pro.DataAccess#getInt(java.lang.String)
         *  @see		symantec.itools.db.pro.RelationView#getInt(int)
         */
	public int getInt (String s) 	throws SQLException 
	{
		return (getInt (getColIndex (s)));
	}


	/**
         * 	For information on this method - see 
         *	{@link symantec.itools.db.pro.DataAccess#getLong DataAccess::getLong}
         *
         *	@see 	symantec.itools.db.pro.DataAccess#getLong(java.lang.String)
         *  @see	symantec.itools.db.pro.RelationView#getLong(int)
         */
	public long getLong (String s) 	throws SQLException 
	{
		return (getLong (getColIndex (s)));
	}


	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getFloat DataAccess::getFloat}
         *
	 *	@see 		symantec.itools.db.pro.DataAccess#getFloat(java.lang.String)
         *  @see			symantec.itools.db.pro.RelationView#getFloat(int)
         */
	public float getFloat (String s)
	  throws SQLException 
	{
		return (getFloat (getColIndex (s)));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getDouble DataAccess::getDouble}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getDouble(java.lang.String)
         *  @see			symantec.itools.db.pro.RelationView#getDouble(int)
         */
	public double getDouble (String s) 	throws SQLException 
	{
		return (getDouble (getColIndex (s)));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getBigDecimal DataAccess::getBigDecimal}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getBigDecimal(java.lang.String, int)
         *  @see			symantec.itools.db.pro.RelationView#getBigDecimal(int, int)
         */
	public BigDecimal getBigDecimal (String s, int scale) 
	  throws SQLException 
	{
		return (getBigDecimal (getColIndex (s), scale));
	}


	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getBytes DataAccess::getBytes}
         *
	 *	@see 		symantec.itools.db.pro.DataAccess#getBytes(java.lang.String)
         *  @see		symantec.itools.db.pro.RelationView#getBytes(int)
         */
	public byte[] getBytes (String s) 	throws SQLException 
	{
		return (getBytes (getColIndex (s)));
	}


	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getDate DataAccess::getDate}
         *
	 * @see 			symantec.itools.db.pro.DataAccess#getDate(java.lang.String)
         * @see				symantec.itools.db.pro.RelationView#getDate(int)
         */
	public java.sql.Date getDate (String s)
	  throws SQLException 
	{
		return (getDate (getColIndex (s)));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getTime DataAccess::getTime}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getTime(java.lang.String)
         *  @see			symantec.itools.db.pro.RelationView#getTime(int)
         */
	public java.sql.Time getTime (String s)
	  throws SQLException 
	{
		return (getTime (getColIndex (s)));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getTimestamp DataAccess::getTimestamp}
         *
         *	@see 			symantec.itools.db.pro.DataAccess#getTimestamp(java.lang.String)
         *  @see				symantec.itools.db.pro.RelationView#getTimestamp(int)
         */
	public java.sql.Timestamp getTimestamp (String s) 
	  throws SQLException 
	{
		return (getTimestamp(getColIndex(s)));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getAsciiStream DataAccess::getAsciiStream}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getAsciiStream(java.lang.String)
         *  @see			symantec.itools.db.pro.RelationView#getAsciiStream(int)
         */
	public InputStream getAsciiStream (String s)
	  throws SQLException 
	{
		return (getAsciiStream (getColIndex (s)));
	}


	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getUnicodeStream DataAccess::getUnicodeStream}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getUnicodeStream(java.lang.String)
         *  @see			symantec.itools.db.pro.RelationView#getUnicodeStream(int)
         */

	public InputStream getUnicodeStream (String s) 	
	  throws SQLException 
	{
		return (getUnicodeStream (getColIndex (s)));
	}

	/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getBinaryStream DataAccess::getBinaryStream}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getBinaryStream(java.lang.String)
         *  @see			symantec.itools.db.pro.RelationView#getBinaryStream(int)
         */
	public InputStream getBinaryStream (String s) 	
	  throws SQLException 
	{
		return (getBinaryStream (getColIndex (s)));
	}

/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getStringValue DataAccess::getStringValue}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getStringValue(java.lang.String, int)
     *  @see			symantec.itools.db.pro.RelationView#getStringValue(int, int)
     */
	public	String	getStringValue (String s, int scale) 
		throws SQLException, IOException 
	{
		return (getStringValue (getColIndex(s), scale));
	}

/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getStringValue DataAccess::getStringValue}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getStringValue(java.lang.String)
     *  @see			symantec.itools.db.pro.RelationView#getStringValue(int)
     */
	public	String	getStringValue (String s, int scale, boolean showData) 
		throws SQLException, IOException 
	{
		return (getStringValue (getColIndex(s), scale, showData));
	}

	public	String	getStringValue (String s) 	
		throws SQLException, IOException 
	{
		return (getStringValue (getColIndex(s)));
	}

/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getStringValue DataAccess::getStringValue}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getStringValue(java.lang.String, int)
     *  @see			symantec.itools.db.pro.RelationView#getStringValue(java.lang.String, boolean)
     */
	public	String	getStringValue (String s, boolean bShowRawData) 	
		throws SQLException, IOException 
	{
		return (getStringValue (getColIndex(s), bShowRawData));
	}

/**
         * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getStringValue DataAccess::getStringValue}
         *
	 *	@see 			symantec.itools.db.pro.DataAccess#getStringValue(java.lang.String)
     *  @see			symantec.itools.db.pro.RelationView#getStringValue(java.lang.String, java.lang.String, int)
     */

	public String getStringValue (String s, String type, int scale) 	
		throws SQLException, IOException 
	{
		return (getStringValue (getColIndex(s), type, scale));
	}


	public String getStringValue (String s, String type, int scale, boolean bShowRawData) 	
		throws SQLException, IOException 
	{
		return (getStringValue (getColIndex(s), type, scale, bShowRawData));
	}

/**
	 * For information on this method - see 
         * {@link symantec.itools.db.pro.DataAccess#getStringValue DataAccess::getStringValue}
         *
	 *	@see 				symantec.itools.db.pro.DataAccess#getStringValue(java.lang.String, java.lang.String)
         *  @see				symantec.itools.db.pro.RelationView#getStringValue(java.lang.String, int, int)
         */

	public String getStringValue (String s, int ntype, int scale) 	
		throws SQLException, IOException 
	{
		return (getStringValue (getColIndex(s), ntype, scale));
	}

	public String getStringValue (String s, int ntype, int scale, boolean bShowRawData) 	
		throws SQLException, IOException 
	{
		return (getStringValue (getColIndex(s), ntype, scale, bShowRawData));
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setNull DataAccess::setNull}
	*
	*	@see 			java.sql.Types
	*	@see 			symantec.itools.db.pro.RelationView#setNull
	*	@see 			symantec.itools.db.pro.Record#isNull(int)
	*	@see 			symantec.itools.db.pro.DataAccess#setNull(java.lang.String, int)
	*/

	public void setNull (int index, int setTypeOfNullValue)	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();
		if (storesData(index)) {

// call record setNull method -- will change other RecordSet record states
// record state change will occur in record method also.
			_rec.setNull(index, setTypeOfNullValue);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
		// write the null remotely
			getRemoteOutputStream(index).setNull();
			setRecModified ();
		}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);

		// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
		_rv.notifyRowStateChange ();
		}
        	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setBoolean DataAccess::setBoolean}
	* 									
	*	@see 			symantec.itools.db.pro.DataAccess#setBoolean(java.lang.String, boolean)
	*/

	public void setBoolean (int index, boolean val)	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();
		if (storesData(index)) {
// call record setboolean method -- will change other RecordSet record states
			_rec.setBoolean(index, val);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
		// Write the property.
			getRemoteOutputStream(index).setBoolean(val);
			setRecModified ();
		}
// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	
// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setByte DataAccess::setByte}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setByte(java.lang.String, byte)
	*/

	public void setByte (int index, byte b) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component
		if (storesData(index)) {
// call record setByte method -- will change other RecordSet record states
			_rec.setByte(index, b);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).setByte(b);
			setRecModified ();
		}
// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	
// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setShort DataAccess::setShort}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setShort(java.lang.String, short)
	*/

	public void setShort (int index, short s) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

		// Delegate to hidden component
		if (storesData(index)) {
// call record setShort method -- will change other RecordSet record states
			_rec.setShort(index, s);

// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
// write record
			getRemoteOutputStream(index).setShort(s);
			setRecModified ();
		}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	
// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}


	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setInt DataAccess::setInt}
	*
	*	@see 		symantec.itools.db.pro.DataAccess#setInt(java.lang.String, int)
	*/

	public void setInt (int index, int n) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

		// Delegate to hidden component
		if (storesData(index)) {
// call record setInt method -- will change other RecordSet record states
			_rec.setInt(index, n);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
// write record
			getRemoteOutputStream(index).setInt(n);
			setRecModified ();
		}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	
// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}


	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setLong DataAccess::setLong}
	*
	*	@see 		symantec.itools.db.pro.DataAccess#setLong(java.lang.String, long)
	*/


	public void setLong (int index, long l) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component
		if (storesData(index)) {
// call record setLong method -- will change other RecordSet record states
			_rec.setLong(index, l);

// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
// write record
            getRemoteOutputStream(index).setLong (l);
			setRecModified ();
		}

// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
		_rv.notifyRowStateChange ();
		}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setFloat DataAccess::setFloat}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setFloat(java.lang.String, float)
	*/


	public void setFloat (int index, float f) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component
		if (storesData(index)) {
// call record setFloat method -- will change other RecordSet record states
			_rec.setFloat(index, f);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
// write record
			getRemoteOutputStream(index).setFloat(f);
			setRecModified ();
		}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	
// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}


	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setDouble DataAccess::setDouble}
	*
	*	@see 			java.sql.Types
	*	@see 			symantec.itools.db.pro.DataAccess#setDouble(java.lang.String, double)
	*/
	public void setDouble (int index, double d) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();
// Delegate to hidden component
		if (storesData(index)) {
			_rec.setDouble(index, d);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).setDouble(d);
			setRecModified ();
		}
// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	
// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
        }

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setBigDecimal DataAccess::setBigDecimal}
	*
	*	@see 			java.sql.Types
	*	@see 			symantec.itools.db.pro.DataAccess#setBigDecimal(java.lang.String, java.math.BigDecimal)
	*/


	public void setBigDecimal (int index, BigDecimal bd) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component
		if (storesData(index)) {
			_rec.setBigDecimal(index, bd);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
// write record
			getRemoteOutputStream(index).setString(bd.toString());
			setRecModified ();
		}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);

// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}


	// See java.sql.Types for how to set up the call to setNull
	// for a given field type in the table.

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setString DataAccess::setString}
	*
	*	@see 			symantec.itools.db.pro.Record#setNull(int, int)
	*	@see 			java.sql.Types
	*	@see 			symantec.itools.db.pro.DataAccess#setString(java.lang.String, java.lang.String)
	*/
	public void setString (int index, String s) 
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component
		if (storesData(index)) {
			_rec.setString (index,s);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).setString(s);
			setRecModified ();
		}	

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);

// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setBytes DataAccess::setBytes}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setBytes(java.lang.String, byte[])
	*/


	public void setBytes (int index, byte[] b) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();

		byte originalState = _rec.getState();

		if (storesData(index)) {
			_rec.setBytes (index,b);

// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).setBytes(b);
			setRecModified ();
	}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	
// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setDate DataAccess::setDate}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setDate(java.lang.String, java.sql.Date)
	*/


	public void setDate (int index, java.sql.Date d) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component
		if (storesData(index)) {
			_rec.setDate (index, d);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).setString(d.toString());
			setRecModified ();
		}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	
// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setTime DataAccess::setTime}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setTime(java.lang.String, java.sql.Time)
	*/

	public void setTime (int index, java.sql.Time t) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component
		if (storesData(index)) {
			_rec.setTime (index, t);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).setString(t.toString());
			setRecModified ();
		}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);
	
// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}


	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setTimestamp DataAccess::setTimestamp}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setTimestamp(java.lang.String, java.sql.Timestamp)
	*/
	public void setTimestamp (int index, java.sql.Timestamp t) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component
		if (storesData(index)) {
			_rec.setTimestamp (index, t);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).setString(t.toString());
			setRecModified ();
		}

// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);

// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}


	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setAsciiStream DataAccess::setAsciiStream}
	*
	*	@see 			java.sql.Types
	*	@see 			symantec.itools.db.pro.DataAccess#setAsciiStream(java.lang.String, java.io.InputStream, int)
	*/


	public void setAsciiStream (int index, InputStream s, int length) 
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component if it stores the data
		if (storesData(index)) {
			_rec.setAsciiStream(index, s, length);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).sendData(s, length);
			setRecModified ();
		}
// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);

// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setUnicodeStream DataAccess::setUnicodeStream}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setUnicodeStream(java.lang.String, java.io.InputStream, int)
	*/
	public void setUnicodeStream (int index, InputStream s, int length) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component if it stores the data
		if (storesData(index)) {
			_rec.setUnicodeStream(index, s, length);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).sendData(s, length);
			setRecModified ();
		}
// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);

// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setBinaryStream DataAccess::setBinaryStream}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setBinaryStream(int, java.io.InputStream, int)
	*/
	public void setBinaryStream (int index, InputStream s, int length) 	
	  throws SQLException 
	{
		// close stream if any
		closeStream ();
		byte originalState = _rec.getState();

// Delegate to hidden component if it stores the data
		if (storesData(index)) {
			_rec.setBinaryStream(index, s, length);
// Notify the block of the change.
			_block.notifyRecChanged (_rec);
		} else {
			getRemoteOutputStream(index).sendData(s, length);
			setRecModified ();
		}
// Notify the RelationView of the change.
		_rv.notifyDataChange (index, this);

// Possible record state change as a result of the change.
		if (originalState != _rec.getState()) {
			_rv.notifyRowStateChange ();
		}
	}


	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setValueFromString(int, java.lang.String, int, int)
	*/
	public void setValueFromString (int index, String val, int nscale, 
									int ndefaultVal) throws SQLException, IOException 
	{
		setValueFromString (index, val, _rv.getMetaData().getColumnType(index), nscale,ndefaultVal);
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString}
	*
	*	@see 			symantec.itools.db.pro.DataAccess#setValueFromString(int, java.lang.String)
	*/
	public void setValueFromString (int index, String val) 	
		throws SQLException, IOException 
	{
		setValueFromString (index, val, _rv.getMetaData().getColumnType(index), 0, 0);
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString}
	*
	*	@see 		symantec.itools.db.pro.Record#setValueFromString(java.lang.String, java.lang.String, java.lang.String, int, int)
	*	@see 		symantec.itools.db.pro.DataAccess#setValueFromString(java.lang.String, int)
	*/
	public void setValueFromString (int index, String val, int ndefaultVal) 
		throws SQLException, IOException 
	{
		setValueFromString (index, val, _rv.getMetaData().getColumnType(index), 0, ndefaultVal);
	}

	/**
     * For information on this method - see 
     * {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString}
     *
	 *
	 *	@see 			symantec.itools.db.pro.Record#setValueFromString(java.lang.String, java.lang.String, java.lang.String, int, int)
	 *	@see 			symantec.itools.db.pro.DataAccess#setValueFromString(java.lang.String, java.lang.String, int)
     */
	public void setValueFromString (int index, String val, String type, int ndefaultVal)
		throws SQLException, IOException 
	{
		setValueFromString(index,val,RelationView.sqlTypeConvert(type),0, ndefaultVal);
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString}
	*
	*	@see 		symantec.itools.db.pro.Record#setValueFromString(java.lang.String, java.lang.String, java.lang.String, int, int)
	*	@see 		symantec.itools.db.pro.DataAccess#setValueFromString(java.lang.String, java.lang.String, int)
	*/
	public void setValueFromString (int index, String val, 
			String type, int nscale, int ndefaultVal) throws SQLException, IOException 
	{
		setValueFromString (index,val,RelationView.sqlTypeConvert(type),nscale, ndefaultVal);
	}

	/**
	* For information on this method - see 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString}
	*
	*	@see 			java.sql.Types
	*	@see 			symantec.itools.db.pro.Record#setNull(int, int)
	*	@see 			symantec.itools.db.pro.Record#setBinaryStream(int, java.io.InputStream, int)
	*	@see 			symantec.itools.db.pro.Record#setTimestamp(int, java.sql.Timestamp)
	*	@see 			symantec.itools.db.pro.Record#setTime(int, java.sql.Time)
	*	@see 			symantec.itools.db.pro.Record#setDate(int, java.sql.Date)
	*	@see 			symantec.itools.db.pro.Record#setBytes(int, byte[])
	*	@see 			symantec.itools.db.pro.Record#setBigDecimal(int, java.math.BigDecimal)
	*	@see 			symantec.itools.db.pro.Record#setDouble(int, double)
	*	@see 			symantec.itools.db.pro.Record#setFloat(int, float)
	*	@see 			symantec.itools.db.pro.Record#setLong(int, long)
	*	@see 			symantec.itools.db.pro.Record#setInt(int, int)
	*	@see 			symantec.itools.db.pro.Record#setShort(int, short)
	*	@see 			symantec.itools.db.pro.Record#setByte(int, byte)
	*	@see 			symantec.itools.db.pro.Record#setBoolean(int, boolean)
	*	@see 			symantec.itools.db.pro.Record#setAsciiStream(int, java.io.InputStream, int)
	*	@see 			symantec.itools.db.pro.DataAccess#setValueFromString(int, java.lang.String, int, int, int)
	*/
	public void setValueFromString (int index, String val, 
			int ntype, int nscale, int ndefaultVal) throws SQLException, IOException  
	{
		if (val == null || val.compareTo ("") == 0) {
			val = RelationView.processEmptyStringData (val, 
				_rv, index, ntype, ndefaultVal);
			if (val == null) {
				setNull (index, ntype);
				return;
                        }
		}

		switch (ntype) {
			case java.sql.Types.BIT:
				setBoolean (index, (new Boolean(val)).booleanValue ());
				break;

			case java.sql.Types.TINYINT:
			setShort (index, (short)Integer.valueOf(val).intValue ());
			break;

			case java.sql.Types.DATE:
			java.util.Date lDate = null;
				setDate (index, java.sql.Date.valueOf (val));
			break;

			case java.sql.Types.TIMESTAMP:
				java.util.Date lDate1 = null;
						setTimestamp (index, java.sql.Timestamp.valueOf (val));
				break;

			case java.sql.Types.TIME:
				lDate = null;
					setTime (index, java.sql.Time.valueOf (val));
				break;

			case java.sql.Types.DECIMAL:
				java.math.BigDecimal bd = new 
								java.math.BigDecimal (val);
				if (nscale != Record.DEFAULTSCALE) {
                       				bd = bd.setScale (nscale, java.math.RoundingMode.HALF_UP);
				}
				setBigDecimal (index, bd);		
				break;

			case java.sql.Types.NUMERIC:
				java.math.BigDecimal bd1 = new 
								java.math.BigDecimal (val);
				if (nscale != Record.DEFAULTSCALE) {
                       				bd1 = bd1.setScale (nscale, java.math.RoundingMode.HALF_UP);
				}
				setBigDecimal (index, bd1);		
				break;

//BINARY,LONGARRAY
			case java.sql.Types.LONGVARBINARY:
				int nSize1 = val.length ();
				setBinaryStream (index, new 
					StringBufferInputStream (val), nSize1);
			break;

//	BINARY,LONGARRAY
			case java.sql.Types.VARBINARY:
				byte bStrBytes[] = new byte[ val.length () ];
				val.getBytes (0, val.length(), bStrBytes, 0);
				setBytes (index, bStrBytes);
				break;

	//BINARY,LONGARRAY
			case java.sql.Types.BINARY:
				bStrBytes = new byte[ val.length () ];
				val.getBytes (0, val.length(), bStrBytes, 0);
				setBytes (index, bStrBytes);
			break;

		//BINARY,LONGARRAY
			case java.sql.Types.LONGVARCHAR:
				int nSize4 = val.length ();
				setAsciiStream (index, new 
					StringBufferInputStream (val), nSize4);
			break;

		// Same as Long Varbinary
			case java.sql.Types.OTHER:
				int nSize5 = val.length ();
				setBinaryStream (index, new 
					StringBufferInputStream (val), nSize5);
			break;

			case java.sql.Types.NULL:
				setNull (index, ntype);
			break;

		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		setString (index, val);
		break;

		// This is no-string...ordered types
		// Currency types may choke here...you can get money easily in Java
		// the problem comes when you convert from $64,343.00 to a java type number
		case java.sql.Types.INTEGER:
			setInt (index, Integer.valueOf(val).intValue ());
		break;

		case java.sql.Types.BIGINT:
			setLong (index, Long.valueOf(val).longValue ());
		break;

		case java.sql.Types.SMALLINT:
			setShort (index, (short)Integer.valueOf(val).intValue ());
		break;

		case java.sql.Types.FLOAT:
			setString (index, val);
			break;

		case java.sql.Types.REAL:
			setString (index, val);
			break;

		case java.sql.Types.DOUBLE:
			setString (index, val);
			break;

		default:
			setString (index, val);
			break;
		}
	}


	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setNull DataAccess::setNull(int, int)}
	* except that the column in the relation view is found by the parameter 
	* <P>"columnLabel".
	*
	*	@see 			java.sql.Types
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setNull(int, int)
	*/

	public void setNull (String	columnLabel, int ntypeOfNullValue)
	   throws SQLException
	{
		setNull (getColIndex(columnLabel), ntypeOfNullValue);
	}


	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setBoolean DataAccess::setBoolean(int, boolean)}
	* except that the column in the relation view is found by the parameter <P>"Col".
	*	@see 			java.lang.String#compareTo(java.lang.String)
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setBoolean(int, boolean)
	*/

	public void setBoolean (String	Col, boolean val)
	   throws SQLException
	{
		setBoolean (getColIndex(Col), val);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setByte DataAccess::setByte(int, byte)}
	* except that the column in the relation view is found by the parameter <P>"Col".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setByte(int, byte)
	*/

	public void setByte (String	Col, byte b)
	   throws SQLException
	{
		setByte (getColIndex(Col), b);
	}

 	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setShort DataAccess::setShort(int, short)}
	* except that the column in the relation view is found by the parameter <P>"Col".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setShort(int, short)
	*/

	public void setShort (String	Col, short	s)
	   throws SQLException
	{
		setShort (getColIndex(Col), s);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setInt DataAccess::setInt(int, int)}
	* except that the column in the relation view is found by the parameter <P>"Col".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setInt(int, int)
	*/

	public void 	setInt (String	Col, int	n)
	   throws SQLException
	{
		setInt (getColIndex(Col), n);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setLong DataAccess::setLong(int, long)}
	* except that the column in the relation view is found by the parameter <P>"Col".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setLong(int, long)
	*/

	public void 	setLong (String	Col, long	l)
	   throws SQLException
	{
		setLong (getColIndex(Col), l);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setFloat DataAccess::setFloat(int, float)}
	* except that the column in the relation view is found by the parameter <P>"Col".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setFloat(int, float)
	*/

	public void 	setFloat (String	Col, float f)
	   throws SQLException
	{
		setFloat (getColIndex(Col), f);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setDouble DataAccess::setDouble(int, double)}
	* except that the column in the relation view is found by the parameter <P>"Col".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setDouble(int, double)
	*/

	public void 	setDouble (String	Col, double d)
	   throws SQLException
	{
		setDouble (getColIndex(Col), d);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setBigDecimal DataAccess::setBigDecimal(int, java.math.BigDecimal)}
	* except that the column in the relation view is found by the parameter <P>"Col".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setBigDecimal(int, java.math.BigDecimal)
	*/

	public void 	setBigDecimal(String	Col, BigDecimal bd)
	   throws SQLException
	{
		setBigDecimal (getColIndex(Col), bd);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setString DataAccess::setString(int, java.lang.String)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setString(int, java.lang.String)
	*/

	public void 	setString  (String	s, String	val)
	   throws SQLException
	{
		setString (getColIndex(s), val);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setBytes DataAccess::setBytes(int, byte[])}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setBytes(int, byte[])
	*/


	public void 	setBytes (String	s,	byte[] bValues)
	   throws SQLException
	{
		setBytes (getColIndex(s), bValues);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setDate DataAccess::setDate(int, java.sql.Date)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setDate(int, java.sql.Date)
	*/

	public void 	setDate (String	s, java.sql.Date	d)
	   throws SQLException
	{
		setDate (getColIndex(s), d);
	}
	
	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setTime DataAccess::setTime(int, java.sql.Time)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setTime(int, java.sql.Time)
	*/

	public void 	setTime (String	s, java.sql.Time	d)
	   throws SQLException
	{
		setTime (getColIndex(s), d);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setTimestamp DataAccess::setTimestamp(int, java.sql.Timestamp)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setTimestamp(int, java.sql.Timestamp)
	*/

	public void 	setTimestamp  (String	s, java.sql.Timestamp t)
	   throws SQLException
	{
		setTimestamp (getColIndex(s), t);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setAsciiStream DataAccess::setAsciiStream(int, java.io.InputStream, int)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setAsciiStream(int, java.io.InputStream, int)
	*/

	public void 	setAsciiStream (String	s, InputStream val, int	i)
	   throws SQLException
	{
		setAsciiStream (getColIndex(s), val, i);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setUnicodeStream DataAccess::setUnicodeStream(int, java.io.InputStream, int)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setUnicodeStream(int, java.io.InputStream, int)
	*/

	public void 	setUnicodeStream (String	s, InputStream val, int	i)
	   throws SQLException
	{
		setUnicodeStream (getColIndex(s), val, i);
	}


	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setBinaryStream DataAccess::setBinaryStream(int, java.io.InputStream, int)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setBinaryStream(int, java.io.InputStream, int)
	*/

	public void 	setBinaryStream  (String	s, InputStream val, int	i)
	   throws SQLException
	{
		setBinaryStream (getColIndex(s), val, i);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString(int, java.lang.String, int, int)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setValueFromString(int, java.lang.String, int, int)
	*/

	public void 	setValueFromString (String	s, String	v, int	nscale, int ndefaultVal)
	   throws SQLException, IOException
	{
		setValueFromString (getColIndex(s), v, nscale, ndefaultVal);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString(int, java.lang.String)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setValueFromString(int, java.lang.String)
	*/

	public void 	setValueFromString (String	s, String	v)
	   throws SQLException, IOException
	{
		setValueFromString (getColIndex(s), v);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString(int, java.lang.String, int)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setValueFromString(int, java.lang.String, int)
	*/

	public void 	setValueFromString  (String	s, String	v, int ndeFaultVal)
	   throws SQLException, IOException
	{
		setValueFromString (getColIndex(s), v, ndeFaultVal);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString(int, java.lang.String, java.lang.String, int)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setValueFromString(int, java.lang.String, java.lang.String, int)
	*/

	public void 	setValueFromString (String	s, String	v, String type, int ndefaultVal)
	   throws SQLException, IOException
	{
			setValueFromString (getColIndex(s), v, type, ndefaultVal);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString(int, java.lang.String, java.lang.String, int, int)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setValueFromString(int, java.lang.String, java.lang.String, int, int)
	*/

	public void 	setValueFromString (String	s, String	v, String type, int	nscale, int ndefaultVal)
	   throws SQLException, IOException
	{
		setValueFromString (getColIndex(s), v, type, nscale, ndefaultVal);
	}

	/**
	* This method is the same as 
	* {@link symantec.itools.db.pro.DataAccess#setValueFromString DataAccess::setValueFromString(int, java.lang.String, int, int, int)}
	* except that the column in the relation view is found by the parameter <P>"s".
	*
	*	@see 			symantec.itools.db.pro.RelationView
	*	@see 			symantec.itools.db.pro.Record#setValueFromString(int, java.lang.String, int, int, int)
	*/

	public void 	setValueFromString (String	s, String	v, int	ntype, int	nDec, int nDefVal)
	   throws SQLException, IOException
	{
		setValueFromString (getColIndex(s), v, ntype, nDec, nDefVal);
	}
}
