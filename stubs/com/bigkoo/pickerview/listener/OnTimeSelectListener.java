// Stands in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView 4.x): the type of
// TimePickerBuilder's confirm listener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
