/*
 * Carries a string to or from the server as a length prefix followed by one byte per char. A null
 * passed to the constructor becomes an empty string; the no-argument constructor leaves the value
 * null until read fills it.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.SQLException;

//=========================================================================
public class NetString extends ServerObject
{
    String _data;

//---------------------------------------------------------------------------
    public NetString( String s )
    {
	if( s != null )
	{
	    _data = s;
	}
	else
	{
	    _data = new String("");
	}
    }
	
//---------------------------------------------------------------------------
    public NetString()
    {
    }
	
    int getType() 
    { 
	return 52; 
    }

    void read( DataInputStream r) throws
	SQLException, IOException, ErrorException
    {
	// Read as unsigned, so lengths run from 0 to 65535.
	int n = r.readUnsignedShort();
	if (n > 0)
	{
	    byte b[] = new byte[n];
	    r.readFully(b, 0, n);
	    // This constructor turns each byte into the char with that value in its low 8 bits and 0
	    // above, so byte 0xE9 becomes U+00E9.
	    _data = new String(b, 0);
	}
	else
	{
	    _data = new String("");
	}
    }

//---------------------------------------------------------------------------
    void write( DataOutputStream out ) throws IOException
    {
	int n = _data.length();
	out.writeByte( getType() );
	// The prefix is the char count, and writeShort keeps only its low 16 bits.
	out.writeShort( n );
	if( n > 0 )
	{
	    // writeBytes sends only the low byte of each char, matching how read rebuilds chars from
	    // bytes.
	    out.writeBytes(_data);
	}
    }

//---------------------------------------------------------------------------
    public String getString()
    {
	return _data;
    }

//---------------------------------------------------------------------------
    public String toString()
    {
	return getString();
    }
}
//---------------------------------------------------------------------------
