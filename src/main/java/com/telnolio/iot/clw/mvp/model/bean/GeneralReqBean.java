/*
 * Generic request with a device number and paging. page and length are boxed Integers, so they
 * stay null until set and a caller can leave paging out.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class GeneralReqBean {
    String dno;
    Integer page;
    Integer length;

    public String getDno() {
        return dno;
    }

    public Integer getLength() {
        return length;
    }

    public Integer getPage() {
        return page;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
