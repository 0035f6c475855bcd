/*
 * Applies a user's tick or untick on a device row to the owning dialog's selection. Changes the
 * adapter makes while binding are not pressed, so they are ignored.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.widget.CompoundButton;

import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;

class DeviceCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ChildPermissionAdapter adapter;
    final DeviceForShowInfo info;

    DeviceCheckChangeListener(ChildPermissionAdapter adapter, DeviceForShowInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            info.setChecked(isChecked);
            // Redraws every row, so the parent group's box is recomputed from the new flag.
            adapter.notifyDataSetChanged();
            if (isChecked) {
                adapter.dialog.addSelected(info);
            } else {
                adapter.dialog.removeSelected(info);
            }
            // Drops the id from the preselected set so that only the checked flag counts from now
            // on. Without this, an unticked preselected device would still bind as ticked.
            adapter.dialog.selectedIds.remove(String.valueOf(info.getId()));
        }
    }
}
