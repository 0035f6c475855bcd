/*
 * Shows one refuel record passed in by startAction and resolves its coordinates to a street
 * address. initData binds the views, then fills each one using that view's own layout text as a
 * format template. When coordinates are present, the presenter's geocode callback posts an
 * AdressEvent. recvAddressEvent receives it on the main thread while the base class keeps the
 * screen registered, and writes the address.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.annotation.SuppressLint;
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

public class AddOilActivity extends BaseStatementDetailsActivity {
    private TextView tvNo;
    private TextView tvDeviceName;
    private TextView tvTime;
    private TextView tvCurrentOil;
    private TextView tvAddOil;
    private TextView tvSpeed;
    private TextView tvAddress;

    @SuppressLint("WrongViewCast")
    private void bindToolBarView(View view) {
        tvNo = view.findViewById(R.id.tvNo);
        tvDeviceName = view.findViewById(R.id.tvDeviceName);
        tvTime = view.findViewById(R.id.tvTime);
        tvCurrentOil = view.findViewById(R.id.tvCurrentOil);
        tvAddOil = view.findViewById(R.id.tvAddOil);
        tvSpeed = view.findViewById(R.id.tvSpeed);
        tvAddress = view.findViewById(R.id.tvAddress);
    }

    public static void startAction(Context context, StatementInfo.DataBean bean) {
        Intent intent = new Intent(context, AddOilActivity.class);
        // The bean goes in as a Serializable extra under KEY_BEAN and is read back the same way in
        // initData.
        intent.putExtra(KEY_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        View view = getWindow().getDecorView();
        bindToolBarView(view);
        StatementInfo.DataBean bean = (StatementInfo.DataBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (bean != null) {
            // Each view's layout text must hold a format placeholder. Because the template is read
            // from the view itself, running this a second time would format text that is already
            // filled.
            tvNo.setText(String.format(tvNo.getText().toString(), bean.getId()));
            tvDeviceName.setText(String.format(tvDeviceName.getText().toString(), bean.getDName()));
            tvTime.setText(String.format(tvTime.getText().toString(), bean.getCreateTime()));
            tvCurrentOil.setText(String.format(tvCurrentOil.getText().toString(), bean.getNowOil()));
            tvAddOil.setText(String.format(tvAddOil.getText().toString(), bean.getOilCount()));
            // Speed arrives as a string. A parse failure is caught and tvSpeed keeps its template
            // text, while the fields above keep their values.
            try {
                int distanceUnit = ShareManager.getDistanceUnit();
                // Converts the km value to the user's distance unit and appends the matching speed
                // unit.
                tvSpeed.setText(String.format(tvSpeed.getText().toString(), Utils.getDistanceFromKm(Float.parseFloat(bean.getSpeed()), distanceUnit) + Utils.getSpeedUnitByUnit(distanceUnit)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Latitude and longitude both 0 count as no position: the address row is hidden and no
            // geocode request is made.
            if (bean.getLat() == 0 && bean.getLng() == 0) {
                tvAddress.setVisibility(View.GONE);
            } else {
                MapUtil.GeoCallBack geoCallBack = new MapUtil.GeoCallBack() {
                    @Override
                    public void geoResult(String address) {
                        // Posting through EventBus delivers the result to recvAddressEvent on the
                        // main thread, whatever thread this callback runs on.
                        EventBus.getDefault().post(new AdressEvent(address));
                    }
                };
                getPresenter().getGeneralGeo(bean.getLat(), bean.getLng(), geoCallBack);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvAddressEvent(AdressEvent event) {
        // The null check covers an event that arrives before initData has bound the views.
        if (tvAddress != null) {
            tvAddress.setText(String.format(getString(R.string.format_address), event.getAddress()));
        }
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_add_oil_statement_details;
    }
}
