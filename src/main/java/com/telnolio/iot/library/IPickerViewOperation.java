package com.telnolio.iot.library;

import android.view.View;

/**
 * Contract for a picker view: how many rows are visible, the divider colour, how far selection
 * shifts, and how a row is redrawn.
 */
public interface IPickerViewOperation {
    /**
     * 返回显示View的数量
     */
    int getVisibleItemNumber();

    /**
     * 返回分割线颜色
     */
    int getLineColor();

    /**
     * 返回选中后偏移的Item个数(上下偏移)
     */
    int getSelectedItemOffset();

    /**
     * 更新View
     * @param convertView
     * @param selected 显示选中状态
     */
    void updateView(View convertView, boolean selected);
}
