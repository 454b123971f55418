package symantec.itools.db.net;

import java.sql.SQLException;

/**
 * The server could not connect to the database.
 */
public class SQLConnectionException extends SQLException
{
	/**
	 * Keeps the server's reason, SQLState and vendor code as given.
	 */
	public SQLConnectionException(String reason, String sqlState, int code)
	{
		super(reason, sqlState, code);
	}
}
