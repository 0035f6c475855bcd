// Stands in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.ILineDataSet: a data set drawn
// as a line with a circle on each point.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    float getLineWidth();

    float getCircleRadius();

    int getCircleColor();

    boolean isDrawCircleHoleEnabled();
}
