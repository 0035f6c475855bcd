package com.sylato.vr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mp4.RecordHelperMp4v2;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;

/**
 * The video view of the live and playback screens: it draws the camera's YUV pictures (or a still
 * picture) scaled to fit, keeps the last picture for a snapshot and starts recordings of the stream.
 */
public class GLView extends View {

    private final FrameRenderer renderer = new FrameRenderer();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private String mUid;
    /**
     * volatile because it is set on the UI thread and read by the thread that delivers frames.
     */
    private volatile boolean attached;
    /**
     * Always replaced whole and never edited in place, so onDraw and getLastPlayingView read a
     * finished bitmap.
     */
    private volatile Bitmap picture;

    public GLView(Context context) {
        super(context);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The camera whose pictures this view shows; frames are drawn from now on. */
    public void setmUid(String uid) {
        // mUid is written before the volatile flag, so the first frame drawn is already checked
        // against it.
        mUid = uid;
        attached = true;
    }

    /** Shows a still picture, e.g. the default one before the first frame. */
    public void receiveFrameData(Bitmap bitmap) {
        picture = bitmap;
        postInvalidate();
    }

    /** Draws one frame of camera uid; its size comes with the frame. */
    public void decoderVideoDataOpenGL(Activity activity, String uid, byte[] data, int size, int width, int height,
                                       int timeStamp, AVFrame frame, GLView view) {
        // Frames from another camera are dropped. While mUid is null, every camera's frames pass.
        if (!attached || data == null || frame == null || (mUid != null && !mUid.equals(uid))) {
            return;
        }
        // The size comes from frame, not from the width and height parameters. The frame is drawn
        // by view's renderer, which need not be this view's own.
        view.getRenderer().drawFrame(frame.getVideoWidth(), frame.getVideoHeight(), data, VRConfig.COLOR_FORMAT_I420);
    }

    /** Starts recording the stream into path; 0 when it started, -1 when it did not. */
    public int startRecodeHelper(String path, VideoInfo videoInfo, RecordHelperMp4v2 recordHelper) {
        if (recordHelper == null || path == null) {
            return -1;
        }
        // Returns 0 whatever startRecord does. -1 means only that an argument was missing.
        recordHelper.startRecord(path, videoInfo, null);
        return 0;
    }

    /** Stops drawing the camera's frames. */
    public void deattachCamera() {
        attached = false;
    }

    /** A copy of the picture shown last, or null before the first one. */
    public Bitmap getLastPlayingView() {
        Bitmap b = picture;
        // A copy, so the caller can keep or recycle it without touching the bitmap on screen.
        return b == null ? null : b.copy(Bitmap.Config.ARGB_8888, false);
    }

    public FrameRenderer getRenderer() {
        return renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        Bitmap b = picture;
        // A zero-size picture would divide by zero in the scale below.
        if (b == null || b.getWidth() == 0 || b.getHeight() == 0) {
            return;
        }
        // Fits the picture inside the view, keeping its aspect ratio. For 1280x720 in a 1080x1920
        // view, scale is 0.84375, giving 1080x607 with top = 656.
        float scale = Math.min((float) getWidth() / b.getWidth(), (float) getHeight() / b.getHeight());
        int w = (int) (b.getWidth() * scale);
        int h = (int) (b.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        dst.set(left, top, left + w, top + h);
        canvas.drawBitmap(b, null, dst, paint);
    }

    /** Turns decoded YUV pictures into the bitmap the view shows. */
    public class FrameRenderer {
        private int[] pixels = new int[0];

        public void drawFrame(int width, int height, byte[] yuv, int colorFormat) {
            // A 4:2:0 picture needs width*height*3/2 bytes: 640x480 needs 460800. Shorter buffers
            // are skipped.
            if (width <= 0 || height <= 0 || yuv == null || yuv.length < width * height * 3 / 2) {
                return;
            }
            // The pixel array is reused while the picture size stays the same.
            if (pixels.length != width * height) {
                pixels = new int[width * height];
            }
            // Publishes the size of the last decoded picture in VRConfig's static fields.
            VRConfig.width = width;
            VRConfig.height = height;
            VRConfig.getInstance().YUV2BmpARGB(width, height, colorFormat, yuv, pixels);
            // A new bitmap is made for each frame because the previous one may still be drawn or
            // copied.
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.setPixels(pixels, 0, width, 0, 0, width, height);
            picture = b;
            postInvalidate();
        }
    }
}
