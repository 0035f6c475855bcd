/*
 * Shows full detail for one alarm record: device, time, alarm type, oil, temperature, mileage,
 * speed, heading, coordinates, altitude and a geocoded address. startAction packs the record and a
 * ready-made alarm type label into the Intent. initData binds the views, styles the status bar and
 * fills each field. The address comes later: the presenter's geocode callback posts an
 * AdressEvent, and recvAddressEvent handles it while the base class keeps the screen registered
 * between onStart and onStop.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.AdressEvent;
import com.telnolio.iot.clw.mvp.model.bean.AlarmStatementInfo;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllAlarmActivity extends BaseStatementDetailsActivity {

    private TextView tvDeviceName;
    private TextView tvTime;
    private TextView tvAddrs;
    private TextView tvAlarmType;
    private TextView tvOilConsumption;
    private TextView tvTemp;
    private TextView tvMileage;
    private TextView tvSpeed;
    private TextView tvDirection;
    private TextView tvLongitude;
    private TextView tvLatitude;
    private TextView tvElevation;

    @SuppressLint("WrongViewCast")
    private void bindToolBarView(View view) {
        tvDeviceName = view.findViewById(R.id.tvDeviceName);
        tvTime = view.findViewById(R.id.tvTime);
        tvAddrs = view.findViewById(R.id.tvAddrs);
        tvAlarmType = view.findViewById(R.id.tvAlarmType);
        tvOilConsumption = view.findViewById(R.id.tvOilConsumption);
        tvTemp = view.findViewById(R.id.tvTemp);
        tvMileage = view.findViewById(R.id.tvMileage);
        tvSpeed = view.findViewById(R.id.tvSpeed);
        tvDirection = view.findViewById(R.id.tvDirection);
        tvLongitude = view.findViewById(R.id.tvLongitude);
        tvLatitude = view.findViewById(R.id.tvLatitude);
        tvElevation = view.findViewById(R.id.tvElevation);
    }

    /**
     * warmstr is the alarm type text, already resolved by the caller;
     * UndervoltageAlarmStatementActivity passes the output of Utils.getWarmStr. It is shown
     * unchanged.
     */
    public static void startAction(Context context, AlarmStatementInfo.DataBean bean, String warmstr) {
        Intent intent = new Intent(context, AllAlarmActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        intent.putExtra(KEY_WARTSTR, warmstr);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        View view = getWindow().getDecorView();
        bindToolBarView(view);
        Window window = getWindow();
        // Adds the light status-bar flag to the existing flags and sets a white bar, so the icons
        // stay readable.
        int uiOptionsOld = window.getDecorView().getSystemUiVisibility();
        int uiOptionsNew = uiOptionsOld | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(uiOptionsNew);
        window.setStatusBarColor(Color.WHITE);
        AlarmStatementInfo.DataBean bean = (AlarmStatementInfo.DataBean) getIntent().getSerializableExtra(KEY_BEAN);
        String warmStr = getIntent().getStringExtra(KEY_WARTSTR);
        if (bean != null){
            // The device name uses the shared format_device_name resource, not the view's layout
            // text as the other fields do.
            tvDeviceName.setText(String.format(getString(R.string.format_device_name),bean.getDeviceName()));
            // Every other field uses the view's current text as its format template. The layout
            // text must therefore contain a placeholder, and this code must run only once per
            // view.
            tvTime.setText(String.format(tvTime.getText().toString(), ToolUtil.getTime(bean.getUpdateTime(),"yyyy-MM-dd HH:mm:ss")));
            tvAlarmType.setText(String.format(tvAlarmType.getText().toString(),warmStr));
            tvOilConsumption.setText(String.format(tvOilConsumption.getText().toString(),bean.getOil()));
            tvTemp.setText(String.format(tvTemp.getText().toString(),bean.getTemp()));
            int distanceUnit = ShareManager.getDistanceUnit();
            // Mileage and speed are converted from km to the user's distance unit. Mileage gets a
            // distance suffix and speed gets a speed suffix.
            tvMileage.setText(String.format(tvMileage.getText().toString(), Utils.getDistanceFromKm((float) bean.getMileage(), distanceUnit)+ Utils.getDistanceUnitByUnit(distanceUnit)));
            tvSpeed.setText(String.format(tvSpeed.getText().toString(),Utils.getDistanceFromKm((float) bean.getSpeed(), distanceUnit)+ Utils.getSpeedUnitByUnit(distanceUnit)));
            tvDirection.setText(String.format(tvDirection.getText().toString(),bean.getDirect()));
            tvLongitude.setText(String.format(tvLongitude.getText().toString(),bean.getLng()));
            tvLatitude.setText(String.format(tvLatitude.getText().toString(),bean.getLat()));
            // Altitude gets a fixed metre suffix and is not converted by the distance unit.
            tvElevation.setText(String.format(tvElevation.getText().toString(),bean.getAltitude()+"m"));
            // Both coordinates at exactly 0 mean no position: the address row is hidden and no
            // geocode call is made.
            if (bean.getLat() == 0 && bean.getLng() == 0){
                tvAddrs.setVisibility(View.GONE);
            }else {
                MapUtil.GeoCallBack geoCallBack = new MapUtil.GeoCallBack() {
                    @Override
                    public void geoResult(String address) {
                        EventBus.getDefault().post(new AdressEvent(address));
                    }
                };
                getPresenter().getGeneralGeo(bean.getLat(),bean.getLng(),geoCallBack);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvAddressEvent(AdressEvent event){
        // The null check covers an event that arrives before the views are bound.
        if (tvAddrs != null){
            tvAddrs.setText(String.format(getString(R.string.format_address),event.getAddress()));
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_all_alarm_statistics_details;
    }
}
