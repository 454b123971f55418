/*
 * Packs and unpacks bit fields of up to 64 bits, least significant bit first, over a byte buffer,
 * keeping the pending bits in one 64-bit register. Reading refills the register from the byte
 * buffer in whole bytes and shifts consumed bits out of its low end. Writing adds bits above those
 * already held and moves whole bytes out when the register would overflow. Flush rounds the last
 * partial byte up to a whole byte and writes it, and the byte-level calls flush first. Load or
 * Create picks reading or writing and empties the register.
 */
package symantec.itools.db.compress;

public class CBitBuffer implements IBitBuffer 
{
    // ---- Constructor/Destructor ----
    public CBitBuffer( byte abyData[] )     // Create from memory (read)
    {
        Load( abyData );
    }

    public CBitBuffer( int nAvail )         // Recieve into memory (write)
    {
        Create( nAvail );
    }

    // Use an existing CByteBuffer for IO - useful if interspersing bit and raw
    // data (note: CBitBuffer cannot be read/write in this mode)
    public CBitBuffer( CByteBuffer bytebufferData )     // Create from memory (read)
    {
        // Starts in read mode with an empty register; bytes are pulled from the given buffer only
        // when Peek, Get or Skip need more bits.
        m_bytebuffer  = bytebufferData;
        m_nBitPtr     = 0;
        m_fWrite      = false;
    }

    // ---- Methods (IBitBuffer) ----
    public void Load( byte abyData[] )
    {
        m_bytebuffer  = new CByteBuffer( abyData );
        m_nBitPtr     = 0;
        m_fWrite      = false;
    }


    public void Create( int nAvail )
    {
        m_bytebuffer  = new CByteBuffer( nAvail );
        m_nBitPtr     = 0;
        m_fWrite      = true;
    }

    public void Skip( int nBits ) 
    {
        if ( nBits == 0 )
            return;

        // When the skip reaches past the held bits, all of them are dropped, the register is
        // refilled and only the remainder is shifted out. Example: with 3 bits held, Skip(10)
        // drops 3, loads 8 bytes (64 bits), then shifts out 7, leaving 57.
        if( m_nBitPtr <= nBits ) 
        {
            nBits -= m_nBitPtr;
            m_nBitPtr = 0;

            LoadBytes();
        }

        if ( nBits != 0 ) 
        {
            m_bits >>>= nBits;
            m_nBitPtr -= nBits;
        }
    }

    public void Align()
    {
        Skip( m_nBitPtr & 7 );      // whole bytes are loaded, so the bits left of the current byte
    }

    public long Peek( int nBits ) 
    {
        if ( nBits == 0 )
            return 0;

        // Refills only when fewer than nBits are held; a refill from at most 56 held bits brings
        // the count to 57 or more when the byte buffer returns every requested byte.
        if( m_nBitPtr < nBits ) 
            LoadBytes();

        // BIT_MASKS[n - 1] keeps the low n bits, so nBits must lie in 1..64; the peeked bits stay
        // held until Get or Skip removes them.
        return m_bits & BIT_MASKS[nBits - 1];
    }

    public long Get( int nBits ) 
    {
        long bits = Peek( nBits );

        if ( nBits != 0 ) 
        {
            // The unsigned shift fills the top with zeros, so consumed bits never reappear above
            // the held count.
            m_bits >>>= nBits;
            m_nBitPtr -= nBits;
        }

        return bits;
    }

    public void Put( long bits, int nBits ) 
    {
        // Writes whole bytes out first when the new field would not fit in the register. Example:
        // with 60 bits held, a 10-bit Put stores 7 bytes, leaving 4 bits, and the field then
        // brings the count to 14.
        if ( nBits > (BIT_BUFFER_SIZE - m_nBitPtr) )
            StoreBits( false /*byteAlign*/ );;

        UpdateBits( bits, nBits );
    }

    public void Flush()                             
    {
        // Only a writing buffer with pending bits writes; the byte-aligned store rounds the count
        // up, so 13 pending bits go out as 2 bytes.
        if ( m_fWrite && m_nBitPtr != 0 )
            StoreBits( true /*byteAlign*/ );;
    }

