package com.sylato.calvanix.util;

/**
 * Byte-order helpers.
 */
public class ByteUtil {

    /** Host to network byte order: the int's bytes reversed. */
    public static int htonl(int value) {
        // Reverses the bytes whatever the host order: 0x01020304 becomes 0x04030201.
        return Integer.reverseBytes(value);
    }
}
