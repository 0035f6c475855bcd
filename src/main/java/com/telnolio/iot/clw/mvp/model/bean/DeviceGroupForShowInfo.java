/*
 * Holds one device group for the expandable device lists. It keeps the group's id, name, a count
 * and a checked flag, and its DeviceForShowInfo devices are kept as sub items by the
 * AbstractExpandableItem base.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group row of the device lists (item type 0, GroupAdapter.TYPE_GROUP) whose sub items are its devices.
 */
public class DeviceGroupForShowInfo extends AbstractExpandableItem<DeviceForShowInfo> implements MultiItemEntity {
    private int groupId;
    private String groupName;
    /**
     * Set by callers on its own, not computed from the sub items, so it can differ from the number
     * of devices the group actually holds.
     */
    private int count;
    /**
     * Kept only in memory; nothing in this class ties it to whether the sub items are checked.
     */
    private boolean checked;

    @Override
    public int getItemType() {
        // A constant, so every instance takes the group row layout in a multi-type adapter,
        // whatever its content.
        return 0;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
