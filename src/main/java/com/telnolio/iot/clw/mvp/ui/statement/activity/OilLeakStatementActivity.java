/*
 * Lists oil-leak records, using the base class's default include layout because getIncludeId is
 * not overridden. On creation it styles the status bar and requests report type 7 for today's
 * date. Each row shows the creation time, the id and the oil count. Tapping a row opens
 * OilLeakActivity with that item.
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
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.OilLeakActivity;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewStatement;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

/**
 * 漏油
 */
public class OilLeakStatementActivity extends BaseRecyclerViewStatement {
    public static void startAction(Context context) {
        Intent intent = new Intent(context, OilLeakStatementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatementInfo.DataBean item) {
        helper.setText(R.id.tvTime, ToolUtil.getTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tvId, item.getId() + ".");
        // The oil count is appended to an empty string so that setText gets text.
        helper.setText(R.id.tvDuration, item.getOilCount() + "");
    }

    @Override
    protected void initIncludeChildView() {
        super.initIncludeChildView();
        TextView tvAlarmType = getIncludeView().findViewById(R.id.tvAlarmType);
        // The shared header column is renamed to the oil-leak label for this report.
        tvAlarmType.setText(getString(R.string.oil_leak));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        DeviceForShowInfo showInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        // The device name from the stored user record config replaces the title only when device
        // info exists.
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
        // Adding the light-status-bar flag keeps the existing UI flags and gives dark icons
        // against the white status bar.
        ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(ui);
        window.setStatusBarColor(statusColor);
        // Loads today's records as soon as the activity is created.
        onTimeSelect(new Date());
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        OilLeakActivity.startAction(this, getDatas().get(position));
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String time_select = ToolUtil.parseDateForStatement(date);
        // Unlike the other list reports, this one passes 0 rather than null as the last argument,
        // together with code 7. The date string must contain a comma, or index 1 throws.
        getPresenter().getStatementInfo(time_select.split(",")[0], time_select.split(",")[1], 7, 0);
    }
}
