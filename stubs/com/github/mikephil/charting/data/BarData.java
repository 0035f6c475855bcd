// Stands in for MPAndroidChart's com.github.mikephil.charting.data.BarData: the bar sets of a BarChart, their bar
// width (in x units) and the grouping of bars side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Moves the bars of entry index i of every set next to each other: group i starts at
     * fromX + i * groupWidth, where groupWidth = sets * (barWidth + barSpace) + groupSpace, and each bar
     * takes barWidth with barSpace / 2 on each side after groupSpace / 2. The entries' x values are replaced.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // This stub does not check the set count, unlike MPAndroidChart, which throws when fewer
        // than two sets are grouped.
        int maxCount = 0;
        for (IBarDataSet set : getDataSets()) {
            maxCount = Math.max(maxCount, set.getEntryCount());
        }
        float x = fromX;
        for (int i = 0; i < maxCount; i++) {
            x += groupSpace / 2f;
            for (IBarDataSet set : getDataSets()) {
                x += barSpace / 2f + barWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x);
                }
                x += barWidth / 2f + barSpace / 2f;
            }
            x += groupSpace / 2f;
        }
    }
}
