package com.telnolio.iot.library;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Supplies row layout, binding and selected styling for a picker holding items of type T; data may
 * be null, so binding must cope with it.
 */
public interface IViewProvider<T> {
    /**
     * 定义Item的View布局
     * @return 布局资源id
     */
    @LayoutRes
    int resLayout();

    /**
     * 定义Item的View如何更新
     * @param convertView item的View
     * @param selected 需要显示选中或是非选中状态
     */
    void updateView(@NonNull View convertView, boolean selected);

    /**
     * 绑定数据
     * @param convertView item的View
     * @param data 绑定值
     */
    void onBindView(@NonNull View convertView, @Nullable T data);
}
