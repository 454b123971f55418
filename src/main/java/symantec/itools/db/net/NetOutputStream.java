/*
 * Adapts a SocketWriter to the OutputStream interface by passing the stream id given at
 * construction along with every write. flush and close go straight through to the writer.
 */
package symantec.itools.db.net;

import java.io.IOException;
import java.io.OutputStream;

// =====================================================================
class NetOutputStream extends OutputStream
{
    protected SocketWriter out;
    /**
     * Id handed to the SocketWriter with every write; it stays fixed for the stream's lifetime.
     */
    short _id;

//---------------------------------------------------------------------------
    NetOutputStream( SocketWriter out1, short id )
    {
	out = out1;
	_id = id;
    }

//---------------------------------------------------------------------------
    public void write( int b ) throws IOException
    {
	out.write( _id, b );
    }

//---------------------------------------------------------------------------
    public void write( byte b[] ) throws IOException
    {
	// A null array throws NullPointerException here before anything reaches the writer.
	out.write( _id, b, 0, b.length );
    }

//---------------------------------------------------------------------------
    public void write( byte b[], int off, int len ) throws IOException
    {
	out.write( _id, b, off, len );
    }

//---------------------------------------------------------------------------
    public void flush() throws IOException
    {
	out.flush();
    }

//---------------------------------------------------------------------------
    public void close() throws IOException
    {
	flush();
	// Flushes first so pending bytes go out, then closes the SocketWriter itself rather than only
	// this id's traffic.
	out.close();
    }
}
//---------------------------------------------------------------------------
