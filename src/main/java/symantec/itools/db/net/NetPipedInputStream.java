package symantec.itools.db.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

//=====================================================================
class NetPipedInputStream extends InputStream
{
    /**
     * Both flags start set; they stay set until a NetPipedOutputStream connects and clears them.
     */
    boolean closed = true;
    boolean connbroken = true;
    boolean closedByReader = false;
    Thread readSide;
    Thread writeSide;

    /**
     * The circular buffer into which incoming data is placed.
     */
    private byte buffer[] = new byte[ 1024 ];

    /**
     * The index of the position in the circular buffer at which 
     * the next byte of data will be stored when received from 
     * the connected thread.
     */
    int in = -1;

    /**
     * The index of the position in the circular buffer at which 
     * the next byte of data will be read by this stream.  
     */
    int out = 0;

    /**
     * Creates a piped input stream connected to the piped output
     * stream <code>out</code>.
     *
     * @param out the piped output stream to be connected to.
     * @exception IOException if an I/O error occurs.
     */
    public NetPipedInputStream( NetPipedOutputStream out ) throws IOException 
    {
        connect(out);
    }

//---------------------------------------------------------------------------
    public NetPipedInputStream()
    {
    }

//---------------------------------------------------------------------------
    public void connect( NetPipedOutputStream src ) throws IOException 
    {
        src.connect(this);
    }

//---------------------------------------------------------------------------
    synchronized void receive( int b ) throws IOException 
    {
        // The wait doubles from 5 ms on each pass (10, 20, and so on) until it reaches 640 ms,
        // then stays there.
        int timeout = 5;
	writeSide = Thread.currentThread();
        // Buffer states: in < 0 means empty, and in == out with in >= 0 means full. The writer
        // waits here while the buffer is full.
        while( in == out ) 
	{
	    if( ( readSide != null ) && ( !readSide.isAlive() ) ) 
	    {
		throw new IOException( "Pipe broken" );
	    }
	    // Wakes a reader waiting in read() before this writer sleeps, so that the full buffer can
	    // be drained.
	    notifyAll();
	    if( connbroken ) 
	    {
		throw new IOException( "Lost connection to server" );
	    }
            try 
	    {
                if(timeout < 640) 
		{
                    timeout *= 2;
                }
		wait( timeout );
            } 
	    catch( InterruptedException ex ) 
	    {
                throw new InterruptedIOException();
            }
        }
        // Once the reader has closed, later bytes are dropped silently instead of raising an
        // error.
        if( closedByReader )
	{
            return;
        }
        // The first byte into an empty buffer restarts both indexes at 0.
        if( in < 0 ) 
	{
            in = 0;
            out = 0;
        }
        buffer[in++] = (byte)(b & 0xFF);
        if( in >= buffer.length ) 
	{
            in = 0;
        }
    }

//---------------------------------------------------------------------------
    /**
     * Receives <code>len</code> bytes one at a time, waiting while the
     * circular buffer is full.
     *
     * @param	  b	 the data.
     * @param	  off	 the start offset of the data.
     * @param	  len	 the number of bytes to receive.
     * @exception IOException   if the pipe is broken.
     */
    synchronized void receive( byte b[], int off, int len ) throws IOException 
    {
        // Each byte may block on its own, so a call longer than the free space waits for the
        // reader partway through.
        while( --len >= 0 ) 
	{
            receive( b[off++] );
        }
    }

//---------------------------------------------------------------------------
    synchronized void receivedLast() 
    {
	closed = true;
	notifyAll();
    }

//---------------------------------------------------------------------------
    synchronized void connBroken() 
    {
	connbroken = true;
	notify();
    }

//---------------------------------------------------------------------------
    /**
     * Reads the next byte of data from this piped input stream. The 
     * value byte is returned as an <code>int</code> in the range 
     * <code>0</code> to <code>255</code>. 
     * This method blocks until input data is available, the end of the 
     * stream is detected, or an exception is thrown. 
     *
     * @return     the next byte of data, or <code>-1</code> if the end of the 
     *             stream is reached.
     * @exception  IOException  if the pipe is broken, the connection
     *		   to the server is lost, or an I/O error occurs.
     */
    public synchronized int read() throws IOException 
    {
	int tries = 2;
        int timeout = 5;
	// Loops only while the buffer is empty. Bytes already buffered are still returned after the
	// writer closes, and -1 comes only once they are drained.
	while( in < 0 ) 
	{
	    readSide = Thread.currentThread();
	    if( writeSide != null && !writeSide.isAlive() ) 
	    {
	        // Once the writer thread is seen dead, two more passes are allowed; the third raises
	        // the error.
	        if( --tries < 0 ) 
		{
		    throw new IOException( "Pipe broken" );
		}
	    }
	    if( closed )
	    {
		return -1;
	    }
	    if( connbroken )
	    {
		throw new IOException( "Lost connection to server" );
	    }
	    notifyAll();
            try 
	    {
                if(timeout < 640) 
		{
                    timeout *= 2;
                }
		wait( timeout );
            } 
	    catch( InterruptedException e) 
	    {
                  throw new InterruptedIOException();
            }
	}
        int ret = buffer[out++] & 0xFF;
        if( out >= buffer.length ) 
	{
            out = 0;
        }
        // When out catches up with in, the buffer is marked empty again.
        if( in == out )
	{
            in = -1;
	}
        return ret;
    }

//---------------------------------------------------------------------------
    /**
     * Reads up to <code>len</code> bytes of data from this piped input 
     * stream into an array of bytes.
     * This method blocks until at least one byte of input is available.
     *
     * @param      b     the buffer into which the data is read.
     * @param      off   the start offset of the data.
     * @param      len   the maximum number of bytes read.
     * @return     the total number of bytes read into the buffer, or
     *	       <code>-1</code> if there is no more data because the end of
     *	       the stream has been reached.
     * @exception  IOException if the pipe is broken, the connection
     *		   to the server is lost, or an I/O error occurs.
     */
    public synchronized int read( byte b[], int off, int len ) throws IOException 
    {
	if( len <= 0 ) 
	{
	    return 0;
	}
	int ch = read();
	if( ch < 0 ) 
	{
	    return -1;
	}
	b[off] = (byte)ch;
	int
	    rlen = 1;
	// After the first byte, copies only data already buffered and never waits. The loop stops when
	// the buffer is empty or len is used up.
	while( ( in >= 0 ) && ( --len > 0 ) ) 
	{
	    b[off + rlen] = buffer[out++];
	    rlen++;
	    if( out >= buffer.length ) 
	    {
		out = 0;
	    }
	    if( in == out ) 
	    {
		in = -1;
	    }
	}
	return rlen;
    }

//---------------------------------------------------------------------------
    public synchronized void close() throws IOException 
    {
	in = -1;
	closed = true;
	// Makes receive discard later bytes rather than block on a buffer that no one reads.
	closedByReader = true;
	notifyAll();
    }

//---------------------------------------------------------------------------
    /**
     * Returns the number of bytes that can be read from this piped 
     * input stream without blocking.
     *
     * @return the number of bytes that can be read from this piped 
     * input stream without blocking, or <code>0</code> if the buffer
     * is empty.
     */
    public int available()
    {
	if( in < 0 ) 
	{
	    return 0;
	}
	// in == out with data present means the buffer is full
	if( in == out )
	{
	    return buffer.length;
	}
	if( in > out )
	{
	    return in - out;
	}
	// Covers the wrapped case. For example, in = 3 and out = 1000 give 3 + 1024 - 1000 = 27 bytes.
	return in + buffer.length - out;
    }
}
//---------------------------------------------------------------------------
