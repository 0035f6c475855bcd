/*
 * Lists fence-crossing records. On creation it styles the status bar and requests report type 10
 * with an extra argument of 2 for today's date. Each row shows the creation time, the id and the
 * fence name. Tapping a row opens FenceStatementDetails with that item and the same value 2.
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

/**
 * 越界
 */
public class OutAndEnterFenceStatementActivity extends BaseRecyclerViewStatement {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, OutAndEnterFenceStatementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatementInfo.DataBean item) {
        helper.setText(R.id.tvTime, ToolUtil.getTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tvId, item.getId() + ".");
        // The last column shows the record's fence name instead of a duration or count.
        helper.setText(R.id.tvDuration, item.getFName());
    }

    @Override
    protected void initIncludeChildView() {
        super.initIncludeChildView();
        TextView tvAlarmType = getIncludeView().findViewById(R.id.tvAlarmType);
        // The header column takes the electronic-fence-name label to match the fence names in the
        // rows.
        tvAlarmType.setText(getString(R.string.electronic_fence_name));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        DeviceForShowInfo showInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        // The device name from the stored config becomes the title only when device info exists.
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
        // The current UI flags are kept, and the light-status-bar flag is added so that icons stay
        // dark on the white status bar.
        ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(ui);
        window.setStatusBarColor(statusColor);
        // Today's fence records are requested right after creation.
        onTimeSelect(new Date());
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The 2 passed here matches the last argument of the query below.
        FenceStatementDetails.startAction(this, getDatas().get(position), 2);
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String time_select = ToolUtil.parseDateForStatement(date);
        // Code 10 with 2 as the last argument selects this report. The date string must contain a
        // comma, or index 1 throws ArrayIndexOutOfBoundsException.
        getPresenter().getStatementInfo(time_select.split(",")[0], time_select.split(",")[1], 10, 2);
    }
}
