// Stands in for MPAndroidChart's com.github.mikephil.charting.charts.BarLineChartBase: a chart view with an x axis,
// a left and a right y axis, a legend and a no-data text. It draws the grid, axis lines, labels (through each
// axis's formatter) and legend; LineChart and BarChart draw the data scaled to the axes. It neither zooms, pans
// nor highlights, so the touch, scale and drag switches have nothing to turn off.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private T data;
    private String noDataText = "No chart data available.";
    private boolean drawBorders;
    /**
     * The library draws the description's text in a corner of the chart, but this stub only stores
     * it and never draws it.
     */
    private Description description;
    private float phaseX = 1f;
    private final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data, so the chart draws its no-data text. */
    public void clear() {
        setData(null);
    }

    /**
     * Only redraws here, since onDraw works out the axis ranges and the content area afresh each
     * time, whereas the library's notifyDataSetChanged recomputes the min and max, the axes, the
     * legend and the offsets itself.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragXEnabled(boolean enabled) {
    }

    /** Draws the entries in from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** How many of count entries to draw at the current animation phase. */
    protected int visibleCount(int count) {
        return (int) Math.ceil(count * phaseX);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected RectF getContentRect() {
        return content;
    }

    protected float toPixelX(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    protected float toPixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        return content.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
    }

    /** Draws the value of e above the point (px, py) with the set's formatter, if the set draws values. */
    protected void drawValue(Canvas canvas, IDataSet<?> set, Entry e, float px, float py) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getY()) : String.valueOf(e.getY());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setColor(data.getValueTextColor());
        canvas.drawText(text, px, py - dp(4), paint);
    }

    /** Draws the entries of every data set inside getContentRect(). */
    protected abstract void drawData(Canvas canvas, T data);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || !hasEntries()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(12));
            paint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        calculateAxes();
        calculateContent();
        drawGrid(canvas);
        drawData(canvas, data);
        drawYLabels(canvas, axisLeft, content.left - dp(4), Paint.Align.RIGHT);
        drawYLabels(canvas, axisRight, content.right + dp(4), Paint.Align.LEFT);
        drawXLabels(canvas);
        drawLegend(canvas);
    }

    private boolean hasEntries() {
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private void calculateAxes() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] y = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            int side = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? 2 : 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                y[side] = Math.min(y[side], e.getY());
                y[side + 1] = Math.max(y[side + 1], e.getY());
            }
        }
        // an axis that no set depends on follows the other axis's data
        for (int side = 0; side < 4; side += 2) {
            if (y[side] > y[side + 1]) {
                y[side] = y[2 - side];
                y[side + 1] = y[3 - side];
            }
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(y[0], y[1]);
        axisRight.calculate(y[2], y[3]);
    }

    private boolean drawsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float maxLabelWidth(AxisBase axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float v : axis.getLabelValues()) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    private void calculateContent() {
        float pad = dp(8);
        float left = pad, right = pad, top = pad, bottom = pad;
        if (drawsLabels(axisLeft)) {
            left += maxLabelWidth(axisLeft) + dp(4);
        }
        if (drawsLabels(axisRight)) {
            right += maxLabelWidth(axisRight) + dp(4);
        }
        if (drawsLabels(xAxis)) {
            float half = maxLabelWidth(xAxis) / 2;
            left = Math.max(left, pad + half);
            right = Math.max(right, pad + half);
            bottom += dp(xAxis.getTextSize()) + dp(4);
        }
        if (legend.isEnabled()) {
            top += dp(legend.getYOffset()) + dp(legend.getTextSize()) + dp(4);
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.7f));
        paint.setColor(Color.rgb(220, 220, 220));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float v : xAxis.getLabelValues()) {
                float px = toPixelX(v);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (float v : axis.getLabelValues()) {
                    float py = toPixelY(v, axis.getAxisDependency());
                    canvas.drawLine(content.left, py, content.right, py, paint);
                }
            }
        }
        paint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (drawBorders) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!drawsLabels(axis)) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(align);
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setColor(axis.getTextColor());
        for (float v : axis.getLabelValues()) {
            float py = toPixelY(v, axis.getAxisDependency());
            canvas.drawText(axis.getFormattedLabel(v), x, py + paint.getTextSize() / 3, paint);
        }
    }

    /**
     * X labels always go below the content here, whereas the library's x axis is placed at the top
     * by default.
     */
    private void drawXLabels(Canvas canvas) {
        if (!drawsLabels(xAxis)) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setColor(xAxis.getTextColor());
        for (float v : xAxis.getLabelValues()) {
            canvas.drawText(xAxis.getFormattedLabel(v), toPixelX(v), content.bottom + dp(4) + paint.getTextSize(), paint);
        }
    }

    /**
     * The legend sits at the top right here, with a short line in each set's color, whereas the
     * library's default legend is at the bottom left with a square form per set.
     */
    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        float form = dp(8), gap = dp(4), space = dp(10);
        float width = 0;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            width += form + gap + paint.measureText(label(set)) + space;
        }
        float x = getWidth() - dp(8) - width + space;
        float baseline = dp(legend.getYOffset()) + paint.getTextSize();
        float middle = baseline - paint.getTextSize() / 3;
        paint.setTextAlign(Paint.Align.LEFT);
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(3));
            paint.setColor(set.getColor());
            canvas.drawLine(x, middle, x + form, middle, paint);
            x += form + gap;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(legend.getTextColor());
            canvas.drawText(label(set), x, baseline, paint);
            x += paint.measureText(label(set)) + space;
        }
    }

    private static String label(IDataSet<?> set) {
        return set.getLabel() == null ? "" : set.getLabel();
    }
}
