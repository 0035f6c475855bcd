/*
 * Gives text the same press feedback: touch down shrinks the view to 70% over 200 ms, and release
 * or cancel animates it back. A release also calls the optional listener, which is typed by the
 * image view's nested interface. initAnimators builds both animators once, from the constructor.
 * onTouchEvent posts them to a Handler and ends the opposite animator first. onSizeChanged stores
 * the size inside the padding and the view's position in its parent, and innerImageView tests
 * points against that rectangle.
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

import androidx.appcompat.widget.AppCompatTextView;

public class ClickZoomTextView extends AppCompatTextView {
    private Animator shrinkAnimator;
    private Animator restoreAnimator;
    private int contentHeight;
    private int contentWidth;
    private float originX;
    private float originY;
    /**
     * Bound to the looper of the constructing thread, so the posted animator calls run there on a
     * later pass of its message loop.
     */
    private Handler handler = new Handler();
    private ClickZoomImageView.ClickListener clickListener;

    public ClickZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    private void initAnimators() {
        // The shrink runs 1 to 0.7 and the restore runs 0.7 to 1, both linear over 200 ms, so a
        // full press and release ends at the original scale.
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

    // Whether the point lies within the view's content area, as measured in onSizeChanged.
    protected boolean innerImageView(float x, float y) {
        // With originX 50 and contentWidth 200, any x from 50 to 250 counts as inside, both edges
        // included. Before the first onSizeChanged all four values are zero, so only the point (0,
        // 0) matches.
        return x >= originX && x <= originX + contentWidth && y >= originY && y <= originY + contentHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // E.g. a height of 100 with 10 px padding at top and bottom gives a contentHeight of 80.
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        // The position in the parent is read only here, so later moves that leave the size
        // unchanged are not reflected in innerImageView.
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
                        // Snapping the restore to its end value first means the shrink always
                        // begins from scale 1.
                        restoreAnimator.end();
                        shrinkAnimator.start();
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
                // Ending the shrink first sets the scale to 0.7, which is the restore's own start
                // value, so the grow-back is not interrupted by the shrink.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shrinkAnimator.end();
                        restoreAnimator.start();
                    }
                });
                // Runs on every release, with no check of where the finger lifted, and before the
                // posted animation starts.
                if (clickListener != null) {
                    clickListener.onClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel only animates back; the listener is not notified.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        shrinkAnimator.end();
                        restoreAnimator.start();
                    }
                });
                break;
        }
        // The result of super is ignored and true is returned, so the view keeps receiving the
        // later events of every gesture that began on it.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Passing null clears the listener, leaving just the scale animation.
     */
    public void setClickListener(ClickZoomImageView.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }
}
