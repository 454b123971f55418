/*
 * Read-only view of a result set's column descriptions: each JDBC metadata call passes the 1-based
 * column number straight to the wrapped Entity, which came from the server's query reply.
 * columnClassName() adds a local mapping from java.sql.Types codes to Java class names, which
 * getColumnClassName() uses.
 */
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
		// The Entity is kept as given; ResultSet reads _entity directly to build its column-name
		// index and its batch-size estimate.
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

	/**
	 * Package-visible; ResultSet reads it directly in its constructor.
	 */
	Entity _entity;

	static
	String columnClassName(int sqlType)
	{
		// Maps an SQL type code to a Java class name. For example, Types.SMALLINT gives
		// java.lang.Integer, Types.DOUBLE gives java.math.BigDecimal, and any code not listed,
		// such as CHAR or VARCHAR, falls through to java.lang.String.
		switch (sqlType)
		{
		case java.sql.Types.BIT:		return "java.lang.Boolean";
		case java.sql.Types.TINYINT:
		case java.sql.Types.SMALLINT:
		case java.sql.Types.INTEGER:	return "java.lang.Integer";
		case java.sql.Types.BIGINT:		return "java.lang.Long";
		case java.sql.Types.REAL:		return "java.lang.Float";
		case java.sql.Types.FLOAT:
		case java.sql.Types.DOUBLE:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.DECIMAL:	return "java.math.BigDecimal";
		case java.sql.Types.DATE:		return "java.sql.Date";
		case java.sql.Types.TIME:		return "java.sql.Time";
		case java.sql.Types.TIMESTAMP:	return "java.sql.Timestamp";
		case java.sql.Types.BINARY:
		case java.sql.Types.VARBINARY:
		// "[B" is the name Class.getName() returns for byte[].
		case java.sql.Types.LONGVARBINARY:	return "[B";
		default:						return "java.lang.String";
		}
	}

	// JDBC 2.0 and later: not supported by this driver unless answered here

	public java.lang.String getColumnClassName(int p1) throws java.sql.SQLException {
		// Combines the Entity's column type code with the local mapping above.
		return columnClassName(getColumnType(p1));
	}

	public boolean isWrapperFor(java.lang.Class<?> p1) throws java.sql.SQLException {
		// Only this object itself is exposed; the Entity is not offered through unwrap.
		return p1.isInstance(this);
	}

	public <T> T unwrap(java.lang.Class<T> p1) throws java.sql.SQLException {
		// Returns this object cast to the requested type, or throws an SQLException naming that
		// type.
		if (p1.isInstance(this)) return p1.cast(this);
		throw new java.sql.SQLException("Not a wrapper for " + p1.getName());
	}
}
