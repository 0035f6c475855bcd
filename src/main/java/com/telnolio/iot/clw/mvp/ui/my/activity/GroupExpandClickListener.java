/*
 * Expands or collapses a group when its content area is clicked, choosing the direction from the
 * group's current expanded flag.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.view.View;

import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.chad.library.adapter.base.BaseViewHolder;

class GroupExpandClickListener implements View.OnClickListener {
    final DeviceGroupAdapter adapter;
    /**
     * The holder is kept rather than a fixed index, so the position is looked up again on each
     * click.
     */
    final BaseViewHolder holder;
    final DeviceGroupForShowInfo group;

    GroupExpandClickListener(DeviceGroupAdapter adapter, BaseViewHolder holder, DeviceGroupForShowInfo group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // 当前分组在列表中的位置
        int pos = holder.getAdapterPosition();
        // 根据当前分组的状态展开或收起
        if (group.isExpanded()) {
            adapter.collapse(pos, false);
        } else {
            adapter.expand(pos, false);
        }
    }
}
