/*
 * Builder gathers the settings. The constructor inflates the fixed time layout, styles all six
 * wheels, settles the range and the opening date, then fills each wheel through set(), which
 * installs a numeric adapter over [min, max] and selects a clamped value. Listeners on the year
 * and month wheels rebuild the month and day wheels so they never leave the range. value() maps a
 * wheel's position back to its number, and returnData builds the Date from all six values.
 */
package com.telnolio.iot.ui.pickView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.ui.pickView.adapter.NumericWheelAdapter;
import com.telnolio.iot.ui.pickView.lib.WheelView;
import com.telnolio.iot.ui.pickView.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time picker of six wheels (year, month, day, hour, minute, second); setType says
 * which show. It opens on setDate (else now). A range (setRangDate, else the years 1900 to 2100)
 * bounds the year, month and day wheels; hour, minute and second always run in full. Submit
 * reports the date of the wheels, the hidden ones keeping the opening date's fields.
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private View btnSubmit;

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
        initViews(builder.isDialog);
        View content = LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        btnSubmit = content.findViewById(R.id.btnSubmit);
        TextView btnCancel = content.findViewById(R.id.btnCancel);
        // The layout must contain btnSubmit, btnCancel and all six wheel ids, since none of these
        // is null-checked.
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        if (builder.submitText != null) ((TextView) btnSubmit).setText(builder.submitText);
        if (builder.submitColor != 0) ((TextView) btnSubmit).setTextColor(builder.submitColor);
        if (builder.cancelText != null) btnCancel.setText(builder.cancelText);
        if (builder.cancelColor != 0) btnCancel.setTextColor(builder.cancelColor);

        // The custom range is used only when both ends are given and start is not after end.
        // Otherwise the whole default applies, so a start without an end still gives 1900 to 2100.
        if (builder.startDate != null && builder.endDate != null && !builder.startDate.after(builder.endDate)) {
            // The caller's own Calendar objects are kept; the code here only reads them.
            start = builder.startDate;
            end = builder.endDate;
        } else {
            start = Calendar.getInstance();
            // Calendar.set(year, month, day) leaves the time fields unchanged, so the default ends
            // carry the current time of day.
            start.set(1900, Calendar.JANUARY, 1);
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31);
        }
        // Cloned so the clamping below never changes the caller's Calendar. A date of 1850 against
        // the default range becomes the start instant.
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        if (date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (date.after(end)) date.setTimeInMillis(end.getTimeInMillis());

        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        int[] labels = {R.string.pickerview_year, R.string.pickerview_month, R.string.pickerview_day,
                R.string.pickerview_hours, R.string.pickerview_minutes, R.string.pickerview_seconds};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = content.findViewById(ids[i]);
            wheels[i] = wheel;
            // The type array needs at least six entries. Hidden wheels still get adapters and
            // values below, and returnData reads them.
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            // Builder labels replace all six default labels at once.
            wheel.setLabel(builder.labels != null ? builder.labels[i] : context.getString(labels[i]));
            // One cyclic flag applies to every wheel.
            wheel.setCyclic(builder.cyclic);
            if (builder.dividerType != null) wheel.setDividerType(builder.dividerType);
            if (builder.lineSpacingMultiplier > 0) wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            if (builder.textColorCenter != 0) wheel.setTextColorCenter(builder.textColorCenter);
            if (builder.textColorOut != 0) wheel.setTextColorOut(builder.textColorOut);
            if (builder.contentSize > 0) wheel.setTextSize(builder.contentSize);
        }
        setOutSideCancelable(builder.outSideCancelable);

        set(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), date.get(Calendar.YEAR), false);
        // Order matters: months need the year wheel's value, and days need both year and month, so
        // the year wheel is filled first.
        updateMonths(date.get(Calendar.MONTH) + 1);
        updateDays(date.get(Calendar.DAY_OF_MONTH));
        set(3, 0, 23, date.get(Calendar.HOUR_OF_DAY), true);
        set(4, 0, 59, date.get(Calendar.MINUTE), true);
        set(5, 0, 59, date.get(Calendar.SECOND), true);
        // A year change rebuilds months and then days, keeping the previous month and day clamped
        // into the new bounds. With a range of 2020-03-15 to 2024-06-10, moving to 2020 with month
        // 1 and day 1 gives month 3 and then day 15.
        wheels[0].setOnItemSelectedListener(index -> {
            updateMonths(value(1));
            updateDays(value(2));
        });
        wheels[1].setOnItemSelectedListener(index -> updateDays(value(2)));
    }

    /**
     * Clamps the value into [min, max], then turns it into a position: with min 1900, the year
     * 2024 becomes item 124.
     */
    private void set(int wheel, int min, int max, int value, boolean pad) {
        wheels[wheel].setAdapter(new NumericWheelAdapter(min, max, pad));
        wheels[wheel].setCurrentItem(Math.max(min, Math.min(max, value)) - min);
    }

    private int value(int wheel) {
        // The inverse of set(): it turns the current position back into its number through the
        // adapter's getValue.
        return ((NumericWheelAdapter) wheels[wheel].getAdapter()).getValue(wheels[wheel].getCurrentItem());
    }

    private void updateMonths(int month) {
        int year = value(0);
        // Months are 1-based here, while Calendar's are 0-based, hence the +1. The bounds narrow
        // only in the range's first and last years.
        int min = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int max = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        set(1, min, max, month, true);
    }

    private void updateDays(int day) {
        int year = value(0);
        int month = value(1);
        Calendar c = Calendar.getInstance();
        // clear() removes leftover time fields before pointing at day 1, so getActualMaximum
        // depends only on year and month; February 2024 gives 29.
        c.clear();
        c.set(year, month - 1, 1);
        int min = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        // In the range's last month, the end day is the limit; in every other month, it is the
        // month's length.
        int max = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        set(2, min, max, day, true);
    }

    @Override
    public void onClick(View v) {
        // Any other click, such as cancel, only dismisses and does not report.
        if (v.getId() == R.id.btnSubmit) {
            returnData();
        }
        dismiss();
    }

    /** Reports the wheels' date as submit does. */
    public void returnData() {
        if (builder.listener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds, so the Date carries exactly the six wheel values, from
        // visible and hidden wheels alike.
        c.clear();
        c.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
        builder.listener.onTimeSelect(c.getTime(), btnSubmit);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * All six wheels are shown by default.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private String[] labels;
        private String submitText;
        private String cancelText;
        private int submitColor;
        private int cancelColor;
        private WheelView.DividerType dividerType;
        private float lineSpacingMultiplier;
        private int textColorCenter;
        private int textColorOut;
        private int contentSize;
        /**
         * Outside taps dismiss unless this is turned off.
         */
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private boolean isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second show. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Both ends are needed; a single end, or a start after the end, falls back to the default
         * range.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            labels = new String[]{year, month, day, hours, minutes, seconds};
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

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            lineSpacingMultiplier = multiplier;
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

        /** Wheel text size in sp. */
        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
