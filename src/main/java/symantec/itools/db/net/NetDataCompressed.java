/*
 * Reads a NetData whose body arrives compressed: a two-byte compressed length, a four-byte
 * expanded length, then the compressed bytes, which CZipExpand expands into _data. Writing is
 * inherited, so the bytes go out uncompressed under type 51.
 */
package symantec.itools.db.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.sql.SQLException;

import symantec.itools.db.compress.CZipExpand;

public class NetDataCompressed extends NetData
	{

	void read(DataInputStream is)
		throws SQLException, IOException, ErrorException
		{
		short ziplen = (short)is.readShort();
		int origLen = (int)is.readInt();
		int bufLen;

		_length=origLen;
		if(_length>0)
		  {
		  byte[] zipBuf = new byte[ziplen];
		  is.readFully(zipBuf,0,ziplen);
		  CZipExpand expander = new CZipExpand();
		  expander.Initialize(false);
		  _data = new byte[origLen];
		  bufLen = expander.Expand(zipBuf,_data);
		  // An expansion that yields more or fewer bytes than announced is treated as corrupt.
		  if (bufLen != origLen)
		     throw(new IOException("Expand of compressed data block failed."));
		  }
		}

	}
