package symantec.itools.db.pro;

import java.sql.SQLException;
import java.util.Properties;

/**
 * The Request class holds the SQL statement, the connection information and
 * the properties used to create a RelationView through its session.
 */

public class Request extends Properties
{
	/**
	 * Represents the value used for eliminating ambiguity on identifying rows. (0)
	 * @see #setOptimisticConcurrency
  */
	public static final String UNIQUE			= new String("0");

	/**
	 * Represents the value used for eliminating ambiguity on identifying rows. (1)
	 * @see #setOptimisticConcurrency
  */
	public static final String UNIQUE_MODIFIED		= new String("1");

	/**
	 * Represents the value used for eliminating ambiguity on identifying rows. (2)
	 * @see #setOptimisticConcurrency
  */
	public static final String ALL				= new String("2");

	/**
	 * Represents the initial position of the record pointer. (1)
	 * @see #setInitialRecordPosition
  */
	public static final String REC_POS_FIRST		= new String("1");

	/**
	 * Represents the initial position of the record pointer. (2)
	 * @see #setInitialRecordPosition
  */
	public static final String REC_POS_NEW		= new String("2");

	/**
	 * Represents the initial position of the record pointer. (3)
	 * @see #setInitialRecordPosition
  */
	public static final String REC_POS_NOPOS		= new String("3");


	/**
	 * Comparisons against the option constants must use equals(), since each one is a separate
	 * String instance.
	 */
	private ConnectionInfo _conn;
	private String _sql;
	protected Session _sess;

	/**
	 * Constructor fo the RQ object.
	 */

	public Request(Session sess, ConnectionInfo conn)
	{
		_sess = sess;
		_conn = conn;
	}

	/**
	 * Sets all the request properties.
	 *
	 * @param prop 
	 */

	public void setRequestProperties(Properties prop)
	{
		transferProperties(prop);
	}

	/**
	 * All the request properties.
	 *
	 * @return Properties 
	 */

	public Properties getRequestProperties()
	{
		// Returns this object itself, so changing the returned Properties changes the request.
		return(this);
	}

	/**
	 * Sets the complete SQL statement for executing the request.
	 *
	 * @param sql 
	 */

	public void setSQL(String sql)
	{
		_sql = sql;
	}

	/**
	 * Returns the complete SQL statement used to execute the request.
	 *
	 * @return String 
	 */

	public String getSQL()
	{
		return(_sql);
	}

	/**
	 * Sets a connection information object that aggregates the necessary
	 * information to make a connection to a data source or provider.
	 *
	 * @param conn 
	 */

	public void setConnectionInfo(ConnectionInfo conn)
	{
		_conn = conn;
	}

	/**
	 * Returns the connection information object.
	 *
	 * @return ConnectionInfo 
	 */

	public ConnectionInfo getConnectionInfo()
	{
		return(_conn);
	}

	/**
	 * Executes the request by having the session create a relation view
	 * from the connection information, the SQL statement and the properties
	 * specified in the request.
	 *
	 * @exception SQLException if a database-access error occurs.
	 *
	 * @return RelationView 
	 */

	public RelationView executeRequest() throws SQLException
	{
		// The request itself is handed to the session as the property set.
		return(_sess.createView(_conn, _sql, this));
	}	
	
	protected int getOptConc()
	{
		// A missing key yields 1 (UNIQUE_MODIFIED), and "2" yields 2. A non-numeric value put
		// directly through the Properties API throws NumberFormatException here.
		return(Integer.valueOf(getProperty("optConc", UNIQUE_MODIFIED)).intValue());
	}

	protected String getInitialRecordPos()
	{
		return(getProperty("recPosition", REC_POS_NOPOS));
	}

	/**
	 * Only optConc and recPosition are copied, and other keys in newProperties are ignored. A key
	 * absent there resets to its default, overwriting any earlier setting.
	 */
	private void transferProperties(Properties newProperties)
	{
		put("optConc",    newProperties.getProperty("optConc", UNIQUE_MODIFIED));
		put("recPosition", newProperties.getProperty("recPosition", REC_POS_NOPOS));
	}

	/**
	 * Allows you to specify how ambiguity during update is determined.
	 * Ambiguity arises when the before image values in the original row do
	 * not match the current values in the database or when multiple rows
	 * with the same before image values exists in the database.
	 *
	 * @param optConc 
	 */

	public void setOptimisticConcurrency(String optConc)
	{
		// Matching is case-sensitive: any text other than "All" or "Unique" gives UNIQUE_MODIFIED.
		// A null argument throws NullPointerException.
		if(optConc.equals("All"))
			put("optConc", ALL);
		else if(optConc.equals("Unique"))
			put("optConc", UNIQUE);
		else
			put("optConc", UNIQUE_MODIFIED);
	}

	/**
	 * Allows you to specify the position of the record pointer immediately
	 * after the cursor is successfully opened.
	 *
	 * @param initPosChoice 
	 */

	public void setInitialRecordPosition(String initPosChoice)
	{
		// Matching is case-sensitive: any text other than "First" or "New" gives REC_POS_NOPOS. A
		// null argument throws NullPointerException.
		if(initPosChoice.equals("First"))
			put("recPosition", REC_POS_FIRST);
		else if(initPosChoice.equals("New"))
			put("recPosition", REC_POS_NEW);
		else
			put("recPosition", REC_POS_NOPOS);
	}

	Session getSession()
	{
		return(_sess);
	}
}
