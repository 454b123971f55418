package symantec.itools.db.pro;

import java.sql.SQLException;
import java.util.Vector;

import symantec.itools.db.net.Entity;

/**
 * Provides information about columns thats returned in the RelationView.
 */

public class RelationViewMetaData {

	private RelationView _relView;
	private Entity _entity;

	/**
	 * Every query below is passed straight to the entity. Column indexes go through unchanged, so
	 * the 1-based numbering and any range checks belong to the entity.
	 */
	RelationViewMetaData(RelationView relView, Entity entity)
	{
		_relView = relView;
		_entity = entity;
	}

	/**
	 * Retrieves the columnlist of the table of the result set.
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return Vector
	 */

	public Vector getColumnList() throws SQLException
	{
		return(_entity.getColumnList());
	}

	/**
	 * Retrieves the number of result table columns in the result set.
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return int
	 */

	public int getColumnCount() throws SQLException
	{
		return(_entity.getColumnCount());
	}

	/**
	 * Retrieves whether the designated column in the result set is automatically
	 * numbered.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return boolean
	 */

	public boolean isAutoIncrement(int columnIndex) throws SQLException
	{
		return(_entity.isAutoIncrement(columnIndex));
	}

	/**
	 * Retrieves whether a column's case matters. A column's case matters if the
	 * column is case sensitive.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return boolean
	 */

	public boolean isCaseSensitive(int columnIndex) throws SQLException
	{
		return(_entity.isCaseSensitive(columnIndex));
	}

	/**
	 * Retrieves whether the designated column in the result set can be used in a
	 * where clause.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return boolean
	 */

	public boolean isSearchable(int columnIndex) throws SQLException
	{
		return(_entity.isSearchable(columnIndex));
	}

	/**
	 * Retrieves whether a column is a cash value.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return boolean
	 */


	public boolean isCurrency(int columnIndex) throws SQLException
	{
		return(_entity.isCurrency(columnIndex));
	}

	/**
	 * Retrieves the nullable value for the designated column in the result set. 
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return int	
	 */


	public int isNullable(int columnIndex) throws SQLException
	{
		// Returns the entity's int code rather than a boolean.
		return(_entity.isNullable(columnIndex));
	}

	/**
	 * Retrieves whether values for the designated column in the result set can be
	 * signed numbers.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return boolean
	 */

	public boolean isSigned(int columnIndex) throws SQLException
	{
		return(_entity.isSigned(columnIndex));
	}

	/**
	 * Retrieves the designated column's normal maximum width.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return int  
	 */

	public int getColumnDisplaySize(int columnIndex) throws SQLException
	{
		return(_entity.getColumnDisplaySize(columnIndex));
	}

	/**
	 * Retrieves the suggested column title for use in printouts and displays.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return String
	 */

	public String getColumnLabel(int columnIndex) throws SQLException
	{
		return(_entity.getColumnLabel(columnIndex));
	}

	/**
	 * Retrieves the column name of the designated column in the result set table.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return String
	 */


	public String getColumnName(int columnIndex) throws SQLException
	{
		return(_entity.getColumnName(columnIndex));
	}

	/**
	 * Retrieves the schema of a table.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return String
	 */

	public String getSchemaName(int columnIndex) throws SQLException
	{
		return(_entity.getSchemaName(columnIndex));
	}

	/**
	 * Retrieves the precision of a column.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return int
	 */

	public int getPrecision(int columnIndex) throws SQLException
	{
		return(_entity.getPrecision(columnIndex));
	}

	/**
	 * Retrieves the scale of a column.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return int
	 */

	public int getScale(int columnIndex) throws SQLException
	{
		return(_entity.getScale(columnIndex));
	}

	/**
	 * Retrieves the table name of a column.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 
	 * @return String
	 */

	public String getTableName(int columnIndex) throws SQLException
	{
		return(_entity.getTableName(columnIndex));
	}

	/**
	 * Retrieves the catalog name of a column.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 *
	 * @return String
	 */

	public String getCatalogName(int columnIndex) throws SQLException 
	{
		return(_entity.getCatalogName(columnIndex));
	}

	/**
	 * Retrieves the data type of a column.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 *
	 * @return int
	 */

	public int getColumnType(int columnIndex) throws SQLException
	{
		return(_entity.getColumnType(columnIndex));
	}

	/**
	 * Retrieves the type name of a column.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 *
	 * @return String
	 */

	public String getColumnTypeName(int columnIndex) throws SQLException 
	{
		return(_entity.getColumnTypeName(columnIndex));
	}


	/**
	 * Returns whether a column is read-only.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 *
	 * @return boolean
	 */

	public boolean isReadOnly(int columnIndex) throws SQLException 
	{
		return(_entity.isReadOnly(columnIndex));
	}

	/**
	 * Retrieves whether a write on the designated column will succeed.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 *
	 *@return boolean 	
	 */

	public boolean isWritable(int columnIndex) throws SQLException 
	{
		return(_entity.isWritable(columnIndex));
	}

	/**
	 * Returns whether a write on the designated column will definitely succeed.
	 *
	 * @param columnIndex the first column is 1, the second is 2, and so on
	 *
	 * @exception SQLException if a database-access error occurs.
	 *
	 * @return boolean
	 */

	public boolean isDefinitelyWritable(int columnIndex) throws SQLException
	{
		return(_entity.isDefinitelyWritable(columnIndex));
	}
}
