/*
 * Inflates deflate-format data: Expand reads 3-bit block headers and decodes stored, fixed-Huffman
 * and dynamic-Huffman blocks until a block marked final is done. Every output byte goes both to
 * the output buffer and to a 32 KB circular look-back window, from which length/distance pairs
 * copy earlier bytes. Huffman codes are decoded with an 8-bit table lookup in CCodeTree and, for
 * longer codes, a bit-by-bit tree walk in Decode; trees are rebuilt per dynamic block and kept for
 * fixed blocks. Initialize must run before Expand, and the window position carries over between
 * Expand calls until Initialize runs again.
 */
package symantec.itools.db.compress;

/**
 * An inflater for expanding zipped data
 */
public class CZipExpand 
{
    public void Initialize( boolean fCompatible ) 
    { 
        m_fCompatible   = fCompatible;

        // The window starts at slot 0 and m_nToPtr is kept below WINDOW_SIZE from here on.
        m_abyLookBack   = new byte[ WINDOW_SIZE ];
        m_nToPtr        = 0;

        m_fFixed = false;

        // Descriptor sizes cover the 19 bit-length codes, 288 literal/length codes and 32 distance
        // codes a block can define.
        m_codedescBits      = new CCodeDescriptor( 19 );
        m_codedescLiteral   = new CCodeDescriptor( 288 );
        m_codedescDistance  = new CCodeDescriptor( 32 );

        m_codetreeLiteral   = new CCodeTree( 256+256+64 );
        m_codetreeDistance  = new CCodeTree( 64 );
        m_codetreeBits      = new CCodeTree( 0 );
    }
        
    public int Expand( byte abyCompressed[],byte abyExpanded[]) 
    {
        // Returns -1 on malformed input, otherwise the used count of the wrapped output buffer.
        return Expand( new CBitBuffer( abyCompressed ), new CByteBuffer( abyExpanded ) );
    }

