/*
 * Carries the edited fields of one device. It has setters only and no getters, so the values are
 * read by whatever serializes the fields, and any field not set stays null.
 */
package com.telnolio.iot.clw.mvp.model.bean;

/**
 * Changed details of a device (editDev).
 */
public class EditDeviceDetailRequest {
    private String dno;
    private String carNum;
    private String devPhone;
    private String dname;

    public void setDno(String dno) {
        this.dno = dno;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setDevPhone(String devPhone) {
        this.devPhone = devPhone;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }
}
