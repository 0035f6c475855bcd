/*
 * Maps wheel positions to consecutive integers starting at min, shown as text, and parses text
 * back to a position.
 */
package com.telnolio.iot.ui.pickView.adapter;

import java.util.Locale;

/**
 * The whole numbers from min to max; with pad they show with two digits ("05").
 */
public class NumericWheelAdapter implements WheelAdapter<String> {
    private final int min;
    private final int max;
    private final boolean pad;

    public NumericWheelAdapter(int min, int max, boolean pad) {
        this.min = min;
        // A max below min is raised to min, so the wheel always holds at least one number; e.g.
        // (5, 2) gives just 5.
        this.max = Math.max(min, max);
        this.pad = pad;
    }

    public int getMin() {
        return min;
    }

    /** The number at this index. */
    public int getValue(int index) {
        return min + index;
    }

    @Override
    public String getItem(int index) {
        int value = min + index;
        return pad ? String.format(Locale.US, "%02d", value) : String.valueOf(value);
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public int indexOf(String o) {
        try {
            // The position is the parsed number minus min, e.g. "07" with min 1 gives 6; text that
            // is not a number gives -1.
            return Integer.parseInt(o) - min;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
