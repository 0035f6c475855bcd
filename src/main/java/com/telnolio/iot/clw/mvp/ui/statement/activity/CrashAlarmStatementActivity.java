/*
 * Lists alarm records fetched through getCallThePoliceList with the code 27, showing each record's
 * update time, a running row number and its recorded speed. Setup sets the header column to the
 * speed label, names the toolbar after the stored device, whitens the status bar and loads data
 * for the current date. A tapped row opens AllAlarmActivity with a label from Utils.getWarmStr for
 * the fixed code 10. Every row therefore gets the same label, not one taken from its own type.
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
 * 描述：表显示：报警类型，用于碰撞报警
 */

public class CrashAlarmStatementActivity extends BaseRecyclerViewAlarmStatement {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, CrashAlarmStatementActivity.class));
    }

    @Override
    protected void initIncludeChildView() {
        super.initIncludeChildView();
        ((TextView)getIncludeView().findViewById(R.id.tvAlarmType)).setText(getString(R.string.speed));
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmStatementInfo.DataBean item) {
        helper.setText(R.id.tvTime,ToolUtil.getTime(item.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
        // Row numbers follow adapter position plus one: the third row shows "3".
        helper.setText(R.id.tvId,(helper.getAdapterPosition() + 1) + "");
        helper.setText(R.id.tvDuration, item.getSpeed() + "");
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
        // The label comes from the constant 10, not from item.getType(), so it is the same for
        // every tapped row.
        AllAlarmActivity.startAction(this,item, Utils.getWarmStr(this,10));
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String dateStr = ToolUtil.parseDateForStatement(date);
        String startTime = dateStr.split(",")[0];
        // Index 0 of the comma-split range is the start and index 1 the end. A range string
        // without a comma makes index 1 throw.
        String endTime = dateStr.split(",")[1];
        getPresenter().getCallThePoliceList(startTime,endTime,27);
    }

}
