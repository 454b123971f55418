package symantec.itools.db.net;

import java.sql.SQLException;

/**
 * The connection to the dbANYWHERE server is lost, or the remote
 * object was closed.
 */
public class SQLServerConnException extends SQLException
{
	public SQLServerConnException()
	{
		// SQLState 08S01 is the standard code for a communication link failure.
		super("Lost connection to server", "08S01");
	}
}
