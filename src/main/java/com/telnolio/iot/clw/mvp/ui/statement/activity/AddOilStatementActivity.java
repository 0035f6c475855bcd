/*
 * Lists statement records for the device held in stored settings, showing each record's creation
 * time, id and oil count in the recycler view from BaseRecyclerViewStatement. onCreate styles the
 * status bar and then runs onTimeSelect with the current date, so the list loads without user
 * input. Later date picks take the same path: the date becomes a start and end time and the
 * presenter is asked for report type 7. Tapping a row opens AddOilActivity with that row's record.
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
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.AddOilActivity;
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewStatement;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

/**
 * 描述：加油报表
 */

public class AddOilStatementActivity extends BaseRecyclerViewStatement {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, AddOilStatementActivity.class));
    }

    @Override
    protected void initIncludeChildView() {
        // The base setup runs first so the included header exists before its column label is
        // replaced with the oil-mass text.
        super.initIncludeChildView();
        ((TextView)getIncludeView().findViewById(R.id.tvAlarmType)).setText(getString(R.string.oil_mass));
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
        // The row number comes from the record's own id, not its list position: id 5 shows as
        // "5.".
        helper.setText(R.id.tvId,item.getId() + ".");
        helper.setText(R.id.tvDuration,String.valueOf(item.getOilCount()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int visibility = window.getDecorView().getSystemUiVisibility();
        // OR-ing keeps any flags already set and adds dark status-bar icons, which stay readable
        // on the white bar set next.
        visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(Color.WHITE);
        onTimeSelect(new Date());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StatementInfo.DataBean item = getDatas().get(position);
        AddOilActivity.startAction(this, item);
    }

    @Override
    protected void onTimeSelect(Date date) {
        super.onTimeSelect(date);
        String dateStr = ToolUtil.parseDateForStatement(date);
        // dateStr must hold a comma: the part before it is the start time and the part after it
        // the end time. A string without a comma makes index 1 throw.
        String startTime = dateStr.split(",")[0];
        String endTime = dateStr.split(",")[1];

        getPresenter().getStatementInfo(startTime,endTime,7,1);
    }

}
