// Stand-in for the mp4v2 JNI wrapper Mp4v2Helper (native code not available here). It writes the
// recording as a plain file: a header ("REC0", width, height, isH265) and then each sample as a
// type byte ('V' video with its flags, 'A' audio), its duration, its length and its bytes.
package com.seuic.jni;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp4v2Helper {

    private static DataOutputStream out;

    public static synchronized int initMp4Encoder(String path, int width, int height, int isH265) {
        closeMp4Encoder();
        try {
            out = new DataOutputStream(new FileOutputStream(path));
            out.writeBytes("REC0");
            out.writeInt(width);
            out.writeInt(height);
            out.writeInt(isH265);
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            out = null;
            return -1;
        }
    }

    public static synchronized int mp4VEncode(byte[] data, int length, int flags, int duration, int isH265) {
        return write('V', flags, data, length, duration);
    }

    public static synchronized int mp4AEncode(byte[] data, int length, int duration) {
        return write('A', 0, data, length, duration);
    }

    private static int write(char type, int flags, byte[] data, int length, int duration) {
        if (out == null) return -1;
        try {
            out.writeByte(type);
            out.writeByte(flags);
            out.writeInt(duration);
            out.writeInt(length);
            out.write(data, 0, length);
            return length;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static synchronized int closeMp4Encoder() {
        if (out == null) return 0;
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
        return 0;
    }
}
