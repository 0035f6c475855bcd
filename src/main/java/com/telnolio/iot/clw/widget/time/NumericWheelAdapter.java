/*
 * Supplies a fixed integer range to a wheel as zero-padded strings, where item index i shows
 * minValue plus i.
 */
package com.telnolio.iot.clw.widget.time;

/**
 * The whole numbers from min to max as wheel items, two digits at least ("00".."59").
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, so 0 to 59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Locale.US keeps the digits ASCII; 7 becomes "07", while 100 stays "100".
        return String.format(java.util.Locale.US, "%02d", minValue + index);
    }

    @Override
    public int getMaximumLength() {
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }
}
