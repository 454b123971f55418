package symantec.itools.db.compress;

/**
 * Byte array with a single offset shared by reads and writes. Get and Put advance it by the count
 * they transfer.
 */
public interface IByteBuffer 
{
    // ---- Methods (Public) ----

    void   Reset();                         // Resets offset
    int    Available();                     // Returns number of available bytes
    int    Used();                          // Returns number of bytes used currently (since Reset/Load).
    /**
     * No bounds check is made, so the offset may move outside the array.
     */
    int    Increment(int nCount);           // Increments the offset (without regard for underlying store).
    int    Decrement(int nCount);           // Decrements the offset (without regard for underlying store).

    byte[]  Get( int nLimit );                                          // Returns buffer data, from current to nLimit (and increments offset accordingly).
    int    Get( byte abyBuffer[],int nOffset,int nLimit);               // Requests to store nLimit bytes into array at nOffset, data actually stored returned (updates offset).
    int    Put( byte abyBuffer[],int nOffset, int nLimit);              // Requests to read nLimit bytes from array at nOffset, data actually read returned (updates offset).
    void   Load( byte abyData[] );                                      // Loads the byte buffer with data, and resets offset
}
