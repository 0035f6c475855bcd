/*
 * Lists one day of illegal displacement alarms for the device stored as the current one in
 * ShareManager. onCreate requests today's alarms. Each onTimeSelect call splits the picked day
 * into a start and an end string and asks getCallThePoliceList for TYPE alarms in that range.
 * convert draws each AlarmStatementInfo row, and a tap opens AllAlarmActivity with the row and the
 * alarm's name. Both the request and every label on screen are derived from the single TYPE value.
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
 * Lists the day's illegal displacement (move) alarms, requesting alarm type 15 (WarmTypeEnum); a row opens AllAlarmActivity.
 */
public class MoveAlarmStatementActivity extends BaseRecyclerViewAlarmStatement {

    /**
     * This is also the index into the alarm-name array that Utils.getWarmStr reads. An index
     * outside that array would show the unknown text.
     */
    private static final int TYPE = 15;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MoveAlarmStatementActivity.class));
    }

    @Override
    protected void initIncludeChildView() {
        super.initIncludeChildView();
        TextView textView = getIncludeView().findViewById(R.id.tvAlarmType);
        // The header column reads "alarm type", which matches the alarm name convert puts into
        // tvDuration.
        textView.setText(getString(R.string.alarm_type));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // When no device is stored, the title set by super.initToolBar stays.
        DeviceForShowInfo info = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (info != null) {
            getToolBar().setTitle(info.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // ORing keeps the existing flags and adds dark status bar icons for the white bar set on
        // the next line.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
        // Runs last in creation and loads the alarms for the current date.
        onTimeSelect(new Date());
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        // The result must be a start and an end joined by a comma. Without a comma, the index 1
        // lookup throws.
        String day = ToolUtil.parseDateForStatement(date);
        getPresenter().getCallThePoliceList(day.split(",")[0], day.split(",")[1], TYPE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The label is looked up again from TYPE rather than taken from the row.
        AllAlarmActivity.startAction(this, getDatas().get(position), Utils.getWarmStr(this, TYPE));
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmStatementInfo.DataBean item) {
        holder.setText(R.id.tvTime, ToolUtil.getTime(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
        // A 1-based row number derived from the adapter position; for example, the third row shows
        // 3.
        holder.setText(R.id.tvId, (holder.getAdapterPosition() + 1) + "");
        // Every row shows the same alarm name, because the list only holds one type.
        holder.setText(R.id.tvDuration, Utils.getWarmStr(this, TYPE));
    }
}