    public int Expand( IBitBuffer bitbuffer, IByteBuffer bytebuffer ) 
    {
        int nextToLast = 0;
        int nextlen = 0;
        int nIndex = 0;

        // Compatible mode discards the first 16 bits of input before the first block header.
        if ( m_fCompatible ) 
            bitbuffer.Skip( 16 );

        int iCode;
        do 
        {
            // Bit 0 is the final-block flag and bits 1 and 2 the block type. Example: 5 (binary
            // 101) is a final dynamic block, so the loop ends after it.
            iCode   = (int) bitbuffer.Get( 3 );

            switch ( iCode >>> 1 ) 
            {
                case 0:     // Stored (uncompressed)
                {
                    // Stored data starts on a byte boundary, so the rest of the current byte is
                    // dropped.
                    bitbuffer.Align();

                    int nLen = (int)bitbuffer.Get( 32 );        // length is one 16-bit word, followed by its inversion.
                    int nNLen = nLen >>> 16;
                    nLen &= 0xFFFF;

                    // Rejects the block unless the high word is the one's complement of the low
                    // word. Example: length 0x0005 needs 0xFFFA, and ~0xFFFA & 0xFFFF is 5, so the
                    // XOR is 0.
                    if ( (nLen ^ (~nNLen & 0xFFFF)) != 0 )
                        return -1;

                    while ( nLen != 0 ) 
                    {
                        // Chunks end at the window's end, so each lands in the window contiguously
                        // before going to the output, and the position wraps to 0 after a chunk
                        // fills the window.
                        int nAvail = WINDOW_SIZE - m_nToPtr;
                        int nBytesToRead;

                        if ( nLen > nAvail ) 
                            nBytesToRead = nAvail;
                        else
                            nBytesToRead = nLen;

                        nLen -= nBytesToRead;

                        if ( nBytesToRead == 0 ) 
                            return -1;

                        bitbuffer.GetBytes( m_abyLookBack, m_nToPtr, nBytesToRead );
                        bytebuffer.Put( m_abyLookBack, m_nToPtr, nBytesToRead );
                        m_nToPtr += nBytesToRead;

                        if ( m_nToPtr >= WINDOW_SIZE )
                            m_nToPtr = 0;
                    }
                } break;

                case 2:
                case 1:
                {
                    if ( iCode >>> 1 == 2 ) 
                        BuildDynamicTree( bitbuffer );
                    else 
                        BuildFixedTree( bitbuffer );

                    while (true) 
                    {
                        // The 8-bit peek indexes the literal table directly; a value with 0x8000
                        // set marks a code longer than 8 bits, so all 8 bits are consumed and
                        // Decode walks the tree for the rest, otherwise only the code's own length
                        // is skipped.
                        int iBits = (int) bitbuffer.Peek( 8 );
                        int nActualCode = m_codetreeLiteral.Value( iBits );

                        if ( (nActualCode & 0x8000) != 0 ) 
                        {
                            bitbuffer.Skip( 8 );
                            nActualCode = Decode( bitbuffer, m_codetreeLiteral, nActualCode );
                        } 
                        else 
                            bitbuffer.Skip( m_codetreeLiteral.Length( iBits ) );

                        // Symbol 256 ends the block; symbols below it are literal bytes and those
                        // above are length codes.
                        if ( nActualCode == 256 )
                            break;

                        if ( nActualCode > 256 ) 
                        {
                            int nLength;

                            // The length is the table base for the code plus its extra bits; the
                            // distance code after it is decoded the same way as a literal.
                            nLength = CZip.nLengthExtraCode[nActualCode-257];

                            if ( CZip.byLengthExtraBits[nActualCode-257] != 0 )
                                nLength += (int) bitbuffer.Get( CZip.byLengthExtraBits[nActualCode-257] );

                            iBits = (int) bitbuffer.Peek( 8 );
                            nActualCode = m_codetreeDistance.Value( iBits );

                            if ( (nActualCode & 0x8000) != 0 ) 
                            {
                                bitbuffer.Skip( 8 );
                                nActualCode = Decode( bitbuffer, m_codetreeDistance, nActualCode );
                            } 
                            else 
                                bitbuffer.Skip( m_codetreeDistance.Length( iBits ) );

                            int nDistance = CZip.nDistanceExtraCode[nActualCode];
                            if ( CZip.byDistanceExtraBits[nActualCode] != 0 )
                                nDistance += (int) bitbuffer.Get( CZip.byDistanceExtraBits[nActualCode] );

                            // The source steps back by the distance and wraps around the circular
                            // window. Example: at slot 10 with distance 100, nFrom is 32678.
                            int nFrom = m_nToPtr - nDistance;
                            if ( m_nToPtr < nDistance ) 
                                nFrom += WINDOW_SIZE;

                            boolean fOk = false;
                            if ( nFrom < m_nToPtr ) 
                            {
                                // Copy in one block when source and destination neither
                                // overlap nor wrap around the end of the window.
                                if ( WINDOW_SIZE - m_nToPtr > nLength && nFrom + nLength <= m_nToPtr )
                                    fOk = true;
                            } 
                            else 
                            {
                                // Source ahead of destination: block copy only if the source stays
                                // before the window end and the destination stops at or before the
                                // source; both branches keep m_nToPtr + nLength below WINDOW_SIZE,
                                // so no wrap is needed after the copy.
                                if ( WINDOW_SIZE - nFrom >= nLength  && m_nToPtr + nLength <= nFrom )
                                    fOk = true;
                            }

                            if( fOk )
                            {
                                bytebuffer.Put( m_abyLookBack, nFrom, nLength );
                                System.arraycopy( m_abyLookBack, nFrom, m_abyLookBack, m_nToPtr, nLength );
                                m_nToPtr += nLength;
                            }
                            else
                            {
                                // Byte by byte handles wrap-around and overlap; with a distance
                                // below the length each copied byte becomes a later source, so
                                // distance 1 and length 4 repeat the last byte four times.
                                while ( nLength != 0 ) 
                                {
                                    bytebuffer.Put( m_abyLookBack, nFrom, 1 );

                                    m_abyLookBack[m_nToPtr] = m_abyLookBack[nFrom];
                                    m_nToPtr++;
                                    if ( m_nToPtr == WINDOW_SIZE ) 
                                        m_nToPtr = 0;

                                    nFrom++;
                                    if ( nFrom == WINDOW_SIZE ) 
                                        nFrom = 0;

                                    --nLength;
                                }
                            }
                        } 
                        else 
                        {
                            // The literal goes into the window first so later matches can copy it.
                            m_abyLookBack[m_nToPtr]    = (byte)nActualCode;
                            bytebuffer.Put( m_abyLookBack, m_nToPtr, 1 );
                            m_nToPtr++;
                            if ( m_nToPtr >= WINDOW_SIZE ) 
                                m_nToPtr = 0;
                        }
                    }
                } break;

                // Block type 3 is rejected, so expansion fails with -1.
                case 3:
                    return -1;
            }
        } while ( (iCode & 1) == 0 );

        return bytebuffer.Used();
    }

