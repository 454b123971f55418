/*
 * Binary field kind tagged SERVER_BINARY and reporting Types.BINARY; all value handling is in
 * BinaryField.
 */
package symantec.itools.db.net;

public class Binary extends BinaryField
{
	Binary()
	{
	}
	int getType()
	{
		return Define.SERVER_BINARY;
	}
	public int getSQLType()
	{
		return java.sql.Types.BINARY;
	}
}
