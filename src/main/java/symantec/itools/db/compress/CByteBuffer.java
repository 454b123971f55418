/*
 * Keeps a cursor m_nOffset over a byte array that each Get and Put advances; Get clamps to the
 * bytes left, while Put, Increment and Decrement do no bounds checks. Load adopts the given array
 * itself, so writes land in the caller's array.
 */
package symantec.itools.db.compress;

public class CByteBuffer implements IByteBuffer 
{
    // ---- Constructor/Destructor ----
    public CByteBuffer( byte[] abyData ) { Load( abyData ); }
    public CByteBuffer( int nAvail ) { Load( new byte[nAvail] ); }

    // ---- Methods (IByteBuffer) ----
    public void Reset()                     { m_nOffset = 0; }
    public int Available()                  { return m_byBase.length - m_nOffset; }
    public int Used()                       { return m_nOffset; }

    public int Increment(int nCount)
    {
        m_nOffset += nCount;
        return m_nOffset;
    }

    public int Decrement(int nCount)
    {
        m_nOffset -= nCount;
        return m_nOffset;
    }

    public byte[] Get( int nLimit )        // Returns data stored in CByteBuffer, starting at current location.
    {
        // The array keeps length nLimit even when fewer bytes remain, so its tail stays zero.
        byte[] abyUserData  = new byte[ nLimit ];

        Get( abyUserData, 0, nLimit );

        return abyUserData;
    }

    public int Get(byte abyBuffer[],int nOffset, int nLimit)
    {
        if ( m_nOffset + nLimit > m_byBase.length  )
            nLimit = m_byBase.length - m_nOffset;

        System.arraycopy( m_byBase, m_nOffset, abyBuffer, nOffset, nLimit );
        m_nOffset += nLimit;

        return nLimit;
    }

    public int Put( byte abyBuffer[], int nOffset, int nLimit )   
    {
        // Past the end of m_byBase, System.arraycopy throws IndexOutOfBoundsException and the
        // offset is left unchanged.
        System.arraycopy( abyBuffer, nOffset, m_byBase, m_nOffset, nLimit );
        m_nOffset += nLimit;
        return nLimit;
    }

    public void Load( byte abyData[] )
    {
        m_byBase    = abyData;
        m_nOffset   = 0;
    }

    // ---- Attributes ----
    private byte m_byBase[];            // Our 'master' block
    private int  m_nOffset;             // Current offset
}
