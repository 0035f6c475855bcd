/*
 * A vertical RecyclerView that declines to intercept a touch gesture once the finger drifts far
 * enough sideways, so child views can take horizontal swipes while vertical drags still scroll the
 * list.
 */
package com.telnolio.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 垂直方向的recycleview，横向滑动距离超过阈值时不拦截触摸事件
 */
public class VerticalRecyclerView extends RecyclerView {
    private int touchSlop=0;

    private float downX=0f;
    private float downY=0f;

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The density-scaled touch slop, plus 30 pixels below, sets the horizontal threshold.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                // Only horizontal travel since ACTION_DOWN is compared: with a slop of 24, moving
                // more than 54 pixels returns false and leaves the event to the child.
                if (Math.abs(curX-downX) > touchSlop+30) {
                    return false;
                }
                break;
        }
        // Down events, small moves and all other actions fall through to RecyclerView's own
        // interception.
        return super.onInterceptTouchEvent(ev);
    }


}