    // ---- Methods (Private) ----
    private void BuildDynamicTree( IBitBuffer bitbuffer ) 
    {
        int nNumberOfLiteralCodes, nNumberOfDistanceCodes, nNumberOfBitLengthCodes;

        // Dynamic trees overwrite the shared descriptors and trees, so the fixed trees must be
        // rebuilt for the next fixed block.
        m_fFixed = false;

        // One 14-bit read holds, low field first, the literal count less 257 (5 bits), distance
        // count less 1 (5 bits) and bit-length code count less 4 (4 bits). Example: low bits 29
        // give 286 literal/length codes.
        int nLengthBits = (int) bitbuffer.Get( 5 + 5 + 4 );

        nNumberOfLiteralCodes   = (nLengthBits & 0x1F) + 257;
        nNumberOfDistanceCodes  = ((nLengthBits >>>= 5) & 0x1F) + 1;
        nNumberOfBitLengthCodes = ((nLengthBits >>>= 5) & 0xF) + 4;

        m_codedescBits.Clear();

        // Each length is a 3-bit field read in the order given by CZip.byBitLengthValues; zero
        // lengths are left unset since the descriptor was cleared.
        for ( int nCode = 0; nCode < nNumberOfBitLengthCodes; nCode++ ) 
        {
            int nTempBits = (int)bitbuffer.Get( 3 );

            if ( nTempBits != 0 ) 
                m_codedescBits.Set( CZip.byBitLengthValues[nCode], (byte) nTempBits );
        }

        m_codetreeBits.Build( m_codedescBits, 19 );

        m_codedescLiteral.Clear();
        m_codedescDistance.Clear();

        CCodeDescriptor  codedesc   = m_codedescLiteral;
        int iCodeDescLiteral        = 0;                // Code index for literal descriptions.
        byte byBitLength            = 0;                // Bit length
        // Literal and distance lengths arrive as one sequence, so the loop runs over their sum and
        // switches descriptor where the literal part ends.
        nNumberOfLiteralCodes      += nNumberOfDistanceCodes;


        int nCode;
        for ( nCode = 0; nCode < nNumberOfLiteralCodes; ) 
        {
            // Bit-length code lengths come from 3-bit fields, so they are at most 7 bits and one
            // 7-bit lookup resolves each.
            int iBits = (int) bitbuffer.Peek( 7 );
            bitbuffer.Skip( m_codetreeBits.Length( iBits ) );
            int nActualCode = m_codetreeBits.Value( iBits );

            int nRepeatCount;
            if ( nActualCode < 16 ) 
            {
                byBitLength     = (byte) nActualCode;
                nRepeatCount    = 1;
            } 
            else 
            {
                // Codes 16, 17 and 18 map to sm_abyLenTable indexes 0, 2 and 4: 16 repeats the
                // previous length 3 to 6 times with 2 extra bits, 17 gives 3 to 10 zeros with 3
                // bits, 18 gives 11 to 138 zeros with 7 bits.
                nActualCode     = (nActualCode - 16) * 2;
                nRepeatCount    = sm_abyLenTable[nActualCode + 1] + (int) bitbuffer.Get( sm_abyLenTable[nActualCode] );

                // Only 17 and 18 force a zero length; 16 keeps byBitLength from the previous code.
                if ( nActualCode != 0 ) 
                    byBitLength = 0;
            }

            if( byBitLength == 0 )
            {
                // Zero lengths only advance, since cleared entries already mean unused; a run
                // crossing into the distance part switches descriptor and rebases the index.
                // Example: with 257 literal codes, a 10-zero run from 250 reaches 260 and
                // continues at distance index 3.
                nCode                  += nRepeatCount;
                iCodeDescLiteral       += nRepeatCount;

                if ( 
                     codedesc != m_codedescDistance 
                     &&
                     nCode >= nNumberOfLiteralCodes - nNumberOfDistanceCodes
                     )
                {
                    codedesc            = m_codedescDistance;
                    iCodeDescLiteral   -= nNumberOfLiteralCodes - nNumberOfDistanceCodes;
                }
            }
            else
            {
                do
                {
                    // Lengths are set one at a time so a repeat run crossing the boundary switches
                    // descriptor exactly at the first distance code.
                    codedesc.Set( iCodeDescLiteral, byBitLength );
                    
                    nCode++;
                    iCodeDescLiteral++;

                    // Check if all literal codes have been set
                    if ( 
                         codedesc != m_codedescDistance 
                         &&
                         nCode == nNumberOfLiteralCodes - nNumberOfDistanceCodes 
                       ) 
                    {
                        codedesc   = m_codedescDistance;
                        iCodeDescLiteral      = 0;
                    }

                    --nRepeatCount;
                } while ( nRepeatCount != 0 );
            }
        }
        
        // Build Literal/Length Huffman Decoding Tree
        m_codetreeLiteral.Build( m_codedescLiteral, nNumberOfLiteralCodes - nNumberOfDistanceCodes );

        // Build Distance Huffman Decoding Tree
        m_codetreeDistance.Build( m_codedescDistance, nNumberOfDistanceCodes );
    }

