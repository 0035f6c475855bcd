// Stand-in for the SHIX audio library's CustomBufferData: one buffered block of audio and its head.
package com.shix.echo;

public class CustomBufferData {
    public CustomBufferHead head;
    public byte[] data;
}
