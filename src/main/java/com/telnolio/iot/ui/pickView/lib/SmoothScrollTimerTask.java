/*
 * Timer task that eases WheelView by a given pixel offset so it comes to rest on an item. Each run
 * moves totalScrollY by a tenth of the remaining offset, but at least one pixel. It then requests
 * a redraw and subtracts the step from what remains. When one pixel or less remains, or when a
 * non-loop wheel reaches an end, it cancels itself through cancelFuture and sends message 3000.
 */
package com.telnolio.iot.ui.pickView.lib;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    int realTotalOffset;
    int realOffset;
    int offset;
    final WheelView loopView;

    SmoothScrollTimerTask(WheelView loopview, int offset) {
        this.loopView = loopview;
        this.offset = offset;
        // Integer.MAX_VALUE marks that the first run has not happened yet, so run loads offset
        // into realTotalOffset at that point.
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = this.offset;
        }
        //把要滚动的范围细分成10小份,按照一定的时间间隔移动
        realOffset = (int) (realTotalOffset * 0.1F);

        // Example: 35 pixels remaining gives a step of 3, but 7 remaining truncates to 0. Forcing
        // the step to ±1 keeps the scroll moving toward zero.
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }

        if (Math.abs(realTotalOffset) <= 1) {
            loopView.cancelFuture();
            // 3000: item scrolled
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            //这里如果不是循环模式,则点击空白位置需要回滚,不然就会出现选到0以下的位置
            //的情况
            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                float top = (-loopView.initPosition) * itemHeight;
                float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                // Past either end, the step is undone and scrolling stops, so the selection cannot
                // go beyond the first or last item.
                if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                    loopView.totalScrollY = loopView.totalScrollY - realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            // 1000: redraw the wheel
            loopView.handler.sendEmptyMessage(1000);
            // The remaining offset shrinks by the step taken, so successive runs slow down as the
            // wheel nears its target.
            realTotalOffset = realTotalOffset - realOffset;
        }
    }

}
