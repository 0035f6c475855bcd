// Stands in for com.warkiz.widget.SeekParams (IndicatorSeekBar 2.x): what onSeeking is told about the bar.
package com.warkiz.widget;

public class SeekParams {
    /** The bar's progress, between its min and max. */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
