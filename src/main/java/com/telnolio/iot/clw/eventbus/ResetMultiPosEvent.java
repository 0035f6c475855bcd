/*
 * Holds a device count and a selection-change flag; the constructor takes the flag first, then the
 * count.
 */
package com.telnolio.iot.clw.eventbus;

public class ResetMultiPosEvent {

    private int devNum;
    private boolean selChange;

    public ResetMultiPosEvent(boolean selChange, int devNum) {
        this.selChange = selChange;
        this.devNum = devNum;
    }

    public int getDevNum() {
        return devNum;
    }

    public boolean isSelChange() {
        return selChange;
    }
}
