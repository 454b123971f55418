package symantec.itools.db.net;

import java.sql.SQLWarning;

/**
 * Warning is a NetError of type SERVER_X_JDBC_SQLWARNING that the
 * server reports as a JDBC SQLWarning.
 */
public class Warning extends NetError
{
	public Warning()
	{
	}
	int getType()
	{
		return Define.SERVER_SQLWARNING;
	}
	public SQLWarning toSQLWarning()
	{
		// Error string 0 becomes the reason, string 1 the SQL state, and the id the vendor code.
		return new SQLWarning(getErrorString(0), getErrorString(1), getID());
	}
}
