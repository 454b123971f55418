/*
 * A REAL column: the float held by NetFloat, reported as Types.REAL and boxed as a Float.
 */
package symantec.itools.db.net;

import java.sql.SQLException;
import java.sql.Types;

class Real extends NetFloat
{
	int getType() { return Define.SERVER_REAL; }

	public int getSQLType() { return Types.REAL; }

	public Object getObject() throws SQLException
	{
		if (isNull()) return null;
		return Float.valueOf(_fVal);
	}
}