    public int  GetBytes(byte abyBuffer[],int nOffset, int nLimit)      
    {
        int nBufferedbytes  = 0;

        if( m_nBitPtr != 0 )
        {
            // Bits still held in the register come back first, byte-aligned, through a scratch
            // array no larger than the request or the caller's room; the byte buffer supplies the
            // rest.
            byte abyBits[]  = new byte[ Math.min( nLimit, abyBuffer.length - nOffset ) ];
            nBufferedbytes  = BufferBits( abyBits, 0, true /*byteAlign*/ );
            System.arraycopy( abyBits, 0, abyBuffer, nOffset, nBufferedbytes );
        }

        int nReadBytes;
        if ( nLimit > nBufferedbytes ) 
            nReadBytes = m_bytebuffer.Get( abyBuffer, nOffset + nBufferedbytes, nLimit - nBufferedbytes );
        else
            nReadBytes = 0;

        return nReadBytes + nBufferedbytes;
    }

    public void PutBytes( byte abyBuffer[], int nOffset, int nLimit ) 
    {
        Flush();
        m_bytebuffer.Put( abyBuffer, nOffset, nLimit );
    }

    public int  UsedBytes()                                 
    {   
        Flush();            // Ensure runtime bits are flushed, to ensure accurate reporting.
        return m_bytebuffer.Used(); 
    }

    public int  AvailableBytes()                            
    {   
        Flush();            // Ensure runtime bits are flushed, to ensure accurate reporting.
        return m_bytebuffer.Available(); 
    }

    // ---- Methods (Private) ----
    private void LoadBytes() 
    {
        if( m_nBitPtr > MAX_BITS )
            return;

        // Asks for as many whole bytes as fit above the held bits. Example: with 5 bits held, (64
        // - 5) / 8 = 7 bytes are read, giving 61 bits.
        byte abyBuffer[] = m_bytebuffer.Get( (BIT_BUFFER_SIZE - m_nBitPtr)/8 );

        long bits = 0;
        for ( int i = 0; i < abyBuffer.length; i++ ) 
        {
            // BYTE_MASK is a long, so each byte is widened without sign extension before shifting
            // by up to 56 bits; byte i lands above byte i - 1.
            bits |= (abyBuffer[i] & BYTE_MASK ) << (i*8);
        }

        UpdateBits( bits, abyBuffer.length * 8 );
    }

    private int BufferBits( byte abyBuffer[], int nOffset, boolean byteAlign) 
    {
        // Rounding the count up to a multiple of 8 lets a final partial byte be emitted as a whole
        // byte.
        if ( byteAlign && ((m_nBitPtr & 7) != 0) ) 
        {
            m_nBitPtr += 8 - (m_nBitPtr & 7);
        }

        int nNumberToStore =  m_nBitPtr/8;
        // The count is capped by the room left in the target array, so bytes that do not fit stay
        // held in the register.
        if( nNumberToStore > abyBuffer.length - nOffset )
            nNumberToStore = abyBuffer.length - nOffset;

        for( int i = 0; i < nNumberToStore; i++ ) 
        {
            abyBuffer[nOffset + i] = (byte)(m_bits & BYTE_MASK);

            m_bits >>>= 8;
            m_nBitPtr -= 8;
        }

        return nNumberToStore;
    }

    private void StoreBits( boolean byteAlign ) 
    {
        // Eight bytes hold the whole 64-bit register, the most BufferBits can emit here.
        byte abyBuffer[] = new byte[ BIT_BUFFER_BYTES ];

        int nNumberOfBytes = BufferBits( abyBuffer, 0, byteAlign );

        m_bytebuffer.Put( abyBuffer, 0, nNumberOfBytes );
    }

