/*
 * Gesture listener that passes the vertical velocity of each fling to WheelView.scrollBy and
 * ignores the horizontal component. Returning true marks the fling as consumed.
 */
package com.telnolio.iot.ui.pickView.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView loopView;

    LoopViewGestureListener(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
