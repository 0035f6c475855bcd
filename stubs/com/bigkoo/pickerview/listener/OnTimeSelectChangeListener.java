// Stands in for com.bigkoo.pickerview.listener.OnTimeSelectChangeListener (Android-PickerView 4.x): told the
// picked time each time a wheel turns.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
