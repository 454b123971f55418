/*
 * Writes this package's compound values onto a java.io.DataOutputStream so that the matching
 * DataInputStream can rebuild them. Every array writer puts a 4-byte int count first and then each
 * element in order, which is the layout the readers' readArrayLength loops expect. HostID and
 * VMInfo elements are not encoded here; writeHostID and writeVMInfo pass the stream to the
 * object's own write method. The Hashtable and Vector overloads let callers send collections
 * without first copying them into an array.
 */
package com.lanretro.itools.distdbg.agents.comm;

import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.distdbg.agents.registry.VMInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A <code>FilterOutputStream</code> that can handle distributable objects
 * such as arrays of strings, and special objects such as <code>HostID</code>s
 * and <code>VMInfo</code>s.
 *
 */
public class DataOutputStream extends java.io.DataOutputStream
{
    /**
     * Creates an extended data output stream identical to
     * <code>java.io.DataOutputStream</code>, but with the added functionality
     * of being able to handle more complex objects.
     *
     * @param out	An <code>OutputStream</code> to use to create the
     *			data stream.
     */
    public DataOutputStream(OutputStream out)
    {
        super(out);
    }

    public void writeHostID(HostID id) throws IOException
    {
        // HostID.write emits the address bytes, then the port as an int, then the name through
        // writeUTF (an empty string when it is null), the order HostID.read consumes.
        id.write(this);
    }

    public void writeHostIDArray(HostID[] ids) throws IOException
    {
        int i = 0;
        // A null array throws NullPointerException here, before any byte is written.
        writeInt(ids.length);
        for (i = 0; i < ids.length; i++)
        {
            writeHostID(ids[i]);
        }
    }

    public void writeHostIDArray(Hashtable table) throws IOException
    {
        // Only the values are sent, in the Hashtable's enumeration order, and the keys are
        // dropped; the count comes from size(), so the reader expects exactly that many elements.
        int size = table.size();
        Enumeration enums = null;

        writeInt(size);
        for (enums = table.elements(); enums.hasMoreElements();)
        {
            writeHostID((HostID) enums.nextElement());
        }
    }

	public void writeHostIDArray(Vector table) throws IOException
	{
		int i = 0;
		int size = table.size();

		writeInt(size);
		for (i = 0; i < size; i++ )
		{
			// Every element must be a HostID; any other type throws ClassCastException after the
			// count and the earlier elements are already on the stream.
			writeHostID((HostID) table.elementAt(i));
		}
	}

    public void writeVMInfo(VMInfo info) throws IOException
    {
        info.write(this);
    }

    public void writeVMInfoArray(VMInfo[] ids) throws IOException
    {
        int i = 0;
        writeInt(ids.length);
        Debug.logInformation(
            "DataOutputStream.writeVMInfoArray: Writing array of length " +
            ids.length);
        for (i = 0; i < ids.length; i++)
        {
            if (!Debug.DEBUG_OFF)
            {
                Debug.logInformation(
                    "DataOutputStream.writeVMInfoArray: Writing element " + i
                    + " : " + ids[i]);
            }
            writeVMInfo(ids[i]);
        }
    }

    public void writeVMInfoArray(Hashtable table) throws IOException
    {
        int size = table.size();
        Enumeration enums = null;

        writeInt(size);
        for (enums = table.elements(); enums.hasMoreElements();)
        {
            // Same rule as the HostID Hashtable overload: values only, in enumeration order.
            writeVMInfo((VMInfo) enums.nextElement());
        }
    }

	public void writeVMInfoArray(Vector table) throws IOException
	{
		int i = 0;
		int size = table.size();

		writeInt(size);
		for (i = 0; i < size; i++ )
		{
			writeVMInfo((VMInfo) table.elementAt(i));
		}			
	}
	
    public void writeUTFArray(String strings[]) throws IOException
    {
        int i = 0;
        // Each string then goes through writeUTF, a 2-byte length plus modified UTF-8, so a string
        // whose encoding exceeds 65535 bytes throws UTFDataFormatException partway through the
        // array.
        writeInt(strings.length);
        for (i = 0; i < strings.length; i++)
        {
            writeUTF(strings[i]);
        }
    }

    public void writeBooleanArray(boolean bools[]) throws IOException
    {
        int i = 0;
        // Example: {true, false} becomes 6 bytes: 00 00 00 02, then 01, then 00.
        writeInt(bools.length);
        for (i = 0; i < bools.length; i++)
        {
            writeBoolean(bools[i]);
        }
    }

    public void writeIntArray(int ints[]) throws IOException
    {
        int i = 0;
        // Example: {7, -1} becomes 12 bytes: 00 00 00 02, 00 00 00 07, FF FF FF FF.
        writeInt(ints.length);
        for (i = 0; i < ints.length; i++)
        {
            writeInt(ints[i]);
        }
    }
}
