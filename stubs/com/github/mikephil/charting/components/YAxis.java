// Stands in for MPAndroidChart's com.github.mikephil.charting.components.YAxis: the left or right value axis,
// labelled outside the chart on its side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    /** OUTSIDE_CHART, the one position the app uses, is where the labels are drawn. */
    public void setPosition(YAxisLabelPosition position) {
    }
}
