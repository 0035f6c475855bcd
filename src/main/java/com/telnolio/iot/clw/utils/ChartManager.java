/*
 * Static helpers that set up MPAndroidChart legends, axes and data sets with shared styling, then
 * fill line and bar charts from parallel lists. Callers style the axes with initLegend, initYAxis
 * and initX, then call one of the set...Data methods, which build entries, attach the data and
 * redraw. The two value formatters are shared static instances reused by the data-set helpers.
 */
package com.telnolio.iot.clw.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartManager {

    /**
     * Public and mutable, so changing it recolours the Y-axis text of every chart set up after the
     * change.
     */
    public static int DEFAULE_COLOR = Color.GRAY;

    /**
     * Truncates toward zero and adds the distance unit, which is looked up again on every call, so
     * a changed unit setting shows on the next redraw; e.g. 12.8 becomes 12 plus the unit.
     */
    public static ValueFormatter kmValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return (int) value + Utils.getDistanceUnitByUnit(ShareManager.getDistanceUnit());
        }
    };

    /**
     * Same truncation as kmValueFormatter but with a fixed "L" suffix; e.g. 3.9 gives "3L".
     */
    public static ValueFormatter lValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return (int) value + "L";
        }
    };

    public static void initLegend(Legend l) {
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(10f);
        l.setYOffset(5f);
    }

    /**
     * The axis always starts at 0, and any maximum below 7 is raised to 7, so a peak of 3 gives a
     * 0..7 axis while 12 gives 0..12.
     */
    public static void initYAxis(YAxis yAxis, float maxValue, ValueFormatter valueFormatter) {
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(maxValue < 7 ? 7f : maxValue);
        yAxis.setTextSize(10f);
        yAxis.setTextColor(DEFAULE_COLOR);
        yAxis.setValueFormatter(valueFormatter);
    }

    /**
     * The axis runs from 0 to labelCount, and setLabelCount(..., true) forces exactly that many
     * evenly spaced labels; granularity 1 keeps labels on whole steps.
     */
    public static void initX(XAxis x, int labelCount, boolean drawLabels) {
        x.setAxisMaximum(labelCount);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setAxisMinimum(0f);
        x.setAxisLineColor(Color.parseColor("#898989"));
        x.setGranularity(1);
        x.setLabelCount(labelCount, true);
        x.setDrawGridLines(true);
        x.setEnabled(true);
        x.setDrawLabels(drawLabels);
    }

    /**
     * The maximum is axisMaxValue - 1, which fits values indexed from 0: 7 points at x = 0..6 give
     * a maximum of 6.
     */
    public static void initX(XAxis x, float axisMaxValue, int labelCount, boolean drawLabels, ValueFormatter xValueFormatter) {
        x.setAxisMaximum(axisMaxValue - 1);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setAxisMinimum(0f);
        x.setAxisLineColor(Color.parseColor("#898989"));
        x.setGranularity(1);
        x.setLabelCount(labelCount, true);
        x.setDrawGridLines(true);
        x.setEnabled(true);
        x.setDrawLabels(drawLabels);
        x.setValueFormatter(xValueFormatter);
    }

    /**
     * Assigns kmValueFormatter, but setDrawValues(false) below hides the values, so the formatter
     * only shows if values are turned on again.
     */
    public static LineDataSet initLineDataSet(LineDataSet lineDataSet, int color) {
        lineDataSet.setColor(color);
        lineDataSet.setValueFormatter(kmValueFormatter);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        return lineDataSet;
    }

    /**
     * Each index of the outer lists is one line: xValues[k], yValues[k], names[k] and colors[k]
     * describe line k. The loops run on xValues sizes, so yValues[k] must be at least as long as
     * xValues[k], and names and colors need an entry per line, or an IndexOutOfBoundsException is
     * thrown.
     */
    public static void setLineChartData(LineChart lineChart, List<List<Float>> xValues, List<List<Float>> yValues, List<String> names, List<Integer> colors) {
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int index = 0; index < xValues.size(); index++) {
            List<Entry> list = new ArrayList<>();
            for (int i = 0; i < xValues.get(index).size(); i++) {
                Entry entry = new Entry(xValues.get(index).get(i), yValues.get(index).get(i));
                list.add(entry);
            }
            LineDataSet lineDataSet = new LineDataSet(list, names.get(index));
            lineDataSet = ChartManager.initLineDataSet(lineDataSet, colors.get(index));
            dataSets.add(lineDataSet);
        }
        // Replaces any earlier data on the chart; invalidate forces the redraw.
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    public static void setOneBarChartData(BarChart barChart, List<Float> values, String name, int color, int labelCount) {
        List<BarEntry> list = new ArrayList<>();
        List<IBarDataSet> dataSets = new ArrayList<>();

        // Every entry gets x = labelCount rather than its index, so all values in the list share
        // one x position.
        for (int i = 0; i < values.size(); i++) {
            BarEntry barEntry = new BarEntry(labelCount, values.get(i));
            list.add(barEntry);
        }

        BarDataSet barDataSet = new BarDataSet(list, name);
        barDataSet.setColor(color);
        dataSets.add(barDataSet);

        BarData barData = new BarData(barDataSet);
        barData.setValueTextSize(10f);
        barData.setBarWidth(0.5f);
        barChart.setData(barData);
        barChart.invalidate();
    }

    /**
     * Entry count comes from yValues1, so xValues1, xValues2 and yValues2 must each have at least
     * that many items.
     */
    public static void setTwoBarChartData(BarChart mChart, List<Integer> xValues1, List<Integer> xValues2, List<Float> yValues1, List<Float> yValues2,
                                          String label1, String label2, int color1, int color2) {
        List<BarEntry> entries1 = new ArrayList<>();
        List<BarEntry> entries2 = new ArrayList<>();
        for (int i = 0; i < yValues1.size(); i++) {
            entries1.add(new BarEntry(xValues1.get(i), yValues1.get(i)));
            entries2.add(new BarEntry(xValues2.get(i), yValues2.get(i)));
        }

        // When the chart already has data it is reused in place: indices 0 and 1 are taken as the
        // two bar sets, only their values change, and label1, label2, color1 and color2 are not
        // applied.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) mChart.getData().getDataSetByIndex(1);
            set1.setValues(entries1);
            set2.setValues(entries2);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create BarDataSet
            BarDataSet set1 = new BarDataSet(entries1, label1);
            set1.setColor(color1);
            BarDataSet set2 = new BarDataSet(entries2, label2);
            set2.setColor(color2);
            set1.setValueFormatter(kmValueFormatter);
            set2.setValueFormatter(lValueFormatter);
            // The second set is plotted against the right Y axis, so the two series can use
            // separate scales.
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);

            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);

            // create bar data and add dataset
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTextColor(Color.GRAY);
            mChart.setData(data);
        }

        // specify the width each bar should have
        mChart.getBarData().setBarWidth(0.5f);
        // The axis is fixed to 0..4 whatever the entry count.
        mChart.getXAxis().setAxisMinimum(0);
        mChart.getXAxis().setAxisMaximum(4);
        // groupBars moves the entries to new x positions, overriding the given x values. Each
        // group starts at 1.5 and is 2 × (0.5 bar + 0.5 space) + 0.02 = 2.02 wide, which is why
        // the bar width must be set before this call.
        mChart.groupBars(1.5f, 0.02f, 0.5f);

        mChart.animateX(1500);
        mChart.invalidate();
    }
}
