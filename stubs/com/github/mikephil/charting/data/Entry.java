// Stands in for MPAndroidChart's com.github.mikephil.charting.data.Entry: one point (x, y) of a data set.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    /**
     * In this stub y cannot change, unlike MPAndroidChart's Entry, which has setY.
     */
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
