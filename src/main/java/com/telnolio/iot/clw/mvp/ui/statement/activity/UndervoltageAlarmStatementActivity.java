/*
 * Lists battery-level alarm records and opens a detail screen for a tapped row. On creation it
 * gives the screen a white status bar with dark icons and requests records for the current date.
 * Each date change goes through onTimeSelect, which splits the statement date range and asks the
 * presenter for alarm type 7. convert fills one row from a DataBean, and getDatas backs both the
 * rows and the lookup in onItemClick.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity;

import android.annotation.SuppressLint;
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

public class UndervoltageAlarmStatementActivity extends BaseRecyclerViewAlarmStatement {

    /**
     * No extras are attached, because the screen loads its own data through onTimeSelect.
     */
    public static void startAction(Context context){
        context.startActivity(new Intent(context,UndervoltageAlarmStatementActivity.class));
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, AlarmStatementInfo.DataBean item) {

        helper.setText(R.id.tvTime, ToolUtil.getTime(item.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));

        // The row number is the adapter position plus one, so the first row shows 1.
        helper.setText(R.id.tvId,""+ (helper.getAdapterPosition()+1));

        // Shows the battery value with a percent sign; for example, 12 becomes "12%".
        helper.setText(R.id.tvDuration,item.getBattery()+"%");
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // When no device is stored, the title stays as the base class left it.
        DeviceForShowInfo info = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (info != null) {
            getToolBar().setTitle(info.getName());
        }
    }

    @Override
    protected void initIncludeChildView() {
        super.initIncludeChildView();
        View include = getIncludeView();
        TextView alarmType = include.findViewById(R.id.tvAlarmType);
        alarmType.setText(getString(R.string.storage_battery_status));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int uiOptionsOld = window.getDecorView().getSystemUiVisibility();
        // OR-ing keeps the flags already set and only adds dark status-bar icons, which stay
        // readable on the white bar set below.
        int uiOptionsNew = uiOptionsOld | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(uiOptionsNew);
        window.setStatusBarColor(Color.WHITE);
        // Starts the first load for the current date.
        onTimeSelect(new Date());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AlarmStatementInfo.DataBean bean = getDatas().get(position);
        // Type 7 matches the type requested in onTimeSelect, so the detail screen names the same
        // alarm kind as the list.
        AllAlarmActivity.startAction(this, bean, Utils.getWarmStr(this, 7));
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String stringDate = ToolUtil.parseDateForStatement(date);
        // The parsed date is a comma-separated pair, and parts 0 and 1 are passed as the range
        // bounds; a string without a comma would throw on index 1.
        getPresenter().getCallThePoliceList(stringDate.split(",")[0], stringDate.split(",")[1], 7);
    }
}
