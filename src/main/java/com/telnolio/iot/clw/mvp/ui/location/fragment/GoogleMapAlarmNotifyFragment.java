/*
 * Shows a card for one device alarm or notification: the device name, its coordinates, its speed
 * in the user's distance unit, the alarm or notification text, and the time. The last bean is kept
 * so onViewCreated can refill the views when they are rebuilt. The close button forwards its click
 * to the listener given through setOnclickListener.
 */
package com.telnolio.iot.clw.mvp.ui.location.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.PoliceMsgBean;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;

public class GoogleMapAlarmNotifyFragment extends Fragment {
    /**
     * Remembered by setDataInfo so onViewCreated can refill a rebuilt view.
     */
    private PoliceMsgBean alarmData = null;
    private TextView nameView;
    private TextView latLngView;
    private TextView speedView;
    private TextView timeView;
    /**
     * May be null, in which case tapping close does nothing.
     */
    private View.OnClickListener clickListener;
    private View closeButton;
    private TextView alarmView;
    private TextView typeTitleView;
    private View rootView;

    private void bindViews(View view) {
        nameView = view.findViewById(R.id.tvName);
        latLngView = view.findViewById(R.id.tvLatLng);
        speedView = view.findViewById(R.id.tvSpeed);
        typeTitleView = view.findViewById(R.id.tvTypeTitle);
        alarmView = view.findViewById(R.id.tvAlarm);
        timeView = view.findViewById(R.id.tvTime);
        closeButton = view.findViewById(R.id.ivClose2);
        // The close button is the only view wired to the outside listener.
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        onViewClicked(v);
    }

    public static GoogleMapAlarmNotifyFragment newInstance() {
        return new GoogleMapAlarmNotifyFragment();
    }

    private void onViewClicked(View view) {
        if (clickListener != null) clickListener.onClick(view);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.infowindow_alarm_notification, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refills with the last bean when the view is created again.
        if (alarmData != null) {
            setDataInfo(alarmData);
        }
    }

    /**
     * The views must already be bound, because the text is written straight into them.
     */
    public void setDataInfo(PoliceMsgBean bean) {
        alarmData = bean;
        // Falls back to the IMEI only when the name is null; an empty name is shown as it is.
        nameView.setText(Html.fromHtml(String.format(getString(R.string.locinfo_device2), bean.getName() != null ? bean.getName() : bean.getImei())));
        latLngView.setText(Html.fromHtml(String.format(getString(R.string.loc_info_latlng), bean.getLng(), bean.getLat())));
        // The speed arrives as a string. A null or non-numeric value throws, which leaves the
        // speed text unchanged while the remaining fields are still filled.
        try {
            int type = ShareManager.getDistanceUnit();
            speedView.setText(Html.fromHtml(String.format(getString(R.string.locinfo_speed), Utils.getDistanceFromKm(Float.parseFloat(bean.getSpeed()), type) + "", Utils.getSpeedUnitByUnit(type))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty vehicle status makes the card a gray notification. Otherwise it shows the
        // alarm type text in red.
        if (bean.getVehicleStatus() != null && bean.getVehicleStatus().length() > 0) {
            typeTitleView.setText(getString(R.string.locinfo_notify));
            alarmView.setText(Utils.getNotifyByType(getActivity(), bean.getVehicleStatus()));
            alarmView.setTextColor(getResources().getColor(R.color.pet_gray6));
        } else {
            typeTitleView.setText(getString(R.string.locinfo_alarm));
            alarmView.setText(Utils.getWarmByType(getActivity(), bean.getType()));
            alarmView.setTextColor(getResources().getColor(R.color.color_eb404c));
        }
        // The time zone is joined into a string, so a null time zone is passed on as the text
        // "null".
        timeView.setText(Html.fromHtml(String.format(getString(R.string.locinfo_time), ToolUtil.getTimeByTimeZone(bean.getTimeZone() + "", "yyyy-MM-dd HH:mm:ss", bean.getWarnTime()))));
    }

    public void setOnclickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }


}
