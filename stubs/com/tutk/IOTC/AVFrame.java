// Stand-in for the TUTK AV SDK's AVFrame: one audio or video frame received from the camera, with the
// frame info the app reads (size, flags, time stamp, frame rate, the playback request serial).
package com.tutk.IOTC;

public class AVFrame {

    /** flags bit of a key frame */
    public static final int IPC_FRAME_FLAG_IFRAME = 1;

    public byte[] frmData;
    private int flags = IPC_FRAME_FLAG_IFRAME;
    /** seconds since the epoch */
    private long timeStamp;
    private int framesRadio = 15;
    private int videoWidth;
    private int videoHeight;
    private int colorFormat;
    private int optionIdex;

    public AVFrame(byte[] data, int size) {
        frmData = new byte[size];
        System.arraycopy(data, 0, frmData, 0, size);
    }

    /** The frame the stand-in camera sends. */
    AVFrame(byte[] data, long timeStamp, int flags, int width, int height, int framesRadio, int optionIdex) {
        this.frmData = data;
        this.timeStamp = timeStamp;
        this.flags = flags;
        this.videoWidth = width;
        this.videoHeight = height;
        this.framesRadio = framesRadio;
        this.optionIdex = optionIdex;
    }

    public AVFrame copyFrame() {
        AVFrame f = new AVFrame(frmData == null ? null : frmData.clone(), timeStamp, flags, videoWidth, videoHeight,
                framesRadio, optionIdex);
        f.colorFormat = colorFormat;
        return f;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isIFrame() {
        return (flags & IPC_FRAME_FLAG_IFRAME) != 0;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getbFramesradio() {
        return framesRadio;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setColorFormat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    /** The serial of the playback request this frame answers. */
    public int getbOptionIdex() {
        return optionIdex;
    }
}
