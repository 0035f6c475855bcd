/*
 * Supplies the row layout for a scroll picker of TimeZoneSetBean items. It binds each bean's text
 * to its row and colors the text dark when the row is selected and light gray otherwise.
 */
package com.telnolio.iot.clw.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.TimeZoneSetBean;
import com.telnolio.iot.library.IViewProvider;

public class MyViewProvider implements IViewProvider<TimeZoneSetBean> {

    @Override
    public int resLayout() {
        return R.layout.my_scroll_picker_item_layout;
    }

    @Override
    public void updateView(@NonNull View selectedView, boolean isSelect) {
        TextView tv_content = selectedView.findViewById(R.id.tv_content);
        tv_content.setTextColor(Color.parseColor(isSelect?"#333333":"#CDCDCD"));
    }

    @Override
    public void onBindView(@NonNull View convertView, @Nullable TimeZoneSetBean data) {
        TextView tv_content = convertView.findViewById(R.id.tv_content);
        // A null bean clears the text instead of failing.
        tv_content.setText(data == null ? null : data.text);
        // The bean is kept as the view's tag, so the code can read it back from the row itself.
        convertView.setTag(data);
    }
}
