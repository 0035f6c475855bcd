package com.sylato.calvanix.util;

/**
 * Little-endian packing of the device's binary structures.
 */
public class Packet {

    public static int byteArrayToInt_Little(byte[] b) {
        return byteArrayToInt_Little(b, 0);
    }

    public static int byteArrayToInt_Little(byte[] b, int from) {
        // Needs four bytes starting at from. For example, {0x78, 0x56, 0x34, 0x12} gives
        // 0x12345678.
        return (b[from] & 0xff) | (b[from + 1] & 0xff) << 8 | (b[from + 2] & 0xff) << 16 | (b[from + 3] & 0xff) << 24;
    }

    public static short byteArrayToShort_Little(byte[] b, int from) {
        // & 0xff stops a negative low byte from filling the high bits.
        return (short) ((b[from] & 0xff) | (b[from + 1] & 0xff) << 8);
    }

    public static byte[] intToByteArray_Little(int value) {
        // The lowest byte comes first; the cast keeps only the low eight bits of each shift.
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }
}
