/*
 * A VARBINARY column: BinaryField data tagged SERVER_VARBINARY.
 */
package symantec.itools.db.net;

public class VarBinary extends BinaryField
{
	VarBinary()
	{
	}
	int getType()
	{
		return Define.SERVER_VARBINARY;
	}
	public int getSQLType()
	{
		return java.sql.Types.VARBINARY;
	}
}
