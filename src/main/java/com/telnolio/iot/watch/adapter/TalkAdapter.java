package com.telnolio.iot.watch.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnolio.iot.watch.model.bean.ChatLogList;

import java.util.List;

/**
 * The chat list: messages to this phone (item type 0) take the left layout, the user's own
 * (type 1) the right one. The screen binds the rows (convert).
 */
public abstract class TalkAdapter extends BaseMultiItemQuickAdapter<ChatLogList.DataBean, BaseViewHolder> {

    public TalkAdapter(List<ChatLogList.DataBean> data, int leftLayoutRes, int rightLayoutRes) {
        super(data);
        // Each item's type must be 0 or 1. No other type has a layout registered.
        addItemType(0, leftLayoutRes);
        addItemType(1, rightLayoutRes);
    }
}
