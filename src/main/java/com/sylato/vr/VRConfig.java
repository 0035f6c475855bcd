package com.sylato.vr;

/**
 * The size of the last decoded picture and the YUV to ARGB conversion of the video views.
 */
public class VRConfig {

    /** COLOR_FormatYUV420Planar (I420): the Y plane, then U and V at a quarter size each */
    public static final int COLOR_FORMAT_I420 = 19;
    /** COLOR_FormatYUV420SemiPlanar (NV12): the Y plane, then U and V interleaved */
    public static final int COLOR_FORMAT_NV12 = 21;

    public static int width;
    public static int height;

    private static final VRConfig INSTANCE = new VRConfig();

    public static VRConfig getInstance() {
        return INSTANCE;
    }

    /** Converts a width x height picture in colorFormat into ARGB pixels (BT.601). */
    public void YUV2BmpARGB(int width, int height, int colorFormat, byte[] yuv, int[] argb) {
        // The luma plane is width*height bytes. The chroma data starts right after it.
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // There is one chroma sample per 2x2 block. Pixel (5,3) at width 8 uses c = 1*4 +
                // 2 = 6.
                int c = (y / 2) * (width / 2) + x / 2;
                int u;
                int v;
                if (colorFormat == COLOR_FORMAT_NV12) {
                    u = yuv[frame + c * 2] & 0xff;
                    v = yuv[frame + c * 2 + 1] & 0xff;
                } else {
                    u = yuv[frame + c] & 0xff;
                    // The V plane follows the U plane, which is frame/4 bytes long.
                    v = yuv[frame + frame / 4 + c] & 0xff;
                }
                // Fixed point with 10 fraction bits: 1192/1024 ≈ 1.164 stretches luma 16..235 to
                // 0..255.
                int l = Math.max(0, (yuv[y * width + x] & 0xff) - 16) * 1192;
                u -= 128;
                v -= 128;
                int r = clamp((l + 1634 * v) >> 10);
                int g = clamp((l - 833 * v - 400 * u) >> 10);
                int b = clamp((l + 2066 * u) >> 10);
                // Alpha is always fully opaque.
                argb[y * width + x] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : Math.min(c, 255);
    }
}
