package com.telnolio.iot.ui.pickView.adapter;

/**
 * Supplies wheel items by position; indexOf maps an item back to its position.
 */
public interface WheelAdapter<T> {
    T getItem(int index);

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    int indexOf(T o);
}
