/*
 * Holds query paging inputs: page is an int that defaults to 0, while dno and length are Strings
 * that stay null until set.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class CommandQueryBean {
    private String dno;
    private int page;
    private String length;

    public String getDno() {
        return dno;
    }

    public String getLength() {
        return length;
    }

    public int getPage() {
        return page;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
