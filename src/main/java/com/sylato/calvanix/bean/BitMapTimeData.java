package com.sylato.calvanix.bean;

/**
 * A camera's record bitmap of one event type: one bit a minute from starttime, most significant bit
 * first, in bytes bytes of dataBitMap.
 */
public class BitMapTimeData {
    public String mDevUid;
    /** event type: 2 records, 13 alarms, 0xff all */
    public byte event;
    /** seconds since the epoch of the first bit */
    public int starttime;
    /**
     * The number of valid bytes in dataBitMap. Each byte covers eight minutes.
     */
    public int bytes;
    /**
     * Starts as an empty array rather than null.
     */
    public byte[] dataBitMap = new byte[0];
}
