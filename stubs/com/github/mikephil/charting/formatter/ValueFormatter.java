// Stands in for MPAndroidChart 3.1's com.github.mikephil.charting.formatter.ValueFormatter: turns an axis or
// data value into the text that the chart draws.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
