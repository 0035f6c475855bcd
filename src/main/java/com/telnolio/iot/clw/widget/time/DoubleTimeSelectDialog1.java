package com.telnolio.iot.clw.widget.time;

import android.content.Context;

/**
 * The second time range picker of a fence: the same dialog as DoubleTimeSelectDialog (its
 * OnDateSelectFinished is inherited).
 */
public class DoubleTimeSelectDialog1 extends DoubleTimeSelectDialog {

    public DoubleTimeSelectDialog1(Context context, String minDate, String beginTime, String endTime) {
        // The arguments pass through unchanged; all behaviour is DoubleTimeSelectDialog's.
        super(context, minDate, beginTime, endTime);
    }
}
