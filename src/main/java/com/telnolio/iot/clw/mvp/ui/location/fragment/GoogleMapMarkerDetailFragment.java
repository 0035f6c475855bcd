/*
 * Fills the info window for one map marker with a device's details: name, coordinates, drive
 * status, sleep mode with signal strength, time, address, alarm, and optional arm, fuel and
 * temperature lines that depend on the product. setDataInfo writes every line through a
 * BaseViewHolder over the inflated root view. It also keeps the device, so onViewCreated can apply
 * it again once the views exist. setAddress, setPolicy and setSleep later overwrite single lines
 * and do nothing before the view is created. getMoveListPosition and getHeight let the host place
 * things relative to this window.
 */
package com.telnolio.iot.clw.mvp.ui.location.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ScreenUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoogleMapMarkerDetailFragment extends Fragment{

    private View rootView;
    /**
     * Last device passed to setDataInfo; kept so that a call made before the view exists is
     * replayed in onViewCreated.
     */
    private DeviceInfo deviceInfo = null;
    /**
     * Bound in onCreateView and null before it, which is why setAddress and setPolicy check them.
     */
    private TextView addressView, policyView;
    private View.OnClickListener clickListener;

    public GoogleMapMarkerDetailFragment() {

    }

    public static GoogleMapMarkerDetailFragment newInstance() {
        return new GoogleMapMarkerDetailFragment();
    }

    private void bindViews(View view)
    {
        addressView=view.findViewById(R.id.tvAddrs);
        policyView=view.findViewById(R.id.tvPolicy);
    }

    public float getHeight()
    {
        return rootView.getHeight();
    }

    /**
     * Window coordinates of a point 76 dp left of the right edge and 30 dp above the bottom of the
     * status row. For example, a row at (100, 400) sized 300 by 80 px at density 2 gives
     * (100+300-152, 400+80-60) = (248, 420). Returns {0, 0} while no view has been created.
     */
    public int[] getMoveListPosition()
    {
        int my_loc[]={0,0};
        if(rootView!=null)
        {
            View v=rootView.findViewById(R.id.llStatus);
            v.getLocationInWindow(my_loc);
            my_loc[0]+=(v.getWidth()-ScreenUtil.dp2px(76));
            my_loc[1]+=(v.getHeight()-ScreenUtil.dp2px(30));
        }
       return my_loc;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.infowindow_marker_detail, container, false);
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
        // Replays data given before the views were bound; the policy line is then reset to the
        // report_off text whether or not data was set.
        if(deviceInfo!=null)
            setDataInfo(deviceInfo);
        policyView.setText(Html.fromHtml(String.format(getString(R.string.locinfo_policy),getString(R.string.report_off))));
    }

    /**
     * Only "1" reads as armed; any other value, including the "null" that string concatenation can
     * produce, reads as disarmed.
     */
    private String getArmStatusText(String cFBF,Context context) {
        String  content=context.getString(R.string.control_disarm);
        if ("1".equals(cFBF)) {
            content=context.getString(R.string.control_arm);
        }
        return content;
    }

    /**
     * Same rule as the arm text: only "1" gives the on text, anything else the off text.
     */
    private String getOnOffText(String str,Context context) {
        String  content=context.getString(R.string.format_off);
        if ("1".equals(str)) {
            content=context.getString(R.string.format_on);
        }
        return content;
    }

    public void setAddress(String address)
    {
        if(addressView!=null)
            addressView.setText(Html.fromHtml(String.format(getString(R.string.locinfo_address), address == null ? getString(R.string.data_is_empty) : address)));
    }

    /**
     * Chooses the sleep-mode label from the rest mode and the position flag; a position value of 2
     * or more switches some modes to other labels. For example, rested "1" with pos "3" gives
     * sleep_intelligent_mode, and with pos "1" it gives control_r_type_v. Rested "2", "4" or "8"
     * ignore pos. Rested "0" or any unlisted number gives sleep_realtime_track only when pos is 2
     * or more, and otherwise format_sleep_off.
     */
    private String getSleepModeText(String rested,Context context,String pos)
    {
        int status=0;
        int pstatus=0;
        // Each value is read on its own; one that fails to parse stays 0.
        try {
            status  = Integer.parseInt(rested);
        }
        catch (Exception e) {
            status=0;
        }
        try {
            pstatus = Integer.parseInt(pos);
        }
        catch (Exception e) {
            pstatus=0;
        }
        String  content=context.getString(R.string.format_sleep_off);
        switch (status) {
            case 0:
                if(pstatus >= 2){
                    content=context.getString(R.string.sleep_realtime_track);
                }
                break;
            case 1:
                if(pstatus >= 2){
                    content=context.getString(R.string.sleep_intelligent_mode);
                }
                else {
                    content=context.getString(R.string.control_r_type_v);
                }
                break;
            case 2:
                content=context.getString(R.string.control_r_type_m_s);
                break;
            case 3:
                if(pstatus >= 2){
                    content=context.getString(R.string.sleep_intelligent_mode);
                }
                else {
                    content=context.getString(R.string.control_r_type_s_v);
                }
                break;
            case 4:
                content=context.getString(R.string.control_r_type_m);
                break;
            case 8:
                content=context.getString(R.string.sleep_psm);
                break;
            default :
                if(pstatus >= 2){
                    content=context.getString(R.string.sleep_realtime_track);
                }
                break;

        }
        return content;
    }

    /**
     * Stores the device first, so even when the fragment has no activity yet the data is kept for
     * onViewCreated.
     */
    public void setDataInfo(DeviceInfo deviceInfo)
    {
        this.deviceInfo=deviceInfo;
        final double lat = deviceInfo.getLat();
        final double lng = deviceInfo.getLng();
        deviceInfo.getWarmed();
        int battery = deviceInfo.getBattery();
        int gsmStatus=deviceInfo.getGsm();
        int gps = deviceInfo.getGps();
        // direction stays 0 when the value is missing or not a number.
        int direction = 0;
        try {
            direction = Integer.parseInt(deviceInfo.getDirect());
        } catch (Exception e) {

        }
        Context context = getActivity();
        // Without an activity no strings can be resolved, so nothing is drawn.
        if (context == null) return;
        String district = deviceInfo.getWarnType();
        final BaseViewHolder helper=new BaseViewHolder(rootView);
        String datedata = ToolUtil.getTimeByTimeZone("" + deviceInfo.getTimeZone(), "yyyy-MM-dd HH:mm:ss", deviceInfo.getUpdateTime());
        String signalStrong=context.getString(R.string.signal_strong);
        String signalWeak=getString(R.string.signal_weak);
        // Signal labels: a GSM value of 20 or more is strong (19 is weak); a GPS value of 5 or
        // less is weak (6 is strong). A null address shows the data_is_empty text.
        helper.setText(R.id.tvDeviceName,String.format("%s (%s)",deviceInfo.getName(), Utils.getProductName(deviceInfo.getProductSpecId(), deviceInfo.getProtocol())))
                .setText(R.id.tvLatLng,  Html.fromHtml(String.format(getString(R.string.loc_info_latlng), lng, lat)))
                .setText(R.id.tvStatus, Html.fromHtml(String.format(getString(R.string.locinfo_status),Utils.getDriveStatus(getActivity(),deviceInfo.getDevStatus(),deviceInfo.getStopTime(),(int)deviceInfo.getSpeed(),direction,deviceInfo.getVehicleStatus(),deviceInfo.getProductSpecId()))))
                .setText(R.id.tvSleep, Html.fromHtml(String.format(getString(R.string.locinfo_sleepmode), getSleepModeText(deviceInfo.getRestMod(), context,deviceInfo.getSleepPositionShow()),gsmStatus >= 20 ? signalStrong :signalWeak,gps <= 5 ? signalWeak:signalStrong)))
                .setText(R.id.tvTime, Html.fromHtml(String.format(getString(R.string.locinfo_time), datedata)))
                .setText(R.id.tvAddrs, Html.fromHtml(String.format(getString(R.string.locinfo_address), deviceInfo.getAddress() != null ? deviceInfo.getAddress() : getString(R.string.data_is_empty))));
        // The alarm text is red only when the device status is 3 and a warning type is present;
        // otherwise it is gray with the no_alarm text.
        if(deviceInfo.getDevStatus() == 3 && district != null && !TextUtils.isEmpty(district)) {
            helper.setTextColor(R.id.tvAlarm, getResources().getColor(R.color.pet_red));
            helper.setText(R.id.tvAlarm, Utils.getWarmByType(context, district));
        }else {
            helper.setTextColor(R.id.tvAlarm, getResources().getColor(R.color.pet_gray6));
            helper.setText(R.id.tvAlarm,R.string.no_alarm);
        }
        // Product flags decide the optional lines. With no stored product bean for this device
        // number, the arm and temperature lines are hidden and the battery line leaves out fuel.
        ProductInfoBean.DataBean productBean = ShareManager.getProductBean(deviceInfo.getDno());
        if (productBean != null && productBean.getArm() == 1) {
            // With BaseViewHolder.setGone, true makes the view visible and false hides it as GONE.
            helper.setText(R.id.tvArm, Html.fromHtml(String.format(getString(R.string.locinfo_device), getArmStatusText("" + deviceInfo.getCfbf(),context),getOnOffText("" + deviceInfo.getAcc(),context),getOnOffText("" + deviceInfo.getDoor(),context))))
                    .setGone(R.id.tvArm, true);
        } else {
            helper.setGone(R.id.tvArm, false);
        }
        if (productBean != null && productBean.getTankVolume() == 1) {
            helper.setText(R.id.tvElectricQuantity, Html.fromHtml(String.format(getString(R.string.locinfo_bat), battery, deviceInfo.getOil() + "", deviceInfo.getOilProp() + "")));
        } else {
            helper.setText(R.id.tvElectricQuantity, Html.fromHtml(String.format(getString(R.string.locinfo_bat_no_oil), battery)));
        }
        if (productBean != null && "1".equals(productBean.getTemp())) {
            // A missing temperature or humidity shows as a single space rather than "null".
            helper.setText(R.id.tvTemp, Html.fromHtml(String.format(getString(R.string.locinfo_temp), deviceInfo.getTemp() != null ? deviceInfo.getTemp() : " ", deviceInfo.getHumidity() != null ? deviceInfo.getHumidity() : " ")))
                    .setGone(R.id.tvTemp, true);
        } else {
            helper.setGone(R.id.tvTemp, false);
        }
    }


    public void setOnclickListener(View.OnClickListener listener)
    {
        clickListener=listener;
    }

    public void setPolicy(String retime)
    {
        if(policyView!=null)
        {
            policyView.setText(Html.fromHtml(String.format(getString(R.string.locinfo_policy), retime)));
        }
    }

    /**
     * Redraws only the sleep line with a new status, keeping the stored device's position flag and
     * signal values. Nothing changes if that device number is not in the stored list.
     */
    public void setSleep(int status, final ControlSwitchInfo.DataBean dataBean) {
        // Ignored until the view is created, as setAddress is.
        if (rootView == null) {
            return;
        }
        TextView sleepView=rootView.findViewById(R.id.tvSleep);
        if(sleepView!=null) {
            String signalStrong=getString(R.string.signal_strong);
            String signalWeak=getString(R.string.signal_weak);

            // The device is looked up in the shared store by the switch info's number, not taken
            // from this fragment's stored device.
            DeviceInfo deviceInfo=ShareManager.getDeviceInfoByDno(dataBean.getDno());
            if(deviceInfo!=null)
            {
                sleepView.setText(Html.fromHtml(String.format(getString(R.string.locinfo_sleepmode),getSleepModeText(status+"", getActivity(),deviceInfo.getSleepPositionShow()),
                        deviceInfo.getGsm() >= 20 ? signalStrong :signalWeak,deviceInfo.getGps() <= 5 ? signalWeak : signalStrong)));
            }
        }
    }
}