    private void UpdateBits( long bits, int nBits ) 
    {
        // Clears any bits above the held count before merging so the new field sits directly above
        // the held bits; with nothing held the register is replaced outright, which also avoids
        // indexing BIT_MASKS[-1].
        if ( m_nBitPtr != 0 ) 
        {
            m_bits &= BIT_MASKS[m_nBitPtr - 1];
            m_bits |= bits << m_nBitPtr;
        } 
        else 
        {
            m_bits = 0;
            m_bits |= bits;
        }

        m_nBitPtr += nBits;
    }

    // ---- Attributes ----
    private static final int BIT_BUFFER_SIZE = 64;      // Number of bits in 'bit buffer'
    private static final int MAX_BITS        = 56;      // Max number of bits that can safely be read into
                                                        // buffer while ensuring that we always still have
                                                        // at least one unused bit left over.
    private static final int BIT_BUFFER_BYTES = BIT_BUFFER_SIZE/8;
    private static final long BYTE_MASK       = 0xFF;

    private static final long BIT_MASKS[] = 
    {
        0x0000000000000001L,
        0x0000000000000003L,
        0x0000000000000007L,
        0x000000000000000FL,
        0x000000000000001FL,
        0x000000000000003FL,
        0x000000000000007FL,
        0x00000000000000FFL,
        0x00000000000001FFL,
        0x00000000000003FFL,
        0x00000000000007FFL,
        0x0000000000000FFFL,
        0x0000000000001FFFL,
        0x0000000000003FFFL,
        0x0000000000007FFFL,
        0x000000000000FFFFL,
        0x000000000001FFFFL,
        0x000000000003FFFFL,
        0x000000000007FFFFL,
        0x00000000000FFFFFL,
        0x00000000001FFFFFL,
        0x00000000003FFFFFL,
        0x00000000007FFFFFL,
        0x0000000000FFFFFFL,
        0x0000000001FFFFFFL,
        0x0000000003FFFFFFL,
        0x0000000007FFFFFFL,
        0x000000000FFFFFFFL,
        0x000000001FFFFFFFL,
        0x000000003FFFFFFFL,
        0x000000007FFFFFFFL,
        0x00000000FFFFFFFFL,
        0x00000001FFFFFFFFL,
        0x00000003FFFFFFFFL,
        0x00000007FFFFFFFFL,
        0x0000000FFFFFFFFFL,
        0x0000001FFFFFFFFFL,
        0x0000003FFFFFFFFFL,
        0x0000007FFFFFFFFFL,
        0x000000FFFFFFFFFFL,
        0x000001FFFFFFFFFFL,
        0x000003FFFFFFFFFFL,
        0x000007FFFFFFFFFFL,
        0x00000FFFFFFFFFFFL,
        0x00001FFFFFFFFFFFL,
        0x00003FFFFFFFFFFFL,
        0x00007FFFFFFFFFFFL,
        0x0000FFFFFFFFFFFFL,
        0x0001FFFFFFFFFFFFL,
        0x0003FFFFFFFFFFFFL,
        0x0007FFFFFFFFFFFFL,
        0x000FFFFFFFFFFFFFL,
        0x001FFFFFFFFFFFFFL,
        0x003FFFFFFFFFFFFFL,
        0x007FFFFFFFFFFFFFL,
        0x00FFFFFFFFFFFFFFL,
        0x01FFFFFFFFFFFFFFL,
        0x03FFFFFFFFFFFFFFL,
        0x07FFFFFFFFFFFFFFL,
        0x0FFFFFFFFFFFFFFFL,
        0x1FFFFFFFFFFFFFFFL,
        0x3FFFFFFFFFFFFFFFL,
        0x7FFFFFFFFFFFFFFFL,
        0xFFFFFFFFFFFFFFFFL
    };

    private IByteBuffer m_bytebuffer;            // Underlying buffer
    private long        m_bits;                  // Bit buffer
    private int         m_nBitPtr;               // Number of bits in bit buffer (after current read/write position)
    /**
     * Set by Create and cleared by Load and the sharing constructor; Flush writes only when it is
     * set, so flushing a reading buffer leaves its held bits alone.
     */
    private boolean     m_fWrite;
}
