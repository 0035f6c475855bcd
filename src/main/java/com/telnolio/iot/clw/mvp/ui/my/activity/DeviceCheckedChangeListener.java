/*
 * Handles a user tap on one device's checkbox. It stores the new state on the device, redraws the
 * list, and drops the device's id from the activity's selectedIds, so afterwards only the device's
 * own flag decides whether its box shows as checked.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.widget.CompoundButton;

import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;

class DeviceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceGroupAdapter adapter;
    final DeviceForShowInfo device;

    DeviceCheckedChangeListener(DeviceGroupAdapter adapter, DeviceForShowInfo device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //当用户直接点击的时候才上报回调事件
        if (!buttonView.isPressed()) {
            return;
        }
        device.setChecked(isChecked);
        // The whole list is redrawn, not just this row, so the group row's checkbox, which is
        // worked out from its devices, is rebound too.
        adapter.notifyDataSetChanged();
        adapter.activity.selectedIds.remove(String.valueOf(device.getId()));
    }
}
