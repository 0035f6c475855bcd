/*
 * Carries five string fields tied to a dno, each set and read independently with no checks. Since
 * it is Serializable and holds only String fields, a whole instance can go through Java
 * serialization.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

public class AddFenceBean implements Serializable{
    private String dno;
    /**
     * speed, useTimes and useTimes2 are kept as text, so any numeric parsing happens outside this
     * class.
     */
    private String speed;
    private String useTimes;
    private String useTimes2;
    private String warmType;

    public String getDno() {
        return dno;
    }

    public String getSpeed() {
        return speed;
    }

    public String getUseTimes() {
        return useTimes;
    }

    public String getUseTimes2() {
        return useTimes2;
    }

    public String getWarmType() {
        return warmType;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setUseTimes(String useTimes) {
        this.useTimes = useTimes;
    }

    public void setUseTimes2(String useTimes2) {
        this.useTimes2 = useTimes2;
    }

    public void setWarmType(String warmType) {
        this.warmType = warmType;
    }
}
