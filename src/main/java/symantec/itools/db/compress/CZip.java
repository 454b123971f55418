package symantec.itools.db.compress;

/**
 * Tables and helpers shared by the zip classes: the length and distance
 * bases with their extra bits, and the order of the code length codes
 * (RFC 1951, 3.2.5 and 3.2.7).
 */
public class CZip
{
    /**
     * Base match length per length code, indexed from code 257; with byLengthExtraBits, index 8
     * has base 11 and 1 extra bit, covering 11 and 12. The last, 258, takes no extra bits.
     */
    static final int nLengthExtraCode[] =
    {
        3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31,
        35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258
    };

    static final byte byLengthExtraBits[] =
    {
        0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2,
        3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0
    };

    /**
     * Distance bases; index 4 has base 5 and 1 extra bit, covering 5 and 6.
     */
    static final int nDistanceExtraCode[] =
    {
        1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193,
        257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145,
        8193, 12289, 16385, 24577
    };

    static final byte byDistanceExtraBits[] =
    {
        0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6,
        7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13
    };

    static final byte byBitLengthValues[] =
    {
        16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15
    };

    /**
     * Zeros nCount entries from nStart; a count of zero or less writes nothing, and a range past
     * the end throws ArrayIndexOutOfBoundsException.
     */
    static void ClearArray( int an[], int nStart, int nCount )
    {
        for ( int i = nStart; i < nStart + nCount; i++ )
            an[i] = 0;
    }

    static void ClearArray( byte aby[], int nStart, int nCount )
    {
        for ( int i = nStart; i < nStart + nCount; i++ )
            aby[i] = 0;
    }
}
