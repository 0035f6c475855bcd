/*
 * One step of a fling's inertia for WheelView, run repeatedly by a timer. Each run moves
 * totalScrollY by an amount derived from the current velocity, reduces the velocity by 20 toward
 * zero, and asks the view's handler to redraw. Once the speed is 20 or less, the task cancels
 * itself through cancelFuture and hands off to a smooth scroll that settles on an item. On a
 * non-loop wheel it stops at either end and bounces back.
 */
package com.telnolio.iot.ui.pickView.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    /**
     * Integer.MAX_VALUE marks that the first run has not happened yet, so run copies velocityY in
     * at that point.
     */
    float currentVelocity = Integer.MAX_VALUE;
    final float velocityY;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            // The starting speed is capped at ±2000 so that very hard flings cannot scroll too
            // far.
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            // 2000: start smooth scroll
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Example: a velocity of 2000 gives a step of i = 20 pixels. A velocity of -1500 gives
        // -15. Because the step is subtracted, a positive velocity lowers totalScrollY.
        int i = (int) ((10F * currentVelocity) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - i;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // Within a quarter item of an end, the limit is moved to the position before this
            // step, so the test below undoes the step.
            if (loopView.totalScrollY - itemHeight * 0.25 < top)
                top = loopView.totalScrollY + i;
            else if (loopView.totalScrollY + itemHeight * 0.25 > bottom)
                bottom = loopView.totalScrollY + i;

            // At an end, the velocity is set to ±40, which the decay below brings to ±20, so the
            // next run stops and smooth-scrolls.
            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        // The velocity decays by a fixed 20 per run, in whichever direction brings it closer to
        // zero.
        if (currentVelocity < 0.0F)
            currentVelocity = currentVelocity + 20F;
        else
            currentVelocity = currentVelocity - 20F;
        // 1000: redraw the wheel
        loopView.handler.sendEmptyMessage(1000);
    }
}
