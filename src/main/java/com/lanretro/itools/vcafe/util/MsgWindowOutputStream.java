package com.lanretro.itools.vcafe.util;

import java.io.OutputStream;

// Output stream whose bytes are handed to native logging methods,
// tagged with the name of their source.
public class MsgWindowOutputStream extends OutputStream {
    protected String srcName;

    public MsgWindowOutputStream (String srcName) {
	// Calling length() makes a null source name fail here with a NullPointerException.
	iTest = srcName.length();
	this.srcName = srcName;
    }

    public String getSrc () { return srcName; }

    public void write (int c)
    {
        write0(c, srcName);
    }

    public void write (byte b[])
    {
        write(b, 0, b.length);
    }

    private byte bTest;
    private int  iTest;
    public void write (byte b[], int offset, int length)
    {
        // Zero-length writes return without touching the array, so any offset is accepted.
        if (length == 0) {
            return;
        }
        // Touch the first and last bytes so an out-of-range request
        // fails before reaching native code.
        bTest = b[offset];
        bTest = b[offset + (length - 1)];

	// A negative length can pass both byte touches, so it is rejected here before reaching native
	// code.
	if (length < 0) {
	    throw new ArrayIndexOutOfBoundsException(length);
        }
        writeBytes(b, offset, length, srcName);
    }

    protected native void write0(int c, String src);
    protected native void writeBytes(byte b[], int off, int len, 
				     String src);
}
