/*
 * Consumes move touch events on the group rows it is attached to and logs each one under the
 * adapter's tag. Every other action returns false, so taps still reach the row's click handling.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class MoveConsumeTouchListener implements View.OnTouchListener {
    final ChildPermissionAdapter adapter;

    MoveConsumeTouchListener(ChildPermissionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.i(ChildPermissionAdapter.logTag(), "onTouch: ");
            return true;
        }
        return false;
    }
}
