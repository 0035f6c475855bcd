/*
 * Lists dispatch records for the device in stored settings, each with its creation time, its id
 * and a type label. onCreate starts a request for the current date. onTimeSelect splits the date
 * range and asks the presenter for statement type 12 with no query type. The header layout comes
 * from getIncludeId, and a tapped row opens DispatchActivity with that record.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.DispatchActivity;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewStatement;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

/**
 * 描述：调度记录表
 */

public class DispatchRecordStatementActivity extends BaseRecyclerViewStatement {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, DispatchRecordStatementActivity.class));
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
    protected void convert(BaseViewHolder helper, StatementInfo.DataBean item) {
        helper.setText(R.id.tvTime,ToolUtil.getTime(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        // The number shown is the record id followed by a dot, so id 12 shows as "12.".
        helper.setText(R.id.tvId,item.getId() + ".");
        // Every row shows the first entry of the dispatch type array; none of the item's own
        // fields affect this column.
        helper.setText(R.id.tvDuration,getResources().getStringArray(R.array.statement_dispatch_type)[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list for the current date is requested as soon as the screen is created.
        onTimeSelect(new Date());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StatementInfo.DataBean item = getDatas().get(position);
        DispatchActivity.startAction(this, item);
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String dateStr = ToolUtil.parseDateForStatement(date);
        String startTime = dateStr.split(",")[0];
        // Index 0 of the comma-split range is the start and index 1 the end. A string without a
        // comma makes index 1 throw.
        String endTime = dateStr.split(",")[1];

        getPresenter().getStatementInfo(startTime,endTime,12,null);
    }

    @Override
    protected int getIncludeId() {
        // This replaces the base header layout with the one whose tvAlarmType view
        // initIncludeChildView fills.
        return R.layout.include_statement_only_mod_tv;
    }
}
