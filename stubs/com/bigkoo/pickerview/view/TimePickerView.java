// Stands in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView 4.x): wheels for year, month, day,
// hour, minute and second (those of setType shown), starting at setDate, telling the change listener the time
// picked after each turn.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final PickerOptions options;
    private final Calendar calendar;
    private final WheelView[] wheels = new WheelView[6];

    /**
     * The wheels come from the layout (setLayoutRes), in layout order: as many WheelViews as shown columns go
     * to the shown columns, otherwise they go to the six columns in order. Shown columns left without one get a
     * new wheel in a row added to the layout; the others get one outside any layout, which takes no room.
     */
    public TimePickerView(PickerOptions options) {
        super(options);
        this.options = options;
        calendar = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();

        View layout = options.layoutRes != 0
                ? LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false)
                : new LinearLayout(context);
        contentContainer.addView(layout);
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
        // Wheels are matched by their order in the layout here, while the library looks them up by
        // their view ids.
        List<WheelView> found = new ArrayList<>();
        findWheels(layout, found);
        int shown = 0;
        for (boolean t : options.type) {
            shown += t ? 1 : 0;
        }
        boolean byShown = found.size() == shown;
        int next = 0;
        LinearLayout row = null;
        for (int i = 0; i < 6; i++) {
            boolean takes = !byShown || options.type[i];
            WheelView wheel = takes && next < found.size() ? found.get(next++) : new WheelView(context);
            if (wheel.getParent() == null && options.type[i]) {
                if (row == null) {
                    row = new LinearLayout(context);
                    ((ViewGroup) (layout instanceof ViewGroup ? layout : contentContainer)).addView(row,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            wheels[i] = wheel;
            setUpWheel(i);
        }
    }

    private static void findWheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findWheels(group.getChildAt(i), found);
            }
        }
    }

    private void setUpWheel(int column) {
        WheelView wheel = wheels[column];
        int value = calendar.get(FIELDS[column]);
        int min = 0;
        int max = calendar.getActualMaximum(FIELDS[column]);
        if (column == 0) {
            min = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
            max = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
            value = Math.max(min, Math.min(max, value));
        } else if (column == 1) {
            min = 1;
            max = 12;
            value++;
        } else if (column == 2) {
            min = 1;
        }
        wheel.setRange(min, max);
        wheel.setCurrentItem(value - min);
        wheel.setLabel(options.labels[column]);
        wheel.setVisibility(options.type[column] ? View.VISIBLE : View.GONE);
        wheel.setDividerType(options.dividerType);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheel.setTextSize(options.textSizeContent);
        if (options.textColorCenter != null) {
            wheel.setTextColorCenter(options.textColorCenter);
        }
        if (options.textColorOut != null) {
            wheel.setTextColorOut(options.textColorOut);
        }
        wheel.setOnItemSelectedListener(index -> onWheelChanged());
    }

    private void onWheelChanged() {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, wheels[0].getValue());
        calendar.set(Calendar.MONTH, wheels[1].getValue() - 1);
        // the day wheel follows the length of the picked month
        wheels[2].setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, wheels[2].getValue());
        calendar.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
        calendar.set(Calendar.MINUTE, wheels[4].getValue());
        calendar.set(Calendar.SECOND, wheels[5].getValue());
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(calendar.getTime());
        }
    }
}
