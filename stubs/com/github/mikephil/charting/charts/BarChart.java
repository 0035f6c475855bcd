// Stands in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart: each bar entry drawn as a bar of the
// data's bar width (x units) centred on its x, from 0 up to its y on the set's y axis, with its value above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return getData();
    }

    /** See BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        getData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    /**
     * Values are always drawn above the y end of a bar, so a negative bar gets its value at its
     * lower end, where the library places the value of a negative bar below it.
     */
    @Override
    protected void drawData(Canvas canvas, BarData data) {
        float half = data.getBarWidth() / 2;
        canvas.save();
        canvas.clipRect(getContentRect());
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < visibleCount(set.getEntryCount()); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = toPixelY(e.getY(), set.getAxisDependency());
                float bottom = toPixelY(0, set.getAxisDependency());
                canvas.drawRect(toPixelX(e.getX() - half), Math.min(top, bottom),
                        toPixelX(e.getX() + half), Math.max(top, bottom), paint);
            }
        }
        canvas.restore();
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < visibleCount(set.getEntryCount()); i++) {
                BarEntry e = set.getEntryForIndex(i);
                drawValue(canvas, set, e, toPixelX(e.getX()), toPixelY(e.getY(), set.getAxisDependency()));
            }
        }
    }
}
