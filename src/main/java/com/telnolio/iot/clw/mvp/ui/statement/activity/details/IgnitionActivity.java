/*
 * Shows one ignition record passed in through the Intent, the same way the idle screen does. It
 * adds a mileage line converted into the user's chosen distance unit and an ACC status label
 * picked from a string array. startAction stores the DataBean under "date". initData binds views
 * from the decor view and fills each TextView with its layout text as a format pattern. If the
 * coordinates are non-zero, it reverse-geocodes the start point through the presenter. The result
 * comes back as an AdressEvent on EventBus, which recvAddressEvent writes on the main thread.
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

public class IgnitionActivity extends BaseStatementDetailsActivity {


    private TextView serialNoText;

    private TextView deviceNameText;

    private TextView startTimeText;

    private TextView endTimeText;

    private TextView ignitionTimeText;

    private TextView mileageText;

    private TextView accStatusText;

    private TextView startAddressText;






    /**
     * Called from initData with the decor view after super.initData, so the ignition layout must
     * already be set.
     */
    private void bindToolBarView(View view) {

        serialNoText = view.findViewById(R.id.tvNo);
        deviceNameText = view.findViewById(R.id.tvDeviceName);
        startTimeText = view.findViewById(R.id.tvStartTime);
        endTimeText = view.findViewById(R.id.tvEndTime);
        ignitionTimeText = view.findViewById(R.id.tvIgnitionTime);
        mileageText = view.findViewById(R.id.tvThisMileage);
        accStatusText = view.findViewById(R.id.tvAccStatus);
        startAddressText = view.findViewById(R.id.tvStartAddrs);

    }

    public static void startAction(Context context, StatementInfo.DataBean bean) {

        Intent intent = new Intent(context, IgnitionActivity.class);
        // initData reads the bean back with getSerializableExtra("date"), so both sides must use
        // this key.
        intent.putExtra("date", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();

        bindToolBarView(getWindow().getDecorView());

        StatementInfo.DataBean bean = (StatementInfo.DataBean) getIntent().getSerializableExtra("date");

        if (bean != null) {

            // Each view's layout text serves as the format pattern and is replaced by the filled
            // result.
            serialNoText.setText(String.format(serialNoText.getText().toString(), bean.getId()));
            deviceNameText.setText(String.format(deviceNameText.getText().toString(), bean.getDName()));
            startTimeText.setText(String.format(startTimeText.getText().toString(), ToolUtil.getTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
            endTimeText.setText(String.format(endTimeText.getText().toString(), bean.getEndTime()));
            // Unlike the idle screen, the time is shown as bean.getTime() without conversion.
            ignitionTimeText.setText(String.format(ignitionTimeText.getText().toString(), bean.getTime()));

            // The mileage string is parsed as kilometres and converted with the unit from
            // ShareManager, and the unit label is appended. Example: "12.5" with unit u gives
            // getDistanceFromKm(12.5, u) followed by getDistanceUnitByUnit(u). A parse failure is
            // caught here, so the line keeps its pattern text and the rest of initData still runs.
            try {
                int distanceUnit = ShareManager.getDistanceUnit();
                mileageText.setText(String.format(mileageText.getText().toString(), Utils.getDistanceFromKm(Float.parseFloat(bean.getMileage()), distanceUnit) + Utils.getDistanceUnitByUnit(distanceUnit)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // getStatusX() indexes acc_types directly. A value outside the array throws
            // ArrayIndexOutOfBoundsException, which nothing in this method catches.
            accStatusText.setText(String.format(accStatusText.getText().toString(), getResources().getStringArray(R.array.acc_types)[bean.getStatusX()]));

            // Coordinates of exactly 0,0 mean no location, so the start-address row is hidden and
            // no geocoding request is made.
            if (bean.getLat() == 0 && bean.getLng() == 0) {

                startAddressText.setVisibility(View.GONE);
            } else {

                MapUtil.GeoCallBack callBack = new MapUtil.GeoCallBack() {
                    @Override
                    public void geoResult(String address) {

                        // Posted on EventBus so that recvAddressEvent, in MAIN thread mode,
                        // updates the view on the UI thread.
                        EventBus.getDefault().post(new AdressEvent(address));

                    }
                };

                getPresenter().getGeneralGeo(bean.getLat(), bean.getLng(), callBack);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void recvAddressEvent(AdressEvent event) {

        // Skips the update if the views have not been bound yet.
        if (startAddressText != null)
            startAddressText.setText(String.format(getString(R.string.format_address), event.getAddress()));
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_ignition_statement_details;
    }
}
