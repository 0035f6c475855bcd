/*
 * Holds one alarm flag, fixed at construction and read back through hasAlarm.
 */
package com.telnolio.iot.clw.eventbus;

public class DevListEvent {
    private boolean alarm;

    public DevListEvent(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean hasAlarm() {
        return alarm;
    }
}
