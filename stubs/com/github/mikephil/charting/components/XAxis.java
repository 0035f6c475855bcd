// Stands in for MPAndroidChart's com.github.mikephil.charting.components.XAxis: the horizontal axis, labelled below
// the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** BOTTOM, the one position the app uses, is where the labels are drawn. */
    public void setPosition(XAxisPosition position) {
    }
}
