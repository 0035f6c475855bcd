// Stand-in for the TUTK sample's VideoInfo: the size and rate of a video stream to record.
package com.tutk.IOTC;

public class VideoInfo {
    public int videoWidth;
    public int videoHeight;
    public int fps;
    /** 1 when the stream is H.265 */
    public int isH265;
}