    private void BuildFixedTree( IBitBuffer bitbuffer ) 
    {
        if ( m_fFixed )
            return;

        m_fFixed    = true;

        m_codedescLiteral.Clear();

        // Counting down from 288 and changing the length before each decrement gives codes 280 to
        // 287 8 bits, 256 to 279 7 bits, 144 to 255 9 bits and 0 to 143 8 bits.
        int iCode = 288;
        int nCodeLength = 8;
        do
        {
            if ( iCode == 280 ) 
                nCodeLength = 7;
            else if ( iCode == 256 ) 
                nCodeLength = 9;
            else if (iCode == 144) 
                nCodeLength = 8;

            --iCode;

            m_codedescLiteral.Set( iCode, (byte) nCodeLength );

        } while ( iCode != 0);

        m_codetreeLiteral.Build( m_codedescLiteral, 288 );

        m_codedescDistance.Clear();
        // All 32 fixed distance codes are 5 bits long.
        iCode = 32;
        do
        {
            --iCode;

            m_codedescDistance.Set( iCode, (byte) 5 );

        } while ( iCode != 0 );
        m_codetreeDistance.Build( m_codedescDistance, 32 );
    }

    private int Decode( IBitBuffer bitbuffer, CCodeTree codetree, int nCodeValue ) 
    {
        int iCode = nCodeValue;
        // Up to 7 bits beyond the 8 already skipped are examined, so codes of up to 15 bits are
        // resolved.
        int nFirstFiveBits = (int) bitbuffer.Peek( 7 );
        int iNumberOfBits  = 0;

        // 0x80 above the 7 peeked bits is a sentinel: each shift exposes the next stream bit as
        // the lowest bit of nMask, and after 7 shifts only the sentinel, 1, remains and the loop
        // stops.
        int nMask           = ( nFirstFiveBits | 0x80 ) << 1;
        while ( (nMask >>>= 1) != 1 ) 
        {
            iNumberOfBits++;
            iCode = codetree.GetTree( iCode, nMask );
            // A value without 0x8000 is a symbol, and only the bits walked are consumed; if 7 bits
            // reach no symbol, the flagged node value is returned and nothing is skipped.
            if ( (iCode & 0x8000) == 0 ) 
            {
                bitbuffer.Skip( iNumberOfBits );
                return iCode;
            }
        }

        return iCode;
    }

    // ---- Attributes ----
    // Extra bits and base repeat count for the bit length codes 16, 17 and 18.
    private static final byte sm_abyLenTable[] = { 2,3,3,3,7,11 };      

    /**
     * Size of the circular look-back window that match distances reach back into.
     */
    private static final int WINDOW_SIZE                    = 32*1024;

    private byte m_abyLookBack[];                   // For expanding
    /**
     * Next window slot to write.
     */
    private int  m_nToPtr;

    private boolean m_fCompatible;
    private boolean m_fFixed;                      // Whether the fixed trees are currently built

    // Current decoding structures for this block
    private CCodeDescriptor     m_codedescBits;
    private CCodeDescriptor     m_codedescLiteral;
    private CCodeDescriptor     m_codedescDistance;

    private CCodeTree           m_codetreeBits;             // Bit length codes
    private CCodeTree           m_codetreeLiteral;          // Literal/Length Codes
    private CCodeTree           m_codetreeDistance;
}
