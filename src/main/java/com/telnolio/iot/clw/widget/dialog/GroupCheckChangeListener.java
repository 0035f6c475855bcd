/*
 * Applies a user's tick or untick on a group box to every device under it. For each device it sets
 * the checked flag, adds it to or removes it from the dialog's selected list, and drops its id
 * from the preselected set; it then redraws the list once.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.widget.CompoundButton;

import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;

import java.util.List;

class GroupCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ChildPermissionAdapter adapter;
    final List subItems;

    GroupCheckChangeListener(ChildPermissionAdapter adapter, List subItems) {
        this.adapter = adapter;
        this.subItems = subItems;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checks set by the adapter while binding are not pressed, so they stop here.
        if (!buttonView.isPressed()) {
            return;
        }
        if (subItems != null) {
            for (DeviceForShowInfo deviceInfo : (List<DeviceForShowInfo>) subItems) {
                deviceInfo.setChecked(isChecked);
                if (isChecked) {
                    adapter.dialog.addSelected(deviceInfo);
                } else {
                    adapter.dialog.removeSelected(deviceInfo);
                }
                adapter.dialog.selectedIds.remove(String.valueOf(deviceInfo.getId()));
            }
            adapter.notifyDataSetChanged();
        }

    }
}
