// Stands in for com.warkiz.widget.OnSeekChangeListener (IndicatorSeekBar 2.x): told of progress changes and of
// the start and end of a drag.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
