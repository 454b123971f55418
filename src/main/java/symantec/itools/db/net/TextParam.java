/*
 * Encodes a String argument of a remote call as a field header, a NetString when not null, and an
 * EOT. Reading keeps the last string found before the EOT.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

/**
 * TextParam carries one String argument of a remote call; a null
 * String travels as a null field.
 */
public class TextParam extends Field
{
	String _text;

	public TextParam()
	{
		_type = Define.SERVER_TYPE_STR;
		_null = true;
	}
	public TextParam(int flags, String s)
	{
		_id = flags;
		_type = Define.SERVER_TYPE_STR;
		_text = s;
		// A null string sets the null flag, so write sends no NetString.
		_null = s == null;
	}
	int getType()
	{
		return Define.SERVER_TEXTPARAM;
	}
	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
	{
		super.read(is);
		ServerObject o = (ServerObject)NetClass.getNextObject(is);
		while (o.getType() != Define.SERVER_EOT) {
			// Any object other than a string goes to onObjectError, which throws.
			if (o.getType() == Define.SERVER_STRING)
				_text = ((NetString)o).getString();
			else
				onObjectError(o);
			o = (ServerObject)NetClass.getNextObject(is);
		}
	}
	void write(DataOutputStream os)
		throws IOException
	{
		super.write(os);
		if (!_null)
			new NetString(_text).write(os);
		new EOT().write(os);
	}
	public String getString() throws SQLException
	{
		return _null ? null : _text;
	}
}
