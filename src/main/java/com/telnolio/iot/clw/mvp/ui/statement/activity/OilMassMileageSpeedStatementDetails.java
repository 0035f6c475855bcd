/*
 * Draws a one-day line chart of oil use, speed and mileage. onTimeSelect asks the presenter for
 * report type 6 and updates the date label. onSuccess then parses each row's string values, finds
 * the time and value extremes, and sorts the rows by creation time. From these it builds padded
 * axes and hands parallel per-series lists to ChartManager. Oil uses the left axis and distance
 * values use the right axis. Speed and mileage are divided by the axis ratio so that they can be
 * plotted in left-axis units.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseStatementQueryActivity;
import com.telnolio.iot.clw.utils.ChartManager;
import com.telnolio.iot.clw.utils.DayAxisValueFormatter;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 油耗
 */
public class OilMassMileageSpeedStatementDetails extends BaseStatementQueryActivity<StatementInfo> {

    private LineChart lineChart;
    private TextView tvTime;
    /**
     * Holds one x-value list per series. All three entries are the same time list, so every series
     * shares one set of x points.
     */
    private List xValues;
    /**
     * Holds the y lists in the order oil, speed, mileage. Index i in lineLabels and lineColors
     * belongs to the same series.
     */
    private List lineValues;
    private List lineLabels;
    private List lineColors;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, OilMassMileageSpeedStatementDetails.class);
        context.startActivity(intent);
    }

    /**
     * Turns a millisecond timestamp into the hour and minute digits read as one number, in the
     * default time zone. For example, 14:35 becomes 1435f and 09:05 becomes 905f. Locale.US keeps
     * the digits ASCII so that parseFloat accepts them.
     */
    private float formatTimeToLong(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm", Locale.US);
        String sd = sdf.format(new Date(time));
        return Float.parseFloat(sd);
    }

    @Override
    protected int getIncludeId() {
        return R.layout.include_statement_speed;
    }


    @Override
    protected void onTimeSelect(Date date) {
        // Unlike the list reports, this override does not call super.onTimeSelect. The date string
        // must contain a comma for index 1 to exist.
        String time_select = ToolUtil.parseDateForStatement(date);
        getPresenter().getStatementInfo(time_select.split(",")[0], time_select.split(",")[1], 6, null);
        // tvTime is null until initIncludeChildView has run, so the date label is only updated
        // once the views exist.
        if (tvTime != null) {
            tvTime.setText(ToolUtil.parseDateYMD(date));
        }
    }

    @Override
    protected void initIncludeChildView() {
        tvTime = getIncludeView().findViewById(R.id.tvTime);
        TextView tvTitle = getIncludeView().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.statement_f_b));
        lineChart = getIncludeView().findViewById(R.id.vLineChart);
        lineChart.setNoDataText(getString(R.string.not_have_data));
        // Scaling is off but dragging along x stays on, so the user can pan across the padded time
        // axis.
        lineChart.setScaleEnabled(false);
        lineChart.setDescription(null);
        lineChart.setDrawBorders(true);
        lineChart.setDragXEnabled(true);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        DeviceForShowInfo showInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (showInfo != null) {
            getToolBar().setTitle(showInfo.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int statusColor = Color.WHITE;
        int ui = window.getDecorView().getSystemUiVisibility();
        ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(ui);
        window.setStatusBarColor(statusColor);

        // The dialog is requested before the first query is sent.
        onShowDialog();

        onTimeSelect(new Date());
    }

    @Override
    public void onSuccess(StatementInfo result) {
        super.onSuccess(result);
        // A null list, an empty list or a null first element skips all chart building and clears
        // the chart instead.
        if (result.getData() != null && result.getData().size() > 0 && result.getData().get(0) != null) {
            List<StatementInfo.DataBean> list = new ArrayList<>();
            long timeMin = 0;
            long timeMax = 0;
            double maxDistance = 0;
            double maxOil = 0;
            for (int i = 0; i < result.getData().size(); i++) {
                long createTime = result.getData().get(i).getCreateTime();
                double oil;
                double mileage;
                double speed;
                // If any one of the three strings fails to parse, all three count as 0 for the
                // extremes. This keeps a bad row from raising the axis maxima.
                try {
                    oil = Double.parseDouble(result.getData().get(i).getUseOil());
                    mileage = Double.parseDouble(result.getData().get(i).getMileage());
                    speed = Double.parseDouble(result.getData().get(i).getSpeed());
                } catch (Exception e) {
                    e.printStackTrace();
                    oil = 0;
                    mileage = 0;
                    speed = 0;
                }
                list.add(result.getData().get(i));
                // A timeMin of 0 means no value yet, so the first row always sets it.
                if (timeMin == 0 || createTime < timeMin) {
                    timeMin = createTime;
                }
                if (createTime > timeMax) {
                    timeMax = createTime;
                }
                if (oil > maxOil) {
                    maxOil = oil;
                }
                if (mileage > maxDistance) {
                    maxDistance = mileage;
                }
                // Speed and mileage share the right axis, so maxDistance tracks the larger of the
                // two. For example, a maximum mileage of 40 and a maximum speed of 85 give 85.
                if (speed > maxDistance) {
                    maxDistance = speed;
                }
            }
            // Sorting the copied list by creation time orders the points left to right. The
            // extremes above do not depend on this order.
            Collections.sort(list, new Comparator<StatementInfo.DataBean>() {
                @Override
                public int compare(StatementInfo.DataBean o1, StatementInfo.DataBean o2) {
                    if (o1.getCreateTime() < o2.getCreateTime()) {
                        return -1;
                    }
                    if (o1.getCreateTime() > o2.getCreateTime()) {
                        return 1;
                    }
                    return 0;
                }
            });

            ChartManager.initLegend(lineChart.getLegend());

            float minX = formatTimeToLong(timeMin);
            float maxX = formatTimeToLong(timeMax);

            // pad the x range so that short time spans still show a readable axis
            float cha = 0.0f;
            int chaInt = (int) (maxX - minX);
            // Example of a short span: minX 1430 and maxX 1432 give chaInt 2 and cha 4, so the
            // axis runs from 1426 to 1436. Example of a long span: minX 800 and maxX 1600 give cha
            // (int)(800/16) = 50, so the axis runs from 750 to 1650.
            if (chaInt < 6) {
                cha = 6 - chaInt;
            } else {
                cha = (int) ((maxX - minX) / 16);
            }
            float xAxisMin = minX - cha;
            float xAxisMax = maxX + cha;
            // The minimum is clamped at 0. A clamped axis is widened to at least 6. For example,
            // minX 0 and maxX 1 give the range 0 to 6.
            if (xAxisMin < 0) {
                xAxisMin = 0;
                if (xAxisMax < 6) {
                    xAxisMax = 6;
                }
            }

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAxisMaximum(xAxisMax);
            xAxis.setAxisMinimum(xAxisMin);

            xAxis.setAxisLineColor(Color.parseColor("#898989"));
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(6, false);
            xAxis.setDrawGridLines(true);
            xAxis.setEnabled(true);
            xAxis.setDrawLabels(true);
            xAxis.setValueFormatter(new DayAxisValueFormatter(lineChart));

            // right y
            YAxis rightAxis = lineChart.getAxisRight();
            // The distance maximum is converted to the user's distance unit before 2 is added as
            // headroom. The speed and mileage points below are converted the same way, so both
            // sides use one unit.
            double rightMax = Utils.getDistanceFromKm((float) maxDistance, ShareManager.getDistanceUnit()) + 2;
            ChartManager.initYAxis(rightAxis, (float) rightMax, ChartManager.kmValueFormatter);
            // Passing true forces exactly 7 evenly spaced labels on each y axis.
            rightAxis.setLabelCount(7, true);
            // left y
            YAxis leftAxis = lineChart.getAxisLeft();
            double leftMax = maxOil + 2;
            ChartManager.initYAxis(leftAxis, (float) leftMax, ChartManager.lValueFormatter);
            leftAxis.setLabelCount(7, true);

            // speed and mileage are drawn against the left axis, so they are scaled down by this ratio
            float oilScale = leftAxis.getAxisMaximum() == 0 ? (float) (rightMax / leftMax) : rightAxis.getAxisMaximum() / leftAxis.getAxisMaximum();

            List timeList = new ArrayList();
            List oilList = new ArrayList();
            List speedList = new ArrayList();
            List mileageList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                // The x values come from the sorted list, so the time list and all three value
                // lists share the same index order.
                timeList.add(formatTimeToLong(list.get(i).getCreateTime()));
                double oil_item = 0;
                double mileug_item = 0;
                double speed_item = 0;
                try {
                    oil_item = Double.parseDouble(list.get(i).getUseOil());
                    speed_item = Utils.getDistanceFromKm(Float.parseFloat(list.get(i).getSpeed()), ShareManager.getDistanceUnit());
                    mileug_item = Utils.getDistanceFromKm(Float.parseFloat(list.get(i).getMileage()), ShareManager.getDistanceUnit());
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in onSuccess, a row with a value that fails to parse is drawn as zeros,
                    // so every list keeps one point per time.
                    oil_item = 0;
                    mileug_item = 0;
                    speed_item = 0;
                }
                oilList.add((float) oil_item);
                // Dividing by oilScale turns a right-axis value into left-axis units. Oil is added
                // unscaled.
                speedList.add((float) speed_item / oilScale);
                mileageList.add((float) mileug_item / oilScale);
            }

            // The same timeList object is added three times, so each series gets the identical x
            // values.
            xValues = new ArrayList<List>();
            xValues.add(timeList);
            xValues.add(timeList);
            xValues.add(timeList);
            lineValues = new ArrayList<List>();
            lineValues.add(oilList);
            lineValues.add(speedList);
            lineValues.add(mileageList);
            lineLabels = new ArrayList<>();
            lineLabels.add(getString(R.string.statement_j_a));
            lineLabels.add(getString(R.string.statement_j_b));
            lineLabels.add(getString(R.string.statement_j_c));

            lineColors = new ArrayList<>();
            lineColors.add(getResources().getColor(R.color.colorAccent));
            lineColors.add(getResources().getColor(R.color.colorYello));
            lineColors.add(getResources().getColor(R.color.color_19EEBF));

            // Each call rebuilds the lists from scratch, so data from an earlier date is replaced
            // rather than appended.
            ChartManager.setLineChartData(lineChart, xValues, lineValues, lineLabels, lineColors);
        } else {
            // Without usable data the chart is cleared, so a previous day's lines do not stay on
            // screen.
            lineChart.clear();
        }

    }
}
