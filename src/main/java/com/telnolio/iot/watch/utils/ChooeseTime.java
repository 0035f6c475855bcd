/*
 * Shows a dialog with an hour picker (0-23) and a minute picker (0-59), both drawn with leading
 * zeros, and reports the user's choice to the listener set with setOnSelectedListener. Both
 * buttons pass the dialog itself to the listener, and neither handler here dismisses it.
 */
package com.telnolio.iot.watch.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.telnolio.iot.R;

import java.util.Locale;

/**
 * A dialog picking a time of day (hour 00-23, minute 00-59); ok hands both on as two-digit text.
 */
public class ChooeseTime extends Dialog {
    private OnSelectedListener listener;

    public interface OnSelectedListener {
        void cancel(ChooeseTime chooeseTime);

        void ok(ChooeseTime chooeseTime, String hour, String minute);
    }

    public ChooeseTime(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_time);
        NumberPicker hour = findViewById(R.id.npHour);
        NumberPicker minute = findViewById(R.id.npMinute);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        // Locale.US keeps the digits ASCII, so 7 becomes "07". The same formatter also builds the
        // two strings passed to ok.
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.US, "%02d", value);
        hour.setFormatter(twoDigits);
        minute.setFormatter(twoDigits);
        // With no listener set, a tap on either button does nothing.
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel(this);
            }
        });
        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.ok(this, twoDigits.format(hour.getValue()), twoDigits.format(minute.getValue()));
            }
        });
    }
}
