/*
 * Turns a tagged byte stream into ServerObjects. getNextObject reads a one-byte type id, getObject
 * creates an empty object of the matching class, and that object's read() consumes the rest of its
 * body. Any id not listed yields a NetError.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.sql.SQLException;

/**Lightweight static class that reads from byte streams and constructs ServerObjects*/
class NetClass
{
	//maps a wire type id to an empty ServerObject of that type
	static Object getObject(short entityID)
	{
		// These ids must match each class's getType() for a write and a read to round-trip; for
		// example, NetData writes 51 and case 51 builds a NetData.
		switch(entityID)
		{
		case 49:
			return new NetError();
		case 50:
			return new EOT();
		case 51:
			return new NetData();
		case 52:
			return new NetString();
		case 54:
			return new ServerList();
		case 57:
			return new Param();
		case 58:
			return new TextParam();
		case 59:
			return new NetRecord();
		case 64:
			return new Entity();
		case 62:
			return new Attribute();
		case 78:
			return new BigInt();
		case 70:
			return new Binary();
		case 87:
			return new Bit();
		case 69:
			return new Char();
		case 75:
			return new NetDate();
                case 83:
                    return new NetBigDecimal();
		case 81:
			return new NetFloat();
		case 80:
			return new NetDouble();
		case 82:
			return new NetInteger();
		case 72:
			return new LongVarBinary();
		case 74:
			return new LongVarChar();
		case 68:
			return new ExceptionList();
		case 84:
			return new Real();
		case 85:
			return new SmallInt();
		case 76:
			return new NetTime();
		case 77:
			return new NetTimestamp();
		case 86:
			return new TinyInt();
		case 71:
			return new VarBinary();
		case 73:
			return new VarChar();
		case 88:
			return new Warning();
		case 79:
			return new NetDataCompressed();
		default:
			return new NetError();
		}
	}
	//reads one object from input stream and returns it
	static Object getNextObject(DataInputStream is)
		throws ErrorException, IOException, SQLException
	{
		short entityID;
		// A failed read of the tag is reported as a lost server connection rather than as an
		// IOException.
		try {entityID=(short)is.readByte();}
		catch (IOException e) {throw(new SQLServerConnException());}
		Object o = getObject(entityID);
		if (o!=null)
			((ServerObject)o).read(is);
		return o;
	}
}
