/*
 * Consumes ACTION_MOVE touches on a group row and logs each one. Any other action returns false,
 * so taps and clicks still go through.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class GroupTouchListener implements View.OnTouchListener {
    final DeviceGroupAdapter adapter;

    GroupTouchListener(DeviceGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 消费移动事件
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.i(DeviceGroupAdapter.getTag(), "onTouch: ");
            return true;
        }
        return false;
    }
}
