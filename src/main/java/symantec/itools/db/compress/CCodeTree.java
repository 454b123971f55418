/*
 * Turns code lengths from a CCodeDescriptor into tables for decoding Huffman codes read least
 * significant bit first. Build assigns canonical codes and bit-reverses them; a code of up to 8
 * bits fills every slot its bits select in the 256-entry first-level table with its symbol and
 * length, while a longer code leaves a node reference with bit 15 set there. References lead into
 * m_anTree, node pairs that GetTree walks one input bit at a time.
 */
package symantec.itools.db.compress;

class CCodeTree 
{
    // ---- Constructor/Destructor ----
    public CCodeTree( int nMaxCodes )
    {
        m_anValues          = new int  [ 256 ];
        m_abyLengths        = new byte [ 256 ];

        if ( nMaxCodes > 0 )
            m_anTree        = new int[ nMaxCodes ];

        m_anNextCode        = new int[ 16 ];
        m_anTempCodes       = new int[ 288 ];
    }

    // ---- Methods (Public) ----
    public int  Value( int nIndex )                                                         
    { 
        return m_anValues[ nIndex ]; 
    }

    public byte Length( int nIndex )                                                      
    { 
        return m_abyLengths[ nIndex ]; 
    }

    public void Build( CCodeDescriptor codedesc, int nMaxCode )
    {
        int nNextCode;

        if ( nMaxCode == 0 )
            return;

        nMaxCode--;
        m_anNextCode[0] = 0;

        int nCode;
        // m_anNextCode[L-1] becomes the first code of length L; e.g. one code of length 1 and two
        // of length 2 give starts 0 and 2, so the codes are 0, 10 and 11.
        for ( nCode = 0; nCode < 15; nCode++ ) 
            m_anNextCode[nCode + 1] = ((m_anNextCode[nCode] + codedesc.Counts( nCode )) << 1) & 0xFFFF;

        // A complete code set makes the value after length 15 exactly 1<<16, which the mask turns
        // into 0; otherwise Build returns keeping its previous tables, unless at most one code is
        // in use.
        if ( m_anNextCode[nCode] != 0 ) 
        {
            int nCounts = 0;
            for ( nCode = 0; nCode < 15; nCode++ ) 
                nCounts += codedesc.Counts( nCode );

            if ( nCounts > 1 )
                return;
        }

        CZip.ClearArray( m_anValues, 0, m_anValues.length );
        CZip.ClearArray( m_abyLengths, 0, m_abyLengths.length );

        CZip.ClearArray( m_anTempCodes, 0, nMaxCode + 1 );

        int iCode = 0;

        // Generate map of codes, and reverse bits
        for ( nCode = 0; nCode <= nMaxCode; nCode++ ) 
        {
            byte byLength = codedesc.Length( nCode );
            if( byLength == 0 )
                continue;

            byLength--;

            nNextCode = m_anNextCode[byLength];
            m_anNextCode[byLength]++;

            // The code is reversed over its full length because input bits arrive least
            // significant first, e.g. length 3 code 110 becomes 011.
            int nReverse = 0;
            do 
            {
                nReverse = (nReverse << 1) | (nNextCode & 1);
                nNextCode >>>= 1;
            } while ( --byLength >= 0 );

            m_anTempCodes[iCode++] = nReverse;
        }

        // Link tree entries
        int  nnNodes = 0;
        // Codes are walked downward while m_anTempCodes, filled upward for nonzero lengths only,
        // is popped, so each code meets its own reversed value.
        for ( nCode = nMaxCode + 1; --nCode >= 0; ) 
        {
            byte byLength   = codedesc.Length( nCode );
            if ( byLength != 0 ) 
            {
                --iCode;

                int nTempCode   = m_anTempCodes[iCode];
                int nLowerBits  = nTempCode & 255;

                if ( byLength >= 9 ) 
                {
                    byte byTempLength = (byte) ( byLength - 8 );

                    int nBuildBuffer = 0;

                    if ( m_anValues[nLowerBits] != 0 ) 
                        nBuildBuffer    = (m_anValues[nLowerBits] & 0xFFFF) ^ 0xFFFF;
                    else
                    {
                        // Nodes are allocated in pairs from 0, so indexes are even; a reference is
                        // stored as ~index & 0xFFFF, which for indexes below 0x8000 has bit 15
                        // set.
                        m_anValues[nLowerBits] = ~nnNodes & 0xFFFF;
                        nBuildBuffer    = nnNodes;
                        m_anTree[nnNodes++] = 0;
                        m_anTree[nnNodes++] = 0;
                    }

                    // After the shift, bit 7 holds the next input bit past those already used, and
                    // a 1 selects the second node of the pair.
                    nTempCode >>>= 1;
                    if ( (nTempCode & 0x80) != 0 )
                        nBuildBuffer++;

                    while ( --byTempLength > 0 ) 
                    {
                        if ( m_anTree[nBuildBuffer] != 0 ) 
                            nBuildBuffer    = (m_anTree[nBuildBuffer] & 0xFFFF) ^ 0xFFFF;
                        else 
                        {
                            m_anTree[nBuildBuffer] = ~nnNodes & 0xFFFF;
                            nBuildBuffer     = nnNodes;
                            m_anTree[nnNodes++] = 0;
                            m_anTree[nnNodes++] = 0;
                        }

                        nTempCode >>>= 1;
                        if ( (nTempCode & 0x80) != 0 )
                            nBuildBuffer++;
                    }

                    m_anTree[nBuildBuffer]  = nCode;
                } 
                else 
                {
                    // Every slot whose low byLength bits match the reversed code gets the symbol,
                    // e.g. length 3 with reversed code 5 fills slots 5, 13, 21 and so on up to
                    // 253, 32 slots in all.
                    nNextCode   = 1 << byLength;

                    do 
                    {
                        m_abyLengths[nLowerBits]  = byLength;
                        m_anValues[nLowerBits]    = nCode;

                        nLowerBits += nNextCode;
                    } while ( nLowerBits < 256 );
                }
            }
        }
    }

    /**
     * Clearing the high half and bit 0 of ~iCode recovers the even pair index and bit 0 of
     * nTrueCode picks its member, e.g. reference 0xFFFB with a 1 bit gives index 5.
     */
    public int GetTree( int iCode, int nTrueCode )    { return m_anTree[(~(iCode | 0xFFFF0001) | (nTrueCode & 1)) & 0xFFFF]; }

    // ---- Attributes ----
    private int  m_anValues[];            // First-level decoding values
    private byte m_abyLengths[];          // First-level bit lengths

    private int  m_anTree[];              // Next-level decoding values
    private int  m_anNextCode[];
    private int  m_anTempCodes[];
}
