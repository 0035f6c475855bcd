package com.telnolio.iot.clw.mvp.model.bean;

/**
 * Pairs a public int id with a String text; it has no methods.
 */
public class TimeZoneSetBean {

    public int id;
    public String text;

}
