/*
 * Binds the two-level device list of the permission dialog: group rows (item type 0) expand to
 * show device rows (item type 1), with GroupAdapter driving the layout through the addItemType and
 * convert hooks. Every bind recomputes the checkbox states from the owning dialog's selection
 * state. User toggles flow back to the dialog through the listener classes, which reach the dialog
 * through the dialog field.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.widget.ImageView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.adapter.GroupAdapter;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.telnolio.iot.clw.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

class ChildPermissionAdapter extends GroupAdapter {

    final ChildPermissionDialog dialog;

    ChildPermissionAdapter(ChildPermissionDialog dialog, List data) {
        super(data);
        this.dialog = dialog;
    }

    // Exposes the adapter library's protected log tag to the listeners of this package
    static String logTag() {
        return BaseQuickAdapter.TAG;
    }

    @Override
    protected void addItemTypeChild() {
        // Type 1 is the device row and type 0 is the group row. These numbers must match what the
        // device and group items return as their item type.
        addItemType(1, R.layout.item_select_device);
    }

    @Override
    protected void addItemTypeGroup() {
        addItemType(0, R.layout.item_select_group);
    }

    @Override
    protected void convertForChild(BaseViewHolder helper, MultiItemEntity item) {
        DeviceForShowInfo deviceInfo = (DeviceForShowInfo) item;
        helper.setText(R.id.tvDeviceName, deviceInfo.getName());
        int status = deviceInfo.getStatusX();
        // Overrides the reported status for the icon. An online value of 0 gives 5 first;
        // otherwise a warmed value of 1 gives 3; otherwise getStatusX is used unchanged. So a
        // device with online 0 and warmed 1 still gets 5.
        if (deviceInfo.getOnline() == 0) {
            status = 5;
        } else if (deviceInfo.getWarmed() == 1) {
            status = 3;
        }
        helper.setImageResource(R.id.ivIcon, Utils.getIconImage(deviceInfo.getIcon(), status));
        // A device shows as ticked if its own checked flag is set or its id is in the preselected
        // set. The checked state is set before the new listener is attached. The listeners ignore
        // changes that were not caused by a press, so this programmatic set on a recycled row
        // never alters the selection.
        if (deviceInfo.isChecked() || dialog.selectedIds.contains(String.valueOf(deviceInfo.getId()))) {
            helper.setChecked(R.id.cbDevice, true);
        } else {
            helper.setChecked(R.id.cbDevice, false);
        }
        helper.setOnCheckedChangeListener(R.id.cbDevice, new DeviceCheckChangeListener(this, deviceInfo));
    }

    @Override
    protected void convertForGroup(BaseViewHolder helper, MultiItemEntity item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        DeviceGroupForShowInfo groupInfo = (DeviceGroupForShowInfo) item;
        iv.setImageResource(groupInfo.isExpanded() ? R.drawable.ic_bottom_line :
                R.drawable.ic_left_line);
        helper.setText(R.id.tvGroupName, String.format(dialog.getString(R.string.format_group_name), groupInfo.getGroupName(), groupInfo.getCount()));
        helper.getView(R.id.llContent).setOnClickListener(new GroupExpandClickListener(this, helper, groupInfo));
        // Move touch events on a group row are consumed by MoveConsumeTouchListener.
        helper.itemView.setOnTouchListener(new MoveConsumeTouchListener(this));

        List<DeviceForShowInfo> subItems = groupInfo.getSubItems();
        // The group box is ticked when at least one sub-item counts as selected, not only when all
        // of them do.
        if (dialog.hasSelected(subItems)) {
            helper.setChecked(R.id.cbGroup, true);
        } else {
            helper.setChecked(R.id.cbGroup, false);
        }
        helper.setOnCheckedChangeListener(R.id.cbGroup, new GroupCheckChangeListener(this, subItems));
    }

}
