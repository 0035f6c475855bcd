/*
 * Shows a two-bar chart comparing total mileage and total fuel used for the device in stored
 * settings, over the range built from a selected date. onCreate calls onShowDialog and then
 * onTimeSelect with today, which requests statement type 5 from the presenter; the answer arrives
 * in onSuccess. onSuccess reads only the first data entry and converts mileage to the user's
 * distance unit. It then scales each Y axis to its own value and hands both values to ChartManager
 * to draw. Empty results clear the chart, and unreadable values draw zero bars.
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
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DayMileageUseOilStatementActivity extends BaseStatementQueryActivity<StatementInfo> {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, DayMileageUseOilStatementActivity.class));
    }

    /**
     * These views are bound in initIncludeChildView. onTimeSelect guards timeView against null, so
     * it does not fail if run before binding.
     */
    TextView timeView;
    TextView titleView;
    BarChart barChart;

    @Override
    protected void initIncludeChildView() {
        timeView = getIncludeView().findViewById(R.id.tvTime);
        titleView = getIncludeView().findViewById(R.id.tvTitle);
        titleView.setText(getString(R.string.statement_f_a));
        barChart = getIncludeView().findViewById(R.id.barChart);
        // This text appears whenever the chart has no data, including after barChart.clear() in
        // onSuccess.
        barChart.setNoDataText(getString(R.string.not_have_data));
    }

    @Override
    protected int getIncludeId() {
        return R.layout.include_statement_barchart;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        DeviceForShowInfo deviceInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (deviceInfo != null) {
            getToolBar().setTitle(deviceInfo.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(Color.WHITE);
        // The dialog is shown before the first request is sent.
        onShowDialog();
        onTimeSelect(new Date());
    }

    @Override
    protected void onTimeSelect(Date date) {
        String dateStr = ToolUtil.parseDateForStatement(date);
        String startTime = dateStr.split(",")[0];
        String endTime = dateStr.split(",")[1];
        //5.每日里程耗油量
        getPresenter().getStatementInfo(startTime, endTime, 5, null);
        // The label is only set when the view is bound; the request above is sent either way.
        if (timeView != null) {
            timeView.setText(ToolUtil.parseDateYMD(date));
        }
    }

    @Override
    public void onSuccess(StatementInfo result) {
        super.onSuccess(result);
        // An empty, null or null-first result clears the chart, so it shows its no-data text.
        if (result.getData() == null || result.getData().isEmpty() || result.getData().get(0) == null) {
            barChart.clear();
            return;
        }

        double mileage = 0;
        double useOil = 0;
        try {
            // Both totals arrive as strings. The mileage is parsed and converted from kilometres
            // into the distance unit returned by ShareManager before plotting.
            mileage = Utils.getDistanceFromKm(Float.parseFloat(result.getData().get(0).getSumMileage()), ShareManager.getDistanceUnit());
            useOil = Double.parseDouble(result.getData().get(0).getSumuseOil());
        } catch (Exception e) {
            e.printStackTrace();
            mileage = 0;
            useOil = 0;
        }

        int mLineColor1 = getResources().getColor(R.color.colorAccent);
        int mLineColor2 = getResources().getColor(R.color.colorYello);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(false);
        // disable the drawing of description and legend text
        barChart.setDescription(null);

        YAxis leftAxis = barChart.getAxisLeft();
        // Each axis top is the value plus one sixteenth, leaving headroom above the bar: mileage
        // 32 gives a maximum of 34, and oil 16 gives 17. A value of 0 gives an axis top of 0.
        ChartManager.initYAxis(leftAxis, (float) (mileage + mileage / 16), ChartManager.kmValueFormatter);
        // Passing true forces exactly seven labels spread evenly across the axis range.
        leftAxis.setLabelCount(7, true);

        YAxis yAxis1 = barChart.getAxisRight();
        // Fuel is drawn against the right axis with its own scale and formatter, so the two units
        // never share one range.
        ChartManager.initYAxis(yAxis1, (float) (useOil + useOil / 16), ChartManager.lValueFormatter);
        yAxis1.setLabelCount(7, true);

        Legend legend = barChart.getLegend();
        ChartManager.initLegend(legend);

        XAxis xAxis = barChart.getXAxis();
        ChartManager.initX(xAxis, 5 ,false);

        List<Float> mileages = new ArrayList<>();
        mileages.add((float) mileage);
        List<Float>  usedOils= new ArrayList<>();
        usedOils.add((float) useOil);

        // Both series use the single x index 0, so the chart shows one group holding a mileage bar
        // and an oil bar side by side.
        List<Integer> xIndexes = new ArrayList<>();
        xIndexes.add(0);
        ChartManager.setTwoBarChartData(barChart,xIndexes,xIndexes,
                mileages,usedOils,
                getString(R.string.statement_j_c),getString(R.string.statement_j_d),mLineColor1,mLineColor2);
    }
}
