/*
 * Draws one line chart of the stored device's speed over a chosen day, with a date label above it.
 * onCreate shows a dialog and loads the current date through onTimeSelect, which requests the
 * records from the presenter and updates the date label. onSuccess sorts the returned records by
 * creation time and converts each speed to the user's distance unit. It turns each creation time
 * into an HHmm number for the x position, sizes both axes from the data and passes the parallel
 * series lists to ChartManager. An empty or null result clears the chart instead.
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

public class SpeedStatementActivity extends BaseStatementQueryActivity<StatementInfo> {


    /**
     * Assigned in initIncludeChildView; onTimeSelect writes to it, so that method must run first.
     */
    TextView timeLabel;
    TextView titleLabel;
    LineChart speedChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;


    public static void startAction(Context context) {
        Intent intent = new Intent(context, SpeedStatementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getIncludeId() {
        return R.layout.include_statement_speed;
    }

    @Override
    protected void initIncludeChildView() {
        timeLabel = getIncludeView().findViewById(R.id.tvTime);
        // Shows the raw parseDateForStatement string until onTimeSelect replaces it with the
        // parseDateYMD form.
        timeLabel.setText(ToolUtil.parseDateForStatement(new Date(System.currentTimeMillis())));
        titleLabel = getIncludeView().findViewById(R.id.tvTitle);
        titleLabel.setText(getString(R.string.speed_curve));

        speedChart = getIncludeView().findViewById(R.id.vLineChart);
        speedChart.setNoDataText(getString(R.string.not_have_data));
        // Zoom is off, but horizontal dragging is enabled below.
        speedChart.setScaleEnabled(false);
        speedChart.setDescription(null);
        speedChart.setDrawBorders(true);
        speedChart.setDragXEnabled(true);  //是否可以拖动或平移图表
        speedChart.getLegend().setEnabled(false);   //不显示图例
        leftAxis = speedChart.getAxisLeft();
        rightAxis = speedChart.getAxisRight();
        // Only the left axis carries speed labels; the right one is hidden.
        rightAxis.setEnabled(false);

        xAxis = speedChart.getXAxis();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        DeviceForShowInfo info = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (info != null) {
            getToolBar().setTitle(info.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
        // onShowDialog is called before the first request is issued.
        onShowDialog();
        onTimeSelect(new Date());
    }

    @Override
    protected void onTimeSelect(Date date) {
        // Unlike the list screens, super.onTimeSelect is not called; the first two comma-separated
        // parts of the string are the query range.
        String day = ToolUtil.parseDateForStatement(date);
        getPresenter().getStatementInfo(day.split(",")[0], day.split(",")[1], 1, 1);
        timeLabel.setText(ToolUtil.parseDateYMD(date));

    }

    @Override
    public void onSuccess(StatementInfo result) {
        // The base handler runs before any chart work.
        super.onSuccess(result);
        // A null or empty result clears the chart, so it shows its no-data text.
        if (result.getData() == null || result.getData().isEmpty()) {
            speedChart.clear();
            return;
        }

        try {
            // Sorts ascending by creation time, so index 0 is the earliest record and the last
            // index the latest. The comparator returns only the sign of the long difference and
            // never casts it to int. Equal times return 0, and Collections.sort is stable, so they
            // keep their order.
            Collections.sort(result.getData(), new Comparator<StatementInfo.DataBean>() {
                @Override
                public int compare(StatementInfo.DataBean o1, StatementInfo.DataBean o2) {
                    return o1.getCreateTime() - o2.getCreateTime() > 0L ? 1
                            : o1.getCreateTime() - o2.getCreateTime() < 0L ? -1 : 0;
                }
            });

            long endTime = result.getData().get(result.getData().size() - 1).getCreateTime();
            long startTime = result.getData().get(0).getCreateTime();
            List speedList = new ArrayList<>();
            List timeList = new ArrayList<>();

            // Starts at 0, so the y-axis top is at least 2 even when every converted speed is 0 or
            // negative.
            double maxSpeed = 0;

            labels = new ArrayList<>();
            // A single empty label for the single line.
            labels.add("");

            for (StatementInfo.DataBean data : result.getData()) {

                double temp = 0;
                try {
                    // A speed string that fails to parse is logged and plotted as 0, so one bad
                    // record keeps its point instead of dropping it.
                    temp = Utils.getDistanceFromKm(Float.parseFloat(data.getSpeed()), ShareManager.getDistanceUnit());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (temp > maxSpeed) {
                    maxSpeed = temp;
                }
                speedList.add((float) temp);

                // x positions are HHmm numbers, e.g. 14:05 becomes 1405, so consecutive hours are
                // 100 apart on the axis.
                timeList.add(toHourMinute(data.getCreateTime()));
            }

            yValues = new ArrayList<List>();
            // yValues, xValues, labels and lineColors are parallel lists with one entry per line;
            // here there is one line.
            yValues.add(speedList);

            xValues = new ArrayList<List>();
            xValues.add(timeList);

            lineColors = new ArrayList<>();
            lineColors.add(getResources().getColor(R.color.colorAccent));

            // The y maximum is the top speed plus 2, e.g. 55.5 gives 57.5; seven labels are forced
            // evenly across it.
            ChartManager.initYAxis(leftAxis, (float) (maxSpeed + 2), ChartManager.kmValueFormatter);
            leftAxis.setLabelCount(7, true);

            setXAxisRange(toHourMinute(startTime), toHourMinute(endTime));

            ChartManager.setLineChartData(speedChart, xValues, yValues, labels, lineColors);
        } catch (Exception e) {
            // Any failure while building the chart is only logged, leaving whatever the chart
            // showed before.
            e.printStackTrace();
        }
    }

    private float toHourMinute(long createTime) {
        // Locale.US keeps ASCII digits so parseFloat can read the string; the hour and minute use
        // the device's default time zone.
        return Float.parseFloat(new SimpleDateFormat("HHmm", Locale.US).format(new Date(createTime)));
    }


    /**
     * Pads both ends of the x range: a span under 6 is widened to 6 on each side, otherwise by a
     * sixteenth of the span. For example 900..902 gives 896..906, and 800..1600 gives 750..1650. A
     * negative minimum is raised to 0, and the maximum is then kept at 6 or more, so 0..3 becomes
     * -3..6 and then 0..6.
     */
    private void setXAxisRange(float minValue, float maxValue) {
        float deviation = maxValue - minValue;

        float toAddLeft = 0;

        //左右两边留出余量
        if ((int) deviation < 6) {
            toAddLeft = (6 - (int) deviation);
        } else {
            toAddLeft = (int) (deviation / 16);
        }

        minValue = minValue - toAddLeft;
        maxValue = maxValue + toAddLeft;

        if (minValue < 0) {
            if (maxValue < 6) {
                maxValue = 6;
            }
            minValue = 0;
        }

        // This local variable has the same name as the xAxis field and is read fresh from the
        // chart.
        XAxis xAxis = speedChart.getXAxis();
        xAxis.setAxisMinimum(minValue);
        xAxis.setAxisMaximum(maxValue);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(Color.parseColor("#898989"));
        // Granularity 1 keeps labels on whole HHmm values; label count 6 is a target, not forced.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(6, false);
        xAxis.setDrawGridLines(true);

        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new DayAxisValueFormatter(speedChart));
    }


    /**
     * Raw lists rebuilt on every successful result and passed to ChartManager.
     */
    private List labels;
    private List yValues;
    private List xValues;
    private List lineColors;

}
