/*
 * Holds the column descriptors of a result as read from the server and answers per-column metadata
 * queries by column number. read takes a count and a list object from the stream, keeps the list's
 * elements as the attributes and caches each column's name. Every public getter goes through
 * getAttribute, which checks the 1-based index before delegating to the stored Attribute. An
 * Entity can be read but never written.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Entity stores the column descriptors (attributes) of a result.
 */
public class Entity extends ServerObject
{
	/**
	 * Attributes in column order; element 0 is column 1.
	 */
	Vector _attribs = new Vector();
	int _count;				// Keep field count so we don't have to keep
								// going back to the database
	Vector _attribNames = new Vector();


	int getType()
   {
      return Define.SERVER_ENTITY;
   }

	/**
	 * Entity is read only
	 */
	void read(DataInputStream is)
		throws SQLException,IOException,ErrorException
	{
		is.readShort();	// flags, not used

		// The header count only decides whether a list follows. A positive value is then replaced
		// by the list's real size, so a header of 3 followed by a two-element list leaves _count
		// at 2. A zero or negative count returns early and leaves both vectors as they were.
		_count = is.readShort();
			if (_count > 0) {

				ServerObject so = (ServerObject)NetClass.getNextObject(is);
				// Any object other than a list after a positive count aborts the read.
				if (so.getType() != Define.SERVER_LIST)
					throw new SQLException("Object Stream error in Entity object");

				_attribs = ((ServerList)so).getObjVector();

            _count = _attribs.size();
			} else
				return;

		// Built after _count is final, because getColumnName checks each index against it.
		_attribNames = new Vector(_count);
		for (int i = 1;i <= _count;i++)
			_attribNames.addElement(getColumnName(i));
	}
	void write(DataOutputStream os) throws IOException
	{
		throw new IOException("Write not permitted on Entity object");
	}
	Attribute getAttribute(int index) throws SQLException
	{
		// Columns are numbered from 1: index 1 reads element 0, and index 0 or _count+1 throws.
		if (index < 1 || index > _count)
			throw new SQLException("Column index out of range");

		return (Attribute)_attribs.elementAt(index-1);
	}
	public Vector getColumnList() throws SQLException
	{
		// Returns the cached vector itself, filled once by read.
		return _attribNames;
	}
	public int getColumnCount() throws SQLException
	{
		return _count;
	}
	public boolean isAutoIncrement(int i) throws SQLException
	{
		return getAttribute(i).isAutoIncrement();
	}
	public boolean isCaseSensitive(int i) throws SQLException
	{
		return getAttribute(i).isCaseSensitive();
	}
	public boolean isSearchable(int i) throws SQLException
	{
		return getAttribute(i).isSearchable();
	}
	public boolean isCurrency(int i) throws SQLException
	{
		return getAttribute(i).isCurrency();
	}
	public int isNullable(int i) throws SQLException
	{
		return getAttribute(i).isNullable();
	}
	public boolean isSigned(int i) throws SQLException
	{
		return getAttribute(i).isSigned();
	}
	public int getColumnDisplaySize(int i) throws SQLException
	{
		return getAttribute(i).getColumnDisplaySize();
	}
	public String getColumnLabel(int i) throws SQLException
	{
		return getAttribute(i).getColumnLabel();
	}
	public String getColumnName(int i) throws SQLException
	{
		return getAttribute(i).getColumnName();
	}
	public String getSchemaName(int i) throws SQLException
	{
		return getAttribute(i).getSchemaName();
	}
	public int getPrecision(int i) throws SQLException
	{
		return getAttribute(i).getPrecision();
	}
	public int getScale(int i) throws SQLException
	{
		return getAttribute(i).getScale();
	}
	public String getTableName(int i) throws SQLException
	{
		return getAttribute(i).getTableName();
	}
	public String getCatalogName(int i) throws SQLException
	{
		return getAttribute(i).getCatalogName();
	}
	public int getColumnType(int i) throws SQLException
	{
		return getAttribute(i).getColumnType();
	}
	public String getColumnTypeName(int i) throws SQLException
	{
		return getAttribute(i).getColumnTypeName();
	}
	public boolean isReadOnly(int i) throws SQLException
	{
		return getAttribute(i).isReadOnly();
	}
	public boolean isWritable(int i) throws SQLException
	{
		return getAttribute(i).isWritable();
	}
	public boolean isDefinitelyWritable(int i) throws SQLException
	{
		return getAttribute(i).isDefinitelyWritable();
	}
}
