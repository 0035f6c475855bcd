/*
 * Shows one fence-alarm record that arrives through the launching Intent. startAction packs the
 * record and an alarm-type index as extras. initData runs after the base setup, looks up the text
 * views on the window's decor view, and fills each one by using the view's current text as the
 * String.format pattern. The address is resolved asynchronously: the callback handed to
 * getGeneralGeo posts an AdressEvent on EventBus, and recvAddressEvent writes it into the address
 * view on the main thread.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.AdressEvent;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 围栏报警
 */
public class FenceStatementDetails extends BaseStatementDetailsActivity {

    //编号
    private TextView tvNo;

    //设备名称
    private TextView tvDeviceName;

    //围栏名称
    private TextView tvFenceName;

    //进围栏时间
    private TextView tvEnterFenceTime;

    //地址
    private TextView tvAddress;

    //警报类型
    private TextView tvAlarmType;

    //当前里程
    private TextView tvMileage;

    //当前速度
    private TextView tvSpeed;

    //方向
    private TextView tvDirection;

    //经度
    private TextView tvLongitude;

    //纬度
    private TextView tvLatitude;

    //海拔
    private TextView tvElevation;

    /**
     * Every field is looked up from the given root. This must run before any setText in initData,
     * or the fields are still null.
     */
    private void bindToolBarView(View v) {
        tvNo = v.findViewById(R.id.tvNo);
        tvDeviceName = v.findViewById(R.id.tvDeviceName);
        tvFenceName = v.findViewById(R.id.tvFenceName);
        tvEnterFenceTime = v.findViewById(R.id.tvEnterFenceTime);
        tvAddress = v.findViewById(R.id.tvAddress);
        tvAlarmType = v.findViewById(R.id.tvAlarmType);
        tvMileage = v.findViewById(R.id.tvMileage);
        tvSpeed = v.findViewById(R.id.tvSpeed);
        tvDirection = v.findViewById(R.id.tvDirection);
        tvLongitude = v.findViewById(R.id.tvLongitude);
        tvLatitude = v.findViewById(R.id.tvLatitude);
        tvElevation = v.findViewById(R.id.tvElevation);
    }

    /**
     * The keys "date" and "fencetype" must match the ones initData reads. type is used as an index
     * into fence_statement_alarm_type, except for 2, which hides the alarm-type row instead.
     */
    public static void startAction(Context context, StatementInfo.DataBean databean, int type) {
        Intent starter = new Intent(context, FenceStatementDetails.class);
        starter.putExtra("date", databean);
        starter.putExtra("fencetype", type);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        super.initData();
        bindToolBarView(getWindow().getDecorView());
        StatementInfo.DataBean date = (StatementInfo.DataBean) getIntent().getSerializableExtra("date");
        // A missing extra gives 0, which selects the first entry of the alarm-type array.
        int fencelertype = getIntent().getIntExtra("fencetype", 0);
        // With no record, every view keeps its raw template text and no geocoding runs.
        if (date != null) {
            //编号
            tvNo.setText(String.format(tvNo.getText().toString(), date.getId()));
            // The layout text of each view is consumed as the pattern, so formatting works only
            // once: a second pass would format text that is already filled in.
            tvDeviceName.setText(String.format(tvDeviceName.getText().toString(), date.getDName()));
            tvFenceName.setText(String.format(tvFenceName.getText().toString(), date.getFName()));
            tvEnterFenceTime.setText(String.format(tvEnterFenceTime.getText().toString(), ToolUtil.getTime(date.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
            // Only 2 is special-cased. Any other value goes straight in as an array index, so it
            // must lie within the array's length.
            if (fencelertype == 2)
                tvAlarmType.setVisibility(View.GONE);
            else
                tvAlarmType.setText(String.format(tvAlarmType.getText().toString(), getResources().getStringArray(R.array.fence_statement_alarm_type)[fencelertype]));
            // Mileage and speed arrive as strings. If Float.parseFloat fails on the mileage, the
            // catch also skips the speed line, and both keep their template text.
            try {
                // One stored unit drives both the numeric conversion and the suffix, so mileage
                // and speed always agree.
                int unit = ShareManager.getDistanceUnit();
                tvMileage.setText(String.format(tvMileage.getText().toString(), Utils.getDistanceFromKm(Float.parseFloat(date.getMileage()), unit) + Utils.getDistanceUnitByUnit(unit)));
                // Speed goes through the same distance conversion as mileage, but takes the
                // speed-unit suffix.
                tvSpeed.setText(String.format(tvSpeed.getText().toString(), Utils.getDistanceFromKm(Float.parseFloat(date.getSpeed()), unit) + Utils.getSpeedUnitByUnit(unit)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvDirection.setText(String.format(tvDirection.getText().toString(), date.getDirect()));
            tvLongitude.setText(String.format(tvLongitude.getText().toString(), date.getLng()));
            tvLatitude.setText(String.format(tvLatitude.getText().toString(), date.getLat()));
            // Altitude is shown as-is with an "m" suffix; it is not affected by the distance unit.
            tvElevation.setText(String.format(tvElevation.getText().toString(), date.getAltitude() + "m"));
            // Latitude and longitude both exactly 0 count as "no position". The address row is
            // hidden and no geocode request is made.
            if (date.getLat() == 0 && date.getLng() == 0) {
                tvAddress.setVisibility(View.GONE);
            } else {

                MapUtil.GeoCallBack callBack = new MapUtil.GeoCallBack() {
                    @Override
                    public void geoResult(String address) {
                        // The address is handed over as an event rather than set here;
                        // recvAddressEvent applies it on the main thread.
                        EventBus.getDefault().post(new AdressEvent(address));
                    }
                };
                getPresenter().getGeneralGeo(date.getLat(), date.getLng(), callBack);
            }
        }
    }

    /**
     * The null check covers an event that arrives before bindToolBarView has run. Unlike the other
     * rows, this one formats with R.string.format_address instead of the view's own text.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvAddressEvent(AdressEvent adressEvent) {
        //地址
        if (tvAddress != null)
            tvAddress.setText(String.format(getString(R.string.format_address), adressEvent.getAddress()));
    }

    @Override
    protected int getRootLayoutId() {
        // This layout must contain every id that bindToolBarView looks up.
        return R.layout.activity_fence_statement_details;
    }
}
