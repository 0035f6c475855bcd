/*
 * Lists alarm records for the device held in stored settings, with each row showing the update
 * time, a running row number and an alarm label looked up from the alarm type. On creation it
 * whitens the status bar and queries with the current date. Each later date choice follows the
 * same path through onTimeSelect to getCallThePoliceList with the code 999. A tapped row opens
 * AllAlarmActivity with the record and the same label shown in the list.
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
 * 描述：表显示：全部告警
 */

public class AllAlarmStatementActivity extends BaseRecyclerViewAlarmStatement {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, AllAlarmStatementActivity.class));
    }

    @Override
    protected void initIncludeChildView() {
        // The base header is built first, then its column title is set to the alarm-type text,
        // matching the third column filled in convert.
        super.initIncludeChildView();
        ((TextView)getIncludeView().findViewById(R.id.tvAlarmType)).setText(getString(R.string.alarm_type));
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
    protected void convert(BaseViewHolder helper, AlarmStatementInfo.DataBean item) {
        helper.setText(R.id.tvTime,ToolUtil.getTime(item.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
        // Numbering uses the adapter position plus one, so the first row shows "1" whatever ids
        // the records carry.
        helper.setText(R.id.tvId,(helper.getAdapterPosition() + 1) + "");
        helper.setText(R.id.tvDuration, Utils.getWarmByType(this,item.getType()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(Color.WHITE);
        onTimeSelect(new Date());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AlarmStatementInfo.DataBean item = getDatas().get(position);
        // The label is recomputed from the type with the same call convert uses, so the detail
        // screen shows the text the row showed.
        AllAlarmActivity.startAction(this,item, Utils.getWarmByType(this,item.getType()));
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String dateStr = ToolUtil.parseDateForStatement(date);
        // The range string is split on its comma: index 0 is the start and index 1 the end.
        // Without a comma, index 1 throws.
        String startTime = dateStr.split(",")[0];
        String endTime = dateStr.split(",")[1];
        getPresenter().getCallThePoliceList(startTime,endTime,999);
    }

}
