/*
 * Draws a line-chart screen for one report whose name, report type and query type come from the
 * launching intent. initData reads the extras before initIncludeChildView puts the name into the
 * title view, so launching through startAction is what supplies them. The included layout provides
 * the time label, the title and the chart. The chart is set up with zoom, description, legend and
 * right axis switched off, and its axes are kept in fields. onTimeSelect converts a selected date
 * into a start and end time, requests the statement with the stored types, and shows the date on
 * the time label.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseStatementQueryActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToolUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.Date;

/**
 * 描述：通类曲线Activity
 */

public class AllStatementChartActivity extends BaseStatementQueryActivity<StatementInfo> {
    /**
     * The extras are keyed "name", "reportType" and "type", and initData reads the same keys, so
     * renaming only one side loses the value.
     */
    public static void startAction(Context context, String name, int reportType, Integer type) {
        Intent intent = new Intent(context, AllStatementChartActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("reportType", reportType);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private int reportType;
    private int queryType;
    private String reportName;
    TextView timeView;
    TextView titleView;
    LineChart lineChart;

    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;

    @Override
    protected void initData() {
        super.initData();
        reportName = getIntent().getStringExtra("name");
        reportType = getIntent().getIntExtra("reportType", 1);
        // A missing report type falls back to 1 and a missing query type to 0. Because type is
        // passed as an Integer, a null type also reads back as 0.
        queryType  = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initIncludeChildView() {
        timeView = getIncludeView().findViewById(R.id.tvTime);
        timeView.setText(ToolUtil.parseDateForStatement(new Date(System.currentTimeMillis())));

        titleView = getIncludeView().findViewById(R.id.tvTitle);
        titleView.setText(reportName);

        lineChart = getIncludeView().findViewById(R.id.vLineChart);

        // With zoom off and only the left axis kept, the chart shows a fixed view with a single
        // set of Y labels.
        lineChart.setScaleEnabled(false);
        // disable the drawing of description and legend text
        lineChart.setDescription(null);
        lineChart.getLegend().setEnabled(false);

        leftAxis = lineChart.getAxisLeft();

        rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        xAxis = lineChart.getXAxis();
    }

    @Override
    protected int getIncludeId() {
        return R.layout.include_statement_speed;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        DeviceForShowInfo deviceInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (deviceInfo != null) {
            // The device name is appended after formatting, so it is never treated as part of the
            // format pattern.
            getToolBar().setTitle(String.format(getResources().getString(R.string.format_device_name), "") + deviceInfo.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onTimeSelect(Date date) {
        String dateStr = ToolUtil.parseDateForStatement(date);
        String startTime = dateStr.split(",")[0];
        String endTime = dateStr.split(",")[1];
        // This uses the types read in initData, so initData must run first. The time label is then
        // set to the picked date, replacing the text given during view setup.
        getPresenter().getStatementInfo(startTime, endTime, reportType, queryType);
        timeView.setText(ToolUtil.parseDateYMD(date));
    }
}
