/*
 * Writing half of a pipe whose reading half is NetPipedInputStream. Each write hands bytes to the
 * sink's receive methods, which block while the sink's 1024-byte circular buffer is full. close
 * lets the reader drain the buffer and then see end of stream. breakConn instead makes a reader
 * facing an empty buffer, or a writer waiting for room, fail with an IOException. connect must run
 * before any write.
 */
package symantec.itools.db.net;

import java.io.IOException;
import java.io.OutputStream;

//================================================
class NetPipedOutputStream extends OutputStream
{
    /**
     * The connected input stream; null until connect is called.
     */
    private NetPipedInputStream sink;

    /**
     * Creates a piped output stream connected
     * to the piped input stream <code>snk</code>.
     *
     * @param snk the piped input stream to connect to.
     * @exception IOException if an I/O error occurs.
     */
    public NetPipedOutputStream( NetPipedInputStream snk ) throws IOException 
    {
        connect( snk );
    }

//---------------------------------------------------------------------------
    public NetPipedOutputStream()
    {
    }

//---------------------------------------------------------------------------
    public void connect( NetPipedInputStream snk ) throws IOException 
    {
	// Resets the sink to an open, empty pipe: in = -1 marks the buffer empty and out = 0 restarts
	// reading at its start, dropping anything left from earlier use.
	sink = snk;
	snk.closed = false;
	snk.connbroken = false;
        snk.in = -1;
        snk.out = 0;
    }

//---------------------------------------------------------------------------
    public void write( int b ) throws IOException 
    {
	// Before connect the sink is null and this throws NullPointerException.
	sink.receive( b );
    }

//---------------------------------------------------------------------------
    public void write( byte b[], int off, int len ) throws IOException 
    {
	sink.receive( b, off, len );
    }

//---------------------------------------------------------------------------
    public void close() throws IOException 
    {
	// Marks the sink closed; its read returns -1 once the buffered bytes are gone. Does nothing
	// when not connected.
	if (sink != null) sink.receivedLast();
    }

//---------------------------------------------------------------------------
    void breakConn() throws IOException
    {
	// Sets the sink's connbroken flag so a read that finds the buffer empty throws "Lost
	// connection to server".
	if (sink != null) sink.connBroken();
    }
}
//---------------------------------------------------------------------------
