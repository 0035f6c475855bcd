/*
 * Lists one day of idling records for the device stored as the current one in ShareManager.
 * onCreate requests today's records. Each onTimeSelect call splits the picked day into a start and
 * an end string and passes them to getStatementInfo with the stop report code and the idling type.
 * convert draws each StatementInfo row, and a tap hands the whole row to IdlingActivity.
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
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.IdlingActivity;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewStatement;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

/**
 * Lists the day's idling periods (engine on, standing; report 2 as the stops, type 1), with the start time and the idle duration on each row. A row opens IdlingActivity.
 */
public class IdlingStatementActivity extends BaseRecyclerViewStatement {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, IdlingStatementActivity.class));
    }

    @Override
    protected void initIncludeChildView() {
        super.initIncludeChildView();
        TextView textView = getIncludeView().findViewById(R.id.tvAlarmType);
        // The header column is relabelled to idling time, matching the duration convert puts into
        // tvDuration.
        textView.setText(getString(R.string.statement_idling_time));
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
        // Runs last in creation and loads the records for the current date.
        onTimeSelect(new Date());
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        // The result must be a start and an end joined by a comma. Without a comma, the index 1
        // lookup throws.
        String day = ToolUtil.parseDateForStatement(date);
        // The type is 1 here, where the fence list sends 0 for the report it uses.
        getPresenter().getStatementInfo(day.split(",")[0], day.split(",")[1], 2, 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The details screen receives the full row, including its times.
        IdlingActivity.startAction(this, getDatas().get(position));
    }

    @Override
    protected void convert(BaseViewHolder helper, StatementInfo.DataBean item) {
        helper.setText(R.id.tvTime, ToolUtil.getTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // Shows the server's record id with a trailing dot, not the row's position.
        helper.setText(R.id.tvId, item.getId() + ".");
        // time is a number of seconds stored as text. Utils.getIdleTime turns "3665" into 1 hour,
        // 1 minute and 5 seconds, and shows a non-numeric value unchanged.
        helper.setText(R.id.tvDuration, Utils.getIdleTime(this, item.getTime()));
    }
}
