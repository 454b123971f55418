/*
 * Records a bit length per Huffman code plus a histogram of how many codes use each length from 1
 * to 15, which CCodeTree.Build reads to assign canonical codes.
 */
package symantec.itools.db.compress;

class CCodeDescriptor 
{
    // ---- Constructor/Destructor ----
    public CCodeDescriptor( int nMaxCodes )
    {
        m_anLengthCounts        = new int[ 15 ];
        m_abyLengths            = new byte[ nMaxCodes ];

        this.fCleared           = true;
    }

    // ---- Public Interface ----
    public void Set( int nCode, byte byBitLength )
    {
        fCleared                = false;

        m_abyLengths[nCode]     = byBitLength;

        // Lengths must be 1 to 15 since the histogram slot is length minus 1, and setting one code
        // twice counts it twice, so descriptors are cleared before refilling.
        m_anLengthCounts[byBitLength-1]++;
    }

    // ---- Methods ----
    public int  Counts( int nIndex )                                    { return m_anLengthCounts[ nIndex ]; }
    public byte Length( int nIndex )                                    { return m_abyLengths[ nIndex ]; }

    public void Clear()                                                 
    { 
        // fCleared skips zeroing arrays that no Set has touched since the last Clear.
        if ( fCleared )
            return;

        CZip.ClearArray( m_anLengthCounts, 0, m_anLengthCounts.length );
        CZip.ClearArray( m_abyLengths, 0, m_abyLengths.length );

        fCleared    = true;
    }

    // ---- Attributes ----
    private  int  m_anLengthCounts[];     // Number of codes with each bit length
    private  byte m_abyLengths[];         // Bit lengths of each code

    private  boolean fCleared;
}
