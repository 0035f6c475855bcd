/*
 * Pairs a device dno with a silent flag; the dno is read back through getmDno, not getDno.
 */
package com.telnolio.iot.clw.eventbus;

public class OnceLocationCmdEvent {

    private String dno;
    private boolean silent;//是静默戴单次定位

    public OnceLocationCmdEvent(String dno, boolean silent) {
        this.silent = silent;
        this.dno = dno;
    }

    public String getmDno() {
        return dno;
    }

    public boolean isSilent() {
        return silent;
    }
}
