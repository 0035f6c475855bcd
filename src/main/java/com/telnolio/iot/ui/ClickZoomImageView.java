/*
 * Gives an image press feedback: on touch down it shrinks to 70% of its size over 200 ms, and on
 * release or cancel it grows back. A release also calls an optional click listener. init builds
 * the two linear scale animators once, from the constructor. onTouchEvent posts their start to a
 * Handler and ends the opposite animator first, so the two never drive scaleX and scaleY at the
 * same time. onSizeChanged records the size inside the padding and the view's position in its
 * parent.
 */
package com.telnolio.iot.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class ClickZoomImageView extends AppCompatImageView {
    private Animator shrinkAnimator;
    private Animator restoreAnimator;
    private int contentHeight;
    private int contentWidth;
    private float originX;
    private float originY;
    /**
     * Made with no Looper argument, so it posts to the looper of the thread that builds the view,
     * normally the UI thread that also delivers touches.
     */
    private Handler handler = new Handler();
    private ClickListener clickListener;

    public ClickZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Both animators drive the same two properties over mirrored ranges, 1 to 0.7 and 0.7 to
        // 1, so a full press and release puts the view back at its starting scale.
        shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f));
        shrinkAnimator.setDuration(200);
        shrinkAnimator.setInterpolator(new LinearInterpolator());
        restoreAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1f));
        restoreAnimator.setDuration(200);
        restoreAnimator.setInterpolator(new LinearInterpolator());

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is taken off the full size; e.g. a view 240 px wide with 20 px padding on each
        // side has a content width of 200.
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        // getX and getY give the position within the parent, translation included, and are read
        // only when the size changes.
        originX = getX();
        originY = getY();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ending the restore first snaps the scale to 1, so the shrink starts from
                        // full size even if the last release animation was still running.
                        restoreAnimator.end();
                        shrinkAnimator.start();
                    }
                });
                break;
            // The click fires on every release, wherever the finger lifted, and runs at once,
            // before the posted restore animation starts.
            case MotionEvent.ACTION_UP:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shrinkAnimator.end();
                        restoreAnimator.start();
                    }
                });
                if (clickListener != null) {
                    clickListener.onClick();
                }
                break;
            // A cancelled gesture restores the scale just as a release does, but it never calls
            // the listener.
            case MotionEvent.ACTION_CANCEL:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shrinkAnimator.end();
                        restoreAnimator.start();
                    }
                });
                break;
        }
        // The superclass still sees every event, but the gesture is always consumed so the rest
        // of it arrives here even when the superclass would not consume the down.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Passing null removes the listener; releases then only animate.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
