/*
 * Applies a user tap on a group's checkbox to every device in that group. Each device takes the
 * new checked flag and has its id removed from the activity's selectedIds, and the list is redrawn
 * once at the end.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.widget.CompoundButton;

import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;

import java.util.List;

class GroupCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DeviceGroupAdapter adapter;

    final List<DeviceForShowInfo> list;

    GroupCheckedChangeListener(DeviceGroupAdapter adapter, List<DeviceForShowInfo> list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            //当用户直接点击的时候才上报回调事件
            return;
        }
        // A null sub-item list changes nothing and skips the redraw.
        if (list != null) {
            for (DeviceForShowInfo sub : list) {
                sub.setChecked(isChecked);
                adapter.activity.selectedIds.remove(String.valueOf(sub.getId()));
            }

            // The list is redrawn once after the loop rather than once per device.
            adapter.notifyDataSetChanged();

        }
    }
}
