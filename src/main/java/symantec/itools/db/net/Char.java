/*
 * Fixed character field kind tagged SERVER_CHAR and reporting Types.CHAR; its behavior comes from
 * CharField.
 */
package symantec.itools.db.net;

public class Char extends CharField
{
	Char()
	{
	}
	int getType()
	{
		return Define.SERVER_CHAR;
	}
	public int getSQLType()
	{
		return java.sql.Types.CHAR;
	}
}
