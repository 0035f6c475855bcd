/*
 * Shows one idle record passed in through the Intent. startAction stores the DataBean under
 * "date". initData binds the views from the decor view, reads the bean back, and fills each
 * TextView by using its layout text as a format pattern. When the record has a location, the
 * presenter reverse-geocodes it. The callback posts an AdressEvent on EventBus, and
 * recvAddressEvent writes the address on the main thread; a record at 0,0 instead hides the
 * address row.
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

public class IdlingActivity extends BaseStatementDetailsActivity {


    private TextView serialNoText;

    private TextView deviceNameText;

    private TextView startTimeText;

    private TextView endTimeText;

    private TextView idlingTimeText;

    private TextView addressText;




    /**
     * Looks up views in the given root. It is called with the decor view after super.initData, so
     * the layout from getRootLayoutId must already be in place.
     */
    private void bindToolBarView(View view) {

        serialNoText = view.findViewById(R.id.tvNo);
        deviceNameText = view.findViewById(R.id.tvDeviceName);
        startTimeText = view.findViewById(R.id.tvStartTime);
        endTimeText = view.findViewById(R.id.tvEndTime);
        idlingTimeText = view.findViewById(R.id.tvIdlingTime);
        addressText = view.findViewById(R.id.tvAddress);


    }

    public static void startAction(Context context, StatementInfo.DataBean bean) {

        Intent intent = new Intent(context, IdlingActivity.class);
        // The key "date" must match the one initData reads with getSerializableExtra, and the bean
        // travels as a Serializable.
        intent.putExtra("date", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();

        bindToolBarView(getWindow().getDecorView());

        StatementInfo.DataBean bean = (StatementInfo.DataBean) getIntent().getSerializableExtra("date");

        if (bean != null) {

            // The layout text of each view is the format pattern, and setText overwrites it with
            // the filled result, so filling a view a second time would find no pattern left.
            serialNoText.setText(String.format(serialNoText.getText().toString(), bean.getId()));
            deviceNameText.setText(String.format(deviceNameText.getText().toString(), bean.getDName()));
            startTimeText.setText(String.format(startTimeText.getText().toString(), ToolUtil.getTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
            endTimeText.setText(String.format(endTimeText.getText().toString(), bean.getEndTime()));
            // The idle duration goes through Utils.getIdleTime with this Activity as context, not
            // straight from bean.getTime().
            idlingTimeText.setText(String.format(idlingTimeText.getText().toString(), Utils.getIdleTime(this, bean.getTime())));

            // Latitude and longitude both exactly 0 count as no location, so the address row is
            // hidden and no lookup is made.
            if (bean.getLat() == 0 && bean.getLng() == 0) {

                addressText.setVisibility(View.GONE);
            } else {
                MapUtil.GeoCallBack callBack = new MapUtil.GeoCallBack() {
                    @Override
                    public void geoResult(String address) {

                        // The address travels as an EventBus event, and the MAIN thread mode on
                        // recvAddressEvent lets the callback run on any thread.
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

        // Guards against an event that arrives before bindToolBarView has set addressText.
        if (addressText != null)
            addressText.setText(String.format(getString(R.string.format_address), event.getAddress()));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_idling_statement_details;
    }
}
