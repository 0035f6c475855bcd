/*
 * Base for two-level lists built on BaseMultiItemQuickAdapter. Items report type 0 for group rows
 * or 1 for child rows, subclasses register both types when constructed, and convert sends each row
 * to the matching abstract binder.
 */
package com.telnolio.iot.clw.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class GroupAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_GROUP = 0;

    public static final int TYPE_CHILD = 1;

    public GroupAdapter(List<MultiItemEntity> data) {
        super(data);
        // These abstract hooks run inside the constructor, before a subclass's own field
        // initializers, so implementations must not depend on subclass fields.
        addItemTypeGroup();
        addItemTypeChild();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Items with any other type are bound by neither method.
        switch (item.getItemType()) {
            case TYPE_GROUP:
                convertForGroup(helper, item);
                break;
            case TYPE_CHILD:
                convertForChild(helper, item);
                break;
        }
    }

    protected abstract void addItemTypeChild();

    protected abstract void addItemTypeGroup();

    protected abstract void convertForChild(BaseViewHolder helper, MultiItemEntity item);

    protected abstract void convertForGroup(BaseViewHolder helper, MultiItemEntity item);
}
