// Stand-in for the SHIX audio library's CustomBufferHead: length, time stamp and start code of one
// buffered block.
package com.shix.echo;

public class CustomBufferHead {
    public int length;
    public long timestamp;
    public int startCode;
}
