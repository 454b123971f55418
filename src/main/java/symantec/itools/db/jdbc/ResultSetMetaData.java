package symantec.itools.db.jdbc;

import java.sql.SQLException;

import symantec.itools.db.net.Entity;

public final 
class ResultSetMetaData implements java.sql.ResultSetMetaData
{
	/**
	 * Constructor
	 */
	ResultSetMetaData(Entity e) 
		throws SQLException
	{
		_entity = e;
	}

	/**
	 * ResultSetMetaData interface
	 */
	public
	int getColumnCount() 
		throws SQLException
	{
		return _entity.getColumnCount();
	}

	public
	boolean isAutoIncrement(int column) 
		throws SQLException
	{
		return _entity.isAutoIncrement(column);
	}

	public
	boolean isCaseSensitive(int column)
		throws SQLException
	{
		return _entity.isCaseSensitive(column);
	}

	public
	boolean isSearchable(int column)
		throws SQLException
	{
		return _entity.isSearchable(column);
	}

	public
	boolean isCurrency(int column)
		throws SQLException
	{
		return _entity.isCurrency(column);
	}

	public
	int isNullable(int column)
		throws SQLException
	{
		return _entity.isNullable(column);
	}

	public
	boolean isSigned(int column)
		throws SQLException
	{
		return _entity.isSigned(column);
	}

	public
	int getColumnDisplaySize(int column)
		throws SQLException
	{
		return _entity.getColumnDisplaySize(column);
	}

	public
	String getColumnLabel(int column)
		throws SQLException
	{
		return _entity.getColumnLabel(column);
	}

	public
	String	getColumnName(int column)
		throws SQLException
	{
		return _entity.getColumnName(column);
	}

	public
	String getSchemaName(int column)
		throws SQLException
	{
		return _entity.getSchemaName(column);
	}

	public
	int getPrecision(int column)
		throws SQLException
	{
		return _entity.getPrecision(column);
	}

	public
	int getScale(int column)
		throws SQLException
	{
		return _entity.getScale(column);
	}

	public
	String getTableName(int column)
		throws SQLException
	{
		return _entity.getTableName(column);
	}

	public
	String getCatalogName(int column)
		throws SQLException
	{
		return _entity.getCatalogName(column);
	}

	public
	int getColumnType(int column)
		throws SQLException
	{
		return _entity.getColumnType(column);
	}

	public
	String getColumnTypeName(int column)
		throws SQLException
	{
		return _entity.getColumnTypeName(column);
	}

	public
	boolean isReadOnly(int column)
		throws SQLException
	{
		return _entity.isReadOnly(column);
	}

	public
	boolean isWritable(int column)
		throws SQLException
	{
		return _entity.isWritable(column);
	}

	public
	boolean isDefinitelyWritable(int column)
		throws SQLException
	{
		return _entity.isDefinitelyWritable(column);
	}

	Entity _entity;
}
