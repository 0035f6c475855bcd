/*
 * Lists the stored device's statement records for a chosen day, showing each record's start time,
 * id and a duration text, and opens StopActivity for a tapped row. onCreate gives the window a
 * white status bar with dark icons and calls onTimeSelect with the current date. onTimeSelect
 * requests the day's records from the presenter. The base list screen shows the results, binding
 * each row through convert.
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
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.StopActivity;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewStatement;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

public class StopStatementActivity extends BaseRecyclerViewStatement {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, StopStatementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initIncludeChildView() {
        // The base builds the included header; this sets its type column heading.
        super.initIncludeChildView();
        TextView textView =  getIncludeView().findViewById(R.id.tvAlarmType);
        textView.setText(getString(R.string.stop_time));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The toolbar title changes only when stored device info exists.
        DeviceForShowInfo info = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (info != null) {
            getToolBar().setTitle(info.getName());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // OR-ing keeps the existing decor flags and adds dark status-bar icons for the white bar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
        onTimeSelect(new Date());
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        // The first two comma-separated parts of the date string are the range; a string without a
        // comma throws on index 1.
        String day = ToolUtil.parseDateForStatement(date);

        getPresenter().getStatementInfo(day.split(",")[0], day.split(",")[1], 2, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped record is read from getDatas() by adapter position, so both must share order.
        StopActivity.startAction(this, getDatas().get(position));
    }

    @Override
    protected void convert(BaseViewHolder holder, StatementInfo.DataBean item) {
        // getStartTime is a string holding epoch milliseconds; if it does not parse, the error is
        // logged and the row still gets its id and duration.
        try {
            holder.setText(R.id.tvTime, ToolUtil.getTime(Long.parseLong(item.getStartTime()), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rows are numbered by the record id followed by a dot.
        holder.setText(R.id.tvId, item.getId() + ".");
        // Utils.getIdleTime turns the record's time value into the displayed duration text.
        holder.setText(R.id.tvDuration, Utils.getIdleTime(this, item.getTime()));
    }
}
