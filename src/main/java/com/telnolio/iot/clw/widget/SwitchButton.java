/*
 * Wraps SwitchCompat so that one custom listener receives only the new checked state. The
 * constructor installs a single platform listener, and it forwards to whichever listener was set
 * last.
 */
package com.telnolio.iot.clw.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch that tells one listener (setmOnCheckedChangeListener) its new state.
 */
public class SwitchButton extends SwitchCompat {
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnCheckedChangeListener on this view again replaces this bridge, and the
        // custom listener then stops hearing changes; while no listener is set, changes go
        // nowhere.
        setOnCheckedChangeListener((button, isChecked) -> {
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.OnCheckedChanged(isChecked);
            }
        });
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean isChecked);
    }
}
