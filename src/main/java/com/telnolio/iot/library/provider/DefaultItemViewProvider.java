/*
 * Supplies string items for a scroll picker: it names the item layout, binds each string into the
 * layout's tv_content text view, and restyles that view by selection state.
 */
package com.telnolio.iot.library.provider;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.library.IViewProvider;

public class DefaultItemViewProvider implements IViewProvider<String> {
    @Override
    public int resLayout() {
        return R.layout.scroll_picker_default_item_layout;
    }

    @Override
    public void updateView(@NonNull View convertView, boolean selected) {
        final TextView tvContent = convertView.findViewById(R.id.tv_content);
        // Selected items get 18sp pink text and others 14sp black; onBindView always sets 18, so
        // the smaller unselected size appears only after this runs.
        tvContent.setTextSize(selected ? 18 : 14);
        tvContent.setTextColor(Color.parseColor(selected ? "#ED5275" : "#000000"));
    }

    @Override
    public void onBindView(@NonNull View inflate, @Nullable String data) {
        TextView tv = inflate.findViewById(R.id.tv_content);
        tv.setText(data);
        // Tagging the root view with its string lets the value be read back from the view alone.
        inflate.setTag(data);
        tv.setTextSize(18);
    }
}
