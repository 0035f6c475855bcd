/*
 * Built only through Builder, which gathers every setting first. The constructor inflates the
 * custom layout (handing it to customListener) or the default one, styles whichever buttons, title
 * and top bar it finds, configures the four wheels, and hides them all. Nothing shows until
 * setPicker or setNPicker makes columns visible. Clicks go through onClick, and submit reaches the
 * listener through returnData, which reads indices only from visible wheels.
 */
package com.telnolio.iot.ui.pickView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.ui.pickView.adapter.ArrayWheelAdapter;
import com.telnolio.iot.ui.pickView.lib.WheelView;
import com.telnolio.iot.ui.pickView.view.BasePickerView;

import java.util.Collections;
import java.util.List;

/**
 * A picker of up to four option columns (wheels options1..options4). setPicker(list) shows one
 * column; setPicker(list, lists) two linked ones, the second showing the list that belongs to the
 * first's choice; setNPicker shows each non-null list as a column of its own. Submit reports the
 * four indices (0 for a column not shown) and dismisses.
 */
public class OptionsPickerView extends BasePickerView implements View.OnClickListener {

    /**
     * The values are positions within each column's list, not the items. In linked mode, options2
     * is a position within options2.get(options1).
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, int options4, View v);
    }

    private final Builder builder;
    /**
     * Index 0 to 3 maps to ids options1 to options4. An entry is null when the layout lacks that
     * id, and every use below checks for null first.
     */
    private final WheelView[] wheels = new WheelView[4];
    private View btnSubmit;
    /**
     * Set only by the two-list setPicker, and read only by showLinked.
     */
    private List<? extends List<?>> linkedOptions2;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
        initViews(builder.isDialog);
        View content;
        if (builder.layoutRes != 0) {
            // With a non-null root, LayoutInflater attaches the layout and returns the root, so
            // content is contentContainer and the lookups below search all of it.
            content = LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer);
            if (builder.customListener != null) {
                // The custom listener sees the views before the builder's texts and colours are
                // applied below, so any of those set on the builder override what it did to
                // btnSubmit, btnCancel or tvTitle.
                builder.customListener.customLayout(content);
            }
        } else {
            content = LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        }
        // In a custom layout any of these lookups can return null, so each use below is guarded.
        btnSubmit = content.findViewById(R.id.btnSubmit);
        View btnCancel = content.findViewById(R.id.btnCancel);
        TextView tvTitle = content.findViewById(R.id.tvTitle);
        View topBar = content.findViewById(R.id.rv_topbar);
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(this);
            // Texts and colours go only to TextViews. A colour of 0 counts as unset, so 0 itself
            // can't be chosen.
            if (btnSubmit instanceof TextView) {
                if (builder.submitText != null) ((TextView) btnSubmit).setText(builder.submitText);
                if (builder.submitColor != 0) ((TextView) btnSubmit).setTextColor(builder.submitColor);
            }
        }
        if (btnCancel != null) {
            btnCancel.setOnClickListener(this);
            if (btnCancel instanceof TextView) {
                if (builder.cancelText != null) ((TextView) btnCancel).setText(builder.cancelText);
                if (builder.cancelColor != 0) ((TextView) btnCancel).setTextColor(builder.cancelColor);
            }
        }
        if (tvTitle != null) {
            // Set even when no title was given; a null text clears whatever text the layout had.
            tvTitle.setText(builder.titleText);
            if (builder.titleColor != 0) tvTitle.setTextColor(builder.titleColor);
        }
        if (topBar != null && builder.titleBgColor != 0) {
            topBar.setBackgroundColor(builder.titleBgColor);
        }
        int[] ids = {R.id.options1, R.id.options2, R.id.options3, R.id.options4};
        for (int i = 0; i < 4; i++) {
            WheelView wheel = content.findViewById(ids[i]);
            wheels[i] = wheel;
            if (wheel == null) {
                continue;
            }
            // Each wheel takes the cyclic flag at its own index.
            wheel.setCyclic(builder.cyclic[i]);
            if (builder.textSize > 0) wheel.setTextSize(builder.textSize);
            if (builder.textColorCenter != 0) wheel.setTextColorCenter(builder.textColorCenter);
            if (builder.textColorOut != 0) wheel.setTextColorOut(builder.textColorOut);
            if (builder.dividerColor != 0) wheel.setDividerColor(builder.dividerColor);
            // Kept hidden until a setPicker or setNPicker call says which columns to show.
            wheel.setVisibility(View.GONE);
        }
    }

    public void setPicker(List<?> options1) {
        // Only the first column is shown; the other three are hidden.
        setNPicker(options1, null, null, null);
    }

    /** Two linked columns: the second shows options2.get(index chosen in the first). */
    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        // Stored first, because showLinked reads it. setNPicker then hides the second wheel (its
        // list argument is null), and the block below shows it again with the linked list.
        linkedOptions2 = options2;
        setNPicker(options1, null, null, null);
        if (options2 != null && wheels[1] != null) {
            wheels[1].setVisibility(View.VISIBLE);
            // The second column opens on the list for the first wheel's current item, which
            // setNPicker has just set to builder.option1, and selects builder.option2 in it. For
            // example, option1 = 2 shows options2.get(2).
            showLinked(wheels[0] != null ? wheels[0].getCurrentItem() : 0, builder.option2);
            if (wheels[0] != null) {
                // Each change in the first column rebuilds the second column for the new index and
                // carries the second wheel's current index over into the new list.
                wheels[0].setOnItemSelectedListener(index -> showLinked(index, wheels[1].getCurrentItem()));
            }
        }
    }

    private void showLinked(int index1, int index2) {
        // An index past the end of options2, or a null entry, gives an empty column. With five
        // first-column items and three lists, picking item 4 shows nothing.
        List<?> list = index1 >= 0 && index1 < linkedOptions2.size() ? linkedOptions2.get(index1) : null;
        wheels[1].setAdapter(new ArrayWheelAdapter<>(list != null ? list : Collections.emptyList()));
        wheels[1].setCurrentItem(index2);
    }

    /** Up to four independent columns; a null list hides its column. */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3, List<?> options4) {
        // Each call rebuilds all four columns from scratch; a column whose list is null is hidden
        // rather than left as it was.
        List<?>[] lists = {options1, options2, options3, options4};
        int[] selected = {builder.option1, builder.option2, builder.option3, builder.option4};
        for (int i = 0; i < 4; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            if (lists[i] == null) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            wheel.setVisibility(View.VISIBLE);
            wheel.setAdapter(new ArrayWheelAdapter<>(lists[i]));
            // Each visible column opens on the builder's index for that position, and 0 (the first
            // item) when none was set.
            wheel.setCurrentItem(selected[i]);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other click, such as cancel, only dismisses and does not report.
        if (v.getId() == R.id.btnSubmit) {
            returnData();
        }
        dismiss();
    }

    /** Reports the current indices as submit does. */
    public void returnData() {
        if (builder.listener == null) {
            return;
        }
        int[] options = new int[4];
        for (int i = 0; i < 4; i++) {
            // A hidden or missing column reports 0, the same as its first item, so setPicker(list)
            // always gives (i, 0, 0, 0).
            options[i] = wheels[i] != null && wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getCurrentItem() : 0;
        }
        // btnSubmit is passed even when returnData is called directly; it is null when a custom
        // layout has no submit button.
        builder.listener.onOptionsSelect(options[0], options[1], options[2], options[3], btnSubmit);
    }

    /**
     * Context and listener are fixed at construction, and everything else is optional. An int left
     * at 0 means unset, except the option indices, where 0 selects the first item.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private String submitText;
        private String cancelText;
        private String titleText;
        private int submitColor;
        private int cancelColor;
        private int titleColor;
        private int titleBgColor;
        private int textSize;
        private int textColorCenter;
        private int textColorOut;
        private int dividerColor;
        private final boolean[] cyclic = new boolean[4];
        private int option1;
        private int option2;
        private int option3;
        private int option4;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** A layout of one's own; it must hold the wheels options1.. and may hold btnSubmit, btnCancel, tvTitle. */
        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentTextSize(int size) {
            textSize = size;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setTextColorOut(int color) {
            textColorOut = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3, boolean cyclic4) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            cyclic[3] = cyclic4;
            return this;
        }

        /**
         * The overloads change only the indices they take; the others keep their earlier values.
         */
        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3, int option4) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            this.option4 = option4;
            return this;
        }

        /**
         * Passed to initViews, which decides how the picker is presented.
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
