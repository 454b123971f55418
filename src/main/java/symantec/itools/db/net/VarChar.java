/*
 * A VARCHAR column: CharField data tagged SERVER_VARCHAR.
 */
package symantec.itools.db.net;

public class VarChar extends CharField
{
	VarChar()
	{
	}
	int getType()
	{
		return Define.SERVER_VARCHAR;
	}
	public int getSQLType()
	{
		return java.sql.Types.VARCHAR;
	}
}
