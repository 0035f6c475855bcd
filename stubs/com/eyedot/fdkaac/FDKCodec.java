// Stand-in for the fdk-aac JNI wrapper FDKCodec (native code not available here). There is no AAC:
// an "encoded" frame is the PCM itself cut to the output buffer, and decoding copies it back, so the
// audio passes through unchanged.
package com.eyedot.fdkaac;

public class FDKCodec {

    private static final FDKCodec INSTANCE = new FDKCodec();
    private boolean encoder;
    private boolean decoder;

    public static FDKCodec a() {
        return INSTANCE;
    }

    public synchronized int initEncoder(int sampleRate, int channels, int bitRate) {
        encoder = true;
        return 0;
    }

    public synchronized int encodeB(byte[] pcm, int pcmLength, byte[] out, int outSize) {
        if (!encoder) return -1;
        int n = Math.min(pcmLength, outSize);
        System.arraycopy(pcm, 0, out, 0, n);
        return n;
    }

    public synchronized void releaseEncoder() {
        encoder = false;
    }

    public synchronized int initDecoder() {
        decoder = true;
        return 0;
    }

    public synchronized int decodeFrame(byte[] in, int inLength, byte[] pcm, int pcmSize) {
        if (!decoder) return -1;
        int n = Math.min(inLength, pcmSize);
        System.arraycopy(in, 0, pcm, 0, n);
        return n;
    }

    public synchronized void releaseDecoder() {
        decoder = false;
    }
}
