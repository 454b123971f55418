/*
 * Carries raw bytes for RPC arguments and values. Its constructors encode primitives big-endian,
 * and its getters decode them from the front of the buffer. On the wire it is a type byte 51, a
 * two-byte length, then the bytes. read() parses the same layout once NetClass has consumed the
 * type byte.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.sql.SQLException;

/**This class represents dbANYWHERE data which is passed on RPC calls
as well as part of other ServerObjects.
This class can store any type of information because the 
store is just a byte array*/
public class NetData extends ServerObject
	{
    /**
     * Count of valid bytes; it can be less than _data.length when an explicit length is given.
     */
    int _length;
    byte[] _data;
	
    public NetData(byte[] data)
	{
	// The caller's array is stored as is, so later changes to it show through.
	_data = data;
	_length = data.length;
	}

    public NetData(byte[] data,int length)
	{
	_data = data;
	_length = length;
	}

    public NetData(byte b)
	{
	_length=1;
	_data = new byte[_length];
	_data[0] = b;
	}

    public NetData(short s)
	{
	_length=2;
	_data = new byte[_length];
	// Big-endian: 0x1234 gives bytes 0x12, 0x34.
	_data[0] = (byte)((s >>> 8)&0xFF);
	_data[1] = (byte)(s&0xFF);
	}

    public NetData(boolean b)
	{
	_length=1;
	_data = new byte[_length];
	_data[0] = (byte) (b?1:0);
	}

    public NetData(int i)
	{
	_length=4;
	_data = new byte[_length];
	_data[0] = (byte)((i >>> 24)&0xFF);
	_data[1] = (byte)((i >>> 16)&0xFF);
	_data[2] = (byte)((i >>> 8)&0xFF);
	_data[3] = (byte)((i)&0xFF);
	}

    public NetData(long l)
	{
	_length=8;
	_data = new byte[_length];
	_data[0] = (byte)((int)(l>>>56)&0xFF);
	_data[1] = (byte)((int)(l>>>48)&0xFF);
	_data[2] = (byte)((int)(l>>>40)&0xFF);
	_data[3] = (byte)((int)(l>>>32)&0xFF);
	_data[4] = (byte)((int)(l>>>24)&0xFF);
	_data[5] = (byte)((int)(l>>>16)&0xFF);
	_data[6] = (byte)((int)(l>>>8)&0xFF);
	_data[7] = (byte)((int)l&0xFF);
	}

    public NetData(float f)
	{
	_length=4;
	_data = new byte[_length];
	// The float is sent as its IEEE 754 bit pattern, which getFloat turns back into a float.
	int bits = Float.floatToIntBits(f);
	_data[0] = (byte)((bits >>> 24)&0xFF);
	_data[1] = (byte)((bits >>> 16)&0xFF);
	_data[2] = (byte)((bits >>> 8)&0xFF);
	_data[3] = (byte)(bits&0xFF);
	}

    public NetData(double d)
	{
	_length=8;
	_data = new byte[_length];
	long l = Double.doubleToLongBits(d);
	_data[0] = (byte)((int)(l>>>56)&0xFF);
	_data[1] = (byte)((int)(l>>>48)&0xFF);
	_data[2] = (byte)((int)(l>>>40)&0xFF);
	_data[3] = (byte)((int)(l>>>32)&0xFF);
	_data[4] = (byte)((int)(l>>>24)&0xFF);
	_data[5] = (byte)((int)(l>>>16)&0xFF);
	_data[6] = (byte)((int)(l>>>8)&0xFF);
	_data[7] = (byte)((int)l&0xFF);
	}
	
    public NetData(String s)
	{
	_length=s.length();
	_data = new byte[_length];
	for (int ii=0; ii<_length; ii++)
	{
		// Only the low 8 bits of each char are kept, so 'A' becomes 65 and chars above 255 lose
		// their high bits.
		_data[ii] = (byte)s.charAt(ii);
	}
	}

    public NetData()
	{
	_length=0;
	_data = new byte[_length];
	}

	int getType()
		{
		return 51;
		}

	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
		{
		_length=is.readShort();
		// A zero or negative length leaves _data as it was; after the no-arg constructor that is
		// an empty array.
		if(_length>0)
			{
			_data = new byte[_length];
			is.readFully(_data,0,_length);
			}
		}
	void write(DataOutputStream os)
		throws IOException
		{
		os.writeByte(getType());
		os.writeShort(_length);
		if(_length>0)
			os.write(_data,0,_length);
		}
    public int getInt() throws EOFException
	{
	if (_length>=4)
	    {
	    // Example: bytes 00 00 01 02 give 258.
	    return ((_data[0]&0xFF)<<24)+((_data[1]&0xFF)<<16)+
		((_data[2]&0xFF)<<8)+(_data[3]&0xFF);
	    }
	else
	    throw(new EOFException());
	}
    public short getShort() throws EOFException
	{
	if (_length>=2)
	    {
	    // Example: bytes FF FE give -2 after the short cast.
	    return (short)(((_data[0]&0xFF)<<8)+(_data[1]&0xFF));
	    }
	else
	    throw(new EOFException());
	}

    public boolean getBool() throws EOFException
	{
	if (_length>=1)
	    {
	    if(_data[0]==0)
		return false;
	    else
		return true;
	    }
	else
	    throw(new EOFException());
	}

    public byte getByte() throws EOFException
	{
	if (_length>=1)
	    {
	    return (byte)(_data[0]&0xFF);
	    }
	else
	    throw(new EOFException());
	}

    public long getLong() throws EOFException
	{
	if (_length>=8)
	    {
	    // The high word comes from getInt; the low word is masked to 32 bits so its sign does not
	    // spill into the high half.
	    return((long)(((long)(getInt()))<<32)+
		   ((((((long)_data[4])&0xFF)<<24)+
		    ((((long)_data[5])&0xFF)<<16)+
		    ((((long)_data[6])&0xFF)<<8)+
		    ((long)(_data[7])&0xFF))&0xFFFFFFFFL));
	    }
	else
	    throw(new EOFException());
	}
    public float getFloat() throws EOFException
	{
	return(Float.intBitsToFloat(getInt()));
	}

    public double getDouble() throws EOFException
	{
	return(Double.longBitsToDouble(getLong()));
	}
    public byte[] getBytes()
	{
	// Returns the backing array itself, which can be longer than _length.
	return _data;
	}
	}
