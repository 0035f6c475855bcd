/*
 * Presents a caller-supplied list to a wheel by position, with out-of-range reads giving null
 * instead of an exception.
 */
package com.telnolio.iot.ui.pickView.adapter;

import java.util.List;

/**
 * Wheel items from a list; each shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        // An index outside 0..size-1 gives null rather than throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
