/*
 * Lists one day of trips with their mileage for the device stored as the current one in
 * ShareManager. onCreate requests today's records. Each onTimeSelect call splits the picked day
 * into a start and an end string and passes them to getStatementInfo with the mileage report code.
 * convert converts each row's mileage from kilometres into the unit read from ShareManager and
 * appends that unit's short name. Taps do nothing.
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
import com.telnolio.iot.clw.mvp.ui.statement.base.BaseRecyclerViewStatement;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

/**
 * Lists the day's trips with the mileage of each (report 4), in the user's distance unit. Rows have no details screen.
 */
public class MileageStatementActivity extends BaseRecyclerViewStatement {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MileageStatementActivity.class));
    }

    @Override
    protected void initIncludeChildView() {
        super.initIncludeChildView();
        TextView textView = getIncludeView().findViewById(R.id.tvAlarmType);
        // The header column is relabelled to mileage, matching the distance convert puts into
        // tvDuration.
        textView.setText(getString(R.string.statement_mileage));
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
        // Passes null as the last argument, as the ignition list does.
        getPresenter().getStatementInfo(day.split(",")[0], day.split(",")[1], 4, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // No details screen for a mileage row.
    }

    @Override
    protected void convert(BaseViewHolder helper, StatementInfo.DataBean item) {
        helper.setText(R.id.tvTime, ToolUtil.getTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // Shows the server's record id with a trailing dot, not the row's position.
        helper.setText(R.id.tvId, item.getId() + ".");
        try {
            // The unit is read for every row, so each row uses the setting as it stands when that
            // row is drawn.
            int unit = ShareManager.getDistanceUnit();
            // The mileage is in km. With unit 2, "12.5" gives 12.5 / 1.609344 ≈ 7.77, rounded to
            // one decimal as 7.8, and is shown as "7.8mi". With unit 1 the same row shows
            // "12.5km".
            helper.setText(R.id.tvDuration, Utils.getDistanceFromKm(Float.parseFloat(item.getMileage()), unit) + Utils.getDistanceUnitByUnit(unit));
        } catch (Exception e) {
            // A mileage that Float.parseFloat rejects, such as non-numeric text or null, is shown
            // as received, with no unit.
            helper.setText(R.id.tvDuration, item.getMileage());
        }
    }
}
