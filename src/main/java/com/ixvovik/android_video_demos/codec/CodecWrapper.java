/*
 * Java side of a native video decoder. Loading the class loads the codec library, the constructor
 * gets a decoder handle from native code, and every decode call passes that handle back. Native
 * code delivers decoded frames through callbackYUV, which records the frame size in VRConfig and
 * passes the buffer to the YUVCallback. release frees the handle, and finalize calls it as a
 * fallback.
 */
package com.ixvovik.android_video_demos.codec;

import android.util.Log;

import com.sylato.vr.VRConfig;

public class CodecWrapper {
    /**
     * Comes from get_codec in init and is passed to every native call. It is cleared to 0 after
     * release.
     */
    public long mDecoderHandle;
    /**
     * May stay null; frames then still update VRConfig but go nowhere else.
     */
    public YUVCallback mYUVCallback;

    public native long get_codec(int Cnum);

    public native void decode_stream(byte[] databuf, int absize, long handle, long time);

    public native void release_codec(long handle);

    public native int get_videoWidth();

    public native int get_videoHeight();

    public native int decode_onestream(byte[] inputbyte, byte[] outputbyte, int inputsize, long handle, int format);

    static {
        System.loadLibrary("codec"); // 加载解码库
    }

    public CodecWrapper(int CodecNumber) {
        init(CodecNumber);
    }

    @Override
    public void finalize() {
        try {
            release();
        } finally {
            try {
                super.finalize();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both decode methods use whatever handle is current, which is 0 after release.
     */
    public void decodeStream(byte[] databuf, int absize, long time) {
        decode_stream(databuf, absize, mDecoderHandle, time);
    }

    public int decodeOneStream(byte[] inputbyte, byte[] outputbyte, int inputsize, int format) {
        return decode_onestream(inputbyte, outputbyte, inputsize, mDecoderHandle, format);
    }

    public void setmYUVCallback(YUVCallback callback) {
        mYUVCallback = callback;
    }

    // Java调用C代码
    public void init(int CodecNumber) {
        mDecoderHandle = get_codec(CodecNumber);
    }

    /**
     * Frees the native decoder for the current handle. The handle is then cleared to 0.
     */
    public void release() {
        // The zero check means repeated calls, including the one from finalize, free the handle
        // only once.
        if (mDecoderHandle != 0) {
            release_codec(mDecoderHandle);
            mDecoderHandle = 0;
        }
    }


    //c++层调用
    public void callback(int cmd, int ddw2Pid, int ddw2Chn, int ddwDataSize, byte[] data) {
        // Only logs the data size; the other arguments are ignored.
        Log.d("callback", "callback " + ddwDataSize);
    }

    //c++层调用
    public void callbackYUV(int aw, int ah, int aBufLen, int aFps, byte[] aBuf) {
        // VRConfig width and height are static, so the last frame from any instance decides them.
        VRConfig.width = aw;
        VRConfig.height = ah;

        if (mYUVCallback != null) {
            mYUVCallback.getVideoDataCallback(aBuf, aFps, aw, ah);
        }
    }
}
