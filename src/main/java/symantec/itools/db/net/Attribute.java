/*
 * Read-only description of one result column, filled from the wire by read() in a fixed order: a
 * short of flag bits, five ints, then six strings that must each arrive as a string object. The
 * boolean getters test single bits of the flag word; the other getters return the stored values.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Attribute describes one column of a result: flags, sizes, type and
 * names, as ResultSetMetaData gives them.
 */
class Attribute extends ServerObject
{
	int _flags;
	int _nullable, _displaySize, _precision, _scale, _columnType;
	String _label, _name, _schema, _table, _catalog, _typeName;

	int getType()
	{
		return Define.SERVER_ATTRIBUTE;
	}
	/**
	 * The field order here must match what the server sends; reading one field out of order shifts
	 * every later value.
	 */
	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
	{
		_flags = is.readShort();
		_nullable = is.readInt();
		_displaySize = is.readInt();
		_precision = is.readInt();
		_scale = is.readInt();
		_columnType = is.readInt();
		_label = readString(is);
		_name = readString(is);
		_schema = readString(is);
		_table = readString(is);
		_catalog = readString(is);
		_typeName = readString(is);
	}
	/**
	 * Pulls the next protocol object and hands any non-string object to onObjectError.
	 */
	private String readString(DataInputStream is)
		throws SQLException, IOException, ErrorException
	{
		ServerObject o = (ServerObject)NetClass.getNextObject(is);
		if (o.getType() != Define.SERVER_STRING)
			onObjectError(o);
		return ((NetString)o).getString();
	}
	void write(DataOutputStream os) throws IOException
	{
		throw new IOException("Write not permitted on Attribute object");
	}
	/**
	 * Tests bit number bit of _flags. For example, _flags 0x21 sets bits 0 and 5, so
	 * isAutoIncrement and isReadOnly are true.
	 */
	private boolean flag(int bit)
	{
		return (_flags & (1 << bit)) != 0;
	}
	boolean isAutoIncrement()		{ return flag(0); }
	boolean isCaseSensitive()		{ return flag(1); }
	boolean isSearchable()			{ return flag(2); }
	boolean isCurrency()			{ return flag(3); }
	boolean isSigned()				{ return flag(4); }
	boolean isReadOnly()			{ return flag(5); }
	boolean isWritable()			{ return flag(6); }
	boolean isDefinitelyWritable()	{ return flag(7); }
	int isNullable()				{ return _nullable; }
	int getColumnDisplaySize()		{ return _displaySize; }
	int getPrecision()				{ return _precision; }
	int getScale()					{ return _scale; }
	int getColumnType()				{ return _columnType; }
	String getColumnLabel()			{ return _label; }
	String getColumnName()			{ return _name; }
	String getSchemaName()			{ return _schema; }
	String getTableName()			{ return _table; }
	String getCatalogName()			{ return _catalog; }
	String getColumnTypeName()		{ return _typeName; }
}
