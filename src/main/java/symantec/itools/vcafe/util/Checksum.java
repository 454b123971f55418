package symantec.itools.vcafe.util;

import java.util.zip.CRC32;

/**
 * Checksum of a stretch of text, to tell whether it changed.
 */
public class Checksum
{
    /** CRC32 of the characters from start up to (not including) end. */
    public static int calculate(StringBuffer sb, int start, int end)
    {
        CRC32 crc = new CRC32();
        for (int i = start; i < end; i++)
        {
            char c = sb.charAt(i);
            // update(int) takes only the low 8 bits, so each char is fed as two bytes, high byte
            // first.
            crc.update(c >> 8);
            crc.update(c);
        }
        // The cast keeps the low 32 bits of the CRC, so the result may be negative.
        return (int)crc.getValue();
    }
}
