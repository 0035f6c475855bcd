/*
 * Opens or closes a group row when its content area is tapped, calling the adapter's expand or
 * collapse at the row's position.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.view.View;

import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.chad.library.adapter.base.BaseViewHolder;

class GroupExpandClickListener implements View.OnClickListener {
    final ChildPermissionAdapter adapter;
    final BaseViewHolder holder;
    final DeviceGroupForShowInfo info;

    GroupExpandClickListener(ChildPermissionAdapter adapter, BaseViewHolder holder, DeviceGroupForShowInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Reads the position from the holder at click time rather than at bind time, because
        // expanding or collapsing an earlier group shifts the rows after it.
        int pos = this.holder.getAdapterPosition();
        if (this.info.isExpanded()) {
            this.adapter.collapse(pos, false);
        } else {
            this.adapter.expand(pos, false);
        }
    }
}
