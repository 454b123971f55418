package symantec.itools.db.compress;

public interface IBitBuffer 
{
    // ---- Methods (Public) ----
    void   Load( byte[] abyData );
    void   Create( int nMaxBytes );

    void   Skip( int nBits );
    void   Align();                                                    // Skips the rest of the current byte
    long   Peek( int nBits );
    long   Get( int nBits );
    void   Put( long lValue, int nBits );
    void   Flush();

    int    GetBytes( byte[]abyBuffer, int nOffset, int nLimit );       // Flushes bits, get sized block of bytes
    void   PutBytes( byte abyBuffer[], int nOffset, int nLimit );      // Flushes bits, store sized block of bytes

    int     UsedBytes();                                      // Returns number of whole bytes used currently.
    int     AvailableBytes();                                 // Returns number of whole bytes available.
}
