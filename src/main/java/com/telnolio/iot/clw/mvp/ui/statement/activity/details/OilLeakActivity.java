/*
 * Shows the details of one oil-leak statement record and resolves its coordinates to a readable
 * address. startAction passes the bean as the "date" extra. initData binds the seven views, fills
 * them from the bean, and, when a location exists, asks the presenter to geocode it. The geocode
 * callback posts an AdressEvent on the default EventBus, and recvAddressEvent applies it on the
 * main thread. The address therefore reaches the screen only if this activity is registered with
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
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OilLeakActivity extends BaseStatementDetailsActivity {
    private TextView serialNumber;
    private TextView deviceName;
    private TextView time;
    private TextView currentOil;
    private TextView oilLeak;
    private TextView speed;
    private TextView address;

    /**
     * Called from initData, so the fields are null until initData runs.
     */
    private void bindToolBarView(View decorView) {
        serialNumber =  decorView.findViewById(R.id.tvNo);
        deviceName =  decorView.findViewById(R.id.tvDeviceName);
        time =  decorView.findViewById(R.id.tvTime);
        currentOil =  decorView.findViewById(R.id.tvCurrentOil);
        oilLeak =  decorView.findViewById(R.id.tvOilLeak);
        speed =  decorView.findViewById(R.id.tvSpeed);
        address =  decorView.findViewById(R.id.tvAddress);
    }

    /**
     * The "date" key must match the key initData reads back.
     */
    public static void startAction(Context context, StatementInfo.DataBean dataBean) {
        Intent intent = new Intent(context, OilLeakActivity.class);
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
           // Each view's layout text is its pattern; createTime is passed unformatted here.
           serialNumber.setText(String.format(serialNumber.getText().toString(),(bean.getId())));
           deviceName.setText(String.format(deviceName.getText().toString(),bean.getDName()));
           time.setText(String.format(time.getText().toString(),(bean.getCreateTime())));
           currentOil.setText(String.format(currentOil.getText().toString(),bean.getNowOil()));
           oilLeak.setText(String.format(oilLeak.getText().toString(),bean.getOilCount()));
           // A speed that is null or not numeric is caught, and the speed view keeps its layout
           // text.
           try {
               int distanceUnit = ShareManager.getDistanceUnit();
               speed.setText(String.format(speed.getText().toString(),
                       Utils.getDistanceFromKm(Float.parseFloat(bean.getSpeed()),distanceUnit)+
                               Utils.getSpeedUnitByUnit(distanceUnit)));
           } catch (Exception e) {
               e.printStackTrace();
           }
           // Only lat and lng both 0 count as no location. For example, 0 and 0 hides the address,
           // while 0 and 116 is still geocoded.
           if (bean.getLat() != 0 || bean.getLng() != 0) {
               MapUtil.GeoCallBack geoCallBack = new MapUtil.GeoCallBack() {
                   @Override
                   public void geoResult(String result) {
                       // Posting rather than setting the text directly lets recvAddressEvent
                       // update the view on the main thread, whichever thread the callback runs
                       // on.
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
        // Guards against an event that arrives before initData has bound the views. Any
        // AdressEvent posted while this activity is subscribed lands here.
        if (null != address)
            address.setText(String.format(getString(R.string.format_address), addressEvent.getAddress()));
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_oil_leak_statement_details;
    }
}
