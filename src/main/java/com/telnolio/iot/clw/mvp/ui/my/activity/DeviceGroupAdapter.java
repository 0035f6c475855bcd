/*
 * Shows a two-level list of device groups and their devices, each with a checkbox. Group rows
 * (type 0) show the name, the count, an arrow for the expanded state and a checkbox derived from
 * activity.hasSelected over the group's devices. Device rows (type 1) show the name, a status icon
 * and a checkbox. Each bind attaches new listeners that write into the device flags and the
 * activity's selectedIds and then call notifyDataSetChanged, so every row is rebound from that
 * shared state.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.view.View;
import android.widget.ImageView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.adapter.GroupAdapter;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.telnolio.iot.clw.utils.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 这个地方展示了一个类似分组的界面
 */
class DeviceGroupAdapter extends GroupAdapter {
    /**
     * The listeners reach selectedIds through this field, and it also supplies hasSelected and
     * string resources.
     */
    final ChildAccountManageDetailsActivity activity;

    DeviceGroupAdapter(ChildAccountManageDetailsActivity activity, List data) {
        super(data);
        this.activity = activity;
    }

    // 供同包的监听器读取受保护的 TAG
    static String getTag() {
        return TAG;
    }

    @Override
    protected void addItemTypeChild() {
        addItemType(1, R.layout.item_select_device);
    }

    @Override
    protected void addItemTypeGroup() {
        addItemType(0, R.layout.item_select_group);
    }

    @Override
    protected void convertForChild(BaseViewHolder helper, MultiItemEntity item) {
        DeviceForShowInfo deviceForShowInfo = (DeviceForShowInfo) item;
        helper.setText(R.id.tvDeviceName, deviceForShowInfo.getName());
        int statusX = deviceForShowInfo.getStatusX();
        // 离线显示为 5，报警显示为 3
        if (deviceForShowInfo.getOnline() == 0) {
            statusX = 5;
        } else if (deviceForShowInfo.getWarmed() == 1) {
            statusX = 3;
        }
        helper.setImageResource(R.id.ivIcon, Utils.getIconImage(deviceForShowInfo.getIcon(), statusX));
        // Ids are compared as strings, so selectedIds must hold the decimal form of getId.
        if (deviceForShowInfo.isChecked() || activity.selectedIds.contains(String.valueOf(deviceForShowInfo.getId()))) {
            helper.setChecked(R.id.cbDevice, true);
        } else {
            helper.setChecked(R.id.cbDevice, false);
        }
        // The old listener still on a recycled checkbox sees the setChecked above, but it ignores
        // changes that are not pressed.
        helper.setOnCheckedChangeListener(R.id.cbDevice, new DeviceCheckedChangeListener(this, deviceForShowInfo));
    }

    @Override
    protected void convertForGroup(BaseViewHolder holder, MultiItemEntity item) {
        ImageView ivArrow = holder.getView(R.id.iv);
        DeviceGroupForShowInfo group = (DeviceGroupForShowInfo) item;
        // 根据状态改变箭头方向
        ivArrow.setImageResource(group.isExpanded() ? R.drawable.ic_bottom_line : R.drawable.ic_left_line);

        holder.setText(R.id.tvGroupName,
                String.format(activity.getString(R.string.format_group_name), group.getGroupName(), group.getCount()));

        View containerView = holder.getView(R.id.llContent);
        // The listener reads the position from the holder at click time, because expanding or
        // collapsing groups above shifts this row's index.
        containerView.setOnClickListener(new GroupExpandClickListener(this, holder, group)
        );
        // Swallows drag moves anywhere on the group row.
        holder.itemView.setOnTouchListener(new GroupTouchListener(this));

        List<DeviceForShowInfo> deviceForShowInfoList = group.getSubItems();
        if (activity.hasSelected(deviceForShowInfoList)) {
            holder.setChecked(R.id.cbGroup, true);
        } else {
            holder.setChecked(R.id.cbGroup, false);
        }
        // Captures this group's sub-item list, so a tap on the group box changes only these
        // devices.
        holder.setOnCheckedChangeListener(R.id.cbGroup, new GroupCheckedChangeListener(this, deviceForShowInfoList));
    }
}
