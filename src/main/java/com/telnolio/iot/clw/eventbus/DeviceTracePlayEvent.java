/*
 * Wraps a dno string; unlike the other events here, setDno can replace it after construction.
 */
package com.telnolio.iot.clw.eventbus;

public class DeviceTracePlayEvent {

    private String dno;

    public DeviceTracePlayEvent(String dno) {
        this.dno = dno;
    }

    public String getDno() {
        return dno;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }
}
