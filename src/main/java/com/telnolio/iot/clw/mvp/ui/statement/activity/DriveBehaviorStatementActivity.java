/*
 * Lists driving-behaviour entries for the device in stored settings, showing each entry's
 * timestamp, a running row number and a text label derived from its vehicle status. On creation it
 * whitens the status bar and loads the current date. onTimeSelect splits the date range and calls
 * getDriveBehavior with the values 100 and 1. Rows arrive as DriveBehaviorBean detail beans from
 * BaseRecyclerViewBehaviorStatement, and a tap opens DriveBehaviorDetailActivity with the entry
 * and its label.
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
import com.telnolio.iot.clw.mvp.model.bean.DriveBehaviorBean;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.DriveBehaviorDetailActivity;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewBehaviorStatement;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

/**
 * 描述：表显示：驾驶行为
 */

public class DriveBehaviorStatementActivity extends BaseRecyclerViewBehaviorStatement {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, DriveBehaviorStatementActivity.class));
    }

    @Override
    protected void initIncludeChildView() {
        // The base header is built first, then its column title is set to the message-type text.
        super.initIncludeChildView();
        ((TextView)getIncludeView().findViewById(R.id.tvAlarmType)).setText(getString(R.string.msg_type));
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
    protected void convert(BaseViewHolder helper, DriveBehaviorBean.DataBean.DataDetailBean item) {
        // The time comes from the entry's ts field, formatted down to seconds.
        helper.setText(R.id.tvTime,ToolUtil.getTime(item.getTs(),"yyyy-MM-dd HH:mm:ss"));
        // Numbering is the adapter position plus one, so the first row shows "1".
        helper.setText(R.id.tvId,(helper.getAdapterPosition() + 1) + "");
        // The third column holds the label looked up from vehicle_status, matching the
        // message-type header.
        helper.setText(R.id.tvDuration, Utils.getNotifyByType(this,item.getVehicle_status()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int visibility = window.getDecorView().getSystemUiVisibility();
        // OR-ing keeps the existing flags and adds dark status-bar icons, which stay readable on
        // the white bar.
        visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(Color.WHITE);
        onTimeSelect(new Date());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DriveBehaviorBean.DataBean.DataDetailBean item = getDatas().get(position);
        // The label is recomputed with the same lookup convert uses, so the detail screen matches
        // the row text.
        DriveBehaviorDetailActivity.startAction(this,item,Utils.getNotifyByType(this,item.getVehicle_status()));
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String dateStr = ToolUtil.parseDateForStatement(date);
        String startTime = dateStr.split(",")[0];
        // Index 0 of the comma-split range is the start and index 1 the end. A string without a
        // comma makes index 1 throw.
        String endTime = dateStr.split(",")[1];
        getPresenter().getDriveBehavior(startTime, endTime, 100, 1);
    }

}
