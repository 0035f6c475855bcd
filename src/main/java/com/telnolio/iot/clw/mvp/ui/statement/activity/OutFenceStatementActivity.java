/*
 * Lists one kind of fence statement record for the stored device over a chosen day, and opens a
 * detail screen when a row is tapped. onCreate styles the status bar and calls onTimeSelect with
 * the current date. onTimeSelect asks the presenter for records in that day's range. The base
 * class shows the returned rows, binding each one through convert, and onItemClick passes the
 * tapped record to FenceStatementDetails.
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
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.FenceStatementDetails;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewStatement;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

public class OutFenceStatementActivity extends BaseRecyclerViewStatement {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, OutFenceStatementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initIncludeChildView() {
        // The base class sets up the included header first; this only relabels its tvAlarmType
        // column heading.
        super.initIncludeChildView();
        TextView type = getIncludeView().findViewById(R.id.tvAlarmType);
        type.setText(getString(R.string.electronic_fence_name));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // When no device info is stored, the title stays as the base toolbar left it.
        DeviceForShowInfo info = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (info != null) {
            getToolBar().setTitle(info.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // OR-ing keeps the flags already on the decor view and adds dark status-bar icons, which
        // stay readable on the white bar set next.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
        //获取历史报警真实数据
        onTimeSelect(new Date());
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        // parseDateForStatement must return at least two comma-separated parts, used as the range
        // start and end; with fewer parts index 1 throws ArrayIndexOutOfBoundsException.
        String day = ToolUtil.parseDateForStatement(date);

        getPresenter().getStatementInfo(day.split(",")[0], day.split(",")[1], 10, 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes getDatas() directly, so the adapter's rows and getDatas() must stay in
        // the same order.
        FenceStatementDetails.startAction(this, getDatas().get(position), 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatementInfo.DataBean item) {
        helper.setText(R.id.tvTime, ToolUtil.getTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // Rows are numbered by the record's own id followed by a dot, not by list position.
        helper.setText(R.id.tvId, item.getId() + ".");
        helper.setText(R.id.tvDuration, item.getFName());
    }
}
