/*
 * Packs ints and longs into byte arrays at a given offset, most significant byte first, and reads
 * them back.
 */
package com.lanretro.itools.util;

/**
 * Reads and writes numbers in byte arrays, most significant byte first
 * (the order of java.io.DataOutput).
 */
public class ByteArrayStore {

    public static long constructLong(byte[] b, int off) {
        long result = 0;
        for (int i = 0; i < 8; i++)
            result = (result << 8) | (b[off + i] & 0xFF);
        return result;
    }

    public static int constructInt(byte[] b, int off) {
        int result = 0;
        for (int i = 0; i < 4; i++)
            result = (result << 8) | (b[off + i] & 0xFF);
        return result;
    }

    public static void deconstructIntInto(int value, byte[] b, int off) {
        for (int i = 3; i >= 0; i--) {
            // The lowest byte fills the last slot, so 258 is written as 00 00 01 02.
            b[off + i] = (byte) value;
            value >>>= 8;
        }
    }

    public static void deconstructLongInto(long value, byte[] b, int off) {
        for (int i = 7; i >= 0; i--) {
            b[off + i] = (byte) value;
            value >>>= 8;
        }
    }
}
