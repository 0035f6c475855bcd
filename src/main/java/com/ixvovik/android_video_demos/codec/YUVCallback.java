package com.ixvovik.android_video_demos.codec;

/**
 * Receives each picture the decoder produces: the YUV data, its colour format and size.
 */
public interface YUVCallback {
    /**
     * Called once for each decoded picture. yuvBuffer holds a videoWidth x videoHeight picture in
     * colorSpace.
     */
    void getVideoDataCallback(byte[] yuvBuffer, int colorSpace, int videoWidth, int videoHeight);
}
