/*
 * Shows the details of one stop statement record: its start and end time, its duration, and an
 * address resolved from its coordinates. startAction passes the bean as the "date" extra, and
 * initData binds and fills the six views. When a location exists, initData asks the presenter to
 * geocode it and relays the result through an AdressEvent on the default EventBus.
 * recvAddressEvent writes that result on the main thread, so the activity must be registered with
 * EventBus when the event is posted.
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
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StopActivity extends BaseStatementDetailsActivity {
    private TextView serialNumber;
    private TextView deviceName;
    private TextView startTime;
    private TextView endTime;
    private TextView stopTime;
    private TextView address;

    /**
     * Invoked from initData; the fields stay null before that.
     */
    private void bindToolBarView(View decorView) {
        serialNumber =  decorView.findViewById(R.id.tvNo);
        deviceName =  decorView.findViewById(R.id.tvDeviceName);
        startTime =  decorView.findViewById(R.id.tvStartTime);
        endTime =  decorView.findViewById(R.id.tvEndTime);
        stopTime =  decorView.findViewById(R.id.tvStopTime);
        address =  decorView.findViewById(R.id.tvAddress);
    }

    /**
     * The "date" key must match the key read back in initData.
     */
    public static void startAction(Context context, StatementInfo.DataBean dataBean) {
        Intent intent = new Intent(context, StopActivity.class);
        intent.putExtra("date",dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        //findViewById
        View decorView = getWindow().getDecorView();
        bindToolBarView(decorView);
        Intent intent = getIntent();
        StatementInfo.DataBean bean = (StatementInfo.DataBean) intent
                .getSerializableExtra("date");
        if (bean!=null) {
            serialNumber.setText(String.format(serialNumber.getText().toString(),(bean.getId())));
            deviceName.setText(String.format(deviceName.getText().toString(),bean.getDName()));
            // startTime is stored as a string of epoch time and parsed with Long.parseLong. If it
            // is null or not numeric, the exception is caught and the view keeps its layout text.
            try {
                startTime.setText(String.format(startTime.getText().toString(),
                        ToolUtil.getTime(Long.parseLong(bean.getStartTime()), "yyyy-MM-dd HH:mm:ss")));
            } catch (Exception e) {
                e.printStackTrace();

            }
            // endTime, unlike startTime, is formatted in as the raw value without conversion.
            endTime.setText(String.format(endTime.getText().toString(),(bean.getEndTime())));
            // The stop duration is built by Utils.getIdleTime from getTime, using this activity as
            // the Context.
            stopTime.setText(String.format(stopTime.getText().toString(),
                    Utils.getIdleTime(StopActivity.this, bean.getTime())));
            // Only both coordinates being 0 hides the address; a single zero still triggers
            // geocoding.
            if (bean.getLat() != 0 || bean.getLng() != 0) {
                MapUtil.GeoCallBack geoCallBack = new MapUtil.GeoCallBack() {
                    @Override
                    public void geoResult(String result) {
                        EventBus.getDefault().post(new AdressEvent(result));
                    }
                };
                getPresenter().getGeneralGeo(bean.getLat(), bean.getLng(), geoCallBack);
            } else {
                address.setVisibility(View.GONE);
            }
        }
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvAddressEvent(AdressEvent addressEvent) {
        // Skips the update if the views are not bound yet. Any AdressEvent posted while this
        // activity is subscribed is applied here.
        if (null != address)
            address.setText(String.format(getString(R.string.format_address), addressEvent.getAddress()));
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_stop_statement_details;
    }
}
