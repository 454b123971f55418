package com.lanretro.itools.io;

/**
 * A byte array output stream that lends out its buffer without copying.
 */
public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {
    /** The internal buffer; its first <code>size()</code> bytes are valid. */
    public byte[] getBuf() {
        // Bytes past size() are leftover. A later write may replace this array with a larger one.
        return buf;
    }
}
