/*
 * Formats a chart axis value as a time-like label: the value is truncated to an int, a colon is
 * put before the last two digits, and the tens digit of that last pair is capped at 5. The fields
 * and getDecimalDigits are not used by the formatting path.
 */
package com.telnolio.iot.clw.utils;

import android.util.Log;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class DayAxisValueFormatter extends ValueFormatter {

    protected String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    private BarLineChartBase chart;

    public DayAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        StringBuffer stringBuffer = new StringBuffer();

        int DayAxValue = (int) value;
        // Logs on every call, which happens once per label on each redraw.
        Log.i("msg", "getFormattedValue: DayAxValue:" + DayAxValue);
        String sValue = "" + DayAxValue;

        char cValues[] = sValue.toCharArray();

        for (int i = 0; i < cValues.length; i++) {
            if (cValues.length <= 3) {
                if (i == 1) {
                    stringBuffer.append(":");
                }
            } else if (i == 2) {
                stringBuffer.append(":");
            }


            // Only the second-to-last digit is clamped, so the part after the colon never starts
            // above 5.
            if (cValues[i] > '5' && i == (cValues.length - 2)) {
                stringBuffer.append(5);
            } else {
                stringBuffer.append(cValues[i] + "");
            }


        }
        return stringBuffer.toString();
    }

    public int getDecimalDigits() {
        return 0;
    }
}
