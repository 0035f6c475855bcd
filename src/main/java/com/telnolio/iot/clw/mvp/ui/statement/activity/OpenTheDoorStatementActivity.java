/*
 * Lists door-open alarms using the alarm base class. On creation it styles the status bar and
 * requests alarm code 17 for today's date through getCallThePoliceList. Each row shows the alarm's
 * update time, a 1-based row number and the alarm text for code 17. Tapping a row opens
 * AllAlarmActivity with that item and the same alarm text.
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
import com.telnolio.iot.clw.mvp.model.bean.AlarmStatementInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.AllAlarmActivity;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewAlarmStatement;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

/**
 * 开门报警
 */
public class OpenTheDoorStatementActivity extends BaseRecyclerViewAlarmStatement {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, OpenTheDoorStatementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmStatementInfo.DataBean item) {
        // This report shows the update time rather than the creation time used by the other
        // reports.
        helper.setText(R.id.tvTime, ToolUtil.getTime(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
        // The row number comes from the adapter position plus 1, so numbering starts at 1 rather
        // than using a record id.
        helper.setText(R.id.tvId, (helper.getAdapterPosition() + 1) + "");
        // Every row shows the text that Utils.getWarmStr returns for code 17, the same code used
        // in the query below.
        helper.setText(R.id.tvDuration, Utils.getWarmStr(this, 17));
    }

    @Override
    protected void initIncludeChildView() {
        super.initIncludeChildView();
        TextView tvAlarmType = getIncludeView().findViewById(R.id.tvAlarmType);
        // The shared header column is relabelled with the generic alarm-type text.
        tvAlarmType.setText(getString(R.string.alarm_type));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        DeviceForShowInfo showInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        // The stored device's name replaces the toolbar title only when device info is present.
        if (showInfo != null) {
            getToolBar().setTitle(showInfo.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int statusColor = Color.WHITE;
        int ui = window.getDecorView().getSystemUiVisibility();
        // OR-ing the light-status-bar flag into the current UI flags gives dark icons on the white
        // status bar without dropping other flags.
        ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(ui);
        window.setStatusBarColor(statusColor);
        // The first alarm query, for today's date, is sent after the window styling is applied.
        onTimeSelect(new Date());
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The detail screen receives the tapped alarm and the same code-17 text shown in the row.
        AllAlarmActivity.startAction(this, getDatas().get(position), Utils.getWarmStr(this, 17));
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String time_select = ToolUtil.parseDateForStatement(date);
        // Alarms use getCallThePoliceList instead of getStatementInfo and take only the two date
        // pieces and code 17. The date string must contain a comma.
        getPresenter().getCallThePoliceList(time_select.split(",")[0], time_select.split(",")[1], 17);
    }
}
