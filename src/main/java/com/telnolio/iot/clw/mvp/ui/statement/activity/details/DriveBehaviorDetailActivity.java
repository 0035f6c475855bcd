/*
 * Shows one driving-behaviour event: device name, time, event label, coordinates and a geocoded
 * address. The device name comes from the stored user record config, and the event bean supplies
 * only time and position. initData binds the views, styles the status bar, fills the fields, then
 * starts geocoding. The address arrives as an AdressEvent, which recvAddressEvent handles while
 * the base class keeps the screen registered.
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
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DriveBehaviorBean;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToolUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriveBehaviorDetailActivity extends BaseStatementDetailsActivity {

    private TextView tvDeviceName;
    private TextView tvTime;
    private TextView tvAddrs;
    private TextView tvAlarmType;
    private TextView tvLongitude;
    private TextView tvLatitude;

    @SuppressLint("WrongViewCast")
    private void bindToolBarView(View view) {
        tvDeviceName = view.findViewById(R.id.tvDeviceName);
        tvTime = view.findViewById(R.id.tvTime);
        tvAddrs = view.findViewById(R.id.tvAddrs);
        tvAlarmType = view.findViewById(R.id.tvAlarmType);
        tvLongitude = view.findViewById(R.id.tvLongitude);
        tvLatitude = view.findViewById(R.id.tvLatitude);
    }

    /**
     * warmstr is shown as the event label without change.
     */
    public static void startAction(Context context, DriveBehaviorBean.DataBean.DataDetailBean bean, String warmstr) {
        Intent intent = new Intent(context, DriveBehaviorDetailActivity.class);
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
        int uiOptionsOld = window.getDecorView().getSystemUiVisibility();
        int uiOptionsNew = uiOptionsOld | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(uiOptionsNew);
        window.setStatusBarColor(Color.WHITE);
        // The device name is read from the stored device info, not from the event bean.
        DeviceForShowInfo deviceForShowInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (deviceForShowInfo != null){
            // Falls back to the device number when the name is null; for example, a device with no
            // name shows its dno. An empty name is still shown as empty.
            tvDeviceName.setText(String.format(getString(R.string.format_device_name),
                    deviceForShowInfo.getName() != null? deviceForShowInfo.getName() : deviceForShowInfo.getDno()));
        }
        DriveBehaviorBean.DataBean.DataDetailBean bean = (DriveBehaviorBean.DataBean.DataDetailBean) getIntent().getSerializableExtra(KEY_BEAN);
        String warmStr = getIntent().getStringExtra(KEY_WARTSTR);
        if (bean != null){
            // getTs is formatted as yyyy-MM-dd HH:mm:ss into the view's layout template.
            tvTime.setText(String.format(tvTime.getText().toString(), ToolUtil.getTime(bean.getTs(),"yyyy-MM-dd HH:mm:ss")));
            tvAlarmType.setText(String.format(tvAlarmType.getText().toString(),warmStr));
            tvLongitude.setText(String.format(tvLongitude.getText().toString(),bean.getLng()));
            tvLatitude.setText(String.format(tvLatitude.getText().toString(),bean.getLat()));
            // Zero for both coordinates means no position: the address row is hidden and no
            // geocode request is made.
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
        return R.layout.activity_drive_behavior_details;
    }
}
