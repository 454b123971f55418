package com.lanretro.itools.distdbg.agents.comm;

import com.lanretro.itools.distdbg.agents.registry.VMInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A <code>FilterInputStream</code> that can handle distributable objects
 * such as arrays of strings, and special objects such as <code>HostID</code>s
 * and <code>VMInfo</code>s.
 *
 */
public class DataInputStream extends java.io.DataInputStream
{
    /**
     * Creates an extended data input stream identical to
     * <code>java.io.DataInputStream</code>, but with the added functionality
     * of being able to handle more complex objects.
     *
     * @param in	An <code>InputStream</code> to use to create the
     *			data stream.
     */
    public DataInputStream(InputStream in)
    {
        super(in);
    }

    /**
     * Reads a single <code>HostID</code> object from the stream.
     * We return the object by making a call to the static read method of
     * <code>HostID</code>.
     *
     * @return A <code>HostID</code> object that was read from this data
     * stream.
     */
    public HostID readHostID()  throws IOException
    {
        // Delegates so that the wire layout of a HostID is defined only by HostID.read and
        // HostID.write.
        return (HostID.read(this));
    }

    /**
     * Reads an array of <code>HostID</code> object from the stream.
     * Calls the <code>readHostID</code> method to read the specified
     * number of hosts.
     *
     * @return An array of <code>HostID</code> objects that were read from
     *		this data stream.
     */
    public HostID[] readHostIDArray() throws IOException
    {
        int i = 0;
        // Every array reader starts with a 4-byte count, written by the matching DataOutputStream
        // writer with writeInt(length). The count is checked before any element is read.
        int size = readArrayLength();
        Vector list = new Vector();
        for (i = 0; i < size; i++)
        {
            // If the stream ends before size elements arrive, the element read throws and no
            // partial array is returned.
            list.addElement(readHostID());
        }
        HostID ids[] = new HostID[list.size()];
        list.copyInto(ids);
        return (ids);
    }

    /**
     * Reads a single <code>VMInfo</code> object from the stream.
     * We call the VMInfo objects read static method.
     *
     * @return A <code>VMInfo</code> object that was read from this data stream.
     */
    public VMInfo readVMInfo()  throws IOException
    {
        return (VMInfo.read(this));
    }

    /**
     * Reads an array of <code>VMInfo</code> objects from the stream.
     * We call the readVMInfo method to create each Object.
     *
     * @return An array of <code>VMInfo</code> objects that were read from
     * this data stream.
     */
    public VMInfo[] readVMInfoArray() throws IOException
    {
        int i = 0;
        int size = readArrayLength();
        Vector list = new Vector();
        for (i = 0; i < size; i++)
        {
            list.addElement(readVMInfo());
        }
        VMInfo ids[] = new VMInfo[list.size()];
        list.copyInto(ids);
        return (ids);
    }

    /**
     * Reads an array of <code>String</code> objects from the stream.
     * The length of the array is read first.  The individual strings are read
     * using <code>readUTF()</code>
     *
     * @return An array of <code>String</code> objects that were read from a
     *  data stream.
     */
    public String[] readUTFArray() throws IOException
    {
        int i = 0;
        int size = readArrayLength();
        Vector list = new Vector();
        for (i = 0; i < size; i++)
        {
            // Each element carries readUTF's own 2-byte length prefix. An array of 3 strings
            // therefore takes 4 + 3 × (2 + encoded bytes).
            list.addElement(readUTF());
        }
        String strings[] = new String[list.size()];
        list.copyInto(strings);
        return (strings);
    }

    /**
     * Reads an array of booleans from the stream.
     * The length of the array is read first.  The individual booleans are read
     * using <code>readBoolean()</code>
     *
     * @return An array of booleans that were read from a
     *			data stream.
     */
    public boolean[] readBooleanArray() throws IOException
    {
        int i = 0;
        int size = readArrayLength();
        Vector list = new Vector();
        for (i = 0; i < size; i++)
        {
            // Values are boxed into the Vector and unboxed below into the primitive array.
            list.addElement(Boolean.valueOf(readBoolean()));
        }
        boolean bools[] = new boolean[list.size()];
        for (i = 0; i < bools.length; i++)
        {
            bools[i] = ((Boolean) list.elementAt(i)).booleanValue();
        }
        return (bools);
    }

    /**
     * Reads an array of ints from the stream.
     * The length of the array is read first.  The individual ints are read
     * using <code>readInt()</code>
     *
     * @return An array of ints that were read from a
     *  data stream.
     */
    public int[] readIntArray() throws IOException
    {
        int i = 0;
        int size = readArrayLength();
        Vector list = new Vector();
        for (i = 0; i < size; i++)
        {
            list.addElement(Integer.valueOf(readInt()));
        }
        int ints[] = new int[list.size()];
        for (i = 0; i < ints.length; i++)
        {
            ints[i] = ((Integer) list.elementAt(i)).intValue();
        }
        return (ints);
    }

    /**
     * Reads an array length from the stream and rejects negative values.
     */
    private int readArrayLength() throws IOException
    {
        // Only the sign is checked. A count of zero gives an empty array, and a large positive
        // count is trusted as is.
        int size = readInt();
        if (size < 0)
        {
            throw (new IOException("Invalid array length read."));
        }
        return (size);
    }
}
