package com.lanretro.itools.distdbg.agents.comm;

import com.lanretro.itools.util.ByteArrayStore;

/**
 * Common utility methods used within the agents messaging connections.
 */
public class Util {    
    /**
     * Check if the first bytes of a byte array contains the agent common
     * socket header string at the starting offset of 0.
     * @param arrBytes Byte array to be compared. 
     */
    public static final boolean isAgentMsg(byte[] arrBytes) {
        // The header is read as one long at offset 0. Any other value means the bytes are not an
        // agent message.
        long toCompare = ByteArrayStore.constructLong(arrBytes, 0);
        if (toCompare != 1263223892L) {
            return false;
        }
        return true;
    }
    
    /**
     * Produces a human readable version of an address.
     * @param arrAddress byte array form of the address.
     * @return String of the address.
     */
    public static final String addressString(byte[] arrAddress) {
            // Java bytes are signed, so each one is masked to 0-255. For example, (byte)0xC0 is
            // -64, and -64 & 0xFF is 192. At least four bytes are needed, and any after the fourth
            // are ignored.
            return (arrAddress[0] & 0x00FF) + "." +
                   (arrAddress[1] & 0x00FF) + "." +
                   (arrAddress[2] & 0x00FF) + "." +
                   (arrAddress[3] & 0x00FF);
    }
    
    /**
     * Compares two addresses.
     * @param arr1 byte array address.
     * @param arr2 byte array to compare with arr1.
     * @return True if the two arrays are equivalent.
     */
    public static final boolean addressEquals(byte[] arr1, byte[] arr2) {
        // Only the first four bytes are compared, so arrays of different lengths can still count
        // as equal. An array shorter than four bytes throws ArrayIndexOutOfBoundsException.
        if (arr1[0] != arr2[0]) {
            return false;
        }
        if (arr1[1] != arr2[1]) {
            return false;
        }
        if (arr1[2] != arr2[2]) {
            return false;
        }
        if (arr1[3] != arr2[3]) {
            return false;
        }
        return true;
    }
}
