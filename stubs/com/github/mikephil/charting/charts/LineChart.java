// Stands in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart: each line set drawn as a polyline
// through its entries, with a circle on each point, scaled to the x axis and the set's y axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Circles are drawn for every set, and their holes are always white. The library skips circles
     * for sets that have them turned off and paints holes in the set's hole color, which is white
     * by default.
     */
    @Override
    protected void drawData(Canvas canvas, LineData data) {
        canvas.save();
        canvas.clipRect(getContentRect());
        for (ILineDataSet set : data.getDataSets()) {
            int count = visibleCount(set.getEntryCount());
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX()), py = toPixelY(e.getY(), set.getAxisDependency());
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX()), py = toPixelY(e.getY(), set.getAxisDependency());
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()) / 2, paint);
                }
            }
        }
        canvas.restore();
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < visibleCount(set.getEntryCount()); i++) {
                Entry e = set.getEntryForIndex(i);
                drawValue(canvas, set, e, toPixelX(e.getX()), toPixelY(e.getY(), set.getAxisDependency()));
            }
        }
    }
}
