// Stands in for com.yinglan.scrolllayout.ScrollLayout, in the form the app calls it: a panel layout whose
// content slides up and down between three positions, with the content's top at the top of the layout (MAX),
// at its middle (MIDDLE) or three quarters down (LOW). setTo* moves at once and tells no one; scrollTo* and
// dragging the content animate there and report the new mode (MAX 0, MIDDLE 1, LOW 2) to the listener.
// Touches above the content fall through to the views behind.
package com.yinglan.scrolllayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    public enum Status {
        MAX, MIDDLE, LOW
    }

    public interface OnModeChangedListener {
        void onModeChange(int mode);
    }

    private final int touchSlop;
    private Status status = Status.MAX;
    private OnModeChangedListener listener;
    private ValueAnimator animator;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnModeChangedListener(OnModeChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return status;
    }

    public void setToMax() {
        setTo(Status.MAX);
    }

    public void setToMid() {
        setTo(Status.MIDDLE);
    }

    public void setToLow() {
        setTo(Status.LOW);
    }

    public void scrollToMax() {
        animateTo(Status.MAX);
    }

    public void scrollToMid() {
        animateTo(Status.MIDDLE);
    }

    public void scrollToLow() {
        animateTo(Status.LOW);
    }

    /** The distance from the top of the layout to the top of the content. */
    private int offsetOf(Status s) {
        switch (s) {
            case MIDDLE:
                return getHeight() / 2;
            case LOW:
                return getHeight() * 3 / 4;
            default:
                return 0;
        }
    }

    private void setTo(Status s) {
        if (animator != null) {
            animator.cancel();
        }
        status = s;
        scrollTo(0, -offsetOf(s));
    }

    private void animateTo(Status s) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollY(), -offsetOf(s));
        animator.setDuration(250);
        animator.addUpdateListener(a -> scrollTo(0, (int) a.getAnimatedValue()));
        animator.start();
        boolean changed = s != status;
        status = s;
        if (changed && listener != null) {
            listener.onModeChange(s.ordinal());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setTo(status);
    }

    private boolean inContent(float y) {
        return y >= -getScrollY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && inContent(downY) && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
            lastY = ev.getY();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!inContent(ev.getY())) {
                    return false;
                }
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int y = getScrollY() - (int) (ev.getY() - lastY);
                    scrollTo(0, Math.max(-offsetOf(Status.LOW), Math.min(-offsetOf(Status.MAX), y)));
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    animateTo(nearest(-getScrollY()));
                }
                return true;
            default:
                return true;
        }
    }

    private Status nearest(int offset) {
        Status best = Status.MAX;
        for (Status s : Status.values()) {
            if (Math.abs(offsetOf(s) - offset) < Math.abs(offsetOf(best) - offset)) {
                best = s;
            }
        }
        return best;
    }
}
